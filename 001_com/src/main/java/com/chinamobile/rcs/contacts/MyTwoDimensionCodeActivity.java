/*
 * Shows the signed-in user's QR code card: name, profile photo and a QR image that is either read
 * from a local cache or downloaded and saved first. onResume reads the business-card checkbox
 * state, disables the "more" button and calls setTwoDimensionCodeBitmap. That method decodes the
 * cached image on MainActivity.mExecutor, and when no cached file exists it calls getAuth for a
 * token. A valid token leads to execute2DCodeBitmap, which downloads, saves and displays the
 * image. The bsCheckboxState field picks between two cache paths for loading, downloading and
 * savePhoto, and the "more" popup leads to scanning, saving or editing.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.HttpGetSample;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyTwoDimensionCodeActivity extends ICloudActivity implements
		View.OnClickListener, IcloudActionBarPopNavi.OnPopNaviItemClickListener {
	// 上下文
	private Context mContext;
	// ActionBar
	private IcloudActionBar mActionBar;
	// more更多按钮
	private ArrayList<String> moreList = new ArrayList<String>();
	private static final int MESSAGE_EDIT = 111;
	private String loginNum;
	private ImageView headPortraitImageView;
	private MyProfileModel myProfileModel;

	private TextView nameText;
	private ImageView twoDimensionImageView;
	// 本机二维码图片进度条
	private ImageView waitimageView;

	private Animation animation;

	private static final String TAG = "MyTwoDimensionCodeActivity";

	/**
	 * Chooses the business-card image over the plain one; it is refreshed in every onResume and
	 * read by the background runnables, so it decides which cache path is checked, written and
	 * saved.
	 */
	private boolean bsCheckboxState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.asp_mytwodimensioncode_activity);
		// Animation type comes from the launching intent, or -1 when the extra is absent;
		// createIntent sets the left-right type.
		mAnimationType = getIntent().getIntExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				-1);
		initActionBar();
		// initView must run before initVar, because initVar writes into nameText and
		// headPortraitImageView, which initView looks up.
		initView();
		initVar();
		setHasOptionsMenu(false);
	}

	private void initView() {
		nameText = (TextView) findViewById(R.id.twodimension_name_text);
		headPortraitImageView = (ImageView) findViewById(R.id.twodimensioncode_myprofile_icon);
		twoDimensionImageView = (ImageView) findViewById(R.id.my_twodimensionCode);
		waitimageView = (ImageView) findViewById(R.id.img_wait);
		animation = AnimationUtils
				.loadAnimation(this, R.anim.asp_rotate_left);
		LinearInterpolator lir = new LinearInterpolator();
		animation.setInterpolator(lir);//设置动画为匀速旋转
	}

	private void initVar() {
		myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
		if (myProfileModel != null) {
			// The name gets a space between its parts only when both family and given names pass
			// ContactUtils.isAllCharacter, e.g. "Smith" and "John" give "Smith John"; otherwise
			// the two parts are joined directly.
			if (ContactUtils.isAllCharacter(myProfileModel.getFamilyName())
					&& ContactUtils
							.isAllCharacter(myProfileModel.getGivenName())) {
				nameText.setText(myProfileModel.getFamilyName() + " "
						+ myProfileModel.getGivenName());
			} else {
				nameText.setText(myProfileModel.getFamilyName()
						+ myProfileModel.getGivenName());
			}
		}
		loginNum = AccountManager2.getInstance().getLoginNum(mContext);
		LogF.d(TAG, "initVar() loginNum=" + loginNum);
		headPortraitImageView.setTag(null);
		GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(mContext,
				headPortraitImageView, loginNum, 0l, true);
		// Posts message 1 after 5000 ms, and mHandler then calls the same profile-photo load a
		// second time.
		mHandler.sendEmptyMessageDelayed(1, 5000l);
	}

	/**
	 * Does nothing when an image already exists for the current state. Otherwise it starts the
	 * spinner, fetches a base64 string and writes it to the path chosen by bsCheckboxState. It
	 * then shows the image and enables "more", or finishes the activity when the fetch returns
	 * null or no file results. Callers set EditMyTwoDimensionCodeActivity.tdCodeToken before
	 * calling it.
	 */
	private void execute2DCodeBitmap() {
		MainActivity.mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (!MyProfileUtils.isTwodimensionCodeExist(mContext, bsCheckboxState)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							waitimageView.startAnimation(animation);
						}
					});

					String strTwoCode = HttpGetSample
							.getTwoDimensionCode(MyTwoDimensionCodeActivity.this);
					if (strTwoCode != null) {
						if (bsCheckboxState){
							HttpGetSample.base64code2img(mContext,
									strTwoCode,
									GlidePhotoLoader.getTwoCodeBussinessInfoPath(),
									bsCheckboxState);
						} else {
							HttpGetSample.base64code2img(mContext,
									strTwoCode,
									GlidePhotoLoader.getTwoDimensionPath(),
									bsCheckboxState);
						}
						// Checks again after writing, so that a decode that produced no file
						// closes the screen instead of leaving the spinner running.
						if (MyProfileUtils
								.isTwodimensionCodeExist(mContext, bsCheckboxState)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									waitimageView.clearAnimation();
									waitimageView.setVisibility(View.GONE);
									mActionBar.getDisplayAsUpTitleIBMore()
											.setEnabled(true);
									twoDimensionImageView
											.setImageBitmap(MyProfileUtils
													.getLocal2dCodeNoQuery(
															MyTwoDimensionCodeActivity.this,
															bsCheckboxState));
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							});
						}

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * 开线程获取本地二维码图片
	 */
	private void setTwoDimensionCodeBitmap() {
		// When the login number equals MyProfileDetailActivity.testPhone, the token request is
		// skipped and a fixed token is stored before going straight to the download.
		if (MyProfileDetailActivity.testPhone.equals(loginNum)) {
			EditMyTwoDimensionCodeActivity.tdCodeToken = "XXXXXXXXXX";
			execute2DCodeBitmap();
		} else {
			// Decodes the cache off the UI thread; when the bitmap is null nothing changes here,
			// and the wait view stays visible until a download completes.
			MainActivity.mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bm = MyProfileUtils
							.getLocal2dCodeNoQuery(MyTwoDimensionCodeActivity.this, bsCheckboxState);
					if (bm != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								waitimageView.clearAnimation();
								waitimageView.setVisibility(View.GONE);
								twoDimensionImageView.setImageBitmap(bm);
								mActionBar.getDisplayAsUpTitleIBMore()
										.setEnabled(true);
							}
						});
					}
				}
			});
			// This existence check runs on the calling thread while the runnable above is still
			// decoding; when no file exists, getAuth obtains a token so that execute2DCodeBitmap
			// can download the image.
			if (!MyProfileUtils
					.isTwodimensionCodeExist(mContext, bsCheckboxState)) {
				getAuth();
			}

		}
	}

	/**
	 * Asks SimInfoManager for a token; the one-argument success callback drives the download, and
	 * failure or an empty token ends with a toast or with finish().
	 */
	private void getAuth() {
		SimInfoManager sim = SimInfoManager.getInstance(MyTwoDimensionCodeActivity.this);
		sim.requestToken(new SimInfoManager.TokenCallback() {

			@Override
			public void onSuccess(String arg0, String arg1) {
				LogUtils.d("AuthWrapper", "getRcsAuth onSuccess arg0:" + arg0
						+ ";arg1" + arg1);
			}

			@Override
			public void onSuccess(final String tdCodeToken) {
				LogUtils.d("AuthWrapper", "getRcsAuth onSuccess arg0:"
						+ tdCodeToken);

				// Null or empty tokens show "获取Token失败" and close the screen on the UI thread.
				if (tdCodeToken != null && tdCodeToken.length() > 0) {
					EditMyTwoDimensionCodeActivity.tdCodeToken = tdCodeToken;
					execute2DCodeBitmap();
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BaseToast.makeText(MyTwoDimensionCodeActivity.this,
									"获取Token失败", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					});
				}

			}

			@Override
			public void onFail(final int errorCode) {
				LogUtils.d("AuthWrapper", "getRcsAuth onFail arg0:" + errorCode);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// These two error codes show a network toast and keep the activity open;
						// every other code closes it.
						if (errorCode == 102101 || errorCode == 102102) {
							BaseToast.makeText(MyTwoDimensionCodeActivity.this,
									"网络连接异常!", Toast.LENGTH_SHORT)
									.show();
						} else {
							finish();
						}

					}
				});
			}
		});
	}

	/**
	 * Only what == 1 is handled, and it reloads the profile photo that initVar schedules.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(
						mContext, headPortraitImageView, loginNum, 0l, true);
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so a change made while the activity was paused picks the
		// matching image.
		bsCheckboxState = MyProfileSP.getBussinessCheckboxState(mContext);
		// Stays disabled until an image is shown; both display paths enable it again.
		mActionBar.getDisplayAsUpTitleIBMore().setEnabled(false);
		setTwoDimensionCodeBitmap();
	}

	private void initActionBar() {
		mActionBar = getIcloudActionBar();
		mActionBar.setNavigationMode(3);
		// 设置返回title
		mActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 设置标题title
		mActionBar.setDisplayAsUpTitle("我的二维码");
		moreList.clear();
		// Clearing first keeps the list equal to the resource array even though initActionBar
		// could add it twice.
		moreList.addAll(Arrays.asList(getResources().getStringArray(
				R.array.ia_mytwodimensioncode_more)));
		mActionBar.setDisplayAsUpTitleIBMore(
				R.drawable.asp_selector_contact_more, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup is rebuilt on each tap, and its item positions map to the
						// cases in OnPopNaviClick.
						IcloudActionBarPopAdapter actionBarPopAdapter = new IcloudActionBarPopAdapter(
								mContext, moreList);
						actionBarPopAdapter.setShowIcon(true);
						actionBarPopAdapter.setMyTwoDimensionCodeIcon(true);
						IcloudActionBarPopNavi mMorePopupWindow = new IcloudActionBarPopNavi(
								mContext);
						mMorePopupWindow.setShowIcon(true);
						mMorePopupWindow.setMyTwoDimensionCodeIcon(true);
						mMorePopupWindow
								.setAnimationStyle(R.style.asp_popupAnimation);
						mMorePopupWindow.changeDataSource(moreList);
						mMorePopupWindow.setOnPopNaviItemClickListener(MyTwoDimensionCodeActivity.this);
						// Dims the window to 0.4 alpha while the popup is open; the dismiss
						// listener restores 1.0.
						backgroundAlpha(0.4f);//更改背景色
						// popupWindow消失时恢复背景色
						mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								backgroundAlpha(1.0f);
								resetBackgroundAlpha();
							}
						});
						if (mMorePopupWindow != null
								&& !mMorePopupWindow.isShowing()) {
							// The x offset is -popupWidth + anchorWidth/2 + 14dp, and the y offset
							// is 7dp. For example, a 300 px popup and a 100 px anchor at density 2
							// give -300 + 50 + 28 = -222 px, with y = 14 px.
							mMorePopupWindow.showAsDropDown(
									v,
									-mMorePopupWindow.getWidth() + (v.getWidth()/2)
											+ ApplicationUtils.dip2px(
													mContext, 14), ApplicationUtils
											.dip2px(mContext, 7));
						}
					}
				});
	}

	/**
	 * 跳转二维码名片详情页
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, MyTwoDimensionCodeActivity.class);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_LEFT_RIGHT);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void OnPopNaviClick(int position) {
		switch (position) {
		case 0:
			// 扫一扫
			YoushuUtil.onEventVersionNew(mContext, "set", "000068");
			if (PermissionChecker.hasPermission(mContext, Manifest.permission.CAMERA)) {
				Intent intent = new Intent(mContext, CaptureActivity.class);
				startActivity(intent);
			} else {
				PermissionRequest permissionRequest = new PermissionRequest(
						new String[]{Manifest.permission.CAMERA},
						new String[]{getString(R.string.permission_camera)},
						1025,
						new PermissionCallback2() {
							@Override
							public void onPermissionGranted() {
							}

							@Override
							public void onPermissionGrantedByUser() {
								Intent intent = new Intent(mContext, CaptureActivity.class);
								startActivity(intent);
							}
						});
				PermissionManager.getInstance().addRequest(permissionRequest);
			}
			break;
		case 1:
			// 保存图片
			YoushuUtil.onEventVersionNew(mContext, "set", "000070");
			savePhoto();
			break;
		case 2:
			// 编辑名片
			YoushuUtil.onEventVersionNew(mContext, "set", "000071");
			startActivity(EditMyTwoDimensionCodeActivity.createIntent(mContext));
			break;
		}
	}

	/**
	 * No copy is made: the cached file for the current state is broadcast to the media scanner in
	 * place, and a failure toast shows when it does not exist.
	 */
	private void savePhoto() {
		File f = null;
		if (bsCheckboxState) {
			f = new File(MyProfileUtils.get2DCodeCacheBsInfoPath(mContext));
		} else {
			f = new File(MyProfileUtils.get2DCodeCachePath(mContext));
		}
		if (f != null && f.exists()) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(f);
			intent.setData(uri);
			sendBroadcast(intent);
			BaseToast.makeText(mContext, "已保存", Toast.LENGTH_SHORT).show();
		} else {
			BaseToast.makeText(mContext, "保存失败", 1000).show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation applies to every finish() call here, including those on error paths.
		overridePendingTransition(R.anim.asp_activity_finish_in,
				R.anim.asp_activity_finish_out);
	}
}
