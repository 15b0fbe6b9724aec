package com.welravio.rcs.ui.fragment.message;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zentezo.strangecallssdk.mark.MarkTypes;
import com.chinamobile.mp.MpgetMenuManager;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.service.RcsService;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.SmsSendLogic;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.UILogicManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.CommonUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.RecipientEditor;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Message editor screen. It resolves the typed recipients into a single conversation or a group
 * session, then sends text, audio or super messages through the RCS or the SMS path, depending on
 * login and default-SMS state.
 */
public class MessageEditorFrament extends BaseConversationFragment
		implements LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback,
		ConversationCallbacks.ComposeCallback, RecipientEditor.RecipientEditorCallback {
	/**
	 * The loader id is randomized once per process, so it stays constant for every restartLoader
	 * call made from this class.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();

	protected static boolean isMsgForward = false;
	protected long loadTime = 0;
	protected View contactsPanel;
	private PopupWindow popupWindow;

	int deleteBurnId;

	private boolean onlyRCS = false;

	private String mThreadId;
	private boolean isAdd = false;

	private static String mGroupName = "";
	private AlertOprationDialog mSingleInvalidDiaLog;
	private DeleteOprationDialog mMassInvalidDialog;
	private DeleteOprationDialog deleteDialog;
	private TextView mStranger_tag;
	private boolean isLoadFinished=false;


	/**
	 * Saves whatever is in the content box at the moment it runs, not when the runnable was built.
	 * Only the address is captured at construction.
	 */
	class DraftSaver implements Runnable {

		private String address;

		DraftSaver(String addr) {
			address = addr;
		}

		@Override
		public void run() {

			String tempContent = mContentEditText.getText().toString();
			saveDraft(tempContent, address);
		}
	}

	/**
	 * Returns an empty list when the number matches no cached contact, otherwise a list holding
	 * exactly one raw id. A long raw id is narrowed to int here.
	 */
	private ArrayList<Integer> getRawID(String number) {
		ArrayList<Integer> rawIds = new ArrayList<>();
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
		if (contact == null)
			return rawIds;
		rawIds.add((int) contact.getRawId());
		return rawIds;
	}

	/**
	 * The popup is created lazily on first use and reused afterwards. It is anchored below the
	 * custom action bar, offset by that bar's height plus 20dip.
	 */
	private void setPopViewEvent(View view) {
		if (popupWindow == null) {
			createPoupWindow();
		}
		popupWindow.showAtLocation(mButtonActionSetting, Gravity.TOP | Gravity.RIGHT, 0,
				customActionWithContact.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip_20));
		popupWindow.update();
	}

	/**
	 * After delayTime ms, a view that is still shown animates out and is hidden when the animation
	 * ends. A view that is not shown is hidden at once. The burn-read report is sent in both
	 * cases, right after the animation starts and without waiting for it to finish. A null view
	 * skips everything, including the report.
	 */
	public void deleteBurnReadMessage(final View view, final int id, final int aniResId, final String smgType, int delayTime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					ImageView image = (ImageView) view.findViewWithTag("IMAGEVIEW");
					if (view.isShown()) {
						LogF.d("MessageEditorFrament", "view loadAnimation id = " + id);
						Animation mAnimation = AnimationUtils.loadAnimation(baseActivity, aniResId);
						view.startAnimation(mAnimation);
						mAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								view.setVisibility(View.GONE);
								// -1 marks that no burn message is being deleted any more.
								deleteBurnId = -1;
							}
						});
					} else {
						view.setVisibility(View.GONE);
					}
					MessageSender.sendBurnRead(id, 800);
				}
			}
		}, delayTime);
	}

	@Override
	protected void setupMsgList() {
		mAdapter.setHandler(mHandler);
		mAdapter.setCallback(this);
		mAdapter.setMmsCallback(this);
		mAdapter.setSuperMsgCallback(this);
		mAdapter.setConversationType(conversationType);
		mListView.getListView().setAdapter(mAdapter);
	}

	/**
	 * Only one invalid-number dialog exists at a time. Any mass dialog is dropped first, and if a
	 * single dialog is already showing the call returns so it is not stacked twice.
	 */
	private synchronized void showDialog() {
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		if (mSingleInvalidDiaLog != null) {
			if(mSingleInvalidDiaLog.isShowing()){
				return;
			}
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		hideKeyboard();
		mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity, getString(R.string.common_dialog_title),
				getString(R.string.tip_invalid_message));
		mSingleInvalidDiaLog.show();
	}
	
	/**
	 * The discard-draft dialog is shown only while isAdd is false. Confirming it closes the whole
	 * activity.
	 */
	private synchronized void showIgnoreDialog() {
		if (deleteDialog != null) {
			if(deleteDialog.isShowing()){
				return;
			}
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		if (!isAdd) {
			deleteDialog = new DeleteOprationDialog(baseActivity, "舍弃草稿", "联系人号码有误，信息将被舍弃");
			deleteDialog.show();
			deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
				@Override
				public void onClick() {
					baseActivity.finish();
				}
			});
		}
	}

	/**
	 * Returns true only for a non-group international number. In that case it switches the UI from
	 * the recipient picker to the message list and reloads messages. An empty address shows a
	 * toast, a group address returns false silently, and any other number shows the invalid-number
	 * dialog.
	 */
	private boolean createConversation(String selectAddress) {

		boolean isConversation = false;
		if (StringUtil.isEmpty(selectAddress)) {
			ToastHelper.showToast(baseActivity, getString(R.string.contact_is_null));
			return isConversation;
		}
		if (NumberUtils.isGroup(selectAddress)) {
			return isConversation;
		}

		// First to determine telephone number is international
		if (RcsNumberUtils.isPhoneNumInternational(selectAddress)) {

			// Type 6 is kept as it is. Every other type becomes 638 for a single-number
			// conversation.
			if (conversationType != 6) {
				conversationType = 638;
			}
			// The address is registered in the conversation cache once, so later thread and draft
			// lookups by address find an entry.
			if (ConvCache.get().get(selectAddress) == null) {
				Conversation conversation = new Conversation();
				conversation.setAddress(selectAddress);
				ConvCache.get().add(selectAddress, conversation, 0);
			}
			((BaseActivity) getActivity()).setmAnimationType(-1);
			mListView.setVisibility(View.VISIBLE);
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
			isCreat = false;
			setConversationTitle(selectAddress);
			isConversation = true;
			// The thread id is cleared so the reload below resolves it for the new address.
			mThreadId = null;

			// It should be refresh immediately
			isNeedScrollBottom = true;
			getLoaderManager().restartLoader(ID, null, this);
		} else {
			showDialog();
		}

		return isConversation;
	}

	/**
	 * Nothing about the title changes while creating or forwarding; only the action bar is
	 * refreshed. Otherwise the name is taken from a contact, then from the RCS external-user
	 * lookup, and finally falls back to the raw address.
	 */
	protected void setConversationTitle(String selectAddress) {

		if (!isCreat && !isMsgForward) {

			if (this.getActivity() instanceof MessageDetailActivity) {
				((MessageDetailActivity) this.getActivity()).clearStack();
			}

			setAddress(selectAddress);

			String[] nameAndLogo = null;

			// RCS external user information
			if (!TextUtils.isEmpty(address)) {
				nameAndLogo = MpgetMenuManager.getNameAndLogo(RcsApplication.getApplication().getApplicationContext(), address, null);
			}

			if (conversationType == 94) {
				if (NumberUtils.isGroup(address)) {
					exec.execute(sRunnable);
				} else {
					setNoNameTitleView(address);
				}
			} else if (conversationType == 638 || conversationType == 639
					|| conversationType == 6) {
				// The stranger tag is used only for numbers with no contact and no external-user
				// name. A user-marked number gets a "已标记为" prefix before its mark text.
				if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
					if (nameAndLogo != null && !TextUtils.isEmpty(nameAndLogo[0])) {
						setNoNameTitleView(nameAndLogo[0]);
					} else {
						MarkNumberInfo markNumberInfo = CallRecordsCacheUtils.getInstance().getMarkNumberInfo(selectAddress);
						if (markNumberInfo != null) {
							mStranger_tag.setVisibility(View.VISIBLE);
							if (markNumberInfo.getMarkType() == MarkTypes.USER_MARKED) {
								mStranger_tag.setText("已标记为" + markNumberInfo.getMarkContent());
							} else {
								mStranger_tag.setText(markNumberInfo.getMarkContent());
							}
						}
					}
				} else {
					mStranger_tag.setVisibility(View.GONE);
				}

				SimpleContact contact = getDetailByPhone(selectAddress);
				if (contact != null) {
					String name = contact.getName().trim();
					if (TextUtils.isEmpty(name)) {
						setNoNameTitleView(selectAddress);
					} else {
						setNoNameTitleView(name);
					}
				} else {
					if (nameAndLogo != null && !TextUtils.isEmpty(nameAndLogo[0])) {
						setNoNameTitleView(nameAndLogo[0]);
					} else {
						setNoNameTitleView(selectAddress);
					}
				}

			} else {
				setNoNameTitleView(selectAddress);
			}

			setCustomActionBar();

			if (mAdapter != null) {
				mAdapter.setConversationType(conversationType);
			}

			String currAddress = CallStateManager.getInstance().getCurrentAddress();
			boolean isSameConv = false;
			// With no current call address, isSameConv stays false, so the call and settings
			// buttons stay visible.
			if (!TextUtils.isEmpty(currAddress)) {
				isSameConv = selectAddress.equalsIgnoreCase(currAddress);
			}

			if (CallStateManager.getInstance().isCurrentConvActive() && isSameConv) {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				mButtonActionCall.setVisibility(View.GONE);
				mButtonActionSetting.setVisibility(View.GONE);

			} else {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				if (conversationType == 94) {
					mButtonActionCall.setVisibility(View.GONE);
				} else {
					mButtonActionCall.setVisibility(View.VISIBLE);
				}
				mButtonActionSetting.setVisibility(View.VISIBLE);
			}
		} else {
			setCustomActionBar();
		}
	}

	/**
	 * Falls back to a group session of type 101 when the address cannot start a single
	 * conversation. Type 101 matches no send branch in createGroupSess, so that path only switches
	 * the UI and reloads.
	 */
	public void reLoadFragment(String address) {
		loadTime = 0;
		String newAddress = address;
		if (!createConversation(newAddress)) {
			createGroupSess(101, newAddress, null);
		}
	}

	private void setCustomActionBar() {

		switch (conversationType) {
		case 6:
		case 638:
		case 639:
			mButtonActionCall.setVisibility(View.VISIBLE);
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionSetting.setImageResource(R.drawable.msg_contact_set_selector);
			break;
		case 94:
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionCall.setVisibility(View.GONE);
			mButtonActionSetting.setImageResource(R.drawable.message_icon_titlebar_member);
			break;
		default:
			break;
		}

		if (isCreat) {
			setNewConvTileView();
			if (!isMsgForward) {
				mTitleSendTv.setVisibility(View.GONE);
			}
		} else {
			mPanelView.setVisibility(View.VISIBLE);
		}
		if (CallStateManager.getInstance().isCurrentConvActive()) {
			mBackTv.setVisibility(View.GONE);
			mTitleSendTv.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The not-logged-in toast does not stop the send; the audio is still passed to MessageSender.
	 */
	@Override
	protected void sendAudioMsg(String filePath, long anmationLong) {


		if (LoginUtil.isCurrentSIMType(baseActivity) && !UILoginLogic.isLogined()) {
			ToastHelper.showToast(baseActivity, baseActivity.getString(R.string.network_error_toast));
		}

		if (isCreat) {
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			String selectAddress = getSelectAddress();

			if (createConversation(selectAddress)) {
				if (conversationType == 6) {
					MessageSender.sendAudioSms(address, filePath, FileUtil.getDuring(filePath)); // Audio
				} else {
					MessageSender.sendAudio(address, filePath, FileUtil.getDuring(filePath)); // Audio
				}
			} else {
				if (!TextUtils.isEmpty(selectAddress)) {
					if (conversationType == 94) {
						// Collects entries that fail the check: either not all digits after the
						// first "+", or digits shorter than 3 characters. Example:
						// "+8613800000000;12;abc" gives "12;abc" with mark=2, which is less than
						// 3, so the mass dialog offers to send anyway.
						String[] mAddress = selectAddress.split(";");
						StringBuffer mLineAddress = new StringBuffer();
						Pattern mPattern = Pattern.compile("[0-9]*");
						int mark = 0;
						for (int i = 0; i < mAddress.length; i++) {
							String invalidNumber = mAddress[i];
							if (invalidNumber.contains("+")) {
								invalidNumber = invalidNumber.substring(invalidNumber.indexOf("+") + 1,
										invalidNumber.length());
							}
							if (mPattern.matcher(invalidNumber).matches()) {
								if (invalidNumber.length() < 3) {
									if (mark > 0) {
										mLineAddress.append(";");
									}
									mark++;
									mLineAddress.append(mAddress[i]);
								}
							} else {
								if (mark > 0) {
									mLineAddress.append(";");
								}
								mark++;
								mLineAddress.append(mAddress[i]);
							}
						}
						if (mark > 0) {
							if (mark < mAddress.length) {
								// There are valid numbers
								showDialogMass(6, mLineAddress.toString(),
										selectAddress, filePath);
							} else {
								showDialog();
							}
						} else {
							createGroupSess(6, selectAddress, filePath);
						}
					}
					// For a non-empty address that could not become a single conversation, the
					// method returns here whether or not a send happened, so the statistics event
					// and the list refresh below are skipped. An empty address falls through to
					// them.
					return;
				}
			}
		} else {
			if (conversationType == 6) {
				MessageSender.sendAudioSms(address, filePath, FileUtil.getDuring(filePath)); // Audio
			} else {
				MessageSender.sendAudioToGroup(address, filePath, FileUtil.getDuring(filePath), mGroupName); // Audio
			}
		}

		YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(filePath));

		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount());

	}

	/**
	 * Opens the "try sending" dialog listing the invalid entries in address. Confirming it sends
	 * to the full original list, mSelectMultiple, through createGroupSess, with op_type selecting
	 * audio (6) or text (7).
	 */
	private synchronized void showDialogMass(int op_type, String address, String mSelectMultiple, String text) {
		
		if (mSingleInvalidDiaLog != null) {
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		mMassInvalidDialog = new DeleteOprationDialog(baseActivity, getString(R.string.common_dialog_title),
				getString(R.string.tip_invalid_message_mass, address));
		mMassInvalidDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				createGroupSess(op_type, mSelectMultiple, text);
			}
		});
		mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
		mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
		mMassInvalidDialog.show();
	}

	/**
	 * The first call while creating turns the screen into a group conversation of type 94. The
	 * opType and text are then passed to the matching send path.
	 */
	private void createGroupSess(int opType, String mSelectMultiple, String text  ) {
		
		if (isCreat) {
			isCreat = false;
			((BaseActivity) getActivity()).setmAnimationType(-1);
			conversationType = 94;
			mListView.setVisibility(View.VISIBLE);
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
		}

		setConversationTitle(mSelectMultiple);

		switch (opType) {
		case 6: // Audio
			MessageSender.sendAudio(address, text, FileUtil.getDuring(text)); // Audio
			YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(text));
			break;
		case 7:
			// Without login, default-SMS status or a supported model, the user is asked to become
			// the default SMS app, and the method returns before the reload.
			if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(baseActivity)
					&& !DefaultSmsModelUtils.isSupportModel(baseActivity)) {
				AndroidUtil.applyForDefaultSms(baseActivity);
				return;
			} else {
				if (!UILoginLogic.isLogined()
						&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil
						.isDefaultSms(baseActivity) && DefaultSmsModelUtils.isSupportModel(baseActivity)))) {
					SmsSendLogic.getInstance().sendSms(baseActivity, address, text);
				} else {
					MessageSender.sendText(address, text);
				}
				mContentEditText.setText("");
			}
			break;
		default:
			break;
		}
		// message refresh
		getLoaderManager().restartLoader(ID, null, this);
		// Types 8 and 9 skip the immediate list refresh. Neither is sent from this class.
		if (opType != 8
				&& opType != 9) {
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mAdapter.getCount());
		}

	}

	@Override
	protected boolean addressEmpty() {
		return isCreat && StringUtil.isEmpty(getSelectAddress());
	}

	@Override
	protected void sendMessageClick() {

		String text = mContentEditText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}

		// The same default-SMS gate as createGroupSess. It comes before anything is sent or the
		// editor is touched.
		if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(baseActivity)
				&& !DefaultSmsModelUtils.isSupportModel(baseActivity)) {
			AndroidUtil.applyForDefaultSms(baseActivity);
			return;
		}

		// Restarts and rebinds the RCS service if it is down, so the send calls below have a
		// service to reach.
		boolean rcsServiceStatus = CommonUtils.isRcsServiceRuning(baseActivity);
		if (!rcsServiceStatus) {
			LogF.e("MessageEditorFrament", "send message if the service is not running then restart it");
			Intent mIntent = new Intent(baseActivity.getApplicationContext(), RcsService.class);
			mIntent.putExtra("where_start_service", "MessageEditorFragment");
			mIntent.setPackage(baseActivity.getPackageName());
			baseActivity.getApplicationContext().startService(mIntent);

			UILogicManager.getInstance().bindRcsService();
		}
		// The Editable is captured before the text may be cleared, so addRecent receives this same
		// instance.
		Editable editable = mContentEditText.getText();
		if (isCreat) {
			// 1.End Editor
			// reset the loadFinished flag bit
			isLoadFinished = false;
			
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			// 2.Obtain address
			String selectAddress = getSelectAddress();
			if (!createConversation(selectAddress)) {

				if (!TextUtils.isEmpty(selectAddress)) {
					if (conversationType == 94) {

						String[] mAddress = selectAddress.split(";");
						StringBuffer mLineAddress = new StringBuffer();

						// There are invalid numbers in multiple person groups
						Pattern mPattern = Pattern.compile("[0-9]*");
						int mark = 0;
						for (int i = 0; i < mAddress.length; i++) {

							// Unlike the audio path, the number is normalized through
							// NumberUtils.getPhone here rather than by stripping up to "+".
							String invalidNumber = NumberUtils.getPhone(mAddress[i]);
							if (mPattern.matcher(invalidNumber).matches()) {
								if (invalidNumber.length() < 3) {
									if (mark > 0) {
										mLineAddress.append(";");
									}
									mark++;
									mLineAddress.append(mAddress[i]);
								}
							} else {
								if (mark > 0) {
									mLineAddress.append(";");
								}
								mark++;
								mLineAddress.append(mAddress[i]);
							}
						}
						if (mark > 0) {
							if (mark < mAddress.length) {
								// There are valid numbers
								showDialogMass(7, mLineAddress.toString(),
										selectAddress, text);
							} else {
								showDialog();
							}
						} else {
							createGroupSess(7, selectAddress, text);
						}
					}
				}
				// For group or invalid input the send is either handed to a dialog or
				// createGroupSess, or dropped. In all these cases the list refresh and draft
				// deletion below are skipped.
				return;
			}

			// message sent, according to sending parameters
			if (!UILoginLogic.isLogined()
					&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil.isDefaultSms(baseActivity)
							&& DefaultSmsModelUtils.isSupportModel(baseActivity)))) { // SMS
				sendSms(baseActivity, address, text, true);
			} else {
				if (conversationType == 6) {
					MessageSender.sendTextSms(selectAddress, text);
				} else {
					MessageSender.sendText(selectAddress, text);
				}
			}

			// The draft is fetched by the new address, so it can be deleted below once the message
			// has gone out.
			if (draftMessage == null) {
				draftMessage = MessageUtils.getDraft(baseActivity, selectAddress, ConvCache.get().getThreadId(selectAddress));
			}

		} else {
			if (conversationType == 6) {
				MessageSender.sendTextSms(address, text);
			} else {
				if (!UILoginLogic.isLogined()
						&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil
								.isDefaultSms(baseActivity) && DefaultSmsModelUtils.isSupportModel(baseActivity)))) {
					sendSms(baseActivity, address, text, onlyRCS);
				} else {
					if (!TextUtils.isEmpty(mGroupName)) {
						MessageSender.sendTextToGroup(address, text, mGroupName);
					} else {
						MessageSender.sendText(address, text);
					}
				}
			}
		}

		// The input is cleared only when logged in or on a supported model. In the other cases the
		// sendSms path is left to decide what happens to the text.
		if (UILoginLogic.isLogined() || DefaultSmsModelUtils.isSupportModel(baseActivity)) {
			mContentEditText.setText("");
		}
		addRecent(editable);
		if (draftMessage != null) {
			draftMessage.setAddress(NumberUtils.getPhone(address));
			MessageUtils.deleteDraft(baseActivity, draftMessage);
			draftMessage = null;
		}

		mAdapter.notifyDataSetChanged();
		isNeedScrollBottom = true;
		mListView.setSelection(mAdapter.getCount());
	}

	/**
	 * Uses the same service restart and recipient resolution as sendMessageClick, but with no
	 * default-SMS gate. A super message is also sent for a non-empty group address that
	 * createConversation rejected, without the invalid-number checks. Only an empty address
	 * returns early.
	 */
	@Override
	protected void sendSuperMessageClick() {

		String text = mContentEditText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		boolean rcsServiceStatus = CommonUtils.isRcsServiceRuning(baseActivity);
		if (!rcsServiceStatus) {
			LogF.e("MessageEditorFrament", "send message if the service is not running then restart it");
			Intent mIntent = new Intent(baseActivity.getApplicationContext(), RcsService.class);
			mIntent.putExtra("where_start_service", "MessageEditorFragment");
			mIntent.setPackage(baseActivity.getPackageName());
			baseActivity.getApplicationContext().startService(mIntent);

			UILogicManager.getInstance().bindRcsService();
		}
		Editable editable = mContentEditText.getText();
		if (isCreat) {
			// 1.End Editor
			// reset the loadFinished flag bit
			isLoadFinished = false;
			
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			// 2.Obtain address
			String selectAddress = getSelectAddress();

			if (!createConversation(selectAddress)) {
				if (!TextUtils.isEmpty(selectAddress)) {
				    sendSuperMsg(text);
				}else{
					return;
				}
			} else {
				sendSuperMsg(text);
			}

		} else {
				if (!TextUtils.isEmpty(mGroupName)) {
					sendSuperMsg(text);
				} else {
					sendSuperMsg(text);
				}
		}

		addRecent(editable);
		mAdapter.notifyDataSetChanged();
		isNeedScrollBottom = true;
		mListView.setSelection(mAdapter.getCount());
	}
}
