/*
 * Sends a batch of files to group chats one after another. consumeAction reads each item's bundle,
 * and for every item with a file path it inserts a Message row and queues an UploadBean. doUpload
 * starts a UFR upload on the thread pool for the bean at mSendIndex. The upload callbacks then
 * either send the file message through SendMsgManager or report the failure, advance mSendIndex
 * and call doUpload again. Progress callbacks update the stored row by UUID and broadcast the byte
 * counts; mUploadBeans, mSendIndex and mCurrentUploadBean are shared by all these callbacks, and a
 * new batch resets them.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.Type;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class GroupChatFileListTransferAction implements BaseAction, UploadRunnableListener {
	private final String TAG = "GroupChatFileListTransferAction";
	private Context mContext = RcsService.getService();

	/**
	 * Beans in send order, replaced on each consumeAction; only items with a file path get one, so
	 * its indices need not match the request list.
	 */
	private ArrayList<UploadBean> mUploadBeans;
	/**
	 * Index of the bean being uploaded; both the finish and the failure callbacks advance it, so
	 * one failed file does not stop the rest of the batch.
	 */
	private int mSendIndex;

	/**
	 * Bean the upload callbacks act on; doUpload sets it before each upload starts.
	 */
	private UploadBean mCurrentUploadBean;

	/**
	 * File-type code passed to sendGroupChatFileMsg: 1 for jpeg, gif or png images, 2 for mp4
	 * video and 4 for anything else, chosen in doUpload.
	 */
	private int mCurrentUplaodFileType;

	private long mDuation;

	/**
	 * Pairs a stored message with the MIME type and thumbnail size that the send needs once its
	 * upload finishes.
	 */
	private static class UploadBean {
		public Message message;
		public String mimeType;
		public int mThumbWidth;
		public int mThumbHeight;

		public UploadBean(Message msg, String mimeType, int thumbWidth,
				int thumbHeight) {
			super();
			message = msg;
			this.mimeType = mimeType;
			mThumbWidth = thumbWidth;
			mThumbHeight = thumbHeight;
		}
	}

	@Override
	public void consumeAction(SendServiceMsg serviceMessage) {
		String loginUserName = MainProxy.instance.getServiceInterface()
				.getLoginUserName();
		if (TextUtils.isEmpty(loginUserName)) {
			// 没有登录账号，停止发送群聊消息
			LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
			return;
		}

		ArrayList<SendServiceMsg> secMessages = serviceMessage.bundle
				.getParcelableArrayList("FILE_TRANSFER_ORDER_ITEM_LIST");
		// A missing or empty item list ends here, before any of the previous batch's state is
		// touched.
		if (secMessages == null || secMessages.size() == 0) {
			return;
		}

		mUploadBeans = new ArrayList<UploadBean>();

		String filePath;
		String thumbPath;
		int thumbWidth = 0;
		int thumbHeight = 0;
		int id;
		int type;
		BitmapFactory.Options options;

		for (SendServiceMsg item : secMessages) {
			// Reset for each item so that a missing or undecodable thumbnail gives 0×0 rather than
			// the previous item's size.
			thumbWidth = 0;
			thumbHeight = 0;

			int userid = item.bundle.getInt("USER_ID");
			// Cast to int, then divided by 1000 and stored as whole seconds in the size
			// description, e.g. 65400 becomes "65".
			int duration = (int) item.bundle.getLong("FILE_DURATION");

			String subject = item.bundle
					.getString("GROPU_CHAT_SUBJECT");

			String grpChatId = item.bundle
					.getString("GROUP_CHAT_ID");
			filePath = item.bundle
					.getString("FILE_NAME");
			thumbPath = item.bundle
					.getString("FILE_THUMB_PATH");

			if (!TextUtils.isEmpty(thumbPath)) {
				options = MessageFileUtil.decodePicSize(thumbPath);
				// A null result leaves the thumbnail size at 0.
				if (options != null) {
					thumbWidth = options.outWidth;
					thumbHeight = options.outHeight;
				}
			}

			id = userid;

			String identify;
			// 获取群聊对象；未指定会话主题时使用群聊的主题
			GroupInfo groupInfo = GroupInfoUtils.getInstance()
					.getGroupInfoByID(grpChatId);

			if (TextUtils.isEmpty(subject)) {
				subject = groupInfo.getPerson();
			}
			// The group's identify becomes the message identify, which OnUploadFinish later passes
			// to the send.
			identify = groupInfo.getIdentify();

			// Items without a file path are skipped entirely: no row is inserted and no upload is
			// queued.
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				String name = file.getName();
				String ext = FileUtil.getFilePostfix(filePath);
				long fileSize = file.length();
				type = Type.getRichMediaType(ext, false);

				// This dash-free random UUID keys the row; progress updates and failure reports
				// find the message by it.
				String messageUUID = UUID.randomUUID().toString()
						.replace("-", "");
				Message msg = new Message();
				msg.setId(id);
				msg.setExtThumbHeight(thumbHeight);
				msg.setExtThumbWidth(thumbWidth);
				msg.setDate(TimeManager.currentTimeMillis());
				msg.setAddress(grpChatId);
				msg.setIdentify(identify);
				msg.setMMsgUUid(messageUUID);
				msg.setType(type);
				msg.setExtFilePath(filePath);
				msg.setExtFileName(name);
				msg.setExtThumbPath(thumbPath);
				msg.setExtFileSize(fileSize);
				msg.setExtSizeDescript(String.valueOf(duration / 1000));
				msg.setStatus(1);
				msg.setPerson(subject);
				msg.setSendAddress(MainProxy.instance.getServiceInterface()
						.getLoginUserName());
				msg.setSeen(true);
				msg.setRead(true);

				String mimeType = MessageFileUtil
						.getMimeByFileName(filePath);

				// Each row is inserted before any upload starts, so the whole batch is stored
				// first and then uploaded in order.
				GroupChatUtils.insert(mContext, msg);

				mUploadBeans.add(new UploadBean(msg, mimeType, thumbWidth,
						thumbHeight));
			}
		}

		mSendIndex = 0;

		doUpload();
	}

	@Override
	public void OnUploadFinish(String originalUrl, String thumbnailUrl,
			String md5, long fileSize) {
		if (mCurrentUploadBean == null || mCurrentUploadBean.message == null) {
			return;
		}

		long duation = 0;
		// Turns the stored seconds back into milliseconds, e.g. "65" gives 65000; a null or
		// non-numeric description leaves 0.
		try {
			duation = Integer.valueOf(mCurrentUploadBean.message
					.getExtSizeDescript()) * 1000;
		} catch (Exception e) {
		}
		// Runs once per finished file; the code moves straight on to the next bean without waiting
		// for the send to complete.
		SendMsgManager.getInstance().sendGroupChatFileMsg(
				mCurrentUplaodFileType, originalUrl, thumbnailUrl,
				mCurrentUploadBean.mThumbWidth, mCurrentUploadBean.mThumbHeight,
				mCurrentUploadBean.message.getExtFileName(),
				mCurrentUploadBean.mimeType, md5,
				mCurrentUploadBean.message.getIdentify(),
				mCurrentUploadBean.message.mMsgUUid, duation + "", fileSize,
				null, null);

		// 处理下一个
		mSendIndex++;
		doUpload();
	}

	@Override
	public void OnUploadProgress(int total, int progress, String tid) {
		if (mCurrentUploadBean == null || mCurrentUploadBean.message == null) {
			return;
		}

		// 更新上传状态
		Message msg = new Message();
		msg.setMMsgUUid(mCurrentUploadBean.message.mMsgUUid);
		msg.setStatus(1);
		msg.setExtDownSize(progress);
		msg.setMTid(tid);
		GroupChatUtils.updateByUUid(RcsService.getService(), msg);

		Bundle bundle = new Bundle();
		// The broadcast carries the file path plus the received and total counts, so receivers can
		// match progress to a file by its path.
		bundle.putInt("action", 178);
		bundle.putString("FILE_TRANSFER_FILE_PATH",
				mCurrentUploadBean.message.getExtFilePath());
		bundle.putInt("FILE_RECV_SIZE", progress);
		bundle.putInt("FILE_TOTAL_SIZE", total);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction("com.welravio.rcs.action.business");
		RcsService.getService().sendBroadcast(intent);
	}

	@Override
	public void OnUploadFailed(String result) {
		// A failure with no current bean does nothing and does not advance the chain.
		if (mCurrentUploadBean != null) {
			int cb_id = 0;
			ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(
					mCurrentUploadBean.message.mMsgUUid,
					result + ",filepath = "
							+ mCurrentUploadBean.message.getExtFilePath(),
					cb_id);

			// 处理下一个
			mSendIndex++;
			doUpload();
		}
	}

	private void doUpload() {
		// Returns once mSendIndex passes the last bean, which ends the chain; nothing else marks
		// the batch as done.
		if (mUploadBeans == null || mUploadBeans.size() <= mSendIndex) {
			return;
		}

		mCurrentUploadBean = mUploadBeans.get(mSendIndex);

		if (mCurrentUploadBean == null) {
			return;
		}

		// Only these three image types and mp4 take the thumbnail-aware upload; every other type,
		// other image formats included, goes as a plain file with type 4.
		boolean isImage = "image/jpeg"
				.equals(mCurrentUploadBean.mimeType)
				|| "image/gif"
						.equals(mCurrentUploadBean.mimeType)
				|| "image/png"
						.equals(mCurrentUploadBean.mimeType);
		boolean isVideo = "video/mp4"
				.equals(mCurrentUploadBean.mimeType);

		if (isImage) {
			mCurrentUplaodFileType = 1;
			UFR runnable = new UFR(
					mCurrentUploadBean.message.getExtFilePath(),
					mCurrentUploadBean.message.getExtThumbPath(), "image",
					null, this);
			// doUpload returns at once; the next step happens only in one of the upload callbacks.
			HandlerThreadFactory.runToThreadPool(runnable);
		} else if (isVideo) {
			mCurrentUplaodFileType = 2;
			UFR runnable = new UFR(
					mCurrentUploadBean.message.getExtFilePath(),
					mCurrentUploadBean.message.getExtThumbPath(), "video",
					null, this);
			HandlerThreadFactory.runToThreadPool(runnable);
		} else {
			mCurrentUplaodFileType = 4;
			// This constructor takes no thumbnail path; the transfer id argument is null in every
			// branch.
			UFR runnable = new UFR(
					mCurrentUploadBean.message.getExtFilePath(), "file", null,
					this);
			HandlerThreadFactory.runToThreadPool(runnable);
		}
	}

	/**
	 * Both send-result hooks are no-ops here; the chain advances on upload results alone.
	 */
	@Override
	public int OnSendFileSuccess() {
		return 0;
	}

	@Override
	public int OnSendFileFailed(int error) {
		return 0;
	}
}
