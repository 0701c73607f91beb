/*
 * Masks come in pairs that split a byte at six, four or two bits; for example, 0xFC keeps the top
 * six bits and 0x03 the low two.
 */
package com.coder.signing;

/**
 * Base64 编码表和取位掩码
 */
final class Base64Table {
    private Base64Table() {
    }

    static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    static final int MASK_HIGH_SIX = 0xFC;
    static final int MASK_LOW_SIX = 0x3F;
    static final int MASK_HIGH_FOUR = 0xF0;
    static final int MASK_LOW_FOUR = 0x0F;
    static final int MASK_HIGH_TWO = 0xC0;
    static final int MASK_LOW_TWO = 0x03;
}
