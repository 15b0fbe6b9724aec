/*
 * Gives every item in a picture grid the same space on all four sides, so neighbouring items end
 * up separated by twice that value.
 */
package com.galratec.module_message.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.ixvono.common.utils.SystemUtil;

public class ChoosePictureItemDecoration extends RecyclerView.ItemDecoration{

    private int mSpace = SystemUtil.dip2px(6);  //画廊列间距
    private Activity mAttachActivity;

    public ChoosePictureItemDecoration(Activity host){
        mAttachActivity = host;
        WindowManager wm = mAttachActivity.getWindowManager();
        // Splits the width left over after four 78dp cells into five gaps and halves each one,
        // since two adjacent items each add an offset: at 1080 px and density 3, (1080 - 936) / 5
        // / 2 = 14.4, stored as 14.
        mSpace = (int)((wm.getDefaultDisplay().getWidth() - SystemUtil.dip2px(78)*4)/5/2.0f);
    }

    public ChoosePictureItemDecoration(Activity host, float space){
        mSpace = (int)space;
        mAttachActivity = host;
    }

    public int getDectorationSpace(){
        return mSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每个格子四边都设相同的间距
        outRect.bottom = mSpace;
        outRect.top = mSpace;
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
