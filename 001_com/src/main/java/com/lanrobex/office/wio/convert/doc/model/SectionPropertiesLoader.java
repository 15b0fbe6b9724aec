/*
 * Decodes a stream of section property records (an opcode followed by its operand) into a
 * SectionProperties model. loadProps reads each opcode and gets the operand length from
 * getDataLength, which is passed the opcode's top three bits. It then lets handleSprm read the
 * operand and seeks past it, so the stream stays aligned however much was read. Column widths and
 * spacings arrive as separate per-index records. They are collected in a SectionLoadingData and
 * turned into one columns property only after the whole stream has been read.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

public class SectionPropertiesLoader
        extends PropertiesLoader
{
    /**
     * File section break codes map to model codes with 0 and 2 swapped, while 1, 3 and 4 stay the
     * same. A code missing from the map falls back to 2 in handleSprm.
     */
    protected SparseIntArray _sectionTypeMap = new SparseIntArray();

    public SectionPropertiesLoader(IDocDocument doc)
    {
        super(doc);
        // Maps the section break type stored in the file to the model's value
        _sectionTypeMap.append(0, 2);
        _sectionTypeMap.append(1, 1);
        _sectionTypeMap.append(2, 0);
        _sectionTypeMap.append(3, 3);
        _sectionTypeMap.append(4, 4);
    }

    /**
     * Dispatches on the low bits of the opcode; for example, 0xb01f & 511 gives 0x1f. The operand
     * size is enforced by the seek in loadProps, not here. An unrecognised code reads nothing.
     */
    public void handleSprm(IOLEDataStream stream, int size, short opcode, SectionLoadingData loadData) throws IOException
    {
        byte sprmType = (byte) ((opcode & 511));
        switch (sprmType)
        {
            case 0x3:
            {
                short index = stream.getUByte();
                int colWidth = stream.getUShort();
                // An index above 43 is ignored, which allows at most 44 columns. A width below 718
                // is dropped; its slot then keeps the -1 placeholder if a spacing record allocated
                // it.
                if (index <= 43 && colWidth >= 718)
                {
                    loadData.setColWidth(index, colWidth);
                }
            }
            break;
            case 0x4:
            {
                short index = stream.getUByte();
                int spacing = stream.getUShort();
                // Spacing has only the index limit and no minimum value.
                if (index <= 43)
                {
                    loadData.setColSpaceAfter(index, spacing);
                }
            }
            break;
            case 0x5:
                loadData._props.setProperty(318,
                        BooleanProperty.create(stream.getUByte() == 0 ? false : true));
                break;
            case 0x9:
                loadData._props.setProperty(300,
                        IntProperty.create(_sectionTypeMap.get(stream.getUByte(), 2)));
                break;
            case 0xa:
                loadData._props.setProperty(325,
                        BooleanProperty.create(stream.getUByte() == 0 ? false : true));
                break;
            case 0xb:
                // The file stores this value one less than the model does
                loadData._props.setProperty(312,
                        IntProperty.create(stream.getUShort() + 1));
                break;
            case 0xc:
                loadData._props.setProperty(313,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x17:
                loadData._props.setProperty(310,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x18:
                loadData._props.setProperty(309,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x19:
                loadData._props.setProperty(314,
                        BooleanProperty.create(stream.getUByte() == 0 ? false : true));
                break;
            case 0x1d:
                // Only byte value 2 maps to 1; every other value, including 1, maps to 0.
                int orientation = stream.getUByte();
                loadData._props.setProperty(301,
                        IntProperty.create(orientation == 2 ? 1 : 0));
                break;
            case 0x1f:
                loadData._props.setProperty(303,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x20:
                loadData._props.setProperty(302,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x21:
                loadData._props.setProperty(306,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x22:
                loadData._props.setProperty(307,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x23:
                // The 0x23 and 0x24 records read signed shorts, so negative values survive; the
                // other short records here read unsigned values.
                loadData._props.setProperty(304,
                        IntProperty.create(stream.getShort()));
                break;
            case 0x24:
                loadData._props.setProperty(305,
                        IntProperty.create(stream.getShort()));
                break;
            case 0x25:
                loadData._props.setProperty(308,
                        IntProperty.create(stream.getUShort()));
                break;
            case 0x44:
                // This is the only record with a 4-byte operand.
                loadData._props.setProperty(311,
                        IntProperty.create(stream.getInt()));
                break;
            default:
                break;
        }
    }

    public SectionProperties load(IOLEDataStream s) throws IOException
    {
        SectionProperties sectionProps = new SectionProperties();
        loadProps(s, sectionProps);
        return sectionProps;
    }

    /**
     * Fills sectionProps in place until the stream is at eof. setDataInProperties runs last, so
     * the columns property is set once, from all the column records.
     */
    public void loadProps(IOLEDataStream s,
                          SectionProperties sectionProps) throws IOException
    {
        SectionLoadingData loadData = new SectionLoadingData(sectionProps);

        while (!s.eof())
        {
            short opcode = s.getShort();

            // Masking gives the opcode's top three bits; for example, 0xb01f sign-extends and
            // masks to 0xa000, which shifts down to 5.
            int sprmDataSize =
                    getDataLength(s, (byte) ((opcode & 0xe000) >> 13), opcode);

            long currentPos = s.position();
            handleSprm(s, sprmDataSize, opcode, loadData);
            // Seeking from the saved position, not the current one, skips the full operand even
            // when handleSprm reads less or nothing.
            s.seek(OLEOutputStream2.SeekType.begin, sprmDataSize + currentPos);
        }
        loadData.setDataInProperties();
    }

    /**
     * Holds the target properties plus two parallel lists, indexed by column number, that are
     * built up across records.
     */
    private static class SectionLoadingData
    {
        public SectionProperties _props;
        public IntArrayList _columnWidths;
        public IntArrayList _columnSpaces;

        public SectionLoadingData(SectionProperties props)
        {
            _props = props;
        }

        /**
         * Creates both lists together on first use and grows them in lockstep, so they are always
         * the same size. New width slots hold -1 and new spacing slots hold 0; for example, index
         * 2 on empty lists gives widths [-1,-1,-1] and spacings [0,0,0].
         */
        private void allocateColumnsTo(int index)
        {
            if (_columnWidths == null)
            {
                _columnWidths = new IntArrayList();
                _columnSpaces = new IntArrayList();
            }
            while (_columnWidths.size() <= index)
            {
                _columnWidths.add(-1);
                _columnSpaces.add(0);
            }
        }

        public void setColSpaceAfter(int index, int spacing)
        {
            allocateColumnsTo(index);
            _columnSpaces.set(index, spacing);
        }

        public void setColWidth(int index, int width)
        {
            allocateColumnsTo(index);
            _columnWidths.set(index, width);
        }

        /**
         * Makes one ColumnElement per slot, placeholders included. If no column record was seen,
         * no columns property is set.
         */
        public void setDataInProperties()
        {
            if (_columnWidths != null)
            {
                ArrayList<ColumnElement> elements = new ArrayList<ColumnElement>();
                int size = _columnWidths.size();
                for (int i = 0; i < size; i++)
                {
                    elements.add(new ColumnElement(_columnWidths.get(i), _columnSpaces.get(i)));
                }
                _props.setProperty(317,
                        new ColumnsProperty(elements));
            }

        }
    }


}
