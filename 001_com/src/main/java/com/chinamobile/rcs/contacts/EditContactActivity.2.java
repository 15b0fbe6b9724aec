package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.rcs.contacts.glide.CircleTransform;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.RcsGlideUrl;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseToast;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.YoushuUtil;

/**
 * Screen for editing a contact's name, organisation, note, group and photo. Saving needs a name or
 * a phone number and the WRITE_CONTACTS permission.
 */
@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements OnClickListener, OnTouchListener,
                 CompoundButton.OnCheckedChangeListener,
                 AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
    private static final String AspEditText = null;
    private AspEditText mFamilyNameView, mOrgJob;
    private AspEditText mGiveNameView;
    private AspEditText mOrgCompany;
    private AspEditText mNoteView;

    private ScrollView mScrollView;

    private LinearLayout mTopLayout;
    private int mState;
    private IcloudActionBar mActionBar;
    private View mTitleBar;
    private View mHeaderLayoutView;
    private Button left_back_btn;
    private Button  btn_topbar_more;
    private LinearLayout mLayout;
    private ImageView mPhotoImageView;
    private RelativeLayout mGroupLayout;
    private TextView mGroupName;
    private ColorStateList csl, cslwhite;
    private String phoneNum;
    private Animation bganimation;
    private Button deleContact;
    private Context mContext;
    private RCSProgressDialog waittingDialog;
    private LinearLayout addMoreAttribute;
    /**
     * Together with mContactChanged, this decides whether the top-bar button saves or just leaves.
     */
    private boolean mPhotoChanged = false;
    /**
     * Stays 0 until a raw contact id is assigned, and 0 is passed to the avatar URL as it stands.
     */
    private int mRawContactId = 0;

    private boolean mContactChanged = false;
    private boolean isInstall;

    /**
     * Binds the editor views. Each text field reports a tracking event on ACTION_UP and then lets
     * the touch continue.
     */
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.edit_contact_content_layout);
        mGiveNameView = (AspEditText) findViewById(R.id.edit_contact_name);
        mGiveNameView.setEditTextType(113);
        mGiveNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // isInstall picks one of two event ids for the same tap; each field below
                        // has its own pair of ids.
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000011");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000011");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000128");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000128");
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the field still takes focus and
                // places the cursor after the event is reported.
                return false;
            }
        });
        mFamilyNameView = (AspEditText) findViewById(R.id.edit_famil_name);
        mFamilyNameView.setEditTextType(112);
        mFamilyNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000010");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000010");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000127");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000127");
                        }
                        break;
                }
                return false;
            }
        });
        mPhotoImageView = (ImageView) findViewById(R.id.edit_contact_header_icon);

        mPhotoImageView.setOnClickListener(this);
        mPhotoImageView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// ACTION_DOWN dims the photo with a multiply filter. UP and CANCEL both clear
					// it, so the photo does not stay dimmed when the gesture is cancelled.
					// Returning false lets the click listener set above still fire.
					mPhotoImageView.setColorFilter(0xFFcccccc,  PorterDuff.Mode.MULTIPLY);  
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mPhotoImageView.clearColorFilter();
					break;
				default:
					break;
				}
				return false;
			}
		});

        findViewById(R.id.btn_setting_imageheader).setOnClickListener(this);
        ImageButton tataPhotobtn = (ImageButton) findViewById(R.id.take_photo);
        tataPhotobtn.setOnClickListener(this);
        // The take-photo button and the scroll view share this activity's own onTouch handler.
        tataPhotobtn.setOnTouchListener(this);

        addMoreAttribute = (LinearLayout) findViewById(R.id.add_more_attribute);
        addMoreAttribute.setOnClickListener(this);

        deleContact = (Button) findViewById(R.id.btn_contact_delete);
        deleContact.setOnClickListener(this);

        mGroupLayout = (RelativeLayout) findViewById(R.id.edit_contact_other_attribute);
        mGroupLayout.setOnClickListener(this);
        mGroupLayout.setClickable(true);
        mGroupName = (TextView) findViewById(R.id.edit_contact_groups_name);
        mScrollView = (ScrollView) findViewById(R.id.edit_contact_scrollview);
        mScrollView.setOnTouchListener(this);
        waittingDialog = new RCSProgressDialog(this, "正在保存...");
        mTopLayout = (LinearLayout) findViewById(R.id.edit_contact_top_bar);
        mOrgCompany = (AspEditText) findViewById(R.id.edit_contact_company);
        mOrgCompany.setEditTextType(3);
        mOrgCompany.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000012");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000129");
                        }
                        break;
                }
                return false;
            }
        });
        mOrgJob = (AspEditText) findViewById(R.id.edit_contact_job);
        mOrgJob.setEditTextType(114);
        mOrgJob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000013");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000130");
                        }
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.edit_note_layout).setVisibility(View.VISIBLE);
        mNoteView = (AspEditText) findViewById(R.id.edit_note);
        mNoteView.setEditTextType(8);
        mNoteView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000024");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000139");
                        }
                        break;
                }
                return false;
            }
        });

        clearNameEditTextFocus();
        initActionBar();
        mTitleBar = findViewById(R.id.top_bar_title);
        mHeaderLayoutView = findViewById(R.id.edit_contact_top_header);
        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        // A linear interpolator makes the background animation advance at a constant rate, with no
        // easing at either end.
        LinearInterpolator lin = new LinearInterpolator();
        bganimation.setInterpolator(lin);
        
        
        Intent intent = getIntent();
        // The keyboard opens on the family-name field only when the activity was started with
        // addContact. It is posted with a 300 ms delay so it runs after this setup has finished.
        if (intent.getBooleanExtra("addContact", false)) {
        	new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                	showSoftKeyboard(mFamilyNameView, mContext, mState);
                }
            }, 300);
        }
        
    }

    
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
	}



	/**
	 * Hides the IcloudActionBar and wires its cancel and confirm buttons. It also wires the top
	 * bar's back and save buttons.
	 */
	private void initActionBar() {
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);
        mActionBar.setNavigationMode(5);
        // A color int with no alpha byte has alpha 0, so this background is fully transparent.
        mActionBar.getDisplayAsUpTitleView().setBackgroundColor(0xffffff);
        mActionBar.setDisplayAsUpBack(R.drawable.asp_ic_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = getIntent();
				// The cancel button reports this event only when the screen was opened with
				// is_form_RepeatMissActivity; it then goes back without saving.
				if(intent.getBooleanExtra("is_form_RepeatMissActivity", false)) {
					 YoushuUtil.onEventVersionNew(EditContactActivity.this, "set", "000211");
				}
                onBackPressed();
            }
        });
        
        Resources resource = getBaseContext().getResources();
        csl = resource.getColorStateList(R.color.tab_bar_text_white1);
        cslwhite = resource.getColorStateList(R.color.tab_bar_text_white);
        mActionBar.getListNavigationActionBtn().setVisibility(View.VISIBLE);
    	mActionBar.getListNavigationActionBtn().setImageResource(R.drawable.asp_ic_confirm);
        mActionBar.getListNavigationActionBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result blocks saving. A toast asks for a phone number or a name, and
                // focus goes back to the family-name field.
                if (checkNameOrPhone()) {
                    BaseToast.makeText(mContext, "请输入手机号或者姓名", 10).show();
                    mFamilyNameView.requestFocus();
                } else {
                    // The save task runs only once WRITE_CONTACTS is held. Both callbacks, already
                    // granted and granted by the user, start the same task.
                    checkPermissionStatus(
                            new String[]{"android.permission.WRITE_CONTACTS"},
                            new String[]{getString(R.string.permission_add_update_contacts)},
                            new int[]{1026},
                            new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    // 执行任务
                                    new SaveContactInfoTask().execute();

                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    // 执行任务
                                    new SaveContactInfoTask().execute();

                                }

                            });
                    // This runs right after the permission request is made, not after the save, so
                    // the keyboard closes even while the permission prompt is showing.
                    ApplicationUtils.closeSoftInput(mContext);
                }
            }
        });


        left_back_btn = (Button) findViewById(R.id.left_back_btn);
        left_back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports an event only when isInstall is true, and then goes back
                // without saving.
                if(isInstall) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000030");
                }
                onBackPressed();
                // The soft keyboard is closed after onBackPressed has been requested.
                ApplicationUtils.closeSoftInput(mContext);
            }
        });

        // Top-bar save button: it checks the input first, then either leaves or saves, depending
        // on the change flags.
        btn_topbar_more = (Button) findViewById(R.id.btn_topbar_more);
        btn_topbar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This event is reported only when the screen was opened with
            	// is_form_RepeatMissActivity set, before any validation.
            	if(getIntent().getBooleanExtra("is_form_RepeatMissActivity", false)) {
           		    YoushuUtil.onEventVersionNew(EditContactActivity.this,"set", "000212"); 
            	}
                if(isInstall) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000031");
                }
                // On this path the view also scrolls to the family-name field, so the prompt is
                // visible.
                if (checkNameOrPhone()) {
                    BaseToast.makeText(mContext, "请输入手机号或者姓名", 10).show();
                    mFamilyNameView.requestFocus();
                    scrollPhoneNumberView(mFamilyNameView);
                } else {
                    // With no field or photo change there is nothing to save. The activity still
                    // reports RESULT_OK. The button is disabled so repeated taps cannot queue more
                    // back presses, and the screen closes after 500 ms.
                    if (!mContactChanged && !mPhotoChanged) {
                        setResult(Activity.RESULT_OK);
                        btn_topbar_more.setEnabled(false);
                        btn_topbar_more.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, 500);
                    } else {
                        checkPermissionStatus(
                                new String[]{"android.permission.WRITE_CONTACTS"},
                                new String[]{getString(R.string.permission_add_update_contacts)},
                                new int[]{1026},
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGranted() {
                                        // 执行任务
                                        if (mPhotoChanged && !TextUtils.isEmpty(phoneNum)) {
                                            GlidePhotoLoader loader = GlidePhotoLoader.getInstance(mContext);
                                            RcsGlideUrl url = loader.generateGlideUrl(mRawContactId, phoneNum, loader.generateDefaultHeaders(phoneNum, "120"));
                                            e options = new e().b(h.d)
                                                    .b(false);
                                            options.b(135).a(AvatarModel.class, new CircleTransform()).h();
                                            c_2.a(mContext).i().a(url, options, AvatarModel.class, h.d);
                                        }
                                        // The save task starts on both permission paths, whether
                                        // the request above ran or not.
                                        new SaveContactInfoTask().execute();

                                    }

                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        // 执行任务
                                        if (mPhotoChanged) {
                                            GlidePhotoLoader loader = GlidePhotoLoader.getInstance(mContext);
                                            RcsGlideUrl url = loader.generateGlideUrl(mRawContactId, phoneNum, loader.generateDefaultHeaders(phoneNum, "120"));
                                            e options = new e().b(h.d)
                                                    .b(false);
                                            options.b(135).a(AvatarModel.class, new CircleTransform()).h();
                                            c_2.a(mContext).i().a(url, options, AvatarModel.class, h.d);

                                        }
                                        new SaveContactInfoTask().execute();

                                    }

                                });

                    }
                    ApplicationUtils.closeSoftInput(mContext);
                }
            }
        });

    }


}
