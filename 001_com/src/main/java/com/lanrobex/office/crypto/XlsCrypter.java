/*
 * Applies an RC4 keystream to XLS data in 1024-byte blocks, re-keying rc4 with a running block
 * number at each boundary. reset restarts at block 0, and skip advances the keystream one byte at
 * a time without real data.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.office.crypto.rc4.RC4Encryption;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;

public class XlsCrypter {

    private static final short BLOCK_SIZE=1024;

    private RC4Encryption rc4;
    private int block;

    private short tillEndOfBlock;

    private byte[] tempOneByteArray = new byte[1];

    public XlsCrypter(String password, RC4EncryptionHeader eh, boolean encrypt){
        this.rc4 = new RC4Encryption(password, eh, !encrypt);
        reset();
    }



    public void reset()
    {
        block = 0;
        initBlock();
    }

    public void crypt(byte[] buffer, int offset, int count){
        while(count > 0){
            // A call may span blocks: with 1000 bytes left and count 1500, 1000 bytes use the
            // current block's key, then 500 use the next block's key.
            int bytesToDecrypt = Math.min(count, tillEndOfBlock);
            rc4.crypt(buffer, offset, bytesToDecrypt);
            offset+=bytesToDecrypt;
            count-=bytesToDecrypt;
            tillEndOfBlock-=bytesToDecrypt;

            if(tillEndOfBlock <= 0){
                block++;
                initBlock();
            }
        }
    }

    public void initBlock(){
        rc4.initBlock(block);
        tillEndOfBlock=BLOCK_SIZE;
    }

    public void skip(int skip)
    {
        while(skip > 0)
        {
            skip--;
            this.crypt(tempOneByteArray, 0, 1);
        }
    }
}
