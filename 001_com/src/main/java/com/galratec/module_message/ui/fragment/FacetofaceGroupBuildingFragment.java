/*
 * Drives a face-to-face group-join screen with three parts: a numeric keypad grid, a code display
 * view, and a five-column grid of joining members. It receives FTFGroupBuildContract.IView
 * callbacks. onFacetoFaceApply either swaps the keypad for the member area or, when the group is
 * already known locally, goes straight to the chat; onFacetoFaceJoin and onFailure route to the
 * success and failure handlers. initViews must run before initData, because initData attaches
 * adapters to keyGrid and memberList and creates both dialogs. commodID, mKey and mLongitude are
 * shared state; quitIconWall reads them to decide whether to close the screen.
 */
package com.galratec.module_message.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.dialogs.GroupPasswordLoadDialog;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.YYCalculationEquations;
import com.cmcc.cmrcs.android.ui.utils.YYScreenInfoUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.FaceToFaceGroupBuildAdapter;
import com.galratec.module_message.ui.adapter.FacetofaceGroupBuildNumberkeyAdpter;
import com.galratec.module_message.ui.constract.FTFGroupBuildContract;
import com.galratec.module_message.ui.dialogs.FaceToFGbOvertimeDialog;
import com.galratec.module_message.ui.view.GroupJoinItemDecoration;
import com.galratec.module_message.ui.view.NumberKeyShowView;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;

public class FacetofaceGroupBuildingFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , FTFGroupBuildContract.IView, View.OnClickListener{
    private String TAG = FacetofaceGroupBuildingFragment.class.getSimpleName();
    private GridView keyGrid;
    private TextView buildGroupStipTv;
    private NumberKeyShowView numberKeyView;
    private Context mContxet;
    private FacetofaceGroupBuildNumberkeyAdpter mAdapter;
    private View lineView;
    /**
     * Timeout dialog; it is built non-cancelable, so the only way out is its confirm button set up
     * in overtimeFifteen.
     */
    private FaceToFGbOvertimeDialog mOvetimeDialog;
    public GroupPasswordLoadDialog mProgressDialog;

    private double mLongitude; // 经度
    private double mLatitude; // 纬度
    /**
     * Set only in onFacetoFaceApply, when the group is not yet known locally; quitIconWall treats
     * an empty value as not yet joined.
     */
    private String commodID; // 群聊Commod ID
    private String mKey; // 验证码
    private Button joinGroupChat; // 加入群聊
    private FaceToFaceGroupBuildAdapter mMemberAdapter;
    private RecyclerView memberList;
    private LinearLayout memberJoinLayout;
    private Activity mActivity;

    public FacetofaceGroupBuildingFragment(){

    }


    @Override
    public void initViews(View view) {
        buildGroupStipTv = view.findViewById(R.id.buildin_group_stip_tv);
        keyGrid = view.findViewById(R.id.numberKey_rv);
        lineView = view.findViewById(R.id.line_view);
        numberKeyView = view.findViewById(R.id.number_key_view);
        keyGrid.setOnItemClickListener(this);
        joinGroupChat = view.findViewById(R.id.join_groupcaht);
        joinGroupChat.setOnClickListener(this);
        memberList = view.findViewById(R.id.member_list);
        memberJoinLayout = view.findViewById(R.id.member_join_layout);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_facetoface_groupbuilding_layout_ui_reform;
    }

    /**
     * Uses views from initViews, so it must run after it. The dialogs and adapters created here
     * are used by every later callback, and only overtimeFifteen and dismissProgressDialog guard
     * against them being null.
     */
    @Override
    public void initData() {
        mContxet = getContext();
        mActivity = getActivity();
        mAdapter = new FacetofaceGroupBuildNumberkeyAdpter(mContxet);
        keyGrid.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mOvetimeDialog = new FaceToFGbOvertimeDialog(mContext);
        mOvetimeDialog.setCanceledOnTouchOutside(false);
        mOvetimeDialog.setCancelable(false);
        // 加入群聊的ProgressDialog
        initProgressDialog();
        mMemberAdapter = new FaceToFaceGroupBuildAdapter(mContext);
        // Five columns; setItemDecoration then adds spacing and side padding computed from the
        // screen width.
        memberList.setLayoutManager(new GridLayoutManager(mContext,5));
        setItemDecoration();
        memberList.setAdapter(mMemberAdapter);
    }
    public void initProgressDialog(){
        mProgressDialog = new GroupPasswordLoadDialog(mContext);
        mProgressDialog.setTextViewContent("正在加入群聊");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Source 7001 goes to the apply-failure handler and 7002 to the join-failure handler; any
     * other source is ignored.
     */
    @Override
    public void onFailure(int source, int reason) {
        // 所以FTF客户端失败都统一处理
        if (source == 7001) {
            faceTofaceAppFailHandle(reason);
        }else if (source == 7002){
            joinFailHandle(reason);
        }
    }

    /**
     * The isShowing guard stops repeated calls from stacking dialogs; the confirm listener is set
     * again on each show.
     */
    @Override
    public void overtimeFifteen() {
        // 打开Dialog
        if (mOvetimeDialog != null && !mOvetimeDialog.isShowing()) {
            mOvetimeDialog.show();
            mOvetimeDialog.getSuerTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipped once the host activity is finishing, so nothing acts on a closing
                    // screen, and the dialog then stays up.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        // 退出Wall
                        quitIconWall();
                        mOvetimeDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Only source 7001 is handled; any other source does nothing.
     */
    @Override
    public void onFacetoFaceApply(int source, String commodID, ArrayList<String> memberPhons, ArrayList<String> memberNames) {
        if (source == 7001) {
            if (TextUtils.isEmpty(commodID)) {
                LogF.i(TAG, "onFacetoFaceApply commodID is Empty ");
            } else { // 通过commodID查询本地数据，判断是否已经与此群聊
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByCommondID(commodID);
                // A local group without an address counts the same as no local group, so the user
                // is shown the join flow rather than being sent to the chat.
                if (groupInfo == null || TextUtils.isEmpty(groupInfo.getAddress())) { // 本地没有数据，或者本地数据中没有地址
                    this.commodID = commodID; // 保存下来
                    // 显示输入验证密码
                    numberKeyView.setBarGONE();
                    // 成员隐藏，密码框区域上移
                    Animation animationOUT = AnimationUtils.loadAnimation(mContext, R.anim.number_key_out);
                    // The layout change waits until the keypad's out-animation ends, so the keypad
                    // is not hidden mid-animation.
                    animationOUT.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            keyGrid.setVisibility(View.GONE);
                            buildGroupStipTv.setVisibility(View.GONE);

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) numberKeyView.getLayoutParams();
                            // Zeroing the top margin moves the code view up into the space the
                            // hidden keypad and tip leave.
                            params.topMargin = 0;
                            numberKeyView.setLayoutParams(params);

                            numberKeyView.setErrorText(mContxet.getResources().getString(R.string.group_ftf_join_groupchat), false);
                            lineView.setVisibility(View.VISIBLE);
                            memberJoinLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    keyGrid.setAnimation(animationOUT);
                } else { // 本地有数据
                    // The group is already known, so it opens directly using the stored person and
                    // address as name and ID.
                    joinSuccessHandle(groupInfo.getPerson(), groupInfo.getAddress());
                }
            }
        }
    }

    @Override
    public void onFacetoFaceJoin(int source, String groupName, String groupID, String sessidentity) {
        // 因为都统一处理的，所以不需要区分source
        joinSuccessHandle(groupName, groupID);
    }

    @Override
    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void upDataGroupInfo(ArrayList<String> memberPhons, ArrayList<String> memberNames) {
        // Always passes true, so a full refresh is handled as an addition; memberAddAndDel passes
        // its own flag.
        mMemberAdapter.addData(memberPhons, memberNames,true);
    }

    @Override
    public void memberAddAndDel(boolean isAdd, ArrayList<String> memberPhons, ArrayList<String> memberNames) {
        mMemberAdapter.addData(memberPhons, memberNames,isAdd);
    }

    public void dismiss(){
        if (mOvetimeDialog != null && mOvetimeDialog.isShowing()) {
            mOvetimeDialog.dismiss();
        }
    }
    // 当ACTION_APPLYORJOIN 失败
    private void faceTofaceAppFailHandle(int reason) {
        numberKeyView.setBarGONE();
        numberKeyView.emptyNumberKey();
        keyGrid.setClickable(true);
        keyGrid.setPressed(true);
        keyGrid.setEnabled(true);
        numberKeyView.setErrorText(mContxet.getResources().getString(R.string.can_not_join_group_chat));
        SensorsUtils.buryFTFEnterphotowallPoint(false, "其他异常情况");
    }

    /**
     * Treats the user as not yet joined when the longitude is 0.0 or the key or commodID is empty,
     * and then closes the screen. Otherwise it stays open and only disables the join button.
     */
    public void quitIconWall() {
        if (mLongitude == 0.0d || TextUtils.isEmpty(mKey) || TextUtils.isEmpty(commodID)) { // 还没有正式加入群聊
            finish();
        }else {
            joinGroupChat.setClickable(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 9 is deliberately ignored and position 11 deletes one digit; no other position
        // is handled here.
        if (position == 9) { // 不做处理
        } else if (position == 11) { // 删除一个
            numberKeyView.deletNumberEky();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.join_groupcaht:{
                // Without a network it shows a toast and returns; with a network the case ends
                // without further action here.
                if (!AndroidUtil.isNetworkConnected(mContext)){
                    BaseToast.makeText(mContext,mContext.getResources().getString(R.string.current_no_network_tip)
                            , Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }
    }

    private void joinFailHandle(int reason){
        // Re-enables the join button for every reason, so the user can retry after any failure.
        dismissProgressDialog();
        joinGroupChat.setClickable(true);
        // Each listed reason gets its own toast and tracking label; the timeout reason opens the
        // timeout dialog instead of a toast.
        if (reason == 59960) { // 超时
            overtimeFifteen();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "链接超时");
        } else if (reason == 59921){ // 可创建的群聊已达上限
            BaseToast.makeText(mContext, R.string.group_creat_groupchat_upper_limit, Toast.LENGTH_SHORT).show();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "可创建的群聊已达上限");
        } else if (reason == 59922){
            BaseToast.makeText(mContext, R.string.groupchat_number_system_upper_limit, Toast.LENGTH_SHORT).show();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "群聊数量已达系统上限");
        }else if (reason == 59923){
            BaseToast.makeText(mContext, R.string.group_adm_number_system_upper_limit, Toast.LENGTH_SHORT).show();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "管理群聊数量已达系统上限");
        } else if (reason == 59919){
            BaseToast.makeText(mContext, R.string.groupchat_member_number_system_upper_limit, Toast.LENGTH_SHORT).show();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "群聊人数已达上限");
        } else {
            BaseToast.makeText(mContext, mContxet.getResources().getString(R.string.can_not_join_group_chat), Toast.LENGTH_SHORT).show();
            SensorsUtils.buryFTFCreatinggroupPoint(false, "其他情况异常");
        }
    }

    /**
     * 加入群聊成功Handle
     */
    private void joinSuccessHandle(String groupName, String groupID){
        // Order: it opens the group chat, clears the contact-selection cache, then returns
        // RESULT_OK and finishes the host activity. Tracking runs last using mContext.
        dismissProgressDialog();
        Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mActivity, groupID, groupName, null);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
        SensorsUtils.buryFTFCreatinggroupPoint(true, "加入群聊成功");
        SelectedContactsData.getInstance().clearSelectedDataCache();
        if (mActivity != null){
            Intent intent = new Intent();
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
        // Only values 1 and 2 record a Umeng event; any other value records none.
        if (MessageModuleConst.BuryPoint.toGroupChat == 1) {// 消息页面
            UmengUtil.buryPointIntoMessage(mContext, "普通群聊", "消息", "消息-发起群聊-面对面建群-加入群聊", "msg_group");
        }else if(MessageModuleConst.BuryPoint.toGroupChat == 2){
            UmengUtil.buryPointIntoMessage(mContext, "普通群聊", "联系", "联系-群聊-发起群聊-面对面建群", "contact_group");
        }
    }

    public void dismissProgressDialog(){
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    public void setItemDecoration(){
        // The space left after 250dp of items sets the layout. For example, if 250dp is 750px, a
        // 1080px-wide screen leaves space = 330 and nothing is added when space is 0 or less.
        int screenWidth = YYScreenInfoUtils.getRealWidth(getActivity());
        int space = screenWidth - SystemUtil.dip2px(250);
        int memberItemSpace = SystemUtil.dip2px(20);
        if (space > 0){
            int rowNum = 2; // 分两行显示
            try {
                // The coefficient rows {10, 2} and {1, rowNum-1} (here {1, 1}) pair with the
                // right-hand sides space and memberItemSpace, both in pixels. Answer x is then
                // used as the item gap and y as the side padding.
                double b [][]= YYCalculationEquations.mathDeterminantCalculation(YYCalculationEquations.transferMatrix(new double[][]{{10,2},{1,rowNum-1}} , new double[]{space /*px*/,memberItemSpace/*px*/}));
                int checkMatrixRow = YYCalculationEquations.effectiveMatrix(b);
                // A solution is applied only when the effective row count equals rowNum (2).
                // Otherwise the list keeps its default spacing.
                if(rowNum == checkMatrixRow){
                    LogF.i(TAG, "setAdapter 有解");
                    double answer [] = YYCalculationEquations.calculationResult(b);
                    double x = answer[0];
                    double y = answer[1];
                    LogF.i(TAG, "setAdapter 有解 x = " + x);
                    LogF.i(TAG, "setAdapter 有解 y = " + y);
                    double xy = x + y;
                    int xy_to_dp = SystemUtil.px2dip(getActivity(),(int)xy);
                    LogF.i(TAG, "setAdapter 有解 margin = " + memberItemSpace);
                    LogF.i(TAG, "setAdapter 有解 x+y = " + xy);
                    LogF.i(TAG, "setAdapter 有解 x+y = " + xy_to_dp);
                    GroupJoinItemDecoration decoration = new GroupJoinItemDecoration(getActivity(),(int)x);
                    memberList.addItemDecoration(decoration);
                    // y is applied to both left and right; the top padding value is reused for the
                    // top and the bottom.
                    memberList.setPadding((int)y, memberList.getPaddingTop(), (int)y, memberList.getPaddingTop());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
