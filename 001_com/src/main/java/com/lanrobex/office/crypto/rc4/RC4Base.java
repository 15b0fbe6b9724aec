/*
 * Implements the RC4 stream cipher over a single key state that subclasses rekey through
 * prepareKey, typically from initBlock. crypt XORs the keystream into a buffer in place, so the
 * same call both encrypts and decrypts. Because the state advances with each byte, consecutive
 * calls continue one keystream.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;

public abstract class RC4Base implements Crypto {

    protected static final int STATE_LENGTH = 256;

    /**
     * The engine key
     */
    private RC4Key key = new RC4Key();

    private byte[] oneByte = new byte[1];

    // /////////////////////////////
    // RC4 Implementation
    // /////////////////////////////
    public static void prepare_key(byte[] key_data_ptr, int key_data_len,
                                   RC4Key key) {
        int i;
        byte[] engineState = key.state;

        for (i = 0; i < STATE_LENGTH; i++)
            engineState[i] = (byte) i;
        key.x = 0;
        key.y = 0;

        int index1 = 0;
        int index2 = 0;
        byte tmp;
        for (i = 0; i < STATE_LENGTH; i++) {
            // The signed state byte is masked together with the sum, which gives the same value as
            // unsigned addition mod 256.
            index2 = ((key_data_ptr[index1] & 0xff) + engineState[i]
                    + index2) & 0xff;
            // swap
            tmp = engineState[i];
            engineState[i] = engineState[index2];
            engineState[index2] = tmp;
            index1 = (index1 + 1) % key_data_len;
        }
    }

    /**
     * Generates keystream starting from the saved x and y. Writing them back lets the next call
     * resume where this one stopped.
     */
    public static void rc4(byte[] buffer_ptr, int offset, int buffer_len,
                           RC4Key key) {
        int x;
        int y;

        x = key.x;
        y = key.y;

        byte[] state = key.state;
        for (int i = 0; i < buffer_len; i++) {
            x = (x + 1) & 0xff;
            y = (state[x] + y) & 0xff;
            byte tmp = state[x];
            state[x] = state[y];
            state[y] = tmp;
            int xorIndex = (state[x] + state[y]) & 0xff;

            buffer_ptr[i + offset] ^= state[xorIndex];
        }
        key.x = x;
        key.y = y;
    }

    // /////////////////////////////
    // RC4 Implementation End
    // /////////////////////////////

    protected RC4Base() {
    }

    protected void prepareKey(byte[] data, int len) {
        prepare_key(data, len, key);
    }

    @Override
    public void crypt(byte[] buffer, int offset, int len) {
        rc4(buffer, offset, len, key);
    }

    @Override
    public void skip(int numberOfBytes) {
        // Advances the keystream by one byte per step through a scratch byte, leaving the caller's
        // data untouched. Zero or negative counts do nothing.
        while (numberOfBytes > 0) {
            crypt(oneByte, 0, 1);
            numberOfBytes--;
        }
    }

    @Override
    public abstract CryptionInfo getCryptionInfo();

    @Override
    public abstract void initBlock(int block);

}
