/*
 * Lays out and draws a math accent: one child box built from the accent's argument, with a band
 * above it for the accent mark. The constructor builds the child and then runs layout. size() adds
 * 1.75 font descents to the child's ascent, and position() pushes the child down by the same
 * amount, leaving that band free. draw() paints the child first, then either draws the accent
 * character as text centred over the child or, for other code strings, strokes it as lines across
 * the box width inside the band.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanrobex.office.powerpoint.math.objects.Accent;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class AccentBox extends MathElemBox {
    private Accent accent;

    public AccentBox(Accent accent, GraphicsContext gc, ColorScheme colorScheme, int depth,
                     FontSizeScaleType fontSizeScaleType) {
        super(gc, colorScheme, depth, fontSizeScaleType);
        this.accent = accent;

        generateChildrenBox();
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        // The argument is drawn before the operator's font and paint are applied, so it keeps its
        // own styling.
        MathElemBox localBox = getChild(0);
        localBox.draw(localBox.left + x, localBox.top + y, canvas);

        if(accent.getOptr() != null && accent.getOptr().getSpanProp() != null) {
            setFont(accent.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
            setPaint(accent.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }

        // Returns after the argument when there is no operator or no accent character, so only the
        // argument is shown.
        if (accent.getOptr() == null || accent.Character() == null){
            return;
        }
        String accChrUnicode=getUnicode(accent.Character().getValue());
            // Seven code strings take the text branch below. Every other one goes to
            // drawAccentChr, which draws nothing for codes it has no case for.
            if(!"\\u0307".equals(accChrUnicode)&&!"\\u0308".equals(accChrUnicode)&&!"\\u20db".equals(accChrUnicode)&& !"\\u0301".equals(accChrUnicode)&&
                    !"\\u0300".equals(accChrUnicode)&&!"\\u0303".equals(accChrUnicode)&&!"\\u0306".equals(accChrUnicode)){
            float accLeft = x ;
            // The line band runs from 0.75 to 2.5 descents below y, 1.75 descents tall, which is
            // the space size() reserved; a descent of 8 gives a band from y+6 to y+20.
            float accTop = y + (font.getTextDescentNormal() * 0.75f);
            float accRight = x  + width;
            float accBottom = y + (font.getTextDescentNormal() * 2.5f);
            drawAccentChr(accLeft, accTop, accRight, accBottom, accChrUnicode, canvas);
        }else{
            String accChr = mathAlphaSymbolsHandler.process(accent.Character().getValue());
            // Centres the glyph over the argument: a child 40 wide and a glyph advance of 10 give
            // an offset of 15.
            float accOffsetX = localBox.width / 2f - font.getTextAdvance(accChr) / 2f;
            // The glyph's baseline is placed 1.2 font ascents below the top of the box.
            float accOffsetY = font.getTextAscentNormal() * 1.2f;
            if("\\u0307".equals(accChrUnicode)){
                // draw the combining dot above as a dot operator
                String dot = "\u22c5";
                accChr = mathAlphaSymbolsHandler
                        .process(accent.Character().getValue()
                                .replace("\u0307",dot));
                accOffsetX = localBox.width / 2f - font.getTextAdvance(accChr) / 2f;
                // The substituted string gets its own centring from its advance and a deeper
                // baseline at 2.85 descents below y.
                accOffsetY = font.getTextDescentNormal() * 2.85f;
            }
            canvas.drawText(accChr,x+ accOffsetX,y+ accOffsetY,font.getTextPaint());
        }
    }

    @Override
    public void size() {
        // The font comes from the operator's span properties when present, so the descent used
        // here is the one draw() uses for the band.
        if(accent.getOptr() != null && accent.getOptr().getSpanProp() != null) {
            setFont(accent.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        width = localBox.getWidth();
        // The extra 1.75 descents match the band in draw() and the child offset in position();
        // with a descent of 8 the ascent grows by 14.
        ascent = localBox.getAscent() + font.getTextDescentNormal() * 1.75f;
        descent = localBox.getDescent();
        height = ascent + descent;
    }

    @Override
    public void position() {
        if(accent.getOptr() != null && accent.getOptr().getSpanProp() != null) {
            setFont(accent.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
        }
        MathElemBox localBox = getChild(0);
        localBox.setLeft(left);
        // Shifting the child down by the same 1.75 descents that size() added keeps the accent
        // band above it clear.
        localBox.setTop(top + font.getTextDescentNormal() *1.75f);
    }

    public Accent getAccent() {
        return accent;
    }

    public void setAccent(Accent accent) {
        this.accent = accent;
    }

    @Override
    public void generateChildrenBox() {
        // Only an argument with an equation element yields the child that size, position and draw
        // read as getChild(0).
        if(accent.getArg() != null && accent.getArg().getEquationElem() != null)
            addChild(new EquationElemBox(accent.getArg().getEquationElem(),graphicsContext, colorScheme, depth, fontSizeScaleType));
    }

    /**
     * Strokes the accent with the shared paint inside the given band. Caret shapes spread a third
     * of the band height to each side of centre, bars run the full width, and arrow barbs reach a
     * quarter of the height.
     */
    private void drawAccentChr(float left, float top, float right, float bottom, String accChrUnicode, Canvas canvas) {
        float width = right - left;
        float height = bottom - top;
        if("\\u0302".equals(accChrUnicode)) {
            // The apex sits a third of the way down and the feet on the bottom edge; for a 14-high
            // band the apex is about 4.67 below the top and each foot about 4.67 either side of
            // centre.
            PointF p1 = new PointF(width / 2f + left, height / 3f + top);
            PointF p2 = new PointF(width / 2f + left - height / 3f, bottom);
            PointF p3 = new PointF(width / 2f + left + height / 3f, bottom);
            canvas.drawLine(p1.x,p1.y,p2.x,p2.y,paint);
            canvas.drawLine(p1.x,p1.y,p3.x,p3.y,paint);
        } else if("\\u030c".equals(accChrUnicode)) {
            // This is the same shape inverted: the point is on the bottom edge and the arms end a
            // third of the way down.
            PointF p1 = new PointF(width / 2f + left, bottom);
            PointF p2 = new PointF(width / 2f + left - height / 3f, height / 3f + top);
            PointF p3 = new PointF(width / 2f + left + height / 3f, height / 3f + top);
            canvas.drawLine(p1.x,p1.y,p2.x,p2.y,paint);
            canvas.drawLine(p1.x,p1.y,p3.x,p3.y,paint);
        } else if("\\u0305".equals(accChrUnicode)) {
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
        } else if("\\u033f".equals(accChrUnicode)) {
            // Two horizontal lines, at one sixth and at one half of the band height.
            canvas.drawLine(left,top + height / 6f,right,top + height / 6f,paint);
            canvas.drawLine(left,bottom - height / 2f,right,bottom - height / 2f,paint);
        } else if("\\u20d6".equals(accChrUnicode)) {
            // Square caps extend each line end by half the stroke width, so barbs and shaft
            // overlap at the tip; the cap style stays set on the shared paint after this call.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
            // Each barb leaves the left end of the shaft and runs a quarter of the band height
            // across and a quarter up or down.
            canvas.drawLine(left,top + height / 2f,left + height / 4f,top + height / 4f,paint);
            canvas.drawLine(left,top + height / 2f,left + height / 4f,bottom - height / 4f,paint);
        } else if("\\u20d7".equals(accChrUnicode)) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
            canvas.drawLine(right,top + height / 2f,right - height / 4f,top + height / 4f,paint);
            canvas.drawLine(right,top + height / 2f,right - height / 4f,bottom - height / 4f,paint);
        } else if("\\u20e1".equals(accChrUnicode)) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
            canvas.drawLine(left,top + height / 2f,left + height / 4f,top + height / 4f,paint);
            canvas.drawLine(left,top + height / 2f,left + height / 4f,bottom - height / 4f,paint);
            canvas.drawLine(right,top + height / 2f,right - height / 4f,top + height / 4f,paint);
            canvas.drawLine(right,top + height / 2f,right - height / 4f,bottom - height / 4f,paint);
        } else if("\\u20d0".equals(accChrUnicode)) {
            // A single upper barb at the left end only; the next case mirrors it at the right end.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
            canvas.drawLine(left,top + height / 2f,left + height / 4f,top + height / 4f,paint);
        } else if("\\u20d1".equals(accChrUnicode)) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawLine(left,top + height / 2f,right,top + height / 2f,paint);
            canvas.drawLine(right,top + height / 2f,right - height / 4f,top + height / 4f,paint);
        }
    }
}
