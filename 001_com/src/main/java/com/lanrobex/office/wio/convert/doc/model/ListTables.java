package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.lanrobex.olewriter.OLEOutputStream2.SeekType;

/**
 * The list tables of a .doc: the list definitions (PlfLst: LSTFs, then each list's LVLs) and the
 * list format overrides (PlfLfo: LFOs, then each one's LFOLVLs) that paragraphs name by their
 * 1-based index. Read into the model's abstract and concrete lists, or built from them to write.
 */
public class ListTables {
    private final List<ListData> _lists = new ArrayList<ListData>();
    private final List<ListFormatOverride> _overrides = new ArrayList<ListFormatOverride>();
    /** Model list index of each override, for getDocListID. */
    private final SparseIntArray _docListIDs = new SparseIntArray();

    /** Reads the tables from the table stream. */
    public ListTables(OLEStream tableStream, int lstOffset, int lfoOffset) throws IOException {
        // All LSTFs come first and the LVLs of every list follow them, so the levels can only be
        // read after the last LSTF.
        tableStream.seek(SeekType.begin, lstOffset);
        int count = tableStream.getShort();
        for (int i = 0; i < count; i++) {
            _lists.add(new ListData(tableStream));
        }
        // The LVLs are read in the same list order as the LSTFs, each list taking numLevels() of
        // them.
        for (ListData list : _lists) {
            for (int x = 0; x < list.numLevels(); x++) {
                list.setLevel(x, new ListLevel(tableStream));
            }
        }
        tableStream.seek(SeekType.begin, lfoOffset);
        // The PlfLfo count is 4 bytes, while the PlfLst count above is 2.
        int lfoCount = tableStream.getInt();
        for (int i = 0; i < lfoCount; i++) {
            _overrides.add(new ListFormatOverride(tableStream));
        }
        // The LFOData blocks follow all LFOs, one per LFO, in the same order.
        for (ListFormatOverride lfo : _overrides) {
            // each LFOData starts with a cp (unused), then the level overrides
            tableStream.getInt();
            for (int x = 0; x < lfo.numOverrides(); x++) {
                lfo.setOverride(x, new ListFormatOverrideLevel(tableStream));
            }
        }
    }

    /** Builds the tables from the model's lists: abstract ones become LSTFs, the others LFOs. */
    public ListTables(IWordDocument wordDoc, SparseIntArray styleMap) {
        Styles styles = wordDoc.getStyles();
        for (int i = 0; i < wordDoc.getListCount(); i++) {
            ElementProperties props = wordDoc.getListProperties(i);
            // A list with property 800 names its abstract list (importLists sets it that way), so
            // only lists without it become LSTFs.
            if (props.getProperty(800) == null) {
                _lists.add(new ListData(i, props, styleMap, styles));
            }
        }
        // This is a second pass, so the overrides follow the model's order among the concrete
        // lists only.
        for (int i = 0; i < wordDoc.getListCount(); i++) {
            ElementProperties props = wordDoc.getListProperties(i);
            if (props.getProperty(800) != null) {
                _overrides.add(new ListFormatOverride(props, styleMap, styles));
                // The size is taken after the add, so the index is 1-based: the third concrete
                // list maps to 3.
                _docListIDs.put(i, _overrides.size());
            }
        }
    }

    /**
     * This is a linear search that returns null when no LSTF has this lsid.
     */
    private ListData findList(int lsid) {
        for (ListData list : _lists) {
            if (list.getLsid() == lsid) {
                return list;
            }
        }
        return null;
    }

    /** Hands the lists to the document: each LSTF as an abstract list, each LFO as a list. */
    public void importLists(IDocDocument doc) throws IOException {
        for (ListData list : _lists) {
            ListProperties props = new ListProperties();
            // Property 801 gets 0 for a single-level list and 1 otherwise.
            props.setProperty(801, IntProperty.create(list.isSingleLevel() ? 0 : 1));
            for (int x = 0; x < list.numLevels(); x++) {
                ListLevel level = list.getLevels()[x];
                if (level != null) {
                    props.setProperty(ListProperties.Lvl[x], new LvlDefinitionProperty(level.getLvlProperties(doc)));
                }
            }
            doc.addAbstractList(props, list.getLsid());
        }
        for (int i = 0; i < _overrides.size(); i++) {
            ListFormatOverride lfo = _overrides.get(i);
            ListProperties props = new ListProperties();
            props.setProperty(800, IntProperty.create(doc.getAbstractListID(lfo.getLsid())));
            for (ListFormatOverrideLevel level : lfo.getLevelOverrides()) {
                if (level == null) {
                    continue;
                }
                LvlProperties lvlProps = level.getLvlProperties(doc);
                // An override that gives only a start value gets a level holding just that start
                // (901).
                if (lvlProps == null && level.isStartAt()) {
                    lvlProps = new LvlProperties();
                    lvlProps.setProperty(901, IntProperty.create(level._iStartAt));
                }
                // Level numbers of 9 or more are dropped.
                if (lvlProps != null && level.getLevelNum() < 9) {
                    props.setProperty(ListProperties.Lvl[level.getLevelNum()], new LvlDefinitionProperty(lvlProps));
                }
            }
            // The list ID is the 0-based override index.
            doc.addList(props, i);
        }
    }

    /**
     * Gives the paragraph styles that a list level names (LSTF rgistd) that list and level, where
     * the style names no list itself.
     */
    public void updateParagraphStyles(IDocDocument doc) {
        Styles styles = doc.getLoader().getWordDocument().getStyles();
        // This walks the overrides, so a list named by several overrides gives its styles the
        // first one's ID; later ones find ListId already set.
        for (int i = 0; i < _overrides.size(); i++) {
            ListData list = findList(_overrides.get(i).getLsid());
            if (list == null) {
                continue;
            }
            for (int x = 0; x < list.numLevels(); x++) {
                int istd = list.getLevelStyle(x);
                // 4095 (istdNil) marks a level with no paragraph style.
                if (istd == 4095) {
                    continue;
                }
                Style style = styles.getStyle(doc.getStyleID(istd));
                if (style instanceof ParagraphStyle) {
                    ElementProperties pp = ((ParagraphStyle) style).getParagraphProps();
                    // Paragraphs name overrides 1-based, hence i + 1.
                    if (pp instanceof HashMapElementProperties && pp.getProperty(ParagraphProperties.ListId) == null) {
                        ((HashMapElementProperties) pp).setProperty(ParagraphProperties.ListId, IntProperty.create(doc.getListID(i + 1)));
                        ((HashMapElementProperties) pp).setProperty(ParagraphProperties.ListLevel, IntProperty.create(x));
                    }
                }
            }
        }
    }

    /** The 1-based override index (ilfo) of the model list docListId, or -1. */
    public int getDocListID(int docListId) {
        return _docListIDs.get(docListId, -1);
    }

    public int numLists() {
        return _lists.size();
    }

    /** Writes PlfLst; returns its size. */
    public int writeLst(OLEOutputStream2 stream) throws IOException {
        // The size starts with the 2-byte count, then adds each LSTF.
        stream.putShort((short) _lists.size());
        int size = 2;
        for (ListData list : _lists) {
            size += list.write(stream);
        }
        // The levels' size is taken from the stream position, not from return values.
        long start = stream.position();
        for (ListData list : _lists) {
            list.writeLevels(stream);
        }
        return size + (int) (stream.position() - start);
    }

    /** Writes PlfLfo; returns its size. */
    public int writeOverrides(OLEOutputStream2 stream) throws IOException {
        stream.putInt(_overrides.size());
        int size = 4;
        for (ListFormatOverride lfo : _overrides) {
            size += lfo.write(stream);
        }
        for (ListFormatOverride lfo : _overrides) {
            // This is the LFOData cp that the reader skips; it is counted as the 4 bytes below.
            stream.putInt(-1);
            size += 4 + lfo.writeLvls(stream);
        }
        return size;
    }

    /** Writes SttbListNames (an extended STTB of empty names, one per list); returns its size. */
    public int writeListNames(OLEOutputStream2 stream) throws IOException {
        // 0xFFFF marks an extended STTB; then come the count, 0 bytes of extra data, and a zero
        // length for each empty name. For example, 3 lists give 6 + 2 * 3 = 12 bytes.
        stream.putShort((short) 0xFFFF);
        stream.putShort((short) _lists.size());
        stream.putShort((short) 0);
        for (int i = 0; i < _lists.size(); i++) {
            stream.putShort((short) 0);
        }
        return 6 + 2 * _lists.size();
    }
}
