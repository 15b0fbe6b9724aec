/*
 * Walks a spreadsheet drawing XML entry and records, for each picture and chart, its relationship
 * id together with the anchor that places it. A single curState field drives the walk. An anchor
 * start (two-cell, one-cell or absolute) creates a fresh Anchor and enters the anchor state. From
 * there, start tags step down into from, to, pic, blipFill, or graphicFrame, graphic and
 * graphicData, and end tags step back up. The col, row and offset ends write into whichever half
 * isFromAnchor names. Ids and anchors are kept in parallel lists, so index i of getImage and
 * getImageAnchor, or of getChart and getChartAnchor, describe the same object.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * XLSX file drawing object parser
 */
public class XlsxFDParser extends XlsxBaseHandler {
    /**
     * The anchor being filled. It is replaced at each anchor start, and this same object is what
     * gets added to the image or chart anchor list.
     */
    private Anchor anchor;
    /**
     * Counts element starts seen in the anchor state over the whole entry and is never reset. Once
     * it passes twoCellAnchorLimit, each such start moves the state to -1, so no later from, to,
     * pic or frame data is taken.
     */
    private int twoCellAnchorIdx = 0;

    private int twoCellAnchorLimit = 1000;
    /**
     * Kept in step with m_chartsId. Both anchor lists are allocated up front, while the id lists
     * start null and are created by addChart or addImage.
     */
    private ArrayList<Anchor> m_chartsAnchor = new ArrayList<Anchor>();
    private ArrayList<Anchor> m_imageAnchor = new ArrayList<Anchor>();
    /**
     * Tells the shared col, row and offset end handlers whether to fill the from half (col1, row1,
     * colOff1, rowOff1) or the to half.
     */
    private boolean isFromAnchor = true;
    /**
     * One of the StateCode values. -1 means outside any anchor, which is also the starting state.
     */
    private int curState = -1;

    private ArrayList<String> m_chartsId = null;

    private ArrayList<String> m_imageId = null;
    private String m_entry = null;

    public XlsxFDParser(String entryName) {
        if (entryName != null) {
            m_entry = new String(entryName);
        }
    }

    @Override
    protected boolean openZipEntry() {
        boolean ret = false;
        if (m_zip != null && m_entry != null) {
            ret = m_zip.openStream(m_entry);
        }
        return ret;
    }

    @Override
    protected boolean HandleElementStart(String uri, String localName, Attributes attributes) {
        if (localName.compareTo("twoCellAnchor") == 0
                || localName.compareTo("oneCellAnchor") == 0
                || localName.compareTo("absoluteAnchor") == 0) {
            // Checked before the state switch, so an anchor start always restarts the walk with a
            // new Anchor, whatever state was left over. oneCell is true only for oneCellAnchor.
            curState = StateCode.Parse_TwoCellAnchor;
            anchor = new Anchor();
            anchor.oneCell = localName.compareTo("oneCellAnchor") == 0;
        } else {
            switch (curState) {
                case StateCode.Parse_TwoCellAnchor:
                    twoCellAnchorIdx = twoCellAnchorIdx + 1;
                    if (twoCellAnchorIdx > twoCellAnchorLimit) {
                        curState = StateCode.Parse_WSDR;
                        break;
                    }
                    handleElementTwoCellAnchorStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_From:
                    handleElementFromStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_To:
                    handleElementToStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_Pic:
                    handleElementPicStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_GraphicFrame:
                    handleElementGraphicFrameStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_BlipFill:
                    handleElementBlipFillStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_Graphic:
                    handleElementGraphicStart(uri, localName, attributes);
                    break;
                case StateCode.Parse_GraphicData:
                    handleElementGraphicDataStart(uri, localName, attributes);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private boolean handleElementTwoCellAnchorStart(String uri, String localName,
            Attributes attributes) {
        // Children of the anchor choose the next state. Unknown ones, such as clientData, leave
        // the state unchanged.
        if (localName.compareTo("from") == 0) {
            curState = StateCode.Parse_From;
        } else if (localName.compareTo("to") == 0) {
            curState = StateCode.Parse_To;
        } else if (localName.compareTo("pic") == 0) {
            curState = StateCode.Parse_Pic;
        } else if (localName.compareTo("graphicFrame") == 0) {
            curState = StateCode.Parse_GraphicFrame;
        } else if (localName.compareTo("ext") == 0
                && "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing".equals(uri)) {
            // A one-cell anchor has its size (EMU) instead of a to half.
            anchor.extCx = Integer.parseInt(attributes.getValue("cx"));
            // Integer.parseInt throws NumberFormatException when cx or cy is absent or not a
            // decimal int, and the exception leaves the handler.
            anchor.extCy = Integer.parseInt(attributes.getValue("cy"));
        }
        return true;
    }

    private boolean handleElementFromStart(String uri, String localName, Attributes attributes) {
        // Set on every start inside from, so the child's gathered text is parsed into the from
        // half when that child ends.
        isFromAnchor = true;
        m_addValue = true;
        if (localName.compareTo("col") == 0) {
            curState = StateCode.Parse_Col;
        } else if (localName.compareTo("row") == 0) {
            curState = StateCode.Parse_Row;
        } else if (localName.compareTo("colOff") == 0) {
            curState = StateCode.Parse_ColOff;
        } else if (localName.compareTo("rowOff") == 0) {
            curState = StateCode.Parse_RowOff;
        }
        return true;
    }

    private boolean handleElementToStart(String uri, String localName, Attributes attributes) {
        // Mirror of the from case, aimed at col2, row2, colOff2 and rowOff2.
        isFromAnchor = false;
        m_addValue = true;
        if (localName.compareTo("col") == 0) {
            curState = StateCode.Parse_Col;
        } else if (localName.compareTo("row") == 0) {
            curState = StateCode.Parse_Row;
        } else if (localName.compareTo("colOff") == 0) {
            curState = StateCode.Parse_ColOff;
        } else if (localName.compareTo("rowOff") == 0) {
            curState = StateCode.Parse_RowOff;
        }
        return true;
    }

    private boolean handleElementPicStart(String uri, String localName, Attributes attributes) {
        if (attributes != null) {
            // Only a blipFill tag, as named by getLastTag(), moves on to Parse_BlipFill. Other
            // children of pic are passed over.
            if (getLastTag().name.compareTo("blipFill") == 0) {
                curState = StateCode.Parse_BlipFill;
            }
        }
        return true;
    }

    private boolean handleElementBlipFillStart(String uri, String localName, Attributes attributes) {
        if (attributes != null) {
            if (getLastTag().name.compareTo("blip") == 0) {
                // The embed attribute is looked up in the relationships namespace, so a blip
                // without it records neither an id nor an anchor.
                int index = attributes.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        "embed");
                if (-1 != index) {
                    addImage(new String(attributes.getValue(index)));
                    // The id and the anchor are appended together, which keeps the image id list
                    // and the anchor list index-aligned.
                    m_imageAnchor.add(anchor);
                }
            }
        }
        return true;
    }

    private boolean handleElementGraphicFrameStart(String uri, String localName,
            Attributes attributes) {
        if (attributes != null) {
            // Inside a frame only graphic and then graphicData are followed, and the chart id is
            // then taken from a chart element.
            if (localName.compareTo("graphic") == 0) {
                curState = StateCode.Parse_Graphic;
            }
        }
        return true;
    }

    private boolean handleElementGraphicStart(String uri, String localName, Attributes attributes) {
        if (attributes != null) {
            if (localName.compareTo("graphicData") == 0) {
                curState = StateCode.Parse_GraphicData;
            }
        }
        return true;
    }

    private boolean handleElementGraphicDataStart(String uri, String localName,
            Attributes attributes) {
        if (attributes != null) {
            if (getLastTag().name.compareTo("chart") == 0) {
                // The id is looked up in the relationships namespace. It is appended together with
                // the anchor, as for images.
                int index = attributes.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        "id");
                if (-1 != index) {
                    addChart(new String(attributes.getValue(index)));
                    m_chartsAnchor.add(anchor);
                }
            }
        }
        return true;
    }

    @Override
    protected boolean HandleElementEnd(String uri, String localName) {
        switch (curState) {
            case StateCode.Parse_TwoCellAnchor:
                handleElementTwoCellAnchorEnd(uri, localName);
                break;
            case StateCode.Parse_From:
                handleElementFromEnd(uri, localName);
                break;
            case StateCode.Parse_To:
                handleElementToEnd(uri, localName);
                break;
            case StateCode.Parse_Pic:
                handleElementPicEnd(uri, localName);
                break;
            case StateCode.Parse_GraphicFrame:
                handleElementGraphicFrameEnd(uri, localName);
                break;
            case StateCode.Parse_BlipFill:
                handleElementPicFillEnd(uri, localName);
                break;
            case StateCode.Parse_Col:
                handleElementColEnd(uri, localName);
                break;
            case StateCode.Parse_Row:
                handleElementRowEnd(uri, localName);
                break;
            case StateCode.Parse_ColOff:
                handleElementColOffEnd(uri, localName);
                break;
            case StateCode.Parse_RowOff:
                handleElementRowOffEnd(uri, localName);
                break;
            // In the graphic and graphicData states, any end tag steps back one level, not only
            // the matching one. An empty chart element's end therefore pops graphicData, and the
            // graphicData end then pops graphic.
            case StateCode.Parse_Graphic:
                curState = StateCode.Parse_GraphicFrame;
                break;
            case StateCode.Parse_GraphicData:
                curState = StateCode.Parse_Graphic;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean handleElementTwoCellAnchorEnd(String uri, String localName) {
        // Only a twoCellAnchor end returns the state to -1. After a oneCellAnchor or
        // absoluteAnchor, the state stays at the anchor level until the next anchor start replaces
        // it.
        if (localName.compareTo("twoCellAnchor") == 0) {
            curState = StateCode.Parse_WSDR;
        }
        return true;
    }

    private boolean handleElementFromEnd(String uri, String localName) {
        if (localName.compareTo("from") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    private boolean handleElementToEnd(String uri, String localName) {
        if (localName.compareTo("to") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    private boolean handleElementPicEnd(String uri, String localName) {
        if (localName.compareTo("pic") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    private boolean handleElementPicFillEnd(String uri, String localName) {
        if (localName.compareTo("picFill") == 0) {
            curState = StateCode.Parse_Blip;
        }
        return true;
    }

    private boolean handleElementGraphicFrameEnd(String uri, String localName) {
        if (localName.compareTo("graphicFrame") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    private boolean handleElementColEnd(String uri, String localName) {
        if (localName.compareTo("col") == 0) {
            if (isFromAnchor) {
                // The gathered text is parsed as a decimal int: "3" inside from gives col1 = 3.
                // Non-numeric text throws NumberFormatException. Gathering then stops and the
                // value is reset before the next child.
                int col = Integer.parseInt(m_value);
                anchor.col1 = col;
                curState = StateCode.Parse_From;
            } else {
                int col = Integer.parseInt(m_value);
                anchor.col2 = col;
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }

        return true;
    }

    private boolean handleElementRowEnd(String uri, String localName) {
        if (localName.compareTo("row") == 0) {
            if (isFromAnchor) {
                int row = Integer.parseInt(m_value);
                anchor.row1 = row;
                curState = StateCode.Parse_From;
            } else {
                int row = Integer.parseInt(m_value);
                anchor.row2 = row;
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }

        return true;
    }

    private boolean handleElementColOffEnd(String uri, String localName) {
        if (localName.compareTo("colOff") == 0) {
            if (isFromAnchor) {
                int colOff = Integer.parseInt(m_value);
                anchor.colOff1 = colOff;
                curState = StateCode.Parse_From;
            } else {
                int colOff = Integer.parseInt(m_value);
                anchor.colOff2 = colOff;
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }

        return true;

    }

    private boolean handleElementRowOffEnd(String uri, String localName) {
        if (localName.compareTo("rowOff") == 0) {
            if (isFromAnchor) {
                int rowOff = Integer.parseInt(m_value);
                anchor.rowOff1 = rowOff;
                curState = StateCode.Parse_From;
            } else {
                int rowOff = Integer.parseInt(m_value);
                anchor.rowOff2 = rowOff;
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }
        return true;

    }

    private void addChart(String entryName) {
        if (entryName != null) {
            if (m_chartsId == null)
                m_chartsId = new ArrayList<String>();
            m_chartsId.add(entryName);
        }
    }

    /**
     * Returns the chart relationship id at that index, or null when the index is out of range or
     * no chart was found.
     */
    public String getChart(int chart) {
        String ret = null;
        if (chart >= 0 && m_chartsId != null && chart < m_chartsId.size()) {
            ret = m_chartsId.get(chart);
        }
        return ret;
    }

    public int getNumCharts() {
        int ret = 0;
        if (m_chartsId != null) {
            ret = m_chartsId.size();
        }
        return ret;
    }

    private void addImage(String entryName) {
        if (entryName != null) {
            if (m_imageId == null)
                m_imageId = new ArrayList<String>();
            m_imageId.add(entryName);
        }
    }

    /**
     * Number of recorded image ids, or 0 when none were found. Valid indexes for getImage and
     * getImageAnchor run from 0 to this count minus one.
     */
    public int getNumImages() {
        int ret = 0;
        if (m_imageId != null) {
            ret = m_imageId.size();
        }
        return ret;
    }

    public String getImage(int image) {
        String ret = null;
        if (image >= 0 && m_imageId != null && image < m_imageId.size()) {
            ret = m_imageId.get(image);
        }
        return ret;
    }

    public Anchor getImageAnchor(int image) {
        Anchor ret = null;
        if (image >= 0 && m_imageAnchor != null && image < m_imageAnchor.size()) {
            ret = m_imageAnchor.get(image);
        }
        return ret;
    }

    public Anchor getChartAnchor(int chart) {
        Anchor ret = null;
        if (chart >= 0 && m_chartsAnchor != null && chart < m_chartsAnchor.size()) {
            ret = m_chartsAnchor.get(chart);
        }
        return ret;
    }

    /**
     * The from half fills col1, row1, colOff1 and rowOff1, and the to half fills the fields ending
     * in 2. extCx and extCy come from a one-cell anchor's ext. Any part absent from the XML stays
     * 0.
     */
    public class Anchor {
        int col1, col2, colOff1, colOff2, row1, row2, rowOff1, rowOff2;
        boolean oneCell;
        int extCx, extCy;
    }

    /**
     * Values for curState. Parse_WSDR (-1) is the idle state outside an anchor.
     */
    private class StateCode {
        public static final int Parse_TwoCellAnchor = 0;
        public static final int Parse_From = 1;
        public static final int Parse_To = 2;
        public static final int Parse_Pic = 3;
        public static final int Parse_GraphicFrame = 4;
        public static final int Parse_BlipFill = 5;
        public static final int Parse_Blip = 6;
        public static final int Parse_Col = 7;
        public static final int Parse_ColOff = 8;
        public static final int Parse_Row = 9;
        public static final int Parse_RowOff = 10;
        public static final int Parse_Graphic = 11;
        public static final int Parse_GraphicData = 12;
        public static final int Parse_WSDR = -1;
    }
}
