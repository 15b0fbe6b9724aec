/*
 * Shows a grab dialog for one redpaper, built from a Bean4GetTokenListHeader and an initial
 * response code. onCreateView binds the views and picks a starting state through setDialogView.
 * setUiBeforShow then wires the close and grab buttons. A grab tap swaps the button for a flipping
 * animation and sends one of four DataManager requests, chosen by callType and the type fields.
 * The result comes back through succListener or errorListener: success forwards rbxml into the
 * chat, opens a detail page and dismisses; some codes re-render the dialog, and others show a
 * toast and dismiss.
 */
package com.obvalin.redpaper.ui.self;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.ui.Activity4CashRedPaperDetail;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.BaseDialog;
import com.obvalin.redpaper.views.FlippingImageView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Dialog4GrabRedPaper extends BaseDialog<Dialog4GrabRedPaper> implements View.OnClickListener {
    private final String TAG = "RP_SDK_Dialog4GrabRedPaper";
    private ImageView ivAvatar;
    private View mBtn4Grab;
    private View mBtn4Close;
    private TextView tvBlessWords, tvUserName, tvTips,tvGoDetail;
    /**
     * Holds every display value and request parameter. It must be non-null before onCreateView
     * runs, because that method reads it unconditionally, and only the three-argument constructor
     * sets it.
     */
    private Bean4GetTokenListHeader mBean;

    private FlippingImageView flippingIv;

    /**
     * Code given by the creator that picks the initial state in onCreateView; later responses pass
     * their own code to setDialogView and never change this field.
     */
    private int responseCode = 0;

    public Dialog4GrabRedPaper(Context context) {
        super(context);
    }

    public Dialog4GrabRedPaper(Context context, int code, Bean4GetTokenListHeader bean) {
        super(context);
        mBean = bean;
        responseCode = code;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(context, com.obvalin.redpaper.R.layout.rp_dialog_grab_redpaper, null);
        SdkInitManager4Red.getInstance().setContext(context.getApplicationContext());
        mBtn4Close = view.findViewById(com.obvalin.redpaper.R.id.iv_close_btn);
        mBtn4Grab = view.findViewById(com.obvalin.redpaper.R.id.id_grab_btn);
        flippingIv = (FlippingImageView) view.findViewById(com.obvalin.redpaper.R.id.id_grab_btn_test);
        ivAvatar = (ImageView) view.findViewById(com.obvalin.redpaper.R.id.dialog_red_avator);
        tvBlessWords = (TextView) view.findViewById(com.obvalin.redpaper.R.id.dialog_red_bless_words);
        tvTips = (TextView) view.findViewById(com.obvalin.redpaper.R.id.dialog_red_tips);
        tvUserName = (TextView) view.findViewById(com.obvalin.redpaper.R.id.dialog_red_username);
        tvGoDetail = (TextView)view.findViewById(com.obvalin.redpaper.R.id.tv_go_grab_detail);
        // The resolved name is written back into the bean, so every later read of nickname sees
        // it.
        mBean.nickname = UIUtils.changePhoneToName(context, mBean.sendmsisdn, mBean.nickname);
        tvUserName.setText(mBean.nickname);
        setDialogView(responseCode);
        // A callType of "1" hides the detail link with INVISIBLE, which keeps its layout space; a
        // null callType leaves the visibility the layout gives it.
        if (mBean.callType != null) {
            if (mBean.callType.equals("1")) {
                tvGoDetail.setVisibility(View.INVISIBLE);
            } else {
                tvGoDetail.setVisibility(View.VISIBLE);
            }
        }
        tvGoDetail.setOnClickListener(this);
        updateView();
        setCanceledOnTouchOutside(false);
        return view;
    }

	/**
	 * Codes other than the four handled here leave the views exactly as inflated.
	 */
	private void setDialogView(int code) {

		if (code == 40640) {
			tvTips.setVisibility(View.VISIBLE);
			tvBlessWords.setVisibility(View.VISIBLE);
			mBtn4Grab.setVisibility(View.VISIBLE);
			
			// rbtype 1 wins over restype; if no branch matches, tvTips keeps its layout text.
			if (mBean.rbtype == 1) {
				tvTips.setText(com.obvalin.redpaper.R.string.dialog_grab_info_tips_normal);
			}else if(mBean.restype == 1){
				tvTips.setText(com.obvalin.redpaper.R.string.dialog_grab_info_tips);
			}else if(mBean.restype == 2){
				tvTips.setText(com.obvalin.redpaper.R.string.dialog_grab_cash_info_tips);
			}
			// The words are first passed through replaceSpecialChar, then wrapped in a
			// SpannableString so emojiFilter can work on spans.
			String str = UIUtils.replaceSpecialChar(mBean.words);
    		SpannableString spannableString = new SpannableString(str);
    		tvBlessWords.setText(UIUtils.emojiFilter(getContext(),spannableString,90));
		} else if (code == 40601) {// 过期
			setOutOfDateView();
		} else if (code == 40602) {// 被抢完
			setOtherGrabFinished();
		}else if(responseCode == 40637){
			setHasGrabed();
		}
	}

	/**
	 * Unlike the two states below, this one leaves flippingIv untouched and makes the button
	 * INVISIBLE rather than GONE.
	 */
	private void setHasGrabed() {
		tvTips.setVisibility(View.GONE);
		tvBlessWords.setVisibility(View.VISIBLE);
		mBtn4Grab.setVisibility(View.INVISIBLE);
		tvBlessWords.setText(com.obvalin.redpaper.R.string.redpaper_has_grabed);
	}

	/**
	 * Differs from setOutOfDateView only in the message text; both remove the button and the
	 * animation view.
	 */
	private void setOtherGrabFinished() {
		tvTips.setVisibility(View.GONE);
		tvBlessWords.setVisibility(View.VISIBLE);
		flippingIv.setVisibility(View.INVISIBLE);
		mBtn4Grab.setVisibility(View.GONE);
		tvBlessWords.setText(com.obvalin.redpaper.R.string.redpaper_grab_finish);
	}

	private void setOutOfDateView() {
		tvTips.setVisibility(View.GONE);
		tvBlessWords.setVisibility(View.VISIBLE);
		flippingIv.setVisibility(View.INVISIBLE);
		mBtn4Grab.setVisibility(View.GONE);
		tvBlessWords.setText(com.obvalin.redpaper.R.string.redpaper_out_date);
	}

	/**
	 * The avatar is loaded from headpic by the shared image loader with the round-image config.
	 */
	private void updateView() {
		MyImageLoaderUtils.getImageLoader(getContext()).displayImage(
				mBean.headpic, ivAvatar, UIUtils.getRoundImageConfig());
	}

	@Override
	public void setUiBeforShow() {
		mBtn4Close.setOnClickListener(this);
		mBtn4Grab.setOnClickListener(this);
	}

    /**
     * Handles a grab reply by parsing the JSON into Response4GetTakenList with Gson and branching
     * on its code.
     */
    private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject jsonObject) {
            if (jsonObject == null) {
                LogF.e(TAG, " grab dialog response == null");
            } else {
                LogF.i(TAG, " grab dialog response ===  " + jsonObject.toString());
                Response4GetTakenList response4GetTakenList = new Gson().fromJson(jsonObject.toString(),
                        Response4GetTakenList.class);

                // Codes 10000 and 40637 take the same path. The broadcast and the chat send happen
                // only when rbxml is non-empty; otherwise a toast is shown and the dialog stays
                // open.
                if (response4GetTakenList.code == 10000 || response4GetTakenList.code == 40637) {

                    Intent intentBack = new Intent();
                    intentBack.setAction("com.sdk.redpaper.redpaperCallBackBroadcast");
                    intentBack.putExtra("DATA_KEY", response4GetTakenList.resp_msg.rbxml);
                    intentBack.putExtra("DATA_Type_Send", false);
                    if (response4GetTakenList.resp_msg.rbxml != null && !response4GetTakenList.resp_msg.rbxml.equals("")
                            )
                    {
                        getContext().sendBroadcast(intentBack);
                        if (!TextUtils.isEmpty(response4GetTakenList.resp_msg.rbxml)) {
                            // A callType of "1" sends rbxml to the sender's number as a one-to-one
                            // message; any other value sends it to groupId.
                            if (mBean.callType.equals("1")) {
                                LogF.d(TAG, " mBean.sendmsisdn === " + mBean.sendmsisdn);
                                ComposeMessageActivityControl.rcsImMsgSendBag(mBean.sendmsisdn, response4GetTakenList.resp_msg.rbxml);
                            } else {
                                GroupChatControl.rcsImSessMsgSendR(mBean.groupId, response4GetTakenList.resp_msg.rbxml);
                            }
                        }
                        // The result page is chosen by restype, and the dialog is dismissed even
                        // if restype matches neither branch.
                        if (mBean.restype == 1) {
                            Activity4ReceiveResult4Group.getInstance(getContext(), mBean.enidentifier, mBean.signinfo);

                        } else if (mBean.restype == 2) {// 现金红包
                            Activity4CashRedPaperDetail
                                    .getInstance(getContext(), mBean.enidentifier, mBean.signinfo);
                        }
                        dismiss();
                    } else {
                        UIUtils.showToast(getContext(), getContext().getClass().getName(), "自己不能抢自己的红包");
                    }
                } else {
                    // Codes 40602 and 40601 re-render the dialog in place, removing the button and
                    // the animation. Any other code is logged, its server message is shown as a
                    // toast, and the dialog closes.
                    if(response4GetTakenList.code==40602){
                        setDialogView(response4GetTakenList.code);
                    }else if(response4GetTakenList.code==40601){
                		setDialogView(response4GetTakenList.code);
            		}else{
            			LogF.d(TAG, "拆红包异常+code=" + response4GetTakenList.code+",message="+response4GetTakenList.message);
	                    Toast.makeText(getContext(), response4GetTakenList.message,
	                            Toast.LENGTH_SHORT).show();
	                    dismiss();
            		}
                }
            }
        }
    };
    /**
     * Handles a request failure. It shows a timeout toast only for timeout or no-connection
     * errors, and in every case clears the retry map and brings back the grab button so the user
     * can try again.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogF.d(TAG, "onErrorResponse");

            // The error is matched on the class name before the first colon; for example,
            // "com.android.volley.TimeoutError: msg" yields "com.android.volley.TimeoutError".
            String errorMsg = error.toString().split(":")[0];
            if (errorMsg.equals("com.android.volley.TimeoutError") || errorMsg.equals("com.android.volley.NoConnectionError")) {
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), getContext().getClass().getName(), R.string.time_out_msg);
                }
            }
            DataManager.clearRetryMap();
            mBtn4Grab.setVisibility(View.VISIBLE);
            flippingIv.clearAnimation();
            flippingIv.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on view id to the grab button, the close button or the detail link.
        int id = v.getId();
        if (id == com.obvalin.redpaper.R.id.id_grab_btn) {
                // The button is set to GONE before the request, so it cannot be tapped again until
                // errorListener restores it.
                mBtn4Grab.setVisibility(View.GONE);
                flippingIv.setVisibility(View.VISIBLE);
                flippingIv.startAnimation();
                LogF.e(TAG, "mBean.callType = " + mBean.callType);
                LogF.e(TAG, "mBean.restype = " + mBean.restype);
                // The one-to-one path checks rbBusinessType 1 and then restype 2, while the group
                // path checks rbBusinessType 1 and 2. If no branch matches, no request is sent and
                // the animation keeps running.
                if (mBean.callType.equals("1")) {
                    if (mBean.rbBusinessType == 1) {
                        BuryingPointUtil.buryintPoint(getContext(), "RED_CLIENT_GRAB_PACKET_CLICK");
                        // Each request logs a click event first and sends signinfo, enidentifier
                        // and grabNickname; only the group variants also pass callType and
                        // groupId.
                        DataManager.grab4competeRedBagFromPer(getContext(), mBean.signinfo, mBean.enidentifier,
                                mBean.grabNickname, succListener, errorListener);
                    } else if (mBean.restype == 2) {// 个人现金
                        BuryingPointUtil.buryintPoint(getContext(), "RED_CASH_GRAB_PACKET_CLICK");
                        DataManager.grabCompeteCashRedBagFromPer(getContext(), mBean.signinfo, mBean.enidentifier,
                                mBean.grabNickname, succListener, errorListener);
                    }
                } else {
                    if (mBean.rbBusinessType == 1) {
                        BuryingPointUtil.buryintPoint(getContext(), "RED_CLIENT_GRAB_PACKET_CLICK");
                        DataManager.grab4competeRedBagFromGroup(getContext(), mBean.signinfo, mBean.enidentifier,
                                mBean.grabNickname, mBean.callType, mBean.groupId, succListener, errorListener);
                    } else if (mBean.rbBusinessType == 2) {
                        BuryingPointUtil.buryintPoint(getContext(), "RED_CASH_GRAB_PACKET_CLICK");
                        DataManager.grabCompeteCashRedBagFromGroup(getContext(), mBean.signinfo, mBean.enidentifier,
                                mBean.grabNickname, mBean.callType, mBean.groupId, succListener, errorListener);
                    }
                }
        } else if (id == com.obvalin.redpaper.R.id.iv_close_btn) {
                dismiss();
        } else if (id == com.obvalin.redpaper.R.id.tv_go_grab_detail) {
            	// The detail link opens a page chosen by restype, logs an event only for restype
            	// 2, and dismisses in every case.
            	if (mBean.restype == 1) {// 去领取结果
            		Activity4ReceiveResult4Group.getInstance(getContext(), mBean.enidentifier, mBean.signinfo);
				}else if (mBean.restype == 2) {
					BuryingPointUtil.buryintPoint(getContext(), "RED_CASH_SEE_DETAILS");
					Activity4CashRedPaperDetail.getInstance(getContext(), mBean.enidentifier, mBean.signinfo);
				}
            	dismiss();
        }
    }
}
