/*
 * An RC4 encryption header for XLS files that puts a version field in front when it is written.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;

import java.io.IOException;
import java.io.OutputStream;

public class XlsRC4EncryptionHeader  extends RC4EncryptionHeader {

    public static final short SIZE = 54;

    @Override
    public void writeVersion( OutputStream os ) throws IOException
    {
        // Writes major version 1 as a little-endian short before the base class's own version
        // output.
        LittleEndian.putShort( os, (short) 1 );// verMajor
        super.writeVersion( os );
    }

}
