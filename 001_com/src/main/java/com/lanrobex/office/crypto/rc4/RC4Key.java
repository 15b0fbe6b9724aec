package com.lanrobex.office.crypto.rc4;

/**
 * The RC4 engine's state: the permutation and its two indexes.
 */
public class RC4Key {
    /**
     * Entries are signed bytes, so mask one with 0xFF before using it as an index.
     */
    public byte[] state = new byte[RC4Base.STATE_LENGTH];
    public int x;
    public int y;
}
