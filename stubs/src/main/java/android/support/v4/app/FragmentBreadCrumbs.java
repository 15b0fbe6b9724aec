// Stand-in for the support library's breadcrumb bar (android.support.v4.app.FragmentBreadCrumbs), which the served
// support library 28 no longer has: the root title, then the breadcrumb title of each back stack entry; a crumb
// tapped pops the back stack down to it.
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentBreadCrumbs extends HorizontalScrollView implements FragmentManager.OnBackStackChangedListener {

    private final LinearLayout mContainer;
    private FragmentActivity mActivity;
    private CharSequence mTitle;

    public FragmentBreadCrumbs(Context context) {
        this(context, null);
    }

    public FragmentBreadCrumbs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    /** Follows the activity's back stack; the two flags of the older bar (its arrow and scrolling) are not kept. */
    public void setActivity(FragmentActivity activity, boolean showArrow, boolean scrollable,
                            CharSequence title, CharSequence shortTitle) {
        mActivity = activity;
        mTitle = title;
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
        updateCrumbs();
    }

    public void setTitle(CharSequence title, CharSequence shortTitle) {
        mTitle = title;
        updateCrumbs();
    }

    /** Scrolls to the newest crumb. */
    public void scroll() {
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    @Override
    public void onBackStackChanged() {
        updateCrumbs();
    }

    private void updateCrumbs() {
        mContainer.removeAllViews();
        addCrumb(mTitle, -1);
        if (mActivity == null) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            addCrumb(fm.getBackStackEntryAt(i).getBreadCrumbTitle(), i);
        }
    }

    private void addCrumb(CharSequence text, final int index) {
        TextView crumb = new TextView(getContext());
        crumb.setText(mContainer.getChildCount() == 0 ? text : " > " + text);
        crumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null) {
                    return;
                }
                FragmentManager fm = mActivity.getSupportFragmentManager();
                if (index == -1) {
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    fm.popBackStack(fm.getBackStackEntryAt(index).getId(), 0);
                }
            }
        });
        mContainer.addView(crumb);
    }
}
