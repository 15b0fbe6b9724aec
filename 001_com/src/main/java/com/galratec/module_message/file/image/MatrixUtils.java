package com.galratec.module_message.file.image;

import android.graphics.Matrix;

/** A matrix as the picture views log it: its scale and its translation. */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static String getMatrixInfo(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The nine values are the 3x3 matrix row by row. Only scale and translation are reported;
        // skew and perspective are left out.
        return "scale " + values[Matrix.MSCALE_X] + "x" + values[Matrix.MSCALE_Y]
                + " translate " + values[Matrix.MTRANS_X] + "," + values[Matrix.MTRANS_Y];
    }
}
