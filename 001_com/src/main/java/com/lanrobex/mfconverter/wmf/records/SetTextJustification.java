/*
 * Holds a text-justification record with record id 522, whose read pulls two words from the stream
 * into the break count and the break extra fields.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextJustification extends EMFRecord
{
    public SetTextJustification(int breakCount, int breakExtra)
    {
        // Chains to the no-argument constructor first, so record id 522 is set before the two
        // fields are filled.
        this();

        this.breakCount = breakCount;
        this.breakExtra = breakExtra;
    }
    public SetTextJustification()
    {
        super(522);
    }
    @Override
    public void read(InputStreamWrapper isw, int length) throws IOException
    {
        breakCount = isw.readWord();
        breakExtra = isw.readWord();
    }

    private int breakCount;
    private int breakExtra;
}
