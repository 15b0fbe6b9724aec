/*
 * Turns a document fill description (none, solid, gradient, pattern, picture or group) into state
 * on Android Paint objects: colour, shader, colour filter and alpha. setFillProperty picks the
 * fill kind and hands off to one setter per kind; group fills recurse into it for their
 * background. Gradients sort their stops, derive a tile rectangle from percentage insets, then
 * build a skewed linear shader, a radial shader, or a stack of sweep-masked linear shaders for
 * rectangular path gradients. Pictures are measured, loaded with shrinking retries, optionally
 * cropped, then tiled or stretched through a BitmapShader matrix. The only instance state is
 * loadBitmapAsync, which decides whether the WordImageLoader's asynchronous or synchronous loading
 * path is used.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Apart from loadBitmapAsync, every method works only on its arguments and the Paint it writes, so
 * one instance can shade many shapes in turn.
 */
public class FillPropertyShader {

    // 针对bitmap个特殊处理, 是否异步加载
    private boolean loadBitmapAsync = true;


    /**
     * Callers pass Paint objects that are changed in place. All shader positions are computed from
     * (0, 0), so the canvas must put the shape's top-left corner at the origin; width and height
     * are the shape's bounds. A null fillProperty leaves both paints untouched. Only group fills
     * use blipFillPaint, which lets a picture be drawn over a separate background fill held in
     * shapeFillPaint.
     */
    public void setFillProperty(int shapeId, Paint shapeFillPaint, Paint blipFillPaint, FillProperty fillProperty, ColorScheme colorScheme, IWordDocument wordDocument, WordImageLoader loader, float width, float height) {

        if (fillProperty != null) {

            // NoFill sits outside the opacity step further down, so its transparent colour is
            // never overridden by a fill opacity.
            if (FillProperty.NoFill.class.isInstance(fillProperty)) {

                setNoFill(shapeFillPaint);
            } else {

                if (FillProperty.SolidFill.class.isInstance(fillProperty)) {

                    setSolidFill(shapeFillPaint, (FillProperty.SolidFill) fillProperty, colorScheme);
                } else if (FillProperty.GradientFill.class.isInstance(fillProperty)) {

                    setGradientFill(shapeFillPaint, (FillProperty.GradientFill) fillProperty, colorScheme, width, height);
                } else if (FillProperty.PatternFill.class.isInstance(fillProperty)) {

                    setPatternFill(shapeId, shapeFillPaint, (FillProperty.PatternFill) fillProperty, wordDocument, loader, colorScheme);
                } else if (FillProperty.BlipFill.class.isInstance(fillProperty)) {

                    setBlipFill(shapeId, shapeFillPaint, (FillProperty.BlipFill) fillProperty, wordDocument, loader, width, height);
                }
                else if (FillProperty.GroupFill.class.isInstance(fillProperty)) {

                    FillProperty.GroupFill groupFill = (FillProperty.GroupFill) fillProperty;

                    FillProperty.BlipFill blipFill = groupFill.getBlipFill();
                    if (blipFill != null) {

                        // The blip paint is reset so no shader or filter from an earlier shape
                        // carries over. Its alpha is set to 255 because Paint alpha scales shader
                        // output, and the picture should draw at full strength.
                        blipFillPaint.reset();
                        blipFillPaint.setAntiAlias(true);
                        blipFillPaint.setStyle(Paint.Style.FILL);
                        blipFillPaint.setColor(Color.WHITE);
                        blipFillPaint.setAlpha(255);

                        setBlipFill(shapeId, blipFillPaint, blipFill, wordDocument, loader, width, height);
                    }

                    // The background fill goes back through this method with a null blip paint. A
                    // null back fill returns at once and leaves shapeFillPaint as it was.
                    FillProperty backFill = groupFill.getBackFill();
                    setFillProperty(shapeId, shapeFillPaint, null, backFill, colorScheme, wordDocument, loader,
                            width, height);
                }

                // Runs after every fill kind except gradients, whose transparency comes only from
                // the stop colours. For a group fill it runs after the back fill, so it replaces
                // whatever alpha the back fill set. The percentage is read as 0–100 and mapped
                // onto 0–255 with truncation: 50 gives 127.
                if (!FillProperty.GradientFill.class.isInstance(fillProperty) && fillProperty.getFillOpacity() != null) {

                    shapeFillPaint.setAlpha((int) ((double) 255 * (fillProperty.getFillOpacity().getPercentage() / 100.0)));
                }
            }
        }
    }


    /**
     * Alpha 0 also hides any shader left on the paint, because Paint alpha scales shader output;
     * the shader and colour filter themselves are not cleared.
     */
    void setNoFill(Paint paint) {

        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * The stored colour may depend on the theme, so it is resolved against the colour scheme into
     * a packed ARGB value.
     */
    void setSolidFill(Paint paint, FillProperty.SolidFill solidFill, ColorScheme colorScheme) {

        ColorPropertyExt c = solidFill.getFillColor();
        paint.setColor(c.getARGB(colorScheme));
    }

    /**
     * Stops are sorted by position and split into the parallel colour and position arrays that
     * Android gradients need. The tile is the area left after the four percentage insets, and
     * every gradient is laid out inside it. Gradient kinds other than linear and path get no fill.
     */
    void setGradientFill(Paint paint, FillProperty.GradientFill gradientFill, ColorScheme colorScheme, float width, float height) {

        GradientEntry[] entries = getSortedGradientEntry(gradientFill.getStopColors(),
                gradientFill.getStopPositions(), colorScheme);

        int[] colors = new int[entries.length];
        float[] positions = new float[entries.length];
        for (int i = 0; i < entries.length; i++) {
            colors[i] = entries[i].getColor();
            positions[i] = entries[i].getPosition();
        }

        GradientTile tile = getGradientTile(gradientFill, width, height);
        // A width or height of zero or less means the insets meet or cross. For example, width 100
        // with a 60% left inset and a 50% right inset gives left 60, right 50 and a width of -10.
        if (tile.gradientWidth <= 0 || tile.gradientHeight <= 0) {

            setNoFill(paint);
            return;
        }

        // 线性或者径向
        if (FillProperty.LinearGradientFill.class.isInstance(gradientFill)) {

            setLinearGradientFill(paint, (FillProperty.LinearGradientFill) gradientFill, colors,
                    positions, width, height, tile);
        } else if (FillProperty.PathGradientFill.class.isInstance(gradientFill)) {

            setPathGradientFill(paint, (FillProperty.PathGradientFill) gradientFill, colors,
                    positions, width, height, tile);
        } else {

            setNoFill(paint);
            return;
        }
    }

    /**
     * The stored angle is in 60000ths of a degree. A horizontal or vertical gradient is built
     * across the tile, then a local matrix scales it and shears it, so the colour bands tilt to
     * the requested angle.
     */
    private void setLinearGradientFill(Paint paint, FillProperty.LinearGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {

        // For example, 2700000 / 60000 = 45 degrees.
        float degree = fill.getDegree().getValue() / 60000F;
        boolean scaled = fill.isScaled().getBooleanValue();

        // Java's % keeps the sign, so -45 stays -45 and is then lifted to 315. Together with the
        // scaling step this leaves the angle in [0, 360), which the two branches below cover
        // between them.
        degree = degree % 360;
        if (degree < 0) {
            degree += 360;
        }

        if (scaled) {

            // When the angle is scaled, it is adjusted for the tile's aspect ratio before the
            // shader is built.
            degree = handleLinearGradientScale(degree, tile.gradientWidth, tile.gradientHeight);
        }

        // For these angles the base gradient runs left to right, and from 180 up to 270 it runs
        // right to left. MIRROR reflects the colours outside the tile instead of clamping them.
        if ((degree >= 0 && degree < 90) || (degree >= 180 && degree < 270)) {

            LinearGradient shader;
            if (degree < 90) shader = new LinearGradient(tile.leftPosition, 0, tile.rightPosition, 0, colors, positions, Shader.TileMode.MIRROR);
            else shader = new LinearGradient(tile.rightPosition, 0, tile.leftPosition, 0, colors, positions, Shader.TileMode.MIRROR);

            // 注意是弧度转换
            double xInc = tile.gradientHeight * Math.tan(Math.toRadians(degree));
            // At 45 degrees in a 100 by 100 tile: xInc = 100 * tan(45°) = 100 and xScale = 2, with
            // a shear factor of -1 pivoted at (100, 0). At 0 degrees the scale is 1 and the shear
            // is 0, so this is a plain horizontal gradient.
            double xScale = 1 + xInc / (double) tile.gradientWidth;

            Matrix m = new Matrix();

            m.postScale((float) xScale, 1f, 0f, 0f);
            m.postSkew((float) -Math.tan(Math.toRadians(degree)), 0f, tile.gradientWidth, 0f);

            shader.setLocalMatrix(m);

            paint.setShader(shader);
        } else if ((degree >= 90 && degree < 180) || (degree >= 270 && degree < 360)) {

            LinearGradient shader;
            if (degree < 180) shader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, colors, positions, Shader.TileMode.MIRROR);
            else shader = new LinearGradient(0, tile.bottomPosition, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);

            // 注意是弧度转换
            double yInc = tile.gradientWidth * Math.tan(Math.toRadians(degree - 90));
            double yScale = 1 + yInc / (double) tile.gradientHeight;

            Matrix m = new Matrix();

            m.postScale(1f, (float) yScale, 0f, 0f);
            m.postSkew(0f, (float) Math.tan(Math.toRadians(degree - 90)), tile.gradientWidth, tile.gradientHeight);

            shader.setLocalMatrix(m);

            paint.setShader(shader);
        }
    }

    /**
     * Keeps each stop colour attached to its position while sorting. Arrays.sort on objects is
     * stable, so stops that share a position keep their input order.
     */
    private static class GradientEntry implements Comparable<GradientEntry> {

        int color;
        float position;

        public GradientEntry(int color, float position) {

            this.color = color;
            this.position = position;
        }

        public float getPosition() {
            return position;
        }

        public int getColor() {
            return color;
        }

        @Override
        public int compareTo(GradientEntry another) {

            return Float.compare(position, another.position);
        }
    }

    /**
     * Percentages are stored in 1/100000 units, so 50000 becomes 0.5. A missing value counts as 0,
     * which means no inset or offset.
     */
    private float getPercentage(PercentageProperty p) {

        return (p == null) ? 0 : p.getPercentageRepresentValue() / 100000.0F;
    }

    /**
     * positionsProp must have at least as many entries as colorsProp; any extra positions are
     * ignored. Positions use the same 1/100000 scale as getPercentage, so 100000 marks the end of
     * the gradient.
     */
    private GradientEntry[] getSortedGradientEntry(List<ColorPropertyExt> colorsProp, List<Float> positionsProp, ColorScheme colorScheme) {

        int colorsNum = colorsProp.size();
        int[] colors = new int[colorsNum];
        float[] positions = new float[colorsNum];
        GradientEntry[] entries = new GradientEntry[colorsNum];

        for (int i = 0; i < colorsNum; i++) {

            colors[i] = colorsProp.get(i).getARGB(colorScheme);
            positions[i] = positionsProp.get(i).floatValue() / 100000.0F;
            entries[i] = new GradientEntry(colors[i], positions[i]);
        }

        Arrays.sort(entries);

        return entries;
    }

    /**
     * Left and top insets are measured from the left and top edges, right and bottom insets from
     * the opposite edges. For example, width 200 with a left inset of 10000 and a right inset of
     * 20000 gives left 20, right 160 and gradientWidth 140.
     */
    private GradientTile getGradientTile(FillProperty.GradientFill gradientFill, float width, float height) {

        // 确定填充的区域
        float leftPosition = width * getPercentage(gradientFill.getLeftTile());
        float rightPosition = width * (1 - getPercentage(gradientFill.getRightTile()));
        float topPosition = height * getPercentage(gradientFill.getTopTile());
        float bottomPosition = height * (1 - getPercentage(gradientFill.getBottomTile()));

        float gradientWidth = rightPosition - leftPosition;
        float gradientHeight = bottomPosition - topPosition;

        GradientTile tile = new GradientTile();
        tile.leftPosition = leftPosition;
        tile.topPosition = topPosition;
        tile.rightPosition = rightPosition;
        tile.bottomPosition = bottomPosition;
        tile.gradientWidth = gradientWidth;
        tile.gradientHeight = gradientHeight;

        return tile;
    }

    /**
     * Stretches the angle by the tile's aspect ratio, multiplying the tangent by width/height and
     * then using atan2 to return to the right quadrant. For example, 45 degrees in a 200 by 100
     * tile gives tmp = 2 and atan2(2, 1) ≈ 63.43 degrees. Angles of exactly 90 and 270 are kept as
     * they are because their tangent is unbounded.
     */
    private float handleLinearGradientScale(float degree, float gradientWidth, float gradientHeight) {

        double d = degree;
        double tmp = Math.tan(Math.toRadians(degree)) * gradientWidth / gradientHeight;

        // 确定取正切值的范围
        if (degree == 90) d = 90;
        else if (degree == 270) d = 270;
        else {

            // Checks with a square tile: 135° gives tmp = -1 and atan2(1, -1) = 135°; 225° gives
            // atan2(-1, -1) = -135°, lifted to 225°; 315° gives atan2(-1, 1) = -45°, lifted to
            // 315°.
            if (degree < 90) d = (float) Math.toDegrees(Math.atan2(tmp, 1));
            else if (degree <= 180) d = (float) Math.toDegrees(Math.atan2(-tmp, -1));
            else if (degree < 270) d = (float) Math.toDegrees(Math.atan2(-tmp, -1));
            else d = (float) Math.toDegrees(Math.atan2(tmp, 1));

            if (d < 0) d += 360;

        }
        return (float) d;
    }

    private void setPathGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {

        // Shape and Rectangle share the rectangular algorithm, Circle becomes a radial gradient,
        // and any other shade type gets no fill.
        PathShadeType type = fill.getShadeType().getValue();
        switch (type) {
            case Shape:
            case Rectangle: {

                // 这两种都使用矩形渐变填充
                setRectGradientFill(paint, fill, colors, positions, width, height, tile);
                break;
            }
            case Circle: {

                setCircleGradientFill(paint, fill, colors, positions, width, height, tile);
                break;
            }
            default: {

                setNoFill(paint);
                break;
            }
        }
    }

    private void setCircleGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {

        // The radius is half the tile's diagonal, so the gradient reaches the tile's corners: a
        // 300 by 400 tile gives hypot 500 and radius 250.
        float radius = (float) (Math.hypot(tile.gradientWidth, tile.gradientHeight) / 2.0);

        // The centre is the midpoint of the focus rectangle's left and right edges. With no
        // offsets it is width / 2; with leftOffset 100% and rightOffset 0 it is (1 + 1 - 0) / 2 =
        // 1, the right edge.
        float centX = width * (getPercentage(fill.getLeftOffset()) + 1 - getPercentage(fill.getRightOffset())) / 2;
        float centY = height * (getPercentage(fill.getTopOffset()) + 1 - getPercentage(fill.getBottomOffset())) / 2;

        RadialGradient shader = new RadialGradient(centX, centY, radius, colors, positions, Shader.TileMode.MIRROR);

        paint.setShader(shader);
    }

    /**
     * 思路是按照径向渐变的实现、分四个方向角进行处理、绘制四个三角形。
     */
    private void setRectGradientFill(Paint paint, FillProperty.PathGradientFill fill, int[] colors, float[] positions, float width, float height, GradientTile tile) {

        // Each piece below squeezes the positions into a sub-range, so the stops must reach
        // exactly 0 and 1. When they don't, the end colours are copied to new stops there: [0.2,
        // 0.8] with colours [a, b] becomes [0, 0.2, 0.8, 1] with [a, a, b, b].
        boolean atStart = positions[0] != 0;
        boolean atEnd = positions[positions.length - 1] != 1;
        if (atStart || atEnd) {

            int inc = 0;
            if (atStart) {
                inc++;
            }
            if (atEnd) {
                inc++;
            }

            float[] tmpPos = new float[positions.length + inc];
            int[] tmpColors = new int[colors.length + inc];

            if (atStart) {
                tmpPos[0] = 0f;
                tmpColors[0] = colors[0];
            }

            if (atEnd) {
                tmpPos[tmpPos.length - 1] = 1f;
                tmpColors[tmpColors.length - 1] = colors[colors.length - 1];
            }

            int i = atStart ? 1 : 0;
            System.arraycopy(positions, 0, tmpPos, i, positions.length);
            System.arraycopy(colors, 0, tmpColors, i, colors.length);

            positions = tmpPos;
            colors = tmpColors;
        }

        // These give the focus rectangle as pixel coordinates from the left and top edges; the
        // right and bottom values are coordinates, not inset widths. For example, width 200 with
        // left and right offsets of 25% gives leftOff 50 and rightOff 150.
        float leftOff = width * getPercentage(fill.getLeftOffset());
        float topOff = height * getPercentage(fill.getTopOffset());
        float rightOff = width * (1 - getPercentage(fill.getRightOffset()));
        float bottomOff = height * (1 - getPercentage(fill.getBottomOffset()));

        // The focus rectangle must lie inside the tile with left <= right and top <= bottom;
        // otherwise the paint gets no fill.
        if (tile.leftPosition <= leftOff && leftOff <= rightOff && rightOff <= tile.rightPosition) {

            if (tile.topPosition <= topOff && topOff <= bottomOff && bottomOff <= tile.bottomPosition) {

                // 二个标志记录俩个轴
                boolean hoz;
                // A focus rectangle of zero width or height skips the matching band below, because
                // that band would have no area.
                if (topOff < bottomOff) hoz = true;
                else hoz = false;

                boolean ver;
                if (leftOff < rightOff) ver = true;
                else ver = false;

                // 需要矩形的四个点和特殊点（添加一个像素）的位置信息
                float tmpTopPos = getVerPosition(topOff - 1, tile);
                float tmpLeftPos = getHozPosition(leftOff - 1, tile);
                float tmpBottomPos = getVerPosition(1 + bottomOff, tile);
                float tmpRightPos = getHozPosition(1 + rightOff, tile);

                // 用来进行合并处理掉重叠区域的
                Shader shader = null;

                {
                    // This band covers the strips directly above and below the focus, between its
                    // left and right edges. A horizontal black–white–black mask is multiplied with
                    // a vertical gradient, and MULTIPLY with opaque black leaves black everywhere
                    // outside the column.
                    if (ver) {

                        // 垂直时，垂直方向的中间处理环节，分成四环一内部的区域
                        int[] tmpColors = new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};
                        float[] tmpPositions = new float[]{0f, tmpLeftPos, tmpLeftPos, tmpRightPos, tmpRightPos, 1f};

                        // 水平方向的线性渐变
                        Shader tmpShader = new LinearGradient(tile.leftPosition, 0, tile.rightPosition, 0, tmpColors, tmpPositions, Shader.TileMode.MIRROR);

                        // The first half holds the stops reversed and squeezed into [0,
                        // tmpTopPos]. The second half holds them in order in [tmpBottomPos, 1]. So
                        // the first stop colour sits at the focus edges and inside the focus, and
                        // the last stop colour sits at the tile's top and bottom edges.
                        int onLen = colors.length * 2;
                        int[] onColors = new int[onLen];
                        float[] onPosition = new float[onLen];

                        for (int i = 0; i < colors.length; i++) {

                            // Filling from both ends at once: index i takes the reversed order,
                            // and index onLen - 1 - i gets the same colour, which places colors[k]
                            // at position colors.length + k.
                            onColors[onLen - i - 1] = onColors[i] = colors[colors.length - i - 1];
                            onPosition[i] = positions[i] * tmpTopPos;
                            onPosition[colors.length + i] = tmpBottomPos + positions[i] * (1 - tmpBottomPos);
                        }

                        // 最后的线性渐变
                        LinearGradient onShader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, onColors, onPosition, Shader.TileMode.MIRROR);

                        // 最后合成
                        Shader resultShader = new ComposeShader(tmpShader, onShader, PorterDuff.Mode.MULTIPLY);

                        shader = composeShader(shader, resultShader);
                    }

                    // The mirror image of the band above: strips to the left and right of the
                    // focus, between its top and bottom edges, using a vertical mask and a
                    // horizontal gradient.
                    if (hoz) {

                        // 水平时，水平方向的中间处理环节，分成四环一内部的区域
                        int[] tmpColors = new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};
                        float[] tmpPositions = new float[]{0f, tmpTopPos, tmpTopPos, tmpBottomPos, tmpBottomPos, 1f};

                        // 垂直方向的线性渐变
                        Shader tmpShader = new LinearGradient(0, tile.topPosition, 0, tile.bottomPosition, tmpColors, tmpPositions, Shader.TileMode.MIRROR);

                        int onLen = colors.length * 2;
                        int[] onColors = new int[onLen];
                        float[] onPosition = new float[onLen];

                        for (int i = 0; i < colors.length; i++) {

                            onColors[onLen - i - 1] = onColors[i] = colors[colors.length - i - 1];
                            onPosition[i] = positions[i] * tmpLeftPos;
                            onPosition[colors.length + i] = tmpRightPos + positions[i] * (1 - tmpRightPos);
                        }

                        // 最后的线性渐变
                        LinearGradient onShapder = new LinearGradient(tile.leftPosition, 0, tile.rightPosition, 0, onColors, onPosition, Shader.TileMode.MIRROR);

                        // 最后合成
                        Shader resultShapder = new ComposeShader(tmpShader, onShapder, PorterDuff.Mode.MULTIPLY);

                        shader = composeShader(shader, resultShapder);
                    }
                }

                // 几个基本颜色和渐变颜色的位置信息
                int[] tmpColors = new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};

                // 右侧和底侧
                if (rightOff < tile.rightPosition && bottomOff < tile.bottomPosition) {

                    // The bottom-right corner is centred at (rightOff, bottomOff), and sweepAngle
                    // is the diagonal's angle to the tile corner. Gaps of 50 right and 50 down
                    // give atan(1) = 45°, so 0.125. Wedge 0..0.125 uses the horizontal gradient
                    // and 0.125..0.25 the vertical one. The strict inequalities rule out division
                    // by zero.
                    float sweepAngle = (float) Math.toDegrees(Math.atan((tile.bottomPosition - bottomOff) / (tile.rightPosition - rightOff))) / 360;
                    float[] tmpPositions = new float[]{0, 0, 0, sweepAngle, sweepAngle, 1f};

                    // 扫描的渐变
                    SweepGradient sweepShader = new SweepGradient(rightOff, bottomOff, tmpColors, tmpPositions);

                    // 作用到下面的线性
                    LinearGradient onShader = new LinearGradient(rightOff, 0, tile.rightPosition, 0, colors, positions, Shader.TileMode.MIRROR);

                    // 最后合成
                    Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);

                    // 右下侧和下侧
                    tmpPositions = new float[]{0, sweepAngle, sweepAngle, 0.25f, 0.25f, 1f};

                    // 扫描的渐变
                    sweepShader = new SweepGradient(rightOff, bottomOff, tmpColors, tmpPositions);

                    // 作用到下面的线性
                    onShader = new LinearGradient(0, bottomOff, 0, tile.bottomPosition, colors, positions, Shader.TileMode.MIRROR);

                    // 最后合成
                    resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);
                }

                // 下侧和左侧
                if (bottomOff < tile.bottomPosition && tile.leftPosition < leftOff) {

                    // For the bottom-left corner the wedge next to the downward ray spans
                    // 0.25..0.25+sweepAngle and uses the vertical gradient. The wedge from there
                    // to 0.5 uses a horizontal gradient running leftward from leftOff to the
                    // tile's left edge.
                    float sweepAngle = (float) Math.toDegrees(Math.atan((leftOff - tile.leftPosition) / (tile.bottomPosition - bottomOff))) / 360;
                    float[] tmpPositions = new float[]{0, 0.25f, 0.25f, 0.25f + sweepAngle, 0.25f + sweepAngle, 1f};

                    SweepGradient sweepShader = new SweepGradient(leftOff, bottomOff, tmpColors, tmpPositions);

                    LinearGradient onShader = new LinearGradient(0, bottomOff, 0, tile.bottomPosition, colors, positions, Shader.TileMode.MIRROR);

                    Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);

                    tmpPositions = new float[]{0, 0.25f + sweepAngle, 0.25f + sweepAngle, 0.5f, 0.5f, 1f};

                    sweepShader = new SweepGradient(leftOff, bottomOff, tmpColors, tmpPositions);

                    onShader = new LinearGradient(leftOff, 0, tile.leftPosition, 0, colors, positions, Shader.TileMode.MIRROR);

                    resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);
                }

                // 左侧和顶侧
                if (tile.leftPosition < leftOff && tile.topPosition < topOff) {

                    // For the top-left corner, 0.5..0.5+sweepAngle sits next to the leftward ray
                    // and uses the leftward horizontal gradient. The rest, up to 0.75, uses a
                    // vertical gradient running upward from topOff.
                    float sweepAngle = (float) Math.toDegrees(Math.atan((topOff - tile.topPosition) / (leftOff - tile.leftPosition))) / 360;
                    float[] tmpPositions = new float[]{0, 0.5f, 0.5f, 0.5f + sweepAngle, 0.5f + sweepAngle, 1f};

                    SweepGradient sweepShader = new SweepGradient(leftOff, topOff, tmpColors, tmpPositions);

                    LinearGradient onShader = new LinearGradient(leftOff, 0, tile.leftPosition, 0, colors, positions, Shader.TileMode.MIRROR);

                    Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);

                    tmpPositions = new float[]{0, 0.5f + sweepAngle, 0.5f + sweepAngle, 0.75f, 0.75f, 1f};

                    sweepShader = new SweepGradient(leftOff, topOff, tmpColors, tmpPositions);

                    onShader = new LinearGradient(0, topOff, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);

                    resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);
                }

                // 顶侧和右侧
                if (rightOff < tile.rightPosition && tile.topPosition < topOff) {

                    // For the top-right corner, 0.75..0.75+sweepAngle sits next to the upward ray
                    // and uses the upward gradient. The remaining wedge, up to a full turn, uses
                    // the rightward horizontal gradient.
                    float sweepAngle = (float) Math.toDegrees(Math.atan((tile.rightPosition - rightOff) / (topOff - tile.topPosition))) / 360;
                    float[] tmpPositions = new float[]{0, 0.75f, 0.75f, 0.75f + sweepAngle, 0.75f + sweepAngle, 1f};

                    SweepGradient sweepShader = new SweepGradient(rightOff, topOff, tmpColors, tmpPositions);

                    LinearGradient onShader = new LinearGradient(0, topOff, 0, tile.topPosition, colors, positions, Shader.TileMode.MIRROR);

                    Shader resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);

                    tmpPositions = new float[]{0, 0.75f + sweepAngle, 0.75f + sweepAngle, 1f, 1f, 1f};

                    sweepShader = new SweepGradient(rightOff, topOff, tmpColors, tmpPositions);

                    onShader = new LinearGradient(rightOff, 0, tile.rightPosition, 0, colors, positions, Shader.TileMode.MIRROR);

                    resultShader = new ComposeShader(sweepShader, onShader, PorterDuff.Mode.MULTIPLY);

                    shader = composeShader(shader, resultShader);
                }

                // If no piece was built, the paint keeps whatever shader it already had.
                if (shader != null) {

                    paint.setShader(shader);
                }

            } else {

                setNoFill(paint);
            }
        } else {

            setNoFill(paint);
        }

    }

    /**
     * Collects the pieces. The first piece is returned as it is, and later ones are joined with
     * LIGHTEN. For opaque colours LIGHTEN keeps the larger value in each channel, so the black
     * outside each piece gives way to the colours of the others.
     */
    private Shader composeShader(Shader bottom, Shader top) {

        if (bottom != null) {

            if (top == null) {

                top = bottom;
            } else {

                top = new ComposeShader(top, bottom, PorterDuff.Mode.LIGHTEN);
            }
        }
        return top;
    }

    /**
     * Turns a pixel coordinate into a fraction of the tile height. With the tile top at 0 and
     * height 100, 39 gives 0.39.
     */
    private float getVerPosition(float off, GradientTile tile) {

        return (off - tile.topPosition) / tile.gradientHeight;
    }

    /**
     * The horizontal counterpart, dividing by the tile width.
     */
    private float getHozPosition(float off, GradientTile tile) {

        return (off - tile.leftPosition) / tile.gradientWidth;
    }

    /**
     * Holds the pixel edges of the area left after the gradient insets, plus its width and height;
     * getGradientTile fills it.
     */
    private static class GradientTile {

        private float leftPosition;
        private float topPosition;
        private float rightPosition;
        private float bottomPosition;

        private float gradientWidth;
        private float gradientHeight;
    }

    /**
     * Returns the [x, y] tile modes for a flip setting, with REPEAT on any axis that is not
     * flipped. tileImage does the same mapping inline and does not call this method.
     */
    public static Shader.TileMode[] getTileModeByValue(TileFlipEnum type) {

        Shader.TileMode[] result = new Shader.TileMode[]{Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT};
        switch (type) {

            case Horizontal: {

                result[0] = Shader.TileMode.MIRROR;
                break;
            }
            case Vertical: {

                result[1] = Shader.TileMode.MIRROR;
                break;
            }
            case HorizontalVertical: {

                result[0] = Shader.TileMode.MIRROR;
                result[1] = Shader.TileMode.MIRROR;
                break;
            }
            default: {

                break;
            }
        }

        return result;
    }

    /**
     * Returns the top-left position that places a bitmap inside a rectangle at the given
     * alignment. TopLeft and any unlisted value fall to (0, 0). Centre in a 100 by 80 rectangle
     * with a 40 by 20 bitmap gives (30, 30); a bitmap larger than the rectangle gives negative
     * values.
     */
    public static float[] getLeftTopByAlignment(RectangleAlignment algn, int rectWidth, int rectHeight, int bmWidth, int bmHeight) {

        float[] result = {0, 0};

        switch (algn) {

            case Top: {

                result[0] = (float) rectWidth / 2 - (float) bmWidth / 2;
                break;
            }
            case TopRight: {

                result[0] = rectWidth - bmWidth;
                break;
            }
            case Left: {

                result[1] = (float) rectHeight / 2 - (float) bmHeight / 2;
                break;
            }
            case Center: {

                result[0] = (float) rectWidth / 2 - (float) bmWidth / 2;
                result[1] = (float) rectHeight / 2 - (float) bmHeight / 2;
                break;
            }
            case Right: {

                result[0] = rectWidth - bmWidth;
                result[1] = (float) rectHeight / 2 - (float) bmHeight / 2;
                break;
            }
            case BottomLeft: {

                result[1] = rectHeight - bmHeight;
                break;
            }
            case Bottom: {

                result[0] = (float) rectWidth / 2 - (float) bmWidth / 2;
                result[1] = rectHeight - bmHeight;
                break;
            }
            case BottomRight: {

                result[0] = rectWidth - bmWidth;
                result[1] = rectHeight - bmHeight;
                break;
            }
            default: {

                break;
            }
        }

        return result;
    }

    /**
     * A pattern comes either from a document image, which is recoloured through a colour matrix,
     * or from a preset pattern the loader renders already in colour. The image id takes priority
     * over the preset. Whenever no bitmap is obtained, the paint falls through to no fill.
     */
    void setPatternFill(int shapeId, Paint paint, FillProperty.PatternFill patternFill, IWordDocument wordDocument, WordImageLoader loader, ColorScheme colorScheme) {

        ColorPropertyExt fgColor = patternFill.getFgColor();
        ColorPropertyExt bgColor = patternFill.getBgColor();
        float[] martix = getPatternColorMartix(bgColor.getARGB(colorScheme),
                fgColor.getARGB(colorScheme));

        Bitmap bitmap = null;

        IntProperty patternIdProp = patternFill.getPatternId();
        PresetPattern patternEnum = patternFill.getPatternEnum();
        if (patternIdProp != null) {

            int patternId = patternIdProp.getValue();
            ImageSource patternImageSource = wordDocument.getImage(patternId);
            if (patternImageSource == null) {

                setNoFill(paint);
                return;
            }
            // Measuring reads only the image dimensions; a null result means the image cannot be
            // read, and the paint gets no fill.
            BitmapFactory.Options options = loader.measureBitmap(patternImageSource);
            if (options == null) {

                setNoFill(paint);
                return;
            }
            Rect size = new Rect(0, 0, options.outWidth, options.outHeight);
            // 是否异步加载
            if (loadBitmapAsync) {

                bitmap = loader.loadBitmapAsync(shapeId, patternId, patternImageSource, size);
            } else {

                // The measured options are reused for the real decode, so the bounds-only flag
                // must be cleared or no pixels would be decoded.
                options.inJustDecodeBounds = false;
                // Both failures are swallowed; the bitmap stays null, so the method falls through
                // to no fill.
                try {

                    bitmap = loader.loadBitmap(patternId, patternImageSource, size, options);
                } catch (OutOfMemoryError ex) {

                } catch (IOException e) {
                }
            }

            if (bitmap != null) {

                // The filter is set on the paint itself, so it affects everything this paint draws
                // until something replaces it.
                ColorMatrixColorFilter m = new ColorMatrixColorFilter(martix);
                paint.setColorFilter(m);

                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT));
                return;
            }
        } else if (patternEnum != null) {

            // The loader already bakes the foreground and background colours into the preset
            // bitmap, so no colour filter is set here.
            Bitmap pattern = loader.loadPattern(patternEnum, fgColor.getARGB(colorScheme),
                    bgColor.getARGB(colorScheme));
            paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
            return;
        }

        setNoFill(paint);
    }

    /**
     * Builds a 4x5 ColorMatrix in which each channel becomes scale * value + background, so a
     * channel value of 0 maps to the background colour and 255 maps to the foreground colour. For
     * example, background red 255 with foreground red 0 gives scale -1: 0 becomes 255 and 255
     * becomes 0. Alpha passes through unchanged.
     */
    private float[] getPatternColorMartix(int bg, int fg) {

        int bR = Color.red(bg);
        int bG = Color.green(bg);
        int bB = Color.blue(bg);

        int fR = Color.red(fg);
        int fG = Color.green(fg);
        int fB = Color.blue(fg);

        float scaleR = (fR - bR) / 255F;
        float scaleG = (fG - bG) / 255F;
        float scaleB = (fB - bB) / 255F;
        float[] martix = {scaleR, 0, 0, 0, bR, // 红色
                0, scaleG, 0, 0, bG, // 绿色
                0, 0, scaleB, 0, bB, // 蓝色
                0, 0, 0, 1, 0 // 透明度
        };
        return martix;
    }

    /**
     * Resolves the image reference, measures it, picks a decode scale, then tries up to five
     * loads, each 0.8 times smaller than the last. It then crops to the source rectangle and
     * either tiles or stretches the result. Any missing image or failed step ends in no fill.
     */
    private void setBlipFill(int shapeId, @Nonnull Paint paint, @Nonnull FillProperty.BlipFill blipFill, IWordDocument wordDocument, WordImageLoader loader, float width, float height) {

        int blipRef = blipFill.getBlipRef().getValue();
        ImageSource source = wordDocument.getImage(blipRef);
        if (source == null) {

            setNoFill(paint);
            return;
        }

        Bitmap bitmap;
        BitmapFactory.Options options = loader.measureBitmap(source);
        if (options == null) {

            setNoFill(paint);
            return;
        }

        int imgW = options.outWidth;
        int imgH = options.outHeight;

        // When a measured dimension is 0, the shape size is used instead, rounded to whole pixels.
        if (imgW == 0) imgW = Math.round(width);
        if (imgH == 0) imgH = Math.round(height);

        Rect outSize = new Rect(0, 0, imgW, imgH);

        // The two values are used in tileImage, index 0 for the horizontal resolution and 1 for
        // the vertical one.
        int[] resolution = loader.getJPGResolution(source);
        bitmap = null;

        // 用来缩放比例, 有可能小于1的.
        float scale = computeImageScale(imgW, imgH, width, height);

        // 用来保护Bitmap大小不为0.
        scale = protectLoadSize(imgW, imgH, scale);

        // 尝试加载图片
        int tryCount = 5;
        float tryStep = 0.8F;
        for (int i = 0; i < tryCount; i++) {

            // The scale is clamped again on each pass, because repeated shrinking can round a
            // dimension down to zero.
            scale = protectLoadSize(imgW, imgH, scale);

            // Scale then runs s, 0.8s, 0.64s, 0.512s and 0.4096s, stopping at the first bitmap
            // returned.
            bitmap = tryLoadImage(shapeId, blipRef, loader, source, (int) (imgW * scale), (int) (imgH * scale), outSize);
            if (bitmap != null) {
                break;
            }

            scale *= tryStep;
        }

        if (bitmap != null) {

            // 记录下图片可能的真实分辩率
            float loadWidth = bitmap.getWidth();
            float loadHeight = bitmap.getHeight();

            // 处理图片的裁剪
            PercentageBoundProperty srcRect = blipFill.getSrcRect();
            boolean hasSrcRect = hasSrcRect(srcRect);
            if (hasSrcRect) {

                bitmap = tryCutImage(bitmap, srcRect);
            }

            if (bitmap != null) {

                // 判断是平铺还是拉伸
                TileProperty tile = blipFill.getTile();
                PercentageBoundProperty strech = blipFill.getStrech();
                if (tile != null) {

                    // Tiling wins when both tile and stretch are set, and a null stretch fills the
                    // whole bounds. In asynchronous mode tileImage receives scale 1, since
                    // tryLoadImage then asks for the full size; otherwise it receives the reduced
                    // scale so the original pixel size can be recovered.
                    tileImage(paint, bitmap, loader, tile, loadBitmapAsync ? 1F : scale, resolution, loadWidth, loadHeight, width, height);
                } else {

                    strechImage(paint, bitmap, strech, width, height);
                }

                return;
            }
        }

        setNoFill(paint);
    }

    /**
     * Takes the larger of the two shape/image ratios, so the decoded image still covers the shape
     * along the dimension that needs more pixels, and caps it at 1 so the image is never enlarged.
     * For example, an image of 2000 by 1000 in a 500 by 400 shape gives 0.25 and 0.4, so 0.4 and a
     * target of 800 by 400.
     */
    private float computeImageScale(int imgW, int imgH, float width, float height) {

        float hozScale = width / imgW;
        float verScale = height / imgH;
        float scale = Math.max(hozScale, verScale);
        if (scale > 1.0F) {
            scale = 1.0F;
        }
        return scale;
    }

    /**
     * If either dimension truncates below one pixel, the scale is raised so the smaller side gets
     * exactly one pixel. For example, a 1000 by 10 image at 0.05 gives 50 by 0, so the scale
     * becomes max(0.001, 0.1) = 0.1, which gives 100 by 1.
     */
    private float protectLoadSize(int imgW, int imgH, float scale) {

        int loadWidth = (int) (imgW * scale);
        int loadHeight = (int) (imgH * scale);

        if (loadWidth < 1 || loadHeight < 1) {

            float hozMinScale = 1F / imgW;
            float verMinScale = 1F / imgH;

            scale = Math.max(hozMinScale, verMinScale);
        }

        return scale;
    }

    /**
     * In synchronous mode, searches for the largest sample size at which both decoded dimensions
     * still exceed the target (integer division), falling back to 1. For 1000 by 800 with a target
     * of 300 by 240: 2 passes, 3 passes (333 by 266), 4 fails, so 3. BitmapFactory then rounds
     * that down to a power of two, here 2. Load failures return null.
     */
    private Bitmap tryLoadImage(int shapeId, int imageId, WordImageLoader loader, ImageSource source, int imageWidth, int imageHeight, Rect outSize) {

        Bitmap bitmap = null;
        if (loadBitmapAsync) {

            bitmap = loader.loadBitmapAsync(shapeId, imageId, source, outSize);
        } else {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            while (outSize.width() / options.inSampleSize > imageWidth && outSize.height() / options.inSampleSize > imageHeight) {
                options.inSampleSize++;
            }
            options.inSampleSize--;

            try {
                bitmap = loader.loadBitmap(imageId, source, outSize, options);
            } catch (OutOfMemoryError ignored) {
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Crop insets are in 1/100000 of the bitmap size; for example, a 200-pixel width with left
     * 10000 and right 20000 keeps x from 20 to 160. A rectangle that is out of range or empty is
     * ignored. Any exception from createBitmap, including a null result turned into an exception
     * by checkNotNull, leaves the original bitmap in place.
     */
    private Bitmap tryCutImage(Bitmap bitmap, PercentageBoundProperty srcRect) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int left = (int) (srcRect.getLeft() * width / 100000F);
        int top = (int) (srcRect.getTop() * height / 100000F);
        int right = (int) (width * (1 - srcRect.getRight() / 100000F));
        int bottom = (int) (height * (1 - srcRect.getBottom() / 100000F));

        if (0 <= left && right <= width && 0 <= top && bottom <= height && left < right && top < bottom) {
            // 某些情况下时不合法的, 这种情况就不做处理了

            try {
                Bitmap result = Preconditions.checkNotNull(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
                bitmap = result;
            } catch (Throwable e) {

                // 可能是其他原因Bitmap.createBitmap失败了
            }
        }
        return bitmap;
    }

    /**
     * An absent source rectangle, or one with all four insets at 0, means no cropping.
     */
    private boolean hasSrcRect(PercentageBoundProperty srcRect) {
        return srcRect != null && (srcRect.getLeft() != 0 || srcRect.getTop() != 0 || srcRect.getRight() != 0 || srcRect.getBottom() != 0);
    }

    /**
     * The tile's pixel size is fixScale / resolution * original pixel size * tile ratio. For
     * example, with getScale 1, resolution 96, a 200-pixel image, scale 1 and a 100% ratio (100000
     * becomes 1.0), the tile is 200 pixels wide. Dividing by scale undoes a synchronous
     * downsample: 400 pixels loaded at 0.5 counts as 800.
     */
    private void tileImage(Paint paint, Bitmap bitmap, WordImageLoader loader, TileProperty tile, float scale, int[] resolution, float loadWidth, float loadHeight, float boundWidth, float boundHeight) {

        float fixScale = 96 * UnitUtils.getScale();

        float tileScaleHoz = getPercentage(tile.getHorizontalRatio());
        float tileScaleVer = getPercentage(tile.getVerticalRatio());

        float offLeft = UnitUtils.shapeUnitsToPixels(tile.getHorizontalOffset());
        float offTop = UnitUtils.shapeUnitsToPixels(tile.getVerticalOffset());

        RectangleAlignment align = tile.getAlignment().getValue();
        TileFlipEnum flip = tile.getTileFlip().getValue();

        float widthPx = fixScale / resolution[0] * (loadWidth / scale) * tileScaleHoz;
        float heigtPx = fixScale / resolution[1] * (loadHeight / scale) * tileScaleVer;

        Shader.TileMode hozTileMode = Shader.TileMode.REPEAT;
        Shader.TileMode verTileMode = Shader.TileMode.REPEAT;
        switch (flip) {
            case Horizontal: {
                hozTileMode = Shader.TileMode.MIRROR;
                break;
            }
            case Vertical: {
                verTileMode = Shader.TileMode.MIRROR;
                break;
            }
            case HorizontalVertical: {
                hozTileMode = Shader.TileMode.MIRROR;
                verTileMode = Shader.TileMode.MIRROR;
                break;
            }
            default: {
                break;
            }
        }
        BitmapShader shader = new BitmapShader(bitmap, hozTileMode, verTileMode);

        Matrix matrix = new Matrix();
        // The possibly cropped bitmap is scaled to exactly widthPx by heigtPx, whatever its
        // decoded size.
        matrix.postScale(widthPx / bitmap.getWidth(), 1F, 0F, 0F);
        matrix.postScale(1F, heigtPx / bitmap.getHeight(), 0F, 0F);

        float alignLeft = 0;
        float alignTop = 0;
        // Alignment is stored as a fraction of the space the tile leaves free. Centre, with bounds
        // 300 wide and a tile 100 wide, shifts the tile by (300 - 100) * 0.5 = 100. TopLeft and
        // unknown values leave it at 0.
        switch (align) {
            case TopLeft: {
                alignLeft = 0;
                alignTop = 0;
                break;
            }
            case Top: {
                alignLeft = 1F / 2;
                alignTop = 0;
                break;
            }
            case TopRight: {
                alignLeft = 1F;
                alignTop = 0;
                break;
            }
            case Left: {
                alignLeft = 0;
                alignTop = 1F / 2;
                break;
            }
            case Center: {
                alignLeft = 1F / 2;
                alignTop = 1F / 2;
                break;
            }
            case Right: {
                alignLeft = 1F;
                alignTop = 1F / 2;
                break;
            }
            case BottomLeft: {
                alignLeft = 0;
                alignTop = 1F;
                break;
            }
            case Bottom: {
                alignLeft = 1F / 2;
                alignTop = 1F;
                break;
            }
            case BottomRight: {
                alignLeft = 1F;
                alignTop = 1F;
                break;
            }
            default: {
                break;
            }
        }
        matrix.postTranslate((boundWidth - widthPx) * alignLeft, (boundHeight - heigtPx) * alignTop);
        // The tile offsets are stored in shape units; they are converted to pixels and added after
        // the alignment shift.
        matrix.postTranslate(offLeft, offTop);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
    }

    /**
     * The stretch insets (1/100000 of the bounds) define the rectangle the picture is scaled into;
     * a null stretch fills the whole bounds. Negative insets push edges outside the bounds, which
     * is why the mask positions below are clamped to [0, 1].
     */
    private void strechImage(Paint paint, Bitmap bitmap, PercentageBoundProperty strech, float boundWidth, float boundHeight) {

        float left, top, right, bottom;
        if (strech == null) {

            left = 0;
            top = 0;
            right = boundWidth;
            bottom = boundHeight;
        } else {

            left = strech.getLeft() * boundWidth / 100000F;
            top = strech.getTop() * boundHeight / 100000F;
            right = boundWidth * (1 - strech.getRight() / 100000F);
            bottom = boundHeight * (1 - strech.getBottom() / 100000F);
        }

        // 先变换位置与大小
        if (left < right && top < bottom) {

            // REPEAT would tile the picture beyond the target rectangle, so the masks below cover
            // the space outside it.
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            Matrix m = new Matrix();

            float newWidth, newHeight;
            newWidth = right - left;
            newHeight = bottom - top;
            m.postScale(newWidth / bitmap.getWidth(), newHeight / bitmap.getHeight(), 0, 0);
            m.postTranslate(left, top);

            shader.setLocalMatrix(m);
            // The mask is white outside [left, right] and black inside. Under LIGHTEN, white wins
            // outside the rectangle, so that area is painted white, while black inside lets the
            // picture through.
            if (left > 0 || right < boundWidth) {

                int[] colors = new int[]{Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK,
                        Color.WHITE, Color.WHITE};
                float leftPos = left / boundWidth;
                float rightPos = right / boundWidth;
                if (leftPos < 0) leftPos = 0;
                if (rightPos > 1) rightPos = 1;

                float[] positions = new float[]{0, leftPos, leftPos, rightPos, rightPos, 1};
                Shader write = new LinearGradient(0, 0, boundWidth, 0, colors, positions,
                        Shader.TileMode.REPEAT);
                shader = new ComposeShader(write, shader, PorterDuff.Mode.LIGHTEN);
            }

            // The vertical mask is composed on top of the result of the horizontal one, so the
            // rows above top and below bottom are also painted white.
            if (top > 0 || bottom < boundHeight) {

                int[] colors = new int[]{Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK,
                        Color.WHITE, Color.WHITE};
                float topPos = top / boundHeight;
                float bottomPos = bottom / boundHeight;
                if (topPos < 0) topPos = 0;
                if (bottomPos > 1) bottomPos = 1;

                float[] positions = new float[]{0, topPos, topPos, bottomPos, bottomPos, 1};
                Shader write = new LinearGradient(0, 0, 0, boundHeight, colors, positions,
                        Shader.TileMode.REPEAT);
                shader = new ComposeShader(write, shader, PorterDuff.Mode.LIGHTEN);
            }

            paint.setShader(shader);
        } else {

            // 没有空间用于绘制图片时, 用NoFill
            setNoFill(paint);
        }

    }
}
