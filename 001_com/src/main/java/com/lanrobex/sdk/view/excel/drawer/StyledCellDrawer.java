/*
 * Paints the fill and border lines of one spreadsheet cell onto an Android Canvas from its HSSF
 * cell and row styles. A caller first binds a cell with setStyle, which records the styles and
 * palette, clears the cached fill paint and, for a cell inside a merged area, swaps in the fill
 * styles of the area's first cell while keeping the cell's own styles for borders. drawBackground
 * then picks the cell or row style whose fill pattern is set and builds the fill paint once
 * through createPainter. createPainter turns a pattern number into a solid colour or a small tiled
 * bitmap from createFillBitmap. draw paints borders through drawBorders, which hands merged cells
 * to drawBordersMerge so that only the outer edges of the merged area get lines.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPalette;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

/**
 * State is set by setStyle and read by the draw methods, so one instance describes one cell at a
 * time. painter stays null until the first background draw after setStyle. styleCell and
 * rowstyleCell hold the cell's own styles for borders, while _style and rowstyle may hold the
 * first merged cell's styles for the fill. merge is null for a cell outside any merged area.
 */
public class StyledCellDrawer implements CellDrawer {
    /**
     * Paint for color + background
     */

    Paint painter;

    /**
     * Color palette
     */
    HSSFPalette palette;

    /**
     * Style to use
     */
    protected HSSFCellStyle _style;

    /**
     * Style to use for row
     */
    HSSFCellStyle rowstyle;

    /**
     * Row style of the cell itself, used for borders
     */
    HSSFCellStyle rowstyleCell;

    /**
     * Style of the cell itself, used for borders
     */
    HSSFCellStyle styleCell;

    /**
     * Data to draw
     */

    HSSFCell cell;

    /**
     * Info from merge cells
     */
    CellRangeAddress merge = null;

    /**
     * Packs the colour's red, green and blue triplet into an opaque ARGB int, or gives opaque
     * white when the colour is null; for example a triplet of 255, 128, 0 gives 0xffff8000.
     */
    protected int BackColorToInt(HSSFColor bg_color) {
        int ColorARGB = 0xffffffff;
        if (bg_color != null) {
            int r = bg_color.getTriplet()[0];
            int g = bg_color.getTriplet()[1];
            int b = bg_color.getTriplet()[2];
            ColorARGB = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return ColorARGB;
    }

    /**
     * Builds a small ARGB_8888 texture of foreground and background pixels for fill pattern
     * numbers 2 to 18, meant to be repeated across the fill area; the array is read row by row
     * with a stride equal to the bitmap width. Any other pattern, including 0 and 1, leaves the
     * result null, which createPainter answers with a plain background fill.
     */
    protected Bitmap createFillBitmap(short pattern, int fgcolor, int bgcolor) {
        Bitmap bmp = null;
        int[] texture;

        switch (pattern) {
            // A 2 by 2 checkerboard with foreground on the diagonal, so half of the pixels take
            // each colour.
            case 2:
                texture = new int[2 * 2];
                texture[0] = fgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 2, 2, Bitmap.Config.ARGB_8888);
                break;
            // A 4 by 4 tile where only four pixels, at column 2 of rows 0 and 2 and column 0 of
            // rows 1 and 3, show the background, so the foreground covers twelve of sixteen
            // pixels.
            case 3:
                texture = new int[4 * 4];
                texture[0] = fgcolor;
                texture[1] = fgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;

                texture[4] = bgcolor;
                texture[5] = fgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = fgcolor;
                texture[9] = fgcolor;
                texture[10] = bgcolor;
                texture[11] = fgcolor;

                texture[12] = bgcolor;
                texture[13] = fgcolor;
                texture[14] = fgcolor;
                texture[15] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // A 4 by 2 tile with foreground only at row 0 column 2 and row 1 column 0, giving two
            // foreground pixels in eight.
            case 4:
                texture = new int[4 * 2];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = fgcolor;
                texture[3] = bgcolor;

                texture[4] = fgcolor;
                texture[5] = bgcolor;
                texture[6] = bgcolor;
                texture[7] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 2, Bitmap.Config.ARGB_8888);
                break;
            // One pixel wide and four tall: two background rows then two foreground rows, so
            // tiling gives horizontal bands two pixels high.
            case 5:
                texture = new int[1 * 4];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = fgcolor;
                texture[3] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 1, 4, Bitmap.Config.ARGB_8888);
                break;
            // Four wide and one tall with foreground in columns 0 and 3; when repeated, column 3
            // of one tile meets column 0 of the next, giving vertical bands two pixels wide.
            case 6:
                texture = new int[4 * 1];
                texture[0] = fgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 1, Bitmap.Config.ARGB_8888);
                break;
            // Each row moves its two-pixel foreground run one column to the right, wrapping at the
            // tile edge, so repeated tiles join into diagonal bands.
            case 7:
                texture = new int[4 * 4];
                texture[0] = bgcolor;
                texture[1] = fgcolor;
                texture[2] = fgcolor;
                texture[3] = bgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = fgcolor;
                texture[9] = bgcolor;
                texture[10] = bgcolor;
                texture[11] = fgcolor;

                texture[12] = fgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Like the previous case, but the run moves one column to the left per row, so the
            // bands slant the other way.
            case 8:
                texture = new int[4 * 4];
                texture[0] = fgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = bgcolor;
                texture[9] = fgcolor;
                texture[10] = fgcolor;
                texture[11] = bgcolor;

                texture[12] = fgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Rows 0 and 3 carry foreground in columns 0 and 1, rows 1 and 2 in columns 2 and 3;
            // rows 3 and 0 of stacked tiles join, giving two-pixel blocks in a checkerboard.
            case 9:
                texture = new int[4 * 4];
                texture[0] = fgcolor;
                texture[1] = fgcolor;
                texture[2] = bgcolor;
                texture[3] = bgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = bgcolor;
                texture[9] = bgcolor;
                texture[10] = fgcolor;
                texture[11] = fgcolor;

                texture[12] = fgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Mostly foreground, with background only in pairs at row 1 columns 0 and 1 and row 3
            // columns 2 and 3.
            case 10:
                texture = new int[4 * 4];
                texture[0] = fgcolor;
                texture[1] = fgcolor;
                texture[2] = fgcolor;
                texture[3] = fgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = fgcolor;
                texture[9] = fgcolor;
                texture[10] = fgcolor;
                texture[11] = fgcolor;

                texture[12] = fgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // A single foreground row in every four, giving thin horizontal lines.
            case 11:
                texture = new int[1 * 4];
                texture[0] = bgcolor;
                texture[1] = fgcolor;
                texture[2] = bgcolor;
                texture[3] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 1, 4, Bitmap.Config.ARGB_8888);
                break;
            // A single foreground column in every four, giving thin vertical lines.
            case 12:
                texture = new int[4 * 1];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 1, Bitmap.Config.ARGB_8888);
                break;
            // One foreground pixel per row, moving one column right each row, so tiles join into
            // one-pixel diagonal lines.
            case 13:
                texture = new int[4 * 4];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = fgcolor;
                texture[3] = bgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = bgcolor;
                texture[7] = fgcolor;

                texture[8] = fgcolor;
                texture[9] = bgcolor;
                texture[10] = bgcolor;
                texture[11] = bgcolor;

                texture[12] = bgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // One foreground pixel per row, moving one column left each row, giving one-pixel
            // diagonal lines slanting the other way.
            case 14:
                texture = new int[4 * 4];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = fgcolor;
                texture[7] = bgcolor;

                texture[8] = bgcolor;
                texture[9] = fgcolor;
                texture[10] = bgcolor;
                texture[11] = bgcolor;

                texture[12] = fgcolor;
                texture[13] = bgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Foreground fills all of row 1 and all of column 3, giving a grid of one-pixel lines
            // four pixels apart.
            case 15:
                texture = new int[4 * 4];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = fgcolor;

                texture[4] = fgcolor;
                texture[5] = fgcolor;
                texture[6] = fgcolor;
                texture[7] = fgcolor;

                texture[8] = bgcolor;
                texture[9] = bgcolor;
                texture[10] = bgcolor;
                texture[11] = fgcolor;

                texture[12] = bgcolor;
                texture[13] = bgcolor;
                texture[14] = bgcolor;
                texture[15] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Rows 0 and 2 carry foreground at columns 0 and 2, row 1 at column 3 and row 3 at
            // column 1, so six of sixteen pixels are foreground.
            case 16:
                texture = new int[4 * 4];
                texture[0] = fgcolor;
                texture[1] = bgcolor;
                texture[2] = fgcolor;
                texture[3] = bgcolor;

                texture[4] = bgcolor;
                texture[5] = bgcolor;
                texture[6] = bgcolor;
                texture[7] = fgcolor;

                texture[8] = fgcolor;
                texture[9] = bgcolor;
                texture[10] = fgcolor;
                texture[11] = bgcolor;

                texture[12] = bgcolor;
                texture[13] = fgcolor;
                texture[14] = bgcolor;
                texture[15] = bgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // Only two foreground pixels, at row 1 column 1 and row 3 column 3.
            case 17:
                texture = new int[4 * 4];
                texture[0] = bgcolor;
                texture[1] = bgcolor;
                texture[2] = bgcolor;
                texture[3] = bgcolor;

                texture[4] = bgcolor;
                texture[5] = fgcolor;
                texture[6] = bgcolor;
                texture[7] = bgcolor;

                texture[8] = bgcolor;
                texture[9] = bgcolor;
                texture[10] = bgcolor;
                texture[11] = bgcolor;

                texture[12] = bgcolor;
                texture[13] = bgcolor;
                texture[14] = bgcolor;
                texture[15] = fgcolor;
                bmp = Bitmap.createBitmap(texture, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            // An 8 by 4 tile with foreground only at row 1 column 3 and row 3 column 7, the
            // sparsest texture here.
            case 18:
                texture = new int[8 * 4];
                int fgd = fgcolor;
                int bgd = bgcolor;
                texture[0] = bgd;
                texture[1] = bgd;
                texture[2] = bgd;
                texture[3] = bgd;
                texture[4] = bgd;
                texture[5] = bgd;
                texture[6] = bgd;
                texture[7] = bgd;

                texture[8] = bgd;
                texture[9] = bgd;
                texture[10] = bgd;
                texture[11] = fgd;
                texture[12] = bgd;
                texture[13] = bgd;
                texture[14] = bgd;
                texture[15] = bgd;

                texture[16] = bgd;
                texture[17] = bgd;
                texture[18] = bgd;
                texture[19] = bgd;
                texture[20] = bgd;
                texture[21] = bgd;
                texture[22] = bgd;
                texture[23] = bgd;

                texture[24] = bgd;
                texture[25] = bgd;
                texture[26] = bgd;
                texture[27] = bgd;
                texture[28] = bgd;
                texture[29] = bgd;
                texture[30] = bgd;
                texture[31] = fgd;
                bmp = Bitmap.createBitmap(texture, 8, 4, Bitmap.Config.ARGB_8888);
                break;
            // Pattern numbers without a texture keep bmp null.
            default:
                break;
        }
        return bmp;
    }

    /**
     * Replaces painter with a new fill Paint for the given style. The palette must already be set
     * when style is non-null, since every colour index is resolved through it. A null style is
     * drawn as solid opaque white. So is a style whose fill pattern is 0, because that style is
     * dropped here and createFillBitmap has no texture for pattern 0.
     */
    protected void createPainter(HSSFCellStyle style) {
        painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        // Both colours start as opaque white, which is what an absent fill or an automatic
        // background ends up as.
        int color = 0xffffffff;
        int bcolor = 0xffffffff;
        short pattern;
        // pattern 0 is no fill, pattern 1 is a solid foreground fill
        if (style == null) pattern = 1; else {
            pattern = HSSFStyleGetter.getFillPattern(style);
            if (pattern != 0) {
                if(pattern == 1){
                    // A solid fill converts the foreground colour with HSSFColor.BackColorToInt,
                    // while the patterned fills below use ColorToInt for it.
                    color = HSSFColor.BackColorToInt(palette.getColor(HSSFStyleGetter.getFillForegroundColor(style)));
                }else{
                    color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getFillForegroundColor(style)));
                }
            } else {
                // Dropping the style makes the branch below skip the background lookup, so the
                // fill stays white.
                style = null;
            }
        }
        // Patterned and empty fills need a background colour as well as the foreground one.
        if (pattern != 1) {
            if (style != null) {
                HSSFColor bg = palette.getColor(HSSFStyleGetter.getFillBackgroundColor(style));
                // The palette colour is compared by reference with the shared AUTOMATIC instance;
                // an automatic background is painted white.
                if (bg != HSSFColor.AUTOMATIC.getInstance()) {
                    bcolor = HSSFColor.BackColorToInt(palette.getColor(HSSFStyleGetter.getFillBackgroundColor(style)));
                } else {
                    bcolor = 0xffffffff;
                }


            }
            // For pattern 2 with a red foreground and a white background this yields a 2 by 2 red
            // and white checkerboard.
            Bitmap bmp = createFillBitmap(pattern, color, bcolor);
            // A pattern with no texture falls back to a plain fill in the background colour;
            // setFlags(0) clears every flag on the new Paint.
            if (bmp == null) {
                painter.setFlags(0);
                painter.setShader(null);
                painter.setStyle(Paint.Style.FILL);
                painter.setColor(bcolor);
            } else {
                // REPEAT in both directions tiles the texture over the whole drawn rectangle; with
                // no local matrix the tiles are anchored to the canvas origin rather than to the
                // cell.
                BitmapShader paint = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                painter.setShader(paint);
            }
        } else {
            // For a solid fill any shader is cleared, so the plain colour is used.
            painter.setFlags(0);
            painter.setShader(null);
            painter.setColor(color);
        }
    }

    /**
     * Draws only the borders, and only when setStyle left a cell or row style; the background is
     * painted separately through drawBackground. The test uses the fill styles, which for a merged
     * cell may be those of the area's first cell, while drawBorders reads the cell's own styles.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        if (_style != null || rowstyle != null) {
            drawBorders(canvas, paint, rect, tableView);
        }
    }

    /**
     * Fills the cell using the cell style's fill when its pattern is non-zero, otherwise the row
     * style's fill. A cell outside any merged area with neither fill draws nothing. A merged cell
     * with no row style still gets a plain white fill through createPainter, but a row style with
     * pattern 0 returns early even for a merged cell.
     */
    @Override
    public void drawBackground(Canvas canvas, Paint paint, Rect rect) {
        if (_style != null || rowstyle != null || merge != null) {
            HSSFCellStyle curstyle = _style;
            short pattern = 0;
            if (_style != null) {
                pattern = HSSFStyleGetter.getFillPattern(_style);
            }
            // A missing cell style counts as pattern 0 here, so the row style is consulted next.
            if (pattern == 0) {
                if (rowstyle == null) {
                    if (merge == null) {
                        return;
                    }
                } else {
                    if (HSSFStyleGetter.getFillPattern(rowstyle) == 0) {
                        return;
                    } else {
                        curstyle = rowstyle;
                    }
                }
            }

            // The paint is built on the first background draw after setStyle and then reused by
            // later background draws of the same cell.
            if (painter == null) {
                createPainter(curstyle);
            }
            // Sides that face another cell of the same merged area grow by one pixel and outer
            // sides stay on the rect. For example, rect 10,20,60,40 for a cell in the first column
            // and a middle row of an area at least two columns wide fills 10,19,61,41, closing the
            // gaps inside the area.
            if (merge != null) {
                if (cell != null) {
                    // extend the fill into neighbouring cells of the same merged area
                    int top = rect.top;
                    int left = rect.left;
                    int right = rect.right;
                    int bottom = rect.bottom;
                    int rowIndex = cell.getRowIndex();
                    int columnIndex = cell.getColumnIndex();
                    if (rowIndex != merge.getFirstRow()) top--;
                    if (columnIndex != merge.getFirstColumn()) left--;
                    if (columnIndex != merge.getLastColumn()) right++;
                    if (rowIndex != merge.getLastRow()) bottom++;
                    canvas.drawRect(left, top, right, bottom, painter);
                }
            } else {
                // An unmerged cell is filled one pixel past its rect on every side, overlapping
                // the edges of its neighbours.
                canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, painter);
            }
        }
    }

    /**
     * Draw cell borders
     */

    public void drawBorders(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        // Outside a merged area, each side's line style comes from the cell's own style, falling
        // back to its row style when that side is 0. Merged cells are handed to drawBordersMerge.
        if (merge == null) {
            short style = 0;
            // Colours come from this style even when a side's line style was taken from the row
            // style.
            HSSFCellStyle stylecell = (styleCell != null) ? styleCell : rowstyleCell;
            if (stylecell != null) {
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderTop(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderTop(rowstyleCell);
                }
                // border style 6 is a double line
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getTopBorderColor(stylecell)));
                    // A double line is two lines two pixels apart: the usual one a pixel above the
                    // rect and a second one a pixel inside it.
                    if (style != 6) {
                        // Any other non-zero style is one line drawn with the caller's paint, so
                        // its stroke comes from that paint rather than from the style.
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.top + 1, rect.right, rect.top + 1, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, style);
                    }
                }
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderBottom(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderBottom(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getBottomBorderColor(stylecell)));
                    // The bottom line sits on rect.bottom; a double line adds a second one at
                    // rect.bottom - 2.
                    if (style != 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom - 2, rect.right, rect.bottom - 2, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, style);
                    }
                }
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderLeft(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderLeft(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getLeftBorderColor(stylecell)));
                    // A single left line sits on rect.left; a double line is drawn at rect.left +
                    // 1 and rect.left - 1 instead, straddling it.
                    if (style != 6) {
                        drawLine(canvas, paint, rect.left, rect.top - 1, rect.left, rect.bottom, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left + 1, rect.top - 1, rect.left + 1, rect.bottom, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, style);
                    }
                }

                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderRight(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderRight(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getRightBorderColor(stylecell)));
                    // The right edge runs one pixel further down than the other sides, to
                    // rect.bottom + 1.
                    if (style != 6) {
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, style);
                    } else {
                        drawLine(canvas, paint, rect.right - 1, rect.top - 1, rect.right - 1, rect.bottom + 1, color, style);
                        drawLine(canvas, paint, rect.right + 1, rect.top - 1, rect.right + 1, rect.bottom + 1, color, style);
                    }
                }
                // Diagonals are read only from the cell's own style, with no row fallback, so a
                // non-zero value here means styleCell is set.
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderDiagonals(styleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getDiagonalsColor(stylecell)));
                    // Bit 1 selects the line from top left to bottom right and bit 2 the one from
                    // top right to bottom left; a value of 3 draws both.
                    int vis = HSSFStyleGetter.getVisibleDiagonals(styleCell);
                    if ((vis & 1) != 0)
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, color, style);
                    if ((vis & 2) != 0)
                        drawLine(canvas, paint, rect.right + 1, rect.top - 1, rect.left - 1, rect.bottom + 1, color, style);

                }
                // comment marker in the top right corner
                if(cell!=null && cell.getCellComment()!=null){
                    // A 5 by 5 opaque blue square marks the comment; the caller's paint keeps this
                    // colour afterwards.
                    paint.setColor(0xff0000ff);
                    canvas.drawRect(rect.right-5,rect.top, rect.right, rect.top+5, paint);
                }
            }

        } else {
            // Merged cells draw only the edges that lie on the outside of the merged area.
            drawBordersMerge(canvas, paint, rect, tableView);
        }
    }

    /**
     * Draws only those edges of this cell that lie on the merged area's outer boundary, chosen by
     * comparing the cell's row and column with the area's first and last ones. A cell in a
     * one-cell-wide, one-cell-tall area can draw all four sides. cell and merge are read without
     * checks, so setStyle must have bound a cell that belongs to a merged area.
     */
    protected void drawBordersMerge(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        short style = 0;
        HSSFCellStyle stylecell = (styleCell != null) ? styleCell : rowstyleCell;
        if (stylecell != null) {
            int rowIndex = cell.getRowIndex();
            int columnIndex = cell.getColumnIndex();
            // For an area spanning rows 2 to 4, only cells in row 2 draw the top edge, so the
            // inner rows get no horizontal lines between them.
            if (merge.getFirstRow() == rowIndex) {
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderTop(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderTop(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getTopBorderColor(stylecell)));
                    if (style != 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.top + 1, rect.right, rect.top + 1, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, style);
                    }
                }
            }
            if (merge.getLastRow() == rowIndex) {
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderBottom(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderBottom(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getBottomBorderColor(stylecell)));
                    if (style != 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom - 2, rect.right, rect.bottom - 2, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, style);
                    }
                }
            }
            if (merge.getFirstColumn() == columnIndex) {
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderLeft(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderLeft(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getLeftBorderColor(stylecell)));
                    if (style != 6) {
                        // Unlike the unmerged case, the single left line is placed at rect.left -
                        // 1.
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, style);
                    } else {
                        drawLine(canvas, paint, rect.left + 1, rect.top - 1, rect.left + 1, rect.bottom, color, style);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, style);
                    }
                }
            }

            if (merge.getLastColumn() == columnIndex) {
                style = 0;
                if (styleCell != null) {
                    style = HSSFStyleGetter.getBorderRight(styleCell);
                }
                if (style == 0 && rowstyleCell != null) {
                    style = HSSFStyleGetter.getBorderRight(rowstyleCell);
                }
                if (style != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getRightBorderColor(stylecell)));
                    if (style != 6) {
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, style);
                    } else {
                        // The double right line uses rect.right - 2 and rect.right, the same
                        // spacing as the double bottom line.
                        drawLine(canvas, paint, rect.right - 2, rect.top - 1, rect.right - 2, rect.bottom + 1, color, style);
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, style);
                    }
                }
            }
            // the comment marker of a merged area belongs to its first cell
            if(rowIndex == merge.getFirstRow() && columnIndex == merge.getLastColumn()){
                // The marker is drawn by the area's top right cell but follows the comment of the
                // top left cell, fetched through the table view; the square here is opaque red
                // rather than the blue used for unmerged cells.
                HSSFCell cell = tableView.getCellAt(merge.getFirstRow(), merge.getFirstColumn());
                if(cell!=null && cell.getCellComment()!=null){
                    paint.setColor(0xffff0000);
                    canvas.drawRect(rect.right-5,rect.top, rect.right, rect.top+5, paint);
                }
            }
        }
    }

    /**
     * Sets the colour on the shared paint and draws a straight line. Style 0 draws nothing, and
     * every other value gives the same line, since the style only decides whether to draw.
     */
    protected final void drawLine(Canvas canvas, Paint paint, int xstart, int ystart, int xfinish, int yfinish, int color, short style) {
        if (style != 0) {
            paint.setColor(color);
            canvas.drawLine(xstart, ystart, xfinish, yfinish, paint);
        }
    }

    /**
     * Binds the drawer to a cell before drawing and clears the cached painter, so the next
     * drawBackground builds a fresh fill; call it again for each cell drawn. The cell's own styles
     * are copied to styleCell and rowstyleCell before any merge substitution. Borders therefore
     * keep the cell's own settings while the fill may come from the merged area's first cell.
     */
    public void setStyle(HSSFCell _cell, HSSFCellStyle style, HSSFCellStyle rowstyle, HSSFPalette palette, HSSFSheet sheet) {
        this.cell = _cell;
        this._style = style;
        this.rowstyle = rowstyle;
        this.palette = palette;
        painter = null;
        rowstyleCell = this.rowstyle;
        styleCell = this._style;
        merge = null;
        if (this.cell != null) {
            merge = this.cell.GetMerge();
        }
        // Without a sheet the area's first cell cannot be found, so the cell keeps its own fill
        // styles; the first cell of an area also keeps its own.
        if (merge != null && sheet != null) {
            int rowIndex = _cell.getRowIndex();
            int columnIndex = _cell.getColumnIndex();
            // other cells of a merged area take the fill styles of the area's first cell
            if (rowIndex != merge.getFirstRow() || columnIndex != merge.getFirstColumn()) {
                HSSFRow row = sheet.getRow(merge.getFirstRow());
                // A missing first row leaves no fill style at all, while a present row with a
                // missing first cell keeps only the row style.
                if (row == null) {
                    this.rowstyle = null;
                    this._style = null;
                } else {
                    this.rowstyle = row.getRowStyle();
                    HSSFCell cellFirst = row.getCell(merge.getFirstColumn());
                    if (cellFirst == null) {
                        this._style = null;
                    } else {
                        this._style = cellFirst.getCellStyle();
                    }
                }
            }
        }

    }

    /**
     * This drawer contributes no text of its own.
     */
    @Override
    public CharSequence getText() {
        return "";
    }
}
