// Stand-in for recyclerview-animators' ScaleInAnimator (only its AndroidX build is served): items
// that are added grow from nothing to full size; the other changes animate as the support
// library's DefaultItemAnimator does.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class ScaleInAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
        dispatchAddStarting(holder);
        // Starts at once and returns false, unlike the library's, which queues the add for
        // runPendingAnimations.
        holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration()).withEndAction(new Runnable() {
            @Override
            public void run() {
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }
}
