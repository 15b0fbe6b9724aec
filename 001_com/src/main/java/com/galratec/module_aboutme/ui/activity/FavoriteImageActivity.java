package com.galratec.module_aboutme.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.ui.fragment.FavoriteImageFragment;

/**
 * A favourite picture on its own screen, as the favourites list opens it: FavoriteImageFragment over the
 * intent's extras, with the title bar's "more" button that the fragment gives its forward/delete menu.
 */
public class FavoriteImageActivity extends AboutMeHostActivity {
    private TextView mTvMenuMore;

    @Override
    protected Fragment createFragment() {
        FavoriteImageFragment fragment = new FavoriteImageFragment();
        // The fragment gets the same extras the intent brought; this is null when the intent
        // carried none.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.p3_title_favorites;
    }

    @Override
    protected void init() {
        super.init();
        mTvMenuMore = new TextView(this);
        // The id lets the button also be found with findViewById, not only through
        // getmTvMenuMore().
        mTvMenuMore.setId(R.id.tv_menu_more);
        mTvMenuMore.setText(R.string.p3_more);
        ((Toolbar) getToolBar()).addView(mTvMenuMore, new Toolbar.LayoutParams(Gravity.END));
    }

    /**
     * Null until init() has run.
     */
    public TextView getmTvMenuMore() {
        return mTvMenuMore;
    }
}
