/*
 * Shows the SMS messages that KeyWordListDBManager has intercepted, and lets the user read, reply
 * to, call, delete, blacklist or restore each one. A single ArrayList is shared with
 * InterceptSmsAdapter. Every refresh goes through loadingInterceptSmsData, which refills that list
 * in place and notifies the adapter. Refreshes come from onResume, the "notify_user" broadcast,
 * DataObserver, contact-cache updates and clear-all. A tap or long press stores the row in static
 * state (callIndex, plus message for long presses) before a dialog opens, and the dialog listeners
 * read that state back when an option is chosen.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.adapter.InterceptSmsAdapter;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.KeyWordListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.donotdistrube.service.ServiceObserable;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageTools;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactMobileAgentEx;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own listener for view clicks, list clicks, long presses, contact-cache updates and
 * DataObserver notifications, so each callback below is registered by passing this.
 */
public class SmsInterceptFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,
        DataObserver.DataObserverInterface {
    private View mView;
    /**
     * This is the same object handed to the adapter, so reloads use clear and addAll instead of
     * reassignment; it is null only until initView runs.
     */
    private List<SmsMessage> smsList;
    private ListView smsListView;
    /** 拦截短信列表适配器 */
    private InterceptSmsAdapter smsInterceptAdapter;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.asp_donot_disturbe_sms_intercept_fragment, container,
                false);
        // Resets the static stamp that Utils.isFastClick compares against, so a default-app tap
        // within 500 ms of the view being built is ignored.
        lastClickTime = System.currentTimeMillis();
        // Cached for the MessageTools calls in onClick.
        mContext = getActivity();
        initView();
        return mView;
    }
    

    private void initView() {
            smsListView = (ListView) mView.findViewById(R.id.intercept_list);
        smsList = new ArrayList<SmsMessage>();
        // Initial fill; the empty_text view set below is shown while this list has no rows.
        smsList.addAll(KeyWordListDBManager.getInterceptSmsList());
        LogUtils.e("LOGIN", "smslist=" + smsList);
        smsInterceptAdapter = new InterceptSmsAdapter(smsList, getActivity());
        smsListView.setAdapter(smsInterceptAdapter);
        smsListView.setEmptyView(mView.findViewById(R.id.empty_text));
        smsListView.setOnItemClickListener(this);
        smsListView.setOnItemLongClickListener(this);
            ll = (LinearLayout) mView.findViewById(R.id.intercept_choice);
            ll.setOnClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // DataObserver and the broadcast receiver stay registered across onPause; the receiver is
        // unregistered only in onDestroy.
        DataObserver.getInstance().addOberser(this);
        ContactsCache.getInstance().addOnCacheUpdatedListener(this);
        ContactPhotoLoader.getInstance().resume();
        ServiceObserable.registerBoradcastReceiver(getActivity(), interceptSmsReceiver);
        // Reloads on every resume so that records intercepted while the fragment was hidden
        // appear.
        loadingInterceptSmsData();
    }

    @Override
    public void onPause() {
        super.onPause();
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        ContactPhotoLoader.getInstance().pause();
        
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("king", "SmsInterceptFragment onDestroy");
        // Calls updateInterceptSms before the receiver is unregistered.
        KeyWordListDBManager.updateInterceptSms();
        ServiceObserable.unregisterBoradcast(getActivity(), interceptSmsReceiver);
    }

    /**
     * 加载拦截短信记录
     */
    private void loadingInterceptSmsData() {
        // Guards against calls that arrive before initView has created the list.
        if (smsList != null) {
            smsList.clear();
            smsList.addAll(KeyWordListDBManager.getInterceptSmsList());
            smsInterceptAdapter.notifyDataSetChanged();
        }
    }

    // 广播监听，拦截短信记录更新时候
    private BroadcastReceiver interceptSmsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "notify_user" action is handled; the adapter's selected row is reset to -1
            // so no highlight carries over onto the reloaded rows.
            if (intent.getAction().equals("notify_user")) {
                smsInterceptAdapter.setCurrentClick(-1);
                loadingInterceptSmsData();
            }
        }
    };
    /**
     * Static, so it is shared by every instance and by Utils, and it is overwritten each time a
     * view is created.
     */
    private static long lastClickTime;

    public static class Utils {
        /**
         * The stamp advances only on accepted clicks. Example: with lastClickTime 1000, a tap at
         * 1300 gives 300 < 500 and returns true with the stamp unchanged; a tap at 1600 gives 600,
         * stores 1600 and returns false.
         */
        public static synchronized boolean isFastClick() {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    private SmsMessage message;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Options 2 to 4 of the menu act on this stored message, while options 0 and 1 read
        // smsList.get(callIndex).
        message = (SmsMessage) smsInterceptAdapter.getItem(position);
        callIndex = position;
        showBlackDialog();
        return true;
    }

    private Button defaultButton;
    private RelativeLayout defaultLayout;
    private LinearLayout ll;
    
    /**
     * Does nothing when there is nothing to clear, so no confirmation dialog appears for an empty
     * list.
     */
    public void clearAllIntercept() {
        //拦截短信记录为空时，不弹出清空确认框
        if(smsList==null || smsList.size()==0){
            return ;
        }
        // Arguments are the title, the body text, the confirm listener, the right button label and
        // the left button label.
        showTwiceAffirm(getString(R.string.setting_clear_mms), getString(R.string.setting_clear_all_record), buttonListenerToClear, R.string.recentCalls_removeFromRecent_title2, R.string.cancel);
    }

    // 二次确认弹框
    private void showTwiceAffirm(String title, String message, BaseDialog.ButtonListener listener, int rightMid, int leftMid) {
        HintsDialog dialog = new HintsDialog(getActivity(), title, message);
        dialog.setButton(listener, rightMid, leftMid);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

	@Override
	public void onClick(View v) {
		// A tap on the intercept_choice layout clears the adapter's selected row.
		if (v == ll) {

			//此流程针对单一机型进行适配
			if(ApplicationUtils.getMobileModel().equals("HTC 802t")){
				smsInterceptAdapter = null;
				smsInterceptAdapter = new InterceptSmsAdapter(smsList, getActivity());
				smsInterceptAdapter.setCurrentClick(-1);
				smsListView.setAdapter(smsInterceptAdapter);
			}else{
				smsInterceptAdapter.setCurrentClick(-1);
				smsInterceptAdapter.notifyDataSetChanged();
			}
			smsInterceptAdapter.setCurrentClick(-1);
		}else if(v == defaultButton){
			// Debounces repeated taps on the default-app button using the 500 ms window in Utils.
			if(Utils.isFastClick()){
				return;
			}
			// Asks MessageTools to set the default app only when this app is not already the
			// default.
			if (!MessageTools.getInstance().isDefaultApp(mContext)) {
				MessageTools.getInstance().setDefaultApp(mContext);
			}
		}
	}


    private BaseDialog.ButtonListener buttonListenerToClear = new BaseDialog.ButtonListener() {

        @Override
        public void OnPositiveButtonClickListener(String text) {
            // Deletes every intercepted record, then reloads so the shared list and the adapter
            // become empty.
            KeyWordListDBManager.deleteInsertSmsMessage();
            BaseToast.makeText(getActivity(), "已清空所有记录", Toast.LENGTH_SHORT)
                    .show();
            loadingInterceptSmsData();
        }
    };

    private void showSettingDefault(boolean show) {
    }

    @Override
    public void notifyobserver(Object id) {
        // The callback can arrive while the fragment is detached, when getActivity is null; the
        // reload is posted to the UI thread because it touches the adapter.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loadingInterceptSmsData();
                }
            });
        }

    }

    private static int callIndex;

    private MyListDialog mDialog;

    /**
     * Picks one of two menu string arrays depending on whether the sender is currently marked for
     * interception; the listener handles both arrays by the same position indices.
     */
    private void showBlackDialog() {
        List<String> list;
        if (BlackWhiteListDBManager.isNeedIntercept(smsList.get(callIndex).getFrom())) {
            list = Arrays.asList(getResources().getStringArray(
                    R.array.black_interubt_sms_dialog_lists));
        } else {
            list = Arrays.asList(getResources().getStringArray(
                    R.array.add_black_interubt_sms_dialog));
        }
        mDialog = new MyListDialog(getActivity(), list, "");
        mDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        mDialog.setShowTitle(false);
        mDialog.setListener(listener);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    private MyListDialog.MyItemClickListener listener = new MyListDialog.MyItemClickListener() {

        @Override
        public void OnItemClick(View item, int position) {
            // Positions map as follows: 0 shows the message, 1 calls the sender, 2 deletes this
            // record, 3 toggles the blacklist entry and 4 restores the message and whitelists the
            // sender through the adapter. Options 0 to 3 first report an event through
            // ContactMobileAgentEx.
            switch (position) {
                case 0:
                    ContactMobileAgentEx.onEvent(getActivity(),"con00000079");
                    showSmsMessageDialog(smsList.get(callIndex));
                    break;
                case 1:
                    ContactMobileAgentEx.onEvent(getActivity(), "con00000080");
                    ChinasoftInterface.getInstance().startCallNumber(getActivity(),
                            moveFxNum(smsList.get(callIndex).getFrom()));
                    break;
                case 2:
                	ContactMobileAgentEx.onEvent(getActivity(),"con00000081");
                    KeyWordListDBManager.deleteInsertSmsMessage(message.getId());
                    BaseToast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                    
                case 3:
                    ContactMobileAgentEx.onEvent(getActivity(),"con00000082");
                    // The normalized number decides the branch. If the number is already
                    // intercepted, its entry is removed with type argument 0; otherwise
                    // addBlackList returns 0 for failure, 1 for success, 2 if the number is
                    // already listed, and any other value gives an unknown-error toast.
                    if (BlackWhiteListDBManager.isNeedIntercept(moveFxNum(message.getFrom()))) {
                        BlackWhiteListDBManager.deleteBlackWhiteListByNum(
                                moveFxNum(message.getFrom()), 0);
                        BaseToast.makeText(getActivity(), "移出成功", Toast.LENGTH_SHORT).show();
                    } else {
                        int res = BlackWhiteListDBManager.addBlackList(moveFxNum(message.getFrom()));
                        if (res == 0) {
                            BaseToast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (res == 1) {
                            BaseToast.makeText(getActivity(), "拉黑成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (res == 2) {
                            BaseToast.makeText(getActivity(), "已存在黑名单", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            BaseToast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                //恢复短信并加入白名单
                case 4:
                	smsInterceptAdapter.recoverAndAddWhite(message);
                    
                default:
                    break;
            }
        }

    };

    public String moveSpace(String str) {
        // Removes only plain space characters, so for example "138 0013 8000" becomes
        // "13800138000"; tabs and other whitespace are left in place.
        return str.replaceAll(" ", "");
    }

    public String moveFxNum(String str) {
        // Passes the space-free number to PhoneNumUtilsEx.getMinMatchNumber; this result is used
        // for calls, replies and blacklist lookups.
        return PhoneNumUtilsEx.getMinMatchNumber(moveSpace(str));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain tap skips the options menu, records the row in callIndex and opens the message
        // body directly.
        callIndex = position;
        showSmsMessageDialog(smsList.get(callIndex));
    }

    /**
     * 弹出短信内容窗体
     * 
     * @param smsMessage
     */
    public void showSmsMessageDialog(final SmsMessage smsMessage) {
        // smsMessage is captured as final, so the reply button targets this message even if
        // callIndex changes later.
        final String body = smsMessage.getBody();
        HintsDialog dialog = new HintsDialog(getActivity(), getString(R.string.show_intercept_smsmessage), body);
        // The positive button, labelled with the replay string, opens a new message to the
        // sender's normalized number.
        dialog.setButton(
                new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        ChinasoftInterface.getInstance().startNewMsg(getActivity(),
                                moveFxNum(smsMessage.getFrom()));
                    }
                }, R.string.replay, R.string.cancel);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

	@Override
	public void onCacheUpdated(ArrayList<?> cache, boolean isUpdated) {
		// Reloads only when the cache reports an actual change and the fragment is still attached;
		// the work is posted to the UI thread.
		if (isUpdated && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadingInterceptSmsData();
				}
			});
		}
	}

	
}
