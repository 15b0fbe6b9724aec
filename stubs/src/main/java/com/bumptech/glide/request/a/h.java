// Stand-in for Glide 3's ViewPropertyAnimation as the product's shrunk build named it (not served under this
// name): its Animator, which animates a view when its image is shown.
package com.bumptech.glide.request.a;

import android.view.View;

public class h {
    public interface a_2 {
        void animate(View view);
    }
}
