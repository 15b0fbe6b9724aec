/*
 * Inflates and drives the header of the enterprise contact home page. The owner calls onCreateView
 * and then onViewCreated before anything else, because every other method uses views bound there.
 * Clicks on header entries go through onClick to the OnControllerListener set by the owner, and
 * are ignored while no listener is set. The Sichuan check from CloudEnterprisePresenter decides
 * which entries are shown, both at bind time and in showWorkBranchIcon. The header also toggles
 * loading and reload states, draws invite-count badges and rescales its text when the app font
 * size changes.
 */
package com.galratec.module_contact.fragments;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;

class HeaderController implements View.OnClickListener {

    private View topView;
    private EditText searchView;
    private TextView mGroupCount,group_count_vertical,tv_line;
    private View loadingView, reloadView;
    private OnControllerListener mOnControllerListener;
    private ConstraintLayout cl_sichuang_header;
    private RelativeLayout tag_item, group_item, workBranch_item;
    private View workStationIcon;
    boolean sichuanShow = false;

    View onCreateView(LayoutInflater inflater) {
        // With a null parent the inflater ignores the root's layout_* attributes, so the caller
        // must attach the view with its own layout params.
        View view = inflater.inflate(R.layout.layout_enterprise_home_top, null);
        return view;
    }

    interface OnControllerListener {
        void onSearchClick();

        void onPhoneContactClick();

        void onGroupChatClick();

        void onCreateTeamClick();

        void onAllTeamClick();

        void onTeamSettingClick();

        void onPublicAccountClick();

        void onWorkPlatformClick();

        void onReload();

        void onContactSyncClick();
    }

    public void setOnControllerListener(OnControllerListener l) {
        mOnControllerListener = l;
    }

    /**
     * Must receive the view returned by onCreateView. The field lookups below fail on any other
     * layout.
     */
    void onViewCreated(View view) {
        topView = view;
        searchView = topView.findViewById(R.id.et_search);
        searchView.setOnClickListener(this);
        TextView firstItem = topView.findViewById(R.id.first_item);  // 电话通讯录
        firstItem.setOnClickListener(this);
        group_item = topView.findViewById(R.id.group_item);  //群聊
        group_item.setOnClickListener(this);
        tag_item = topView.findViewById(R.id.tag_item);      // 多标签
        // findViewById matches the view's own id first, so this sets the listener on tag_item
        // itself.
        tag_item.findViewById(R.id.tag_item).setOnClickListener(this);

        topView.findViewById(R.id.second_item).setOnClickListener(this);
        topView.findViewById(R.id.third_item).setOnClickListener(this);  // 公众号
        workStationIcon = topView.findViewById(R.id.four_item);        // 工作平台
        workStationIcon.setOnClickListener(this);
        topView.findViewById(R.id.ll_sync).setOnClickListener(this);
        mGroupCount = topView.findViewById(R.id.group_count);
        reloadView = topView.findViewById(R.id.layout_reload);
        loadingView = topView.findViewById(R.id.layout_loading);
        TextView reload = topView.findViewById(R.id.reloadtext);
        // The reload text uses its own lambda rather than this, so onClick never sees its id.
        reload.setOnClickListener(v -> {
            if (mOnControllerListener != null) {
                mOnControllerListener.onReload();
            }
        });

        cl_sichuang_header = (ConstraintLayout)topView.findViewById(R.id.cl_sichuang_header);
        workBranch_item = (RelativeLayout)topView.findViewById(R.id.workBranch_item);  // 工作平台
        workBranch_item.setOnClickListener(this);
        tv_line = (TextView) topView.findViewById(R.id.tv_line);
        group_count_vertical = (TextView) topView.findViewById(R.id.group_count_vertical);
        // Runs last because it needs workBranch_item and tv_line, which are bound just above.
        distinguishVersion(firstItem,cl_sichuang_header,group_item,tag_item);
    }

    private void distinguishVersion(TextView firstItem, ConstraintLayout cl_sichuang_header, RelativeLayout group_item, RelativeLayout tag_item) {

        // Non-Sichuan users see the first item relabelled as the tag group with a label icon, plus
        // the group, tag and work-platform entries. Sichuan users instead get the Sichuan header
        // and divider line, with those three entries hidden.
        boolean siChuanUser = CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext());
        if(!siChuanUser){      // 非四川用户
            firstItem.setText(R.string.tag_group);   // 电话通讯录 成了“多标签”
            Drawable tag_drawable = topView.getResources().getDrawable(R.drawable.hfx_contacts_ic_label);
            firstItem.setCompoundDrawablesWithIntrinsicBounds(null, tag_drawable, null, null);
            group_item.setVisibility(View.VISIBLE);
            tag_item.setVisibility(View.VISIBLE);
            workBranch_item.setVisibility(View.VISIBLE);
            cl_sichuang_header.setVisibility(View.GONE);

            tv_line.setVisibility(View.GONE);
        }else {          // 四川用户
            group_item.setVisibility(View.GONE);  // 群聊
            tag_item.setVisibility(View.GONE);    // 多标签
            workBranch_item.setVisibility(View.GONE);  // 工作平台
            cl_sichuang_header.setVisibility(View.VISIBLE);

            tv_line.setVisibility(View.VISIBLE);
        }
    }

    private void showView(View view) {
        // Shows only the state view that was passed in and hides the other. A view that is neither
        // hides both.
        reloadView.setVisibility(reloadView == view ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loadingView == view ? View.VISIBLE : View.GONE);
    }

    /**
     * 通讯录首页头部item的事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Several ids share a callback: second_item and group_item both call onGroupChatClick,
        // first_item and tag_item both call onPhoneContactClick, and four_item and workBranch_item
        // both call onWorkPlatformClick.
        int v_id = v.getId();
        if (v_id == R.id.first_item) {    // 电话通讯录
            if (mOnControllerListener != null) {
                mOnControllerListener.onPhoneContactClick();
            }
        }else if(v_id == R.id.second_item){  // id=second_item  群聊
            if (mOnControllerListener != null) {
                mOnControllerListener.onGroupChatClick();
            }
        }else if(v_id == R.id.third_item){
            if (mOnControllerListener != null) {
                mOnControllerListener.onPublicAccountClick();
            }
        }else if(v_id == R.id.four_item){   // 工作平台
            if (mOnControllerListener != null) {
                mOnControllerListener.onWorkPlatformClick();
            }
        }else if(v_id == R.id.et_search){
            if (mOnControllerListener != null) {
                mOnControllerListener.onSearchClick();
            }
        }else if (v_id == R.id.contact_group_chat_item_id) {
            if (mOnControllerListener != null) {
                mOnControllerListener.onCreateTeamClick();
            }

        } else if (v_id == R.id.ll_sync) {  // 同步通讯录
            if (mOnControllerListener != null) {
                mOnControllerListener.onContactSyncClick();
            }
        }else if(v_id == R.id.group_item){   // 群聊
            if (mOnControllerListener != null) {
                mOnControllerListener.onGroupChatClick();
            }
        }else if(v_id == R.id.tag_item){   // 多标签
            if (mOnControllerListener != null) {
                mOnControllerListener.onPhoneContactClick();
            }
        }else if(v_id == R.id.workBranch_item){    // 工作平台
            if (mOnControllerListener != null) {
                mOnControllerListener.onWorkPlatformClick();
            }
        }
    }


    /**
     * 群邀请数量角标
     * @param count
     */

    public void setInviteCount(int count) {
        // Badge rules: 7 uses the one-digit background and shows "7", and 42 uses the two-digit
        // one and shows "42". Anything from 100 up shows "99+" on the three-digit background. Zero
        // or a negative count hides the badge.
        if (count > 0) {
            mGroupCount.setVisibility(View.VISIBLE);
            if (count < 10) {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_onedigit);
                mGroupCount.setText(String.valueOf(count));
            } else if (count < 100) {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_twodigit);
                mGroupCount.setText(String.valueOf(count));
            } else {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_threedigit);
                mGroupCount.setText("99" + "+");
            }
        } else {
            mGroupCount.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same thresholds and "99+" cap as setInviteCount, but to the vertical badge view.
     */
    public void setInviteCountVertical(int count) {
        if (count > 0) {
            group_count_vertical.setVisibility(View.VISIBLE);
            if (count < 10) {
                group_count_vertical.setBackgroundResource(R.drawable.ic_massage_onedigit);
                group_count_vertical.setText(String.valueOf(count));
            } else if (count < 100) {
                group_count_vertical.setBackgroundResource(R.drawable.ic_massage_twodigit);
                group_count_vertical.setText(String.valueOf(count));
            } else {
                group_count_vertical.setBackgroundResource(R.drawable.ic_massage_threedigit);
                group_count_vertical.setText("99" + "+");
            }
        } else {
            group_count_vertical.setVisibility(View.GONE);
        }
    }

    void onAppFontSizeChanged(float ratio) {
        resetTextSize((ViewGroup) topView, ratio);
    }

    /**
     * Each TextView keeps the ratio it was last scaled by as a tag, so repeated calls do not
     * compound. For example, a 30px text at ratio 1.2 becomes 36px with tag 1.2, and a later ratio
     * of 1.5 gives 36 / 1.2 × 1.5 = 45px. EditText is a TextView, so the search box scales too.
     * Nested ViewGroups are handled by recursion.
     */
    private void resetTextSize(ViewGroup viewGroup, float ratio) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Object o = view.getTag(R.id.appsize_textview);
                if (o == null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getTextSize() * ratio);
                } else {
                    float r = (float) o;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getTextSize()/r * ratio);
                }
                view.setTag(R.id.appsize_textview, ratio);
            } else if (view instanceof ViewGroup) {
                resetTextSize((ViewGroup) view, ratio);
            }
        }
    }

    void showFailView() {
        showView(reloadView);
    }

    /**
     * Hides only the loading view; a visible reload view stays visible.
     */
    void showEmptyView() {
        loadingView.setVisibility(View.GONE);
    }

    protected void showLoadingView() {
        showView(loadingView);
    }

    void showNotEmptyView() {
        reloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    void showOnlyOneResultDataView(boolean hasData) {
    }

    void showSiChuanView(boolean isShowSiChuLay) {
        sichuanShow = isShowSiChuLay;
    }

    void showContactSyncView(boolean isDefaultCallPackage) {
        if(isDefaultCallPackage){
            topView.findViewById(R.id.ll_sync).setVisibility(View.GONE);
        }else{
            topView.findViewById(R.id.ll_sync).setVisibility(View.GONE);
        }
    }

    /**
     * 根据是否四川用户切换工作平台入口
     * @param showWorkPlatform
     */

    void showWorkBranchIcon(boolean showWorkPlatform) {
        // In both branches a true flag hides the remaining entry and false shows it. Non-Sichuan
        // users always lose four_item and toggle workBranch_item. Sichuan users always lose
        // workBranch_item and toggle four_item.
        boolean siChuanUser = CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext());
        if(!siChuanUser){
            workStationIcon.setVisibility(View.GONE);
            workBranch_item.setVisibility(showWorkPlatform ? View.GONE : View.VISIBLE);

        }else{
            workStationIcon.setVisibility(showWorkPlatform ? View.GONE : View.VISIBLE);
            workBranch_item.setVisibility(View.GONE);
        }
    }

}
