/*
 * Sends the signed-in user's broadcasts and shares to the server and keeps the local copy of each
 * broadcast in step. send stamps a new broadcast and stores it locally. sendBroadcast then uploads
 * every attachment that has no remote URIs yet, each through an AsyncUploadAttachHttpHandler. That
 * handler writes the returned URIs into the shared Attachment and the shared create entity. When a
 * category's attachments are all remote, createBroadcast posts the entity, and
 * AsyncCreateHttpResponseHandler swaps the local record for the server's broadcast or marks it
 * failed. Records are found by the broadid set in send; state is set to 1 when a send starts and
 * to 2 by either failure handler.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.BroadcastAttachJsonEntity;
import com.obvalin.circles.model.ShareJsonEntity;
import com.obvalin.circles.response.AttachmentResponse;
import com.obvalin.circles.response.BroadcastResponse;
import com.obvalin.circles.response.GenericResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.GsonUtil;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.log.LogF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

public class SendBroadcastManager extends BroadcastManager {
	private String TAG = SendBroadcastManager.class.getSimpleName();
	/**
	 * Created lazily in getSendManager under the class lock, so every caller shares one instance
	 * and its isExit flag.
	 */
	private static SendBroadcastManager INSTANCE;
	/**
	 * Checked only in createBroadcast. After onDestory, uploads still run, but the final create
	 * request is dropped.
	 */
	private boolean isExit = false;
	
	/**
	 * Both names are used as asset names and as file names in the external cache directory by
	 * getRedPacketPreviewPath.
	 */
	public static final String REDPACKET_PREVIEW_NAME = "red_packet_preview.png";
	public static final String BEG_PREVIEW_NAME = "beg_red_packet_preview.png";
	
	private SendBroadcastManager() {
	}
	
	@Override
	public void init() {
		super.init();
		// Clears the flag so that create requests resume after an earlier onDestory.
		isExit = false;
	}

	static final SendBroadcastManager getSendManager() {
		synchronized (SendBroadcastManager.class) {
			if (INSTANCE == null)
				INSTANCE = new SendBroadcastManager();
			return INSTANCE;
		}
	}

	/**
	 * 分享一条广播.
	 * @param jsonEntity
	 */
	public void share(ShareJsonEntity jsonEntity) {
		// The key is the user id followed by a random UUID with no separator. For example, user 42
		// gives "42" plus a 36-character UUID.
		jsonEntity.msgkey = String.format("%s%s", Account.getUserId(),
				UUID.randomUUID());
		// The listed fields are left out of the JSON body that is posted.
		String json = GsonUtil.convertObj2Json(jsonEntity,
				new String[] { "_id", "broadid", "localAttachmentUri",
						"localType", "localThumbUri","imageoOriginalUri" });
		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			String url = "http://203.0.113.1:80/circles/broadcast/share";
			// The response arrives asynchronously. Toasts and the notifyAdd listener call are
			// posted through mHandler rather than run inside the callback.
			httpClient.postJson(mContext, url, entity,
					"application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							final BroadcastResponse resp = Util4Broadcast
									.getGsonInstance().fromJson(content, BroadcastResponse.class);
							// resp.data is prepared by initBroadcast before listeners receive it
							// in notifyAdd.
							Util4Broadcast.initBroadcast(resp.data, mContext);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mCircleContext.notifyAdd(Broadcast.class,
											resp.data);
									Toast.makeText(mContext, R.string.share_success,
											Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, R.string.share_fail,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
						
					}, null);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			// Only a charset failure is caught here; in that case no request is sent and no toast
			// is shown.
			e.printStackTrace();
		}
	}

	/**
	 * 发送一条广播信息
	 * 
	 * @param broadcast
	 */
	public void send(Broadcast broadcast) {
		broadcast.msgkey = String.format("%s%s", Account.getUserId(), UUID.randomUUID());
		// The current time serves as a temporary broadid. The callbacks later use it to find and
		// replace this record (see AsyncCreateHttpResponseHandler.onSuccess).
		broadcast.broadid = System.currentTimeMillis();
		broadcast.state  = 1;
		broadcast.time = System.currentTimeMillis();
		broadcast.userid = Account.getUserId();
		broadcast.isown = 1;
		broadcast.username = Account.getUsername();
		
		//对发图片重新调整width和height
		if (broadcast.images != null && broadcast.images.size() == 1) {
			BitmapUtils.dealSendImageWH(broadcast.images);
		}
		
		// The record is stored before any request starts, so every later updateBroadcast call has
		// a row to match by broadid.
		addOneBroadcast(broadcast);
		sendBroadcast(broadcast);
	}
	
	
	/**
	 * 重新发送一条广播
	 * 
	 * @param b
	 */
	public void resend(Broadcast b) {
		// State is reset to 1 and saved before deciding how to retry.
		b.state = 1;
		updateBroadcast(b.broadid, b);

		int attachmentType = 0;
		Boolean isSendBroadcast = false;
		// Lists are checked in the order images, voices, videos, and the first non-empty one
		// decides. If any attachment lacks a remote URI, the full upload path is rerun. Otherwise
		// the stored remote URIs are reused and only the create request is sent.
		if (b.images != null && !b.images.isEmpty()) {
			attachmentType = 1;
			for (int i = 0; i < b.images.size(); ++i) {
				if (TextUtils.isEmpty(b.images.get(i).datauri)
						|| TextUtils.isEmpty(b.images.get(i).thumburi_m)
						|| TextUtils.isEmpty(b.images.get(i).thumburi_s)) {
					isSendBroadcast = true;
					attachmentType = 1;
					break;
				}
			}
		} else if (b.voices != null && !b.voices.isEmpty()) {
			attachmentType = 3;
			if (TextUtils.isEmpty(b.voices.get(0).datauri)
					|| TextUtils.isEmpty(b.voices.get(0).thumburi_m)
					|| TextUtils.isEmpty(b.voices.get(0).thumburi_s)) {
				isSendBroadcast = true;
			} 
		} else if (b.videos != null && !b.videos.isEmpty()) {
			attachmentType = 2;
			if (TextUtils.isEmpty(b.videos.get(0).datauri)
					|| TextUtils.isEmpty(b.videos.get(0).thumburi_m)
					|| TextUtils.isEmpty(b.videos.get(0).thumburi_s)) {
				isSendBroadcast = true;
			}
		}
		
		if(isSendBroadcast) {
			sendBroadcast(b);
		} else {
			// Token, version, clienttype and friendgroups are not set here. createBroadcast
			// excludes them from the JSON either way, so the body matches the one sendBroadcast
			// builds.
			BroadcastAttachJsonEntity entity = new BroadcastAttachJsonEntity();
			entity.msgkey = b.msgkey;
			entity.type = b.broadtype;
			entity.broadcasttype = 0;
			entity.mid = b.markerid;
			entity.markername = b.markername;
			entity.range = b.bdrange;
			entity.content = b.content;
			if (b.broadtype == 6) {
				entity.paperCount = b.packetnum;
				entity.totalFlux = b.flownum;
				entity.mode = b.assigntype;
			}
			if (b.friendgroups != null) {
				for (long circleid : b.friendgroups) {
					entity.circles.add(circleid);
				}
			}
			entity.createcircle = !b.createcircle ? 0 : 1;
			if (b.circlemems != null) {
				for (long circleid : b.circlemems) {
					entity.circlemems.add(circleid);
				}
			}
			// With no attachments, attachmentType stays 0 and attlist is left unset.
			switch(attachmentType) {
			case 1:
				entity.attlist = b.images.toArray(new Attachment[b.images
						.size()]);
				break;
			case 3:
				entity.attlist = b.voices.toArray(new Attachment[b.voices
						.size()]);
				break;
			case 2:
				entity.attlist = b.videos.toArray(new Attachment[b.videos
						.size()]);
				break;
			default:
				break;
			}
			// A null attachment list makes the success handler skip copying local URIs back onto
			// the server's broadcast.
			createBroadcast(entity, new AsyncCreateHttpResponseHandler(b, null));
		}
	}

	/**
	 * 创建一条广播
	 * 
	 * @param jsonEntity
	 */
	private void createBroadcast(BroadcastAttachJsonEntity jsonEntity,
			AsyncHttpResponseHandler handler) {
		// The handler is never called on this early return, so the broadcast keeps state 1.
		if (isExit)
			return;
		try {
			String url = "http://203.0.113.1:80/circles/broadcast/create?";
			String[] excludeFields;
			// Type 6 goes to its own endpoint and keeps paperCount, totalFlux, mode and size.
			// Other types drop those packet fields but keep size.
			if(jsonEntity.type == 6){
				url = "http://203.0.113.1:80/circles/redpaper";
				excludeFields = new String[] { "token", "version", "friendgroups",
					"friendgroup", "broadcasttype", "categroy", "num", "key",
					"clienttype", "localThumbUri", "localAttachmentUri",
					"broadid", "size", "localType" ,"_id" };
			}else{
				excludeFields = new String[] { "token", "version", "friendgroups",
					"friendgroup", "broadcasttype", "categroy", "num", "key",
					"clienttype", "localThumbUri", "localAttachmentUri",
					"broadid", "localType", "_id", "paperCount", "totalFlux", "mode"};
			}
			String json = GsonUtil.convertObj2Json(jsonEntity, excludeFields);
			Log.i(TAG, "-->> createBroadcast json=" + json);
			StringEntity entity = new StringEntity(json, "UTF-8");
			httpClient.postJson(mContext, url, entity, "application/json",
					handler, null);
		} catch (Exception e) {
			Log.e(TAG, "-->> createBroadcast failed. e.message=" + e.getMessage());
			handler.onFailure(new Exception(), "createBroadcast failed.");
		}
	}

	/**
	 * 上传附件到服务器
	 * 
	 * @param prefixName
	 *            前缀名
	 * @param fileUri
	 *            文件URI
	 * @param handler
	 *            http interface response
	 */
	private void uploadBroadcastAttachment(String prefixName, String fileUri,
			AsyncHttpResponseHandler handler) {
		// prefixName becomes the multipart part name; sendBroadcast passes "1", "2", "3" or "4".
		Log.i(TAG, String.format("-->> uploadBroadcastAttachment attachName=%s, attachUri=%s", prefixName, fileUri));
		RequestParams params = new RequestParams();
		try {
			File file = new File(fileUri);
			// For a missing file, handler.onFailure runs at once on the calling thread, so the
			// broadcast is marked failed before this method returns.
			if (file.exists()) {
				params.put(prefixName, new FileInputStream(file),
						file.getName(), "multipart/form-data");
				// The current time is appended as the query string, so each upload URL differs.
				String url = "http://203.0.113.1:80/circles/attachement/upload?"
						+ System.currentTimeMillis();
				httpClient.post(url, params, "multipart/form-data", handler,
						null);
			} else {
				Log.e(TAG, "-->> uploadBroadcastAttachment file not found file.uri="+fileUri);
				handler.onFailure(new FileNotFoundException(), "uploadBroadcastAttachment file not found file");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, "-->> uploadBroadcastAttachment file not found file.uri="+fileUri);
			handler.onFailure(new FileNotFoundException(), "uploadBroadcastAttachment file not found file");
		}
	}

	/**
	 * Builds the create entity, then either starts uploads that finish by calling createBroadcast,
	 * or calls createBroadcast directly when there are no attachments.
	 */
	private void sendBroadcast(Broadcast b) {
		
		BroadcastAttachJsonEntity createEntity = new BroadcastAttachJsonEntity();
		// Token, version, clienttype, friendgroups and categroy are excluded from the posted JSON.
		// categroy is still read by AsyncUploadAttachHttpHandler to choose how to merge responses
		// and when to create.
		createEntity.token = Account.getToken();
		createEntity.msgkey = b.msgkey;
		createEntity.type = b.broadtype;
		createEntity.broadcasttype = 0;
		createEntity.mid = b.markerid;
		createEntity.markername = b.markername;
		createEntity.range = b.bdrange;
		createEntity.content = b.content;
		createEntity.friendgroups = b.friendgroups;
		createEntity.version = Constant.VERSION_NAME;
		createEntity.clienttype = 16;
		if (b.friendgroups != null) {
			for (long circleid : b.friendgroups) {
				createEntity.circles.add(circleid);
			}
		}
		createEntity.createcircle = !b.createcircle ? 0 : 1;

		if (b.circlemems != null) {
			for (long circleid : b.circlemems) {
				createEntity.circlemems.add(circleid);
			}
		}
		if(b.broadtype == 6){
			createEntity.paperCount = b.packetnum;
			createEntity.totalFlux = b.flownum;
			createEntity.mode = b.assigntype;
		}
		// Images are uploaded only for broadtype below 6. A type 6 or 7 broadcast with images but
		// no voices or videos falls through to the final else and is created without attachments.
		if (b.broadtype < 6 && b.images != null && !b.images.isEmpty()) {
			createEntity.categroy = 1;
			for (int i = 0; i < b.images.size(); ++i) {
				if (TextUtils.isEmpty(b.images.get(i).datauri)
						|| TextUtils.isEmpty(b.images.get(i).thumburi_m)
						|| TextUtils.isEmpty(b.images.get(i).thumburi_s)) {
					// 如果没有为远程uri,就上传到服务器
					if(b.images.get(i).type == 1){
						uploadBroadcastAttachment("1", b.images.get(i).localAttachmentUri,
								new AsyncUploadAttachHttpHandler(b, createEntity, b.images, b.images.get(i)));
					}else{
						uploadBroadcastAttachment("4", b.images.get(i).localAttachmentUri,
								new AsyncUploadAttachHttpHandler(b, createEntity, b.images, b.images.get(i)));
					}
				}
			}
		}else if (b.voices != null && !b.voices.isEmpty()) {
			if (TextUtils.isEmpty(b.voices.get(0).datauri)
					|| TextUtils.isEmpty(b.voices.get(0).thumburi_m)
					|| TextUtils.isEmpty(b.voices.get(0).thumburi_s)) {
				// Each upload gets its own handler over the same Attachment, and each constructor
				// clears its remote URIs. The thumbnail goes up as part "1" only when a local
				// thumbnail exists, then the audio as part "3".
				createEntity.categroy = 3;
				// 如果有图片，也上传图片
				if (!TextUtils.isEmpty(b.voices.get(0).localThumbUri)) {
					uploadBroadcastAttachment(
							"1",
							b.voices.get(0).localThumbUri,
							new AsyncUploadAttachHttpHandler(b,createEntity, 
									b.voices, b.voices.get(0)));
				} 
				
				uploadBroadcastAttachment("3",
						b.voices.get(0).localAttachmentUri,
						new AsyncUploadAttachHttpHandler(b, createEntity, b.voices, b.voices.get(0)));
			}
		} else if (b.videos != null && !b.videos.isEmpty()) {
			if (TextUtils.isEmpty(b.videos.get(0).datauri)
					|| TextUtils.isEmpty(b.videos.get(0).thumburi_m)
					|| TextUtils.isEmpty(b.videos.get(0).thumburi_s)) {
				createEntity.categroy = 2;
						
				// A single handler serves both video uploads. Both responses merge into the same
				// Attachment, and create fires once datauri and both thumbnails are filled.
				AsyncUploadAttachHttpHandler attachHandler = new AsyncUploadAttachHttpHandler(
						b, createEntity, b.videos, b.videos.get(0));
				// 服务器的预览图模式为 1,
				// 所以 name="1" 为预览图,name="2"为视频文件
				uploadBroadcastAttachment("1",
						b.videos.get(0).localThumbUri, attachHandler);
				uploadBroadcastAttachment("2",
						b.videos.get(0).localAttachmentUri, attachHandler);
			}
		}else {
			// Reached when there are no media attachments, or when a type 6 or above broadcast has
			// only images. Nothing is uploaded first.
			createBroadcast(createEntity, new AsyncCreateHttpResponseHandler(b, null));
		}
	}

	/**
	 * Types 6 and 7 are kept; any other broadtype is replaced by the attachment type. For example,
	 * broadtype 7 with images stays 7, and broadtype 0 with a video becomes 2.
	 */
	private void setBroadcastType(Broadcast broadcast, BroadcastAttachJsonEntity jsonEntity, int type) {
		if(broadcast.broadtype == 6){
			jsonEntity.type = 6;
		}else if(broadcast.broadtype == 7){
			jsonEntity.type = 7;
		}else{
			jsonEntity.type = type;
		}
	}

	/**
	 * Handles the create response: it copies local file URIs onto the server's broadcast and
	 * replaces the local record, or marks it failed.
	 */
	private class AsyncCreateHttpResponseHandler extends AsyncHttpResponseHandler {

		private Broadcast broadcast;
		private List<Attachment> lstAttachments;

		public AsyncCreateHttpResponseHandler(Broadcast broadcast,
				List<Attachment> lstAttachments) {
			this.broadcast = broadcast;
			this.lstAttachments = lstAttachments;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			// An empty body changes nothing, so the broadcast stays in state 1.
			if (!TextUtils.isEmpty(content)) {
				Log.i(TAG, "-->> AsyncCreateHttpResponseHandler onSuccess content=" + content);
				BroadcastResponse resp = Util4Broadcast
						.getGsonInstance()
						.fromJson(content, BroadcastResponse.class);
				Broadcast b = modifyAttachment(resp.data).get(0);
				// Local URIs are copied by list position. Images are copied only when local and
				// server counts match, and video is copied from index 0 without a size check.
				if (lstAttachments != null && !lstAttachments.isEmpty()) {
					switch (broadcast.broadtype) {
					case 1:
					case 4:
						if (lstAttachments.size() == b.attachment.size()) {
							b.images = b.attachment;
							for (int i=0; i<b.images.size(); ++i) {
								b.images.get(i).localAttachmentUri = lstAttachments.get(i).localAttachmentUri;
								Log.i(TAG, String.format("--->> AsyncCreateHttpResponseHandler image.localAttachmentUri=%s", b.images.get(i).localAttachmentUri));
							}
						}
						break;
					case 3:
						if (b.attachment.size() > 0) {
							b.voices = b.attachment;
							// If the server returned as many voice attachments as there are
							// locally, both local URIs come from index 0. Otherwise only the audio
							// URI is taken, from index 1.
							if (b.voices.size() == lstAttachments.size()) {
								b.voices.get(0).localThumbUri = lstAttachments.get(0).localThumbUri;
								b.voices.get(0).localAttachmentUri = lstAttachments.get(0).localAttachmentUri;
								Log.i(TAG, String.format("--->> AsyncCreateHttpResponseHandler audio.localThumbUri=%s, audio.localAttachmentUri=%s", 
										b.voices.get(0).localThumbUri, b.voices.get(0).localAttachmentUri));
							} else {
								b.voices.get(0).localAttachmentUri = lstAttachments.get(1).localAttachmentUri;
								Log.i(TAG, String.format("--->> AsyncCreateHttpResponseHandler audio.localAttachmentUri=%s", 
										b.voices.get(0).localAttachmentUri));
							}
						}
						break;
					case 2:
						if (b.attachment.size() > 0) {
							b.videos = b.attachment;
							b.videos.get(0).localThumbUri = lstAttachments
									.get(0).localThumbUri;
							b.videos.get(0).localAttachmentUri = lstAttachments
									.get(0).localAttachmentUri;
							Log.i(TAG, String.format("--->> AsyncCreateHttpResponseHandler video.localThumbUri=%s, video.localAttachmentUri=%s", 
									b.videos.get(0).localThumbUri,b.videos.get(0).localAttachmentUri));
						}
						break;
					}
				}
				
				Log.i(TAG, "--->> old broadid="+broadcast.broadid);

				// 更新数据库
				Util4Broadcast.initOneBroadcastItem(b, mContext);
				// The record stored under the temporary broadid from send is replaced with the
				// server's broadcast b.
				updateBroadcast(broadcast.broadid, b);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			Log.i(TAG, "-->> AsyncCreateHttpResponseHandler onFailure error="+error);
			Log.i(TAG, "-->> AsyncCreateHttpResponseHandler onFailure content="+content);
			
			// An HTTP status is turned into a message by Constant.getStrByStatusCreateBroadcast.
			// Any other error shows network_bad.
			if (error instanceof HttpResponseException) {
				final int statusCode = ((HttpResponseException) error).getStatusCode();
				Log.i(TAG, "-->> AsyncCreateHttpResponseHandler onFailure status="+statusCode);
				final String message = Constant.getStrByStatusCreateBroadcast(mContext, statusCode);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			// The original local broadcast, not a server copy, is saved in state 2 so it can be
			// resent.
			broadcast.state = 2;
			updateBroadcast(broadcast.broadid, broadcast);
		}
		
	}

	/**
	 * Handles one upload response. It merges the returned URIs into the shared Attachment, saves
	 * progress, and calls createBroadcast once the category's completion rule is met.
	 */
	private class AsyncUploadAttachHttpHandler extends AsyncHttpResponseHandler {
		private Broadcast broadcast;
		private BroadcastAttachJsonEntity createEntity;
		private List<Attachment> lstAttach;
		private Attachment attachment;

		public AsyncUploadAttachHttpHandler(Broadcast broadcast,
				BroadcastAttachJsonEntity jsonEntity,
				List<Attachment> lstAttach, Attachment attachment) {
			this.broadcast = broadcast;
			this.createEntity = jsonEntity;
			this.lstAttach = lstAttach;
			this.attachment = attachment;
			//重置remoteuri
			this.attachment.datauri = "";
			this.attachment.thumburi_m = "";
			this.attachment.thumburi_s = "";
			
			LogF.d(TAG, "AsyncUploadAttachHttpHandler--------------------= "+this.attachment.toString());
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			Log.i(TAG, String.format("-->> AsyncUploadAttachHttpHandler onSuccess content=%s", content));
			
			if (!TextUtils.isEmpty(content)) {
				GenericResponse<Attachment> response = new GenericResponse<Attachment>();
				JsonHandler<AttachmentResponse> handler = new JsonHandler<AttachmentResponse>(AttachmentResponse.class);
				response = handler.parseToBean(content);
				// Only status 200 with at least one returned attachment is used. Any other body
				// leaves the broadcast in state 1.
				if (response!= null && response.status == 200 && response.data != null && !response.data.isEmpty()) {
					Attachment att = response.data.get(0);
					// Only non-empty values are copied, so one upload of a shared attachment does
					// not wipe fields filled by the other. For a video, the thumbnail response
					// fills the thumbnails, and the file response, with att.type 2, fills datauri.
					if (!TextUtils.isEmpty(att.thumburi_m)) {
						attachment.thumburi_m = att.thumburi_m;
					}
					if (!TextUtils.isEmpty(att.thumburi_s)) {
						attachment.thumburi_s = att.thumburi_s;
					}
					switch (createEntity.categroy) {
					case 1:
					case 4: {
						if (!TextUtils.isEmpty(att.datauri)) {
							attachment.datauri = att.datauri;
						}
						break;
					}
					case 2:{
						if (!TextUtils.isEmpty(att.datauri) && att.type == 2) {
							attachment.datauri = att.datauri;
						}
						break;
					}
					case 3:{
						if (!TextUtils.isEmpty(att.datauri) && att.type == 3) {
							attachment.datauri = att.datauri;
						}
						break;
					}
					}
					
					// Width and height already known locally are kept; only zero values take the
					// server's numbers.
					if (attachment.height == 0) {
						attachment.height = att.height;
					}
					if (attachment.width == 0) {
						attachment.width = att.width;
					}
					
					//add for copy image file to imageloader cache dir
					attachment.size = att.size;
					attachment.status = 0;
					attachment.md5 = TextUtils.isEmpty(att.md5) ? "" : att.md5;
					// Only image-type responses (type 1 or 4) are copied into the image cache.
					if (att.type == 1 || att.type == 4) {
						copyImage4ImageLoader(attachment);
					}

					// The broadcast is saved after every upload, so partial progress survives even
					// if create never runs.
					updateBroadcast(broadcast.broadid, broadcast);

					switch (createEntity.categroy) {
					case 1: {
						// For images, the request is made by whichever response completes the last
						// image, that is, the first one to find every image with all three remote
						// URIs.
						boolean isUploadFinished = true;
						for (Attachment a : lstAttach) {
							if (TextUtils.isEmpty(a.datauri)
									|| TextUtils.isEmpty(a.thumburi_m)
									|| TextUtils.isEmpty(a.thumburi_s)) {
								isUploadFinished = false;
								break;
							}
						}
						// 上传完成再发送广播
						if (isUploadFinished) {
							createEntity.attlist = lstAttach.toArray(new Attachment[lstAttach.size()]);
							setBroadcastType(broadcast, createEntity, 1);
							createBroadcast(createEntity, new AsyncCreateHttpResponseHandler(broadcast, lstAttach));
						}
						break;
					}

					case 2: {
						// 视频
						if (!TextUtils.isEmpty(attachment.datauri)
								&& !TextUtils.isEmpty(attachment.thumburi_m)
								&& !TextUtils.isEmpty(attachment.thumburi_s)) {
							
							createEntity.attlist = new Attachment[] { attachment };
							setBroadcastType(broadcast, createEntity, 2);
							createBroadcast(createEntity, new AsyncCreateHttpResponseHandler(broadcast, lstAttach));
						}
						break;
					}
					case 3:{
						// A voice with a local thumbnail waits for datauri and both thumbnails. A
						// voice without one needs only datauri.
						if (!TextUtils.isEmpty(lstAttach.get(0).localThumbUri)) {
							//既有声音又有图片
							if (!TextUtils.isEmpty(attachment.datauri)
									&& !TextUtils.isEmpty(attachment.thumburi_m)
									&& !TextUtils.isEmpty(attachment.thumburi_s)) {
								
								Log.i(TAG, "--->> AsyncUploadAttachHttpHandler audio has picture.");
								createEntity.attlist = new Attachment[] { attachment };
								setBroadcastType(broadcast, createEntity, 3);
								createBroadcast(createEntity, new AsyncCreateHttpResponseHandler(broadcast, lstAttach));
							}
							
						}else {
							//只有声音没有图片
							if (!TextUtils.isEmpty(attachment.datauri)) {
								Log.i(TAG, "--->> AsyncUploadAttachHttpHandler audio no picture.");
								createEntity.attlist = new Attachment[] { attachment };
								setBroadcastType(broadcast, createEntity, 3);
								createBroadcast(createEntity, new AsyncCreateHttpResponseHandler(broadcast, lstAttach));
							}
						}
						
						break;
					}

					default:
						break;
					}
				}
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			Log.i(TAG, "-->> AsyncUploadAttachHttpHandler onFailure error="+error);
			Log.i(TAG, "-->> AsyncUploadAttachHttpHandler onFailure content="+content);
			
			if (error instanceof HttpResponseException) {
				final int statusCode = ((HttpResponseException) error).getStatusCode();
				final String message = Constant.getStrByStatusCodeUploadAttach(mContext, statusCode);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			// Both the attachment and the broadcast are marked 2. Other uploads of the same
			// broadcast still run and may still reach createBroadcast.
			attachment.status = 2;
			broadcast.state = 2;
			updateBroadcast(broadcast.broadid, broadcast);
		}
	}
	
	/**
	 * Copies the local file into the image cache under the hash of the remote thumbnail URL, so
	 * the cache already holds the file for that URL. For voice and video (type 3 or 2) the local
	 * thumbnail is copied instead of the media file.
	 */
	public void copyImage4ImageLoader(Attachment a) {
		//如果当前url是本地则copy到ImageLoader的Cache目录中,避免上传图片上传中重新加载网络图片
		String fileUri = a.localAttachmentUri;
		if (a.type == 3 || a.type == 2) {
			fileUri = a.localThumbUri;
		}
		
		String imageUri = "http://203.0.113.2:8888//"+a.thumburi_m;
		// hashCode can be negative, which gives a file name such as "-123". An existing file is
		// never overwritten.
		File discF = new File(ImageCache.getExternalCacheDir(mContext), String.valueOf(imageUri.hashCode()));
		if (!discF.exists()) {
			try {
				FileUtils.copyFile(fileUri, discF.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				LogF.d(TAG, "copy file failed");
			}
		}
		// Extra diagnostics, written only when LogF.DEBUG is set.
		if (LogF.DEBUG) {
			LogF.d("hdhd", "-----------------------------1----------------------------------------------");
			LogF.d("hdhd", "localAttachmentUri = "+fileUri);
			LogF.d("hdhd", "discName = "+imageUri);
			LogF.d("hdhd", "thumburi_m hashCode = "+String.valueOf(imageUri.hashCode()));
			LogF.d("hdhd", "getExternalCacheDir = "+ImageCache.getExternalCacheDir(mContext));
			LogF.d("hdhd", "discF = "+discF.getAbsolutePath());
			LogF.d("hdhd", "-----------------------------2----------------------------------------------");
		}
	}
	
	/**
	 * These persistence hooks do nothing here: deletes, updates, adds and caching are no-ops, and
	 * both getters return null.
	 */
	@Override
	protected void deleteBroadcastByBid(long broadid) {
	}

	@Override
	protected void updateBroadcastByBid(long broadid, Broadcast newb) {
	}

	@Override
	protected List<Broadcast> loadUsersBroadcastByUserId(long userId) {
		return null;
	}

	@Override
	protected Broadcast getBroadcastByBid(long broadid) {
		return null;
	}

	@Override
	protected void addBroadcast(Broadcast broadcast) {
		
	}

	@Override
	protected void cacheBroadcast(List<Broadcast> lstBroadcast, boolean isWipeData) {
		
	}

	@Override
	public void onDestory() {
		// Sets only the flag that createBroadcast checks; init clears it again.
		isExit = true;
	}
	
	/**
	 * Uses the same priority as resend: images, then voices, then videos. It returns 1 even when
	 * the broadcast has no attachments at all.
	 */
	protected int getAttachmentType(Broadcast broadcast) {
		int type = 1;
		if (broadcast.images != null && !broadcast.images.isEmpty()) {
			type = 1;
		} else if (broadcast.voices != null && !broadcast.voices.isEmpty()) {
			type = 3;
		} else if (broadcast.videos != null && !broadcast.videos.isEmpty()) {
			type = 2;
		}
		return type;
	}
	
	/**
	 * Returns the cached copy if it exists. Otherwise it copies the asset of the same name into
	 * the cache and returns "" if opening or copying fails.
	 */
	public String getRedPacketPreviewPath(Context context, String imageName) {
		String redImgPath = "";
		File file = new File(Account.getExternalCacheDir(context), imageName);
		if (file.exists()) {
			redImgPath = file.getAbsolutePath();
		} else {
			boolean ret = false;
			try {
				InputStream inputStream = context.getAssets().open(imageName);
				ret = FileUtils.copyFile(inputStream, file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (ret) {
				redImgPath = file.getAbsolutePath();
			}
		}
		return redImgPath;
	}
	
	/**
	 * Builds an image attachment with a fixed 420x450 size, whose local thumbnail and file both
	 * point to the cached preview. The path may be "". No remote URIs are set, so sendBroadcast
	 * would treat the image as pending upload.
	 */
	public Attachment makeLocalRedPacketImage(String imageName) {
		Attachment image = new Attachment();
		image.type = 1;
		image.width = 420;
		image.height = 450;
		image.localThumbUri = image.localAttachmentUri = getRedPacketPreviewPath(mContext, imageName);
		return image;
	}
}
