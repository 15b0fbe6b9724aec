/*
 * A record with code 35 that reads a matrix, passes it on to the input wrapper, and at playback
 * applies it through the world-transform logic in BaseWorldTransform.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Matrix;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseWorldTransform;

import java.io.IOException;

public class SetWorldTransform extends BaseWorldTransform {

    public SetWorldTransform() {
        super(35);
    }

    /**
     * Builds the record from an existing matrix without reading; the given instance is kept rather
     * than copied.
     */
    public SetWorldTransform(Matrix matrix) {
        this();
        this.matrix = matrix;
    }

    @Override
    public void read(InputStreamWrapper input, int length) throws IOException {
        super.read(input, length);
        input.setMatrix(this.matrix);
    }

    @Override
    public void draw(PlaybackDevice playback) {
        setWorldTransform(playback);
    }

    @Override
    public String toString() {
        return super.toString() + "|" + matrix.toShortString();
    }
}
