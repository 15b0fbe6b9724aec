/*
 * Serializes a document model's paragraph, list, table-row, cell and table-style properties into
 * Word binary property runs (sprms) in a shared inherited buffer, _byteArray, which each public
 * dump method resets, fills and returns. Paragraph runs start with a mapped style index and then
 * the common sprms. Table rows and cells add their own table sprms. When a run grows past
 * PapxPageWriter.getMaxSPRMSize(), its body moves into the OLE data stream and only the style id
 * plus an offset stays inline. Row properties can also be written to the data stream through a
 * second buffer that is swapped in for the shared one.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.OOTable;
import com.lanrobex.office.wio.convert.doc.usermodel.TableCellDescriptor;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;
import java.util.ArrayList;

public class ParagraphPropertiesSaver extends PropertySaver {
    /**
     * Maps a tab element's alignment to the stored justification code: indices 0 and 1 both give
     * 0, 2 to 4 give 1 to 3, 5 gives 4 and 6 gives 6; any index outside 0..6 falls back to 0.
     */
    private static final int[] JC_TAB_TO_DOC = { 0, 0, 1, 2, 3, 4, 6 };
    /**
     * Advance used for each cell boundary in dumpTDefTableOperand when a cell has no width or its
     * width type is not 2.
     */
    private static short DEFAULT_CELL_WIDTH = 4000;

    /**
     * Target of dumpInDataStream; when it is null, dumpRow writes row sprms only inline.
     */
    OLEOutputStream2 _dataStream;
    /**
     * dumpRow swaps this buffer in as _byteArray so the inherited dump helpers write the
     * data-stream copy of a row, then resets it after the copy is written.
     */
    ByteArray _dataStreamByteArray = new ByteArray(512);// buffer for row properties written to the data stream

    Styles _styles;
    /**
     * Maps document-model style IDs to stored style indices; dumpStyleID and the table style
     * lookup use -1 as the "not mapped" default.
     */
    SparseIntArray _stylesMap;
    int _defaultStyleID;
    int _normalStyleID;

    ListTables _lists;

    public ParagraphPropertiesSaver(SparseIntArray docModelIDMap,
                                    Styles styles,
                                    ListTables lists,
                                    OLEOutputStream2 dataStream) {
        _dataStream = dataStream;

        if(!(docModelIDMap != null)) {
            throw new AssertionError();
        }
        if(!(styles != null)) {
            throw new AssertionError();
        }

        _lists = lists;
        _stylesMap = docModelIDMap;
        _styles = styles;
        String styleName = _styles.getDefaultParagraphStyle().getName();
        // Resolves the default paragraph style by name to its model ID and then through the map;
        // an unmapped ID yields SparseIntArray's default of 0.
        _defaultStyleID = _stylesMap.get(_styles.getStyleID(styleName));

    }

    /**
     * dump the tab positions prl
     */
    private void dumpAddTabs(TabsProperty tabs) {
        // Writes the tab count byte, then every position as a 2-byte value, then one descriptor
        // byte per tab, so n tabs take 1 + 3n bytes.
        int tabsCnt = tabs.size();
        _byteArray.putUByte((short) tabsCnt);

        for (int i = 0; i < tabsCnt; i++) {
            TabElement tab = (TabElement) tabs.getElement(i);
            _byteArray.putShort((short) tab.getPosition());// tab position in twips
        }
        for (int i = 0; i < tabsCnt; i++) {
            TabElement tab = (TabElement) tabs.getElement(i);

            // tab justification
            int jc = tab.getAlignment();
            if (jc < 0)
                jc = 0;
            if ((jc < 0) || (jc >= (JC_TAB_TO_DOC.length))) {
                jc = 0;
            } else {
                jc = JC_TAB_TO_DOC[jc];
            }

            // tab leader
            int tl = tab.getLeader() - 1;
            if (tl < 0)
                tl = 0;
            tl &= 0x07;

            jc = ((tl << 3) | (jc & 0x07));

            _byteArray.putByte((byte) jc);
        }
    }

    
    /**
     * Emits one conditional-format operand for a table style; a null format writes nothing, so
     * absent conditions leave no trace in the output.
     */
    private void dumpCNFOperand(int mask, TableStyle.TableFormat format){
        if(format != null){
            _byteArray.putShort((short) 0xD66A);
            // The size byte is written as 0 first and patched once the mask and format bytes are
            // known, because dumpTableFormat's output length varies with the borders and margins
            // present.
            int sizePos = _byteArray.position();
            _byteArray.putByte((byte) 0); // size
            _byteArray.putUShort(mask);
            dumpTableFormat(format);
            int pos = _byteArray.position();
            // Write correct size byte.
            _byteArray.setPosition(sizePos);
            // Size counts every byte after the size byte itself, that is the 2-byte mask plus the
            // format bytes.
            _byteArray.putUByte((short) (pos - (sizePos + 1)));
            _byteArray.setPosition(pos);
        }
    }
    
    private void dumpCell( int cellsCount, OOTable table)
    {
        if (!(table != null)) {
            throw new AssertionError();
        }
        if (!(cellsCount > 0)) {
            throw new AssertionError();
        }

        // Marks the paragraph as in a table and stores the cell count; 0x244B is added only for
        // rows with more than one cell, as in dumpRow.
        dumpBooleanValue(0x2416, true);
        dumpIntValue(0x6649, cellsCount);
        if (cellsCount > 1)
        {
            dumpBooleanValue(0x244B, true);
        }
    }

    private void dumpCellBorders(int cellindex, ElementProperties properties){
        // Each cell border property is paired with its own flag bit (0x01 to 0x20); null or nil
        // borders are skipped inside dumpTableBrcOperand.
        dumpTableBrcOperand(cellindex, (byte) 0x01, (BorderProperty) properties.getProperty(508));
        dumpTableBrcOperand(cellindex, (byte) 0x02, (BorderProperty) properties.getProperty(510));
        dumpTableBrcOperand(cellindex, (byte) 0x04, (BorderProperty) properties.getProperty(509));
        dumpTableBrcOperand(cellindex, (byte) 0x08, (BorderProperty) properties.getProperty(511));
        dumpTableBrcOperand(cellindex, (byte) 0x10, (BorderProperty) properties.getProperty(520));
        dumpTableBrcOperand(cellindex, (byte) 0x20, (BorderProperty) properties.getProperty(521));
    }
    
    private void dumpCellBordersBRCOperand(OOTable table){
        int cellsCount = table._cells.size();
        for (int i=0; i<cellsCount; i++){
            ElementProperties properties = table._cells.get(i);
            dumpCellBorders(i, properties);
        }
    }
    
    private void dumpCellMarginsBRCOperand( OOTable table)
    {
        ArrayList<ElementProperties> cells = table._cells;
        for (int cellIndex=0; cellIndex<cells.size(); cellIndex++)
        {
            ElementProperties cell = cells.get(cellIndex);
            // Cells stored as null get no margin sprms; the other cells are still indexed by their
            // position in the list.
            if(cell==null){
                continue;
            }
            dumpCellMargins((WidthProperty) cell.getProperty(504), 0x01, cellIndex);
            dumpCellMargins((WidthProperty) cell.getProperty(506), 0x02, cellIndex);
            dumpCellMargins((WidthProperty) cell.getProperty(505), 0x04, cellIndex);
            dumpCellMargins((WidthProperty) cell.getProperty(507), 0x08, cellIndex);
        }
    }

    private void dumpCellMargins(WidthProperty width, int cellMarginFlag, int cellIndex){
        // Missing widths and widths of zero or less produce no sprm at all, unlike
        // dumpDefaultCellMargin, which skips only null.
        if(width == null || width.getValue() <= 0){
            // nothing to write
            return;
        }
        _byteArray.putShort((short) 0xD632);
        // Operand size 6 covers itcFirst, itcLim, the side flag, the width type byte and the
        // 2-byte width.
        _byteArray.putByte((byte) 0x06);
        _byteArray.putByte((byte) cellIndex);
        _byteArray.putByte((byte) ((cellIndex + 1)));
        _byteArray.putByte((byte) cellMarginFlag);
        // Any non-zero width type is written as type 3 with its value; type 0 writes type 0 with a
        // zero width.
        if (width.getType() != 0){
            _byteArray.putByte((byte) 3); // always dxa
            _byteArray.putShort((short) width.getValue());
        }else{
            _byteArray.putByte((byte) 0);
            _byteArray.putShort((short) 0);
        }
    }
    
    private void dumpCellsShadings(OOTable table){
        // The cells are split into three ranges of 22, 22 and 19 so that each range fits one
        // operand. Each range is written twice, once per sprm family, so at most 63 cells get
        // shading.
        dumpDefTableShdOperand(table, 0, 22, 0xD612); // sprmTDefTableShd
        dumpDefTableShdOperand(table, 22, 44, 0xD616); // sprmTDefTableShd2nd
        dumpDefTableShdOperand(table, 44, 63, 0xD60C); // sprmTDefTableShd3rd
        dumpDefTableShdOperand(table, 0, 22, 0xD670); // sprmTDefTableShdRaw
        dumpDefTableShdOperand(table, 22, 44, 0xD671); // sprmTDefTableShdRaw2nd
        dumpDefTableShdOperand(table, 44, 63, 0xD672); // sprmTDefTableShdRaw3rd
    }

    private void dumpCellsWidths(OOTable table){
        int cellCount = table._cells.size();
        for (int i=0; i<cellCount; i++){
            WidthProperty widthproperty = (WidthProperty) table._cells.get(i).getProperty(503);
            if(widthproperty!=null){
                // Operand size 5 covers itcFirst, itcLim, the type byte and the 2-byte width for
                // the single cell i.
                _byteArray.putShort((short) 0xD635);
                _byteArray.putByte((byte) 0x05);
                _byteArray.putByte((byte) i);
                _byteArray.putByte((byte) (i+1));
                // Width type 2 is stored as 3, type 1 as 2, type 5 as 1, and any other type as 0.
                if (widthproperty.getType() != 2){
                    if(widthproperty.getType() != 1){
                        if(widthproperty.getType() != 5){
                            _byteArray.putByte((byte) 0);
                        }else{
                            _byteArray.putByte((byte) 1);
                        }
                    }else{
                        _byteArray.putByte((byte) 2);
                    }
                }else{
                    _byteArray.putByte((byte) 3);
                }
                _byteArray.putShort((short) widthproperty.getValue());
            }
        }
        
        // A second pass emits 0x7623 only for width types 2 and 1. This sprm carries no size byte:
        // it is cell range plus 2-byte width, 4 bytes in all.
        for (int i=0; i<cellCount; i++){
            WidthProperty widthproperty = (WidthProperty) table._cells.get(i).getProperty(503);
            if ((widthproperty != null) && ((widthproperty.getType() == 2) || (widthproperty.getType() == 1))){
                _byteArray.putShort((short) 0x7623);
                _byteArray.putByte((byte) i);
                _byteArray.putByte((byte) (i+1));
                _byteArray.putShort((short) widthproperty.getValue());
            }
        }
    }
    
    /**
     * Appends the paragraph sprms shared by PAPX, style and list output; a null property set adds
     * nothing, so callers may still have written only the style id.
     */
    private void dumpCommonSprm(ElementProperties paraProps) {
        if (paraProps == null)
        {
            return;
        }

        // Several model properties are written under two sprm codes each, here and for properties
        // 201, 200 and 202 below, so both forms appear in the output.
        dumpIntPropertyAsByte(paraProps, 208, 0x2403);
        dumpIntPropertyAsByte(paraProps, 208, 0x2461);
        {
            IntProperty prop = (IntProperty) paraProps.getProperty(210);
            if (prop != null)
                dumpByteValue(0x260A, (byte) prop.getValue());
        }
        {
            // A list id of -1 is written as 0. Other ids go through _lists, and an id the list
            // table does not map (returns -1) is also stored as 0.
            IntProperty paraListId = (IntProperty) paraProps
                    .getProperty(209);
            if (paraListId != null)
            {
                if (paraListId.getValue() == -1)
                {
                    dumpUShortValue(0x460B, 0);
                }
                else
                {
                    if (_lists == null) {
                        throw new AssertionError();
                    }
                    int docListId = paraListId.getValue();
                    if (docListId == 0)
                        docListId = 0;
                    else
                        docListId = _lists.getDocListID(docListId);
                    if (docListId == -1)
                    {
                        docListId = 0;
                    }
                    dumpUShortValue(0x460B, docListId);
                }
            }
        }
        dumpIntPropertyAsShort(paraProps, 201, 0x840E);
        dumpIntPropertyAsShort(paraProps, 201, 0x845D);
        dumpIntPropertyAsShort(paraProps, 200, 0x840F);
        dumpIntPropertyAsShort(paraProps, 200, 0x845E);
        dumpIntPropertyAsShort(paraProps, 202, 0x8411);
        dumpIntPropertyAsShort(paraProps, 202, 0x8460);
        {
            IntProperty dyaLine = (IntProperty) paraProps.getProperty(206);
            IntProperty lineSpacingRule = (IntProperty) paraProps.getProperty(205);
            if (dyaLine != null)
            {
                // With no rule property the rule defaults to 0.
                int spacingRule = 0;
                if (lineSpacingRule != null)
                    spacingRule = lineSpacingRule.getValue();
                _byteArray.putShort((short) 0x6412); // sprmPDyaLine
                // Rule 0 writes the value followed by 1. Rule 2 writes 65536 - value with 0, so
                // 240 becomes 65296, the 16-bit pattern of -240. Any other rule writes the value
                // as-is with 0.
                if(spacingRule == 0){
                    _byteArray.putUShort(dyaLine.getValue());
                    _byteArray.putUShort(1);
                }else if(spacingRule == 2){
                    _byteArray.putUShort(65536 - dyaLine.getValue());
                    _byteArray.putUShort(0);
                }else{
                    _byteArray.putUShort(dyaLine.getValue());
                    _byteArray.putUShort(0);
                }
            }
        }

        dumpIntPropertyAsShort(paraProps, 203, 0xA413);
        dumpIntPropertyAsShort(paraProps, 204, 0xA414);

        // Each paragraph border is written twice, first in the older 80 form and then as the full
        // BRC operand, in top, left, bottom, right, between order.
        dumpBRC80(paraProps, 214, 0x6424); // sprmPBrcTop80
        dumpBRCOperand(paraProps, 214, 0xC64E); // sprmPBrcTop
        dumpBRC80(paraProps, 216, 0x6425); // sprmPBrcLeft80
        dumpBRCOperand(paraProps, 216, 0xC64F); // sprmPBrcLeft
        dumpBRC80(paraProps, 215, 0x6426); // sprmPBrcBottom80
        dumpBRCOperand(paraProps, 215, 0xC650); // sprmPBrcBottom
        dumpBRC80(paraProps, 217, 0x6427); // sprmPBrcRight80
        dumpBRCOperand(paraProps, 217, 0xC651); // sprmPBrcRight
        dumpBRC80(paraProps, 218, 0x6428); // sprmPBrcBetween80
        dumpBRCOperand(paraProps, 218, 0xC652); // sprmPBrcBetween
        dumpSHDOperand(paraProps, 213, 211, 212, 0xC64D); // sprmPShd

        dumpBooleanProperty(paraProps, 220, 0x2441);
    }


    /**
     * Writes one shading operand for cells [lim, min(cellsCount, lim2)). Example: with 30 cells,
     * range 0-22 writes 22 cells (220 bytes), 22-44 writes 8 cells (80 bytes) and 44-63 gives -14
     * and is skipped.
     */
    private void dumpDefTableShdOperand(OOTable table, int lim, int lim2, int sprm){
        int cellsCount = table._cells.size();
        // destination number of cells is the lesser of the number
        // of cells in this table and lim2
        int NumberOfColumns =
                (cellsCount < lim2 ? cellsCount : lim2) - lim;
        if (NumberOfColumns > 0){
            _byteArray.putShort((short) sprm);
            // The 10 bytes per cell are the 4-byte foreground colour, 4-byte background colour and
            // 2-byte pattern index written in the loop; 22 cells give 220, which still fits the
            // unsigned size byte.
            short byteCount = (short) (NumberOfColumns * 10);// 10 byte per cell
            _byteArray.putUByte(byteCount);
            for (int i=lim; i<lim + NumberOfColumns; i++){
                ElementProperties cell =  table._cells.get(i);
                int ipat, fc, bc;
                if (cell == null)
                {
                    ipat = 0;
                    // A null cell gets pattern 0 and 0xFF000000 for both colours, so its 10 bytes
                    // are still written and later cells keep their positions.
                    fc = bc = 0xFF000000;
                } else{
                    IntProperty prop = (IntProperty) cell.getProperty(517);
                    if(prop==null){
                        ipat = 0;
                    }else{
                        ipat = prop.getValue();
                    }
                    fc = getColorProperty(cell, 515);
                    bc = getColorProperty(cell, 516);
                }
                
                _byteArray.putInt(fc);
                _byteArray.putInt(bc);
                _byteArray.putUShort(ipat);
            }
        }
    }
    
    /**
     * Writes a default padding for one side, always for the cell range 0..1, using the same 6-byte
     * operand layout as dumpCellMargins.
     */
    private void dumpDefaultCellMargin(WidthProperty width, int flags){
        // sprmTCellPaddingDefault
        if (width == null){
            return;
        }
        _byteArray.putShort((short) 0xD634);
        _byteArray.putByte((byte) 0x06);//size
        _byteArray.putByte((byte) 0x00);//itcFirst
        _byteArray.putByte((byte) 0x01);//itcLim
        _byteArray.putByte((byte) flags);//like 0x01
        if (width.getType() != 0){
            _byteArray.putByte((byte) 3);// always dxa
            _byteArray.putShort((short) width.getValue());
        }else{
            _byteArray.putByte((byte) 0);
            _byteArray.putShort((short) 0);
        }
    }

    private void dumpDefaultCellMargins(ElementProperties props){
        if (props == null){
            return;
        }

        // Side flags 0x01, 0x02, 0x04, 0x08 are paired with table properties 1003, 1005, 1004,
        // 1006 in that order.
        dumpDefaultCellMargin((WidthProperty) props.getProperty(1003), 0x01);
        dumpDefaultCellMargin((WidthProperty) props.getProperty(1005), 0x02);
        dumpDefaultCellMargin((WidthProperty) props.getProperty(1004), 0x04);
        dumpDefaultCellMargin((WidthProperty) props.getProperty(1006), 0x08);
    }
    
    /**
     * Moves paragraph properties that are too large into the data stream
     * and refers to them by their offset there.
     */
    private void dumpHudgeParagraphProperties( ElementProperties props ) throws IOException {
        // Dump properties in data stream, get his offset
        int offset = dumpInDataStream(_byteArray, 2);//skip the style id
        // The buffer is cleared only after the copy, then rebuilt as just the style id and the
        // 0x6646 offset sprm that refers to the data-stream copy.
        _byteArray.reset();

        // Add the style id and the pointer to the data stream
        dumpStyleID(props);
        dumpIntValue(0x6646, offset);
    }

    private int dumpInDataStream(ByteArray byteArray, int start) throws IOException
    {
        // At least one byte past start is required; an empty run would otherwise be written as a
        // zero-length record.
        if (!(byteArray.getLength() - start > 0)) {
            throw new AssertionError();
        }

        int offset = 0;
        // Records always go at the end of the stream, and the returned offset is the position of
        // the 2-byte length prefix, not of the sprm bytes.
        _dataStream.seek(OLEOutputStream2.SeekType.end, 0);
        offset = (int) _dataStream.position();

        _dataStream.putUShort(byteArray.getLength() - start);
        _dataStream.write(byteArray.getByteBuffer(), start, byteArray.getLength() - start);

        return offset;
    }

    /*
     * dump the tabs of a list paragraph
     */
    private void dumpListTabs(ElementProperties props)
    {
        // Identical to dumpPAPXTabs except for sprm 0xC615, used for list paragraph output.
        if (props == null){
            return;
        }

        TabsProperty tabs = (TabsProperty) props.getProperty(221);
        if (tabs == null)
        {
            return;
        }

        int tabsCnt = tabs.size();

        _byteArray.putShort((short) 0xC615);
        // Size covers the zero byte, the count byte, the 2-byte positions and the 1-byte
        // descriptors. Example: 3 tabs give 2 + 3 + 6 = 11.
        int propertySize = 2 + tabsCnt + 2 * tabsCnt;
        _byteArray.putUByte((short) propertySize);
        // Zero written before the tab list is added; dumpAddTabs then supplies the count and the
        // entries.
        _byteArray.putUByte((short) 0);

        dumpAddTabs(tabs);
    }
    
    private void dumpPAPXParagraphSprms(ElementProperties props){
        // Order matters: the style id must come first, because dumpHudgeParagraphProperties skips
        // exactly two leading bytes.
        dumpStyleID(props);
        dumpCommonSprm(props);
        dumpPAPXTabs(props);
    }
    

    private void dumpPAPXTabs(ElementProperties props)
    {
        if (props == null){
            return;
        }

        TabsProperty tabs = (TabsProperty) props.getProperty(221);
        if (tabs == null)
        {
            return;
        }

        int tabsCnt = tabs.size();

        _byteArray.putShort((short) 0xC60D);
        int propertySize = 2 + tabsCnt + 2 * tabsCnt;
        _byteArray.putUByte((short) propertySize);
        _byteArray.putUByte((short) 0);

        dumpAddTabs(tabs);
    }

    private void dumpRepeatHeader(ElementProperties props){
        dumpBooleanProperty(props, TableRowProperties.RepeatHeader, 0x3404);
    }

    /*
     * dump table row
     */
    private void dumpRow( int cellsCount, OOTable table) throws IOException {
        // Writes the row-end paragraph's table sprms. With a data stream, a full row description
        // is also written there and referenced by 0x646B, ahead of the inline sprms.
        if (!(table != null)) {
            throw new AssertionError();
        }
        if (!(cellsCount > 0)) {
            throw new AssertionError();
        }

        if (_dataStream != null)
        { // If data stream exists, rewrite props there
            // The swap routes every inherited dump* helper into _dataStreamByteArray; _byteArray
            // must be restored before dumpIntValue, or the offset sprm would land in the
            // data-stream buffer.
            ByteArray oldByteArray = _byteArray;
            _byteArray = _dataStreamByteArray;
            dumpTableRowPropsInDataStream(table, cellsCount);

            int offset = dumpInDataStream(_byteArray, 0);
            _byteArray = oldByteArray;
            // Reset only after dumpInDataStream has copied the bytes, so the next row starts from
            // an empty secondary buffer.
            _dataStreamByteArray.reset();

            dumpIntValue(0x646B, offset);
        }

        // add a special prl for table
        dumpBooleanValue(0x2416, true);
        // Compared with dumpCell, a row adds 0x2417 and, for more than one cell, 0x244C, before
        // the full row definition from dumpTableRowProps.
        dumpBooleanValue(0x2417, true);
        dumpIntValue(0x6649, cellsCount);
        if (cellsCount > 1)
        {
            dumpBooleanValue(0x244B, true);
            dumpBooleanValue(0x244C, true);
        }
        dumpTableRowProps(table);
    }

    private void dumpRowHeight(OOTable table){
        // Rule -1 (absent) writes nothing. Rule 0 writes height 0, rule 1 the negated height, any
        // other rule the height itself. Example: height 400 with rule 1 is stored as -400.
        int rowHeightRule = table._rowProps.getIntProperty(1103, -1);
        if(rowHeightRule != -1){
            _byteArray.putShort((short) 0x9407); // sprmTDyaRowHeight
            if(rowHeightRule != 0){
                if(rowHeightRule != 1){
                    int rowHeight = table._rowProps.getIntProperty(1102, 0);
                    _byteArray.putShort((short) rowHeight);
                }else{
                    int rowHeight = table._rowProps.getIntProperty(1102, 0);
                    _byteArray.putShort((short) - rowHeight);
                }
            }else{
                _byteArray.putShort((short) 0);
            }
        }
    }

    /**
     * Dumps the cell borders of a table style format.
     * @param properties
     */
    private void dumpStyleCellBorders(ElementProperties properties){
        // Table-style cell borders are written once per border kind, each with its own sprm,
        // covering properties 508 to 513 and 520 to 521.
        if(properties == null){
            return;
        }

        dumpBRCOperand(properties, 508, 0xD47F);
        dumpBRCOperand(properties, 509, 0xD680);
        dumpBRCOperand(properties, 510, 0xD681);
        dumpBRCOperand(properties, 511, 0xD682);
        dumpBRCOperand(properties, 512, 0xD683);
        dumpBRCOperand(properties, 513, 0xD684);
        dumpBRCOperand(properties, 520, 0xD685);
        dumpBRCOperand(properties, 521, 0xD686);
    }

    /**
     * Always writes exactly two bytes: the mapped index of property 0 when the map knows it,
     * otherwise _defaultStyleID (also used when props or the property is null).
     */
    private void dumpStyleID(ElementProperties props){
        IntProperty styleProp = null;
        if(props != null){
            styleProp = (IntProperty) props.getProperty(0);
        }
        if(styleProp != null){
            short docStyleId = (short) _stylesMap.get(styleProp.getValue(), -1);
            if(docStyleId != -1){
                if(docStyleId != -1){
                    _byteArray.putShort(docStyleId);
                }else{
                    _byteArray.putShort((short) _defaultStyleID);
                }
            }else{
                _byteArray.putShort((short) _defaultStyleID);
            }
        }else{
            _byteArray.putShort((short) _defaultStyleID);
        }
    }

    private void dumpStyleTableBorders(ElementProperties tableProps){
        if(tableProps == null){
            return;
        }

        BorderProperty topBorder = (BorderProperty) tableProps
                .getProperty(1007);
        BorderProperty leftBorder = (BorderProperty) tableProps
                .getProperty(1009);
        BorderProperty bottomBorder = (BorderProperty) tableProps
                .getProperty(1008);
        BorderProperty rightBorder = (BorderProperty) tableProps
                .getProperty(1010);
        BorderProperty insideHBorder = (BorderProperty) tableProps
                .getProperty(1011);
        BorderProperty insideVBorder = (BorderProperty) tableProps
                .getProperty(1012);


        //add flag to indicate we need to write it down
        boolean needStyleTableBorder =
                (topBorder != null && !topBorder.isNilBorder()) ||
                        (leftBorder != null && !leftBorder.isNilBorder()) ||
                        (bottomBorder != null && !bottomBorder.isNilBorder()) ||
                        (rightBorder != null && !rightBorder.isNilBorder()) ||
                        (insideHBorder != null && !insideHBorder.isNilBorder()) ||
                        (insideVBorder != null && !insideVBorder.isNilBorder());
        // When at least one border is present and not nil, all six are written in fixed order; the
        // size byte 0x30 (48) allows eight bytes for each of the six records.
        if(needStyleTableBorder){
            _byteArray.putShort((short) 0xD613); // sprmTTableBorders
            _byteArray.putByte((byte) 0x30);

            // Table borders (top,left,bottom,right,inside h,v)
            dumpBRCProperty(topBorder);
            dumpBRCProperty(leftBorder);
            dumpBRCProperty(bottomBorder);
            dumpBRCProperty(rightBorder);
            dumpBRCProperty(insideHBorder);
            dumpBRCProperty(insideVBorder);
        }
    }
    
    /**
     * Builds the row definition: cell count, cellsCount + 1 boundary positions, then one
     * TableCellDescriptor per cell.
     */
    private void dumpTDefTableOperand(OOTable table, int lim, int lim2, int sprm){
        int cellsCount = table._cells.size() ;
        // destination number of cells is the lesser of the number
        // of cells in this table and lim2
        int NumberOfColumns =
                (cellsCount < lim2 ? cellsCount : lim2) - lim;
        if (NumberOfColumns > 0)
        { // we are not out of range

            // sprmTDefTable = 0xD608
            _byteArray.putShort((short) sprm);

            // byte count: cell count byte, (cells + 1) cell boundaries and 20 bytes per cell descriptor
            int totalLength = 2 + (cellsCount + 1) * 2 + cellsCount * 20;
            // Example: 3 cells give 2 + 4 * 2 + 3 * 20 = 70.
            _byteArray.putUShort(totalLength);

            // number of cells
            _byteArray.putUByte((short) cellsCount);

            // rgdxaCenter[(itcMax+1)] Positions of cell boundaries relative to the left indent.
            // rgdxaCenter[0] is the first left cell boundary, rgdxaCenter[itcMac] is the right boundary of the last cell.
            int edge = 0;
            // The first boundary starts at property 1002's value only when its type is 2;
            // otherwise boundaries start at 0.
            WidthProperty tableWidth = (WidthProperty) table._tableProps
                    .getProperty(1002);
            if((tableWidth != null) && (tableWidth.getType() == 2)){
                edge = (short) tableWidth.getValue();
            }
            _byteArray.putShort((short) edge);
            // Boundaries accumulate. Example: start 100 with a type-2 cell of 2000 and a cell
            // without width gives 100, 2100, 6100.
            for (int i=0; i<cellsCount; i++){
                WidthProperty cellWidth = (WidthProperty) table._cells.get(i).getProperty(503);
                if(cellWidth == null){
                    edge += DEFAULT_CELL_WIDTH;
                }else if(cellWidth.getType() != 2){ // Not fixed
                    edge += DEFAULT_CELL_WIDTH;
                }else{
                    edge += cellWidth.getValue();
                }
                _byteArray.putShort((short) edge);
            }

            // rgtc (array of cells)
            TableCellDescriptor descriptor = new TableCellDescriptor();
            // Width type 2 is stored as 3, 1 as 2 and 5 as 1; other types and missing widths leave
            // the descriptor's reset type, and reset() after each write keeps one cell's values
            // out of the next.
            for (int i=0; i<cellsCount; i++){
                WidthProperty cellWidth = (WidthProperty) table._cells.get(i).getProperty(503);
                if(cellWidth != null){
                    if(cellWidth.getType() != 2){
                        if(cellWidth.getType() != 1){
                            if(cellWidth.getType() == 5){
                                descriptor.setWidthType((short) 1);
                            }
                        }else{
                            descriptor.setWidthType((short) 2);
                        }
                    }else{
                        descriptor.setWidthType((short) 3);
                    }
                    descriptor.setWidth((short) cellWidth.getValue());
                }
                descriptor.write(_byteArray);
                descriptor.reset();
            }
        }
    }
    
    /**
     * Writes a fixed 4-byte operand: start index 0, the number of columns, and a preferred width
     * that dumpTableRowPropsInDataStream passes as 360.
     */
    private void dumpTInsertOperand(int cellsCount, int preferedWidth){
        _byteArray.putShort((short) 0x7621);// sprmTInsert
        _byteArray.putByte((byte) 0x00);// top
        _byteArray.putByte((byte) cellsCount);// nbr of columns to insert
        _byteArray.putShort((short) preferedWidth);
    }

    private void dumpTableBrcOperand(int cellindex, byte bordertype,
            BorderProperty border) {
        // Null or nil borders write nothing. Otherwise operand size 11 covers itcFirst, itcLim,
        // the border-type flag and an 8-byte border record.
        if(border == null || border.isNilBorder()){
            return;
        }

        _byteArray.putShort((short) 0xD62F);
        _byteArray.putByte((byte) 11);
        _byteArray.putByte((byte) cellindex);
        _byteArray.putByte((byte) (cellindex + 1));
        _byteArray.putByte(bordertype);
        dumpBRCProperty(border);
    }

    private void dumpTableFormat(TableStyle.TableFormat format){
        // Table-level borders come from the table properties when present, else from the row
        // properties; never from both.
        if(format.getTableProps() != null){
            dumpStyleTableBorders(format.getTableProps());
        }else if(format.getRowProps() != null){
            dumpStyleTableBorders(format.getRowProps());
        }

        if(format.getCellProps() != null){
            dumpStyleCellBorders(format.getCellProps());
        }

        if(format.getTableProps() != null){
            dumpDefaultCellMargins(format.getTableProps());
        }
    }
    
    private void dumpTableIdentation(ElementProperties props){
        // No indent property means no indent sprm at all.
        int numleft = 0;
        WidthProperty leftIndentProp = (WidthProperty) props.getProperty(1002);
        if (leftIndentProp != null) {
            numleft = (short) leftIndentProp.getValue();// table indent
        }
        else
        {
            return;
        }

        int remain = 0;

        //we handle negative indents by adding a separate sprm
        if (numleft < -38) // 0xFFDA
        {
            // Indents below -38 are split in two. Example: -100 gives remain 62 and numleft -38,
            // so 0x9601 gets -38 and 0x9602 gets 62.
            remain = -numleft - 38;
            numleft += remain;
        }

        _byteArray.putShort((short) 0x9601);// table indent
        _byteArray.putShort((short) numleft);

        if (remain != 0)
        {
            _byteArray.putShort((short) 0x9602);// remaining indent
            _byteArray.putShort((short) remain);
        }
    }
    
    private void dumpTableRowProps(OOTable table){
        // The full range 0..cellsCount is passed, so every cell lands in one row-definition
        // operand.
        dumpTDefTableOperand(table, 0, table._cells.size(), 0xD608); // sprmTDefTable
        dumpRowHeight(table);

        dumpTableIdentation(table._tableProps);
        // Property 1017 is written under two sprm codes.
        dumpBooleanPropertyAsShort(table._tableProps, 1017, 0x560B);
        dumpBooleanPropertyAsShort(table._tableProps, 1017, 0x5664);
        dumpTableWidth(table._tableProps);

        dumpRepeatHeader(table._rowProps);

        // Table shading takes pattern, foreground and background from table properties 1016, 1014
        // and 1015.
        dumpSHDOperand(table._tableProps, 1016,
                1014, 1015,
                0xD660);

        dumpDefaultCellBordersInRow( table._rowProps );
        dumpCellsShadings(table);
        dumpCellsVmergeAndValign(table);
    }
    
    private void dumpDefaultCellBordersInRow(ElementProperties prop)
    {
        // Borders are read from row properties with the same IDs the table-style border code uses;
        // prop must not be null, since there is no guard here.
        BorderProperty borderTop =
                (BorderProperty) prop
                        .getProperty(1007);
        BorderProperty borderLeft =
                (BorderProperty) prop
                        .getProperty(1009);
        BorderProperty borderBottom =
                (BorderProperty) prop
                        .getProperty(1008);
        BorderProperty borderRight =
                (BorderProperty) prop
                        .getProperty(1010);
        BorderProperty borderH =
                (BorderProperty) prop
                        .getProperty(1011);
        BorderProperty borderV =
                (BorderProperty) prop
                        .getProperty(1012);

        //add flag to indicate we need to write it down
        boolean needStyleTableBorder =
                (borderTop != null && !borderTop.isNilBorder()) ||
                        (borderLeft != null && !borderLeft.isNilBorder()) ||
                        (borderBottom != null && !borderBottom.isNilBorder()) ||
                        (borderRight != null && !borderRight.isNilBorder()) ||
                        (borderH != null && !borderH.isNilBorder()) ||
                        (borderV != null && !borderV.isNilBorder());
        // Same all-or-nothing rule as dumpStyleTableBorders: one non-nil border causes all six
        // records to be written.
        if(needStyleTableBorder){
            _byteArray.putShort((short) 0xD613); // sprmTTableBorders
            _byteArray.putByte((byte) 0x30);

            // Table borders (top,left,bottom,right,inside h,v)
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1007));
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1009));
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1008));
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1010));
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1011));
            dumpBRCProperty((BorderProperty) prop
                    .getProperty(1012));
        }
    }
    
    /**
     * Dump table row properties in data stream
     * @param table
     * @param cellsCount
     */
    private void dumpTableRowPropsInDataStream(OOTable table, int cellsCount)
    {
        // Written into whichever buffer is currently _byteArray, which dumpRow has swapped to
        // _dataStreamByteArray. Unlike the inline form, cells are described by 0x7621 and per-cell
        // width sprms instead of a full row definition.
        dumpBooleanValue(0x2416, true);
        dumpBooleanValue(0x2417, true);
        dumpIntValue(0x6649, cellsCount);
        if (cellsCount > 1){
            dumpBooleanValue(0x244B, true);
            dumpBooleanValue(0x244C, true);
        }

        dumpTableIdentation(table._tableProps);

        dumpTInsertOperand(table._cells.size(), 360);
        dumpCellsWidths(table);

        // Dump style id
        IntProperty styleProp = (IntProperty) table._tableProps.getProperty(0);
        // The table style sprm is written only for a mapped style; here an unmapped style is not
        // replaced by the default.
        if(styleProp != null){
            short docStyleId = (short) _stylesMap.get(styleProp.getValue(), -1);
            if(docStyleId != -1){
                _byteArray.putShort((short) 0x563A); // sprmTIstd
                _byteArray.putShort(docStyleId);
            }
        }


        //table row height
        dumpRowHeight(table);

        dumpBooleanPropertyAsShort(table._tableProps, 1017, 0x560B);
        dumpBooleanPropertyAsShort(table._tableProps, 1017, 0x5664);
        dumpTableWidth(table._tableProps);
        dumpRepeatHeader(table._rowProps);

        dumpSHDOperand(table._tableProps, 1016,
                1014, 1015,
                0xD660);

        dumpDefaultCellBordersInRow(table._rowProps);
        dumpCellsShadings(table);
        dumpCellsVmergeAndValign(table);
    }


    private void dumpCellsVmergeAndValign( OOTable table)
    {
        ArrayList<ElementProperties> cells = table._cells;
        for (int i=0; i<cells.size(); i++)
        {

            // Merge value 1 starts a vertical merge and is stored as 1; any other value except -1
            // is stored as 3; -1 writes nothing.
            int vMerge = cells.get(i).getIntProperty(519, -1);
            if (vMerge != -1)
            {
                _byteArray.putShort((short) 0xD62B); // sprmTVertMerge
                _byteArray.putByte((byte) 2);
                _byteArray.putByte((byte) i);
                if (vMerge == 1)// restart
                    _byteArray.putByte((byte) 1);
                else
                    // continue
                    _byteArray.putByte((byte) 3);
            }

            // Vertical alignment -1 (absent) is skipped; other values are written with a one-cell
            // range i..i+1 in a 3-byte operand.
            short vAlign = (short) cells.get(i).getIntProperty(514, -1);
            
            if (vAlign != -1)
            {
                short itcFirst = (short) i;
                short itcLim = (short) (i+1);
                _byteArray.putShort((short) 0xD62C);
                _byteArray.putByte((byte) 3);
                _byteArray.putUByte(itcFirst);
                _byteArray.putUByte(itcLim);
                _byteArray.putUByte(vAlign);
            }
        }
    }

    private void dumpTableWidth(ElementProperties tableProps){
        // Width type 5 is written as the short 0x3615 form with type byte 1; every other type goes
        // through dumpWidthOperand with 0xF614.
        WidthProperty width = (WidthProperty) tableProps.getProperty(1000);
        if(width!=null){
            if(width.getType() != 5){
                dumpWidthOperand(tableProps, 1000, 0xF614);
            }else{
                // auto
                _byteArray.putShort((short) 0x3615); // sprmTTableWidth
                _byteArray.putByte((byte) 0x01);//type = auto
            }
        }
    }
    
    /**
     * Writes list paragraph sprms without a leading style id. The returned buffer is the shared
     * _byteArray, so its contents are overwritten by the next dump call.
     */
    public ByteArray dumpListParagraphSprms( ElementProperties prop )
    {
        _byteArray.reset();
        dumpCommonSprm(prop);
        dumpListTabs(prop);
        return _byteArray;
    }
    
    /**
     * dump the paragraph properties stored as style
     * Includes also the style index
     */
    public ByteArray dumpListParagraphStyleProps( ElementProperties props, int istd)
    {
        // Same as dumpParagraphStyleProps except that tabs use the list tab sprm 0xC615.
        _byteArray.reset();

        _byteArray.putShort((short) istd);
        dumpCommonSprm(props);
        dumpListTabs(props);
        return _byteArray;
    }
    
    /**
     * Cell-end paragraph: style id, common sprms, tabs and then cell sprms. If the whole run
     * exceeds the PAPX limit, it is replaced by a style id plus a data-stream reference.
     */
    public ByteArray dumpPAPXCellProps( ElementProperties props, int cellsCount, OOTable table) throws IOException {
        
        _byteArray.reset();
        
        dumpPAPXParagraphSprms(props);
        
        dumpCell(cellsCount, table);
        
        /* deal with large paragraph property */
        if (_byteArray.getLength() > PapxPageWriter.getMaxSPRMSize())
        {
            // Needs a data stream; the move copies everything after the style id, including the
            // cell sprms just added.
            dumpHudgeParagraphProperties(props);
        }

        return _byteArray;
        
    }

    public ByteArray dumpPAPXParagraphProps( ElementProperties props, int cellsCount) throws IOException {
        _byteArray.reset();

        dumpPAPXParagraphSprms(props);

        if (cellsCount > 0)
        {
            // Only the in-table flag and cell count are added; no cell or row definitions are
            // written for plain paragraphs inside a table.
            dumpBooleanValue(0x2416, true);
            dumpIntValue(0x6649, cellsCount);
        }

        /* deal with large paragraph property */
        if (_byteArray.getLength() > PapxPageWriter.getMaxSPRMSize())
        {
            dumpHudgeParagraphProperties(props);
        }

        return _byteArray;
    }

    /**
     * Row-end paragraph; dumpRow may already have written a row copy to the data stream before the
     * size check here moves the paragraph run there as well.
     */
    public ByteArray dumpPAPXRowProps( ElementProperties props, int cellsCount, OOTable table) throws IOException {
        _byteArray.reset();

        dumpPAPXParagraphSprms(props);

        dumpRow(cellsCount, table);

        /* deal with large paragraph property */
        if (_byteArray.getLength() > PapxPageWriter.getMaxSPRMSize())
        {
            dumpHudgeParagraphProperties(props);
        }

        return _byteArray;
    }

    /**
     * dump the paragraph properties stored as style
     * Includes also the style index
     */
    public ByteArray dumpParagraphStyleProps( ElementProperties props, int istd)
    {
        // istd is written directly, not mapped through _stylesMap, so callers pass the stored
        // index.
        _byteArray.reset();

        _byteArray.putShort((short) istd);
        dumpCommonSprm(props);
        dumpPAPXTabs(props);
        return _byteArray;
    }
    
    // dump the table style with its conditional formats
    public ByteArray dumpTableStyleProps( TableStyle tableStyle)
    {
        // Whole-table formatting is written without a CNF wrapper; each conditional format follows
        // as its own operand, tagged by a single mask bit.
        _byteArray.reset();

        TableStyle.TableFormat wholeTableProps = tableStyle.getWholeTableFormat();
        if(wholeTableProps != null){
            dumpTableFormat(wholeTableProps);
        }
        
        // write the conditional Formats
        dumpCNFOperand(0, tableStyle.getWholeTableCondFormat());
        dumpCNFOperand(1, tableStyle.getFirstRowFormat());
        dumpCNFOperand(2, tableStyle.getLastRowFormat());
        dumpCNFOperand(4, tableStyle.getFirstColumnFormat());
        dumpCNFOperand(8, tableStyle.getLastColumnFormat());
        dumpCNFOperand(16, tableStyle.getOddColumnBandingFormat());
        dumpCNFOperand(32, tableStyle.getEvenColumnBandingFormat());
        dumpCNFOperand(64, tableStyle.getOddRowBandingFormat());
        dumpCNFOperand(128, tableStyle.getEvenRowBandingFormat());
        dumpCNFOperand(256, tableStyle.getCellFormat(0));
        dumpCNFOperand(512, tableStyle.getCellFormat(1));
        dumpCNFOperand(1024, tableStyle.getCellFormat(2));
        dumpCNFOperand(2048, tableStyle.getCellFormat(3));
        
        // Null conditional formats were skipped, so the buffer holds only the formats the style
        // defines.
        return _byteArray;
    }
}
