/*
 * Draws an argument with a horizontal line either above or below it, chosen by the bar's position
 * value. The constructor reads that position only when an operator exists, builds the one child
 * from the argument, then lays out. size() makes the box one font descent taller than the child
 * and gives the extra to the ascent for a top bar or to the descent for a bottom bar. position()
 * shifts the child down by that descent only for a top bar, and draw() puts the line inside the
 * added strip.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Bar;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.TopBot;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class BarBox extends MathElemBox {
    private Bar bar;

    /**
     * Stays null when the bar has no operator; then size() assigns neither ascent nor descent and
     * draw() adds no line.
     */
    private TopBot pos;

    public BarBox(Bar bar, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType
            fontSizeScaleType) {
        super(gc, colorScheme, depth, fontSizeScaleType);
        this.bar = bar;
        if(bar.getOptr() != null) {
            // The cast requires the position property to hold a TopBot value.
            pos = (TopBot) bar.Position().getValue();
        }

        generateChildrenBox();
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        if(bar.getOptr() != null && bar.getOptr().getSpanProp() != null) {
            setPaint(bar.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        localBox.draw(localBox.left + x, localBox.top + y, canvas);
        if(TopBot.top == pos) {
            // A top line sits one descent below y, at the lower edge of the added strip, directly
            // above the shifted child.
            canvas.drawLine(x, y + font.getTextDescentNormal(), x + width, y + font
                    .getTextDescentNormal(), paint);
        }else if(TopBot.bot == pos) {
            // A bottom line sits half a descent above the box bottom, mid-strip: a height of 36
            // with a descent of 6 puts it at y+33.
            canvas.drawLine(x, height + y - font.getTextDescentNormal() / 2, x + width, height + y -
                    font.getTextDescentNormal() / 2, paint);
        }
    }

    @Override
    public void size() {
        if(bar.getOptr() != null && bar.getOptr().getSpanProp() != null) {
            setFont(bar.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        // The child is laid out again before its size is read.
        localBox.layout();
        width = localBox.getWidth();
        // A child 30 high with a descent of 6 gives 36; for a top bar the 6 goes to the ascent,
        // for a bottom bar to the descent.
        height = localBox.getHeight() + font.getTextDescentNormal();
        if(TopBot.top == pos) {
            descent = localBox.getDescent();
            ascent = height - descent;
        }else if(TopBot.bot == pos) {
            ascent = localBox.getAscent();
            descent = height - ascent;
        }
    }

    @Override
    public void position() {
        if(bar.getOptr() != null && bar.getOptr().getSpanProp() != null) {
            setFont(bar.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        if(TopBot.top == pos) {
            localBox.setLeft(left);
            localBox.setTop(top + font.getTextDescentNormal());
        }else if(TopBot.bot == pos) {
            localBox.setLeft(left);
            localBox.setTop(top);
        }
    }

    public Bar getBar() {
        return bar;
    }

    public void setBar(Bar bar) {
        this.bar = bar;
    }

    @Override
    public void generateChildrenBox() {
        if(bar.getArg() != null && bar.getArg().getEquationElem() != null)
            addChild(new EquationElemBox(bar.getArg().getEquationElem(), graphicsContext,
                    colorScheme, depth, fontSizeScaleType));
    }


}
