/*
 * Handles any record id that has no dedicated class. It keeps the id, reports record type 0, skips
 * the record's body so the stream is left at the next record, and prints the matching enum name
 * when one exists.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.enums.RecordIdEnum;

import java.io.IOException;

public class UndefinedWMFRecord extends EMFRecord
{
    public UndefinedWMFRecord(int recordId)
    {
        super(recordId);
    }
    @Override
    public int getRecordType()
    {
        return 0;
    }
    @Override
    public void read(InputStreamWrapper isw, int length) throws IOException
    {
        // Skipping exactly length bytes is what keeps parsing of later records aligned.
        isw.skip(length);
    }
    @Override
    public String toString()
    {
        RecordIdEnum value = RecordIdEnum.findByVal(getRecordId());
        // When the id has no enum entry the lookup is null, and " null id " is printed in place of
        // a name.
        return super.toString() + " : " + (value == null ? " null id " : value.name());
    }
}
