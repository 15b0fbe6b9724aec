/*
 * Lets the user browse the folders of a cloud disk, pick one file and send it as a shared link.
 * initData reads the root folder id from config and calls listDir, whose SDK callback posts the
 * returned nodes to mHandler. The handler appends them to listItem, the same list the adapter
 * shows. Tapping a folder pushes the current path onto stack and lists the child, and
 * onBackPressed pops it. Tapping a file toggles the selection and the send button. Send requests a
 * direct link, and the callback's message builds an XML body that is either sent or returned as
 * the activity result.
 */
package com.welravio.rcs.ui.fragment.message;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.share.McloudShareListener;
import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.welravio.rcs.R;
import com.welravio.rcs.call.ui.CallActivity;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.activity.message.ChooseFileSendActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.ChooseFileNetDiskAdapter;
import com.welravio.rcs.ui.control.ActionLogger;
import com.welravio.rcs.ui.control.MessageSender;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YunFileXmlParser;
import com.huawei.mcs.base.config.McsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

@SuppressLint("HandlerLeak")
public class ChooseNetDiskFileFragment extends BaseFragment implements
		View.OnClickListener, OnItemClickListener {
	private TextView mSend;

	private ListView mList;
	private ArrayList<McloudFileNode> listItem;
	private ChooseFileNetDiskAdapter mAdapter;
	private Activity mContext;
	private View mRootView;

	/**
	 * Holds the ids of parent folders, deepest last; when it is empty the view is at the root and
	 * back is not consumed.
	 */
	private Stack<String> stack = new Stack<String>();
	private String currentPath;
	/**
	 * Set on every row tap, folder or file; after a folder tap it holds that folder's id.
	 */
	private String selectedFileId = "";
	private ActionBar mActionBar;
	private static final String TAG = "ChooseNetDiskFileFragment";
	private ProgressDialogF progressBar;

	private String selectedFileName = "";
	private long selectedFileSize = -1;
	private String selectedFileUrl = "";
	public static final String ACTION = "SHARE_CLOUD_FILE";

	@Override
	@SuppressLint("InflateParams")
	public void initData() {
		mActionBar = getActivity().getActionBar();
		// mContext must be assigned before listDir below, which builds its progress dialog from
		// it.
		mContext = getActivity();
		currentPath = McsConfig.get("hiCloud_userroot_id");
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.action_bar_choose_file, null);
		mActionBar.setCustomView(v);
		TextView title = (TextView) v
				.findViewById(R.id.textview_action_bar_title);
		title.setText(getResources().getString(
				R.string.conversation_file_net_disk));
		mSend = (TextView) v.findViewById(R.id.imagebutton_choose_file_cancel);
		mSend.setVisibility(View.VISIBLE);
		mSend.setEnabled(false);
		mSend.setOnClickListener(this);

		v.findViewById(R.id.btn_back).setOnClickListener(this);

		// The adapter wraps this exact list object and the handler appends into it, so later code
		// clears and refills it rather than replacing it.
		listItem = new ArrayList<McloudFileNode>();

		listDir(currentPath);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept; if it is still attached to an earlier parent it
		// is detached below, since a view can have only one parent.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.choose_net_disk_file,
					container, false);
		}
		mList = (ListView) mRootView.findViewById(R.id.listview_net_disk_files);
		setAdapter();
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_choose_file_cancel:
			if (!AndroidUtil.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.network_status_error_toast),
						Toast.LENGTH_SHORT).show();
			}
			getSharedUrl(new String[] { selectedFileId });
			break;
		case R.id.btn_back:
			ActionLogger.log(getActivity(), "msg00000200");
			AndroidUtil.onTitleBackPressed(getActivity());
			break;
		default:
			break;
		}
	}

	/**
	 * Requests a direct download link for the given ids, with options attached before exec starts
	 * the operation. On success it stores the url of the first returned node and posts message 1,
	 * so the sending work runs on the handler's thread.
	 */
	private void getSharedUrl(String[] selectedFileIds) {
		McloudOperation oper = McloudSdk.getInstance().mCloudShareApi()// 获取API接口对象
				.directLink(this, new McloudShareListener() {
					@Override
					public int onMcloudShareEvent(Object arg0,
							McloudOperation arg1, McloudEvent arg2,
							McloudParam arg3, McloudShareNode[] arg4) {
						switch (arg2) {
						// ---------通用事件----------
						case success: {
							// A null param or paramInt ends this case without posting, so nothing
							// is sent.
							if (arg3 == null || arg3.paramInt == null) {
								break;
							}
							selectedFileUrl = arg4[0].url;
							mHandler.sendMessage(mHandler.obtainMessage(1));
						}
							;
							break;
						default:
							break;
						}
						return 0;
					}
				}, selectedFileIds);
		Map<String, String> map = new HashMap<String, String>();
		map.put("expiration", "31536000");
		map.put("maxDownloadTimes", "-1");
		oper.option(map);
		oper.exec();
	}

	private void sureBtnState(boolean enable) {
		if (enable) {
			mSend.setEnabled(true);
		} else {
			mSend.setEnabled(false);
		}
	}

	private void setAdapter() {
		mAdapter = new ChooseFileNetDiskAdapter(mContext, listItem);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
	}

	/**
	 * Downloads a small thumbnail for fileId to a path under external storage, overwriting any
	 * existing file, and posts the returned node as message 0, which appends it to listItem.
	 */
	private void getThumb(String fileId, String thumbport) {
		McloudSdk.getInstance().mCloudTransApi()
				.getThumb(this, new McloudTransListener() {

					@Override
					public int onMcloudTransEvent(Object arg0,
							McloudOperation arg1, McloudEvent arg2,
							McloudParam arg3, McloudTransNode[] arg4) {
						switch (arg2) {
						// ---------通用事件----------
						case success: {
							McloudFileNode myData = arg4[0].file;
							Message msg = mHandler.obtainMessage();
							msg.what = 0;
							msg.obj = myData;
							mHandler.sendMessage(msg);
						}
							;
							break;
						default:
							break;
						}
						return 0;
					}

				}, fileId,
						Environment.getExternalStorageDirectory() + "/"
								+ thumbport, McloudTransNode.Oper.OVER_WRITE,
						McloudFileNode.ThumbType.smallThumb).exec();
	}

	/**
	 * Shows a cancellable progress dialog, created once and reused, then asks the SDK to list the
	 * folder sorted by name, with a slash appended to the path. A success with nodes dismisses the
	 * dialog through message 2; null nodes or failure dismiss it directly in the callback.
	 */
	private void listDir(String path) {
		if (progressBar == null) {
			progressBar = new ProgressDialogF(mContext);
			progressBar.setMessage("请稍候");
			progressBar.setCancelable(true);
			progressBar.setCanceledOnTouchOutside(false);
		}
		progressBar.show();
		McloudSdk.getInstance().mCloudFileApi()
				.listDir(this, new McloudFileListener() {
					@Override
					public int onMcloudFileEvent(Object arg0,
							McloudOperation arg1, McloudEvent event,
							McloudParam arg3, McloudFileNode[] arg4) {
						if (event == McloudEvent.success) {
							if (arg4 != null) {
								Message msg = Message.obtain();
								msg.what = 2;
								msg.obj = arg4;
								mHandler.sendMessage(msg);
							} else {
								if (progressBar != null) {
									progressBar.dismiss();
								}
							}
						} else {
							if (progressBar != null) {
								progressBar.dismiss();
							}
							Toast.makeText(mContext, "加载彩云文件内容失败", Toast.LENGTH_SHORT).show();
						}
						return 0;
					}
				}, path + "/", 1, 50, McloudFileNode.Order.name,
						McloudFileNode.SyncType.autoSync).exec();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// selectedFileId is set before the branch because a folder's id becomes the new
		// currentPath.
		McloudFileNode item = listItem.get(position);
		boolean isFile = item.isFile;
		selectedFileId = item.id;
		if (!isFile) {
			// The old path is pushed before it is replaced, so onBackPressed can return to it; the
			// rows are cleared and the selection reset before the reload, so stale rows and checks
			// do not show while loading.
			stack.push(currentPath);

			currentPath = selectedFileId;
			listItem.clear();
			mAdapter.select(-1);
			listDir(currentPath);
			mAdapter.notifyDataSetChanged();
			sureBtnState(false);
		} else {
			int selectItem = mAdapter.getSelectedItem();
			// Tapping the already selected file deselects it and disables send. Tapping another
			// file, say row 5 while row 2 is selected, moves the selection and records that file's
			// name and size for the XML body.
			if (selectItem != -1 && selectItem == position) {
				sureBtnState(false);
				mAdapter.select(-1);
			} else {
				selectedFileName = item.name;
				selectedFileSize = item.size;
				sureBtnState(true);
				mAdapter.select(position);
			}
		}
	}

	/**
	 * Returns true when a parent folder was popped and reloaded, consuming the back press; false
	 * leaves it to the host.
	 */
	@Override
	public boolean onBackPressed() {
		if (!stack.isEmpty()) {
			currentPath = stack.pop();
			listItem.clear();
			listDir(currentPath);
			mSend.setEnabled(false);
			mAdapter.notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the thread that created the fragment and takes results from the SDK callbacks: 0
	 * appends one thumbnail node, 1 sends the shared link, 2 appends a listed folder and dismisses
	 * the dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				listItem.add((McloudFileNode) msg.obj);
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				ActionLogger.log(getActivity(), "msg00000199");	// 发送消息
				String body = YunFileXmlParser.createXml(selectedFileName,
						selectedFileSize, selectedFileUrl);
				FragmentActivity activity = getActivity();
				if (activity != null) {
					if (activity instanceof ChooseFileSendActivity) {
						final ChooseFileSendActivity mActivity = (ChooseFileSendActivity) activity;
						LogF.d(TAG, "addresss   ----- " + mActivity.getAddress() + 
								 "body ---- " + body);
						// The callandsendfile flow sends the message itself and then navigates on;
						// any other flow returns the body to the caller as RESULT_OK under
						// yun_msg_body.
						if (TextUtils.equals(mActivity.getSendFileAction(),
								"callandsendfile")) {
							if (!AndroidUtil.isNetworkConnectedByWifi(mActivity)) {
								final DeleteOprationDialog fgdialog = new DeleteOprationDialog(
										mActivity, "提醒", "确定在非WIFI环境下发送？");
								fgdialog.show();
								fgdialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

									@Override
									public void onClick() {
										MessageSender.sendCloudFileMessage(
												mActivity
														.getAddress(), body);
										finishOrReturn(mActivity);
										mActivity.finish();
									}

								});
								// the activity stays open until the dialog is confirmed
								break;
							} else {
								MessageSender.sendCloudFileMessage(mActivity
										.getAddress(), body);
								finishOrReturn(mActivity);
							}

						} else {
							Intent intentResult = new Intent(ACTION);
							intentResult.putExtra("yun_msg_body", body);
							mContext.setResult(Activity.RESULT_OK,
									intentResult);
						}
					}
				}
				// Reached on every path except the pending dialog, closing the picker after
				// sending or after setting the result.
				mContext.finish();
				break;
			case 2:
				McloudFileNode[] data = (McloudFileNode[]) msg.obj;
				for (McloudFileNode item : data) {
					listItem.add(item);
				}
				mAdapter.notifyDataSetChanged();
				if (progressBar != null) {
					progressBar.dismiss();
				}
			default:
				break;
			}
		};
	};
	
	/**
	 * During a call it reopens the call screen with extras saying a file was sent; otherwise it
	 * opens the message detail screen for the activity's address with the editor fragment.
	 */
	private void finishOrReturn(ChooseFileSendActivity mActivity) {
		if(CallStateManager.getInstance().isInCall()){
			Intent intent = new Intent(getActivity(), CallActivity.class);
			intent.putExtra("notification_intent", true);
			intent.putExtra("has_send_file", true);
			startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("address", mActivity.getAddress());
			bundle.putBoolean("isCreate", false);
			bundle.putString("fragmentName", "MessageEditorFrament");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
