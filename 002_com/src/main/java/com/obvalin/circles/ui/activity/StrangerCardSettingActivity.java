/*
 * Shows and edits the user's stranger card: an on/off switch plus nickname, sex, birthday, region
 * and avatar held in a VestModel. On start it asks PersonVestManager for the stored switch state.
 * It fills the form from the manager's memory cache, or loads the card from the server when the
 * switch is on and nothing is cached. Every edit goes into the draft personVest2New, and
 * checkSaveEnabled compares the draft with the cached card to enable the save text. Saving
 * validates the draft and sends it with isFirstUsingVestFlag. The switch state itself is sent
 * separately through changeSwitcherState from finishMe and onStop. A new avatar comes from the
 * base class's image callbacks, then a crop activity, then onActivityResult.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.model.AreaPlaceModel;
import com.obvalin.circles.model.VestModel;
import com.obvalin.circles.ui.utils.AreaUtils;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.DateUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the photo, the name, sex, birthday and region rows, and the save
 * text in the action bar.
 */
public class StrangerCardSettingActivity extends BaseChooseImageActivity implements View.OnClickListener
{

    /**
     * 日志TAG值
     */
    protected static final String TAG = StrangerCardSettingActivity.class.getSimpleName();

    /**
     * 地区result值
     */
    public static final String AREA_RESULT = "area_result";
    /**
     * Request code used when opening SelectLocalImageActivity from gotoSelectImageActivity.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1001;
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 1002;
    /**
     * Request code for CropImageActivity; when it returns, the cropped file is at mPortraitPath.
     */
    public static final int REQUEST_CODE_PROCESS_IMAGE = 1003;

    /** 开关控件 */
    private CheckBox mSwitcher;

    /** 头像控件 */
    private ImageView mPhoto;

    /** 性别控件 */
    private TextView mSex;

    /** 昵称控件 */
    private TextView mName;

    /** 生日控件 */
    private TextView mBirthday;

    /** 地区控件 */
    private TextView mAreaRegion;

    /** 性别布局 */
    private View mSexView;

    /** 生日布局 */
    private View birthdayView;

    /** 名字布局 */
    private View mNameView;

    /** 文本样式控件 */
    private EditText mNameText;

    /** 确定取消按钮 */
    private Button mOkBtn, mCancleBtn;

    /** 信息布局 */
    private View mInfoView;

    /** 区域布局 */
    private View mAddressView;

    /** 卡片开关状态 */
    private boolean mSwitcherState = false;

    /**结束页面的方式**/
    private enum FinishType{
        ok , back
    }

    boolean bSwitch = false;

    /**
     * Set only from a successful server load in getDatasFromServer; when the card comes from the
     * memory cache it stays null.
     */
    private VestModel personVest2Original;
    /**
     * Draft that collects the user's edits; updateCurrentViewByVest replaces it. Save, the dirty
     * check and the exit prompt all read it.
     */
    private VestModel personVest2New = new VestModel();

    /**
     * 昵称输入的临时内容
     */
    private String mTempContent = "";

    /** 默认生日 */
    private String mTempBirthday = "2013-01-01";
    /**
     * Target file for the cropped avatar. It is created before the crop activity starts and read
     * back when REQUEST_CODE_PROCESS_IMAGE returns.
     */
    private String mPortraitPath;

    /** 性别位置 */
    private int mSexIndex = 0;

    /**
     * Used only to make the photo clickable again one second after a tap.
     */
    private Handler handler = new Handler();

    /** 保存按钮控件 */
    private TextView tvSend;
    /**
     * Time of the last click that onClick accepted; clicks within 1000 ms of it are dropped.
     */
    private Date clickTime = new Date();

    /**1.设置VEST管理类**/
    private PersonVestManager manager;
    /**
     * Passed to saveVestMode2Server. It is cleared when a cached or server card exists and set
     * again when the server answers with status "207".
     */
    private boolean isFirstUsingVestFlag = true;//是否第一次使用,默认是第一次使用
    /**是否发生变化**/
    private boolean _isChanged;
    /**
     * Window for the two-finger triple tap in onTouchEvent; mFirstClickTime and mClickCount track
     * the current series.
     */
    private static final long CLICK_TIME_LIMIT = 1000;
    private long mFirstClickTime = 0;
    private int mClickCount = 0;

    /**标题栏上的文本_确定**/
    private TextView mTitleRight;

    /**
     * The order matters. initHeaderView creates tvSend, which switchVisible uses. Views are bound
     * before theming and listeners touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranger_setting);
        //=========初始化管理类对象==============
        manager = mCircleContext.getManager(PersonVestManager.class);
        initHeaderView();

        findViewById();
        changeTheme();
        setListener();
        //====从服务器加载用户设置的开关状态===========
        fetchVestSwitchStateFromServer();
        
        // From here on, each real change of the checkbox also shows or hides the info panel and
        // may trigger a server load.
        mSwitcher.setOnCheckedChangeListener(new SwitcherListener(mSwitcher, this));
        //===当前系统中有没有缓存信息,则用缓存信息,
        if (manager.getVestModelFromMemCache() != null)
        {
            isFirstUsingVestFlag = false;
            updateCurrentViewByVest(manager.getVestModelFromMemCache());
        }
        else if (mSwitcher.isChecked() && manager.getVestModelFromMemCache() == null)
        {//===开关为开,且缓存信息为空,则从服务器加载信息
            getDatasFromServer();
        }
    }
    /**
     * Replaces the switch's button drawable with the one supplied by the theme manager.
     */
    private void changeTheme()
    {
    	Drawable drawable = mThemeManager.getResourcesDrawable(R.drawable.beside_stranger_switcher_checkbox_drawable);
		mSwitcher.setButtonDrawable(drawable);

	}
    /**
     * 从服务器加载vest_switch(卡片开关状态)
     */
    private void fetchVestSwitchStateFromServer(){
        //=====从服务端获取用户卡片状态,不需要显示等待框
    	manager.loadFromServer4SwitcherState(new BaseManager.LoadDataListener<VestModel>(){
            /**
             * 从服务端获取到相应内容的时候处理逻辑
             */
            @Override
            public void onFinish(List<VestModel> results, BaseManager.LoadFrom from){
                // An empty answer leaves the switch and the info panel unchanged.
                if (results == null || results.isEmpty())
                {
                    return;
                }
                //获取开关状态
                if(results.get(0) != null && results.get(0).vestswitch != null){
                    // A vestswitch value of 1 means on. Any other value, or a null model or field,
                    // counts as off.
                    mSwitcherState = results.get(0).vestswitch.intValue() == 1;
                }else{
                    mSwitcherState = false;
                }
                //设置开关
                mSwitcher.setChecked(mSwitcherState);
                // CompoundButton calls SwitcherListener only when the checked state actually
                // changes. This direct call keeps the panel right when setChecked did not change
                // anything.
                switchVisible(mSwitcherState);
            }
            /*
            * 从服务端获取卡片状态报错处理逻辑!
             */
            @Override
            public void onFailed(String errorStr)
            {
                // "207" is not shown as an error; getDatasFromServer reads it as "no card stored".
                // Other codes are parsed as integers and mapped to messages by Constant.
                if (!TextUtils.isEmpty(errorStr) && !"207".equals(errorStr))
                {
                    String errorStr2 = Constant.getStrByStatusCodeCommon4GetDatas(
                    		StrangerCardSettingActivity.this, Integer.parseInt(errorStr));
                    showToast(errorStr2);
                }
            }
        });
    }
    /**
     * 当开关改变时,只需要设置开关状态
     */
    private void changeSwitcherState(boolean isChecked){
        // The state is encoded as 1 or 0, the same encoding used for vestswitch.
        final int state = isChecked?1:0;
        // mSwitcherState holds the state last read from the server. A request is sent only when
        // the checkbox differs from it.
        if (mSwitcherState != isChecked)
        {
            manager.changeSwitcherState(state, new BaseManager.LoadDataListener<VestModel>(){
                //===修改设置失败处理逻辑===
                @Override
                public void onFailed(String errorStr)
                {
                    showToast(R.string.saving_fail);
                }
            
                @Override
                public void onFinish(List<VestModel> results, BaseManager.LoadFrom from)
                {
                    //修改成功后,在当前界面提示用户修改成功
                    showToast(R.string.activity_image_preview_save_success);
                }
            }); 
        }
    }
    /**
     * 新版设置.设置对象
     */
    private void getDatasFromServer()
    {
        // Both callbacks dismiss this dialog.
        showLoadingDialog(R.string.loading_datas);
        manager.loadFromServer(new BaseManager.LoadDataListener<VestModel>()
        {

            /*
             * 从服务器上获取到信息,操作逻辑
             * 1.取消加载进度条
             * 2.标识不是第一次使用,isFirstUsingVestFlag标记置false
             * 3.保存返回的数据
             * 4.更新当前界面的视图
             */
            @Override
            public void onFinish(List<VestModel> results, BaseManager.LoadFrom from)
            {
                dismissLoadingDialog();
                isFirstUsingVestFlag = false;//不是第一次使用
                // Only the first model of the result list is used.
                personVest2Original = results.get(0);
                updateCurrentViewByVest(personVest2Original);
            }

            @Override
            public void onFailed(String errorStr)
            {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(errorStr) && !"207".equals(errorStr))
                {
                    String errorStr2 = Constant.getStrByStatusCodeCommon4GetDatas(
                    		StrangerCardSettingActivity.this, Integer.parseInt(errorStr));
                    showToast(errorStr2);
                }
                //服务器没有信息,则为第一次使用
                if ("207".equals(errorStr))
                {
                    // The server holds no card, so the next save is sent as a first use.
                    isFirstUsingVestFlag = true;
                }
            }
        });
    }
    
    /**
     * 1.从manager获取vestMode.把vestModel信息初始化Activity的头像等信息
     */
    public void updateCurrentViewByVest(VestModel vestModel)
    {
        // Only nickname, sex, birthday and region are copied into the new draft. Its portraituri
        // stays null until a new avatar is cropped, and testIfSameData ignores null fields, so an
        // unchanged avatar never counts as an edit.
        personVest2New = new VestModel();
        personVest2New.nickname = vestModel.nickname;
        personVest2New.sex = vestModel.sex;
        personVest2New.birthday = vestModel.birthday;
        personVest2New.userregion = vestModel.userregion;
        // An empty URI leaves whatever image the view already shows.
        updataImage(vestModel.portraituri);
        mName.setText(vestModel.nickname);//昵称
        // Sex codes are "1" for man and "2" for woman; anything else, null included, is shown as
        // secrecy. onClick and gotoModifySex use the same mapping, and gotoModifySex writes "0"
        // for secrecy.
        if ("2".equals(vestModel.sex))
        {
            mSex.setText(getString(R.string.modify_personal_sex_woman));
        }
        else if ("1".equals(vestModel.sex))
        {
            mSex.setText(getString(R.string.modify_personal_sex_man));
        }
        else
        {
            mSex.setText(getString(R.string.modify_personal_sex_secrecy));
        }
        //生日
        mBirthday.setText(vestModel.birthday);
        //地区
        AreaUtils.setAreaText(this, manager, mAreaRegion , vestModel.userregion); 
    }
    /**
     * 头部
     */
    private void initHeaderView()
    {
    	// Puts a right-aligned custom view holding the save text into the action bar, next to the
    	// up arrow.
    	getActionBar().setTitle(R.string.circle_setting_stranger_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        getActionBar().setDisplayShowCustomEnabled(true);
        View view = getLayoutInflater().inflate(R.layout.circle_stranger_card_setting_titlebar_layout, null);
        getActionBar().setCustomView(view, params);
        
        tvSend = (TextView) view.findViewById(R.id.tv_stranger_card_save);
        tvSend.setOnClickListener(this);
        // The save text stays hidden and disabled until switchVisible(true) shows it and an edit
        // enables it.
        tvSend.setVisibility(View.INVISIBLE);
        tvSend.setEnabled(false);
    }
    /**
     * 获取界面控件对象
     */
    private void findViewById()
    {
        mSwitcher = (CheckBox) findViewById(R.id.stranger_switcher);
        mPhoto = (ImageView) findViewById(R.id.stranger_photo);
        mSex = (TextView) findViewById(R.id.stranger_sex);
        mSexView = findViewById(R.id.sex_layout);
        mName = (TextView) findViewById(R.id.stranger_name);
        mBirthday = (TextView) findViewById(R.id.stranger_birthday);
        mAreaRegion = (TextView) findViewById(R.id.tv_area_region);
        birthdayView = findViewById(R.id.birthday_layout);
        mNameView = findViewById(R.id.name_layout);
        mInfoView = findViewById(R.id.beside_setting_info_id);
        mAddressView = findViewById(R.id.address_id);
    }
    /**
     * 设置监听事件
     */
    private void setListener()
    {
        mPhoto.setOnClickListener(this);
        mNameView.setOnClickListener(this);
        mSexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
    }
    /**
     * testIfSameData returns true when the draft differs from the cache, so the button lights up
     * only after a real edit. Example: cached nickname "A" and draft "B" enable it. With no cached
     * card, a non-null draft enables it.
     */
    private void checkSaveEnabled(){
    	//如果当前的Vest信息与保存的信息不相同的时候则将保存按钮点亮
        tvSend.setEnabled(testIfSameData(manager.getVestModelFromMemCache(), personVest2New));
    }
    /**
     * 处理返回的请求数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or crop leaves the draft untouched.
        if (resultCode == RESULT_OK){
        	switch (requestCode) {
			// Request code 1 comes from gotoModifyArea. The AREA_RESULT extra carries an
			// AreaPlaceModel, and only its code is kept.
			case 1://地区选择页面返回
				if (data != null) {
                    Bundle extras = data.getExtras();
                    AreaPlaceModel resultAddress = (AreaPlaceModel) extras.getSerializable(AREA_RESULT);
                    personVest2New.userregion = resultAddress.getCode();
                    AreaUtils.setAreaText(this, manager, mAreaRegion , personVest2New.userregion);
                }
				// The save check runs even when no data came back.
				checkSaveEnabled();
				break;
			case REQUEST_CODE_PROCESS_IMAGE:
				 //初始化Vest为0的问题,则不需要发送更新服务器头像
                if (manager.getVestModelFromMemCache() != null)
                {
                    personVest2New.portraituri = mPortraitPath;
                    saveOnly4UserAvatar(mPortraitPath);
                }
                else
                {//===标记等待上传的新照片在创建的时候一起上传
                    personVest2New.portraituri = mPortraitPath;
                }
                // Decodes the cropped file and shows it with corner radius 30.
                mPhoto.setImageBitmap(ImageTools.getRoundedCornerBitmap(BitmapFactory.decodeFile(mPortraitPath), 30));
                //如果当前的Vest信息与保存的信息不相同的时候则将保存按钮点亮
                checkSaveEnabled();
				break;
			}
        }
    }
    /**
     * 上传用户头像
     * @param url 头像的本地的URL
     */
    public void saveOnly4UserAvatar(String url) {
		// Both callbacks are empty, so the user gets no feedback on the upload result.
		manager.upLoadVestHeaderImage(url, new BaseManager.LoadDataListener<VestModel>() {
			@Override
			public void onFinish(List<VestModel> results, BaseManager.LoadFrom from) {
			}

			@Override
			public void onFailed(String errorStr) {
			}
		});
	}

    /**
     * 设置头像图片地址
     * @param url 图片头像地址
     */
	private void updataImage(String url) {
		//设置默认图片.
		if(!TextUtils.isEmpty(url)){
			// Clones the fetcher's default options, adds a rounded displayer with radius 70, and
			// uses the default contact drawable while loading, on an empty URI and on failure.
			ImageFetcher fetcher = ImageFetcher.getFetcherInstance(this);
			DisplayImageOptions options = fetcher.getDefaultOptions();
			options = new DisplayImageOptions.Builder().cloneFrom(options)
	                .displayer(new RoundedBitmapDisplayer(70))
	                .showImageForEmptyUri(R.drawable.beside_contact_default)
	                .showImageOnFail(R.drawable.beside_contact_default)
	                .showStubImage(R.drawable.beside_contact_default).build();
			fetcher.loadImage(url, mPhoto, options, null);
		}
	}

    /**
     * 根据开关状态显示或隐藏名片信息
     */
    private void switchVisible(boolean isChecked){
        // Showing the panel disables save until an edit enables it again. Hiding uses INVISIBLE,
        // so the layout keeps its space.
        if (isChecked)
        {
        	mInfoView.setVisibility(View.VISIBLE);//名片信息界面显示
        	tvSend.setVisibility(View.VISIBLE);
        	tvSend.setEnabled(false);
        }
        else
        {
        	mInfoView.setVisibility(View.INVISIBLE);
        	tvSend.setVisibility(View.INVISIBLE);//保存按钮无效
        }
    }

    /**
     * 同步开关状态并关闭页面
     */
    private void finishMe(FinishType type){
        // Sends the checkbox state if it differs from the server's, then closes the page.
        changeSwitcherState(mSwitcher.isChecked());
        finish();
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v)
    {
        // A single debounce covers every view. Example: a click at 0 ms is accepted, one at 600 ms
        // is dropped, and one at 1200 ms is accepted because it is compared with the last accepted
        // click.
        final Date currentTime = new Date();
        if (currentTime.getTime() - clickTime.getTime() < 1000) {
            return;
        } else {
            clickTime = currentTime;
        }
        // Save checks run in this order: switch on; nickname, sex, birthday and region not blank
        // after trimming; and an avatar, required only when no card is cached. The first check
        // that fails shows its toast and stops the save.
        int id = v.getId();
        if (id == R.id.name_layout)
        {
            //昵称 修改
            String name = (personVest2New.nickname != null) ? personVest2New.nickname : "";
            gotoModifyNick(name);
            // The row stays unclickable until the dialog's OK, Cancel or cancel listener restores
            // it.
            mNameView.setClickable(false);
        }
        else if (id == R.id.sex_layout)
        {
            //性别 修改
            String defaultStr = getString(R.string.modify_personal_sex_secrecy);
            // Turns the sex code into the label that gotoModifySex matches against its items to
            // preselect a row.
            gotoModifySex((personVest2New.sex != null) ? (("2".equals(personVest2New.sex)) ? getString(R.string.modify_personal_sex_woman)
                    : ("1".equals(personVest2New.sex)) ? getString(R.string.modify_personal_sex_man)
                            : getString(R.string.modify_personal_sex_secrecy)) : defaultStr);
            mSexView.setClickable(false);
        }
        else if (id == R.id.address_id)
        {
              //地址 修改
        	gotoModifyArea();
        }
        else if (id == R.id.stranger_photo)
        {
            //头像 修改
            showChooseDilaog(1);
            //避免重复点击
            mPhoto.setClickable(false);
            // The photo becomes clickable again after one second, whatever the chooser does.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPhoto.setClickable(true);
                }
            }, 1000);
        }
        else if (id == R.id.birthday_layout)
        {
            //生日 修改
            gotoModifyBirthday();
        }
        else if (id == R.id.tv_stranger_card_save){
        	//如果是需要保存
            if(!mSwitcher.isChecked()){
                //开关未打开
                showToast(R.string.stranger_setting_activity_card_not_open_tip);
            }else if(personVest2New.nickname == null || "".equals(personVest2New.nickname.trim())){
                //名字为空
            	showToast(R.string.stranger_setting_activity_input_name_tip);
            }else if(personVest2New.sex == null || "".equals(personVest2New.sex.trim())){
                //性别为空
            	showToast(R.string.stranger_setting_activity_input_gender_tip);
            }else if(personVest2New.birthday == null || "".equals(personVest2New.birthday.trim())){
                //生日为空
            	showToast(R.string.stranger_setting_activity_input_birthday_tip);
            }else if(personVest2New.userregion == null || "".equals(personVest2New.userregion.trim())){
                //地区为空
            	showToast(R.string.stranger_setting_activity_input_province_tip);
            }else if(manager.getVestModelFromMemCache() == null && personVest2New.portraituri == null){
                //本地无缓存且头像为空
            	showToast(R.string.stranger_setting_activity_input_avatar_tip);
            }else{
                //信息完整,可以保存数据了
            	saveVestModel(personVest2New, isFirstUsingVestFlag);
            }
            
        }
    }

	/**
	 * 保存到服务端,并更新到本地
	 */
	public void saveVestModel(VestModel vestModel, boolean isFirstUsingVestFlag2) {
		// On success it reports a behavior event, dismisses the dialog and calls finishMe, which
		// also sends the switch state. On failure the page stays open with a toast.
		showLoadingDialog(R.string.saveing_datas);
        //=======保存数据到服务端=========================
		manager.saveVestMode2Server(isFirstUsingVestFlag2, vestModel, new BaseManager.LoadDataListener<VestModel>()
        {
            /*
             * 成功保存信息的逻辑处理
             */
            @Override
            public void onFinish(List<VestModel> results, BaseManager.LoadFrom from)
            {
            	BehaviorUtils.reportWrapper(StrangerCardSettingActivity.this, " CIRCLE_PERSONALPAGE_EDIT_MY_STRANGER_CARD_SAVE");
                dismissLoadingDialog();
                finishMe(FinishType.back);
                finish();
            }

            /*
             * 错误处理
             */
            @Override
            public void onFailed(String errorStr)
            {
                dismissLoadingDialog();
                showToast(R.string.strange_vest_activity_save_fail_tip);
            }
        });
	}

    /**
     * 生日修改功能
     */
    private void gotoModifyBirthday()
    {
        // The picker starts at the stored birthday, or at 1980-01-01 if none is set; both use the
        // yyyy-MM-dd format.
        Calendar c;
        if (TextUtils.isEmpty(personVest2New.birthday))
        {
            c = DateUtils.parseCalendar("1980-01-01", "yyyy-MM-dd");
        }
        else
        {
            c = DateUtils.parseCalendar(personVest2New.birthday, "yyyy-MM-dd");
        }

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // DatePicker months are 0-based, and both parts are zero-padded. Example: year
                // 1990, monthOfYear 2, dayOfMonth 5 gives "1990-03-05".
                String mM = (monthOfYear + 1 > 9) ? (monthOfYear + 1) + "" : 0 + "" + (monthOfYear + 1);
                String mD = (dayOfMonth > 9) ? (dayOfMonth) + "" : 0 + "" + (dayOfMonth);
                String birth = year + "-" + mM + "-" + mD;
                mTempBirthday = birth;
                personVest2New.birthday = mTempBirthday;
                mBirthday.setText(mTempBirthday);
                checkSaveEnabled();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates can be picked only from 1970-01-01 to 2020-12-31.
        dpd.getDatePicker()
                .setMinDate(DateUtils.parseDate("1970-01-01", "yyyy-MM-dd").getTime());
        dpd.getDatePicker()
                .setMaxDate(DateUtils.parseDate("2020-12-31", "yyyy-MM-dd").getTime());
        dpd.setTitle(R.string.circle_setting_stranger_birth);
        dpd.show();

    }

    /**
     * 昵称修改
     */
    private void gotoModifyNick(String name)
    {
        // This is reset on every open; the dialog's watcher then hands it the prefilled name, so
        // pressing OK without typing keeps that name. The save check later rejects a blank name.
        mTempContent = "";
        CircleAlertDialog.Builder dialog = new CircleAlertDialog.Builder(this);
        dialog.setTitle(R.string.modify_personal_info_nick);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                mNameView.setClickable(true);
            }
        });
        // The edit box is prefilled with the current name, shows a hint and has a limit of 24.
        // Each change is copied into mTempContent.
        dialog.setSmallNumberLimitEditText(name,
                getString(R.string.modify_personal_nick_hint), 24, new CircleAlertDialog.TextChangeListener()
                { // 监听器 text
                    @Override
                    public void onTextChangeListener(String s)
                    {
                        mTempContent = s;
                    }
                });
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Writes the text to the draft and the label, then re-runs the save check.
                personVest2New.nickname = mTempContent;
                mName.setText(mTempContent);
                dialog.dismiss();
                mNameView.setClickable(true); // 拿掉保护
                checkSaveEnabled();
            }

        });
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                mNameView.setClickable(true); // 拿掉保护
            }
        });
        final Dialog kickDialog = dialog.create();
        kickDialog.show();
    }
    private void gotoModifySex(String sex)
    {
        // Index 2 (secrecy) is the default when the passed label matches no item. Example: sex "1"
        // becomes the man label, which matches item 0.
        mSexIndex = 2;
        CircleAlertDialog.Builder dialog = new CircleAlertDialog.Builder(this);
        dialog.setTitle(R.string.modify_personal_info_sex);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                mSexView.setClickable(true);
            }
        });
        final CharSequence[] items = new CharSequence[] {
                getString(R.string.modify_personal_sex_man),
                getString(R.string.modify_personal_sex_woman),
                getString(R.string.modify_personal_sex_secrecy)
        };
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].toString().equals(sex))
            {
                mSexIndex = i;
                break;
            }
        }
        
        dialog.setSingleChoiceItems(items, mSexIndex, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Only records the highlighted row; the draft changes only on OK.
                mSexIndex = whichButton;
            }
        });
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Maps the chosen label back to a code: man gives "1", woman gives "2", anything
                // else gives "0".
                if (items[mSexIndex].equals(getString(R.string.modify_personal_sex_man)))
                {
                    personVest2New.sex = "1";
                }
                else if (items[mSexIndex].equals(getString(R.string.modify_personal_sex_woman)))
                {
                    personVest2New.sex = "2";
                }
                else
                {
                    personVest2New.sex = "0";
                }
                mSex.setText(items[mSexIndex]);
                dialog.dismiss();
                mSexView.setClickable(true);
                checkSaveEnabled();
            }

        });
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                mSexView.setClickable(true);
            }
        });
        final Dialog kickDialog = dialog.create();
        kickDialog.show();
    }

    /**
     * On each real toggle it shows or hides the info panel and loads the card from the server when
     * the switch is turned on and nothing is cached. It does not send the switch state itself.
     */
    public class SwitcherListener implements CompoundButton.OnCheckedChangeListener
    {
        private CheckBox checkBox;

        private Context context;

        public SwitcherListener(CheckBox checkBox, Context context)
        {
            super();

            this.checkBox = checkBox;
            this.context = context;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            //首先是切换开关状态
            switchVisible(isChecked);
            //如果是开关状态为true,且本地缓存不存在数据,则从服务器获取数据回来,更新页面视图
            if (isChecked && manager.getVestModelFromMemCache() == null)
            {
                getDatasFromServer();
            }
        }
    }

    /**
     * 跳转修改地区页面
     */
    private void gotoModifyArea()
    {
        // Builds a country-level root (code CN, level 1) that is passed as "father" to the
        // province picker. Request code 1 matches the region case in onActivityResult.
        AreaPlaceModel model = new AreaPlaceModel();
        model.setName("中国");
        model.setCode("CN");
        model.setParentid("CN");
        model.setLevel(1);

        Intent intent = new Intent(this, AreaProvinceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("father", model);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void gotoSelectImageActivity(int selected_num)
    {
        // Overrides the base chooser so that picking a local image opens SelectLocalImageActivity
        // with the allowed count.
        Intent intent = new Intent(this, SelectLocalImageActivity.class);
        intent.putExtra("selected_num", selected_num);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    public boolean checkUserIsHasChangeData()
    {
        return false;
    }
    @Override
    public void onBackPressed() {
    	lastQueryIf2SaveUserInfo();
    }
   @Override
   protected void onStop() {
	   // Sends the switch state each time the activity stops, going to the background included, so
	   // the switch is saved even without leaving through Back.
	   super.onStop();
	   LogF.d("chiwenheng", "activity--> onstop() current switcher is close send to server~~");
	   changeSwitcherState(mSwitcher.isChecked());
   }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Home goes to onBackPressed, that is, the confirmation flow. Every item is reported as
        // handled.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (item != null) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
            	// Home also runs the confirmation flow before the default handling.
            	lastQueryIf2SaveUserInfo();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 显示最后一次确认框
     */
    private void lastQueryIf2SaveUserInfo(){
    	// The prompt appears only while the switch is on and either no card is cached or the draft
    	// differs from the cache. In every other case the page closes straight away through
    	// finishMe.
    	if((manager.getVestModelFromMemCache() == null && mSwitcher.isChecked()) 
    			|| (mSwitcher.isChecked() && testIfSameData(manager.getVestModelFromMemCache(), personVest2New))){
            // The message depends on the switch state last read from the server.
            int idMsg = mSwitcherState ? R.string.circle_setting_stranger_noinfo_confirm_setted:
                R.string.circle_setting_stranger_noinfo_confirm_nosetting;
            LogF.i("setting_stranger", String.format("-->> onActivityResult.setProvince _isChanged=%s __isModified=%s",
                    _isChanged, mSwitcherState));
            final CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
            builder.setTitle(getString(R.string.circle_setting_stranger_noinfo_confirm_title));
            builder.setMessage(getString(idMsg));
            builder.setCancelable(true);
            // The positive button only closes the dialog, so the user stays on the page.
            builder.setPositiveButton(R.string.circle_setting_stranger_noinfo_confirm_ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(R.string.circle_setting_stranger_noinfo_confirm_cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                    dialogInterface.dismiss();
                    // The negative button leaves without saving the draft; only the switch state
                    // is sent.
                    finishMe(FinishType.back);
                }
            });
            final Dialog dialog = builder.create();
            // Touching outside the dialog also keeps the user on the page.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
    	}else{
            finishMe(FinishType.back);
    	}
    }
    /**
     * 测试两个数据是否不同,不同时返回true
     */
    private boolean testIfSameData(VestModel oldVestModel,VestModel newVestModel){
    	// Returns true when the draft differs. If either model is null, the result is true only
    	// when the draft is non-null. Otherwise a field counts only if the draft's value is
    	// non-null and unequal. Example: old nickname "A" and draft null is not a change; draft
    	// "B" is.
    	return oldVestModel == null || newVestModel == null ? newVestModel != null :
                (newVestModel.nickname != null && !newVestModel.nickname
                .equals(oldVestModel.nickname))
        || (newVestModel.sex != null && !newVestModel.sex
                .equals(oldVestModel.sex))
        || (newVestModel.birthday != null && !newVestModel.birthday
                .equals(oldVestModel.birthday))
        || (newVestModel.userregion != null && !newVestModel.userregion
                .equals(oldVestModel.userregion))
        ||  	(newVestModel.portraituri != null && !newVestModel.portraituri
                .equals(oldVestModel.portraituri));
    }

    @Override
    public void handleCaptureImage(String[] pathArray) {
        // Only the first captured path is used. A target file is created in the external cache
        // dir, and the photo goes on to cropping.
        if (pathArray != null && pathArray.length > 0 && !TextUtils.isEmpty(pathArray[0]))
        {
            mPortraitPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),
                    6, false);
            gotoCropImage(pathArray[0], mPortraitPath);
        }
    }

    @Override
    public void handleLocalImage(ArrayList<String> thumbnailPath, ArrayList<String> originPath,
            ArrayList<String> compressPath) {
        // 选择图片仅支持单选
        if (compressPath != null && !TextUtils.isEmpty(compressPath.get(0)))
        {
            mPortraitPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),
                    6, false);
            gotoCropImage(compressPath.get(0), mPortraitPath);
        }
    }
    private void gotoCropImage(String srcPath, String saveImagePath)
    {
        // Requests a square 1:1 crop with 150 by 150 output, scaling on and zoom off. The result
        // returns under REQUEST_CODE_PROCESS_IMAGE.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("image-path", srcPath); // 原图路径
        intent.putExtra("image_save_path", saveImagePath); // 压缩路径(中图)

        intent.putExtra("scale", true);
        intent.putExtra("image-zoom", false); // 进行放大缩小裁剪标注
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        startActivityForResult(intent, REQUEST_CODE_PROCESS_IMAGE);
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Three second-finger downs within 1000 ms of the first one show the version and open
    	// ThemeActivity. Example: taps at 0, 400 and 900 ms open it. With taps at 0, 400 and 1100
    	// ms, the third tap starts a new series with a count of 1.
    	final int pointCount = event.getPointerCount();
    	final int action = event.getAction();
    	if (pointCount == 2) {
    		long currTime = System.currentTimeMillis();
    		// 双指连续点击三次打开主题页面
    		if (action == MotionEvent.ACTION_POINTER_2_DOWN) {
    	        if (mFirstClickTime == 0 || (currTime - mFirstClickTime > CLICK_TIME_LIMIT)) {
    	        	mClickCount = 1;
    	        	mFirstClickTime = currTime;
    	        } else {
    	        	mClickCount++;
    	        }
    	        
    	        if (mClickCount == 3) {
    	        	mClickCount = 0;
    	        	mFirstClickTime = 0;
    	        	Toast.makeText(this, "verson = " + Constant.VERSION , Toast.LENGTH_LONG).show();
    	        	Intent intent = new Intent(this, ThemeActivity.class);
    	        	startActivity(intent);
    	        }
    		}
    	}
        // The event is always passed on to the default handling.
        return super.onTouchEvent(event);
    }
}
