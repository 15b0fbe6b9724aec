/*
 * Lays out a math equation as a vertical stack of equation boxes, one per equation in the wrapped
 * MathEquation, each sharing this box's graphics context, color scheme, depth and font scale.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.Equation;
import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

public class MathEquationBox extends MathElemBox {
    private MathEquation mathEquation;

    public MathEquationBox(MathEquation mathEquationInput, GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
        super(gc, colorScheme, depth, fontSizeScaleType);
        this.mathEquation = mathEquationInput;
        // Must run after the field assignment, because building the children reads mathEquation.
        generateChildrenBox();
    }

    @Override
    public void draw(float left, float top, Canvas canvas) {
        float childTop = top;
        int num_children = getChildrenCount();
        // Children share the left edge and stack downward, e.g. heights 12 and 8 from top 0 draw
        // at 0 and 12.
        for (int i = 0; i < num_children; i++) {
            MathElemBox child = getChild(i);
            child.draw(left, childTop, canvas);
            childTop += child.getHeight();
        }
    }

    @Override
    public void generateChildrenBox() {
        List<Equation> list = mathEquation.getEquationList();

        for (Equation equation : list) {
            addChild(new EquationBox(equation, graphicsContext, colorScheme, depth, fontSizeScaleType));
        }
    }
    
    public MathEquation getMathEquation() {
        return mathEquation;
    }

    /**
     * Only swaps the reference; child boxes built earlier are not regenerated here.
     */
    public void setMathEquation(MathEquation mathEquation) {
        this.mathEquation = mathEquation;
    }

}
