/*
 * Shows a permission help screen with its own action bar, and for some device models an extra
 * section with model-specific text. getContentView rebuilds the action bar on every call but
 * inflates the layout once. Later calls reuse mRootView after detaching it from any earlier
 * parent. The bar's back icon returns through the activity's back handling.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;

public class PermissionHelpFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private TextView tv_rom;
    private View layout_rom;
    private ActionBar mActionBar;
    private TextView mActionBarTitle;

    @Override
    public void initData() {
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initActionBar();
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.permission_help_fragment, container, false);
            tv_rom = (TextView) mRootView.findViewById(R.id.tv_rom);
            layout_rom = mRootView.findViewById(R.id.layout_rom);
        }
        ViewGroup mParent = (ViewGroup) mRootView.getParent();
        // A cached view still attached to an old container must be removed before it is returned,
        // because a view can have only one parent.
        if (mParent != null) {
            mParent.removeView(mRootView);
        }
        // The lowercased model is checked for "mi" anywhere before the "yq" prefix, so a model
        // matching both takes the first branch. Any other model, or an empty one, hides the
        // section.
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model) && model.toLowerCase().contains("mi")) {
            layout_rom.setVisibility(View.VISIBLE);
            tv_rom.setText(getResources().getString(R.string.permission_help_miui));
        } else if (!TextUtils.isEmpty(model) && model.toLowerCase().startsWith("yq")) {
            layout_rom.setVisibility(View.VISIBLE);
            tv_rom.setText("锤子手机");
        } else {
            layout_rom.setVisibility(View.GONE);
        }
        return mRootView;
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        // Replaces the action bar content with a full-size custom view, sets its title, hides its
        // OK button and sends its back icon to onClick.
        mActionBar = baseActivity.getActionBar();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_group_edit, null);
        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams tl_param = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(view, tl_param);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.permission_help));
        view.findViewById(R.id.tv_ok).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

    }
}
