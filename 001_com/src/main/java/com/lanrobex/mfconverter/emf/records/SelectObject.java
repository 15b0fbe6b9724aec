/*
 * Selects a graphics object: read stores an index, and draw fetches the object, from the device's
 * record object table for non-negative indexes or from the stock objects otherwise, and applies it
 * by calling its draw on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.util.Log;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.StockObjectEnum;
import com.lanrobex.mfconverter.emf.objects.StockObject;

import java.io.IOException;

public class SelectObject extends EMFRecord {
    protected int index;

    public SelectObject() {
        super(37);
    }

    public SelectObject(int index) {
        this();
        this.index = index;
    }


    @Override
    public void draw(PlaybackDevice device) {
        StockObjectEnum stockObj = StockObjectEnum.findByVal(index);
        DrawableObject o = null;
        // A DWORD with its top bit set reads as a negative int and so takes the stock branch; a
        // missing object is only logged.
        if (index >= 0) o = device.loadRecordObject(index);
        else o = StockObject.get(stockObj);

        if (o == null)
            Log.w("RENDER", "SELECT OBJECT: o is null, index:" + index + " Stock object: " + (stockObj == null ? "null" : stockObj.name()));
        if (o != null) o.draw(device);
    }

    /**
     * Returns a new record built from the stream instead of filling this one.
     */
    public EMFRecord read(int type, EMFInputStream in, int recordSize) throws IOException {
        return new SelectObject(in.readDWord());
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        index = in.readDWord();
    }

    @Override
    public String toString() {
        StockObjectEnum stockObj = StockObjectEnum.findByVal(index);
        return super.toString() + " index: " + index + " Stock object: " + (stockObj == null ? "null" : stockObj.name());
    }
}
