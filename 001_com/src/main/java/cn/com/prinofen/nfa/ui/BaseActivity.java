/*
 * Replaces the standard action bar with a custom layout holding a title, an optional subtitle and
 * a back button, and plays custom enter and exit animations. onCreate builds the bar through
 * getCustomActionBarViewResId and onCreateCustomActionBarView, both of which subclasses can
 * override. The setTitle overrides mirror every title change into the custom bar's TextView.
 */
package cn.com.prinofen.nfa.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.prinofen.nfa.R;

public abstract class BaseActivity extends Activity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCustomActionBar();
        overridePendingTransition(R.anim.native_prinofen_activity_start_in, R.anim.native_prinofen_activity_start_out);
    }
    
    private void initCustomActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // Passing a single flag replaces the whole option set, so after this call only the
            // custom view is shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            
            actionBar.setCustomView(getCustomActionBarViewResId());
            
            onCreateCustomActionBarView(actionBar.getCustomView());
        }
    }
    
    /**
     * Any override must return a layout containing native_action_bar_title and
     * native_action_bar_back, because onCreateCustomActionBarView looks both up and sets a
     * listener on the back view without a null check.
     */
    protected int getCustomActionBarViewResId() {
        return R.layout.native_prinofen_action_bar_toolbar;
    }
       
    protected View onCreateCustomActionBarView(View actionBarView) {
        final TextView mTitle = (TextView) actionBarView.findViewById(R.id.native_action_bar_title);
        View backButton = actionBarView.findViewById(R.id.native_action_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sending a down and then an up event for the back key makes the activity handle
                // the tap exactly like a hardware back press.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        });
        
        CharSequence title = getTitle();
        // An empty activity title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title) && title.length() > 0) {
            mTitle.setText(title);
        }
        
        return actionBarView;
    }
    
    public void setCustomActionBarTitle(int resId) {
        setCustomActionBarTitle(getText(resId));
    }
    
    public void setCustomActionBarTitle(CharSequence title) {
        // An empty title is ignored, so a call such as setTitle("") keeps whatever text the bar
        // already shows.
        if (!TextUtils.isEmpty(title)) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                View actionBarView = actionBar.getCustomView();
                if (actionBarView != null) {
                    TextView mTitle = (TextView) actionBarView.findViewById(R.id.native_action_bar_title);
                    if (mTitle != null) {
                        mTitle.setText(title);
                    }
                }
            }
        }
    }
    
    public void setCustomActionBarSubtitle(int resId) {
        setCustomActionBarSubtitle(getText(resId));
    }
    
    public void setCustomActionBarSubtitle(CharSequence title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            View actionBarView = actionBar.getCustomView();
            if (actionBarView != null) {
                TextView mTitle = (TextView) actionBarView.findViewById(R.id.action_bar_subtitle);
                if (mTitle != null) {
                    mTitle.setText(title);
                    // Unlike the title, the subtitle view is hidden when the text is empty and
                    // shown otherwise.
                    mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setCustomActionBarTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        setCustomActionBarTitle(titleId);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the closing animation replaces the default one.
        overridePendingTransition(R.anim.native_prinofen_activity_finish_in, R.anim.native_prinofen_activity_finish_out);
    }
}
