package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

/**
 * 用于解析fcGrpXstAtnOwners解析出来的结果。
 * 内部的存储方式是作者名称列表。
 */

public class RevisionBkmk {
    private int cbExtra;
    private Vector<String> strings;
    private boolean isUnicode;

    //
    // cNewFormatMarker 2 byte signed integer. If this field is 0xFFFF, then the list
    // is in the new format.
    // cData 2 byte unsigned integer. The number of items in the list.
    // cbExtra 2 byte unsigned integer. The size in byte of the extra data in each
    // item in the list.
    // rgStr 2 * cData bytes.
    // rgData cData *
    // cbExtra
    // bytes.
    //

    public RevisionBkmk(OLEStream stream) throws IOException {
        int cNewFormatMarker = stream.getUShort();  //获取新版本的标识
        int cData = cNewFormatMarker;
        
        // Only the 0xFFFF marker reads a separate count and switches to two-byte chars. Otherwise
        // the first field is itself the count.
        if (cNewFormatMarker == 0xFFFF) {
            cData = stream.getUShort();
            this.isUnicode = true;
        }

        this.cbExtra = stream.getUShort(); //获取额外大小

        // The capacity comes from the count read from the stream, so a large count preallocates a
        // large Vector.
        this.strings = new Vector<String>(cData);
        for (int i = 0; i < cData; i++) {
            if (this.isUnicode == true) {
                int cchData;
                cchData = stream.getUShort();
                char[] chars = new char[cchData];
                for (int j = 0; j < cchData; j++) {
                    chars[j] = stream.getChar();
                }

                this.strings.add(new String(chars));
            } else {
                // In the legacy layout, lengths are one byte and each byte is widened directly to
                // a char, with no charset decoding.
                short cchData = stream.getUByte();
                char[] chars = new char[cchData];
                for (int j = 0; j < cchData; j++)
                    chars[j] = (char) stream.getUByte();
                this.strings.add(new String(chars));
            }
            if (this.cbExtra > 0) {
                // Per-item extra data is skipped, not kept, so toArray cannot reproduce it.
                stream.seek(OLEOutputStream2.SeekType.current, this.cbExtra);  //遍历到对应的位置。
            }
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(this.strings.toArray());
    }

    public byte[] toArray() throws UnsupportedEncodingException {
        byte[] data = new byte[0];
        short authorTotal = (short) strings.size();//获取作者个数
        // The header is always written in the new format, with a 0xFFFF marker and a little-endian
        // count. Bytes 4-5, the cbExtra field, are left 0, which drops any extra data.
        byte[] header = new byte[6];
        header[0] = (byte) 0xff;
        header[1] = (byte) 0xff;
        header[2] = (byte) (authorTotal & 0x00ff);
        header[3] = (byte) ((authorTotal >> 8) & 0xff);
        for (int i = 0; i < strings.size(); i++) {
            String tmpItem = strings.get(i);
            // The count is in UTF-16 code units, which matches the UTF-16LE bytes that follow. A
            // string longer than 32767 overflows the short.
            short cchData = (short) tmpItem.length();
            byte[] charTotal = new byte[] { (byte) (cchData & 0x00ff), (byte) ((cchData >> 8) & 0xff) };
            byte[] authorName = tmpItem.getBytes("UTF-16LE");

            // Each append copies the whole array so far, so building the output costs quadratic
            // time in the total size.
            data = append(data, charTotal);
            data = append(data, authorName);
        }
        return append(header, data);
    }

    private byte[] append(byte[] first, byte[] second) {
        byte[] ret = new byte[first.length + second.length];
        System.arraycopy(first, 0, ret, 0, first.length);
        System.arraycopy(second, 0, ret, first.length, second.length);
        return ret;
    }
}
