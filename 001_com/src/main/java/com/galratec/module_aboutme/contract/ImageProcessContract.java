/*
 * Image processing contract: the view updates its UI before and after processing and supplies the
 * selected Bitmap. The presenter runs the processing, closes the view and loads a Bitmap from a
 * path with min and max bounds.
 */
package com.galratec.module_aboutme.contract;

import android.graphics.Bitmap;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public class ImageProcessContract {
    public interface View extends BaseView<Presenter>{
        void updateUIBeforeImageProcess();
        void updateUIAfterImageProcess();
        Bitmap getSelectBitmap();
    }

    public interface Presenter extends BasePresenter{
        void imageProcess();
        void finishView();
        Bitmap getBitmap(String imagePath, int min, int max);
    }
}
