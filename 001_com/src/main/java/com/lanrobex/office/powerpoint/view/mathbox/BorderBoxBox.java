/*
 * Draws an argument inside a rectangular frame whose edges can be hidden one by one. size() pads
 * the child by one font descent on every side, and position() offsets the child by that descent to
 * the right and down. draw() paints the child, then strokes each edge whose hide flag is present
 * and false, using the same descent as the gap between the frame lines and the box edges. Width,
 * height and the child offset all depend on the font set from the operator's span properties, so
 * size, position and draw each set it first.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.powerpoint.math.objects.BorderBox;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class BorderBoxBox extends MathElemBox {
    private BorderBox borderBox;

    public BorderBoxBox(BorderBox borderBox, GraphicsContext gc, ColorScheme colorScheme, int depth,
                        FontSizeScaleType fontSizeScaleType) {
        super(gc, colorScheme, depth, fontSizeScaleType);
        this.borderBox = borderBox;

        generateChildrenBox();
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        if(borderBox.getOptr() != null && borderBox.getOptr().getSpanProp() != null) {
            // The font is set before the gap is read, so the descent matches the padding size()
            // added.
            setFont(borderBox.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
            setPaint(borderBox.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        localBox.draw(localBox.left + x, localBox.top + y, canvas);

        BooleanProperty hideTop = borderBox.HideTopEdge();
        BooleanProperty hideBottom = borderBox.HideBottomEdge();
        BooleanProperty hideLeft = borderBox.HideLeftEdge();
        BooleanProperty hideRight = borderBox.HideRightEdge();
        float gap = font.getTextDescentNormal();
        // Square caps make the four edges meet at the corners; the cap style stays set on the
        // shared paint.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // An edge is drawn only when its flag exists and is false, so a missing flag hides that
        // edge.
        if(hideTop != null && !hideTop.getBooleanValue()) {
            // With a child 50 by 20 and a descent of 4 the box is 58 by 28, and the edges fall at
            // y+4 top, y+26 bottom, x+2 left and x+58 right.
            canvas.drawLine(x + gap / 2, y + gap, x + getWidth(), y + gap, paint);
        }
        if(hideBottom != null && !hideBottom.getBooleanValue()) {
            canvas.drawLine(x + gap / 2, getHeight() + y - gap / 2, x + getWidth(), getHeight() + y - gap / 2, paint);
        }
        if(hideLeft != null && !hideLeft.getBooleanValue()) {
            canvas.drawLine(x + gap / 2, y + gap, x + gap / 2, getHeight() + y - gap / 2, paint);
        }
        if(hideRight != null && !hideRight.getBooleanValue()) {
            canvas.drawLine(x + getWidth(), y + gap, x + getWidth(), getHeight() + y - gap / 2, paint);
        }
    }

    @Override
    public void size() {
        if(borderBox.getOptr() != null && borderBox.getOptr().getSpanProp() != null) {
            setFont(borderBox.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        localBox.layout();
        // The descent is added twice, once for each side.
        width = localBox.getWidth() + font.getTextDescentNormal() + font.getTextDescentNormal();
        height = localBox.getHeight() + font.getTextDescentNormal() + font.getTextDescentNormal();
        // The bottom padding goes to the descent; the top padding and everything above the child's
        // baseline go to the ascent.
        descent = localBox.getDescent() + font.getTextDescentNormal();
        ascent = height - descent;
    }

    @Override
    public void position() {
        if(borderBox.getOptr() != null && borderBox.getOptr().getSpanProp() != null) {
            setFont(borderBox.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        localBox.setLeft(left + font.getTextDescentNormal());
        localBox.setTop(top + font.getTextDescentNormal());
    }

    public BorderBox getBorderBox() {
        return borderBox;
    }

    public void setBorderBox(BorderBox borderBox) {
        this.borderBox = borderBox;
    }

    @Override
    public void generateChildrenBox() {
        if(borderBox.getArg() != null && borderBox.getArg().getEquationElem() != null)
            addChild(new EquationElemBox(borderBox.getArg().getEquationElem(), graphicsContext, colorScheme, depth, fontSizeScaleType));
    }
}
