/*
 * Writes section properties back out as opcode-and-operand records, mirroring the property ids and
 * value conversions of SectionPropertiesLoader. dump checks each known property and emits a record
 * only when it is present. dumpProps clears _byteArray first, so the buffer holds only one
 * section's records. The returned buffer is that same field, so the next call overwrites it.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.util.ByteArray;

public class SectionPropertiesSaver
        extends PropertySaver
{
    /**
     * Holds the same file-to-model section type values as the loader's map, indexed by file code.
     */
    public static final byte _sectTypes[] = new byte[]{
            2, 1, 0, 3, 4
    };

    /**
     * Swaps 0 and 2 and leaves other values unchanged, the inverse of the loader's map; for
     * example, model 2 is written as 0. The value is cut to a byte.
     */
    private void dumpSectionType(ElementProperties elementProperties)
    {
        IntProperty prop = (IntProperty) elementProperties.getProperty(300);
        if (prop != null)
        {
            byte index = (byte) prop.getValue();
            if (index == 2)
            {
                index = 0;
            }
            else if (index == 0)
            {
                index = 2;
            }
            dumpByteValue(0x3009, index);
        }
    }

    protected void dump(ElementProperties elementProps)
    {
        if (elementProps != null)
        {
            dumpSectionType(elementProps);
            dumpIntPropertyAsShort(elementProps, 303, 0xb01f);
            dumpIntPropertyAsShort(elementProps, 302, 0xb020);

            IntProperty prop = (IntProperty) elementProps.getProperty(301);
            if (prop != null)
            {
                // A nonzero orientation writes 2 and zero writes 1. The loader maps 2 back to 1
                // and 1 back to 0, so the value round-trips.
                dumpByteValue(0x301d, (byte) ((prop.getValue() != 0) ? 2 : 1));
            }

            dumpIntPropertyAsShort(elementProps, 310, 0xb017);
            dumpIntPropertyAsShort(elementProps, 309, 0xb018);
            dumpIntPropertyAsShort(elementProps, 306, 0xb021);
            dumpIntPropertyAsShort(elementProps, 307, 0xb022);
            dumpIntPropertyAsShort(elementProps, 304, 0x9023);
            dumpIntPropertyAsShort(elementProps, 305, 0x9024);
            dumpIntPropertyAsShort(elementProps, 308, 0xb025);

            prop = (IntProperty) elementProps.getProperty(312);
            if (prop != null)
            {
                // The model value is one more than the file value, so it must be positive; for
                // example, 3 is written as 2.
                if (prop.getValue() <= 0)
                {
                    throw new AssertionError();
                }
                dumpUShortValue(0x500b, prop.getValue() - 1);
            }

            dumpBooleanProperty(elementProps, 318, 0x3005);

            dumpBooleanProperty(elementProps, 314, 0x3019);
            dumpIntPropertyAsShort(elementProps, 313, 0x900c);

            ColumnsProperty colProp = (ColumnsProperty) elementProps.getProperty(317);
            if (colProp != null)
            {
                int size = colProp.size();
                // Skips -1 widths and 0 spacings, the loader's placeholder defaults, so reloading
                // rebuilds the same slots.
                for (short i = 0; i < size; i++)
                {
                    ColumnElement element = (ColumnElement) colProp.getElement(i);
                    int width = element.getWidth();
                    if (width != -1)
                    {
                        dumpUByteUShortValue(0xf203, i, width);
                    }
                    width = element.getSpaceBeforeFollowingColumn();
                    if (width != 0)
                    {
                        dumpUByteUShortValue(0xf204, i, width);
                    }
                }
            }
            dumpBooleanProperty(elementProps, 325, 0x300a);
            dumpIntProperty(elementProps, 311, 0x7044);
        }
    }

    public ByteArray dumpProps(ElementProperties elementProps)
    {
        _byteArray.reset();
        dump(elementProps);
        return _byteArray;
    }
}
