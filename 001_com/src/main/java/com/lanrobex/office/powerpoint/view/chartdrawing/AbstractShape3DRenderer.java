package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.view.opengl.IOpenGLRenderer;

/**
 * Class provides basic 3D properties for OpenGL shapes.
 */
public abstract class AbstractShape3DRenderer implements IOpenGLRenderer {

    /**
     * Whether the axes are drawn at right angles.
     */
    protected boolean rightAngleAxis;

    /**
     * the height of shape relative to the width
     */
    protected float heightPercent;

    /**
     * the depth of shape relative to the width, as a fraction (100 percent is 1)
     */
    protected float depthPercent;

    /**
     * Rotation of the 3D shape around the X axis (in degrees)
     */
    protected float xRotation;

    /**
     * Rotation of the 3D shape around the Y axis (in degrees)
     */
    protected float yRotation;

    /**
     * Perspective to be seen while viewing the 3D shape, halved for OpenGL in init.
     */
    protected float perspective;

    /**
     * Reads the 3D view settings once, at construction; later changes to the shape's view
     * properties are not picked up.
     */
    public AbstractShape3DRenderer(ChartShape chartShape) {
        init(chartShape);
    }

    /**
     * Only the rotations, perspective and depth are filled in here; rightAngleAxis and
     * heightPercent keep their Java defaults (false and 0).
     */
    private void init(ChartShape chartShape) {
        View3DProperties view3D = chartShape.getView3DProperties();

        // Without view properties the defaults are 15 and 20 degrees of rotation, a perspective of
        // 30 and a depth equal to the width.
        if (view3D == null) {
            xRotation = 15;
            yRotation = 20;
            perspective = 30;
            depthPercent = 1;
        } else {
            xRotation = view3D.getIntProperty(3401, 15);
            yRotation = view3D.getIntProperty(3403, 20);
            perspective = view3D.getIntProperty(3406, 30);
            // The stored depth is a whole percentage, so 100 becomes 1.0 and 250 becomes 2.5.
            depthPercent = view3D.getIntProperty(3404, 100) / 100f;
        }

        // The field of view used by OpenGL is half of the stored perspective.
        perspective = perspective / 2;
    }

    /**
     * Empty by default; subclasses override this to draw 2D overlays on top of the OpenGL output.
     */
    @Override
    public void onExternal2DDrawing(Canvas canvas) {

    }
}
