// Stand-in for SwipeRecyclerView's ViewUtils (library relocated under com.velnonex, not served).
package com.velnonex.recyclerview.swipe;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class ViewUtils {
    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    static void setTextAppearance(TextView view, int resId) {
        view.setTextAppearance(resId);
    }
}
