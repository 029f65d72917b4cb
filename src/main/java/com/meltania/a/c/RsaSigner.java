/*
 * Signs a string with SHA1withRSA using a PKCS#8 private key read from the app's assets. It
 * returns the signature as Base64, URL-encoded as UTF-8 so it can sit in a query string. If any
 * caught exception occurs while loading the key or signing, it prints the stack trace and returns
 * the input content unchanged.
 */
package com.meltania.a.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    @SuppressLint("NewApi")
    public static String sign(final String content, final Context context) {
        try {
            // The key asset is opened and read again on every call; nothing is cached.
            InputStream is = context.getResources().getAssets().open("9082_ShiMaoWuYe.key.p8");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte b[] = new byte[1024];
            int i;
            // Reads in 1 KB chunks until read returns -1, so the whole file is collected whatever
            // its size.
            while ((i = is.read(b)) != -1) {
                outputStream.write(b, 0, i);
                b = new byte[1024];
            }
            is.close();

            byte[] buffer = outputStream.toByteArray();

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The asset must hold DER bytes of a PKCS#8 key; PEM text is rejected here with
            // InvalidKeySpecException.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

            Signature signature = Signature.getInstance("SHA1withRSA");

            signature.initSign(privateKey);
            // getBytes uses the platform default charset, so any non-ASCII content is signed in
            // that encoding.
            signature.update(content.getBytes());

            byte b1[] = signature.sign();
            byte[] bytes = Base64.encode(b1, Base64.DEFAULT);
            // Base64.DEFAULT adds a line break every 76 characters and one at the end; a 128-byte
            // signature gives 172 characters split over three lines, which this joins into one.
            String strSign = new String(bytes).replace("\n", "");
            String strSign1 = Base64Encoder.encode(b1);
            // Encoding turns '+', '/' and '=' into %2B, %2F and %3D.
            String result = URLEncoder.encode(strSign, "UTF-8");
            URLEncoder.encode(strSign1, "UTF-8");

            return result;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

}
