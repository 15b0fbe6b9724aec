/*
 * Shows the user's ringtone library as an in-use list and a not-in-use list, driven by
 * asynchronous replies that arrive through onReceiverNotify. Each resume requests the ringtone
 * user info (1110). A subscriber reply stores the plan details in shared preferences and requests
 * the ringtone list (1113). A non-subscriber reply shows the not-open layout, and a not-logged-in
 * reply starts login. The 1113 reply refills both lists, rebuilds their adapters and sizes both
 * ListViews to fit every row. Long-pressing a row opens a gift/delete dialog, and a confirmed
 * delete sends 1115, whose success fetches the list again.
 */
package cn.com.prirevan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prirevan.R;
import cn.com.prirevan.activity.RingtoneActivity;
import cn.com.prirevan.activity.RingtoneBusiActivity;
import cn.com.prirevan.activity.RingtoneInfoActivity;
import cn.com.prirevan.adapter.MyRingtoneAdapter;
import cn.com.prirevan.logic.BusiOrderManager;
import cn.com.prirevan.logic.BusiRequester;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.UserInfoRequester;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.req.RingtoneInfoBusiParam;
import cn.com.prirevan.bean.resp.RingtoneBusiInfo;
import cn.com.prirevan.bean.resp.RingtoneInfo;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRingtoneFragment extends BaseFragment {
    private ListView mRingtoneUsing, mRingtoneNotUse;
    private List<RingtoneInfo> mRingtoneUsingList, mRingtoneNotUseList;
    private MyRingtoneAdapter mRingtoneUsingAdapter, mRingtoneNotUseAdapter;
    private TextView action;
    public MessageOprationDialog messageOprationDialog = null;
    private ImageView no_ringtone_tip;
    private LinearLayout no_default_tip;
    private RelativeLayout layout_not_open;

    @SuppressLint("NewApi")
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_ringtone, container, false);
        layout_not_open = (RelativeLayout) view
                .findViewById(R.id.layout_not_open);
        no_default_tip = (LinearLayout) view.findViewById(R.id.no_default_tip);
        no_ringtone_tip = (ImageView) view.findViewById(R.id.no_ringtone_tip);
        action = (TextView) view.findViewById(R.id.busi_action);
        
        action.setText(getString(R.string.online_ringtone_my_busi_open));
        mRingtoneUsing = (ListView) view.findViewById(R.id.ringtone_using);
        mRingtoneNotUse = (ListView) view.findViewById(R.id.ringtone_not_use);
        // 给listview添加头部
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_ringtone_header, null);
        // The header is added as non-selectable and takes position 0 of the not-in-use list, which
        // is why its long-click handler subtracts one and its height is computed for count + 1
        // rows.
        mRingtoneNotUse.addHeaderView(headerView, null, false);
        // This only starts RingtoneBusiActivity; the fragment queries the user info again when it
        // resumes after that activity closes.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity,
                        RingtoneBusiActivity.class);
                baseActivity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 注册通知监听事件及通知id
     */
    @Override
    public void registerObserver() {
        // The three ids match the requests this fragment sends: 1110 user info, 1113 ringtone list
        // and 1115 delete.
        ObserverRegistry.getInstance().registerObserver(1110,
                this);
        ObserverRegistry.getInstance().registerObserver(
                1113, this);
        ObserverRegistry.getInstance().registerObserver(1115,
                this);
    }

    /**
     * 通知处理方法
     */
    @Override
    public void onReceiverNotify(int what, int result, Object object) {
        switch (what) {
        // 获取彩铃用户信息
        case 1110:
            // The preferences file name comes from LoginStateManager; the editor is committed once
            // after whichever branch runs, even a branch that put nothing.
            SharedPreferences settings =
                    baseActivity
                            .getSharedPreferences(LoginStateManager.getInstance().getPreferencesName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Result 1 means a subscriber; if the reply object is null, nothing is stored and no
            // ringtone request is sent.
            if (1 == result) {
                // 彩铃用户
                if (object != null) {
                    RingtoneBusiInfo ringtoneBusiInfo = (RingtoneBusiInfo) object;
                    String busiPrice = ringtoneBusiInfo.getPrice();
                    String busiprompt = ringtoneBusiInfo.getPrompt();
                    editor.putBoolean("isOpenRingtoneBusi", true);
                    editor.putString("ringtoneBusiPrice", busiPrice);
                    editor.putString("ringtoneBusiprompt", busiprompt);
                    // 彩铃用户，去获取每个用户所拥有的彩铃信息
                    layout_not_open.setVisibility(View.GONE);
                    // Chains the second request, whose reply arrives as notification 1113.
                    getMyRingtone();
                }
            } else if (3 == result || -100 == result || -10000 == result) {// 未登录
                // 请求登录
                if (LoginStateManager.getInstance().getLoginState() != 1) {
                    // Login starts only when the stored state is not 1, and the state is reset to
                    // 0 first; result codes other than 1, 3, -100, -10000 and 5 change nothing
                    // visible.
                    LoginStateManager.getInstance().setLoginState(0);
                    baseActivity.login();
                }
            } else if (5 == result) {// 非彩铃用户
                LogF.d("xxx","非彩铃用户！");
                editor.putBoolean("isOpenRingtoneBusi", false);
                // Non-subscribers see only the not-open layout, and both lists are hidden even if
                // they held rows from an earlier reply.
                layout_not_open.setVisibility(View.VISIBLE);
                mRingtoneUsing.setVisibility(View.GONE);
                mRingtoneNotUse.setVisibility(View.GONE);
            }
            editor.commit();
            break;
        // 获取彩铃铃音信息
        case 1113:
            if (1 == result) {
                if (object != null) {
                    // The cast checks only that the object is a List, so a wrong element type
                    // would fail inside the loop; the host must also be a RingtoneActivity for the
                    // map updates below.
                    List<RingtoneInfo> mData = (List<RingtoneInfo>)object;
                    // An empty list is processed like any other, clearing the previous lists and
                    // showing the no-ringtone tip.
                    if (mData == null) {
                        break;
                    }
                    // 更新铃音库
                    ((RingtoneActivity) baseActivity).updateRingtoneMap(mData);

                    // 分类铃音
                    mRingtoneUsingList.clear();
                    // The same list objects are reused for every reply, so they are cleared first
                    // or rows from the previous reply would appear twice.
                    mRingtoneNotUseList.clear();
                    for (RingtoneInfo ringtone : mData) {
                        // Rows with an empty or null id are dropped entirely: they are neither
                        // recorded in the activity's map nor listed.
                        if (!TextUtils.isEmpty(ringtone.getRingtoneId())) {
                            // 更新我的彩铃库信息.
                            ((RingtoneActivity) baseActivity).setMyRingtoneMap(
                                    ringtone.getRingtoneId(), ringtone.getStatus());
                            // Only a status of exactly "1" counts as in use; any other value,
                            // including null, goes to the not-in-use list.
                            if ("1".equals(ringtone.getStatus())) {
                                mRingtoneUsingList.add(ringtone);
                            } else {
                                mRingtoneNotUseList.add(ringtone);
                            }
                        }
                    }

                    // 判断显示类型
                    if (mRingtoneUsingList.size() > 0) {
                        // Which views show depends on which lists have rows. For example, 0 in use
                        // and 3 unused shows the no-default tip and only the unused list, while 0
                        // and 0 shows the no-ringtone tip and hides both lists.
                        no_ringtone_tip.setVisibility(View.GONE);
                        no_default_tip.setVisibility(View.GONE);
                        mRingtoneUsing.setVisibility(View.VISIBLE);
                        mRingtoneNotUse.setVisibility(View.VISIBLE);
                    } else if (mRingtoneNotUseList.size() > 0) {
                        no_ringtone_tip.setVisibility(View.GONE);
                        no_default_tip.setVisibility(View.VISIBLE);
                        mRingtoneUsing.setVisibility(View.GONE);
                        mRingtoneNotUse.setVisibility(View.VISIBLE);
                    } else {
                        no_ringtone_tip.setVisibility(View.VISIBLE);
                        no_default_tip.setVisibility(View.GONE);
                        mRingtoneUsing.setVisibility(View.GONE);
                        mRingtoneNotUse.setVisibility(View.GONE);
                    }

                    // Both adapters are rebuilt on each reply around the current lists; the last
                    // argument, 1 or 2, is what differs between the in-use adapter and the
                    // not-in-use adapter.
                    mRingtoneUsingAdapter = new MyRingtoneAdapter(baseActivity,
                            mRingtoneUsing, mRingtoneUsingList, 1);
                    mRingtoneNotUseAdapter = new MyRingtoneAdapter(
                            baseActivity, mRingtoneNotUse, mRingtoneNotUseList,
                            2);
                    mRingtoneNotUse.setAdapter(mRingtoneNotUseAdapter);
                    mRingtoneUsing.setAdapter(mRingtoneUsingAdapter);

                    // 长按显示对话框
                    mRingtoneUsing
                            .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {

                                    // The status is stored on the shared dialog listener before
                                    // the dialog opens, so its delete option can pick the matching
                                    // warning text.
                                    mOnMessageItemClickListener.ringtoneStatus = "using";
                                    deleteAction(
                                            mRingtoneUsingList.get(position)
                                                    .getName(),
                                            mRingtoneUsingList.get(position)
                                                    .getRingtoneId());
                                    return true;
                                }
                            });
                    mRingtoneNotUse
                            .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // 减去头部，索引0为头部
                                    int newPosition = position - 1;
                                    mOnMessageItemClickListener.ringtoneStatus = "notuse";
                                    // Because of the header, the first data row is position 1
                                    // here, so newPosition 0 is the first element of
                                    // mRingtoneNotUseList.
                                    deleteAction(
                                            mRingtoneNotUseList.get(
                                                    newPosition).getName(),
                                            mRingtoneNotUseList.get(
                                                    newPosition)
                                                    .getRingtoneId());
                                    return true;
                                }
                            });

                    // The in-use list is sized for its rows only and the unused list for its rows
                    // plus the header; for example, 2 unused rows give 3 row heights.
                    setListViewHeight(mRingtoneUsing, mRingtoneUsingAdapter,
                            mRingtoneUsingAdapter.getCount());
                    setListViewHeight(mRingtoneNotUse, mRingtoneNotUseAdapter,
                            mRingtoneNotUseAdapter.getCount() + 1);
                } else {
                    // Reached when the result is 1 but the reply object is null, which is treated
                    // the same as having no ringtones.
                    no_ringtone_tip.setVisibility(View.VISIBLE);
                    no_default_tip.setVisibility(View.GONE);
                    mRingtoneUsing.setVisibility(View.GONE);
                    mRingtoneNotUse.setVisibility(View.GONE);
                }
            } else if (0 == result) {
                // Results 0 and -10 show a generic error and 2 a no-network toast; any other
                // result besides 1 is ignored without feedback.
                ToastHelper.makeText(baseActivity, R.string.online_other_error,
                        Toast.LENGTH_SHORT).show();
            } else if (2 == result) {
                ToastHelper.makeText(baseActivity, R.string.online_no_net,
                        Toast.LENGTH_SHORT).show();
            } else if (-10 == result) {
                ToastHelper.makeText(baseActivity, R.string.online_other_error,
                        Toast.LENGTH_SHORT).show();
            }

            break;
        // 删除彩铃铃音信息
        case 1115:
            // On success the list is fetched again through 1113 rather than changed locally; any
            // result other than 1 or 2 is reported as a failed delete.
            if (1 == result) {
                // 删除成功，刷新列表
                getMyRingtone();
                ToastHelper.makeText(baseActivity, R.string.online_ringtone_del_success,
                        Toast.LENGTH_SHORT).show();
            } else if (2 == result) {
                ToastHelper.makeText(baseActivity, R.string.online_no_net,
                        Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeText(baseActivity, R.string.online_ringtone_del_fail,
                        Toast.LENGTH_SHORT).show();
            }
            break;

        default:
            break;
        }
    }

    /**
     * 
     * 获取铃音库信息
     */
    private void getMyRingtone() {
        // The reply is not returned here; it arrives as notification 1113 in onReceiverNotify.
        BusiRequester.getInstance().request(baseActivity,
                1113,
                "getMyRingtoneInfo");
    }

    /**
     * 
     * 删除彩铃信息
     */
    private void deleteRingtone(String ringtoneId) {
        // Only the ringtone id is set on the parameter; the reply arrives as notification 1115.
        RingtoneInfoBusiParam busiParam = new RingtoneInfoBusiParam();
        busiParam.setRingtoneId(ringtoneId);
        BusiOrderManager.getInstance().request(baseActivity,
                1115,
                "removeRingtone", busiParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume has registered the observers, so the 1110 reply is
        // caught; the whole request chain runs again on every resume.
        getRingtoneUserInfo();// 获取用户信息
    }

    @Override
    public void onPause() {
        super.onPause();
        // An action dialog that is still showing when the fragment pauses is dismissed.
        if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
            messageOprationDialog.dismiss();
        }
    }

    @Override
    public void initData() {
        // Created once from onCreate, before the view exists, and reused for every ringtone reply.
        mRingtoneUsingList = new ArrayList<RingtoneInfo>();
        mRingtoneNotUseList = new ArrayList<RingtoneInfo>();
    }

    /*
     * 判断对话框是否显示
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only for ACTION_DOWN while the action dialog is showing; every other event
        // returns false.
        boolean ret = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
                ret = true;
            }
            break;
        }
        return ret;
    }

    /**
     * 弹出对话框
     */
    private void deleteAction(String customName, String number) {
        // Any dialog still showing is dismissed before the field is replaced, so at most one
        // action dialog is open; the item order fixes the indices the listener switches on, 0 for
        // gift and 1 for delete.
        if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
            messageOprationDialog.dismiss();
        }
        String title_items[] =
                {getString(R.string.online_ringtone_gift),
                        getString(R.string.online_ringtone_del) };
        messageOprationDialog =
                new MessageOprationDialog(baseActivity, customName, title_items,
                        number);
        messageOprationDialog.setOnMessageItemClickListener(mOnMessageItemClickListener);
        messageOprationDialog.show();
    }

    /**
     * 消息点击事件对话框回调接口
     */
    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener =
            new MessageOprationDialog.MessageOprationClickListener() {
                @Override
                public void onClick(String title, int index,
                        final String ringtoneId) {
                    // The index follows title_items in deleteAction: 0 opens the gift screen for
                    // ringtoneId and 1 asks for delete confirmation.
                    switch (index) {
                    case 0:// 彩铃赠送
                        // Gifting needs a network connection; without one, only a long toast is
                        // shown.
                        if (AndroidUtil.isNetworkConnected(baseActivity)) {
                            Intent intent =
                                    new Intent(baseActivity,
                                            RingtoneInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ringtoneId", ringtoneId);
                            intent.putExtra("isGift", true);
                            baseActivity.startActivity(intent);
                            YoushuUtil.onEventVersionNewScan(getActivity(), "bus00000039");
                        } else {
                            Toast.makeText(baseActivity, R.string.online_no_net,
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1:// 彩铃删除
                    {
                        String deleteTip = "";
                        // ringtoneStatus was set by the long-click handler: "using" picks the
                        // in-use warning and anything else the not-in-use warning.
                        if (ringtoneStatus.equals("using")) {
                            deleteTip =
                                    getString(R.string.online_ringtone_delete_tip_using);
                        } else {
                            deleteTip =
                                    getString(R.string.online_ringtone_delete_tip_notuse);
                        }
                        DeleteOprationDialog dialog =
                                new DeleteOprationDialog(
                                        baseActivity,
                                        getString(R.string.online_ringtone_dialog_tip_title),
                                        deleteTip);
                        dialog.show();
                        // 弹出确保删除订购关系对话框
                        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                // The delete request and its analytics event run only from this
                                // confirm callback.
                                deleteRingtone(ringtoneId);
                                YoushuUtil.onEventVersionNewScan(getActivity(), "bus00000040");
                            }
                        });
                    }
                        break;
                    default:
                        break;
                    }
                }
            };

    private void setListViewHeight(ListView listView, MyRingtoneAdapter adapter,
            int itemCount) {
        // Resizing is skipped when there is no row to measure, so a list that becomes empty keeps
        // whatever height it had before.
        if(itemCount > 0 && adapter != null && adapter.getCount() > 0) {
            View selectItem = adapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height
            // without a parent constraint.
            selectItem.measure(0, 0);
            
            // Every row, including the header in the unused list, is assumed to be as tall as data
            // row 0; for example, a 120px row and itemCount 4 give 480px.
            int listViewHeight = selectItem.getMeasuredHeight() * itemCount;
            
            ViewGroup.LayoutParams layoutParameter = listView.getLayoutParams();
            layoutParameter.height = listViewHeight;
            listView.setLayoutParams(layoutParameter);
        }
    }
    /* 获取彩铃用户信息 */
    private void getRingtoneUserInfo() {
        // The reply arrives as notification 1110 and starts the chain that fills the lists.
        UserInfoRequester.getInstance().request(baseActivity,
                1110,
                "getRingtoneUserInfo");

    }
}
