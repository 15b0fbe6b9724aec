/*
 * Shows and edits one friend's settings: the display name and remark, three relation switches,
 * circle membership and friend deletion. The Friend arrives in the "CURRENT_PERSON_INFO" extra and
 * goes back, edited, in the same extra when the user leaves. Each switch toggle records its view
 * id in currentOpt and sends a CircleManager request. The registered RelationModel listener then
 * copies the switch state into the Friend, using currentOpt to pick the field. Circle moves go
 * through the base class, and their results come back through the CallBack4OperSucc methods.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友设置界面<br />
 * 操作设置 1.设置特别关注（设置开关）<br />
 * 2.设置不关心TA（设置开关）<br />
 * 3.设置不让TA关心（设置开关）<br />
 * 6.删除好友
 *
 */
@SuppressLint("HandlerLeak")
public class FriendsSettingActivity extends BaseSelectCircleServiceActivity implements View.OnClickListener, BaseSelectCircleServiceActivity.CallBack4OperSucc {
    static String TAG = "FriendsSettingActivity";
    /**
     * Holds the view id of the switch toggled most recently, so the data listener knows which flag
     * to update; while it is -1, data events change no flag.
     */
    int         currentOpt      = -1;                                // 记录当前正在操作的对象

    /** 1.个人基本信息 */
    Friend       personalInfo;
    TextView     tvComplete;
    CheckBox     switchBtnNoToTa, switchBtnNoTa, switchBtnSpecialCare;
    RelativeLayout     relLayDeleteFriend,relLayFriendName;
    TextView     textViewPersonalName;
    private View view4ChooseCircleBelongs;
    private TextView tvBelongCircles;

    /**
     * Both builders are set up in init, and each is turned into a dialog only on its first click
     * in onClick.
     */
    CircleAlertDialog.Builder alertRnameBuilder, alertBuilder4RemoveFriend;
    Dialog               dialog,  renameDialog;
    /**
     * Set just before the code unchecks a switch, so that the callback fired by that call returns
     * without sending a request.
     */
    private boolean  ishuchi = false;
    private Context mContext;

    /** 2.管理器 */
    CircleManager  circleManager;
    BroadcastManager broadManager;

    /**
     * findViewById must run before changeTheme and init, because both use the views, and the
     * builders must exist before init configures them. The data listener is registered even when
     * no Friend was passed; only init is skipped in that case.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_setting);
        circleManager = mCircleContext.getManager(CircleManager.class);
        // 获取传递过来的对象
        personalInfo = (Friend) this.getIntent().getSerializableExtra("CURRENT_PERSON_INFO");
        findViewById();
        changeTheme();
        mContext = this;
        // 创建对话框
        alertBuilder4RemoveFriend = new CircleAlertDialog.Builder(this);
        alertRnameBuilder = new CircleAlertDialog.Builder(this);
        mCircleContext.registDataListener(RelationModel.class, listener);
        setCustomActionBar();
        if (personalInfo != null)
            init();
        super.init(this,circleManager);
        setCallBack4OperSucc(this);
    }

    /**
     * 改变界面的主题
     */
    private void changeTheme() {
        // All three switches get their button drawable through the theme manager, which looks the
        // drawables up by resource id.
        Drawable stateOff = mThemeManager.getResourcesDrawable(R.drawable.beside_stranger_switcher_checkbox_drawable);
        Drawable stateOn = mThemeManager.getResourcesDrawable(R.drawable.beside_stranger_switcher_checkbox_drawable);

        Drawable stateSpecialCareOff = mThemeManager.getResourcesDrawable(R.drawable.beside_stranger_switcher_checkbox_drawable);

        switchBtnNoToTa.setButtonDrawable(stateSpecialCareOff);
        switchBtnNoTa.setButtonDrawable(stateOn);
        switchBtnSpecialCare.setButtonDrawable(stateOff);
    }

    /**
     * 查找页面组件
     */
    private void findViewById() {
        // Only the circle row gets its click listener here; the delete row, the name row and the
        // switches get theirs in init, so they stay inert when no Friend was passed.
        textViewPersonalName = (TextView) findViewById(R.id.textview_friends_setting_name_id);
        switchBtnNoToTa = (CheckBox) findViewById(R.id.switchbtn_friends_setting_circle_no_to_ta_id);
        switchBtnNoTa = (CheckBox) findViewById(R.id.switchbtn_friends_setting_circle_no_ta_id);
        switchBtnSpecialCare = (CheckBox) findViewById(R.id.switchbtn_friends_setting_special_care_id);
        relLayDeleteFriend = (RelativeLayout) findViewById(R.id.relativelay_friends_setting_delete_id);
        relLayFriendName = (RelativeLayout) findViewById(R.id.relativelay_friends_setting_friend_name_id);
        view4ChooseCircleBelongs = findViewById(R.id.relativelay_friends_setting_circle_name_id);
        view4ChooseCircleBelongs.setOnClickListener(this);
        tvBelongCircles = (TextView) findViewById(R.id.txtview_friends_setting_circle_name_id);
    }

    /**
     * 初始化
     */
    private void init() {
        // 初始化页面值
        textViewPersonalName.setText((personalInfo.localname != null && !personalInfo.localname.isEmpty()) ? personalInfo.localname : personalInfo.nickname);
        // Each switch is checked only when its flag equals 1; any other value, including 0, leaves
        // it unchecked.
        switchBtnNoToTa.setChecked(personalInfo.isblack == 1 ? true : false);
        switchBtnNoTa.setChecked(personalInfo.isshield == 1 ? true : false);
        switchBtnSpecialCare.setChecked(personalInfo.isattention == 1 ? true : false);
        tvBelongCircles.setText(personalInfo.belongCirclesNames != null && !personalInfo.belongCirclesNames.isEmpty() ? personalInfo.belongCirclesNames : getString(R.string.activity_friend_setting_select_circles));
        // 从通讯录中删除好友对话框
        alertBuilder4RemoveFriend.setTitle(getString(R.string.dialog_friend_delete_friend));
        alertBuilder4RemoveFriend.setMessage(getString(R.string.activity_friends_setting_delete_msg));
        // Confirming asks CircleManager to remove this one user id; success reports the event,
        // shows a toast, returns RELEASE_FRIEND=true and closes the page, while failure only shows
        // a long toast.
        alertBuilder4RemoveFriend.setPositiveButton(R.string.activity_friends_setting_delete_msg_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                circleManager.removeFriend(new long[]{personalInfo.userid}, new BaseManager.LoadDataListener<String>() {
                    @Override
                    public void onFinish(List<String> list, BaseManager.LoadFrom from) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_DELETE_FRIEND");
                        showToast(R.string.activity_contacts_delete_friend_succ_tip);
                        // 返回删除结果
                        setResult(RESULT_OK, new Intent().putExtra("RELEASE_FRIEND", true));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(FriendsSettingActivity.this, R.string.activity_friends_setting_delete_failed, Toast.LENGTH_LONG).show();
                    }
                });
                // The dialog closes as soon as the request is issued, without waiting for its
                // result.
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        alertRnameBuilder.setTitle(getString(R.string.activity_friends_setting_comm));
        String tempName = TextUtils.isEmpty(personalInfo.localname) ? personalInfo.nickname : personalInfo.localname;
        // The prefill is cut only when it is longer than the 24-character field limit: a
        // 30-character name becomes its first 22 characters, while a 24-character name stays
        // whole.
        tempName = (tempName != null && tempName.length() > 24) ? tempName.substring(0, 22) : tempName;
        // 备注名称对话框
        alertRnameBuilder.setSmallNumberLimitEditText(tempName, "", 24, new CircleAlertDialog.TextChangeListener() {
			
			@Override
			public void onTextChangeListener(String string) {
                // Accepted text goes straight into personalInfo.localname as it is typed, and that
                // Friend object is what changeNickName sends when OK is pressed.
                if(string.length() > 24){
                    showToast("输入的长度超过限制长度！");
                }else {
                    personalInfo.localname = string.toString();
                }
			}
		});
        alertRnameBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result comes back as a Handler message: what 200 shows the trimmed remark
                // (or the nickname if the remark is blank) and a success toast, what 201 shows a
                // failure toast, and any other value is ignored.
                circleManager.changeNickName(personalInfo, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 200) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_EDIT_NOTE_SAVE");
                            textViewPersonalName.setText((personalInfo.localname.trim().isEmpty()) ? personalInfo.nickname : personalInfo.localname.trim());
                            showToast(R.string.activity_friends_setting_comm_success);
                        } else if (msg.what == 201) {
                            showToast(R.string.activity_friends_setting_comm_failed);
                        }
                    }
                });
                if (dialog != null)
                    dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // 从通讯录中删除好友对话框
        relLayDeleteFriend.setOnClickListener(this);
        // 备注信息修改
        relLayFriendName.setOnClickListener(this);
        // The three switches share one listener, which tells them apart by view id.
        switchBtnNoToTa.setOnCheckedChangeListener(onCheckedListener);
        switchBtnNoTa.setOnCheckedChangeListener(onCheckedListener);
        switchBtnSpecialCare.setOnCheckedChangeListener(onCheckedListener);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When the flag is set, this callback was caused by the listener below unchecking a
            // switch, so it only clears the flag and sends nothing.
            if (ishuchi) {
                ishuchi = false;
            } else {
                // 记录当前操作的类型
                currentOpt = buttonView.getId();
                // 传递过去的参数
                List<Long> userIds = new ArrayList<Long>();
                userIds.add(personalInfo.userid);
                // Each branch sends a one-element id list, choosing the add call when the switch
                // was checked and the remove call when it was unchecked.
                if (currentOpt == R.id.switchbtn_friends_setting_circle_no_to_ta_id) {// 不让TA关注
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_SET_SHIELD");
                    if (isChecked)
                        circleManager.black(userIds);
                    else
                        circleManager.removeBlack(userIds);
                } else if (currentOpt == R.id.switchbtn_friends_setting_circle_no_ta_id) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_SET_BLACK");
                    if (isChecked)
                        circleManager.shield(userIds);
                    else
                        circleManager.removeShield(userIds);
                } else if (currentOpt == R.id.switchbtn_friends_setting_special_care_id) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_SET__ATTENTION");
                    if (isChecked)
                        circleManager.attention(userIds);
                    else
                        circleManager.removeAttention(userIds);
                }
            }
        }
    };


    /**
     * 数据监听器
     **/
    CircleContext.DataListener listener = new CircleContext.DataListener() {

        @Override
        public void onUpdate(long id, BaseModel model) {
            // Every id except -1024 is stored as a string through setCurRCSFriendsVersion.
            LogF.d(TAG, "update the personal info id =" + id);
            // 更新RCS联系人数据库id
            if (id != -1024L)
                circleManager.setCurRCSFriendsVersion(id + "");

            // The Friend's flags are updated only here, after the data event arrives, and not when
            // the switch is toggled.
            if (currentOpt == R.id.switchbtn_friends_setting_circle_no_to_ta_id) {// 不让TA看
                if (switchBtnNoToTa.isChecked()) {
                    personalInfo.isblack = 1;
                } else {
                    personalInfo.isblack = 0;
                }
            }

            if (currentOpt == R.id.switchbtn_friends_setting_circle_no_ta_id) {// 不关注TA
                if (switchBtnNoTa.isChecked()) {
                    personalInfo.isshield = 1;
                    // Turning on the no-TA switch clears special care. If special care was on, its
                    // switch is unchecked with ishuchi set, so that the resulting callback sends
                    // no removeAttention request.
                    if (personalInfo.isattention == 1) {
                        ishuchi = true;
                        switchBtnSpecialCare.setChecked(false);
                        personalInfo.isattention = 0;
                    }
                } else {
                    personalInfo.isshield = 0;
                }
            }

            if (currentOpt == R.id.switchbtn_friends_setting_special_care_id) {// 设为特别关心
                if (switchBtnSpecialCare.isChecked()) {
                    personalInfo.isattention = 1;
                    if (personalInfo.isshield == 1) {
                        // This is the mirror rule: turning on special care clears the no-TA flag
                        // and unchecks its switch, again without a request.
                        ishuchi = true;
                        switchBtnNoTa.setChecked(false);
                        personalInfo.isshield = 0;
                    }
                } else {
                    personalInfo.isattention = 0;
                }
            }
        }

        // Delete events copy the switch state into the flags in the same way as updates, but they
        // do not clear the other flag.
        @Override
        public void onDelete(long id, BaseModel model) {
            LogF.d(TAG, "delete the personal info id =" + id);
            // 更新RCS联系人数据库id
            if (id != -1024L)
                circleManager.setCurRCSFriendsVersion(id + "");

            if (currentOpt == R.id.switchbtn_friends_setting_circle_no_to_ta_id) {// 不让TA看
                if (switchBtnNoToTa.isChecked()) {
                    personalInfo.isblack = 1;
                } else {
                    personalInfo.isblack = 0;
                }
            }

            if (currentOpt == R.id.switchbtn_friends_setting_circle_no_ta_id) {// 不关注TA
                if (switchBtnNoTa.isChecked()) {
                    personalInfo.isshield = 1;
                } else {
                    personalInfo.isshield = 0;
                }
            }

            if (currentOpt == R.id.switchbtn_friends_setting_special_care_id) {// 设为特别关心
                if (switchBtnSpecialCare.isChecked()) {
                    personalInfo.isattention = 1;
                } else {
                    personalInfo.isattention = 0;
                }
            }
        }

        @Override
        public void onAdd(List<? extends BaseModel> list) {
            LogF.d(TAG, "add the personal info");
        }
    };

    /**
     * 设置自定义的标题栏
     */
    private void setCustomActionBar() {
        // 变更ActionBar布局
        getActionBar().setDisplayShowCustomEnabled(true);
        // Enabling the home button is what makes the android.R.id.home item reach
        // onMenuItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.activity_friends_setting));
    }

    @Override
    public void onClick(View v) {
        // Both dialogs are built on the first click and then reused, so later clicks show the same
        // instance.
        if (v.getId() == R.id.relativelay_friends_setting_delete_id) {// 删除好友
            // 弹出删除确定对话框
            if (dialog == null) {
                dialog = alertBuilder4RemoveFriend.create();
            }
            dialog.show();
        } else if (v.getId() == R.id.relativelay_friends_setting_friend_name_id) {// 修改备注
            // 弹出修改备注对话框
            if (renameDialog == null) {
                renameDialog = alertRnameBuilder.create();
            }
            // The focus listener is set again on every open. When the remark field gains focus,
            // the soft keyboard is forced visible.
            renameDialog.findViewById(R.id.dialog_small_number_limit_edittext).setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						renameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
            renameDialog.show();
        } else if (v.getId() == R.id.relativelay_friends_setting_circle_name_id) {// 选择圈子
            // Only the user id is copied into a fresh Friend before the base class opens the
            // circle picker.
            Friend f = new Friend();
            f.userid = personalInfo.userid;
            super.selectCircle(f);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing the home button through onBackPressed makes it return the same result as
                // the back key.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * The later checks override the earlier ones. For example, attention=1, shield=1 and black=0
     * gives 4; adding black=1 gives 6; black=1 alone gives 2. When no flag is 1, buddysettingflag
     * keeps its incoming value.
     */
    @Override
    public void onBackPressed() {
        // 设置返回数据
        if (personalInfo.isattention == 1) {
            personalInfo.buddysettingflag = 1;
        }
        if (personalInfo.isshield == 1) {
            personalInfo.buddysettingflag = 4;
        }
        if (personalInfo.isblack == 1) {
            personalInfo.buddysettingflag = (personalInfo.isshield == 1 ? 6 : 2);
        }

        // 返回参数
        Intent intent = new Intent().putExtra("CURRENT_PERSON_INFO", personalInfo);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the edited Friend.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate, so data events stop reaching this finished
        // page.
        mCircleContext.unRegistDataListener(listener);
        super.onDestroy();
    }

	@Override
	public void onFinish4MovePer2CircleSucc(long respCode, long[] userIds, String[] circleNames) {
        StringBuffer sb = new StringBuffer();
        // For example, {"A","B"} builds "A,B," and the trailing comma is cut to give "A,B".
        if (circleNames != null && circleNames.length > 0) {
            for (String s : circleNames) {
                sb.append(s).append(",");
            }
            if (sb.toString().length() > 0) {
                String result = sb.toString().substring(0, sb.toString().length() - 1);
                personalInfo.belongCirclesNames = result;
                tvBelongCircles.setText(personalInfo.belongCirclesNames);
            }
        } else {
            // A null or empty array clears the stored names and shows the select-circles prompt
            // again; the success toast is shown in both cases.
            personalInfo.belongCirclesNames = null;
            tvBelongCircles.setText(R.string.activity_friend_setting_select_circles);
        }
        showToast(R.string.activity_friend_setting_set_group_tip);
	}

	@Override
	public void onFailed4MovePer2Circle(String msg) {
		showToast(R.string.activity_friend_setting_set_group_tip_fail);
	}

}
