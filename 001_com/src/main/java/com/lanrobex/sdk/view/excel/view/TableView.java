/*
 * Renders one sheet of an HSSF workbook as a scrollable, zoomable grid. The grid has row and
 * column headings, frozen panes, cell fills and text, a selection, charts and pictures, and the
 * class turns key and touch input into selection changes, scrolling, row and column resizing and
 * clicks. Layout rests on two prefix-offset arrays, m_arrCW and m_arrRH, that hold the pixel start
 * of each column and row. initCWArr and initRHArr rebuild them when the sheet or zoom changes, and
 * getColumnX, getRowY, the width and height getters and the FindCol/FindRow searches read them.
 * onDraw works out the visible range from scrollX/scrollY plus freezScrollX/freezScrollY, then
 * paints each layer in turn; frozen panes stay put while the rest is offset by scroll, and clip
 * rectangles keep each part in its pane. drawCellsAtOrigin renders a range separately at the
 * default zoom of 75 using its own offset arrays.
 */
package com.lanrobex.sdk.view.excel.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.WMFDataImpl;
import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.analytics.Analytics;
import com.lanrobex.office.env.SystemEnvironment;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.WorkBookViewController;
import com.lanrobex.sdk.view.excel.chart.ExcelChart;
import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.excel.device.DeviceSpecifics;
import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.drawer.HeadingCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.RichTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.SimpleTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.StyledCellDrawer;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.SearchParameters;
import com.lanrobex.sdk.view.excel.util.SelectionNotCompatibleForPaste;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPicture;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPictureData;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.formula.eval.ErrorEval;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddressBase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import proguard.annotation.Keep;

/**
 * scrollX and scrollY come from the ScrollView superclass and are read and assigned directly
 * throughout, as are validateScroll and abortAnimation; DocumentView is satisfied by
 * getController, asView, destroy and the three-argument setZoom.
 */
@SuppressWarnings("deprecation")
@Keep
public class TableView extends ScrollView implements DocumentView {

    /**
     * Public and mutable; only setFileType and getFileType touch it here, and nothing in this
     * class branches on it.
     */
    public FileType fileType = FileType.XLS;

    public enum FileType {
        XLS, XLSX
    }

    public static final String TAG = "Sam";

    /**
     * zoomIn and zoomOut move zoomPercent by this many points through setZoom, which itself
     * accepts any value from 25 to 150.
     */
    private static final int ZOOM_STEP = 25;

    public static final int RESIZE_OFFSET = 2;

    /**
     * Largest distance in pixels between a touch and a row or column border for that border to be
     * picked for resizing; the scroll-aware finders also require the distance to be at most half
     * the adjoining row or column size.
     */
    public static final int RESIZE_AREA = 30;

    /**
     * canZoomOut needs zoomPercent - 25 >= 100, so it is true only from 125 upward; canZoomIn
     * needs zoomPercent + 25 <= 175, so it is true up to 150.
     */
    public static final int MIN_ZOOM = 100;

    public static final int MAX_ZOOM = 175;

    /**
     * Borders are one pixel, and every column and row is laid out as its size plus one, which is
     * why offset sums add 1 or a BORDER_ constant after each size.
     */
    public static final int BORDER_BOTTOM_SIZE = 1;

    public static final int BORDER_LEFT_SIZE = 1;

    public static final int BORDER_RIGHT_SIZE = 1;

    public static final int BORDER_TOP_SIZE = 1;

    public static final int BORDER_HEIGHT = 1;

    public static final int BORDER_WIDTH = 1;

    /**
     * Values held in penState: a touch starts UNKNOW and is decided on the first move beyond
     * SCROLL_TOLERANCE into row resize, column resize, selection resize or plain scrolling.
     */
    private static final int PEN_STATE_UNKNOW = 0;

    private static final int PEN_STATE_RESIZE_ROW = 1;

    private static final int PEN_STATE_RESIZE_COLUMN = 2;

    private static final int PEN_STATE_RESIZE_SELECTION = 3;

    private static final int PEN_STATE_SCROLL = 4;

    /**
     * An up counts as a single click when it lands within this many pixels of the down point on
     * both axes and before mTimerForUpEvent clears mIsWaitUpEvent.
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 100;

    private static final int MAX_DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Delay in milliseconds after a down before mTimerForUpEvent runs; an up arriving later is not
     * a click.
     */
    private static final int MAX_INTERVAL_FOR_CLICK = 250;

    private static final int EMU = 12700;

    /**
     * Reset to PEN_STATE_UNKNOW on every down; after a resize ends it keeps its last value until
     * the next down.
     */
    private int penState = PEN_STATE_UNKNOW;

    /**
     * Multiplied by display density in the constructor; compound assignment to an int truncates,
     * so a density of 1.5 gives 18 and 1.33 gives 15.
     */
    private int SCROLL_TOLERANCE = 12;

    /**
     * -1 marks a stale value; getMaxScrollX/Y recompute them as the data extent minus two thirds
     * of the view size, and computeHorizontal/VerticalScrollRange use them to size the scroll
     * range. Resizing a column or row and invalidateCache reset them.
     */
    int cachedDataScrollX = -1;
    int cachedDataScrollY = -1;

    /**
     * Width of '0' in the heading text style, rounded; -1 makes getDefaultCharWidthInPixels
     * measure again with the current theme, so it follows zoom.
     */
    int cachedDefaultCharWidth = -1;

    /**
     * Line height of the heading font; -1 makes getHeadingRowHeightInPixels remeasure it.
     */
    private int cachedHeadinRowHeight = -1;

    /**
     * -2 means no resize candidate. onTouchEvent sets -1 when a drag starts in the heading strip,
     * and the scroll-aware finders replace -1 with the index of a nearby border; they never
     * overwrite a value other than -1.
     */
    private int columnToResize = -2;

    private int rowToResize = -2;

    /**
     * Signed distance from the touch to the border chosen for resizing, shared by row and column
     * resizing; addColumnWidth and addRowHeight subtract it so the border does not jump to the
     * finger when the drag begins.
     */
    private int resizeOffsetToColumn = 0;

    /**
     * Screen position of the freeze lines from the last drawFreezeLines, or 0 without panes;
     * pageUp and pageDown subtract lastFreezeY so the frozen rows are not counted as part of a
     * page.
     */
    private int lastFreezeX;
    private int lastFreezeY;

    /**
     * Set by initFreezeScroll so the split sits at most two thirds of the way into the view;
     * onDraw and the visibility helpers add them to scrollX/scrollY before looking up visible rows
     * and columns.
     */
    public int freezScrollY = 0;

    public int freezScrollX = 0;

    /**
     * Recorded at the end of each onDraw; pageUp and pageDown read lastVisibleRect, so they need
     * at least one completed draw before they are called.
     */
    private TableRange lastVisibleRange;
    private Rect lastVisibleRect;

    /**
     * Theme and converter for the on-screen view; setZoom changes the converter's zoom, and the
     * theme, built on the same converter, follows it.
     */
    protected TableThemeInterface theme;

    protected UnitsConverter unitConverter;

    /**
     * Second converter fixed at the starting zoom of 75; computeDefaultRHArr uses it, so
     * drawCellsAtOrigin output does not change with the on-screen zoom.
     */
    private final UnitsConverter defaultUnitsConverter;

    private final DefaultTableTheme defaultTheme;

    /**
     * Width of '0' measured once at construction with the default theme; computeDefaultCWArr uses
     * it, unlike getDefaultCharWidthInPixels which follows zoom.
     */
    private final int defaultCharWidthInPixels;

    /**
     * Heading column width captured when a column resize begins; addColumnWidth adds it so oldX
     * stays in screen coordinates for drawResizeLines.
     */
    private int headColWidth;

    /**
     * Updated as a side effect of every getHeadingColumnWidthInPixels call and stored without its
     * 5-pixel margin; touch handling reads it through getLastHeadingColumnWidth.
     */
    private int lastHeadingColumnWidth;

    /**
     * Scroll limits last computed by getMaxScrollX/Y; returned as they are while
     * cachedDataScrollX/Y are not -1.
     */
    int maxTableScrollX = 0;
    int maxTableScrollY = 0;

    /**
     * Position of the down point, then while resizing the screen position of the resize line;
     * addRowHeight and addColumnWidth move them to the new border after each step.
     */
    private int oldX = 0;
    private int oldY = 0;
    /**
     * Size of the resized row (in twips) or column (in 1/256 character units) when the drag
     * starts; reset to -1 on every up.
     */
    private int _originalSize = -1;

    private boolean selectionVisible = false;

    public Selection selection;

    protected TableSheetInterface tableSheet = new EmptySheet();

    Rect viewClipRect = new Rect();

    /**
     * When true, initSelection(row, col) extends the selection from the anchor in
     * selectionTop/selectionLeft instead of moving a single-cell selection.
     */
    private boolean selectionMode;

    /**
     * Anchor row of an extending selection, written when a single cell is selected, when selection
     * mode starts or when a selection resize drag starts.
     */
    private int selectionTop;

    private int selectionLeft;

    private HSSFWorkbook workBook = null;

    /**
     * Current zoom in percent, starting at 75; setZoom ignores values outside 25 to 150.
     */
    int zoomPercent = 75;

    /**
     * Prefix offsets: m_arrCW[i] is the x of column i relative to column 0, each step adding the
     * width plus one border pixel, and m_arrRH does the same for rows. Both stay null until a
     * sheet reports any columns or rows.
     */
    private int[] m_arrCW = null;
    private int[] m_arrRH = null;

    private String sheetName = "";
    private int sheetIndex = 0;
    private boolean freezen = false;

    private boolean headerVisible = true;

    /**
     * Filled by getChartsAndPictures when a sheet is set; charts are paired with sheet.getCharts()
     * by position in the list.
     */
    private ArrayList<HSSFPicture> mPictures = new ArrayList<HSSFPicture>();
    private ArrayList<HSSFSimpleShape> mCharts = new ArrayList<HSSFSimpleShape>();

    private ExcelChart excelChart;

    /**
     * License check result taken in the constructor; when false, onDraw adds the red warning
     * watermark.
     */
    private boolean bValidated = false;

    private Context context;

    private GestureDetector excelGesture;

    private WorkBookViewController excelViewer;

    private TableViewListener viewListener;

    private DocumentViewController.PageScaleListener scaleListener;

    private PageClickListener clickListener;

    private InternalCopyListener copyListener;

    /**
     * Down point and latest move or up point in view coordinates, used to decide whether a touch
     * counts as a click.
     */
    int mDownX = 0;
    int mDownY = 0;
    int mTempX = 0;
    int mTempY = 0;
    boolean mIsWaitUpEvent = false;
    boolean mIsWaitDoubleClick = false;

    /**
     * Posted on each down; if it runs before the up, mIsWaitUpEvent is cleared and that touch can
     * no longer count as a single click.
     */
    Runnable mTimerForUpEvent = new Runnable() {
        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                mIsWaitUpEvent = false;
            }
        }
    };

    /**
     * onSizeChanged posts the scroll values it saw in arg1 and arg2; handling the message later
     * passes them to scrollBy.
     */
    Handler restoreViewStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scrollBy(msg.arg1, msg.arg2);
        }
    };

    /**
     * Default listener that ignores every event, so the many calls into cellManagementListener
     * need no null check until setCellManagementListener installs a real one.
     */
    CellManagementListener cellManagementListener = new CellManagementListener() {
        @Override
        public void commitCellText() {
        }

        @Override
        public void handleCellText(String cellText, String cellTextCoord) {
        }

        @Override
        public void showCellComment(String comment) {
        }
    };

    /**
     * Tap counter and timestamps for taps on cells; onTouchEvent records the time and row of the
     * first two taps and then resets count to 0.
     */
    int count = 0;
    long first = 0;
    long second = 0;
    int firstSelectedRow = 0;
    int secondSelectedRow = 0;

    /**
     * Builds the zoomed converter and theme and a second fixed pair at zoom 75, measures '0' in
     * the heading style as the base character width, selects A1, sets padding, logs an open event
     * and creates the ExcelLoader controller. No sheet is attached here; tableSheet stays an
     * EmptySheet until setSheet runs.
     */
    @Keep
    public TableView(Context context, AttributeSet attrs, Map<String, String> options) {
        super(context, attrs);

        this.context = context;
        excelGesture = new GestureDetector(context, new ExcelGestureListener());

        // The license is applied before bValidated is read, so the watermark decision reflects the
        // applied state.
        LicenseHelper.INSTANCE.applyTo(context);
        bValidated = LicenseHelper.INSTANCE.isValidateLicense();

        setDrawingCacheEnabled(true);

        unitConverter = new UnitsConverter(context);
        unitConverter.setZoom(zoomPercent);
        theme = new DefaultTableTheme(unitConverter);

        defaultUnitsConverter = new UnitsConverter(context);
        defaultUnitsConverter.setZoom(zoomPercent);
        defaultTheme = new DefaultTableTheme(defaultUnitsConverter);
        Paint paint = new Paint();
        defaultTheme.setHeadingTextStyle(paint);
        // Rounded to nearest: a measured width of 7.4 gives 7, while 7.5 gives 8.
        defaultCharWidthInPixels = (int) (0.5 + paint.measureText("0"));

        setFocusable(true);
        setBackgroundColor(Color.WHITE);

        selection = new Selection();
        selection.set(0, 0);

        workBook = null;

        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();

        SCROLL_TOLERANCE *= metrics.density;

        TableRange visibleRange = new TableRange();

        // Reserves room for the headings with a fresh TableRange before any sheet is drawn; onDraw
        // repeats this with the real visible range on each frame.
        updatePadding(visibleRange);

        excelChart = new ExcelChart();

        Analytics.trackEvent(context, Analytics.Category.Excel, Analytics.Event.Open, null);

        // The controller receives this view; getController returns it and the long-press copy
        // dialog reads the selection text through it.
        excelViewer = new ExcelLoader(context, this);
    }

    @Keep
    public TableView(Context context) {
        this(context, null, null);
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setSheetIndex(int index) {
        this.sheetIndex = index;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public HSSFWorkbook getWorkBook() {
        return workBook;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    public void setWorkBook(HSSFWorkbook workBook) {
        this.workBook = workBook;
    }

    /**
     * Lets the listener commit pending cell text before the selection moves away from the cell.
     */
    private void CommitLastCellText() {
        cellManagementListener.commitCellText();
    }

    /**
     * Turns the cell into text by its type and tests it against sp. With lookInFormulas off, a
     * formula cell is compared by its cached result type; with it on, by its formula text. A match
     * sets sp._searchResult to 1, and sp.foundAtPosition receives the match offset (0 for
     * whole-cell matches).
     */
    private boolean checkCell(HSSFCell cell, SearchParameters sp) {
        int ct = cell.getCellType();
        if (!sp.lookInFormulas && ct == HSSFCell.CELL_TYPE_FORMULA) {
            ct = cell.getCachedFormulaResultType();
        }

        String textToCompare = "";

        switch (ct) {
            case HSSFCell.CELL_TYPE_BLANK:
                textToCompare = "";
                break;
            case HSSFCell.CELL_TYPE_STRING:
                textToCompare = cell.getRichStringCellValue().toString();
                break;
            case HSSFCell.CELL_TYPE_BOOLEAN:
                textToCompare = cell.getBooleanCellValue() ? "true" : "false";
                break;
            case HSSFCell.CELL_TYPE_NUMERIC:
                // Numbers are formatted with the formatter kept in sp, which searchForward and
                // searchBackwards create when it is missing, as dates or numbers depending on the
                // cell format.
                textToCompare = HSSFDateUtil.isCellDateFormatted(cell) ? sp._dataFormater.getFormattedDateString(cell) : sp._dataFormater.getFormattedNumberString(cell);
                break;
            case HSSFCell.CELL_TYPE_FORMULA:
                textToCompare = cell.getCellFormula();
                break;
            case HSSFCell.CELL_TYPE_ERROR:
                textToCompare = ErrorEval.getText(cell.getErrorCellValue());
                break;
        }

        String searchString = sp.searchString;
        if (!sp.caseSensitive) {
            textToCompare = textToCompare.toLowerCase();
            // The lower-cased search string is computed once and reused while sp.lowCaseString is
            // non-null, so a new search string needs a fresh or cleared SearchParameters.
            if (sp.lowCaseString == null) {
                sp.lowCaseString = sp.searchString.toLowerCase();
            }
            searchString = sp.lowCaseString;
        }

        boolean result;
        if (!sp.entireCell) {
            // Substring match: searching "ab" in "cab" gives foundAtPosition 1 and a result of
            // true, while "x" gives -1 and false.
            sp.foundAtPosition = textToCompare.indexOf(searchString);
            result = sp.foundAtPosition == -1 ? false : true;
        } else {
            result = searchString.equals(textToCompare);
            sp.foundAtPosition = 0;
        }

        if (result) {
            sp._searchResult = 1;
        }

        return result;
    }

    /**
     * Throws SelectionNotCompatibleForPaste when the given range covers whole columns but the
     * current selection is not a column selection, or whole rows but it is not a row selection.
     */
    private void checkSelectionForPaste(CellRangeAddressBase selection) {
        boolean mergedCellProblem = (selection.isFullColumnRange() && !(this.selection.bColSelected)) ||
                (selection.isFullRowRange() && !(this.selection.bRowSelected));
        if (mergedCellProblem) {
            throw new SelectionNotCompatibleForPaste();
        }
    }

    /**
     * Forwards the error to the TableViewListener; the error is dropped when no listener is set.
     */
    public void fitColumnError(Throwable e) {
        if (viewListener != null)
            viewListener.handleError(e);
    }

    /**
     * Builds A1-style text; a negative row or column counts as 0, so selCol 2 with selRow -1 gives
     * "C1", and selCol 27 with selRow 9 gives "AB10".
     */
    public String getCurrentCellPosition() {
        int selCol = selection.selCol;
        if (selCol < 0) {
            selCol = 0;
        }
        int selRow = selection.selRow;
        if (selRow < 0) {
            selRow = 0;
        }

        return getColumnName(selCol) + (selRow + 1);
    }

    /**
     * Walks from start by dist visible rows or columns, skipping hidden ones, and returns the
     * index reached; forward moves are bounded by 0xFFFF for rows and 0xFF for columns. Example:
     * start 5, dist -2, row 4 hidden: 4 adds nothing, 3 counts -1, 2 counts -2, so the result is
     * 2.
     */
    private int getEndSelByDist(int start, int dist, boolean bRow) {
        int end;
        int max = 0;

        if (bRow) {
            max = 0xFFFF;
        } else {
            max = 0xFF;
        }

        boolean bHiden = false;
        if (dist < 0) {
            int n = 0;
            int last = start;
            for (end = start - 1; end >= 0; --end) {
                bHiden = (bRow ? tableSheet.isRowHidden(end) : tableSheet.isColumnHidden(end));
                n -= bHiden ? 0 : 1;
                if (!bHiden) {
                    last = end;
                }
                if (n == dist) {
                    break;
                }
            }
            // The walk passed index 0 before reaching dist, so it settles on the lowest visible
            // index seen, or on start if every earlier index is hidden.
            if (end < 0) {
                end = last;
            }
        } else if (dist != 0) {
            int n = 0;
            for (end = start + 1; end <= max; ++end) {
                bHiden = (bRow ? tableSheet.isRowHidden(end) : tableSheet.isColumnHidden(end));
                n += bHiden ? 0 : 1;
                if (n == dist) {
                    break;
                }
            }
        } else {
            end = start;
        }

        return end;
    }

    /**
     * Padding keeps the ScrollView content clear of the headings, with 3 extra pixels on the top
     * and left and one border pixel on the right and bottom.
     */
    private void updatePadding(TableRange range) {
        int top = getHeadingRowHeightInPixels();
        int left = getHeadingColumnWidthInPixels(range);

        int margin = 3;
        setPadding(left + margin, top + margin, BORDER_RIGHT_SIZE, BORDER_BOTTOM_SIZE);
    }

    /**
     * After a column resize, shifts every later offset by the width change so the prefix array
     * stays consistent without a rebuild; widening column 3 by 10 adds 10 to m_arrCW[4] onward.
     */
    protected void changeColW(int iMainCol, int ichangeW) {
        if (m_arrCW == null) {
            return;
        }
        for (int i = iMainCol + 1; i < m_arrCW.length; i++) {
            m_arrCW[i] += ichangeW;
        }
    }

    /**
     * Row counterpart of changeColW; a no-op while m_arrRH is null.
     */
    protected void changeRowH(int iMainRow, int ichangeH) {
        if (m_arrRH == null) {
            return;
        }
        for (int i = iMainRow + 1; i < m_arrRH.length; i++) {
            m_arrRH[i] += ichangeH;
        }
    }

    /**
     * Returns the column whose span contains x: a binary search over m_arrCW, or, when x lies past
     * the last cached offset, a walk that keeps adding widths from there. Requires m_arrCW to be
     * built.
     */
    protected int FindCol(int x) {
        int iColFirst = 0;
        int iColLast = m_arrCW.length - 1;
        int iCurVal = m_arrCW[iColLast];
        if (iCurVal >= x) {
            // Narrows to two adjacent entries with m_arrCW[first] <= x < m_arrCW[last]; an exact
            // hit ends the search on that column.
            while ((iColLast - iColFirst) >= 2) {
                int iCol = (iColLast + iColFirst) / 2;
                iCurVal = m_arrCW[iCol];
                if (iCurVal == x) {
                    iColLast = iCol;
                    iColFirst = iCol;
                    break;
                }
                if (iCurVal <= x) {
                    iColFirst = iCol;
                } else {
                    iColLast = iCol;
                }
            }

            // x lies before the upper bound, so the column that starts at or before x is the
            // answer.
            if (m_arrCW[iColLast] > x) {
                iColLast = iColFirst;
            }
        }

        // continue past the cached widths when x lies beyond them
        while (iCurVal < x) {
            iCurVal += (1 + getColumnWidthInPixelsPrv(iColLast));
            iColLast += 1;
        }

        return iColLast;
    }

    /**
     * Row counterpart of FindCol over m_arrRH. Example with offsets [0, 21, 42] and y 30: index 1
     * gives 21 <= 30 so first becomes 1, the bounds are then adjacent and 42 > 30, so the result
     * is row 1.
     */
    protected int FindRow(int y) {
        int iRowFirst = 0;
        int iRowLast = m_arrRH.length - 1;
        int iCurVal = m_arrRH[iRowLast];
        // y is past the cached rows: keep adding heights plus a border and return the last row
        // started before y. With offsets ending at 42, y 50 and row 2 being 20 high, the sum
        // reaches 63 and row 2 is returned.
        if (iCurVal < y) {
            int iCol = iRowLast;
            while (iCurVal < y) {
                iCurVal += (1 + getRowHeightInPixelsPrv(iCol));
                iCol += 1;
            }
            return iCol - 1;
        }
        int iCol = 0;
        while (true) {
            iCol = (iRowLast + iRowFirst) / 2;
            iCurVal = m_arrRH[iCol];
            if (iCurVal == y) {
                return iCol;
            }
            if (iCurVal <= y) {
                iRowFirst = iCol;
            } else {
                iRowLast = iCol;
            }
            if ((iRowLast - iRowFirst) >= 2) {
                continue;
            }

            if (m_arrRH[iRowLast] <= y) {
                iCol = iRowLast;
            } else {
                iCol = iRowFirst;
            }
            return iCol;
        }
    }

    public boolean HasFreeze() {
        return tableSheet.hasFreez();
    }

    // inits columns widths array
    protected void initCWArr() {
        // A sheet reporting no columns leaves m_arrCW null, the loop below runs zero times, and
        // every lookup falls back to per-column computation.
        m_arrCW = null;
        int iMaxIndex = 0;
        int k = 0;
        if (tableSheet != null) {
            iMaxIndex = tableSheet.getAbsoluteMaxNumColumns();
            if (iMaxIndex > 0) {
                // The array gets at least 234 entries (256 - 22) whenever the sheet reports any
                // columns, so columns beyond the used ones still have cached offsets.
                if (iMaxIndex < 256 - 22) {
                    iMaxIndex = 256 - 22;
                }
                m_arrCW = new int[iMaxIndex];
            }
        }

        for (int i = 0; i < iMaxIndex; i++) {
            m_arrCW[i] = k;
            // Each offset is the previous one plus the width plus one border pixel: widths 64 and
            // 80 give offsets 0, 65 and 146.
            k += 1 + getColumnWidthInPixelsPrv(i);
        }
    }

    // inits rows heights array
    protected void initRHArr() {
        m_arrRH = null;
        int iMaxIndex = 0;
        int k = 0;
        if (tableSheet != null) {
            iMaxIndex = tableSheet.getAbsoluteMaxNumRows();
            if (iMaxIndex > 0) {
                // The row array gets at least 1024 entries (65536 - 64512) whenever the sheet
                // reports any rows.
                if (iMaxIndex < 65536 - 64512) {
                    iMaxIndex = 65536 - 64512;
                }
                m_arrRH = new int[iMaxIndex];
            }
        }

        for (int i = 0; i < iMaxIndex; i++) {
            m_arrRH[i] = k;
            k += 1 + getRowHeightInPixelsPrv(i);
        }
    }

    // inits freezer area scrolls
    protected void initFreezeScroll() {
        if (tableSheet == null || !tableSheet.hasFreez()) {
            return;
        }

        // Plain scroll without the freeze offsets is used here, and the visible range is needed
        // only to size the heading column.
        int xStart = this.scrollX;
        int yStart = this.scrollY;

        int xEnd = xStart + getWidth();
        int yEnd = yStart + getHeight();

        Rect main_rect = new Rect(xStart, yStart, xEnd, yEnd);
        int firstRow = findFirstVisibleRow(main_rect);
        int endRow = findLastVisibleRow(main_rect);
        int firstColumn = findFirstVisibleColumn(main_rect);
        int endColumn = findLastVisibleColumn(main_rect);
        TableRange range = new TableRange(firstRow, endRow, firstColumn, endColumn);

        int hRect = getHeadingRowHeightInPixels();
        int wRect = getHeadingColumnWidthInPixels(range);

        int freezRow = tableSheet.freezRows();
        int freezCol = tableSheet.freezCols();
        int h1 = getHeight();
        int w1 = getWidth();

        freezScrollX = 0;
        freezScrollY = 0;

        // Places the split so the frozen rows take at most two thirds of the height below the
        // heading: with the split at y 900 and 600 pixels of content height, freezScrollY is 900 -
        // 400 = 500, and a split inside the first two thirds gives 0.
        if (freezRow > 0) {
            freezScrollY = getRowY(freezRow) - (h1 - hRect) * 2 / 3;
            if (freezScrollY < 0) {
                freezScrollY = 0;
            }
        }

        // Same placement for frozen columns, using the width to the right of the heading column.
        if (freezCol > 0) {
            freezScrollX = getColumnX(freezCol) - (w1 - wRect) * 2 / 3;
            if (freezScrollX < 0) {
                freezScrollX = 0;
            }
        }
    }

    /**
     * Without selectionMode, moves to a single cell, records it as the anchor and widens to the
     * merged area that contains it; a -1 row or column, as passed by heading taps, skips the merge
     * lookup. In selectionMode it extends from the anchor to the given cell.
     */
    protected void initSelection(int selectedRow, int selectedColumn) {
        if (!selectionMode) {
            CommitLastCellText();
            selection.set(selectedRow, selectedColumn);
            this.selectionTop = selectedRow;
            this.selectionLeft = selectedColumn;
            if (selectedRow == -1 || selectedColumn == -1) return;
            // extend the selection to a merged area
            HSSFCell cell = tableSheet.getCellAt(selectedRow, selectedColumn);
            if (cell != null) {
                CellRangeAddress merge = cell.GetMerge();
                if (merge != null) {
                    // The cell belongs to a merged area: the selection spans the whole area, while
                    // the active cell stays where the user pointed.
                    selection.set(merge.getFirstRow(),
                            merge.getFirstColumn(),
                            merge.getLastRow(),
                            merge.getLastColumn(), selectedRow, selectedColumn);
                    selection.selRow = selectedRow;
                    selection.selCol = selectedColumn;
                }
            }
        } else {
            initSelection(selectionTop, selectionLeft, selectedRow, selectedColumn, selectedRow, selectedColumn);
        }
    }

    /**
     * Normalises the corners so that t <= b and l <= r (t 5 with b 2 becomes 2 to 5), sets the
     * selection, then grows it to cover merged areas found inside it.
     */
    protected void initSelection(int t, int l, int b, int r, int rowActive, int colActive) {
        if (t > b) {
            int tmp = t;
            t = b;
            b = tmp;
        }

        if (l > r) {
            int tmp = l;
            l = r;
            r = tmp;
        }

        selection.set(t, l, b, r, rowActive, colActive);
        // Unbounded ranges or whole-row or whole-column ranges (-1 corners) skip the merge scan,
        // which would otherwise have to walk an enormous number of cells.
        if (b >= Integer.MAX_VALUE || r >= Integer.MAX_VALUE || t == -1 || l == -1) {
            return;
        }
        // Every cell in the scanned rows that belongs to a merged area passes that area to extend,
        // which enlarges the selection to include it.
        for (int i = t; i < b; i++) {
            for (int j = l; j <= r; j++) {
                HSSFCell cell = tableSheet.getCellAt(i, j);
                if (cell != null) {
                    CellRangeAddress merge = cell.GetMerge();
                    if (merge != null) {
                        selection.extend(merge.getFirstRow(),
                                merge.getFirstColumn(),
                                merge.getLastRow(),
                                merge.getLastColumn());
                    }
                }
            }
        }
    }

    /**
     * Applies a drag to a column: the change is offset minus resizeOffsetToColumn, the width is
     * floored at two character widths and stored in 1/256-character units, later offsets shift by
     * changeColW, and oldX moves to the new border. Example: width 64, char 7, offset 20, resize
     * offset 2: 82 pixels stored as 82 * 256 / 7 = 2998.
     */
    public void addColumnWidth(int column, int offset) {
        int c = getColumnWidthInPixels(column);

        // Total width changes, so the cached scroll extent must be recomputed by getMaxScrollX.
        cachedDataScrollX = -1;
        int delta = offset - resizeOffsetToColumn;
        int newWidth = c + delta;
        int minWidth = getDefaultCharWidthInPixels() * 2;
        if (newWidth <= minWidth) {
            newWidth = minWidth;
            delta = minWidth - c;
        }
        int widthInUnits = newWidth * 256 / getDefaultCharWidthInPixels();

        tableSheet.setColumnWidth(column, widthInUnits);
        changeColW(column, delta);
        oldX = getColumnX(columnToResize + 1);
        // Frozen columns do not scroll with scrollX, so only freezScrollX is subtracted for them.
        if (tableSheet.hasFreez() && tableSheet.freezCols() > columnToResize) {
            oldX = oldX - freezScrollX;
        } else {
            oldX = oldX - (scrollX + freezScrollX);
        }
        // The 2-pixel gap and the heading width turn the content x into the same screen x that the
        // drawing code uses.
        oldX = oldX + 2;
        oldX += headColWidth;
    }

    /**
     * Row counterpart of addColumnWidth: the height is floored at the heading row height and
     * stored in twips through unitConverter. It shares resizeOffsetToColumn with column resizing
     * and moves oldY to the new bottom border.
     */
    public void addRowHeight(int row, int offset) {
        int h = getRowHeightInPixels(row);

        cachedDataScrollY = -1;
        int delta = offset - resizeOffsetToColumn;
        int newHeight = h + delta;
        if (newHeight <= getHeadingRowHeightInPixels()) {
            newHeight = getHeadingRowHeightInPixels();
            delta = newHeight - h;
        }
        tableSheet.setRowHeight(row, unitConverter.pixelsToTwips(newHeight));
        changeRowH(rowToResize, delta);
        oldY = getRowY(rowToResize + 1);
        if (tableSheet.hasFreez() && tableSheet.freezRows() > rowToResize) {
            oldY = oldY - freezScrollY;
        } else {
            oldY = oldY - (scrollY + freezScrollY);
        }
        oldY = oldY + 2;
        oldY += getHeadingRowHeightInPixels();
    }

    /**
     * Returns false only when the selection spans every column from 0 to at least 254, or for rows
     * every row from 0 to at least 65534.
     */
    public boolean canHideRowColumn(boolean rowSel) {
        boolean b = false;
        if (!rowSel) // column hiding
        {
            if (selection.left <= 0 && selection.right >= 254)
                b = false;
            else b = true;
        } else {
            if (selection.top <= 0 && selection.bottom >= 65534)
                b = false;
            else b = true;
        }

        return b;
    }

    /**
     * True while one more zoom step would stay within MAX_ZOOM.
     */
    public boolean canZoomIn() {
        if (zoomPercent + ZOOM_STEP <= MAX_ZOOM) {
            return true;
        }

        return false;
    }

    public boolean canZoomOut() {
        if (zoomPercent - ZOOM_STEP >= MIN_ZOOM) {
            return true;
        }

        return false;
    }

    /**
     * Grows the scroll range with the position: the larger of the cached data extent and the
     * current scroll, plus one view width and 200 pixels, capped by getMaxScrollX. With the cache
     * stale (-1) the current scroll is used, and getMaxScrollX then refreshes the cache for the
     * next call.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        int offset = 200;
        int w = Math.max(cachedDataScrollX, scrollX);
        w = w + getWidth() + offset;
        return Math.min(getMaxScrollX(), w);
    }

    /**
     * Row counterpart: for example, a cached extent of 1000, a scroll of 200 and a height of 800
     * give min(getMaxScrollY(), 2000).
     */
    @Override
    protected int computeVerticalScrollRange() {
        int offset = 200;
        int h = Math.max(cachedDataScrollY, scrollY);
        h = h + getHeight() + offset;
        return Math.min(getMaxScrollY(), h);
    }

    /**
     * Draws three small red lines from WatermarkHelper at the top-left of the cell area, with
     * scrollY subtracted so they move with vertical scrolling, and a larger translucent line near
     * the centre that stays fixed.
     */
    private void drawWatermark(Canvas canvas, Paint paint, TableRange visibleRange) {
        Paint paintText = new Paint();
        paintText.setColor(Color.RED);
        paintText.setTextSize(18);
        paintText.setAntiAlias(true);
        int x = getHeadingColumnWidthInPixels(visibleRange);
        int y = getHeadingRowHeightInPixels() - scrollY + 21;
        String text1 = WatermarkHelper.INSTANCE.getTop1();
        canvas.drawText(text1, x, y, paintText);
        final String text2 = WatermarkHelper.INSTANCE.getTop2();
        canvas.drawText(text2, x, y + 20, paintText);
        final String text3 = WatermarkHelper.INSTANCE.getTop3();
        canvas.drawText(text3, x, y + 40, paintText);

        x = getWidth() / 2 - 100;
        y = getHeight() / 2;

        paintText.setColor(Color.RED);
        paintText.setTextSize(36);
        paintText.setAlpha(120);
        canvas.drawText(WatermarkHelper.INSTANCE.getMiddle(), x, y, paintText);
    }

    /**
     * Draws the text once, 100 pixels left of and 50 below the view centre, at 36 pixels and alpha
     * 120.
     */
    private void drawCustomWatermark1(Canvas canvas, String text, int color, float size) {
        Paint paintText = new Paint();
        paintText.setAntiAlias(true);
        int x = getWidth() / 2 - 100;
        int y = getHeight() / 2 + 50;
        paintText.setColor(color);
        paintText.setTextSize(36);
        paintText.setAlpha(120);
        canvas.drawText(text, x, y, paintText);
    }

    // tiles the text diagonally over the whole view
    private void drawCustomWatermark(Canvas canvas, String logo, int color, float textsize, int lineSpace) {
        // Alpha 80 after setColor keeps the tiles faint whatever alpha the colour had.
        Paint p = new Paint();
        p.setColor(color);
        p.setAlpha(80);
        p.setAntiAlias(true);
        p.setTextSize(textsize);

        canvas.save();
        // The -30 degree rotation lasts until restore; rows start 0.58 of the view height left of
        // the origin so the slanted rows also cover the left part of the view.
        int r = -30;
        canvas.rotate(r);

        float m;
        float wLogo = p.measureText(logo);
        // Empty text spaces the tiles as if it were 80 pixels wide.
        if (logo == null || logo.equals("")) {
            wLogo = 80;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float startPos = -0.58F * viewHeight;
        int count = 0;
        // Rows every lineSpace pixels; odd rows start one text width further right so tiles
        // stagger, and tiles in a row are two widths apart. Width 100: row 0 starts at startPos,
        // row 1 at startPos + 100.
        for (int positionY = 0; positionY <= viewHeight; positionY += lineSpace) {
            m = startPos + (count % 2 * wLogo);
            for (float positionX = m; positionX < viewWidth; positionX += 2 * wLogo) {
                canvas.drawText(logo, positionX, positionY, p);
            }
            count++;
        }
        canvas.restore();
    }

    /**
     * Draws the bottom notice with its baseline on the view's bottom edge, starting 250 pixels
     * from the right.
     */
    private void drawCopywrite(Canvas canvas, Paint paint, TableRange visibleRange) {
        Paint paintText = new Paint();
        paintText.setTextSize(18);
        paintText.setColor(Color.BLACK);
        paintText.setAntiAlias(true);

        int x = getWidth() - 250;
        int y = getHeight();
        canvas.drawText(WatermarkHelper.INSTANCE.getBottom(), x, y, paintText);
    }

    /**
     * Paints cell content row by row through drawRow, which returns the y where the next row
     * starts. With frozen panes the frozen rows are drawn first at fixed positions, then the
     * scrolled rows, whose clip begins at freezY so they never paint over the frozen band.
     */
    private void drawCells(Canvas canvas, Paint paint, TableRange visibleRange) {
        int headerRowHeight = getHeadingRowHeightInPixels();
        int headerColumnWidth = getHeadingColumnWidthInPixels(visibleRange);
        int screenWidth = getWidth();

        Rect cellRect = new Rect();
        Rect clipRect = new Rect();

        int colX = 0;
        int rowY = 0;
        int freezR = 0;
        int freezC = 0;
        // Without panes, drawing starts at the first visible row, backed up to the first row of a
        // merged area covering the top-left visible cell so the merged text is still drawn.
        if (!tableSheet.hasFreez()) {
            int firstRow = visibleRange.firstRow;
            HSSFCell mycell = tableSheet.getCellAt(firstRow, visibleRange.firstColumn);
            if (mycell != null) {
                if (mycell.GetMerge() != null) {
                    firstRow = mycell.GetMerge().getFirstRow();
                }
            }
            // freezScrollY is subtracted because the visible range in onDraw was found with it
            // added.
            rowY = getRowY(firstRow) - scrollY - freezScrollY;
            rowY = rowY + 2 + headerRowHeight;
            for (int r = firstRow; r <= visibleRange.lastRow; r++) {
                rowY = drawRow(r, canvas, paint, visibleRange, screenWidth, headerRowHeight, headerColumnWidth, cellRect, clipRect, rowY, 0, colX);
            }
            // drawRow narrows the clip per cell, so the full view clip is restored before other
            // layers draw.
            canvas.clipRect(viewClipRect, Region.Op.REPLACE);
            return;
        } else {
            freezR = tableSheet.freezRows();
            freezC = tableSheet.freezCols();
            // colX is the screen x where the scrolled columns begin, to the right of the frozen
            // columns; drawRow clips scrolled cells to it.
            colX = getColumnX(freezC) + headerColumnWidth + 2;
            rowY = getRowY(0) + headerRowHeight + 2;
            int h;
            int rEnd;
            int r = 0;
            for (; r < freezR; r++) {
                h = getRowHeightInPixels(r);
                rEnd = rowY + h + 1;
                // A frozen row that ends above the top edge only advances y without drawing.
                if (rEnd < 0) {
                    rowY = rEnd;
                    continue;
                }

                rowY = drawRow(r, canvas, paint, visibleRange, screenWidth, headerRowHeight, headerColumnWidth, cellRect, clipRect, rowY, 0, colX);
            }

            // freezY is the screen y just below the frozen rows; scrolled rows pass it so their
            // clip starts there.
            int freezY = rowY;
            r = visibleRange.firstRow;
            if (r < freezR) {
                r = freezR;
            }

            HSSFCell mycell = tableSheet.getCellAt(r, visibleRange.firstColumn);
            if (mycell != null) {
                if (mycell.GetMerge() != null) {
                    r = mycell.GetMerge().getFirstRow();
                }
            }
            rowY = getRowY(r) - scrollY;
            rowY = rowY + 2 + headerRowHeight;

            for (; r <= visibleRange.lastRow; r++) {
                rowY = drawRow(r, canvas, paint, visibleRange, screenWidth, headerRowHeight, headerColumnWidth, cellRect, clipRect, rowY, freezY, colX);
            }

            canvas.clipRect(viewClipRect, Region.Op.REPLACE);
        }
    }

    /**
     * Paints cell fills, frozen rows first at fixed y, then jumps to the scrolled rows from
     * max(firstRow, freezRow) and draws through lastRow, with each row's clip kept below freezY.
     */
    private void drawCellsBackground(Canvas canvas, Paint paint, TableRange visibleRange) {
        int headerRowHeight = getHeadingRowHeightInPixels();
        int headerColumnWidth = getHeadingColumnWidthInPixels(visibleRange);

        Rect rectInput = new Rect();
        Rect rectOutput = new Rect();

        int screenWidth = getWidth();
        rectInput.left = BORDER_LEFT_SIZE;
        rectInput.right = headerColumnWidth + BORDER_LEFT_SIZE;

        int freezRow = 0;
        int skipY = headerRowHeight + 2;
        int freezY = 0;

        if (tableSheet.hasFreez()) {
            freezRow = tableSheet.freezRows();
            freezY = headerRowHeight + 2 + getRowY(freezRow);
        }

        int rowTop = headerRowHeight + 2;
        // Without panes freezRow is 0, so the first pass takes the scrolled branch at once and
        // returns from inside it.
        for (int rowIndex = 0; rowIndex < visibleRange.lastRow; rowIndex++) {
            if (rowIndex >= freezRow) {
                // scrolled rows
                rowIndex = visibleRange.firstRow;
                if (rowIndex < freezRow) {
                    rowIndex = freezRow;
                }
                rowTop = getRowY(rowIndex) - scrollY + headerRowHeight + 2;
                for (; rowIndex <= visibleRange.lastRow; rowIndex++) {
                    rowTop = drawRowBackground(rowIndex, canvas, paint, visibleRange, headerRowHeight, headerColumnWidth, rowTop, rectInput, rectOutput, screenWidth, freezY);
                }
                canvas.clipRect(viewClipRect, Region.Op.REPLACE);
                return;
            }

            int rowEnd = getRowHeightInPixels(rowIndex) + skipY + 1;
            if (rowEnd < 0) {
                skipY = rowEnd;
            } else {
                rowTop = drawRowBackground(rowIndex, canvas, paint, visibleRange, headerRowHeight, headerColumnWidth, rowTop, rectInput, rectOutput, screenWidth, 0);
            }
        }
    }

    /**
     * Draws the split lines at the unscrolled positions of freezRows and freezCols and records
     * them in lastFreezeX/Y; without panes both are recorded as 0.
     */
    private void drawFreezeLines(Canvas canvas, Paint paint, TableRange visibleRange) {
        if (!tableSheet.hasFreez()) {
            lastFreezeX = lastFreezeY = 0;
            return;
        }

        int hRect = getHeadingRowHeightInPixels();
        int wRect = getHeadingColumnWidthInPixels(visibleRange);

        int w = getWidth();
        int h = getHeight();

        int y = hRect + 2 + getRowY(tableSheet.freezRows());
        int x = wRect + 2 + getColumnX(tableSheet.freezCols());
        theme.setFreezeLineColor(paint);
        canvas.drawLine(0, y - BORDER_HEIGHT, w, y - BORDER_HEIGHT, paint);
        canvas.drawLine(x - BORDER_WIDTH, 0, x - BORDER_WIDTH, h, paint);

        lastFreezeX = x;
        lastFreezeY = y;
    }

    /**
     * Grid lines cover only space beyond the data: each horizontal line runs from where the row's
     * cells end to the right edge, and each vertical line from below the sheet's last row to the
     * bottom. For columns at or past cMax - 1 the vertical line starts right under the headings.
     */
    private void drawGridLines(Canvas canvas, Paint paint, TableRange visibleRange) {
        if (tableSheet != null && !tableSheet.drawGrid()) {
            return;
        }
        int hRect = getHeadingRowHeightInPixels();
        int wRect = getHeadingColumnWidthInPixels(visibleRange);
        int w = getWidth();
        int h = getHeight();

        int rowY = 0;
        int colX = 0;

        int freezR = 0;
        int freezC = 0;
        if (tableSheet.hasFreez()) {
            // Each frozen row of height 0 raises the count of frozen rows scanned by one.
            int skipHiddenRow = 0;
            freezR = tableSheet.freezRows();
            for (int rIndex = 0; rIndex < freezR; rIndex++) {
                int rH = getRowHeightInPixels(rIndex);
                if (rH == 0) {
                    skipHiddenRow++;
                }
            }
            freezR = freezR + skipHiddenRow;

            // Frozen row lines are measured from the unscrolled top, and lines above freezScrollY
            // are skipped.
            rowY = getRowY(0) + hRect + 2;
            for (int r = 0; r < freezR; r++) {
                int xPosColEnd;
                HSSFRow row = tableSheet.getRowAt(r);
                if (row != null) {
                    xPosColEnd = getColumnX(row.getLastCellNum());
                    xPosColEnd -= scrollX;
                } else {
                    xPosColEnd = -scrollX;
                }
                int h1 = getRowHeightInPixels(r);
                rowY = rowY + h1 + BORDER_HEIGHT;
                if (rowY < freezScrollY) continue;
                theme.setCellBorderStyle(paint);
                canvas.drawLine(wRect + 2 + xPosColEnd, rowY - BORDER_HEIGHT, w, rowY - BORDER_HEIGHT, paint);
            }
        }

        int firstRow = visibleRange.firstRow - 1;
        if (firstRow < 0) firstRow = 0;

        if (firstRow < freezR)
            firstRow = freezR;
        // clip_y holds the bottom of the frozen rows (0 without panes); scrolled lines above it
        // are skipped so they never cross the frozen band.
        int clip_y = rowY;
        rowY = hRect + 2 + getRowY(firstRow) - scrollY;
        for (int r = firstRow; r <= visibleRange.lastRow; r++) {
            int xPosColEnd;
            HSSFRow row = tableSheet.getRowAt(r);
            if (row != null) {
                xPosColEnd = getColumnX(row.getLastCellNum());
                xPosColEnd -= scrollX;
            } else {
                xPosColEnd = -scrollX;
            }
            int h1 = getRowHeightInPixels(r);
            rowY = rowY + h1 + BORDER_HEIGHT;
            theme.setCellBorderStyle(paint);
            if (rowY < clip_y) continue;
            canvas.drawLine(wRect + 2 + xPosColEnd, rowY - BORDER_HEIGHT, w, rowY - BORDER_HEIGHT, paint);
        }

        if (tableSheet.hasFreez()) {
            freezC = tableSheet.freezCols();
            colX = getColumnX(0) + wRect + 2;
            for (int c = 0; c < freezC; c++) {
                int cMax = tableSheet.getAbsoluteMaxNumColumns();
                int rMax = tableSheet.getAbsoluteMaxNumRows();
                // Columns at or beyond the sheet's last used column get a full-height line
                // starting under the headings.
                if (c >= cMax - 1) {
                    rowY = hRect + 2;
                } else {
                    rowY = hRect + 2 + getRowY(rMax) - scrollY;
                }

                int w1 = getColumnWidthInPixels(c);
                colX = colX + w1 + BORDER_WIDTH;

                if (colX < freezScrollX) continue;
                theme.setCellBorderStyle(paint);
                canvas.drawLine(colX - BORDER_WIDTH, rowY, colX - BORDER_WIDTH, h, paint);
            }
        }
        int firstCol = visibleRange.firstColumn;
        if (firstCol < freezC)
            firstCol = freezC;
        // clip_x plays the same role for vertical lines: scrolled lines left of the frozen columns
        // are skipped.
        int clip_x = colX;
        colX = wRect + 2 + getColumnX(firstCol) - scrollX;
        for (int c = firstCol; c <= visibleRange.lastColumn; c++) {
            int cMax = tableSheet.getAbsoluteMaxNumColumns();
            int rMax = tableSheet.getAbsoluteMaxNumRows();
            if (c >= cMax - 1) {
                rowY = hRect + 2;
            } else {
                rowY = hRect + 2 + getRowY(rMax) - scrollY;
            }
            int w1 = getColumnWidthInPixels(c);
            colX = colX + w1 + BORDER_WIDTH;
            theme.setCellBorderStyle(paint);
            if (colX < clip_x) continue;
            canvas.drawLine(colX - BORDER_WIDTH, rowY, colX - BORDER_WIDTH, h, paint);
        }
    }

    /**
     * Draws row numbers down the left and column letters across the top, with frozen ones at fixed
     * positions and scrolled ones offset by scroll and clipped past the split. When
     * selectionVisible is set, the active cell's headings are then highlighted, and the blank
     * corner square is drawn last.
     */
    private void drawHeaders(Canvas canvas, Paint paint, TableRange visibleRange) {
        HeadingCellDrawer headingDrawer = new HeadingCellDrawer(theme);

        int hRect = getHeadingRowHeightInPixels();
        int wRect = getHeadingColumnWidthInPixels(visibleRange);
        Rect cellRect = new Rect();
        cellRect.left = BORDER_LEFT_SIZE;
        cellRect.right = wRect + BORDER_LEFT_SIZE;

        int freezR = 0;
        int freezC = 0;
        int freezY = hRect + 2;
        int freezX = wRect + 2;

        boolean hasFreez = tableSheet.hasFreez();

        int rowY = hRect + 2;
        if (hasFreez) {
            freezR = tableSheet.freezRows();
            freezY = hRect + 2 + getRowY(tableSheet.freezRows());
        }

        // Frozen rows are drawn one per pass; the first unfrozen index enters the inner loop,
        // which draws the remaining rows up to lastRow, leaving rIndex past lastRow so the outer
        // loop ends.
        for (int rIndex = 0; rIndex <= visibleRange.lastRow; rIndex++) {
            if (rIndex < freezR) {
                int h1 = getRowHeightInPixels(rIndex);
                cellRect.top = rowY;
                cellRect.bottom = rowY + h1;

                // draw heading
                String name = getRowName(rIndex);
                boolean selectedHeading = selectionVisible && selection.isHeaderSelectedRow(rIndex);
                headingDrawer.setHeadingName(name, true, selectedHeading);
                headingDrawer.draw(canvas, paint, cellRect, this);
                theme.setHeadingBorderStyle(paint);
                canvas.drawRect(0, cellRect.top - 1, wRect + BORDER_RIGHT_SIZE, cellRect.bottom, paint);

                rowY += h1 + BORDER_BOTTOM_SIZE;
            } else {
                // Scrolled row headings start at the first unfrozen row rather than at
                // visibleRange.firstRow; rows whose bottom lies above freezY are passed over by
                // the test below.
                rowY -= scrollY;
                if (rIndex < freezR) {
                    rIndex = freezR;
                    rowY = hRect + 2 + getRowY(rIndex) - scrollY;
                }

                for (; rIndex <= visibleRange.lastRow; rIndex++) {
                    int hLine = getRowHeightInPixels(rIndex);
                    cellRect.top = rowY;
                    cellRect.bottom = rowY + hLine;

                    // A heading that straddles the split is clipped to start at freezY so it does
                    // not cover the frozen headings.
                    if (cellRect.bottom >= freezY) {
                        if (cellRect.top < freezY) {
                            Rect clipRect = new Rect();
                            clipRect.left = cellRect.left - 1;
                            clipRect.right = cellRect.right + 1;
                            clipRect.top = freezY;
                            clipRect.bottom = getHeight() + hRect;
                            canvas.clipRect(clipRect, Region.Op.REPLACE);
                        }

                        // draw heading
                        String name = getRowName(rIndex);
                        boolean selectedHeading = selectionVisible && selection.isHeaderSelectedRow(rIndex);
                        headingDrawer.setHeadingName(name, true, selectedHeading);
                        headingDrawer.draw(canvas, paint, cellRect, this);
                        theme.setHeadingBorderStyle(paint);
                        canvas.drawRect(0, rowY - 1, wRect + BORDER_RIGHT_SIZE, rowY + hLine, paint);
                    }

                    rowY = cellRect.bottom + BORDER_BOTTOM_SIZE;
                }

                canvas.clipRect(viewClipRect, Region.Op.REPLACE);
            }
        }

        cellRect.top = BORDER_TOP_SIZE;
        cellRect.bottom = hRect + BORDER_TOP_SIZE;

        int colX = wRect + 2;
        if (hasFreez) {
            freezC = tableSheet.freezCols();
            freezX = wRect + 2 + getColumnX(freezC);
        }

        boolean scrolledColumnsDrawn = false;
        // Unlike rows, scrolled column headings start at visibleRange.firstColumn, with x taken
        // from getColumnX minus scrollX.
        for (int cIndex = 0; cIndex <= visibleRange.lastColumn; cIndex++) {
            if (cIndex < freezC) {
                int w1 = getColumnWidthInPixels(cIndex);
                cellRect.left = colX;
                cellRect.right = colX + w1;

                // draw heading
                String name = getColumnName(cIndex);
                boolean selectedHeading = selectionVisible && selection.isHeaderSelectedCol(cIndex);
                headingDrawer.setHeadingName(name, false, selectedHeading);
                headingDrawer.draw(canvas, paint, cellRect, this);
                theme.setHeadingBorderStyle(paint);
                canvas.drawRect(cellRect.left, 0, cellRect.right + 1, hRect + 1, paint);

                colX += w1 + 1;
            } else {
                cIndex = visibleRange.firstColumn;
                if (cIndex < freezC) {
                    cIndex = freezC;
                }
                colX = wRect + 2 + getColumnX(cIndex) - scrollX;
                for (; cIndex <= visibleRange.lastColumn; cIndex++) {
                    int wLine = getColumnWidthInPixels(cIndex);
                    cellRect.left = colX;
                    cellRect.right = colX + wLine;

                    if (cellRect.right >= freezX) {
                        if (cellRect.left < freezX) {
                            Rect clipRect = new Rect();
                            clipRect.left = freezX;
                            clipRect.right = getWidth() + wRect + 1;
                            clipRect.top = cellRect.top - 1;
                            clipRect.bottom = cellRect.bottom + 1;
                            canvas.clipRect(clipRect, Region.Op.REPLACE);
                        }

                        // draw heading
                        String name = getColumnName(cIndex);
                        boolean selectedHeading = selectionVisible && selection.isHeaderSelectedCol(cIndex);
                        headingDrawer.setHeadingName(name, false, selectedHeading);
                        headingDrawer.draw(canvas, paint, cellRect, this);
                        theme.setHeadingBorderStyle(paint);
                        canvas.drawRect(colX - 1, 0, colX + wLine, hRect + BORDER_HEIGHT, paint);
                    }

                    colX = cellRect.right + BORDER_WIDTH;
                }
                canvas.clipRect(viewClipRect, Region.Op.REPLACE);

                scrolledColumnsDrawn = true;
                break;
            }
        }

        // the selection marks and the corner square are drawn only after the scrolled columns
        if (!scrolledColumnsDrawn) {
            return;
        }

        if (selectionVisible) {
            // Screen box of the active cell; with panes the part hidden under the frozen band is
            // cut off. Example: top 100, h 20, freezY 110 gives h 10 and top 110, while a cell
            // ending at or above freezY gets h 0 and no row highlight.
            int left = getColumnX(selection.selCol) - scrollX + wRect + 2;
            int top = getRowY(selection.selRow) - scrollY + hRect + 2;
            int h = getRowHeightInPixels(selection.selRow);
            int w1 = getColumnWidthInPixels(selection.selCol);

            if (hasFreez) {
                if (freezY > top) {
                    if (top + h <= freezY) {
                        h = 0;
                    } else {
                        h -= freezY - top;
                        top = freezY;
                    }
                }

                if (freezX > left) {
                    if (left + w1 <= freezX) {
                        w1 = 0;
                    } else {
                        w1 -= freezX - left;
                        left = freezX;
                    }
                }
            }

            theme.setSelectedHeadingBorderStyle(paint);
            if (h > 0) {
                canvas.drawRect(0, top - BORDER_TOP_SIZE, wRect + BORDER_RIGHT_SIZE, top + h, paint);
            }

            if (w1 > 0) {
                canvas.drawRect(left - BORDER_LEFT_SIZE, 0, left + w1, hRect + BORDER_HEIGHT, paint);
            }
        }

        // Last heading square
        theme.setHeadingBorderStyle(paint);
        // The corner square is drawn last so it covers heading ends that scrolled under it.
        canvas.drawRect(0, 0, wRect + BORDER_RIGHT_SIZE, hRect + BORDER_HEIGHT, paint);
        cellRect.left = BORDER_LEFT_SIZE;
        cellRect.right = wRect + BORDER_RIGHT_SIZE;
        cellRect.top = BORDER_TOP_SIZE;
        cellRect.bottom = hRect + BORDER_HEIGHT;
        // draw heading
        headingDrawer.setHeadingName(null, false, false);
        headingDrawer.draw(canvas, paint, cellRect, this);

        canvas.clipRect(viewClipRect, Region.Op.REPLACE);
    }

    /**
     * Draws the moving resize line at oldY or oldX only while a row or column candidate is set
     * (index 0 or above).
     */
    private void drawResizeLines(Canvas canvas, Paint paint, TableRange visibleRange) {
        if (rowToResize >= 0) {
            theme.setFreezeLineColor(paint);
            int w = getWidth();
            canvas.drawLine(0, oldY - BORDER_HEIGHT, w, oldY - BORDER_HEIGHT, paint);
        }
        if (columnToResize >= 0) {
            theme.setFreezeLineColor(paint);
            int h = getHeight();
            canvas.drawLine(oldX - BORDER_WIDTH, 0, oldX - BORDER_WIDTH, h, paint);
        }
    }

    /**
     * Draws one row's cell content and returns the y where the next row starts (top + height + 1).
     * Text may overflow into following blank cells: for each drawn cell, the drawers of the blank
     * run after it are called first, then the cell is drawn with its clip widened to the end of
     * that run. Afterwards, a right-aligned cell further right is drawn too.
     */
    private int drawRow(int rIndex, Canvas canvas, Paint paint, TableRange visibleRange, int screenWidth, int hRect, int wRect, Rect cellRect, Rect clipRect, int rowY, int freezY, int freezColX) {
        int h = getRowHeightInPixels(rIndex);

        int rEnd = rowY + h + BORDER_HEIGHT;
        cellRect.top = rowY;
        cellRect.bottom = rowY + h;
        clipRect.top = rowY - BORDER_HEIGHT;
        clipRect.bottom = rowY + h + BORDER_HEIGHT;
        // Scrolled rows may not paint above freezY, the bottom of the frozen rows.
        if (clipRect.top < freezY) {
            clipRect.top = freezY;
        }
        int freezC = -1;
        if (tableSheet.hasFreez()) {
            freezC = tableSheet.freezCols();
        }

        int colIndex = visibleRange.firstColumn;
        // start a merged area at its first column
        HSSFCell white = tableSheet.getCellAt(rIndex, colIndex);
        if (white != null && white.GetMerge() != null && rIndex == white.GetMerge().getFirstRow()) {
            colIndex = white.GetMerge().getFirstColumn();
        }
        // A row lying wholly inside the frozen band draws nothing.
        if (clipRect.bottom >= freezY) {
            boolean isFreezRange = false;
            int bcount = 0;
            // step back over blank cells so that text overflowing from the left is drawn
            for (; (colIndex > 0) && tableSheet.isCellBlank(rIndex, colIndex) && (bcount < 80); colIndex--, bcount++) {
            }

            int colX;
            // With frozen columns, drawing restarts at column 0 whatever the step back found,
            // since the frozen columns come first.
            if (freezC > 0) {
                isFreezRange = true;
                colIndex = 0;
                colX = getColumnX(0) + 2 + wRect;
            } else {
                colX = getColumnX(colIndex) + 2 - scrollX - freezScrollX + wRect;
            }

            clipRect.left = colX;
            // A scrolled cell may not paint left of freezColX, the screen edge of the frozen
            // columns.
            if (colIndex >= freezC && freezColX > clipRect.left) {
                clipRect.left = freezColX;
            }
            boolean hasNextColumn = true;
            boolean needRestore = false;
            HSSFRow currentRow = tableSheet.getRowAt(rIndex);
            while (hasNextColumn) {
                int w1 = getColumnWidthInPixels(colIndex);
                // hasNextColumn is computed before drawing, so the first column past lastColumn is
                // still drawn once, covering text that overflows back into view.
                hasNextColumn = colIndex <= visibleRange.lastColumn;
                clipRect.right = screenWidth;
                // The clip is replaced and then intersected with viewClipRect so no cell paints
                // outside the cell area.
                canvas.clipRect(clipRect, Region.Op.REPLACE);
                canvas.clipRect(viewClipRect);

                // following blank cells let the text of this cell overflow into them
                int nextColIndex = colIndex + 1;
                int nextColX = colX + w1 + 1;
                for (; nextColIndex <= visibleRange.lastColumn && tableSheet.isCellBlank(currentRow, nextColIndex)
                        && (!isFreezRange || nextColIndex < freezC); nextColIndex++) {
                    // In the scrolled range, a blank run that starts left of the view jumps to the
                    // first visible column and its screen x.
                    if (!isFreezRange && nextColIndex < visibleRange.firstColumn) {
                        nextColIndex = visibleRange.firstColumn;
                        nextColX = getColumnX(nextColIndex) + wRect + 2 - scrollX - freezScrollX;
                    }
                    // After the merged-area cell that started left of the split is drawn, the run
                    // stops at once so the loop can return to the visible columns.
                    if (needRestore) {
                        break;
                    }
                    cellRect.left = nextColX;
                    cellRect.right = getColumnWidthInPixels(nextColIndex) + nextColX;
                    if (cellRect.right >= 0 || cellRect.left < screenWidth) {
                        CellDrawer blankDrawer = tableSheet.getCellDrawer(currentRow, rIndex, nextColIndex, theme, unitConverter);
                        if (blankDrawer != null) {
                            blankDrawer.draw(canvas, paint, cellRect, this);
                        }
                    }
                    nextColX = cellRect.right + 1;
                }

                cellRect.left = colX;
                cellRect.right = colX + w1;
                // The clip ends where the blank run ends, letting this cell's text spill over the
                // blanks.
                clipRect.right = nextColX;

                if (clipRect.right >= clipRect.left) {
                    CellDrawer cellDrawer = tableSheet.getCellDrawer(currentRow, rIndex, colIndex, theme, unitConverter);
                    if (cellDrawer != null) {
                        canvas.clipRect(clipRect, Region.Op.REPLACE);
                        canvas.clipRect(viewClipRect);
                        cellDrawer.draw(canvas, paint, cellRect, this);
                    }
                }

                // The next clip begins at this cell's own right edge, so a later cell may paint
                // back into the blank run between them.
                clipRect.left = colX + w1;
                colX = nextColX;
                colIndex = nextColIndex;
                if (needRestore) {
                    colIndex = visibleRange.firstColumn;
                    if (colIndex < freezC) {
                        colIndex = freezC;
                    }
                    needRestore = false;
                    colX = getColumnX(colIndex) - scrollX + wRect + 2;
                    clipRect.left = colX;
                }

                if (isFreezRange && nextColIndex >= freezC) {
                    // leaving the frozen columns: continue with the scrolled ones
                    isFreezRange = false;
                    colIndex = visibleRange.firstColumn;
                    if (colIndex < freezC) {
                        colIndex = freezC;
                    }
                    // If the first scrolled cell lies in a merged area, drawing starts at its
                    // first column and needRestore brings the loop back to the visible columns
                    // after that cell.
                    HSSFCell white2 = tableSheet.getCellAt(rIndex, colIndex);
                    if (white2 != null && white2.GetMerge() != null && rIndex == white2.GetMerge().getFirstRow()) {
                        colIndex = white2.GetMerge().getFirstColumn();
                        needRestore = true;
                    }
                    colX = getColumnX(colIndex) - scrollX + wRect + 2;
                    clipRect.left = colX;
                }
                if (colIndex >= freezC && freezColX > clipRect.left) {
                    clipRect.left = freezColX;
                }
            }
            // The look-ahead runs to the sheet's last column, or 40 columns past the current one
            // if that is further.
            int lastcol = tableSheet.getAbsoluteMaxNumColumns();
            if (lastcol <= colIndex + 40) {
                lastcol = colIndex + 40;
            }
            int c = colIndex;
            for (; c <= lastcol && tableSheet.isCellBlank(currentRow, c); c++) {
            }
            if (c > lastcol)
                return rEnd;

            HSSFCell last_cell = tableSheet.getCellAt(rIndex, c);
            if (last_cell == null)
                return rEnd;

            HSSFCellStyle celstyle = last_cell.getCellStyle();
            if (celstyle == null)
                return rEnd;

            // Only a right-aligned cell can spread left into the view, so other alignments end the
            // row here.
            if (HSSFStyleGetter.getAlignment(celstyle) != HSSFCellStyle.ALIGN_RIGHT)
                return rEnd;

            colX = getColumnX(c) - scrollX + wRect + 2;
            cellRect.left = colX;
            cellRect.right = getColumnWidthInPixels(c) + colX;
            clipRect.right = cellRect.right;
            // The clip runs from the left of the cell area to the cell's right edge, leaving room
            // for right-aligned text that extends left.
            clipRect.left = viewClipRect.left + wRect + 2;
            CellDrawer cellDrawer = tableSheet.getCellDrawer(currentRow, rIndex, c, theme, unitConverter);
            if (cellDrawer == null)
                return rEnd;

            if (clipRect.right < clipRect.left)
                return rEnd;

            canvas.clipRect(clipRect, Region.Op.REPLACE);
            canvas.clipRect(viewClipRect);
            cellDrawer.draw(canvas, paint, cellRect, this);
        }
        return rEnd;
    }

    /**
     * Fills each visible cell of a row with its drawer's background and returns the next row's
     * top. Rows ending above freezY are skipped; with panes the frozen columns fill first from
     * column 0, then x jumps to the scrolled position and xLeft keeps scrolled cells right of the
     * frozen columns.
     */
    private int drawRowBackground(int rIndex, Canvas canvas, Paint paint, TableRange visibleRange, int hRect, int wRect, int rowTop, Rect cellRect, Rect clipRect, int screenWidth, int freezY) {
        int h = getRowHeightInPixels(rIndex);
        cellRect.top = rowTop;
        cellRect.bottom = rowTop + h;
        clipRect.top = rowTop - BORDER_HEIGHT;
        clipRect.bottom = rowTop + h + BORDER_HEIGHT;
        // The whole row lies inside the frozen band: no fill, but the next row's top is still
        // returned.
        if (clipRect.bottom < freezY) {
            return rowTop + h + BORDER_HEIGHT;
        }

        if (clipRect.top < freezY) {
            clipRect.top = freezY;
        }

        int freezC = -1;
        if (tableSheet.hasFreez()) {
            freezC = tableSheet.freezCols();
        }

        int x;
        int c = visibleRange.firstColumn;

        boolean freezRange = false;
        if (freezC <= 0) {
            x = getColumnX(c) - scrollX + wRect + 2;
        } else {
            freezRange = true;
            c = 0;
            x = getColumnX(0) + wRect + 2;
        }

        clipRect.left = x;
        clipRect.right = screenWidth;

        HSSFRow currentRow = tableSheet.getRowAt(rIndex);
        int xLeft = 0;
        int w1 = getColumnWidthInPixels(c);
        while (true) {
            if (c <= visibleRange.lastColumn && freezRange && c >= freezC) {
                // leaving the frozen columns: continue with the scrolled ones
                freezRange = false;
                if (c < visibleRange.firstColumn) {
                    c = visibleRange.firstColumn;
                }
                xLeft = clipRect.left;
                x = getColumnX(c) - scrollX + wRect + 2;
            }
            if (x + w1 < xLeft && c <= visibleRange.lastColumn) {
                // column is hidden below the frozen area
                x = x + w1 + 1;
                c++;
            } else {
                if (c > visibleRange.lastColumn) {
                    return rowTop + (h + BORDER_HEIGHT);
                }
                clipRect.left = x;
                if (xLeft > clipRect.left) {
                    clipRect.left = xLeft;
                }
                // From API 26 the Region.Op overload of clipRect is deprecated, so the clip is
                // intersected instead; earlier versions replace it.
                if (Build.VERSION.SDK_INT >= 26) {
                    canvas.clipRect(clipRect);
                } else {
                    canvas.clipRect(clipRect, Region.Op.REPLACE);
                }

                w1 = getColumnWidthInPixels(c);
                cellRect.left = x;
                cellRect.right = x + w1;
                CellDrawer backDrawer = tableSheet.getCellDrawer(currentRow, rIndex, c, theme, unitConverter);
                if (backDrawer != null) {
                    backDrawer.drawBackground(canvas, paint, cellRect);
                }
                clipRect.left = x + w1;
                x = x + w1 + 1;
                c++;
            }
            w1 = getColumnWidthInPixels(c);
        }
    }

    /**
     * Fills and outlines the selection. Its bounds are clamped to one row or column beyond the
     * visible range, so very large selections give finite coordinates. With panes, each edge is
     * measured scrolled or unscrolled by the side of the split it lies on; edges under the frozen
     * band are pinned to the split, and nothing is drawn if the box ends up empty.
     */
    private void drawSelection(Canvas canvas, Paint paint, TableRange visibleRange) {
        if (!selectionVisible) {
            return;
        }

        boolean hasFreez = tableSheet.hasFreez();
        int freezR = 0;
        int freezC = 0;
        if (hasFreez) {
            freezR = tableSheet.freezRows();
            freezC = tableSheet.freezCols();
        }

        int top = selection.top;
        if (top < visibleRange.firstRow - 1) {
            top = visibleRange.firstRow - 1;
        }

        int left = selection.left;
        if (left < visibleRange.firstColumn - 1) {
            left = visibleRange.firstColumn - 1;
        }

        int bottom = selection.bottom;
        if (bottom > visibleRange.lastRow + 1) {
            bottom = visibleRange.lastRow + 1;
        }

        int right = selection.right;
        if (right > visibleRange.lastColumn + 1) {
            right = visibleRange.lastColumn + 1;
        }

        // Drawn when the selection meets the visible range, or when it touches frozen columns or
        // rows, which stay on screen whatever the scroll.
        if (selection.isVisible(visibleRange)
                || hasFreez && selection.left < freezC && ((visibleRange.firstRow <= selection.bottom && selection.top <= visibleRange.lastRow) || selection.top < freezR)
                || selection.top < freezR && ((visibleRange.firstColumn <= selection.right && selection.left <= visibleRange.lastColumn) || selection.left < freezC)) {
            int hRect = getHeadingRowHeightInPixels();
            int wRect = getHeadingColumnWidthInPixels(visibleRange);

            int top1 = 0;
            int left1 = 0;
            int bottom1 = 0;
            int right1 = 0;
            // bottom1 and right1 are the top and left edges of the last row and column, so their
            // sizes h1 and w1 are added to reach the far edges.
            int h1 = getRowHeightInPixels(selection.bottom);
            int w1 = getColumnWidthInPixels(selection.right);

            if (!hasFreez) {
                left1 = getColumnX(left) - scrollX + wRect + 2;
                top1 = getRowY(top) - scrollY + hRect + 2;
                right1 = getColumnX(right) - scrollX + wRect + 2;
                bottom1 = getRowY(bottom) - scrollY + hRect + 2;
            } else {
                if (selection.left >= freezC) {
                    left1 = getColumnX(left) - scrollX + wRect + 2;
                } else {
                    left1 = getColumnX(left) + wRect + 2;
                }

                int freezERight = getColumnX(freezC) + wRect + 2;
                if (selection.right >= freezC) {
                    right1 = getColumnX(right) - scrollX + wRect + 2;
                    if (right1 < freezERight && selection.left < freezC) {
                        // The right column scrolled under the frozen columns: its width shrinks by
                        // the hidden part and the edge is pinned to the split. Example: right1
                        // 300, split 320, w1 50 gives w1 30 and right1 320.
                        w1 += right1 - freezERight;
                        right1 = freezERight;
                        if (w1 < 0) {
                            w1 = 0;
                        }
                    }
                } else {
                    right1 = getColumnX(right) + wRect + 2;
                }

                // The right column lies wholly under the frozen band, so it adds no width.
                if (selection.right >= freezC && freezERight > right1 + w1) {
                    w1 = 0;
                }

                if (selection.left >= freezC && freezERight > left1) {
                    left1 = freezERight;
                }

                // Rows are handled exactly like columns, with freezEBottom as the split.
                int freezEBottom = getRowY(freezR) + hRect + 2;
                if (selection.top >= freezR) {
                    top1 = getRowY(top) - scrollY + hRect + 2;
                } else {
                    top1 = getRowY(top) + hRect + 2;
                }

                if (selection.bottom >= freezR) {
                    bottom1 = getRowY(bottom) - scrollY + hRect + 2;
                    if (bottom1 < freezEBottom && selection.top < freezR) {
                        h1 += bottom1 - freezEBottom;
                        bottom1 = freezEBottom;
                        if (h1 < 0) {
                            h1 = 0;
                        }
                    }
                } else {
                    bottom1 = getRowY(bottom) + hRect + 2;
                }

                if (selection.bottom >= freezR && freezEBottom > bottom1 + h1) {
                    h1 = 0;
                }

                if (selection.top >= freezR && freezEBottom > top1) {
                    top1 = freezEBottom;
                }
            }

            // Nothing is left visible, for example when the whole selection scrolled under the
            // frozen panes.
            if (top1 >= bottom1 + h1 || left1 >= right1 + w1) {
                return;
            }

            theme.setSelectedCellLayerStyle(paint);
            canvas.drawRect(left1 - BORDER_LEFT_SIZE, top1 - BORDER_TOP_SIZE, right1 + w1 + BORDER_RIGHT_SIZE, bottom1 + h1 + BORDER_BOTTOM_SIZE, paint);

            theme.setSelectedCellLayerBorderStyle(paint);
            canvas.drawRect(left1 - BORDER_LEFT_SIZE, top1 - BORDER_TOP_SIZE, right1 + w1, bottom1 + h1, paint);
        }
    }

    /**
     * Converts anchor offsets to pixels: dx is in 1024ths of the column width and dy in 256ths of
     * the row height. Example: dx1 512 in a 64-pixel column gives 32, and dy1 128 in a 20-pixel
     * row gives 10.
     */
    private HSSFClientAnchor fixedAnchor(HSSFClientAnchor anchor) {
        int colW1 = getColumnWidthInPixels(anchor.getCol1());
        int rowH1 = getRowHeightInPixels(anchor.getRow1());
        int colW2 = getColumnWidthInPixels(anchor.getCol2());
        int rowH2 = getRowHeightInPixels(anchor.getRow2());

        int dx1 = (int) (colW1 * (anchor.getDx1() / 1024.0f));
        int dy1 = (int) (rowH1 * (anchor.getDy1() / 256.0f));

        int dx2 = (int) (colW2 * (anchor.getDx2() / 1024.0f));
        int dy2 = (int) (rowH2 * (anchor.getDy2() / 256.0f));

        return new HSSFClientAnchor(dx1, dy1, dx2, dy2, anchor.getCol1(), anchor.getRow1(), anchor.getCol2(), anchor.getRow2());
    }

    /**
     * With panes, a drawing that starts or ends left of or above the split's far edge counts as
     * visible, since part of it may show in a frozen pane. Otherwise its unscrolled box must
     * overlap the span from the first to the last visible row and column starts.
     */
    private boolean isDrawingVisible(int startX, int startY, int endX, int endY, TableRange visibleRange) {
        boolean hasFreez = tableSheet.hasFreez();
        if (hasFreez) {
            int freezR = tableSheet.freezRows();
            int freezC = tableSheet.freezCols();
            int hRect = getHeadingRowHeightInPixels();
            int wRect = getHeadingColumnWidthInPixels(visibleRange);

            int rightF = wRect + getColumnX(freezC);
            int bottomF = hRect + getRowY(freezR);

            boolean touchesFreezeArea = endX < rightF || endY < bottomF || startX < rightF || startY < bottomF;
            if (touchesFreezeArea) {
                return true;
            }
        }

        // These are the starts of the edge columns and rows, so a drawing reaching only partway
        // into the last visible column still passes.
        int firstVisibleColumnX = getColumnX(visibleRange.firstColumn);
        int firstVisibleRowY = getRowY(visibleRange.firstRow);
        int lastVisibleColumnX = getColumnX(visibleRange.lastColumn);
        int lastVisibleRowY = getRowY(visibleRange.lastRow);

        // include the scroll view end limits
        if (firstVisibleColumnX == lastVisibleColumnX) {
            lastVisibleColumnX += getRight();
        }
        if (firstVisibleRowY == lastVisibleRowY) {
            lastVisibleRowY += getBottom();
        }

        return startX <= lastVisibleColumnX && startY <= lastVisibleRowY
                && endX >= firstVisibleColumnX && endY >= firstVisibleRowY;
    }

    /**
     * Rebuilds mCharts and mPictures from the sheet's drawing patriarch in child order; simple
     * shapes of type 5 are kept as charts, and every simple shape's type is logged.
     */
    private void getChartsAndPictures() {
        mCharts.clear();
        mPictures.clear();

        HSSFSheet sh = tableSheet.getSheet();
        HSSFPatriarch patriarch = sh.getDrawingPatriarch();
        if (patriarch != null) {
            List<HSSFShape> shapes = patriarch.getChildren();

            for (Iterator<HSSFShape> it = shapes.iterator(); it.hasNext(); ) {
                HSSFShape shape = it.next();

                if (shape instanceof HSSFSimpleShape) {
                    HSSFSimpleShape simShape = (HSSFSimpleShape) shape;
                    if (simShape.getShapeType() == 5) { // chart
                        mCharts.add(simShape);
                    } else if (simShape.getShapeType() == 1) {
                        Log.e("sheetsoft excel", "OBJECT_TYPE_LINE");
                    } else if (simShape.getShapeType() == 2) {
                        Log.e("sheetsoft excel", "OBJECT_TYPE_RECTANGLE");
                    } else if (simShape.getShapeType() == 3) {
                        Log.e("sheetsoft excel", "OBJECT_TYPE_OVAL");
                    }
                    Log.e("sheetsoft excel", "SHAPE TYPE=" + simShape.getShapeType());
                }

                if (shape instanceof HSSFPicture) {
                    HSSFPicture pic = (HSSFPicture) shape;
                    mPictures.add(pic);
                }
            }
        }
    }

    /**
     * Pairs the i-th chart record with the i-th chart shape, stopping when either list runs out,
     * and draws the visible ones with the shared excelChart. With panes each chart is drawn four
     * times, once per pane, each with its own clip and with scroll applied only along the axes
     * where that pane scrolls.
     */
    private void drawCharts(Canvas canvas, Paint paint, TableRange visibleRange) {
        HSSFSheet sheet = tableSheet.getSheet();
        if (sheet == null) return;

        ArrayList<HSSFChart2> charts = sheet.getCharts();
        if (charts == null || charts.size() == 0) {
            return;
        }

        for (int i = 0; i < charts.size(); i++) {
            if (i >= mCharts.size())
                break;

            HSSFSimpleShape simShape = mCharts.get(i);
            HSSFClientAnchor anchor = (HSSFClientAnchor) simShape.getAnchor();
            HSSFChart2 chart = sheet.getChart(i);
            // The chart receives the shape's anchor before fixedAnchor converts it to pixels.
            chart.setAnchor(anchor);

            anchor = fixedAnchor(anchor);

            int col1 = anchor.getCol1();
            int row1 = anchor.getRow1();
            int dx1 = anchor.getDx1();
            int dy1 = anchor.getDy1();
            int col2 = anchor.getCol2();
            int row2 = anchor.getRow2();
            int dx2 = anchor.getDx2();
            int dy2 = anchor.getDy2();
            int x0 = getHeadingColumnWidthInPixels(visibleRange);
            int y0 = getHeadingRowHeightInPixels();

            // Unscrolled content coordinates that include the heading offsets; each pane subtracts
            // scroll as it needs.
            int drawingStartX = getColumnX(col1) + x0 + dx1;
            int drawingStartY = getRowY(row1) + y0 + dy1;
            int drawingEndX = getColumnX(col2) + x0 + dx2;
            int drawingEndY = getRowY(row2) + y0 + dy2;

            boolean isDrawable = isDrawingVisible(drawingStartX, drawingStartY, drawingEndX, drawingEndY, visibleRange);
            if (!isDrawable) {
                continue;
            }

            excelChart.init(getWorkBook(), chart, getSheetIndex());
            boolean hasFreez = tableSheet.hasFreez();
            if (!hasFreez) {
                Rect clip = new Rect(x0, y0, getWidth(), getHeight());
                canvas.clipRect(clip, Region.Op.REPLACE);
                Rect r = new Rect(drawingStartX - scrollX, drawingStartY - scrollY, drawingEndX - scrollX, drawingEndY - scrollY);
                excelChart.setBounds(r);
                excelChart.draw(canvas);
            } else {
                int freezR = tableSheet.freezRows();
                int freezC = tableSheet.freezCols();
                int hRect = getHeadingRowHeightInPixels();
                int wRect = getHeadingColumnWidthInPixels(visibleRange);

                int rightF = wRect + getColumnX(freezC);
                int bottomF = hRect + getRowY(freezR);

                Rect clip = new Rect(wRect, hRect, rightF, bottomF);
                canvas.clipRect(clip, Region.Op.REPLACE);
                Rect r = new Rect(drawingStartX, drawingStartY, drawingEndX, drawingEndY);
                excelChart.setBounds(r);
                excelChart.draw(canvas);

                clip = new Rect(rightF, hRect, getWidth(), bottomF);
                canvas.clipRect(clip, Region.Op.REPLACE);
                r = new Rect(drawingStartX - scrollX, drawingStartY, drawingEndX - scrollX, drawingEndY);
                excelChart.setBounds(r);
                excelChart.draw(canvas);

                clip = new Rect(wRect, bottomF, rightF, getHeight());
                canvas.clipRect(clip, Region.Op.REPLACE);
                r = new Rect(drawingStartX, drawingStartY - scrollY, drawingEndX, drawingEndY - scrollY);
                excelChart.setBounds(r);
                excelChart.draw(canvas);

                clip = new Rect(rightF, bottomF, getWidth(), getHeight());
                canvas.clipRect(clip, Region.Op.REPLACE);
                r = new Rect(drawingStartX - scrollX, drawingStartY - scrollY, drawingEndX - scrollX, drawingEndY - scrollY);
                excelChart.setBounds(r);
                excelChart.draw(canvas);

                canvas.clipRect(viewClipRect, Region.Op.REPLACE);
            }
        }
    }

    /**
     * Decodes and draws each picture that meets the view. WMF and EMF data go through
     * MFConverterImpl at the size it reports; other formats are decoded with BitmapFactory,
     * subsampled toward the target size and then scaled to the anchor box. With panes four clipped
     * copies are drawn, like charts.
     */
    private void drawPictures(Canvas canvas, Paint paint, TableRange visibleRange) {
        if (mPictures.size() == 0) {
            return;
        }

        for (int i = 0; i < mPictures.size(); i++) {
            HSSFPicture pic = mPictures.get(i);
            HSSFClientAnchor anchor = (HSSFClientAnchor) pic.getAnchor();
            // Quick reject first, so pictures far off screen are never decoded.
            Rect rDraw = computeAnchorBounds(anchor, m_arrRH, m_arrCW);
            rDraw.offset(getHeadingColumnWidthInPixels(visibleRange), getHeadingRowHeightInPixels());
            // Quick reject uses the scrolled screen bounds, joined with the unscrolled ones when panes are frozen.
            Rect rReject = new Rect(rDraw);
            rReject.offset(-scrollX, -scrollY);
            if (tableSheet.hasFreez()) {
                rReject.union(rDraw);
            }
            if (canvas.quickReject(new RectF(rReject), Canvas.EdgeType.BW)) continue;

            HSSFPictureData hssfPicData = pic.getPictureData();

            anchor = fixedAnchor(anchor);

            int col1 = anchor.getCol1();
            int row1 = anchor.getRow1();
            int dx1 = anchor.getDx1();
            int dy1 = anchor.getDy1();
            int col2 = anchor.getCol2();
            int row2 = anchor.getRow2();
            int dx2 = anchor.getDx2();
            int dy2 = anchor.getDy2();
            int x0 = getHeadingColumnWidthInPixels(visibleRange);
            int y0 = getHeadingRowHeightInPixels();

            float left = getColumnX(col1) + x0 + dx1;
            float right = getColumnX(col2) + x0 + dx2;
            float top = getRowY(row1) + y0 + dy1;
            float bottom = getRowY(row2) + y0 + dy2;

            if (!isDrawingVisible((int) left, (int) top, (int) right, (int) bottom, visibleRange)) continue;

            byte[] pictureArray = hssfPicData.getData();

            ByteArrayInputStream inputstream = new ByteArrayInputStream(pictureArray);

            Bitmap bitmap = null;
            switch (hssfPicData.getFormat()) {
                case HSSFWorkbook.PICTURE_TYPE_WMF:
                case HSSFWorkbook.PICTURE_TYPE_EMF:
                    try {
                        MFConverterImpl mfconverter = new MFConverterImpl(inputstream);
                        Rect rect = mfconverter.getSize();
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        // A fresh Options has inJustDecodeBounds off and no sample size, so the
                        // converter's reported size is used as the bitmap size.
                        if (rect.width() != 0 && rect.height() != 0 || options.inJustDecodeBounds) {
                            options.outWidth = rect.width();
                            options.outHeight = rect.height();
                        }

                        if (!options.inJustDecodeBounds) {
                            int width = options.outWidth;
                            int height = options.outHeight;
                            if (options.inSampleSize > 1) {
                                width /= options.inSampleSize;
                                height /= options.inSampleSize;
                            }

                            // Any exception from the converter leaves bitmap null and the picture
                            // is skipped.
                            bitmap = mfconverter.getBitmap(width, height, new WMFDataImpl(options, context.getResources().getDisplayMetrics().ydpi));
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    int picWidth = (int) (right - left);
                    int picHeight = (int) (bottom - top);
                    if (picWidth > 0 && picHeight > 0) {
                        BitmapFactory.Options optionsPic = new BitmapFactory.Options();
                        // The first decode reads only the image size; the second decodes with the
                        // inSampleSize chosen for the target box.
                        optionsPic.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(pictureArray, 0, pictureArray.length, optionsPic);
                        optionsPic.inSampleSize = calculateInSampleSize(optionsPic, picWidth, picHeight);
                        optionsPic.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(pictureArray, 0, pictureArray.length, optionsPic);
                    } else {
                        // A box with no positive width or height is decoded at full size, but the
                        // scaling step below then draws nothing.
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        bitmap = BitmapFactory.decodeByteArray(pictureArray, 0, pictureArray.length, options);
                    }
                    break;
            }

            if (bitmap != null) {
                Bitmap bmp = null;

                // The bitmap is scaled to the anchor box; a box that is zero wide or high gives no
                // scaled bitmap and no drawing.
                if ((int) (bottom - top) != 0 && (int) (right - left) != 0) {
                    bmp = Bitmap.createScaledBitmap(bitmap, (int) (right - left), (int) (bottom - top), true);
                }

                boolean hasFreez = tableSheet.hasFreez();
                if (bmp != null) {
                    if (!hasFreez) {
                        Rect clip = new Rect(getHeadingColumnWidthInPixels(visibleRange), getHeadingRowHeightInPixels(), getWidth(), getHeight());
                        canvas.clipRect(clip);
                        canvas.drawBitmap(bmp, left - scrollX, top - scrollY, paint);
                    } else {
                        int freezR = tableSheet.freezRows();
                        int freezC = tableSheet.freezCols();
                        int hh = getHeadingRowHeightInPixels();
                        int ww = getHeadingColumnWidthInPixels(visibleRange);

                        int rightF = ww + getColumnX(freezC);
                        int bottomF = hh + getRowY(freezR);

                        Rect clip = new Rect(ww, hh, rightF, bottomF);
                        canvas.clipRect(clip);
                        canvas.drawBitmap(bmp, left, top, paint);

                        clip = new Rect(rightF, hh, getWidth(), bottomF);
                        canvas.clipRect(clip, Region.Op.REPLACE);
                        canvas.drawBitmap(bmp, left - scrollX, top, paint);

                        clip = new Rect(ww, bottomF, rightF, getHeight());
                        canvas.clipRect(clip, Region.Op.REPLACE);
                        canvas.drawBitmap(bmp, left, top - scrollY, paint);

                        clip = new Rect(rightF, bottomF, getWidth(), getHeight());
                        canvas.clipRect(clip, Region.Op.REPLACE);
                        canvas.drawBitmap(bmp, left - scrollX, top - scrollY, paint);

                        canvas.clipRect(viewClipRect, Region.Op.REPLACE);
                    }
                }
            }
        }
    }

    /**
     * Divides both image dimensions by the larger requested dimension, rounds, and uses the larger
     * ratio; images that fit the request stay at 1. Example: image 2000x1000, request 400x300:
     * divisor 400, ratios 5 and 3 (2.5 rounds to 3), so the result is 5.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // ratios against the larger requested dimension; the larger ratio is used
            final int widthHorizontal = reqHeight > reqWidth ? reqHeight : reqWidth;
            final int heightRatio = Math.round((float) height / (float) widthHorizontal);
            final int widthRatio = Math.round((float) width / (float) widthHorizontal);

            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Returns the column at content x by summing widths plus one border. Example without panes and
     * 64-pixel columns: x 100 sums to 65, then 130, stopping at count 2, so column 1, which spans
     * 65 to 129; x 0 gives column 0.
     */
    private int findColumnByX(int x) {
        int c;
        if (tableSheet.hasFreez()) {
            int freezC = tableSheet.freezCols();
            int freezeX = 0;
            for (int colIndex = 0; colIndex < freezC; colIndex++) {
                freezeX += (1 + getColumnWidthInPixels(colIndex));
            }

            // With panes, an x inside the frozen width maps to freezC, the first scrolled column;
            // beyond it the column is found from column 0 as usual.
            if (freezeX < x) {
                freezeX = 0;
                for (c = 0; freezeX < x; c++) {
                    freezeX += (1 + getColumnWidthInPixels(c));
                }
                if (c != 0) {
                    c -= 1;
                }
            } else {
                c = freezC;
            }
        } else {
            int dx = 0;
            int c1;
            for (c1 = 0; dx < x; ++c1) {
                dx = dx + getColumnWidthInPixels(c1) + BORDER_LEFT_SIZE;
            }
            c = c1;
            if (c != 0) {
                c -= 1;
            }
        }

        return c;
    }

    // also marks a column border near the touch point as the column to resize
    private int findColumnByXScrollAware(int xx) {
        int c;
        int x;
        // Frozen columns are matched at screen x, later columns after adding scrollX. While
        // columnToResize is -1, the first border within RESIZE_AREA and within half of the
        // adjoining column becomes the candidate. Example: border at 65, touch at 60: distance -5,
        // so column 0 is chosen with offset -5.
        if (tableSheet.hasFreez()) {
            int freezC = tableSheet.freezCols();
            int freezeX = 0;
            int freezeX1 = xx;
            c = 0;
            while (c < freezC) {
                freezeX += (1 + getColumnWidthInPixels(c));
                if ((freezeX1 - freezeX) > 0 && Math.abs(freezeX1 - freezeX) <= getColumnWidthInPixels(c + 1) / 2 && Math.abs(freezeX1 - freezeX) <= RESIZE_AREA && columnToResize == -1
                        || (freezeX1 - freezeX) < 0 && Math.abs(freezeX1 - freezeX) <= getColumnWidthInPixels(c) / 2 && Math.abs(freezeX1 - freezeX) <= RESIZE_AREA && columnToResize == -1) {
                    resizeOffsetToColumn = freezeX1 - freezeX;
                    columnToResize = c;
                }
                c++;

                if (freezeX >= freezeX1) {
                    break;
                }
            }

            // Past the frozen columns, positions are compared in scrolled content space.
            xx = xx + scrollX;
            while (freezeX < xx) {
                freezeX += (1 + getColumnWidthInPixels(c));
                if ((xx - freezeX) > 0 && Math.abs(xx - freezeX) <= getColumnWidthInPixels(c + 1) / 2 && Math.abs(xx - freezeX) <= RESIZE_AREA && columnToResize == -1
                        || (xx - freezeX) < 0 && Math.abs(xx - freezeX) <= getColumnWidthInPixels(c) / 2 && Math.abs(xx - freezeX) <= RESIZE_AREA && columnToResize == -1) {
                    resizeOffsetToColumn = xx - freezeX;
                    columnToResize = c;
                }
                c++;
            }
        } else {
            xx = xx + scrollX;
            x = 0;
            c = 0;
            do {
                x = x + getColumnWidthInPixels(c) + BORDER_LEFT_SIZE;

                if ((xx - x) > 0 && Math.abs(xx - x) <= getColumnWidthInPixels(c + 1) / 2 && Math.abs(xx - x) <= RESIZE_AREA && columnToResize == -1
                        || (xx - x) < 0 && Math.abs(xx - x) <= getColumnWidthInPixels(c) / 2 && Math.abs(xx - x) <= RESIZE_AREA && columnToResize == -1) {
                    resizeOffsetToColumn = xx - x;
                    columnToResize = c;
                }

                c = c + 1;
            }
            while (x < xx);
        }

        // The loop leaves c one past the column containing the point.
        if (c != 0) {
            c -= 1;
        }

        return c;
    }

    /**
     * Returns the row at content y: through FindRow when m_arrRH is built, otherwise by summing
     * heights plus one border.
     */
    private int findRowByY(int y) {
        int h = 0;
        int c = 0;
        if (tableSheet.hasFreez()) {
            int freezR = tableSheet.freezRows();
            if (m_arrRH == null) {
                for (; c < freezR; c++) {
                    h = h + getRowHeightInPixels(c) + 1;
                }
            } else {
                h = getRowY(freezR);
            }
            if (h < y) {
                if (m_arrRH == null) {
                    while (h < y) {
                        h = h + 1 + getRowHeightInPixels(c);
                        c++;
                    }
                    return c;
                }
                c = FindRow(y);
            }
        } else {
            if (m_arrRH == null) {
                while (h < y) {
                    h = h + 1 + getRowHeightInPixels(c);
                    c++;
                }
                if (c != 0) {
                    c -= 1;
                }
                return c;
            }
            c = FindRow(y);
        }

        return c;
    }

    // also marks a row border near the touch point as the row to resize
    private int findRowByYScrollAware(int yy) {
        int h;
        int c;
        // Row counterpart of findColumnByXScrollAware: sets rowToResize and the shared
        // resizeOffsetToColumn while rowToResize is -1, and returns the row under the point.
        if (tableSheet.hasFreez()) {
            int freezR = tableSheet.freezRows();
            h = 0;
            int freezeY1 = yy;
            c = 0;
            while (c < freezR) {
                h = h + 1 + getRowHeightInPixels(c);

                if ((freezeY1 - h) > 0 && Math.abs(freezeY1 - h) <= getRowHeightInPixels(c + 1) / 2 && Math.abs(freezeY1 - h) <= RESIZE_AREA && rowToResize == -1
                        || (freezeY1 - h) < 0 && Math.abs(freezeY1 - h) <= getRowHeightInPixels(c) / 2 && Math.abs(freezeY1 - h) <= RESIZE_AREA && rowToResize == -1) {
                    resizeOffsetToColumn = freezeY1 - h;
                    rowToResize = c;
                }
                c++;
                if (h >= freezeY1) {
                    break;
                }
            }

            yy = yy + scrollY;
            while (h < yy) {
                h = h + 1 + getRowHeightInPixels(c);

                if ((yy - h) > 0
                        && Math.abs(yy - h) <= getRowHeightInPixels(c + 1) / 2 && Math.abs(yy - h) <= RESIZE_AREA && rowToResize == -1
                        || (yy - h) < 0 && Math.abs(yy - h) <= getRowHeightInPixels(c) / 2 && Math.abs(yy - h) <= RESIZE_AREA && rowToResize == -1) {
                    resizeOffsetToColumn = yy - h;
                    rowToResize = c;
                }
                c++;
            }
        } else {
            yy = yy + scrollY;
            h = 0;
            c = 0;
            do {
                h = h + 1 + getRowHeightInPixels(c);
                if ((yy - h) > 0
                        && Math.abs(yy - h) <= getRowHeightInPixels(c + 1) / 2 && Math.abs(yy - h) <= RESIZE_AREA && rowToResize == -1
                        || (yy - h) < 0 && Math.abs(yy - h) <= getRowHeightInPixels(c) / 2 && Math.abs(yy - h) <= RESIZE_AREA && rowToResize == -1) {
                    resizeOffsetToColumn = yy - h;
                    rowToResize = c;
                }

                c = c + 1;
            }
            while (h < yy);
        }
        int r = 0;
        if (c != 0) c -= 1;
        r = c;
        return r;
    }

    /**
     * The four finders below map a content rectangle's edges to the first and last visible column
     * and row.
     */
    private int findFirstVisibleColumn(Rect rect) {
        return findColumnByX(rect.left);
    }

    private int findFirstVisibleRow(Rect rect) {
        return findRowByY(rect.top);
    }

    private int findLastVisibleColumn(Rect rect) {
        return findColumnByX(rect.right);
    }

    private int findLastVisibleRow(Rect rect) {
        return findRowByY(rect.bottom);
    }

    public HSSFSheet getActiveSheet() {
        return tableSheet.getSheet();
    }

    /**
     * Position of the current sheet in the workbook, or 0 before a workbook is set.
     */
    public int getActiveSheetIdx() {
        return workBook != null ? workBook.getSheetIndex(tableSheet.getSheet()) : 0;
    }

    public HSSFCell getCellAt(int row, int col) {
        return tableSheet.getCellAt(row, col);
    }

    private String getCellTextAt(int r, int c, boolean myFalse, boolean formlua) {
        HSSFCell cell = tableSheet.getCellAt(r, c);
        return getCellTextAt(cell, myFalse, formlua);
    }

    /**
     * Returns display text for a cell, or "" for null. myFalse set shows a formula's cached result
     * instead of its text; formlua set uses getCellFormulaOrUserInputIfError for the formula.
     * Booleans become "true" or "false", and numbers go through a new HSSFDataFormatter as dates
     * or numbers.
     */
    private String getCellTextAt(HSSFCell cell, boolean myFalse, boolean formlua) {
        String value = "";

        if (cell != null) {
            int ct = cell.getCellType();
            if (ct == HSSFCell.CELL_TYPE_FORMULA && myFalse) {
                ct = cell.getCachedFormulaResultType();
            }
            switch (ct) {
                case HSSFCell.CELL_TYPE_BLANK:
                    value = "";
                    break;
                case HSSFCell.CELL_TYPE_STRING:
                    value = cell.getRichStringCellValue().toString();
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    if (!cell.getBooleanCellValue()) {
                        value += "false";
                    } else value += "true";
                    break;
                case HSSFCell.CELL_TYPE_NUMERIC:
                    HSSFDataFormatter formater = new HSSFDataFormatter();
                    if (!HSSFDateUtil.isCellDateFormatted(cell)) {
                        value = formater.getFormattedNumberString(cell);
                    } else value = formater.getFormattedDateString(cell);

                    break;
                case HSSFCell.CELL_TYPE_FORMULA:
                    if (formlua) {
                        value = "=" + cell.getCellFormulaOrUserInputIfError();
                    } else value = "=" + cell.getCellFormula();
                    break;
                case HSSFCell.CELL_TYPE_ERROR:
                    value = ErrorEval.getText(cell.getErrorCellValue());
                    break;
            }
        }

        return value;
    }

    /**
     * Measures the cell's text in the cell's font and converts the pixel width to 1/256-character
     * units, adding half a character. Example: text 70 pixels wide, char 7: (70 + 3.5) / 7 * 256 =
     * 2688. Returns 0 for a null paint or cell or empty text.
     */
    private float getCellTextWidth(TextPaint textPaint, UnitsConverter converter, int row, int col, boolean myFalse) {
        if (textPaint == null) {
            return 0;
        }

        HSSFCell cell = tableSheet.getCellAt(row, col);

        if (cell == null) {
            return 0;
        }

        String text = getCellTextAt(cell, myFalse, false);
        if (text == null) {
            return 0;
        }

        HSSFCellStyle myStyle = cell.getCellStyle();
        if (myStyle != null && workBook != null) {
            HSSFFont myFont = HSSFStyleGetter.getFont(myStyle, workBook);
            int bold_weight = myFont.getBoldweight();
            Typeface tf;
            // A bold weight of exactly 700 picks the bold variants; italic picks the italic
            // variants.
            if (700 != bold_weight) {
                if (!myFont.getItalic()) {
                    tf = Typeface.create(myFont.getFontName(), Typeface.NORMAL);
                } else {
                    tf = Typeface.create(myFont.getFontName(), Typeface.ITALIC);
                }
            } else {
                if (!myFont.getItalic()) {
                    tf = Typeface.create(myFont.getFontName(), Typeface.BOLD);
                } else {
                    tf = Typeface.create(myFont.getFontName(), Typeface.BOLD_ITALIC);
                }
            }
            textPaint.setTypeface(tf);
            textPaint.setTextSize(converter.fontHeightFromPoints(myFont.getFontHeightInPoints()));
        } else {
            // Without a style or workbook, measures with the default typeface at size 12.
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(12);
        }

        int n = text.length();
        Rect bounds = new Rect();
        float min_width = 0;
        int chW = 0;
        if (n > 0) {
            textPaint.getTextBounds(text, 0, n, bounds);
            chW = getDefaultCharWidthInPixels();
            min_width = ((float) bounds.width() + (float) chW / 2.0f) / (float) chW * 256f;
        }
        return min_width;
    }

    /**
     * Converts an index to bijective base-26 letters: 0 is "A", 25 "Z", 26 "AA", 27 "AB", 701
     * "ZZ", 702 "AAA".
     */
    private String getColumnName(int columnId) {
        String columnHeader;

        if (columnId >= 26) {
            StringBuilder sb = new StringBuilder();

            while (columnId >= 0) {
                // Subtracting one after each division gives a numbering with no zero digit; for 27
                // the first digit is 'B', then 27/26 - 1 = 0 gives 'A', forming "AB".
                int value = columnId % 26;
                char c = (char) ('A' + value);
                sb.insert(0, c);

                int next = columnId / 26;

                columnId = next - 1;
            }

            columnHeader = sb.toString();
        } else {
            columnHeader = Character.toString((char) ('A' + columnId));
        }

        return columnHeader;
    }

    /**
     * Screen x of a column's left edge: content x plus the heading width and the 2-pixel gap,
     * minus scrollX unless the column is frozen. A visible range is computed only to size the
     * heading column, in a local that shadows the field.
     */
    public int getColumnScreenX(int x) {
        int colX = getColumnX(x);
        int freezeC = -1;
        if (tableSheet.hasFreez()) {
            freezeC = tableSheet.freezCols();
        }

        int dx = scrollX + freezScrollX;
        int dy = scrollY + freezScrollY;
        Rect rect = new Rect(dx, dy, dx + getWidth(), dy + getHeight());
        int firstRow = findFirstVisibleRow(rect);
        int lastRow = findLastVisibleRow(rect);
        int firstCol = findFirstVisibleColumn(rect);
        int lastCol = findLastVisibleColumn(rect);

        TableRange visibleRange = new TableRange(firstRow, lastRow, firstCol, lastCol);

        int headColWidth = getHeadingColumnWidthInPixels(visibleRange);

        if (freezeC <= x) {
            colX = colX + headColWidth - scrollX + 2;
        } else {
            colX = colX + headColWidth + 2;
        }

        return colX;
    }

    /**
     * With m_arrCW built, reads the width as the gap between consecutive offsets minus the border;
     * for the last two cached columns and beyond, or without the array, converts the sheet width
     * as units * char width / 256, rounded. Example: 2560 units, char 7: (17920 + 128) / 256 = 70.
     * Negative columns give 0 with the array.
     */
    public int getColumnWidthInPixels(int column) {
        if (m_arrCW != null) {
            int multiplier;
            if (column >= 0) {
                if (column < m_arrCW.length - 2) {
                    multiplier = m_arrCW[column + 1] - m_arrCW[column] - BORDER_LEFT_SIZE;
                } else {
                    multiplier = (tableSheet.getColumnWidth(column, true) * getDefaultCharWidthInPixels() + 128) / 256;
                }
            } else {
                return 0;
            }
            return multiplier;

        } else {
            return (tableSheet.getColumnWidth(column, true) * getDefaultCharWidthInPixels() + 128) / 256;
        }
    }

    /**
     * Computed from the sheet, bypassing m_arrCW; initCWArr and FindCol use it because they cannot
     * rely on the array being complete.
     */
    private int getColumnWidthInPixelsPrv(int c) {
        int wInPixels = (tableSheet.getColumnWidth(c, true) * getDefaultCharWidthInPixels() + 128) / 256;
        return wInPixels;
    }

    /**
     * x of a column's left edge relative to column 0. Past the array, widths plus a border are
     * added to the last cached offset. Negative indexes, Integer.MAX_VALUE and a missing array
     * give 0.
     */
    private int getColumnX(int colIndex) {
        int x = 0;
        if (colIndex < Integer.MAX_VALUE && m_arrCW != null && colIndex >= 0) {
            if (colIndex >= m_arrCW.length) {
                x = m_arrCW[m_arrCW.length - 1];
                for (int i = m_arrCW.length; i < colIndex; ++i) {
                    x = x + BORDER_WIDTH + getColumnWidthInPixels(i);
                }
            } else {
                x = m_arrCW[colIndex];
            }
        }

        return x;
    }

    public CharSequence getCopyText() {
        return tableSheet.getCopyText(selection, theme, unitConverter);
    }

    /**
     * Its argument is passed as formlua with myFalse false, so formula cells show "=" followed by
     * formula text rather than a result.
     */
    public String getCurrentCellText(boolean myFalse) {
        return getCellTextAt(selection.selRow, selection.selCol, false, myFalse);
    }

    /**
     * Measured in the current theme's heading style, so it follows zoom after invalidateCache
     * clears it.
     */
    private int getDefaultCharWidthInPixels() {
        if (cachedDefaultCharWidth == -1) {
            Paint paint = new Paint();
            theme.setHeadingTextStyle(paint);
            float charWidth = paint.measureText("0");

            cachedDefaultCharWidth = (int) (0.5 + charWidth);
        }

        return cachedDefaultCharWidth;
    }

    public int getFreezeCol() {
        if (!tableSheet.hasFreez()) {
            return 0;
        }
        return tableSheet.freezCols();
    }

    public int getFreezeRow() {
        if (!tableSheet.hasFreez()) {
            return 0;
        }
        return tableSheet.freezRows();
    }

    // wide enough for the digits of the last visible row number
    private int getHeadingColumnWidthInPixels(TableRange visibleRange) {
        // Two character widths below row index 100, three below 1000, four below 10000 and five
        // beyond, plus 5 pixels; with a 7-pixel '0' and lastRow 250 that is 21 + 5 = 26.
        if (visibleRange.lastRow < 100) {
            lastHeadingColumnWidth = getDefaultCharWidthInPixels() << 1;
        } else if (visibleRange.lastRow < 1000) {
            lastHeadingColumnWidth = getDefaultCharWidthInPixels() * 3;
        } else if (visibleRange.lastRow < 10000) {
            lastHeadingColumnWidth = getDefaultCharWidthInPixels() << 2;
        } else {
            lastHeadingColumnWidth = getDefaultCharWidthInPixels() * 5;
        }
        return lastHeadingColumnWidth + 5;
    }

    /**
     * Height is the heading font's top-to-bottom extent, cached until invalidateCache.
     */
    private int getHeadingRowHeightInPixels() {
        if (cachedHeadinRowHeight == -1) {
            final Paint paint = new Paint();
            theme.setHeadingTextStyle(paint);
            final Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

            cachedHeadinRowHeight = (metrics.bottom - metrics.top);
        }

        return cachedHeadinRowHeight;
    }

    /**
     * Heading sizes from the last measurement, read where recomputing the visible range would be
     * costly; the row height is -1 if nothing has measured it since invalidateCache.
     */
    private int getLastHeadingColumnWidth() {
        return lastHeadingColumnWidth;
    }

    private int getLastHeadingRowHeight() {
        return cachedHeadinRowHeight;
    }

    /**
     * On a stale cache, sums the widths of all used columns, stores that extent minus two thirds
     * of the view in cachedDataScrollX, and sets the limit as if the sheet ran to column 255 at
     * the width of the first unused column. Example: 10 columns of 65 pixels with border, next
     * width 64, view 800: 650 + 246 * 65 - 800 = 15840.
     */
    @Override
    public int getMaxScrollX() {
        int x = 0;
        int max_index = 0;

        if (cachedDataScrollX == -1) {
            x = 0;
            max_index = tableSheet.getAbsoluteMaxNumColumns();
        } else {
            return maxTableScrollX;
        }

        for (int i = 0; i < max_index; ++i) {
            x = x + getColumnWidthInPixels(i) + 1;
        }

        if (x >= getWidth()) {
            cachedDataScrollX = x - ((getWidth() << 1) / 3);
        } else {
            cachedDataScrollX = 0;
        }

        maxTableScrollX = x + ((255 - max_index + 1) * (getColumnWidthInPixels(max_index) + 1)) - getWidth();
        return maxTableScrollX;
    }

    /**
     * Row counterpart of getMaxScrollX, extending the sheet to row 65535 at the height of the
     * first unused row.
     */
    @Override
    public int getMaxScrollY() {
        int y = 0;
        int max_index = 0;

        if (cachedDataScrollY == -1) {
            y = 0;
            max_index = tableSheet.getAbsoluteMaxNumRows();
        } else {
            return maxTableScrollY;
        }

        for (int i = 0; i < max_index; ++i) {
            y = y + getRowHeightInPixels(i) + 1;
        }

        if (y >= getHeight()) {
            cachedDataScrollY = y - ((getHeight() << 1) / 3);
        } else {
            cachedDataScrollY = 0;
        }

        maxTableScrollY = y + ((65535 - max_index + 1) * (getRowHeightInPixels(max_index) + 1)) - getHeight();
        return maxTableScrollY;
    }

    /**
     * Reads the height from consecutive m_arrRH offsets minus the border; for the last two cached
     * rows and beyond, or without the array, converts the sheet's height in twips through
     * unitConverter. Negative rows give 0 with the array.
     */
    public int getRowHeightInPixels(int rowIndex) {
        int multiplier;
        if (m_arrRH != null) {
            if (rowIndex >= 0) {
                if (rowIndex < m_arrRH.length - 2) {
                    multiplier = m_arrRH[rowIndex + 1] - m_arrRH[rowIndex] - BORDER_HEIGHT;
                } else {
                    multiplier = unitConverter.twipsToPixels(tableSheet.getRowHeight(rowIndex, true));
                }
            } else {
                return 0;
            }
            return multiplier;

        } else {
            return unitConverter.twipsToPixels(tableSheet.getRowHeight(rowIndex, true));
        }
    }

    /**
     * Computed from the sheet, bypassing m_arrRH; initRHArr and FindRow use it while the array is
     * being built or outrun.
     */
    public int getRowHeightInPixelsPrv(int r) {
        int hInPixels = unitConverter.twipsToPixels(tableSheet.getRowHeight(r, true));
        return hInPixels;
    }

    private String getRowName(int rIndex) {
        return Integer.toString(rIndex + 1);
    }

    /**
     * Screen y of a row's top edge: content y plus the heading height and the 2-pixel gap, minus
     * scrollY unless the row is frozen.
     */
    public int getRowScreenY(int row) {
        int screenY = getRowY(row);

        int freezR = -1;
        if (tableSheet.hasFreez()) {
            freezR = tableSheet.freezRows();
        }

        int hRect = getHeadingRowHeightInPixels();

        if (freezR <= row) {
            screenY = screenY + hRect + 2 - scrollY;
        } else {
            screenY = screenY + hRect + 2;
        }
        return screenY;
    }

    /**
     * Row counterpart of getColumnX, with the same fallback beyond the array and 0 for invalid
     * indexes.
     */
    private int getRowY(int rowIndex) {
        int y = 0;
        if (rowIndex < Integer.MAX_VALUE && m_arrRH != null && rowIndex >= 0) {
            if (rowIndex < m_arrRH.length) {
                y = m_arrRH[rowIndex];
            } else {
                y = m_arrRH[m_arrRH.length - 1];
                for (int i = m_arrRH.length; i < rowIndex; ++i) {
                    y = y + BORDER_HEIGHT + getRowHeightInPixels(i);
                }
            }
        }

        return y;
    }

    public Selection getSelection() {
        return selection;
    }

    /**
     * For a single valid cell, returns its style, or the workbook's default style when the cell
     * does not exist; any other selection gets the default style. Needs workBook to be set.
     */
    public HSSFCellStyle getSelectionStyle() {
        if (selection.left == selection.right && selection.top == selection.bottom) {
            if (isValidCell(selection.top, selection.left)) {
                HSSFCell cell = tableSheet.getCellAt(selection.top, selection.left);
                if (cell != null) {
                    HSSFCellStyle style = cell.getCellStyle();
                    return style;
                } else {
                    return workBook.getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx());
                }
            }
            return workBook.getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx());
        }

        return workBook.getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx());
    }

    public HSSFSheet getSheet() {
        return tableSheet.getSheet();
    }

    /**
     * Reports the comment text of the selection's top-left cell to the listener; cells without a
     * comment report nothing.
     */
    public void handleCellComment() {
        HSSFCell cell = tableSheet.getCellAt(selection.top, selection.left);
        if (cell != null) {
            HSSFComment comment = cell.getCellComment();
            if (comment != null && comment.getString() != null) {
                cellManagementListener.showCellComment(comment.getString().toString());
            }
        }
    }

    public boolean hasFreeze() {
        return tableSheet.hasFreez();
    }

    /**
     * Clears derived sizes so they are remeasured from the theme; the offset arrays are not
     * rebuilt here.
     */
    public void invalidateCache() {
        cachedDefaultCharWidth = -1;
        cachedHeadinRowHeight = -1;
        cachedDataScrollX = -1;
        cachedDataScrollY = -1;
    }

    /**
     * Also clears the sheet's own cache, which setZoom needs because cell drawers and sizes depend
     * on the converter's zoom.
     */
    protected void invalidateCacheForZoom() {
        invalidateCache();
        tableSheet.invalidateCache();
    }

    /**
     * Rebuilds row then column offsets, reinitialises merges and the sheet cache, then redraws;
     * recalculateSheets calls it after recalculating formulas.
     */
    public void invalidateSheetData() {
        initRHArr();
        initCWArr();
        getSheet().InitMerges();
        tableSheet.invalidateCache();
        invalidate();
    }

    public boolean isInSelectionMode() {
        return selectionMode;
    }

    /**
     * Accepts rows 0 to 65534 and columns 0 to 254.
     */
    private boolean isValidCell(int row, int column) {
        if (tableSheet == null) {
            return false;
        }
        if (row < 0 || column < 0) {
            return false;
        }

        if (column >= 255 || row >= 65535) {
            return false;
        }

        return true;
    }

    /**
     * @return FALSE - if view not moved
     */
    protected boolean makeCellVisible(int row, int column) {
        // Moves scrollX/scrollY so the cell fits right of and below the headings and outside the
        // frozen band. The bottom and right edges are checked before the top and left, so the
        // top-left wins when the cell is larger than the view. Example: height 600, heading 20,
        // cell bottom at 900: scrollY becomes 900 - 600 + 20 + 3 = 323.
        boolean result = false;
        int top = getRowY(row) - freezScrollY;
        int left = getColumnX(column) - freezScrollX;
        int h = getRowHeightInPixels(row);
        int w = getColumnWidthInPixels(column);

        boolean isFreez = tableSheet.hasFreez();
        int freezeX = 0;
        int freezeY = 0;
        if (isFreez) {
            int freezC = tableSheet.freezCols();
            int freezR = tableSheet.freezRows();
            if (column >= freezC) {
                freezeX = getColumnX(freezC) - freezScrollX;
            }
            if (row >= freezR) {
                freezeY = getRowY(freezR) - freezScrollY;
            }
        }

        if ((top + h) > (scrollY + getHeight() - getLastHeadingRowHeight() - 3)) {
            scrollY = (top + h) - getHeight() + getLastHeadingRowHeight() + 3;
            result = true;
        }

        // freezeY is the content height taken by frozen rows when the cell is below them,
        // otherwise 0, so the cell is not left hidden under the frozen band.
        if (top < (scrollY + freezeY)) {
            scrollY = top - freezeY;
            result = true;
        }

        // Same two checks horizontally, using the last measured heading column width.
        if ((left + w) > (scrollX + getWidth() - getLastHeadingColumnWidth() - 3)) {
            scrollX = (left + w) - getWidth() + getLastHeadingColumnWidth() + 3;
            result = true;
        }

        if (left < (scrollX + freezeX)) {
            scrollX = left - freezeX;
            result = true;
        }

        if (result) {
            validateScroll();
            invalidate();
        }

        return result;
    }

    /**
     * Same as makeCellVisible for the whole selection in a view of the given size; the active cell
     * is then made visible as well, so it wins when the selection cannot fit.
     */
    public boolean makeSelectionVisible(int viewHeight, int viewWidth) {
        boolean result = false;
        if (tableSheet != null) {
            int top = getRowY(selection.top) - freezScrollY;
            int left = getColumnX(selection.left) - freezScrollX;
            int bottom = getRowY(selection.bottom) - freezScrollY;
            int right = getColumnX(selection.right) - freezScrollX;

            int hSelection = getRowHeightInPixels(selection.bottom);
            int wSelection = getColumnWidthInPixels(selection.right);

            boolean isFreez = tableSheet.hasFreez();
            int freezeX = 0;
            int freezeY = 0;
            if (isFreez) {
                int freezC = tableSheet.freezCols();
                int freezR = tableSheet.freezRows();
                if (selection.right >= freezC) {
                    freezeX = getColumnX(freezC) - freezScrollX;
                }
                if (selection.bottom >= freezR) {
                    freezeY = getRowY(freezR) - freezScrollY;
                }
            }

            // The heading height is remeasured here if stale, unlike makeCellVisible, which reads
            // the cached value.
            if ((bottom + hSelection) > (scrollY + viewHeight - getHeadingRowHeightInPixels() - 3)) {
                scrollY = (bottom + hSelection) - viewHeight + getHeadingRowHeightInPixels() + 3;
                result = true;
            }

            if (top < (scrollY + freezeY)) {
                scrollY = top - freezeY;
                result = true;
            }

            if ((right + wSelection) > (scrollX + viewWidth - getLastHeadingColumnWidth() - 3)) {
                scrollX = (right + wSelection) - viewWidth + getLastHeadingColumnWidth() + 3;
                result = true;
            }

            if (left < (scrollX + freezeX)) {
                scrollX = left - freezeX;
                result = true;
            }

            // Non-short-circuit or: makeCellVisible always runs, even after the selection already
            // scrolled.
            result = result | makeCellVisible(selection.selRow, selection.selCol);

            if (result) {
                validateScroll();
                invalidate();
            }
        }

        return result;
    }

    /**
     * Shift flips selectionMode for this call only, so the move extends from the anchor. x and y
     * count visible columns and rows passed through getEndSelByDist. Returns true in every case.
     */
    protected boolean moveSelectionBy(int x, int y, boolean isShiftPressed) {
        boolean isSelect = false;
        if (isShiftPressed) {
            selectionMode = !selectionMode;
        }

        // Distances are measured from the active cell, not from the selection's edges.
        y = getEndSelByDist(selection.selRow, y, true);
        x = getEndSelByDist(selection.selCol, x, false);

        initSelection(y, x);

        // If the move scrolled, makeSelectionVisible already invalidated; otherwise a redraw is
        // still needed for the new selection.
        isSelect = makeSelectionVisible(getHeight(), getWidth());

        if (!isSelect) {
            invalidate();
        }

        if (isShiftPressed) {
            selectionMode = !selectionMode;
        }

        handleCellComment();
        return true;
    }

    /**
     * Later layers paint over earlier ones: grid lines, cell fills, cell content, selection,
     * headings, then charts and pictures clipped to the area right of and below the headings,
     * followed by resize lines, freeze lines and watermarks.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int xStart = scrollX + freezScrollX;
        int yStart = scrollY + freezScrollY;

        int xEnd = xStart + getWidth();
        int yEnd = yStart + getHeight();

        Rect main_rect = new Rect(xStart, yStart, xEnd, yEnd);
        int firstRow = findFirstVisibleRow(main_rect);
        int lastRow = findLastVisibleRow(main_rect);
        int firstCol = findFirstVisibleColumn(main_rect);
        int lastCol = findLastVisibleColumn(main_rect);
        TableRange visibleRange = new TableRange(firstRow, lastRow, firstCol, lastCol);
        // Padding is updated each frame because the heading column widens as larger row numbers
        // come into view.
        updatePadding(visibleRange);

        Paint paint = new Paint();
        theme.setEmptyCellFillStyle(paint);

        // Shifts the rectangle to view coordinates with 0,0 at the top-left and stores it as
        // viewClipRect, which the drawers restore after narrowing the clip.
        main_rect.offset(-xStart, -yStart);
        viewClipRect.set(main_rect);
        canvas.clipRect(main_rect);
        canvas.drawRect(main_rect, paint);

        drawGridLines(canvas, paint, visibleRange);
        drawCellsBackground(canvas, paint, visibleRange);
        drawCells(canvas, paint, visibleRange);
        drawSelection(canvas, paint, visibleRange);
        if (headerVisible) {
            drawHeaders(canvas, paint, visibleRange);
        }
        // Drawings may not cover the headings, so their clip starts at the heading width and
        // height.
        Rect rectCharts = new Rect(getHeadingColumnWidthInPixels(visibleRange), getHeadingRowHeightInPixels(), getWidth(), getHeight());

        canvas.clipRect(rectCharts, Region.Op.REPLACE);
        drawCharts(canvas, paint, visibleRange);
        drawPictures(canvas, paint, visibleRange);

        drawResizeLines(canvas, paint, visibleRange);

        drawFreezeLines(canvas, paint, visibleRange);

        if (!bValidated) {
            drawWatermark(canvas, paint, visibleRange);
        }

        CustomWatermarkHelper wh = CustomWatermarkHelper.INSTANCE;
        String customWatermark = wh.getWatermarkText();
        // The custom watermark is drawn on every frame using text, colour, size and spacing from
        // CustomWatermarkHelper.
        drawCustomWatermark(canvas, customWatermark, wh.getTextColor(), wh.getTextSize(), wh.getLineSpace());

        // A non-zero trade-mark style adds the bottom notice.
        if (LicenseHelper.INSTANCE.getTradeMarkStyle() != 0) {
            drawCopywrite(canvas, paint, visibleRange);
        }

        // Kept for pageUp and pageDown, which need the size of the last drawn area.
        lastVisibleRange = visibleRange;
        lastVisibleRect = main_rect;
    }

    /**
     * Returns [last row, last column] of the sheet; with includingDrawings each picture's and
     * chart's far anchor cell can raise either value.
     */
    public int[] getMaxNonBlankRowColIndexes(boolean includingDrawings) {
        HSSFSheet sheet = tableSheet.getSheet();
        int[] rowCol = new int[2];
        rowCol[0] = sheet.getLastRowNum();
        rowCol[1] = sheet.getLastColumnNum();
        if (includingDrawings) {
            for (HSSFPicture pic : mPictures) {
                HSSFClientAnchor anchor = (HSSFClientAnchor) pic.getAnchor();
                rowCol[0] = Math.max(anchor.getRow2(), rowCol[0]);
                rowCol[1] = Math.max(anchor.getCol2(), rowCol[1]);
            }
            for (HSSFSimpleShape cht : mCharts) {
                HSSFClientAnchor anchor = (HSSFClientAnchor) cht.getAnchor();
                rowCol[0] = Math.max(anchor.getRow2(), rowCol[0]);
                rowCol[1] = Math.max(anchor.getCol2(), rowCol[1]);
            }
        }
        return rowCol;
    }

    public boolean isCellBlank(int row, int col) {
        return tableSheet.isCellBlank(row, col);
    }

    /**
     * Renders a cell range into a canvas translated so the range's top-left is at 0,0, using the
     * default theme and converter at zoom 75, then draws pictures and charts that fall inside the
     * canvas clip. Fresh default-unit offset arrays are used, so m_arrCW and m_arrRH are left
     * untouched.
     */
    public void drawCellsAtOrigin(Canvas canvas, int firstRow, int firstCol, int lastRow, int lastCol) {
        Paint paint = new Paint();

        // Locals shadow the fields so every position helper below reads the default-zoom arrays.
        int[] m_arrRH = computeDefaultRHArr();
        int[] m_arrCW = computeDefaultCWArr();

        int xStart = getColumnX(firstCol, m_arrCW);
        int yStart = getRowY(firstRow, m_arrRH);
        canvas.translate(-xStart, -yStart);

        for (int r = firstRow; r <= lastRow; ++r) {
            HSSFRow row = tableSheet.getRowAt(r);
            for (int c = firstCol; c <= lastCol; ++c) {
                HSSFCell cell = tableSheet.getCellAt(r, c);

                if (cell == null) {
                    continue;
                }

                CellRangeAddress merge = cell.GetMerge();

                Rect rect = new Rect();
                if (merge == null) {
                    int startX = getColumnX(c, m_arrCW);
                    int startY = getRowY(r, m_arrRH);
                    int endX = getColumnX(c + 1, m_arrCW);
                    int endY = getRowY(r + 1, m_arrRH);
                    rect.set(startX, startY, endX, endY);
                } else {
                    int mainRow = merge.getFirstRow();
                    int mainCol = merge.getFirstColumn();
                    // Only the first cell of a merged area draws, and it covers the whole area;
                    // the other cells of the area are skipped.
                    if (mainRow != r || mainCol != c) {
                        continue;
                    }

                    int mrgRow = merge.getLastRow();
                    int mrgCol = merge.getLastColumn();

                    int startX = getColumnX(mainCol, m_arrCW);
                    int startY = getRowY(mainRow, m_arrRH);
                    int endX = getColumnX(mrgCol + 1, m_arrCW);
                    int endY = getRowY(mrgRow + 1, m_arrRH);
                    rect.set(startX, startY, endX, endY);
                }
                CellDrawer cellDrawer = tableSheet.getCellDrawer(row, r, c, defaultTheme, defaultUnitsConverter);
                cellDrawer.drawBackground(canvas, paint, rect);
                if (cellDrawer instanceof SimpleTextCellDrawer) {
                    SimpleTextCellDrawer simpleTextCellDrawer = (SimpleTextCellDrawer) cellDrawer;

                    // The text clip is widened across blank cells to the right so text can
                    // overflow as it does on screen.
                    extendRightBlankColumns(rect, r, c, m_arrCW);

                    canvas.save();
                    canvas.clipRect(rect);
                    simpleTextCellDrawer.draw(canvas, paint, rect, this);
                    canvas.restore();
                } else if (cellDrawer instanceof RichTextCellDrawer) {
                    RichTextCellDrawer rtTextCellDrawer = (RichTextCellDrawer) cellDrawer;
                    // Rich text draws its borders and builds its layout with the cell's own bounds
                    // before the clip is widened.
                    rtTextCellDrawer.drawBorders(canvas, paint, rect, this);

                    rtTextCellDrawer.CreateLayout(rect);

                    extendRightBlankColumns(rect, r, c, m_arrCW);

                    canvas.save();
                    canvas.clipRect(rect);
                    rtTextCellDrawer.drawPrv(rect, canvas, true);
                    canvas.restore();
                } else if (cellDrawer instanceof StyledCellDrawer) {
                    StyledCellDrawer styledTextCellDrawer = (StyledCellDrawer) cellDrawer;
                    styledTextCellDrawer.draw(canvas, paint, rect, this);
                }
            }
        }

        // Pictures use the same default-unit arrays; ones outside the canvas clip are skipped
        // without decoding.
        for (HSSFPicture pic : mPictures) {
            HSSFClientAnchor anchor = (HSSFClientAnchor) pic.getAnchor();

            Rect rDraw = computeAnchorBounds(anchor, m_arrRH, m_arrCW);

            if (canvas.quickReject(new RectF(rDraw), Canvas.EdgeType.BW)) continue;
            drawPicture(canvas, pic, rDraw);
        }

        HSSFSheet sheet = tableSheet.getSheet();
        List<HSSFChart2> charts = sheet.getCharts();
        if (charts == null) {
            return;
        }

        // Charts pair with chart shapes by position, as in drawCharts, but each gets its own
        // ExcelChart.
        for (int i = 0; i < charts.size(); i++) {
            if (i >= mCharts.size())
                break;
            HSSFSimpleShape simShape = mCharts.get(i);
            HSSFClientAnchor anchor = (HSSFClientAnchor) simShape.getAnchor();

            Rect rDraw = computeAnchorBounds(anchor, m_arrRH, m_arrCW);

            if (canvas.quickReject(new RectF(rDraw), Canvas.EdgeType.BW)) continue;

            HSSFChart2 chart = sheet.getChart(i);
            chart.setAnchor(anchor);
            drawChart(canvas, chart, rDraw);
        }
    }

    /**
     * Anchor box in the coordinate system of the arrays passed in, after converting its offsets to
     * pixels.
     */
    private Rect computeAnchorBounds(HSSFClientAnchor anchor, int[] m_arrRH, int[] m_arrCW) {
        anchor = fixAnchorDefaultUnits(anchor);

        int col1 = anchor.getCol1();
        int row1 = anchor.getRow1();
        int dx1 = anchor.getDx1();
        int dy1 = anchor.getDy1();
        int col2 = anchor.getCol2();
        int row2 = anchor.getRow2();
        int dx2 = anchor.getDx2();
        int dy2 = anchor.getDy2();

        Rect bounds = new Rect();
        bounds.left = getColumnX(col1, m_arrCW) + dx1;
        bounds.top = getRowY(row1, m_arrRH) + dy1;
        bounds.right = getColumnX(col2, m_arrCW) + dx2;
        bounds.bottom = getRowY(row2, m_arrRH) + dy2;

        return bounds;
    }

    /**
     * Decodes like drawPictures but without subsampling, and stretches the whole bitmap into
     * bounds.
     */
    private void drawPicture(Canvas canvas, HSSFPicture pic, Rect bounds) {
        Bitmap bitmap = null;
        HSSFPictureData hssfPicData = pic.getPictureData();

        byte[] pictureArray = hssfPicData.getData();

        ByteArrayInputStream inputstream = new ByteArrayInputStream(pictureArray);

        switch (hssfPicData.getFormat()) {
            case HSSFWorkbook.PICTURE_TYPE_WMF:
            case HSSFWorkbook.PICTURE_TYPE_EMF:
                try {
                    MFConverterImpl mfconverter = new MFConverterImpl(inputstream);
                    Rect rect = mfconverter.getSize();
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    if (rect.width() != 0 && rect.height() != 0 || options.inJustDecodeBounds) {
                        options.outWidth = rect.width();
                        options.outHeight = rect.height();
                    }

                    if (!options.inJustDecodeBounds) {
                        int width = options.outWidth;
                        int height = options.outHeight;
                        if (options.inSampleSize > 1) {
                            width /= options.inSampleSize;
                            height /= options.inSampleSize;
                        }

                        bitmap = mfconverter.getBitmap(width, height, new WMFDataImpl(options, context.getResources().getDisplayMetrics().ydpi));
                    }
                } catch (Exception e) {
                }
                break;
            default:
                BitmapFactory.Options options = new BitmapFactory.Options();

                bitmap = BitmapFactory.decodeByteArray(pictureArray, 0, pictureArray.length, options);
                break;
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    /**
     * Uses a new ExcelChart per call, leaving the shared one used by drawCharts untouched.
     */
    private void drawChart(Canvas canvas, HSSFChart2 chart, Rect bounds) {
        ExcelChart excelChart = new ExcelChart();
        excelChart.init(getWorkBook(), chart, getSheetIndex());
        excelChart.setBounds(bounds);
        excelChart.draw(canvas);
    }

    /**
     * Converts the anchor's fractional offsets to pixels the way fixedAnchor does, reading row
     * heights and the second column width from the live layout.
     */
    private HSSFClientAnchor fixAnchorDefaultUnits(HSSFClientAnchor anchor) {
        int colW1 = getColumnX(anchor.getCol1() + 1, null);
        int rowH1 = getRowHeightInPixels(anchor.getRow1());
        int colW2 = getColumnWidthInPixels(anchor.getCol2());
        int rowH2 = getRowHeightInPixels(anchor.getRow2());

        int dx1 = (int) (colW1 * (anchor.getDx1() / 1024.0f));
        int dy1 = (int) (rowH1 * (anchor.getDy1() / 256.0f));

        int dx2 = (int) (colW2 * (anchor.getDx2() / 1024.0f));
        int dy2 = (int) (rowH2 * (anchor.getDy2() / 256.0f));

        return new HSSFClientAnchor(dx1, dy1, dx2, dy2, anchor.getCol1(), anchor.getRow1(), anchor.getCol2(), anchor.getRow2());
    }

    // widens the cell bounds over the blank cells to its right
    private void extendRightBlankColumns(Rect cellRect, int r, int c, int[] m_arrCW) {
        // Starts at the cell's own column; the rectangle changes only if at least one blank
        // neighbour follows.
        int rightBoundCol = c;

        HSSFSheet sheet = tableSheet.getSheet();
        int totalColumns = sheet.getLastColumnNum();

        // Stops at the first non-blank cell; running past the sheet's last column makes the right
        // edge unbounded. Example: c 2, columns 3 and 4 blank, 5 filled: the right edge becomes
        // the x of column 5.
        while (tableSheet.isCellBlank(r, rightBoundCol + 1)) {
            rightBoundCol++;
            if (rightBoundCol > totalColumns) {
                rightBoundCol = Integer.MAX_VALUE;
                break;
            }
        }

        if (rightBoundCol == Integer.MAX_VALUE) {
            cellRect.right = Integer.MAX_VALUE;
        } else if (rightBoundCol > c) {
            cellRect.right = getColumnX(rightBoundCol + 1, m_arrCW);
        }
    }

    /**
     * Public variant over a caller's array; beyond the array, heights come from the live zoomed
     * layout through getRowHeightInPixels.
     */
    public int getRowY(int rowIndex, int[] m_arrRH) {
        int y = 0;
        if (rowIndex < Integer.MAX_VALUE && m_arrRH != null && rowIndex >= 0) {
            if (rowIndex < m_arrRH.length) {
                y = m_arrRH[rowIndex];
            } else {
                y = m_arrRH[m_arrRH.length - 1];
                for (int i = m_arrRH.length; i < rowIndex; ++i) {
                    y = y + 1 + getRowHeightInPixels(i);
                }
            }
        }

        return y;
    }

    /**
     * Public variant over a caller's array; it differs from getColumnX(int) only in taking the
     * array as a parameter.
     */
    public int getColumnX(int colIndex, int[] m_arrCW) {
        int x = 0;
        if (colIndex != Integer.MAX_VALUE && m_arrCW != null && colIndex >= 0) {
            if (colIndex >= m_arrCW.length) {
                x = m_arrCW[m_arrCW.length - 1];
                for (int i = m_arrCW.length; i < colIndex; ++i) {
                    x = x + 1 + getColumnWidthInPixels(i);
                }
            } else {
                x = m_arrCW[colIndex];
            }
        }

        return x;
    }

    /**
     * Builds column offsets with the character width measured at construction, so the result does
     * not change with zoom; it has the same 234-entry minimum as initCWArr.
     */
    public int[] computeDefaultCWArr() {
        int[] m_arr_CW = null;

        int iMaxIndex = 0;
        int k = 0;
        if (tableSheet != null) {
            iMaxIndex = tableSheet.getAbsoluteMaxNumColumns();
            if (iMaxIndex > 0) {
                if (iMaxIndex < 256 - 22) iMaxIndex = 256 - 22;
                m_arr_CW = new int[iMaxIndex];
            }
        }

        for (int i = 0; i < iMaxIndex; i++) {
            m_arr_CW[i] = k;
            k += 1 + getColumnWidthInPixelsPrv(i, defaultCharWidthInPixels);
        }

        return m_arr_CW;
    }

    private int getColumnWidthInPixelsPrv(int columnIndex, int defaultCharWidthInPixels) {
        return (tableSheet.getColumnWidth(columnIndex, true) * defaultCharWidthInPixels + 128) / 256;
    }

    /**
     * Builds row offsets with the fixed default converter; it has the same 1024-entry minimum as
     * initRHArr.
     */
    public int[] computeDefaultRHArr() {
        int[] m_arr_RH = null;
        int iMaxIndex = 0;
        int k = 0;
        if (tableSheet != null) {
            iMaxIndex = tableSheet.getAbsoluteMaxNumRows();
            if (iMaxIndex > 0) {
                if (iMaxIndex < 65536 - 64512) iMaxIndex = 65536 - 64512;
                m_arr_RH = new int[iMaxIndex];
            }
        }

        for (int i = 0; i < iMaxIndex; i++) {
            m_arr_RH[i] = k;
            k += 1 + defaultUnitsConverter.twipsToPixels(tableSheet.getRowHeight(i, true));
        }

        return m_arr_RH;
    }

    /**
     * Arrow keys move the selection by repeat count + 1 visible cells, Shift extending it. Ctrl
     * with PageUp or PageDown and no other modifier changes page through the controller; plain
     * PageUp or PageDown scrolls a screen; the zoom key zooms in, or out with Shift. Unhandled
     * keys go to the superclass, and every key then reports the cell text and comment.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                result = moveSelectionBy(event.getRepeatCount() + 1, 0, event.isShiftPressed());
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                result = moveSelectionBy(-(event.getRepeatCount() + 1), 0, event.isShiftPressed());
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                result = moveSelectionBy(0, -(event.getRepeatCount() + 1), event.isShiftPressed());
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                result = moveSelectionBy(0, event.getRepeatCount() + 1, event.isShiftPressed());
                break;
        }

        int code = event.getUnicodeChar();
        // Only keys without a Unicode character are checked for Ctrl shortcuts, and the Ctrl mask
        // requires API 11.
        if (code == 0 && SystemEnvironment.requireSDK(11)) {
            event.isCtrlPressed();

            int meta = event.getMetaState();
            if ((meta & KeyEvent.META_CTRL_MASK) != 0) {
                // The Ctrl bits are masked off so metaStateHasNoModifiers accepts Ctrl alone and
                // rejects Ctrl with Shift or Alt.
                meta = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;
                if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_PAGE_UP:
                            getController().prevPage();
                            result = true;
                            break;

                        case KeyEvent.KEYCODE_PAGE_DOWN:
                            getController().nextPage();
                            result = true;
                            break;
                    }
                }
            }
        }

        // Reached only when no earlier branch handled the key.
        if (!result && SystemEnvironment.requireSDK(9)) {
            if (keyCode == DeviceSpecifics.KEYCODE_ZOOM) {
                if (event.isShiftPressed()) {
                    zoomOut();
                } else {
                    zoomIn();
                }
                result = true;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                pageUp();
                result = true;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                pageDown();
                result = true;
            }
        }

        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }

        // Runs for every key, handled or not, so the listener's view of the cell stays in step
        // with the selection.
        cellManagementListener.handleCellText(getCurrentCellText(true), getCurrentCellPosition());
        handleCellComment();

        return result;
    }

    /**
     * Remeasures cached sizes and scrolls the selection into view for the new size; the scroll
     * values seen here are also posted to restoreViewStateHandler, which passes them to scrollBy
     * after this call returns.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Message msg = new Message();
        msg.arg1 = scrollX;
        msg.arg2 = scrollY;
        restoreViewStateHandler.sendMessage(msg);

        invalidateCache();
        makeSelectionVisible(h, w);
        invalidate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * With licensed feature bit 1 set, gestures such as long press are consumed first. On the
     * first move past SCROLL_TOLERANCE, a touch in the heading strip arms row or column resizing.
     * A drag starting on the selection's bottom-right cell resizes the selection. Anything else
     * scrolls through the superclass. An up within MAX_DISTANCE_FOR_CLICK and
     * MAX_INTERVAL_FOR_CLICK counts as a click. Resize candidates are reset to -2 on every up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        boolean hasLicensedFeature = (LicenseHelper.INSTANCE.getExcelFeature() & 1L) != 0;
        if (hasLicensedFeature) {
            if (excelGesture.onTouchEvent(event)) {
                return true;
            }
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Down starts a possible click and resets the pen state; the actual mode is chosen
                // on the first larger move.
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mIsWaitUpEvent = true;

                // If the up comes after MAX_INTERVAL_FOR_CLICK ms, the timer has cleared
                // mIsWaitUpEvent and the touch is not a click.
                postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                penState = PEN_STATE_UNKNOW;

                oldX = (int) x;
                oldY = (int) y;

                requestFocus();
                break;

            case MotionEvent.ACTION_MOVE:
                mTempX = (int) event.getX();
                mTempY = (int) event.getY();
                // Moving more than MAX_DISTANCE_FOR_CLICK on either axis cancels the click at
                // once.
                if (Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK
                        || Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
                    mIsWaitUpEvent = false;
                    removeCallbacks(mTimerForUpEvent);
                }

                if (penState == PEN_STATE_RESIZE_ROW) {
                    // dY is measured from oldY, the resize line's screen position; after
                    // addRowHeight moves oldY to the new border, the next move is again relative
                    // to the line.
                    int dY = Math.round(y - oldY);
                    addRowHeight(rowToResize, dY);

                    postInvalidate();
                    result = true;

                } else if (penState == PEN_STATE_RESIZE_COLUMN) {
                    int dX = Math.round(x - oldX);

                    addColumnWidth(columnToResize, dX);
                    postInvalidate();
                    result = true;
                } else if (penState == PEN_STATE_RESIZE_SELECTION) {
                    // The selection stretches from the anchor saved when the drag began to the
                    // cell under the finger.
                    int selCol = findColumnByXScrollAware((int) (x - getLastHeadingColumnWidth()));
                    int selRow = findRowByYScrollAware((int) (y - getLastHeadingRowHeight()));

                    initSelection(selectionTop, selectionLeft, selRow, selCol, selRow, selCol);

                    postInvalidate();
                    result = true;
                } else if (penState == PEN_STATE_SCROLL) {
                    // Scroll drags are handed wholly to the superclass, skipping the rest of this
                    // handler.
                    return super.onTouchEvent(event);
                } else if (penState == PEN_STATE_UNKNOW) {

                    float dx = Math.abs(x - oldX);
                    float dy = Math.abs(y - oldY);
                    // Compares squared distances, so a move of 10 by 10 (about 14.1 pixels) beats
                    // a tolerance of 12.
                    if (dx * dx + dy * dy > SCROLL_TOLERANCE * SCROLL_TOLERANCE) {
                        // A drag starting in the top heading strip arms column resizing and one in
                        // the left strip arms row resizing; the left-strip test compares x with
                        // the heading row height.
                        if (y >= 0 && y <= getHeadingRowHeightInPixels()) {
                            columnToResize = -1;
                        }
                        if (x >= 0 && x <= getHeadingRowHeightInPixels()) {
                            rowToResize = -1;
                        }

                        // These calls are made for their side effect as well: if armed, they pick
                        // the border near the down point as the resize candidate.
                        int selCol = findColumnByXScrollAware(oldX - getLastHeadingColumnWidth());

                        int selRow = findRowByYScrollAware(oldY - getLastHeadingRowHeight());

                        // A row candidate takes precedence over a column candidate when both were
                        // found.
                        if (rowToResize >= 0) {
                            // row resize
                            oldY = getRowY(rowToResize + 1);
                            if (tableSheet.hasFreez() && tableSheet.freezRows() > rowToResize) {
                                oldY = oldY - freezScrollY;
                            } else {
                                oldY = oldY - (scrollY + freezScrollY);
                            }

                            oldY = oldY + 2;

                            oldY += getHeadingRowHeightInPixels();
                            // The starting height is kept in twips, the unit the sheet stores.
                            _originalSize = getRowHeightInPixels(rowToResize);
                            _originalSize = unitConverter.pixelsToTwips(_originalSize);

                            penState = PEN_STATE_RESIZE_ROW;

                            result = true;
                        } else if (columnToResize >= 0) {
                            // column resize
                            oldX = getColumnX(columnToResize + 1);
                            if (tableSheet.hasFreez() && tableSheet.freezCols() > columnToResize) {
                                oldX = oldX - freezScrollX;
                            } else {
                                oldX = oldX - (freezScrollX + scrollX);
                            }

                            oldX = oldX + 2;
                            {
                                // The heading column width depends on the visible range, so the
                                // range is computed here to turn oldX into screen x.
                                int dxStart = scrollX + freezScrollX;
                                int dyStart = scrollY + freezScrollY;
                                Rect drect = new Rect(dxStart, dyStart, dxStart + getWidth(), dyStart + getHeight());
                                int frow = findFirstVisibleRow(drect);
                                int erow = findLastVisibleRow(drect);
                                int fcol = findFirstVisibleColumn(drect);
                                int ecol = findLastVisibleColumn(drect);
                                TableRange visiblerange = new TableRange(frow, erow, fcol, ecol);
                                headColWidth = getHeadingColumnWidthInPixels(visiblerange);
                                oldX += headColWidth;
                            }
                            // Starting width in 1/256-character units: 70 pixels with a 7-pixel
                            // character gives 2560.
                            _originalSize = getColumnWidthInPixels(columnToResize);
                            _originalSize = _originalSize * 256;
                            _originalSize = _originalSize / getDefaultCharWidthInPixels();

                            penState = PEN_STATE_RESIZE_COLUMN;

                            result = true;
                        } else {
                            // A drag from the selection's bottom-right cell resizes the selection,
                            // unless selectionMode is already on; any other drag scrolls.
                            if (selection.right == selCol && selection.bottom == selRow && !selectionMode) {
                                penState = PEN_STATE_RESIZE_SELECTION;
                                selectionTop = selection.top;
                                selectionLeft = selection.left;
                                result = true;
                            } else {
                                penState = PEN_STATE_SCROLL;
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                mTempX = (int) event.getX();
                mTempY = (int) event.getY();

                // A quick, short touch is reported as a single click before it is handled as a tap
                // on the sheet.
                if (mIsWaitUpEvent
                        && Math.abs(mTempX - mDownX) <= MAX_DISTANCE_FOR_CLICK
                        && Math.abs(mTempY - mDownY) <= MAX_DISTANCE_FOR_CLICK) {
                    mIsWaitUpEvent = false;
                    removeCallbacks(mTimerForUpEvent);
                    if (clickListener != null) {
                        clickListener.onSingleClick();
                    }
                } else {
                    mIsWaitUpEvent = false;
                    removeCallbacks(mTimerForUpEvent);
                }

                // No drag happened, so the touch is treated as a tap. The corner selects with -1
                // for both indexes, a column heading with -1 for the row, a row heading with -1
                // for the column; other taps select the cell and report its text and comment.
                if (penState == PEN_STATE_UNKNOW) {
                    int headingColumnWidth = getLastHeadingColumnWidth();
                    int headingRowHeight = getLastHeadingRowHeight();

                    int col = findColumnByXScrollAware((int) (x - headingColumnWidth));
                    int row = findRowByYScrollAware((int) (y - headingRowHeight));

                    if (y >= 0 && y <= getHeadingRowHeightInPixels()) {
                        if (x >= 0 && x <= getHeadingRowHeightInPixels()) {
                            initSelection(-1, -1);
                        } else {
                            initSelection(-1, col);
                        }
                        cellManagementListener.handleCellText("", getCurrentCellPosition());
                    } else if (x >= 0 && x <= getHeadingRowHeightInPixels()) {
                        initSelection(row, -1);
                        cellManagementListener.handleCellText("", getCurrentCellPosition());
                    } else {
                        initSelection(row, col);
                        cellManagementListener.handleCellText(getCurrentCellText(true), getCurrentCellPosition());
                        handleCellComment();

                        // After two taps on cells the counter resets, whatever the time between
                        // them.
                        count++;
                        if (count == 1) {
                            first = System.currentTimeMillis();
                            firstSelectedRow = row;
                        } else if (count == 2) {
                            second = System.currentTimeMillis();
                            secondSelectedRow = row;

                            if ((second - first) <= 1000) {
                            }

                            count = 0;
                        }
                    }

                    postInvalidate();
                    result = true;
                } else {
                    oldX = 0;
                    oldY = 0;

                    // penState is reset here only when neither candidate was ever armed; otherwise
                    // it stays until the next down resets it.
                    if (columnToResize < -1 && rowToResize < -1) {
                        penState = PEN_STATE_UNKNOW;
                        postInvalidate();
                    }
                    postInvalidate();
                }

                // Candidates return to -2, so each new drag must arm them again in the heading
                // strip.
                columnToResize = -2;
                rowToResize = -2;
                _originalSize = -1;
                break;
        }

        // Touches not handled above, including down events and undecided moves, also reach the
        // superclass.
        if (!result) {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * Scrolls by the last drawn height less the frozen band, then selects the row now under the
     * selection's former screen y, keeping the left column; needs lastVisibleRect from a previous
     * draw.
     */
    public void pageDown() {
        int screenY = getRowScreenY(selection.top);
        // A selection inside the frozen band is measured from just below the split instead.
        if (screenY < lastFreezeY) {
            screenY = lastFreezeY + 2;
        }
        scrollBy(0, lastVisibleRect.height() - lastFreezeY);
        selectCell(findRowByYScrollAware(screenY), selection.left);
    }

    /**
     * Mirror of pageDown that scrolls up; the selection's screen y is not adjusted for the frozen
     * band here.
     */
    public void pageUp() {
        int screenY = getRowScreenY(selection.top);
        scrollBy(0, -(lastVisibleRect.height() - lastFreezeY));
        selectCell(findRowByYScrollAware(screenY), selection.left);
    }

    /**
     * Does nothing until a workbook is set.
     */
    public void recalculateSheets() {
        if (workBook != null) {
            workBook.recalculateFormulas(workBook);
            invalidateSheetData();
        }
    }

    public int scrollX() {
        return scrollX;
    }

    public int scrollY() {
        return scrollY;
    }

    /**
     * Scans from sp's position, or the selection's top-left when it is -1, leftward through the
     * row, then from lastColumn in each earlier row, down to firstRow. A hit stores its row and
     * column in sp; otherwise _searchResult becomes 0. The start cell is included, so repeating
     * from a hit's own position finds that hit again.
     */
    public void searchBackwards(SearchParameters sp) {
        int column = sp._col;
        int row = sp._row;

        if (column == -1) {
            column = selection.left;
        }
        if (row == -1) {
            row = selection.top;
        }
        if (sp._dataFormater == null) {
            sp._dataFormater = new HSSFDataFormatter();
        }

        int firstRow = 0;
        int firstColumn = 0;
        int lastColumn = 0;

        // _firstRowFilter -1 means no filter: the search covers the whole sheet up to row 0.
        if (sp._firstRowFilter == -1) {
            lastColumn = tableSheet.getAbsoluteMaxNumColumns();
        } else {
            firstRow = sp._firstRowFilter;

            firstColumn = sp._firstCellFilter;
            lastColumn = sp._lastCellFilter;
        }

        for (int r = row; r >= firstRow; --r) {
            for (int c = column; c >= firstColumn; --c) {
                HSSFCell cell = tableSheet.getCellAt(r, c);
                if (cell != null && checkCell(cell, sp)) {
                    sp._row = r;
                    sp._col = c;

                    return;
                }
            }

            column = lastColumn;
        }

        sp._searchResult = 0;
    }

    /**
     * Forward counterpart of searchBackwards: scans rightward through the row, then from
     * firstColumn in each following row, up to lastRow; the start cell is included here too.
     */
    public void searchForward(SearchParameters sp) {
        int column = sp._col;
        int row = sp._row;

        if (column == -1) {
            column = selection.left;
        }
        if (row == -1) {
            row = selection.top;
        }
        if (sp._dataFormater == null) {
            sp._dataFormater = new HSSFDataFormatter();
        }
        int lastRow = 0;
        int firstColumn = 0;
        int lastColumn = 0;

        // Without a filter, the search runs to the sheet's last reported row and column.
        if (sp._firstRowFilter == -1) {
            lastColumn = tableSheet.getAbsoluteMaxNumColumns();
            lastRow = tableSheet.getAbsoluteMaxNumRows();
        } else {
            lastRow = sp._lastRowFilter;

            firstColumn = sp._firstCellFilter;
            lastColumn = sp._lastCellFilter;
        }

        for (int r = row; r <= lastRow; ++r) {
            for (int c = column; c <= lastColumn; ++c) {
                HSSFCell cell = tableSheet.getCellAt(r, c);
                if (cell != null && checkCell(cell, sp)) {
                    sp._row = r;
                    sp._col = c;

                    return;
                }
            }

            column = firstColumn;
        }

        sp._searchResult = 0;
    }

    /**
     * Delegates to the Selection and posts a redraw.
     */
    public void selectAll() {
        selection.selectAll();
        postInvalidate();
    }

    /**
     * Moves the selection, scrolls it into view or redraws, and reports the cell's text and
     * comment; it returns true in every case.
     */
    public boolean selectCell(int rowId, int columnId) {
        initSelection(rowId, columnId);

        if (!makeSelectionVisible(getHeight(), getWidth())) {
            invalidate();
        }

        cellManagementListener.handleCellText(getCurrentCellText(true), getCurrentCellPosition());
        handleCellComment();

        return true;
    }

    /**
     * Result of selectionHasMerge; either flag can be true, and both can be.
     */
    public class SelectionMerge {
        public boolean bHasMerged = false;
        public boolean bHasNonMerged = false;
    }

    /**
     * Checks every cell in the selection; cells that do not exist count as non-merged.
     */
    public SelectionMerge selectionHasMerge() {
        SelectionMerge selectionMerge = new SelectionMerge();
        for (int j = selection.top; j <= selection.bottom; j++)
            for (int i = selection.left; i <= selection.right; i++) {
                HSSFCell hssfCell = tableSheet.getCellAt(j, i);
                if (hssfCell != null && hssfCell.GetMerge() != null)
                    selectionMerge.bHasMerged = true;
                else
                    selectionMerge.bHasNonMerged = true;
            }
        return selectionMerge;
    }

    /**
     * The new listener is called at once and later without null checks, so it must not be null.
     */
    public void setCellManagementListener(CellManagementListener cellManagementListener) {
        this.cellManagementListener = cellManagementListener;
        this.cellManagementListener.handleCellText(getCurrentCellText(true), getCurrentCellPosition());
    }

    /**
     * Entering selection mode fixes the anchor at the selection's top-left and puts the pen in
     * selection-resize state; leaving it does not reset penState.
     */
    public void setSelectionMode(boolean selMode) {
        this.selectionMode = selMode;
        if (selMode) {
            this.selectionTop = selection.top;
            this.selectionLeft = selection.left;
            this.penState = PEN_STATE_RESIZE_SELECTION;
        }
    }

    /**
     * Swaps in a sheet: detaches the old workbook's view observer when the workbook changes,
     * resets the selection to A1 and every scroll value to 0, then rebuilds offsets and the freeze
     * scroll.
     */
    private void setSheet(TableSheetInterface sheetInterf, HSSFWorkbook workBook) {
        this.tableSheet = sheetInterf;
        // Detaching happens only when the workbook really changes, so switching sheets within one
        // workbook keeps its observer.
        if (this.workBook != workBook) {
            if (this.workBook != null) {
                this.workBook.setViewObserver(null);
            }
            this.workBook = workBook;
        }

        // Caches are cleared before the arrays are built so widths use a freshly measured
        // character width.
        invalidateCache();
        initSelection(0, 0);
        scrollX = 0;
        scrollY = 0;
        freezScrollX = 0;
        freezScrollY = 0;
        postInvalidate();
        initRHArr();
        initCWArr();
        // Runs last because it reads the new offset arrays to place the split.
        initFreezeScroll();

        cellManagementListener.handleCellText(getCurrentCellText(true), getCurrentCellPosition());
    }

    /**
     * Wraps sheet sheetId in SheetData, installs it, records the index and collects its drawings;
     * the listener hears of the change later, on a message posted to this view's handler.
     */
    public void setSheet(final int sheetId, HSSFWorkbook workBook) {
        abortAnimation();
        TableSheetInterface sheet = new SheetData(workBook.getSheetAt(sheetId));
        setSheet(sheet, workBook);

        this.sheetIndex = sheetId;
        getChartsAndPictures();
        postInvalidate();

        // Posting delays the callback until after the current event has finished, so listeners see
        // a fully set-up view.
        post(new Runnable() {
            @Override
            public void run() {
                if (viewListener != null)
                    viewListener.sheetChanged(sheetId);
            }
        });
    }

    public void setTableViewListener(TableViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Zooms about the view centre: the content point there is converted to 100% units and back at
     * the new zoom. Example: zoom 75, scrollX 300, centre 400: point 700 becomes 933 at 100%, and
     * at zoom 100 scrollX is 933 - 400 = 533. Values outside 25 to 150 are ignored.
     */
    @Deprecated
    public void setZoom(int percent) {
        if (percent > 150 || percent < 25) {
            return;
        }

        int viewCenterX = getWidth() / 2;
        int viewCenterY = getHeight() / 2;

        // Integer division truncates at each step, so repeated zooming can drift the centre by a
        // pixel.
        int oldScrollX = ((scrollX + viewCenterX) * 100) / zoomPercent;
        int oldScrollY = ((scrollY + viewCenterY) * 100) / zoomPercent;

        int oldFrScrollX = freezScrollX * 100 / zoomPercent;
        int oldFrScrollY = freezScrollY * 100 / zoomPercent;

        zoomPercent = percent;
        unitConverter.setZoom(zoomPercent);

        // Caches are cleared before the arrays are rebuilt so the character width and heading
        // height are remeasured at the new zoom.
        invalidateCacheForZoom();

        scrollX = oldScrollX * zoomPercent / 100 - viewCenterX;
        scrollY = oldScrollY * zoomPercent / 100 - viewCenterY;

        // Freeze scroll is scaled by the zoom ratio alone, since the split does not move with the
        // centre point.
        freezScrollX = oldFrScrollX * zoomPercent / 100;
        freezScrollY = oldFrScrollY * zoomPercent / 100;

        // Offsets must be rebuilt after unitConverter's zoom changes, as every width and height
        // depends on it.
        initRHArr();
        initCWArr();

        validateScroll();
        invalidate();

        if (scaleListener != null) {
            scaleListener.onPageScaleChanged();
        }
    }

    /**
     * Same as setZoom(int) but about the given view point, such as the centre of a pinch.
     */
    @Override
    public void setZoom(int percent, int viewCenterX, int viewCenterY) {
        if (percent > 150 || percent < 25) {
            return;
        }

        int oldScrollX = ((scrollX + viewCenterX) * 100) / zoomPercent;
        int oldScrollY = ((scrollY + viewCenterY) * 100) / zoomPercent;

        int oldFrScrollX = freezScrollX * 100 / zoomPercent;
        int oldFrScrollY = freezScrollY * 100 / zoomPercent;

        zoomPercent = percent;
        unitConverter.setZoom(zoomPercent);

        invalidateCacheForZoom();

        scrollX = oldScrollX * zoomPercent / 100 - viewCenterX;
        scrollY = oldScrollY * zoomPercent / 100 - viewCenterY;

        freezScrollX = oldFrScrollX * zoomPercent / 100;
        freezScrollY = oldFrScrollY * zoomPercent / 100;

        initRHArr();
        initCWArr();

        validateScroll();
        invalidate();

        if (scaleListener != null) {
            scaleListener.onPageScaleChanged();
        }
    }

    /**
     * setZoom ignores results outside its range, so zoomIn past 150 and zoomOut below 25 do
     * nothing.
     */
    public void zoomIn() {
        setZoom(zoomPercent + ZOOM_STEP);
    }

    public void zoomOut() {
        setZoom(zoomPercent - ZOOM_STEP);
    }

    /**
     * Callbacks to the host; within this class only sheetChanged and handleError are called.
     */
    public interface TableViewListener {
        void chartInserted(int activeChartId);

        void sheetChanged(int sheetId);

        void sheetRenamed(String sheetName);

        void sheetDeleted(int activeSheetIndex);

        void activeChartDeleted();

        void handleError(Throwable th);

        void onModified();
    }

    /**
     * Receives the selected cell's text and A1-style position, comment text, and requests to
     * commit edited text.
     */
    public interface CellManagementListener {
        void handleCellText(String cellText, String cellTextCoord);

        void showCellComment(String comment);

        void commitCellText();
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    @Override
    public WorkBookViewController getController() {
        return excelViewer;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void destroy() {
    }

    /**
     * Replaces the listener used by the long-press copy dialog and returns the previous one.
     */
    public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
        InternalCopyListener old = this.copyListener;
        this.copyListener = listener;
        return old;
    }

    public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setPageClickListener(PageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * On a long press, asks whether to copy; "Yes" takes the controller's selection text and hands
     * it to copyListener when one is set.
     */
    private class ExcelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            new AlertDialog.Builder(context).setTitle("Copy?").
                    setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = excelViewer.getSelectionText();
                            if (copyListener != null)
                                copyListener.onCopy(text);
                        }
                    }).
                    setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
