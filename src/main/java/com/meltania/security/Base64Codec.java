package com.meltania.security;

public final class Base64Codec {

    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    static {
        int i, j;

        // Get an array with inverse mapping
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }

        // set the decodeTable values
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = ((char) ('A' + i));
        }

        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = ((char) ('a' + j));
        }

        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = ((char) ('0' + j));
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isValidChar(char c) {
        return (c < 128) && (decodeTable[c] != -1);
    }

    private static boolean isPad(char c) {
        return (c == '=');
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * -
     * Remove WhiteSpace from MIME containing encoded
     * <code>Base64</code> data.
     *
     * @param data  the input data
     * @return the new length
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        } else {

            // count characters that's not whitespace
            int newSize = 0;
            int len = data.length;

            for (int i = 0; i < len; i++) {
                if (!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }
            return newSize;
        }
    }

    /**
     * Encodes an array of bytes.
     *
     * @param data  the <code>byte</code> array of data
     *              to be converted
     * @return a <code>String</code> with Base64 encoding of data
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

// get the bit length of the array
        int oLen = data.length * 8;
        if (oLen == 0) {
            return "";
        } // get the real number of bits
        else {
            int bytes = oLen % 24;
            int wlen = oLen / 24;

        /* if rest of bits exist then spare
         * are needed to grow the array
         * it has to be multiple of 4
         */
            int outlen = (bytes != 0) ? (wlen + 1) * 4 : wlen * 4;
            char[] out = new char[outlen];
            int i = 0, j = 0, cc = 0;

            for (cc = 0; cc < wlen; cc++) {
                byte b0 = data[j++], b1 = data[j++], b2 = data[j++];
                byte l = (byte) (b1 & 0xf);
                byte k = (byte) (b0 & 3);
                byte byte0 = (b0 & 0xffffff80) != 0 ? (byte) ((b0 >> 2) ^ 0xc0)
                        : (byte) (b0 >> 2),
                        byte1 = (b1 & 0xffffff80) != 0 ? (byte) ((b1 >> 4) ^ 0xf0)
                                : (byte) (b1 >> 4),
                        byte2 = (b2 & 0xffffff80) != 0 ? (byte) ((b2 >> 6) ^ 0xfc)
                                : (byte) (b2 >> 6);

                out[i++] = encodeTable[byte0];
                out[i++] = encodeTable[byte1 | (k << 4)];
                out[i++] = encodeTable[(byte2 | (l << 2))];
                out[i++] = encodeTable[(b2 & 0x3F)];
            }

            // if there is just one byte to convert
            if (bytes == 8) {
                byte b0 = data[j++];
                byte k = (byte) (b0 & 3),
                        byte0 = (b0 & 0xffffff80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);

                out[i++] = encodeTable[byte0];
                out[i++] = encodeTable[k << 4];
                out[i++] = PAD;
                out[i++] = PAD;
            } else if (bytes == 16) {
// if there are just two bytes to convert
                byte b0 = data[j++];
                byte b1 = data[j++];
                byte l = (byte) (b1 & 0xf);
                byte k = (byte) (b0 & 3);
                byte byte0 = (b0 & 0xffffff80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
                byte byte1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xf0);
                out[i++] = encodeTable[byte0];
                out[i++] = encodeTable[byte1 | (k << 4)];
                out[i++] = encodeTable[l << 2];
                out[i++] = PAD;
            }
            return new String(out);
        }
    }

    /**
     * Decodes a Base64 <code>String</code>.
     *
     * @param data  the <code>String</code> encoded data
     *              to be decoded
     * @return a <code>byte[]</code> with the decoded data
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        } else {
            char temp[] = data.toCharArray();
            // as our input could contain non BASE-64 data (like CR/LF's
            // we need to make again sure that input length is multiple of 4
            int len = Base64Codec.removeWhitespace(temp);
            if (len % 4 != 0) {
                return null; // length not multiple of 4
            }
            len /= 4;
            if (len == 0) {
                return new byte[0]; // empty array
            } else {
                byte out[] = new byte[len * 3];
                int i = 0, j = 0;

                for (i = 0; i < len - 1; i++) {
                    char a = temp[j++], b = temp[j++],
                            c = temp[j++], d = temp[j++];

                    if (!isValidChar(a) || !isValidChar(b) ||
                            !isValidChar(c) || !isValidChar(d)) {
                        return null;
                    }

                    byte ba = decodeTable[a], bb = decodeTable[b],
                            bc = decodeTable[c], bd = decodeTable[d];

                    out[i * 3] = (byte) ((ba << 2) | (bb >> 4));
                    out[i * 3 + 1] = (byte) (((bb & 0xf) << 4) | ((bc >> 2) & 0xf));
                    out[i * 3 + 2] = (byte) ((bc << 6) | bd);
                }

//handle last four bytes
                char a = temp[j++], b = temp[j++],
                        c = temp[j++], d = temp[j++];

                byte lastbuff[];

                if (!isValidChar(a) || !isValidChar(b)) {
                    return null;
                }

                byte ba = decodeTable[a], bb = decodeTable[b];

                if (isValidChar(c) && isValidChar(d)) {
                    byte bc = decodeTable[c], bd = decodeTable[d];
                    out[i * 3] = (byte) ((ba << 2) | (bb >> 4));
                    out[i * 3 + 1] = (byte) (((bb & 0xf) << 4) | ((bc >> 2) & 0xf));
                    out[i * 3 + 2] = (byte) ((bc << 6) | bd);
                    return out;
                } else if (isPad(c) && isPad(d)) {

                    if (((bb & 0xf) != 0)) {
                        return null;
                    } else {
                        lastbuff = new byte[3 * i + 1];
                        System.arraycopy(out, 0, lastbuff, 0, 3 * i);
                        lastbuff[i * 3] = (byte) ((ba << 2) | (bb >> 4));
                        return lastbuff;
                    }
                } else if (isValidChar(c) && isPad(d)) {
                    byte bc = decodeTable[c];
                    if (((bc & 3) != 0)) {
                        return null;
                    }
                    lastbuff = new byte[3 * i + 2];
                    System.arraycopy(out, 0, lastbuff, 0, 3 * i);
                    lastbuff[i * 3] = (byte) ((ba << 2) | (bb >> 4));
                    lastbuff[i * 3 + 1] = (byte) (((bb & 0xf) << 4) | ((bc >> 2) & 0xf));
                    return lastbuff;
                } else {
                    return null;
                }

            }
        }
    }

    private static final char PAD = '=';
}
