/*
 * Encodes bytes as standard Base64 with '=' padding and returns null for null input.
 */
package com.meltania.a.c;

public class Base64Encoder {

    public static final String encode(byte[] src) {
        String str = null;
        if (src == null) {
            str = null;
        } else {
            // Two extra zero bytes let each loop pass read three bytes even when the input ends
            // one or two short. The output holds (length+2)/3*4 characters, so 1 byte gives 4.
            byte tmp[] = new byte[src.length + 2];
            System.arraycopy(src, 0, tmp, 0, src.length);
            byte byteArray[] = new byte[(tmp.length / 3) * 4];
            int bi = 0;
            for (int i = 0; i < src.length; i += 3) {
                byteArray[bi] = (byte) (tmp[i] >>> 2 & 0x3f);
                // 将第一个字节的最后两位与第二个字节的前4位组合
                byteArray[bi + 1] = (byte) (((tmp[i + 1] >>> 4 & 0xf) | (tmp[i] << 4 & 0x3f)));
                // 将第二个字节的后四位与第三个字节的前两位组合
                byteArray[bi + 2] = (byte) (((tmp[i + 2] >>> 6) & 0x3 | (tmp[i + 1] << 2 & 0x3f)));
                // 取第三个字节的后6位
                byteArray[bi + 3] = (byte) (tmp[i + 2] & 0x3f);
                bi += 4;
            }
            // Maps each 6-bit value to A-Z, a-z, 0-9, '+' or '/'. For example, 'M','a','n' split
            // into 19, 22, 5 and 46, which become TWFu.
            for (int i = 0; i < byteArray.length; i++) {
                if (byteArray[i] < 26) {
                    byteArray[i] += 65;
                } else if (byteArray[i] < 52) {
                    byteArray[i] = (byte) (byteArray[i] + 97 - 26);
                } else if (byteArray[i] < 62) {
                    byteArray[i] = (byte) (byteArray[i] + 48 - 52);
                } else if (byteArray[i] < 63) {
                    byteArray[i] = '+';
                } else {
                    byteArray[i] = '/';
                }
            }
            // Replaces the characters that only encode padding zeros. For 1 input byte the limit
            // is 4/3 = 1, so positions 3 and 2 become '=', and 'M' gives TQ==.
            for (int i = byteArray.length - 1; i > (src.length * 4) / 3; i--) {
                byteArray[i] = '=';
            }

            str = new String(byteArray);
        }
        return str;
    }

}
