/*
 * Base for transform records that read one matrix and apply it to either the canvas or the open
 * path.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Matrix;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public abstract class BaseWorldTransform extends EMFRecord {
    protected Matrix matrix;

    public BaseWorldTransform(int code) {
        super(code);
    }

    @Override
	public void read(InputStreamWrapper input, int length) throws IOException {
        // Define XForm
        matrix = input.readMatrix();
    }

    protected void setWorldTransform(PlaybackDevice playback) {
        // With no path, the canvas matrix left after resetMatrix is pre-concatenated with the
        // record's matrix and written back, which setMatrix must do because getMatrix returns a
        // copy. With an open path, the matrix goes to the path instead.
        if (playback.getPath() == null ) {
            // no path
            playback.resetMatrix();
            Matrix mtx = playback.getCanvas().getMatrix();
            mtx.preConcat(matrix);
            playback.getCanvas().setMatrix(mtx);
        } else {
            playback.setPathMatrix(matrix);
        }
    }
}
