/*
 * Encodes a byte array as padded Base64 text. A bit offset walks across the input, and each step
 * emits one six-bit index into the alphabet held in Base64Table. '=' is then appended until the
 * length is a multiple of four.
 */
package com.coder.signing;

public abstract class Base64Encoder {
    private Base64Encoder() {
    }

    /**
     * base64编码
     *
     * @param b Raw text
     */
    public static String encodeBase64(byte[] b) {
        int len = b.length;
        // Capacity is about 4/3 of the input plus room for padding, e.g. three bytes give (int)
        // 4.02 + 3 = 7.
        StringBuffer s = new StringBuffer(
                (int) (len * 1.34) + 3);
        // 当前字节内的位偏移，跨字节延续
        int shift = 0;
        char c = '\0';
        for (int i = 0; i < len; i++) {
            // An offset left over from the previous byte carries into this one. After a byte
            // starting at 0 the loop ends at 12, so the next byte starts at 4. Then 10 becomes 2
            // and 8 becomes 0, so every three bytes yield four characters.
            shift %= 8;
            for (; shift < 8; shift += 6) {
                switch (shift) {
                    case 0:
                        c = (char) ((char) (b[i] & Base64Table.MASK_HIGH_SIX) >>> 2); // 逻辑右移，左边补零
                        break;
                    case 2:
                        c = (char) (b[i] & Base64Table.MASK_LOW_SIX);
                        break;
                    case 4:
                        c = (char) ((char) (b[i] & Base64Table.MASK_LOW_FOUR) << 2);
                        // On the last byte there is no next byte to borrow from, so the remaining
                        // low bits stay zero.
                        if (i + 1 < len) {
                            c |= (b[i + 1] & Base64Table.MASK_HIGH_TWO) >>> 6;
                        }
                        break;
                    case 6:
                        c = (char) ((char) (b[i] & Base64Table.MASK_LOW_TWO) << 4);
                        if (i + 1 < len) {
                            c |= (b[i + 1] & Base64Table.MASK_HIGH_FOUR) >>> 4;
                        }
                        break;
                }
                s.append(Base64Table.ALPHABET[(int) c]);
            }
        }
        // One byte gives 2 characters plus "==", and two bytes give 3 plus "=". An empty array
        // returns an empty string, and a null array throws at b.length.
        if (s.length() % 4 != 0) {
            int mod = s.length() % 4;
            for (int k = 4 - mod; k > 0; k--) {
                s.append("=");
            }
        }
        return s.toString();
    }

    public static String encodeBase64String(byte[] b) {
        return encodeBase64(b);
    }
}
