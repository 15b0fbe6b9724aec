/*
 * Wraps an argument in a single child box and adds no drawing of its own, since draw() defers to
 * the parent class. The child is built once in the constructor, before layout runs.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Box;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class BoxBox extends MathElemBox {
    private Box box;

    public BoxBox(Box box, GraphicsContext gc, ColorScheme colorScheme, int depth,
                  FontSizeScaleType fontSizeScaleType) {
        super(gc, colorScheme, depth, fontSizeScaleType);
        this.box = box;

        generateChildrenBox();
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        super.draw(x, y, canvas);
    }

    public Box getBox() {
        return box;
    }

    public void setBox(Box box) {
        this.box = box;
    }

    @Override
    public void generateChildrenBox() {
        if(box.getArg() != null && box.getArg().getEquationElem() != null) {
            // When the argument carries any size setting, the child is built at depth 1 with the
            // Arg scale type instead of this box's own depth and scale. Only the setting's
            // presence is checked, not its value.
            if(box.getArg().ArgumentSize() != null) {
                addChild(new EquationElemBox(box.getArg().getEquationElem(), graphicsContext, colorScheme, 1,
                        FontSizeScaleType.Arg));
            } else {
                addChild(new EquationElemBox(box.getArg().getEquationElem(), graphicsContext, colorScheme, depth,
                        fontSizeScaleType));
            }
        }
    }
}
