/*
 * Shows one employee passed in the launching intent and lets the user call, message, copy, share
 * or save that person as a local contact. onCreate runs initView, which looks up and empties the
 * section layouts, before initData, which fills them from the Employee. initData also builds two
 * records: mPhoneList, used by the bottom action buttons, and employeeContact, used for vCard
 * sharing. Saving runs in SaveContactTask. saveContactInfo writes a RawContact batch and sets
 * rawContactId and isEditContactPermission, and onPostExecute reads both to choose between
 * finishing and showing an error toast.
 */
package com.welravio.rcs.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CheckPhoneAddress;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.DetailTouchListener;
import com.chinamobile.rcs.contacts.utils.DetailTouchListener.DetailOnClickListener;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactScrollView;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi.OnPopNaviItemClickListener;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.listener.OnClickEvent;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 详情展示页面：展示企业通讯录员工的信息
 */
public class EmployeeActivity extends ICloudActivity implements OnClickListener, OnPopNaviItemClickListener {

    /**
     * 日志输出标识
     */
    private static final String TAG = "EmployeeActivity";
    /**
     * 分隔符的html文本
     */
    String LineStr = "<font color = #777777> - </font>";

    /**
     * 按注册手机号发短信、打电话、网络电话或视频通话
     */
    OnClickListener mListener = new OnClickListener() {
        // Acts only when the registered mobile phonesEmployee is non-empty. The view id then picks
        // SMS, phone call, network call or video call, and each is preceded by its own event
        // report. With an empty number every id only logs.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (!TextUtils.isEmpty(phonesEmployee)) {
                if (id == R.id.contact_detail_sms_nocalllog) {
                    if (phonesEmployee != null && !phonesEmployee.equalsIgnoreCase("")) {
                        YoushuUtil.onEventVersionNew(mContext, "con", "000192");
                        startSendMessageActivity(phonesEmployee);
                    }
                } else if (id == R.id.contact_detail_cscall_nocalllog) {
                    if (phonesEmployee != null && !phonesEmployee.equalsIgnoreCase("")) {
                        YoushuUtil.onEventVersionNew(mContext, "con", "000193");
                        startPlaceCall(phonesEmployee);
                    }
                } else if (id == R.id.contact_detail_netcall_nocalllog) {
                    if (phonesEmployee != null && !phonesEmployee.equalsIgnoreCase("")) {
                        YoushuUtil.onEventVersionNew(mContext, "con", "000194");
                        startPlaceNetWorkCall(phonesEmployee);
                    }
                } else if (id == R.id.contact_detail_videocall_nocalllog && phonesEmployee != null
                        && !phonesEmployee.equalsIgnoreCase("")) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000195");
                    startVideoCall(phonesEmployee);
                }
            } else {
                LogF.d(TAG, "---Employee--->regMobile为空了!");
            }
        }
    };

    /**
     * 头像
     */
    private ImageView mImgContactPhoto;
    /**
     * Set to this activity in onCreate before initView runs. It serves as the Context for
     * inflaters, photo loaders, dialogs and toasts throughout the class.
     */
    private Context mContext;

    public static final String EMPLOYEE_NUMER = "STRANGER_NUMBER";
    public static final String EMPLOYEE_INTO_EDIT = "EMPLOYEE_INTO_EDIT";
    /**
     * 传递员工对象的intent键
     */
    public static final String FROM_EMPLOYEE = "FROM_EMPLOYEE";

    /**
     * 员工对象
     */
    private Employee employee;
    /**
     * 联系人对象
     */
    private DetailContact employeeContact;

    /**
     * 是否隐藏更多按钮的标识
     */
    public static final String ISNOTNEEDMORE = "isNotNeedMore";
    /**
     * 是否隐藏职位和公司布局的标识
     */
    public static final String SHOWNOTJOBS = "shownotjobs";

    /**
     * Shown in the remark section when non-empty. saveContactInfo writes it as the NoteKind value,
     * but it is not put into employeeContact.
     */
    private String remark;

    /**
     * Copied from the Employee in initData and read again by saveContactInfo, so the rows on
     * screen and the saved contact come from the same lists. Any of them may be null, and each
     * consumer checks for null and size before iterating.
     */
    private List<String> tels;
    private List<String> mobiles;
    private List<String> positions;
    private List<String> faxs;
    private List<String> emails;

    /**
     * Registered mobile of the employee. It drives the primary number row, the photo lookup, the
     * blacklist and RCS icons, the add-contact button and the blacklist re-link after saving. When
     * it is empty, all of these are skipped.
     */
    private String phonesEmployee;

    /**
     * The department takes precedence over the enterprise name, both on screen and in the saved
     * organization. The enterprise name is used only when the department is empty.
     */
    private String employeeDepartment;
    private String employeeEnterpriseName;

    /**
     * 屏幕信息对象
     */
    private DisplayMetrics dm;

    /**
     * 数据访问类
     */
    private ContactAccessor mAccessor;

    /**
     * 通讯录联系人
     */
    private SimpleContact contact;

    /**
     * 是否有编辑联系人的权限
     */
    private boolean isEditContactPermission = true;

    /**
     * Handed to BatchOperation when saving. It is assigned in initData, so a save must not start
     * before initData has run.
     */
    private ContentResolver mResolver;
    /**
     * Maps raw_contacts/<id> URIs under the contacts authority to match code 0. saveContactInfo
     * uses it to pick the new raw contact id out of the batch results. It is static, so one
     * matcher is shared by every instance.
     */
    private static UriMatcher macher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        macher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
    }

    /**
     * 来源页面的intent键
     */
    public static final String FROM = "FROM";
    /**
     * 从群组跳转到详情页面
     */
    public static final int FROM_GROUP = 1;
    /**
     * 从企业通讯录跳转到联系人详情页面
     */
    public static final int FORM_ENTERPRISE = 2;
    /**
     * 陌生号码跳转到详情界面
     */
    public static final int FROM_STRANGE = 3;
    // 电话的kind
    public static final int[] TYPE_PHONES = new int[] { 2, 1, 3, 7, 4 };
    private static final int DEFAULT_PHONE_TYPE = 2;

    public static final int[] TYPE_ORG = new int[] { 1, 2 };

    /**
     * TYPE_EVENT[0] (3) is the type given to the birthday and TYPE_POSTAL[0] (1) the type given to
     * the address, both in employeeContact and in the saved raw contact.
     */
    public static final int[] TYPE_EVENT = new int[] { 3, 1, 2 };

    public static final int[] TYPE_POSTAL = new int[] { 1, 2 };

    /**
     * 号码集合
     */
    List<PhoneKind> mPhoneList = new ArrayList<PhoneKind>();

    /**
     * 更多按钮
     */
    private ImageButton btn_more;

    /**
     * 详情展示界面更多菜单的集合
     */
    private ArrayList<String> moreList = new ArrayList<String>();

    /**
     * Time in ms of the last accepted email-row click. It starts at 0, so the first click always
     * passes the 500 ms check. All email rows share it, so a click on one row also blocks the
     * other rows for 500 ms.
     */
    private long lastClickTime;

    /**
     * 添加到通讯录按钮的布局
     */
    private View btn_relative_layout;
    /**
     * Clickable only while the registered mobile is not found in ContactsCache. SaveContactTask
     * turns it off while a save runs.
     */
    private Button btn_add_contact;

    /**
     * The job view shows positions with commas replaced by spaces; the name view shows "" when the
     * name is empty.
     */
    private TextView employee_text, employee_job;
    private TextView employee_company;

    /**
     * 手机号所在的layout，为了方便显示黑名单
     */
    private LinearLayout callCS;
    /**
     * 手机号的类型标签
     */
    private TextView employee_phone_type;
    /**
     * 手机号码
     */
    private TextView employee_phone;
    /**
     * 黑名单图标
     */
    private ImageView blackIcon;
    /**
     * rcs的图标
     */
    private ImageView mRcsTag;
    /**
     * 座机和手机号的layout
     */
    private LinearLayout mPhonesLayout, moblesLayout;
    /**
     * 传真的layout
     */
    private LinearLayout mFaxLayout;
    /**
     * VNumber的layout
     */
    private LinearLayout mVNumberLayout;
    /**
     * 邮箱layout布局
     */
    private LinearLayout mEmailsLayout;
    /**
     * 家庭地址布局
     */
    private LinearLayout mStructuredPostalsLayout;
    /**
     * 生日布局
     */
    private LinearLayout mEventsLayout;
    /**
     * 备注布局
     */
    private LinearLayout mRemarkLayout;
    /**
     * Reassigned for each email row built in initData, so after the loop these refer to the last
     * row's views. Each click handler captures its own address string instead of reading these
     * fields.
     */
    private TextView email;
    /**
     * 邮箱类型
     */
    private TextView emailType;
    /**
     * 职位和公司layout
     */
    private LinearLayout mJobLayout, mCompanyLayout;
    /**
     * Divider under the registered-mobile row, made visible only when that number exists.
     */
    private View phonesLine;
    /**
     * 发短信
     */
    private TextView smsbtn;
    /**
     * 打电话
     */
    private TextView phonebtn;
    /**
     * 视频电话按钮
     */
    public TextView mNetwrokVoiceVallLayout;
    /**
     * 网络电话按钮
     */
    public TextView mNetwrokVideoCallLayout;
    /**
     * 标题栏
     */
    private IcloudActionBar mActionBar;
    /**
     * 返回按钮
     */
    private TextView btn_left;

    /**
     * Rotation animation given a LinearInterpolator in initView so that it turns at a constant
     * speed.
     */
    private Animation bganimation;

    private ImageView headbganimation;

    /**
     * 点击防抖的延迟时间
     */
    private int delayTime = 1200;

    /**
     * 选择号码的数据适配器
     */
    private ContextAdapter contextAdapter;
    /**
     * 选择号码的对话框
     */
    private ContextMenuDialog contextDialog;
    /**
     * 电话布局滚动对象
     */
    private ContactScrollView mContactScrollView;

    /**
     * 来源页面标识
     */
    private int mFromActivity = 0;

    /**
     * updateConfig runs only when GlobalConfig.NOT_AGREEMENT is false. initView must come before
     * initData, because initData writes into view fields and attaches listeners to views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }
        setContentView(R.layout.asp_employee_detail_activity);
        mContext = EmployeeActivity.this;
        initView();
        initData();
    }

    /**
     * Reads the Employee from the FROM_EMPLOYEE extra; every later step dereferences it, so the
     * extra must be present. The screen is filled in a fixed order: registered mobile, tels,
     * mobiles, faxes, short number, name, organization, emails, address, birthday and remark. Then
     * come the listeners and the enabled state of the four action buttons. This order also fixes
     * the order of mPhoneList.
     */
    private void initData() {
        mAccessor = ContactAccessor.getInstance();
        Intent intent = getIntent();
        employee = (Employee) intent.getSerializableExtra(FROM_EMPLOYEE);

        // On the first run this creates the DetailContact that collects phones, name,
        // organization, emails, address and birthday for vCard sharing.
        if (null == employeeContact) {
            employeeContact = new DetailContact();
        }

        mResolver = getContentResolver();

        // These fields hold references to the Employee's own list objects, which saveContactInfo
        // reads again when saving.
        phonesEmployee = employee.regMobile;
        mobiles = employee.mobileList;
        tels = employee.tel;
        positions = employee.position;
        faxs = employee.fax;
        remark = employee.remark;
        emails = employee.email;

        employeeDepartment = employee.departments;
        employeeEnterpriseName = employee.enterpriseName;

        List<PhoneKind> phonesKinds = new ArrayList<PhoneKind>();

        PhoneKind phones = new PhoneKind();
        // The registered mobile is added first, so it sits at index 0 of mPhoneList. It is the
        // only number that gets the label check, the RCS icon, the photo and the add-to-contacts
        // logic.
        if (!TextUtils.isEmpty(phonesEmployee)) {
            callCS.setVisibility(View.VISIBLE);
            phones.setNumber(phonesEmployee);
            phones.setType(TYPE_PHONES[0]);
            phonesKinds.add(phones);
            mPhoneList.addAll(phonesKinds);
            CheckPhoneAddress address = CheckPhoneAddress.getInstance();
            String num = address.operatorString(phonesEmployee);
            address.checkPhoneAddre(mContext, phones, employee_phone_type, phonesEmployee, num);
            employee_phone.setText(phonesEmployee);
            phonesLine.setVisibility(View.VISIBLE);
            // 校验rcs能力
            if (checkCapRCS(phonesEmployee)) {
                mRcsTag.setVisibility(View.VISIBLE);
            } else {
                mRcsTag.setVisibility(View.GONE);
            }

            // 检查是否在黑名单当中
            if (BlackListCache.getInstance().isInBlack(phonesEmployee)) {
                blackIcon.setVisibility(View.VISIBLE);
            } else {
                blackIcon.setVisibility(View.GONE);
            }

            // 是否存在于本地通讯录
            if (ContactsCache.getInstance().searchContactByNumber(phonesEmployee) != null) {
                // 联系人配图
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mImgContactPhoto, phonesEmployee, ContactsCache.getInstance().searchContactByNumber(phonesEmployee).getRawId());
                btn_relative_layout.setVisibility(View.GONE);

                btn_add_contact.setClickable(false);
            } else {
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mImgContactPhoto, phonesEmployee, 0L);
                btn_relative_layout.setVisibility(View.VISIBLE);
                // 按钮可点击
                btn_add_contact.setClickable(true);
                LogF.d(TAG, "---Employee---不在本地通讯录中!");
            }

            // The copy menu has a single item at position 0, so choosing it copies the registered
            // mobile; any other position does nothing.
            OnItemClickListener onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    switch (arg2) {
                        case 0:
                            copyAndShowTip(phonesEmployee);
                            break;
                        default:
                            break;
                    }
                }
            };

            // Returning false leaves the long press unhandled as far as the View is concerned,
            // unlike the email rows, which return true.
            OnLongClickListener l = new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyMenuDialog(onItemClickListener);
                    return false;
                }
            };
            callCS.setOnLongClickListener(l);
        } else {
            // With no registered mobile, the whole primary row is hidden and no entry for it goes
            // into mPhoneList.
            callCS.setVisibility(View.GONE);
            LogF.d(TAG, "---Employee--->regMobile为空了!");
        }

        // Each non-empty tel gets an inflated phone row with a divider, a debounced call click and
        // a copy long press, plus a PhoneKind of type TYPE_PHONES[0]. Empty entries are skipped,
        // but the section becomes visible as soon as one entry is non-empty.
        List<PhoneKind> tmpPhones = new ArrayList<PhoneKind>();
        if (null != tels && tels.size() > 0) {
            for (final String tel : tels) {
                // Created for every entry but added only for non-empty ones, so empty strings
                // leave nothing in mPhoneList.
                PhoneKind tmp = new PhoneKind();

                if (!TextUtils.isEmpty(tel)) {
                    mPhonesLayout.setVisibility(View.VISIBLE);

                    View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_phone_item, mPhonesLayout, false);
                    final TextView telText = (TextView) item.findViewById(R.id.contact_detail_phone_number);
                    TextView tmpText = (TextView) item.findViewById(R.id.contact_detail_phone_type_name);
                    ImageView imageView = (ImageView) item.findViewById(R.id.black_list_icon);
                    // 隐藏选中号码
                    ImageView imageView1 = (ImageView) item.findViewById(R.id.sub_number_select);
                    // The selection marker from the shared row layout has no role on this screen.
                    imageView1.setVisibility(View.GONE);
                    // The row shows the trimmed number, while the PhoneKind keeps the raw string.
                    // The click handler reads the text view, so it dials the trimmed form, and
                    // copy also trims.
                    telText.setText(tel.toString().trim());
                    tmpText.setText(R.string.asp_mobilePhone);

                    tmp.setNumber(tel);
                    tmp.setType(TYPE_PHONES[0]);
                    tmpPhones.add(tmp);

                    if (BlackListCache.getInstance().isInBlack(tel)) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    // Rows fill the width, and addLine appends a divider after each one, so n
                    // numbers give n rows and n dividers in alternation.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    if (item != null) {
                        ViewGroup vp = (ViewGroup) item.getParent();
                        if (vp != null) {
                            vp.removeAllViews();
                        }
                        mPhonesLayout.addView(item, lp);
                        addLine(mPhonesLayout, false);
                    }

                    // OnClickEvent is built with delayTime (1200 ms), the debounce delay described
                    // on that field, and accepted clicks arrive in singleClick.
                    item.setOnClickListener(new OnClickEvent(delayTime) {
                        @Override
                        public void singleClick(View v) {
                            LogF.d(TAG, "onClick:" + telText.getText().toString().trim());
                            startPlaceCall(telText.getText().toString().trim());

                        }
                    });

                    // Captures this row's own tel, so each row's copy menu copies its own number,
                    // trimmed.
                    final OnItemClickListener onItemClickListener2 = new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            switch (arg2) {
                                case 0:
                                    copyAndShowTip(tel.toString().trim());
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    item.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            showCopyMenuDialog(onItemClickListener2);

                            return false;
                        }
                    });

                } else {
                    LogF.d(TAG, "employee tel --- 为空！");
                }
            }
            // Appended after the registered mobile: one registered mobile and two tels give
            // mPhoneList = [regMobile, tel1, tel2].
            mPhoneList.addAll(tmpPhones);
        } else {
            LogF.d(TAG, "employee tel --- 为空！");
        }

        // Same row building as for tels, but into moblesLayout. Both sections use the
        // asp_mobilePhone label and type TYPE_PHONES[0].
        List<PhoneKind> tmpmoblePhones = new ArrayList<PhoneKind>();
        if (null != mobiles && mobiles.size() > 0) {
            for (final String s : mobiles) {
                PhoneKind tmp = new PhoneKind();
                if (!TextUtils.isEmpty(s)) {
                    moblesLayout.setVisibility(View.VISIBLE);
                    View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_phone_item, moblesLayout, false);
                    final TextView telText = (TextView) item.findViewById(R.id.contact_detail_phone_number);
                    TextView tmpText = (TextView) item.findViewById(R.id.contact_detail_phone_type_name);
                    // 隐藏选中号码
                    ImageView imageView1 = (ImageView) item.findViewById(R.id.sub_number_select);
                    imageView1.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) item.findViewById(R.id.black_list_icon);

                    telText.setText(s.toString().trim());
                    tmpText.setText(R.string.asp_mobilePhone);
                    tmp.setNumber(s);
                    tmp.setType(TYPE_PHONES[0]);
                    tmpmoblePhones.add(tmp);

                    if (BlackListCache.getInstance().isInBlack(s)) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    if (item != null) {
                        ViewGroup vp = (ViewGroup) item.getParent();
                        if (vp != null) {
                            vp.removeAllViews();
                        }
                        moblesLayout.addView(item, lp);
                        addLine(moblesLayout, false);
                    }

                    item.setOnClickListener(new OnClickEvent(delayTime) {
                        @Override
                        public void singleClick(View v) {
                            LogF.d(TAG, "onClick:" + telText.getText().toString().trim());
                            startPlaceCall(telText.getText().toString().trim());
                        }
                    });

                    final OnItemClickListener onItemClickListener1 = new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            switch (arg2) {
                                case 0:
                                    copyAndShowTip(s.toString().trim());
                                    break;

                                default:
                                    break;
                            }
                        }
                    };

                    item.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            showCopyMenuDialog(onItemClickListener1);
                            return false;
                        }
                    });
                } else {
                    LogF.d(TAG, "employee mobile --- 为空！");
                }
            }
            // Mobiles follow the tels in mPhoneList and therefore in the number chooser.
            mPhoneList.addAll(tmpmoblePhones);
        } else {
            LogF.d(TAG, "employee mobile --- 为空！");
        }

        // Fax rows use the asp_workFax label, and their PhoneKind gets type TYPE_PHONES[4] (4)
        // through setValue. Tapping a fax row still goes through startPlaceCall.
        List<PhoneKind> tmpfaxsPhones = new ArrayList<PhoneKind>();
        if (null != faxs && faxs.size() > 0) {
            for (final String s : faxs) {
                PhoneKind tmp = new PhoneKind();
                if (!TextUtils.isEmpty(s)) {
                    mFaxLayout.setVisibility(View.VISIBLE);
                    View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_phone_item, mFaxLayout, false);
                    final TextView telText = (TextView) item.findViewById(R.id.contact_detail_phone_number);
                    TextView tmpText = (TextView) item.findViewById(R.id.contact_detail_phone_type_name);
                    // 隐藏选中号码
                    ImageView imageView1 = (ImageView) item.findViewById(R.id.sub_number_select);
                    imageView1.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) item.findViewById(R.id.black_list_icon);

                    telText.setText(s.toString().trim());
                    tmpText.setText(R.string.asp_workFax);
                    tmp.setValue(s);
                    tmp.setType(TYPE_PHONES[4]);
                    tmpfaxsPhones.add(tmp);

                    if (BlackListCache.getInstance().isInBlack(s)) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    if (item != null) {
                        ViewGroup vp = (ViewGroup) item.getParent();
                        if (vp != null) {
                            vp.removeAllViews();
                        }
                        mFaxLayout.addView(item, lp);
                        addLine(mFaxLayout, false);
                    }

                    item.setOnClickListener(new OnClickEvent(delayTime) {
                        @Override
                        public void singleClick(View v) {
                            LogF.d(TAG, "onClick:" + telText.getText().toString().trim());
                            startPlaceCall(telText.getText().toString().trim());
                        }
                    });

                    final OnItemClickListener onItemClickListener1 = new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            switch (arg2) {
                                case 0:
                                    copyAndShowTip(s.toString().trim());
                                    break;

                                default:
                                    break;
                            }
                        }
                    };

                    item.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            showCopyMenuDialog(onItemClickListener1);
                            return false;
                        }
                    });
                } else {
                    LogF.d(TAG, "employee fax is null");
                }
            }
            // Faxes are appended last, so they appear at the bottom of the number chooser.
            mPhoneList.addAll(tmpfaxsPhones);
        } else {
            LogF.d(TAG, "employee fax is null");
        }

        LogF.d(TAG, "employee.toString() = " + employee.toString());
        // 同一企业的用户展示短号
        mVNumberLayout.setVisibility(View.GONE);
        // The short number is shown only when sameGroup is exactly "1" and vNumber is non-empty.
        // It is never added to mPhoneList or employeeContact, so the bottom buttons and the shared
        // card leave it out.
        if (TextUtils.equals(employee.sameGroup, "1") && !TextUtils.isEmpty(employee.vNumber)) {
            String vNumber = employee.vNumber;
            setVNumberView(vNumber);
        }

        // Set only after all three number sections have been appended, so the vCard phones follow
        // the same order as the chooser.
        employeeContact.setPhones(mPhoneList);

        // An empty name is stored as "" rather than null, both on screen and in the vCard name.
        if (!TextUtils.isEmpty(employee.name)) {
            employee_text.setText(employee.name);
            employeeContact.getStructuredName().setDisplayName(employee.name);
        } else {
            employee_text.setText("");
            employeeContact.getStructuredName().setDisplayName("");
        }
        // One OrganizationKind is always added to employeeContact, even when positions, department
        // and enterprise name are all empty.
        OrganizationKind organization = new OrganizationKind();
        String pos = "";
        if (!TextUtils.isEmpty(employee.positions)) {
            mJobLayout.setVisibility(View.VISIBLE);
            // Commas become spaces for display only: "Manager,Team Lead" shows as "Manager Team
            // Lead", while the organization title keeps the original text.
            pos = employee.positions.replaceAll(",", " ");

            employee_job.setText(pos);
            organization.setTitle(employee.positions);
        }
        // The department fills the company line and the organization value first. The enterprise
        // name is used only when the department is empty. With both empty, the line keeps whatever
        // text the layout gives it.
        if (!TextUtils.isEmpty(employeeDepartment)) {
            employee_company.setText(employeeDepartment);
            organization.setValue(employeeDepartment);
        } else {
            if (!TextUtils.isEmpty(employeeEnterpriseName)) {
                employee_company.setText(employeeEnterpriseName);
                organization.setValue(employeeEnterpriseName);
            } else {
                LogF.d(TAG, "---EmployeeActivity initData() employeeEnterpriseName is null");
            }
        }

        employeeContact.getOrganizations().add(organization);

        // Email rows are inflated without a parent from the common item layout, and the section is
        // revealed on the first non-empty address. employeeContact receives the email list only
        // when the source list is non-empty.
        List<EmailKind> emailList = new ArrayList<EmailKind>();
        if (null != emails && emails.size() > 0) {
            for (final String s : emails) {
                if (!TextUtils.isEmpty(s)) {

                    View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_common_item, null);
                    emailType = (TextView) item.findViewById(R.id.contact_detail_email_type_name);
                    email = (TextView) item.findViewById(R.id.contact_detail_email_info);

                    EmailKind email_ = new EmailKind();
                    email_.setAddress(s);
                    emailList.add(email_);
                    emailType.setText("邮箱");
                    email.setTextColor(getResources().getColor(R.color.common_action_bar_bg));
                    email.setText(s);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    if (item != null) {
                        ViewGroup vp = (ViewGroup) item.getParent();
                        if (vp != null) {
                            vp.removeAllViews();
                        }
                        if (mEmailsLayout.getVisibility() == View.GONE) {
                            mEmailsLayout.setVisibility(View.VISIBLE);
                        }
                        mEmailsLayout.addView(item, lp);
                        addLine(mEmailsLayout, false);
                    }
                    // Read back from the text view just set to s, so it equals that address; each
                    // handler closes over its own copy.
                    final String emailcontent = email.getText().toString();

                    OnClickListener onEmailClick = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Uses its own 500 ms guard instead of OnClickEvent. Clicks at 10000
                            // ms and 10300 ms open one email chooser, because the 300 ms gap is
                            // under 500 and the second click is rejected.
                            long now = System.currentTimeMillis();
                            if ((now - lastClickTime) >= 500) {
                                lastClickTime = now;
                                if (emailcontent != null) {
                                    startSendEmail(emailcontent);
                                }
                            }
                        }
                    };
                    OnLongClickListener onEmailLongClickListener = new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Any position copies here, unlike the phone rows, which act only on
                            // position 0.
                            OnItemClickListener onItemClickListener1 = new OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    copyAndShowTip(emailcontent);
                                }
                            };
                            showCopyMenuDialog(onItemClickListener1);
                            // Returning true marks the long press as handled, so the View does not
                            // also perform the row's click when the finger lifts.
                            return true;
                        }
                    };

                    item.setOnLongClickListener(onEmailLongClickListener);
                    item.setOnClickListener(onEmailClick);
                } else {
                    LogF.d(TAG, "---employee email is null---");
                }
            }
            employeeContact.setEmails(emailList);
        }

        // The address row is labelled "家庭地址". The address also goes into employeeContact as a
        // street of type TYPE_POSTAL[0].
        if (!TextUtils.isEmpty(employee.address)) {
            mStructuredPostalsLayout.setVisibility(View.VISIBLE);
            View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_common_item, null);
            TextView addressInfo = (TextView) item.findViewById(R.id.contact_detail_email_info);
            TextView addressType = (TextView) item.findViewById(R.id.contact_detail_email_type_name);

            addressType.setText("家庭地址");
            addressInfo.setText(employee.address);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            if (item != null) {
                ViewGroup vp = (ViewGroup) item.getParent();
                if (vp != null) {
                    vp.removeAllViews();
                }
                mStructuredPostalsLayout.addView(item, lp);
                addLine(mStructuredPostalsLayout, false);
            }

            StructuredPostalKind structuredPostalKind = new StructuredPostalKind();
            structuredPostalKind.setType(TYPE_POSTAL[0]);
            structuredPostalKind.setStreet(employee.address);
            employeeContact.getStructuredPostals().add(structuredPostalKind);
        }

        // The raw birthday string is shown as-is and stored as the event value with type
        // TYPE_EVENT[0]; no date parsing takes place.
        if (!TextUtils.isEmpty(employee.birthday)) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_common_item, null);
            mEventsLayout.setVisibility(View.VISIBLE);
            TextView addressInfo = (TextView) item.findViewById(R.id.contact_detail_email_info);
            TextView addressType = (TextView) item.findViewById(R.id.contact_detail_email_type_name);

            addressType.setText("生日");
            addressInfo.setText(employee.birthday);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            if (item != null) {
                ViewGroup vp = (ViewGroup) item.getParent();
                if (vp != null) {
                    vp.removeAllViews();
                }
                mEventsLayout.addView(item, lp);
                addLine(mEventsLayout, false);
            }

            EventKind eventKind = new EventKind();
            eventKind.setType(TYPE_EVENT[0]);
            eventKind.setValue(employee.birthday);
            employeeContact.getEvents().add(eventKind);
        }

        // The remark is only displayed here and is not added to employeeContact, so shared cards
        // leave it out. saveContactInfo does store it, as a note.
        if (!TextUtils.isEmpty(remark)) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_common_item, null);
            mRemarkLayout.setVisibility(View.VISIBLE);
            TextView addressInfo = (TextView) item.findViewById(R.id.contact_detail_email_info);
            TextView addressType = (TextView) item.findViewById(R.id.contact_detail_email_type_name);

            addressType.setText("备注");
            addressInfo.setText(remark);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            if (item != null) {
                ViewGroup vp = (ViewGroup) item.getParent();
                if (vp != null) {
                    vp.removeAllViews();
                }
                mRemarkLayout.addView(item, lp);
                addLine(mRemarkLayout, false);
            }
        }

        // Tapping the primary row dials whatever employee_phone currently shows, trimmed, and does
        // nothing when that text is empty.
        callCS.setOnClickListener(new OnClickEvent(delayTime) {
            @Override
            public void singleClick(View v) {
                LogF.d(TAG, "onClick:" + employee.regMobile);
                YoushuUtil.onEventVersionNew(mContext, "con", "000196");
                if (!TextUtils.isEmpty(employee_phone.getText().toString().trim())) {
                    startPlaceCall(employee_phone.getText().toString().trim());
                }

            }
        });

        // Each bottom button gets a DetailTouchListener with its own code (1 to 4) and the scroll
        // view. Its click callback goes into txtClick, which tells the buttons apart by view id.
        smsbtn.setOnTouchListener(new DetailTouchListener(mContext, 1, mContactScrollView, new DetailOnClickListener() {
            @Override
            public void onClick(View v) {
                txtClick(v);
            }
        }));

        phonebtn.setOnTouchListener(new DetailTouchListener(mContext, 2, mContactScrollView, new DetailOnClickListener() {
            @Override
            public void onClick(View v) {
                txtClick(v);
            }
        }));

        mNetwrokVideoCallLayout.setOnTouchListener(new DetailTouchListener(mContext, 3, mContactScrollView, new DetailOnClickListener() {
            @Override
            public void onClick(View v) {
                txtClick(v);
            }
        }));
        mNetwrokVoiceVallLayout.setOnTouchListener(new DetailTouchListener(mContext, 4, mContactScrollView, new DetailOnClickListener() {
            @Override
            public void onClick(View v) {
                txtClick(v);
            }
        }));
        // The four buttons are disabled only when regMobile is empty and tels, mobiles and faxes
        // are all null or empty. Lists that hold only empty strings still enable them; mPhoneList
        // is then empty and txtClick only reports the event.
        if (TextUtils.isEmpty(phonesEmployee) && (null == mobiles || mobiles.size() <= 0) && (null == tels || tels.size() <= 0) && (null == faxs || faxs.size() <= 0)) {
            smsbtn.setEnabled(false);
            phonebtn.setEnabled(false);
            mNetwrokVideoCallLayout.setEnabled(false);
            mNetwrokVoiceVallLayout.setEnabled(false);
        } else {
            smsbtn.setEnabled(true);
            phonebtn.setEnabled(true);
            mNetwrokVideoCallLayout.setEnabled(true);
            mNetwrokVoiceVallLayout.setEnabled(true);
        }
    }

    /**
     * 显示短号(vNumber)布局
     *
     * @param vNumber 短号
     */
    private void setVNumberView(String vNumber) {
        // Builds one row with the vnet badge visible and the label "短号". Its click is debounced by
        // delayTime and reports its own event before dialing. A long press offers to copy the
        // trimmed number.
        if (TextUtils.isEmpty(vNumber)) {
            mVNumberLayout.setVisibility(View.GONE);
        } else { // 显示vNumber号码
            mVNumberLayout.setVisibility(View.VISIBLE);

            View item = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_detail_phone_item, mVNumberLayout, false);
            final TextView telText = (TextView) item.findViewById(R.id.contact_detail_phone_number);
            final TextView tmpText = (TextView) item.findViewById(R.id.contact_detail_phone_type_name);
            ImageView imageView = (ImageView) item.findViewById(R.id.black_list_icon);
            // 隐藏选中号码
            ImageView imageView1 = (ImageView) item.findViewById(R.id.sub_number_select);
            imageView1.setVisibility(View.GONE);
            ImageView imageVnet = (ImageView) item.findViewById(R.id.img_vnet);
            imageVnet.setVisibility(View.VISIBLE);

            telText.setText(vNumber.trim());
            tmpText.setText("短号");

            // The blacklist lookup uses the untrimmed vNumber, while the row displays and dials
            // the trimmed one.
            if (BlackListCache.getInstance().isInBlack(vNumber)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            if (item != null) {
                ViewGroup vp = (ViewGroup) item.getParent();
                if (vp != null) {
                    vp.removeAllViews();
                }
                mVNumberLayout.addView(item, lp);
                addLine(mVNumberLayout, false);
            }

            item.setOnClickListener(new OnClickEvent(delayTime) {
                @Override
                public void singleClick(View v) {
                    LogF.d(TAG, "onClick:" + telText.getText().toString().trim());
                    YoushuUtil.onEventVersionNew(EmployeeActivity.this, "con", "000218");
                    startPlaceCall(telText.getText().toString().trim());
                }
            });

            final OnItemClickListener onItemClickListener2 = new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    switch (arg2) {
                        case 0:
                            copyAndShowTip(vNumber.trim());
                            break;

                        default:
                            break;
                    }
                }
            };

            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyMenuDialog(onItemClickListener2);
                    return false;
                }
            });

        }
    }

    /**
     * 校验RCS能力
     *
     * @param phone 联系人的手机号码
     * @return boolean
     */
    private boolean checkCapRCS(String phone) {
        // The cache lookup runs even for an empty phone. A non-empty cached capability returns
        // true. Otherwise, for a non-empty phone, a query is started and false is returned at
        // once, so the caller sees only capabilities known beforehand.
        String rcsCap = RcsCapQueryUtil.getInstance().getRcsCap(phone);
        LogF.d(TAG, "phonesEmployee:" + phone + ";checkCapRCS " + rcsCap);
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(rcsCap)) {
                return true;
            } else {
                RcsCapQueryUtil.getInstance().queryRcsCap(phone);
                return false;
            }
        }
        return false;
    }

    /**
     * 获取控件
     */
    private void initView() {
        // getBoolean is called on the bundle directly, so the launching intent must carry extras.
        // isNotNeedMore hides the more button and showNotJobs hides the job and company rows. FROM
        // records the source page, which affects the statistics event and the path taken after
        // saving.
        Bundle bundle = getIntent().getExtras();
        boolean isNotNeedMore = bundle.getBoolean(ISNOTNEEDMORE, false);
        boolean showNotJobs = bundle.getBoolean(SHOWNOTJOBS, false);
        mFromActivity = bundle.getInt(FROM, 0);

        dm = new DisplayMetrics();
        mActionBar = getIcloudActionBar();
        // The base activity's action bar is hidden; this layout has its own top bar with back and
        // more buttons.
        mActionBar.setVisibility(View.GONE, false);

        mImgContactPhoto = (ImageView) findViewById(R.id.contact_detail_header_icon);
        callCS = (LinearLayout) findViewById(R.id.asp_employee_call_cs);

        findViewById(R.id.left_back_btn).setOnClickListener(this);

        btn_left = (TextView) findViewById(R.id.btn_topbar_left);
        btn_left.setOnClickListener(this);
        // 点击周围要触发点击事件
        btn_left.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect outR = new Rect();
                v.getDrawingRect(outR);
                if ((event.getY() < outR.centerY() * 2) && (event.getX() < outR.centerX() * 2)) {
                    View targetView = findViewById(R.id.left_back_btn);
                    Rect targetRect = new Rect();
                    targetView.getDrawingRect(targetRect);
                    event.setLocation(targetRect.centerX(), targetRect.centerY());
                }
                findViewById(R.id.left_back_btn).dispatchTouchEvent(event);
                return false;
            }
        });

        mContactScrollView = (ContactScrollView) findViewById(R.id.employee_detail_contactscrollview);

        btn_more = (ImageButton) findViewById(R.id.btn_topbar_more);
        LogF.d(TAG, "lpf:isNotNeedMore-" + isNotNeedMore);

        if (isNotNeedMore) {
            btn_more.setVisibility(View.GONE);
        }
        btn_more.setOnClickListener(this);

        btn_relative_layout = findViewById(R.id.btn_relative_layout);
        btn_add_contact = (Button) findViewById(R.id.btn_add_contact);
        btn_add_contact.setOnClickListener(this);

        employee_text = (TextView) findViewById(R.id.employee_detail_center_name);
        employee_job = (TextView) findViewById(R.id.asp_employee_job);
        employee_company = (TextView) findViewById(R.id.asp_employee_company);
        employee_phone_type = (TextView) findViewById(R.id.contact_detail_phone_type_name);
        employee_phone = (TextView) findViewById(R.id.asp_employee_number);
        blackIcon = (ImageView) findViewById(R.id.black_employee_icon);
        mRcsTag = (ImageView) findViewById(R.id.contact_rcs_icon);

        mJobLayout = (LinearLayout) findViewById(R.id.asp_employee_job_layout);
        mCompanyLayout = (LinearLayout) findViewById(R.id.asp_employee_company_layout);
        LogF.d(TAG, " initView() showNotJobs :" + showNotJobs);
        if (showNotJobs) {
            mJobLayout.setVisibility(View.GONE);
            mCompanyLayout.setVisibility(View.GONE);
        }

        mPhonesLayout = (LinearLayout) findViewById(R.id.contact_detail_phone_layout);
        moblesLayout = (LinearLayout) findViewById(R.id.contact_detail_mobles_layout);
        mFaxLayout = (LinearLayout) findViewById(R.id.contact_detail_fax_layout);
        mVNumberLayout = (LinearLayout) findViewById(R.id.contact_detail_vNumber_layout);
        mEmailsLayout = (LinearLayout) findViewById(R.id.employee_detail_email_layout);
        mStructuredPostalsLayout = (LinearLayout) findViewById(R.id.contact_detail_address_layout);
        mEventsLayout = (LinearLayout) findViewById(R.id.contact_detail_event_layout);
        mRemarkLayout = (LinearLayout) findViewById(R.id.contact_detail_remark_layout);

        phonesLine = findViewById(R.id.employee_detail_phones_line);

        // Every section starts empty and hidden, so initData only adds rows and reveals the
        // sections that have data. Sections without data stay GONE.
        mPhonesLayout.removeAllViews();
        mPhonesLayout.setVisibility(View.GONE);
        moblesLayout.removeAllViews();
        moblesLayout.setVisibility(View.GONE);
        mFaxLayout.removeAllViews();
        mFaxLayout.setVisibility(View.GONE);
        mVNumberLayout.removeAllViews();
        mVNumberLayout.setVisibility(View.GONE);
        mEmailsLayout.removeAllViews();
        mEmailsLayout.setVisibility(View.GONE);
        mStructuredPostalsLayout.removeAllViews();
        mStructuredPostalsLayout.setVisibility(View.GONE);
        mEventsLayout.removeAllViews();
        mEventsLayout.setVisibility(View.GONE);
        mRemarkLayout.removeAllViews();
        mRemarkLayout.setVisibility(View.GONE);

        // Hidden here; initData shows it again only when positions is non-empty.
        mJobLayout.setVisibility(View.GONE);

        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator lin = new LinearInterpolator();
        bganimation.setInterpolator(lin);

        ImageView headPgnimation = (ImageView) findViewById(R.id.contact_detail_tob_animotion);
        e options = new e().b(h.c).a(Integer.MIN_VALUE, Integer.MIN_VALUE).h();
        c_2.b(mContext).a(Integer.valueOf(R.drawable.asp_contact_detail_wave_animation)).a(options).a(headPgnimation);

        smsbtn = (TextView) findViewById(R.id.contact_detail_sms_nocalllog);
        phonebtn = (TextView) findViewById(R.id.contact_detail_cscall_nocalllog);
        mNetwrokVideoCallLayout = (TextView) findViewById(R.id.contact_detail_netcall_nocalllog);
        mNetwrokVoiceVallLayout = (TextView) findViewById(R.id.contact_detail_videocall_nocalllog);

        // Tapping the header photo opens the large-photo dialog that onClick builds.
        mImgContactPhoto.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 更多菜单项的点击事件
     *
     * @param itemPosition 点击的位置
     */
    @Override
    public void OnPopNaviClick(int itemPosition) {
        // Only position 0 does anything: it reports the event and shares the employee as a vCard.
        // Other menu positions are ignored.
        switch (itemPosition) {
            case 0:
                YoushuUtil.onEventVersionNew(mContext, "con", "000191");
                StartSendCard();

                break;
        }

    }


    /**
     * Handles the top-bar buttons, the add button and the header photo; the four bottom buttons go
     * through txtClick instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topbar_more:
                YoushuUtil.onEventVersionNew(mContext, "con", "000190");
                showTopbarMoreItem(v);
                break;
            case R.id.btn_add_contact:
                // mFromActivity 1 is FROM_GROUP; here it only changes which statistics event is
                // reported.
                if (mFromActivity == 1) {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000474");
                } else {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000189");
                }

                // WRITE_CONTACTS is requested before saving. Both callbacks, for a permission
                // already held and for one just granted, start a new SaveContactTask.
                String[] permissionsAll = {Manifest.permission.WRITE_CONTACTS};
                String[] permissionsNames = {getString(R.string.permission_add_update_contacts)};
                int[] requestCodes = {1026};
                checkPermissionStatus(permissionsAll, permissionsNames, requestCodes, new PermissionCallback2() {
                    @Override
                    public void onPermissionGranted() {
                        SaveContactTask saveTask = new SaveContactTask();
                        saveTask.execute();
                    }

                    @Override
                    public void onPermissionGrantedByUser() {
                        SaveContactTask saveTask = new SaveContactTask();
                        saveTask.execute();
                    }
                });
                break;
            case R.id.left_back_btn:
                // 返回按钮点击统计
                YoushuUtil.onEventVersionNew(mContext, "con", "000188");
                finish();
                break;
            case R.id.contact_detail_header_icon:
                // A tap anywhere on the dialog's root layout dismisses it. onClick already runs on
                // the UI thread, and there runOnUiThread runs the action at once. If the photo
                // load throws, the exception is logged and the dialog is not shown.
                final Dialog dialog = new Dialog(this, android.R.style.Animation_Dialog);
                dialog.setContentView(R.layout.asp_dialog_big_header_icon);
                final ImageView headerIcon = (ImageView) dialog.findViewById(R.id.show_larger_header_icon);
                RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.asp_show_photo_dialog);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                EmployeeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Uses the same photo lookup as initData: the raw id from
                            // ContactsCache when the number is a local contact, else 0. With no
                            // registered mobile, the default avatar is shown.
                            if (!TextUtils.isEmpty(phonesEmployee)) {

                                if (ContactsCache.getInstance().searchContactByNumber(phonesEmployee) != null) {
                                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, headerIcon, phonesEmployee, ContactsCache.getInstance().searchContactByNumber(phonesEmployee).getRawId());
                                } else {
                                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, headerIcon, phonesEmployee, 0L);
                                }
                            } else {
                                headerIcon.setImageResource(R.drawable.asp_ic_photo_profile_default);
                            }
                            dialog.show();
                        } catch (Exception e) {
                            LogF.d(TAG, "EmployeeActivity.this.runOnUiThread--" + e.getMessage());
                        }
                    }
                });
                break;
        }
    }

    /**
     * 发送短信
     *
     * @param number 号码
     */
    private void startSendMessageActivity(String number) {
        ChinasoftInterface.getInstance().startNewMsg(this, number);
    }

    /**
     * 拨打电话
     *
     * @param number 号码
     */
    private void startPlaceCall(String number) {
        // ContactUtils.setCallMark runs before the number is handed to startCallNumber, so every
        // dial path in this class sets the mark first: rows, primary number, buttons and chooser.
        ContactUtils.setCallMark(this);
        ChinasoftInterface.getInstance().startCallNumber(this, number);
    }

    /**
     * 拨打网络电话
     *
     * @param number 号码
     */
    private void startPlaceNetWorkCall(String number) {

        ChinasoftInterface.getInstance().startNetWorkCallNumber(this, number);
    }

    /**
     * 视频通话
     */
    private void startVideoCall(String number) {
        ChinasoftInterface.getInstance().startVideoCallNumber(this, number);
    }

    private void startPlaceHDCall(String number) {
        // Reached only from the chooser's type 2 branch in showMutiPhoneNumber.
        ChinasoftInterface.getInstance().startHDCallNumber(this, number);
    }

    /**
     * 显示详情的更多菜单项
     */
    private void showTopbarMoreItem(View v) {

        // moreList is a field, so clearing it first stops each tap from appending the string array
        // again and duplicating the menu items.
        moreList.clear();

        IcloudActionBarPopNavi detailNavi = new IcloudActionBarPopNavi(mContext);

        detailNavi.setEmployeeDetailIcon(true);
        String[] items = getResources().getStringArray(R.array.employee_detail_more);
        moreList.addAll(Arrays.asList(items));

        detailNavi.setShowIcon(true);
        detailNavi.changeDataSource(moreList);

        detailNavi.setOnPopNaviItemClickListener(this);

        // Dims the window to 0.4 alpha while the popup is open; the dismiss listener restores 1.0
        // and then calls resetBackgroundAlpha.
        EmployeeActivity.this.backgroundAlpha(0.4f);

        detailNavi.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                // 当PopupWindow消失时，恢复其为原来的颜色
                EmployeeActivity.this.backgroundAlpha(1f);
                // 重置背景透明度
                resetBackgroundAlpha();

            }
        });

        // The offsets align the popup's right edge with the anchor's right edge, then shift it 10
        // dp left and 5 dp up. For example, with a 300 px popup, a 48 px anchor and density 3: x =
        // -300 + 48 - 30 = -282.
        detailNavi.showAsDropDown(v, -detailNavi.getWidth() + v.getWidth() + ApplicationUtils.dip2px(mContext, -10.0f), ApplicationUtils.dip2px(mContext, -5.0f));
    }

    /**
     * 分享名片
     */
    private void StartSendCard() {

        // Builds the vCard from employeeContact as initData assembled it. rawContactId is 0 unless
        // a save in this activity has already matched a raw contact URI.
        String displayName = VcardContactUtils.createdVcardString(mContext, employeeContact);
        Intent intent = MgForwardSelectionActivity.createIntentForShareVcard(mContext, displayName, true, rawContactId);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 99999 closes the screen whatever the request. It is not RESULT_OK, so the
        // block below is skipped for it.
        if (resultCode == 99999) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHARE_VCARD_CONTACT:
                    if (data != null) {
                        VcardContactUtils.isEditContactCome = true;
                        // The chosen recipients arrive as a serializable list under
                        // "BASECONTACT_LIST_KEY" and are kept in a static field. A null list shows
                        // a toast and stops here.
                        baseContacts = (List<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
                        if (baseContacts == null) {
                            BaseToast.makeText(mContext, "没有选联系人", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (null != baseContacts) {
                            // Shares employeeContact with the chosen contacts, passing the
                            // share_content string and a final argument of 0.
                            VcardContactUtils.getInstance().startShareVcard(mContext, getResources().getString(R.string.share_content), employeeContact, baseContacts,
                                    0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void save2EnterpriseDB() {
        // Called from doInBackground right after saveContactInfo, even when saveContactInfo
        // returned early after an empty batch.
        EnterpriseDbUtils.insertEmployeeNotExist(this, employee);
    }

    /**
     * Static, so the last recipient list outlives this activity instance and is shared by all
     * instances.
     */
    private static List<BaseContact> baseContacts;
    private static final int SHARE_VCARD_CONTACT = 100;

    /**
     * Raw contact id matched by saveContactInfo. It stays 0 when no URI matched and is then passed
     * on as 0 in results and intents.
     */
    long rawContactId = 0l;

    /**
     * Called from SaveContactTask.doInBackground. It builds one RawContact from the same employee
     * fields shown on screen and writes it in one batch. It then records the raw id and the
     * permission outcome for onPostExecute, updates ContactsCache and re-links a blacklist entry.
     */
    private void saveContactInfo() {
        // 加一个手机号和name
        RawContact rawContact = new RawContact();
        if (!TextUtils.isEmpty(employee.name)) {
            rawContact.getStructuredName().setDisplayName(employee.name);
        } else {
            rawContact.getStructuredName().setDisplayName("");
        }
        // The registered mobile goes into the raw contact's phone list first, with type
        // TYPE_PHONES[0].
        if (!TextUtils.isEmpty(phonesEmployee)) {
            PhoneKind mPhoneKind = new PhoneKind();
            mPhoneKind.setType(TYPE_PHONES[0]);
            mPhoneKind.setValue(phonesEmployee);
            rawContact.getPhones().add(mPhoneKind);
        } else {
            LogF.d(TAG, "---Employee--->regMobile为空了!");
        }

        // tels, mobiles and faxes are read from the fields and filtered for empty strings as in
        // initData, so the saved phones match the rows shown and keep the same order.
        if (null != tels && tels.size() > 0) {
            List<PhoneKind> tmpPhones = new ArrayList<PhoneKind>();
            for (final String s : tels) {

                if (!TextUtils.isEmpty(s)) {
                    PhoneKind tmp = new PhoneKind();
                    tmp.setType(TYPE_PHONES[0]);
                    tmp.setNumber(s);
                    tmpPhones.add(tmp);
                }
            }

            rawContact.getPhones().addAll(tmpPhones);
        } else {
            LogF.d(TAG, "---Employee--->tel为空了!");
        }

        if (null != mobiles && mobiles.size() > 0) {

            List<PhoneKind> tmpmoblePhones = new ArrayList<PhoneKind>();

            for (final String s : mobiles) {
                if (!TextUtils.isEmpty(s)) {
                    PhoneKind tmp = new PhoneKind();
                    tmp.setType(TYPE_PHONES[0]);
                    tmp.setNumber(s);
                    tmpmoblePhones.add(tmp);
                }
            }
            rawContact.getPhones().addAll(tmpmoblePhones);

        } else {
            LogF.d(TAG, "---Employee--->mobile为空了!");
        }

        if (null != faxs && faxs.size() > 0) {
            List<PhoneKind> tmpfaxsPhones = new ArrayList<PhoneKind>();
            for (final String s : faxs) {
                if (!TextUtils.isEmpty(s)) {
                    PhoneKind tmp = new PhoneKind();
                    tmp.setType(TYPE_PHONES[4]);
                    tmp.setNumber(s);
                    tmpfaxsPhones.add(tmp);
                }
            }
            rawContact.getPhones().addAll(tmpfaxsPhones);
        } else {
            LogF.d(TAG, "---Employee--->fax为空了!");
        }

        // Unlike phones, every entry adds an EmailKind, so an empty string gives an EmailKind with
        // no value set.
        if (null != emails && emails.size() > 0) {
            for (final String s : emails) {
                EmailKind email_ = new EmailKind();
                if (!TextUtils.isEmpty(s)) {
                    email_.setValue(s);
                }
                rawContact.getEmails().add(email_);
            }
        } else {
            LogF.d(TAG, "---Employee---邮箱为空,添加到本地通讯录数据库无效!");

        }

        OrganizationKind organizationKind = new OrganizationKind();
        if (!TextUtils.isEmpty(employeeDepartment)) {
            // Department and title are cut to their first 100 characters: a 130-character
            // department keeps characters 0 to 99. The enterprise-name fallback is not cut.
            if (employeeDepartment.length() > 100) {
                organizationKind.setValue(employeeDepartment.substring(0, 100));
            } else {
                organizationKind.setValue(employeeDepartment);
            }
        } else {
            if (!TextUtils.isEmpty(employeeEnterpriseName)) {
                organizationKind.setValue(employeeEnterpriseName);
            } else {
                LogF.d(TAG, "---EmployeeActivity initData() employeeEnterpriseName is null");
            }
        }
        if (!TextUtils.isEmpty(employee.positions)) {
            if (employee.positions.length() > 100) {
                String pos = employee.positions.substring(0, 100);
                organizationKind.setTitle(pos);
            } else {
                organizationKind.setTitle(employee.positions);
            }
        }
        // The organization, event, postal and note kinds are each added once even when their
        // source field is empty. Missing event and postal values are set to "", and the note value
        // is left unset.
        rawContact.getOrganizations().add(organizationKind);

        EventKind eventKind = new EventKind();
        if (!TextUtils.isEmpty(employee.birthday)) {
            eventKind.setType(TYPE_EVENT[0]);
            eventKind.setValue(employee.birthday);
        } else {
            eventKind.setValue("");
        }
        rawContact.getEvents().add(eventKind);

        StructuredPostalKind structuredPostalKind = new StructuredPostalKind();
        if (!TextUtils.isEmpty(employee.address)) {
            structuredPostalKind.setType(TYPE_POSTAL[0]);
            structuredPostalKind.setValue(employee.address);
        } else {
            structuredPostalKind.setValue("");
        }
        rawContact.getStructuredPostals().add(structuredPostalKind);

        NoteKind noteKind = new NoteKind();
        if (!TextUtils.isEmpty(remark)) {
            noteKind.setValue(remark);
        }
        rawContact.getNotes().add(noteKind);

        // The contacts write happens in execute, whose returned URIs are inspected below.
        BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
        ContactOperations.addContact(mContext, rawContact, batchOperation);

        try {
            List<Uri> uris = batchOperation.execute();
            LogUtils.e(TAG, "uris 1=" + uris.size());

            // An empty result from the batch counts as a refused contacts write. The flag is
            // cleared and the method returns before the result intent, the cache update and the
            // blacklist update. onPostExecute then shows the failure toast. A later non-empty
            // result sets the flag back to true.
            if (uris.size() <= 0) {
                isEditContactPermission = false;
                return;
            } else {
                isEditContactPermission = true;
                // If several URIs match raw_contacts/#, the last one wins; URIs of any other shape
                // are ignored.
                for (Uri uri : uris) {
                    if (macher != null && macher.match(uri) == 0) {
                        rawContactId = ContentUris.parseId(uri);
                    }
                }
            }
        } catch (Exception e1) {
            // An exception from execute is only printed. The flag and rawContactId keep their
            // earlier values, and the method goes on to the cache and blacklist steps.
            e1.printStackTrace();
        }

        if (contact == null) {
            contact = new SimpleContact();
        }
        try {
            // The current intent, with the employee name added under "_address", becomes the
            // RESULT_OK result. For FROM_STRANGE, onPostExecute later sets its own result.
            Intent intent = getIntent();
            intent.putExtra("_address", employee.name);
            setResult(RESULT_OK, intent);
            ContactsObserver.getObserver().notifyContentChange();
            contact.setRawId(rawContactId);

            // rawContactId is narrowed to int for this lookup.
            int contactId = mAccessor.getContactIdFromRawContactId((int) rawContactId);
            contact.setId(contactId);
            contact.setName(employee.name);
            PinYin pinyin = PinYin.buildPinYin(contact.getName());
            contact.setPinyin(pinyin);
            contact.setAddressList(rawContact.getPhones());
            // Falls back to the first saved phone's number when the contact has no number yet;
            // with no phones the number stays unset.
            if (TextUtils.isEmpty(contact.getNumber()) && contact.getAddressCount() > 0) {
                contact.setNumber(contact.getAddress(0).getNumber());
            }
            contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
            // Checked again here because an exception from execute skips the block that sets the
            // flag, leaving its earlier value.
            if (isEditContactPermission) {
                ContactsCache.getInstance().addSimpleContact(contact);
            }
        } catch (Exception e) {
            LogF.d(TAG, "---saveContactInfo()---" + e.toString());
        }

        // When the registered mobile is blacklisted, its entry is deleted and added again with the
        // new raw id and the employee name, so the blacklist entry points at the saved contact.
        // The add happens only when the delete removed at least one row.
        if (!TextUtils.isEmpty(phonesEmployee) && !TextUtils.isEmpty(employee.name)) {
            if (BlackListCache.getInstance().isInBlack(phonesEmployee)) {
                if (BlackWhiteListDBManager.deleteBlackWhiteListByNum(phonesEmployee, 0) > 0) {
                    BlackWhiteListDBManager.addBlackList(phonesEmployee, (int) rawContactId, employee.name);
                } else {
                    LogF.d(TAG, "---employee手机号---" + phonesEmployee + "不在黑名单中！");
                }
            }
        } else {
            LogF.d(TAG, "---employee手机号和名字---" + employee.name + phonesEmployee + "为空！");
        }
    }


    /**
     * onPreExecute disables the add button and shows a non-cancelable progress dialog.
     * doInBackground saves to the contacts provider and then to the enterprise DB. onPostExecute
     * reads isEditContactPermission and rawContactId as saveContactInfo left them.
     */
    private class SaveContactTask extends AsyncTaskEx {
        private RCSProgressDialog progressDialog;

        @Override
        protected Object doInBackground() {
            saveContactInfo();
            save2EnterpriseDB();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Success path. When opened from a stranger number (FROM_STRANGE), the screen returns
            // the new raw id as "_id" and closes. Otherwise it opens the saved contact's detail
            // page with the same id and the up-down animation, shows a toast and closes.
            if (isEditContactPermission) {
                if (mFromActivity == FROM_STRANGE) {
                    Intent intentData = new Intent();
                    intentData.putExtra("_id", (int) rawContactId);
                    setResult(RESULT_OK, intentData);
                    finish();
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(EmployeeActivity.this, ContactDetailNoCallLogActivity.class);
                    intent.putExtra("_id", (int) rawContactId);
                    intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
                    startActivity(intent);

                    btn_relative_layout.setVisibility(View.GONE);
                    btn_add_contact.setClickable(false);
                    BaseToast.makeText(mContext, SUCCESSADDCONTACT, 10).show();
                    finish();
                }

            } else {
                // Failure path: the add button is shown and clickable again so that the user can
                // retry after granting the permission.
                btn_relative_layout.setVisibility(View.VISIBLE);
                btn_add_contact.setClickable(true);
                BaseToast.makeText(mContext, ADDORPERMISSION, 10).show();
            }

            // Turning cancel back on before dismissing reverses the setCancelable(false) from
            // onPreExecute; errors during dismiss are only logged.
            if (null != progressDialog && progressDialog.isShowing()) {
                try {
                    progressDialog.setCancelable(true);

                    progressDialog.dismiss();
                } catch (Exception e) {
                    LogF.d(TAG, "----退出异常!");
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks a second tap while the save runs; onPostExecute makes it clickable again only
            // on failure.
            btn_add_contact.setClickable(false);
            // ContactsObserver is initialised with the application context before saveContactInfo
            // calls getObserver on it.
            ContactsObserver.init(getApplicationContext());
            try {
                progressDialog = new RCSProgressDialog(mContext, "正在添加...");
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                LogF.d(TAG, "-----添加异常!");
            }
        }

    }

    /**
     * Toast texts for the failure and success outcomes of SaveContactTask.
     */
    private static final String ADDORPERMISSION = "添加到联系人失败，请检查是否禁止了联系人权限！";
    private static final String SUCCESSADDCONTACT = "已添加到手机通讯录";

    /**
     * 弹出复制对话框
     *
     * @param itemClickListener 复制项的点击事件
     */
    private void showCopyMenuDialog(OnItemClickListener itemClickListener) {
        // The menu has a single entry, so listeners receive position 0 when it is chosen.
        ContextAdapter adapter = new ContextAdapter(mContext, new String[]{"复制到剪切板"});
        createContextMenu(adapter, itemClickListener).show();
    }

    /**
     * 实例化复制对话框
     *
     * @param adapter 点击事件的适配器
     * @return Dialog 对话框对象
     */
    private Dialog createContextMenu(ContextAdapter adapter, OnItemClickListener itemClickListener) {
        Dialog dialog;
        // Header items for the dialog: the employee name and a null second entry, passed straight
        // to ContextMenuDialog.
        String[] item = {employee.name, null};
        dialog = new ContextMenuDialog(mContext, adapter, itemClickListener, item);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return dialog;
    }

    /**
     * Empty or null text copies nothing and shows no toast.
     */
    private void copyAndShowTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            copyData(text);
            BaseToast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制到剪切板
     */
    public void copyData(String data) {
        // Uses the android.text ClipboardManager and replaces the clipboard content with the given
        // plain text.
        final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(data);
    }

    /**
     * Appends a divider image. With iSCompanyLayout false it gets 25 dp margins on both sides;
     * with true it spans the full width. Every call in this class passes false.
     */
    public void addLine(LinearLayout linearLayout, boolean iSCompanyLayout) {

        ImageView line = new ImageView(mContext);
        line.setBackgroundResource(R.drawable.asp_list_line);

        if (!iSCompanyLayout) {
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lps.leftMargin = ApplicationUtils.dip2px(mContext, 25f);
            lps.rightMargin = ApplicationUtils.dip2px(mContext, 25f);

            linearLayout.addView(line, lps);
        } else {
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.addView(line, lps);
        }

    }

    /**
     * Routes a bottom-button tap by view id. With two or more numbers it opens the chooser with a
     * type code: 3 for SMS, 4 for call, 1 for network call, 0 for video. With exactly one number
     * it acts on mPhoneList.get(0).value. With none, only the event is reported.
     */
    private void txtClick(View v) {
        int code = v.getId();
        if (null != mPhoneList) {
            if (code == R.id.contact_detail_sms_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000192");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 3);
                } else if (mPhoneList.size() == 1) {
                    startSendMessageActivity(mPhoneList.get(0).value);
                }

            } else if (code == R.id.contact_detail_cscall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000193");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 4);
                } else if (mPhoneList.size() == 1) {
                    startPlaceCall(mPhoneList.get(0).value);
                }

            } else if (code == R.id.contact_detail_netcall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000194");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 1);
                } else if (mPhoneList.size() == 1) {
                    startPlaceNetWorkCall(mPhoneList.get(0).value);
                }
            } else if (code == R.id.contact_detail_videocall_nocalllog) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000195");
                if (mPhoneList.size() > 1) {
                    showMutiPhoneNumber(mPhoneList, 0);
                } else if (mPhoneList.size() == 1) {
                    startVideoCall(mPhoneList.get(0).value);
                }

            }
        } else {
            LogF.d(TAG, "该联系人无号码!");
        }
    }

    /**
     * 多个号码时弹出选择号码的对话框
     *
     * @param type 0视频通话，1网络电话，2高清电话，3短信，4电话
     */
    private void showMutiPhoneNumber(List<PhoneKind> dataList, int type) {
        // The dialog items are the value strings of the list in order, for example [regMobile,
        // tel, fax]. The clicked position indexes that same array, so item i acts on content[i].
        if (dataList.size() > 1) {
            String[] content = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                content[i] = dataList.get(i).value;
            }
            String title = "";
            // Type 2 has no title branch of its own and gets "选择号码", though its click still starts
            // an HD call.
            if (type == 0) {
                title = "网络视频电话";
            } else if (type == 1) {
                title = "网络语音电话";
            } else if (type == 3) {
                title = "消息";
            } else if (type == 4) {
                title = "电话";
            } else {
                title = "选择号码";
            }
            // Kept in fields, so each call replaces the previous adapter and dialog references.
            contextAdapter = new ContextAdapter(mContext, content);
            contextAdapter.setNoIcon(true);

            final String[] dialogLabels = content;

            contextDialog = new ContextMenuDialog(mContext, contextAdapter, new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    if (type == 0) {
                        startVideoCall(dialogLabels[arg2]);
                    } else if (type == 1) {
                        startPlaceNetWorkCall(dialogLabels[arg2]);
                    } else if (type == 2) {
                        startPlaceHDCall(dialogLabels[arg2]);
                    } else if (type == 3) {
                        startSendMessageActivity(dialogLabels[arg2]);
                    } else if (type == 4) {
                        startPlaceCall(dialogLabels[arg2]);
                    }

                }
            }, title);
            contextDialog.setCanceledOnTouchOutside(true);
            contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
            contextDialog.show();
        }

    }

    /**
     * 发送邮件
     *
     * @param email 收件地址
     */
    private void startSendEmail(String email) {
        // ACTION_SEND carries the address in EXTRA_EMAIL. The chooser lets the user pick any app
        // that accepts this MIME type string.
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        data.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(Intent.createChooser(data, "发邮件"));
    }

}
