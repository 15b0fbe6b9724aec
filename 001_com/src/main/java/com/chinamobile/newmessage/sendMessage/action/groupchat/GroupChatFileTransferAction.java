/*
 * Sends one file to a group chat. insertMsg stores or updates the message row and adds the action
 * to a shared static task list. doUpload then starts a UFR upload on the thread pool. The upload
 * callbacks update the row's progress by UUID and broadcast it, send the uploaded file message
 * through SendMsgManager, or mark the row cancelled or failed. isTaskRunning reads the task list
 * to refuse a second upload of the same stored message to the same group. The constructor
 * registers with EventBus so a cancel event carrying the matching transfer id can stop the upload.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadFileListener;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊文件传送
 */
public class GroupChatFileTransferAction implements BaseAction, UploadRunnableListener {
	private final String TAG = "GroupChatFileTransferAction";
	private Context mContext = RcsService.getService();

	// 用于控制一个群聊针对一个文件只处理一次
	private static List<GroupChatFileTransferAction> mTaskList = new ArrayList<GroupChatFileTransferAction>();
	private static final Object mLock = new Object();

	private long mDuation;
	private Message mMessage;
	private String mMimeType;
	private int mFileType; // 文件类型：1：图片 2：视频 4：文件
	/**
	 * Thumbnail size, left at 0 when no thumbnail decodes; it is sent as the thumbnail dimensions.
	 */
	private int mThumbWidth;
	private int mThumbHeight;

	// 上传工具
	private UFR mUploadRunnable;
	/**
	 * Optional outside listener that receives the finished upload's URLs and MD5; it is null when
	 * the no-argument constructor is used.
	 */
	private UploadFileListener mUploadListener;

	// 传输id，中止上传时用于匹配
	private String mTransferId;

	public GroupChatFileTransferAction() {
		this(null);
	}

	public GroupChatFileTransferAction(UploadFileListener listener) {
		super();

		mUploadListener = listener;
		// Registration happens at construction, so every path that ends the action must
		// unregister; the early exits, upload finish and upload failure each do so.
		EventBus.getDefault().register(this);
	}

	@Override
	public void consumeAction(SendServiceMsg serviceMessage) {
		String loginUserName = MainProxy.instance.getServiceInterface()
				.getLoginUserName();
		if (TextUtils.isEmpty(loginUserName)) {
			// 没有登录账号，停止发送群聊消息
			LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
			EventBus.getDefault().unregister(this);
			return;
		}

		// A non-zero result means a null request or a duplicate task, and neither leaves a row to
		// upload.
		if (insertMsg(serviceMessage) != 0) {
			EventBus.getDefault().unregister(this);
			return;
		}

		// 执行上传操作
		if (mMessage != null) {
			LogF.i(TAG, "sendFile: id=" + mMessage.getId() + ",path="
					+ mMessage.getExtFilePath() + ", uuid="
					+ mMessage.getMMsgUUid());
			doUpload();
		}
	}

	// 单独执行数据库操作
	public int insertMsg(SendServiceMsg serviceMessage) {
		// Public so the database step can run without an upload; returns 0 on success and -1 when
		// the request is null or the address is empty or already has this message uploading.
		if (serviceMessage == null) {
			return -1;
		}

		Bundle bundle = serviceMessage.bundle;

		String path = bundle
				.getString("FILE_NAME");
		String thumbPath = bundle
				.getString("FILE_THUMB_PATH");
		// Milliseconds; stored below as whole seconds in the size description.
		mDuation = bundle.getInt("FILE_DURATION");
		int chatType = bundle
				.getInt("CHAT_TYPE");
		String address = bundle
				.getString("FILE_ADDRESS");
		String subject = bundle
				.getString("MESSAGE_PERSON");
		mTransferId = bundle
				.getString("FILE_TRANSFER_ID");
		if (!TextUtils.isEmpty(thumbPath)) {
			BitmapFactory.Options options = MessageFileUtil
					.decodePicSize(thumbPath);
			if (options != null) {
				mThumbWidth = options.outWidth;
				mThumbHeight = options.outHeight;
			}
		}

		// 如是重新上传，传递过来的msgid是数据库id;如不是重传，重新获得一个id
		int id = bundle.getInt("DATABASE_ID", -1);

		String mimeType = bundle.getString("FILE_TYPE");
		String uuid = UUID.randomUUID().toString().replace("-", "");
		Message msg = new Message();
		msg.setId(id);
		msg.setSendAddress(MainProxy.instance.getServiceInterface()
				.getLoginUserName());
		msg.setDate(TimeManager.currentTimeMillis());
		msg.setTimestamp(TimeManager.currentTimeMillis());
		msg.setExtThumbHeight(mThumbHeight);
		msg.setExtThumbWidth(mThumbWidth);
		msg.setExtFilePath(path);

		// The duplicate check runs before this action joins the task list, so it never matches
		// itself.
		if (isTaskRunning(address, id)) {
			LogF.e(TAG, "GroupChatFileTransferAction, intercept:" + address
					+ "," + id);
			return -1;
		}

		// From here the action counts as running until an upload failure or a send result removes
		// it.
		synchronized (mLock) {
			mTaskList.add(this);
		}

		// The caller's MIME type wins; only when it is empty is one derived from the file name,
		// and that value is also written back into the request bundle.
		if (TextUtils.isEmpty(mimeType)) {
			mimeType = MessageFileUtil.getMimeByFileName(path);
			bundle.putString("FILE_TYPE", mimeType);
		}
		msg.setType(MessageFileUtil.getMessageTypeByMime(mimeType, true, false));

		// 新增图片、视频、语音、文件时，从文件中获取信息
		File file;
		// An empty path leaves the file name and size unset and points file at an empty path, so
		// the later length reads give 0.
		if (!TextUtils.isEmpty(path)) {
			file = new File(path);
			msg.setExtFileName(file.getName());
			msg.setExtFileSize(file.length());

			// 从文件中获取高度、宽度
			if (msg.getType() == 17
					|| msg.getType() == 18
					|| msg.getType() == 22
					|| msg.getType() == 97
					|| msg.getType() == 98
					|| msg.getType() == 102) {
				BitmapFactory.Options options = MessageFileUtil
						.decodePicSize(path);
				if (options != null) {
					msg.setExtFileWidth(options.outWidth);
					msg.setExtFileHeight(options.outHeight);
				}
			}
		} else {
			file = new File("");
		}
		msg.setMMsgUUid(uuid);
		msg.setMTid(mTransferId);
		msg.setExtThumbPath(thumbPath);

		// The subject is set as the person only for a new message with no database id.
		if (id == -1) {
			msg.setPerson(subject);
		}

		// 以秒为单位的时长作为消息描述
		msg.setStatus(1);
		// For example, 65400 ms gives "65"; integer division drops the remainder.
		msg.setExtSizeDescript(mDuation / 1000 + "");

		// 补充内容，将文本信息放在正文中
		if (msg.getType() == 114) {
			try {
				BufferedReader in = null;
				try {
					in = new BufferedReader(new FileReader(file));
					String str = "";
					String temp = "";
					while ((temp = in.readLine()) != null) {
						str += (temp + "\n");
					}
					msg.setBody(str);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 如果当前图片已经超过了20M则用缩略图代替发送
		else if (msg.getType() == 18
				|| msg.getType() == 98) {
			if (file != null) {
				boolean longImgTag = false;
				long fileSize = file.length();
				// 20971520 is 20 × 1024 × 1024 bytes; a larger image is replaced by its thumbnail,
				// and the status becomes 10 with the thumbnail's size.
				if (fileSize > 20971520L) // 图片已经超过20M
				{
					longImgTag = true;
				}

				if (longImgTag)// 发送缩略图代替
				{
					msg.setStatus(10);
					msg.setExtFilePath(thumbPath);
					File thumbFile = new File(thumbPath);
					msg.setExtFileSize(thumbFile.length());
				}
			}
		}

		// 根据groupid获取目标user

		String person = GroupInfoUtils.getInstance().getGroupInfoByID(address)
				.getIdentify();

		msg.setIdentify(person);
		msg.setAddress(address);

		// A resend with a positive database id rewrites its row; otherwise a new row is inserted
		// and its id is read back from the returned URI.
		if (msg.getId() > 0) {
			GroupChatUtils.update(mContext, msg);
		} else {
			msg.setId(MessageUtils.getIdFromUri(GroupChatUtils.insert(
					mContext, msg)));
		}

		// Set last, so doUpload and isTaskRunning see the message only once it is fully built and
		// stored; until then isTaskRunning skips this entry.
		mMessage = msg;
		mMimeType = mimeType;

		return 0;
	}

	/**
	 * Returns the message whose upload started, or null when insertMsg has stored none; the upload
	 * itself finishes later through the callbacks.
	 */
	public Message doUpload() {
		if (mMessage == null) {
			return null;
		}

		boolean isImage = "image/jpeg"
				.equals(mMimeType)
				|| "image/gif"
						.equals(mMimeType)
				|| "image/png"
						.equals(mMimeType);
		boolean isVideo = "video/mp4".equals(mMimeType);

		if (isImage) {
			mFileType = 1;
			// The transfer id goes with the upload so that a cancel event can be matched to it.
			mUploadRunnable = new UFR(mMessage.getExtFilePath(),
					mMessage.getExtThumbPath(), "image", mTransferId, this);
			HandlerThreadFactory.runToThreadPool(mUploadRunnable);
		} else if (isVideo) {
			mFileType = 2;
			mUploadRunnable = new UFR(mMessage.getExtFilePath(),
					mMessage.getExtThumbPath(), "video", mTransferId, this);
			HandlerThreadFactory.runToThreadPool(mUploadRunnable);
		} else {
			mFileType = 4;
			mUploadRunnable = new UFR(mMessage.getExtFilePath(),
					"file", mTransferId, this);
			HandlerThreadFactory.runToThreadPool(mUploadRunnable);
		}

		return mMessage;
	}

	@Override
	public void OnUploadFinish(String originalUrl, String thumbnailUrl,
			String md5, long fileSize) {
		LogF.i(TAG,
				"OnUploadFinish, id=" + mMessage.getId() + ",uuid="
						+ mMessage.getMMsgUUid() + ", path="
						+ mMessage.getExtFilePath());
		// Sends mDuation in milliseconds; finishing does not leave the task list here, so removal
		// waits for OnSendFileSuccess or OnSendFileFailed.
		SendMsgManager.getInstance().sendGroupChatFileMsg(mFileType, originalUrl,
				thumbnailUrl, mThumbWidth, mThumbHeight,
				mMessage.getExtFileName(), mMimeType, md5, mMessage.getIdentify(),
				mMessage.mMsgUUid, mDuation + "", fileSize, null, this);

		// 将上传结果通知监听者
		if (mUploadListener != null) {
			mUploadListener.OnUploadFinish(originalUrl, thumbnailUrl, md5);
		}

		// After this, cancel events no longer reach the action.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void OnUploadProgress(int total, int progress, String tid) {
		if (mMessage == null) {
			return;
		}

		// 更新上传状态
		Message msg = new Message();
		msg.setMMsgUUid(mMessage.mMsgUUid);
		msg.setStatus(1);
		// The latest tid from progress replaces mTransferId, and onEvent matches cancel events
		// against that value.
		mTransferId = tid;
		msg.setExtDownSize(progress);
		msg.setMTid(tid);
		GroupChatUtils.updateByUUid(RcsService.getService(), msg);

		Bundle bundle = new Bundle();
		bundle.putInt("action", 178);
		bundle.putString("FILE_TRANSFER_FILE_PATH",
				mMessage.getExtFilePath());
		bundle.putInt("FILE_RECV_SIZE", progress);
		bundle.putInt("FILE_TOTAL_SIZE", total);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction("com.welravio.rcs.action.business");
		RcsService.getService().sendBroadcast(intent);
	}

	@Override
	public void OnUploadFailed(String result) {
		if (mMessage != null) {
			LogF.i(TAG,
					"OnUploadFailed, id=" + mMessage.getId() + ",uuid="
							+ mMessage.getMMsgUUid() + ", path="
							+ mMessage.getExtFilePath() + ",e=" + result);
			// Leaving the list first lets the same message be uploaded again right away.
			synchronized (mLock) {
				mTaskList.remove(this);
			}

			EventBus.getDefault().unregister(this);
			if ("user_stop_upload".equals(result)) // 主动取消
			{
				Message msg = new Message();
				msg.setMMsgUUid(mMessage.mMsgUUid);
				// A stop requested by the user marks the row with status 4 instead of reporting a
				// send failure.
				msg.setStatus(4);
				GroupChatUtils.updateByUUid(RcsService.getService(), msg);
			} else {
				int cb_id = 0;
				ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(
						mMessage.mMsgUUid,
						result + ",filepath = " + mMessage.getExtFilePath(),
						cb_id);
			}
		}
	}

	@Override
	public int OnSendFileSuccess() {
		LogF.i(TAG,
				"OnSendFileSuccess, id=" + mMessage.getId() + ",uuid="
						+ mMessage.getMMsgUUid() + ",path="
						+ mMessage.getExtFilePath());
		// Removal frees this group and id pair for a later upload.
		synchronized (mLock) {
			mTaskList.remove(this);
		}
		return 0;
	}

	@Override
	public int OnSendFileFailed(int error) {
		LogF.i(TAG,
				"OnSendFileFailed, id=" + mMessage.getId() + ",uuid="
						+ mMessage.getMMsgUUid() + ",path="
						+ mMessage.getExtFilePath() + ",e=" + error);
		synchronized (mLock) {
			mTaskList.remove(this);
		}
		return 0;
	}

	/**
	 * Runs on the main thread for every posted object; any object that is not an Event is ignored.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onEvent(Object ob) {
		if (!(ob instanceof Event)) {
			return;
		}
		Event event = (Event) ob;
		LogF.i(TAG,
				"onEvent, id=" + mMessage.getId() + ",uuid="
						+ mMessage.getMMsgUUid() + ",event="
						+ event.eventSourceName + "," + event.eventType);
		// Only event type 1 from this source is handled: its first parameter is compared with
		// mTransferId, and a match stops this action's upload.
		if ("file_event_source_name".equals(event.eventSourceName)) {
			switch (event.eventType) {
			case 1:
				String tid = (String) event.params[0];
				if (tid != null && tid.equals(mTransferId)) {
					// 中止上传
					mUploadRunnable.stopUpload();
				}
				break;

			default:
				break;
			}
		}
	}

	// 判断相同的线程是否已经在执行，地址为空时也视为正在执行
	private static boolean isTaskRunning(String address, int id) {
		boolean ret = true;

		if (!TextUtils.isEmpty(address)) {
			ret = false;
			GroupChatFileTransferAction item;

			synchronized (mLock) {
				for (int i = 0; i < mTaskList.size(); i++) {
					item = mTaskList.get(i);

					Message msg = item.mMessage;
					if (msg == null) {
						continue;
					}

					// 如果id<=0，则为第一次上传，不能使用id判断。
					// 必须同时满足id和address相同条件
					if (id > 0 && id == msg.getId()
							&& address.equals(msg.getAddress())) {
						ret = true;
						break;
					}
				}
			}
		}

		return ret;
	}
}
