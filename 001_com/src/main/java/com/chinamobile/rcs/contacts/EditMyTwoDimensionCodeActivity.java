/*
 * Shows the user's saved profile split into a basic section and a business section. Its switch
 * chooses whether the two-dimension code includes the business details. Setup in onCreate builds
 * the rows from locally stored profile data. The first flag keeps the switch's initial state from
 * starting a request. After that, each toggle fetches an RCS token, then on a worker thread sends
 * the business-info choice and downloads and saves the code image. The UI thread then dismisses
 * the progress dialog, sets a result for the caller and re-syncs the switch from the stored
 * preference.
 */
package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.HttpGetSample;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.EditTwoDimensionCodeItem;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.Switch;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * Acts as its own switch listener so that toggling the business-info switch starts the
 * token-and-code request chain.
 */
public class EditMyTwoDimensionCodeActivity extends ICloudActivity implements CompoundButton.OnCheckedChangeListener{

    private Context mContext;
    private MyProfileModel myProfileModel;
    private LinearLayout basicLayout;
    private LinearLayout bussinessLayout;
    private LayoutInflater inflater;
    private IcloudActionBar mActionBar;
    private RCSProgressDialog waittingDialog;
    private boolean isInfoCompleted = true;
    /**
     * Set when the user cancels the progress dialog; the next callback then skips dismissing it
     * and only clears this flag.
     */
    private boolean isCancelWaitingDialog;
    /**
     * Marks a dismiss made by the code itself, so the dismiss listener does not treat it as a user
     * cancel.
     */
    private boolean isAutoDismiss;
    /**
     * True once a non-empty token arrives; while false, leaving by back or up returns result code
     * 203.
     */
    private boolean isSave = false;
    private CompoundButton  checkBox;
    /**
     * True only during onCreate, so setChecked calls made during setup are ignored by
     * onCheckedChanged.
     */
    private boolean first = true;

    private boolean switch_state_change=false;
    /**
     * Mirrors the business-checkbox state kept in MyProfileSP, read again whenever the switch is
     * synced or toggled.
     */
    private boolean checkbox_state=false;
    /**
     * Header above the business rows, shown only when that section has at least one row.
     */
    private RelativeLayout businessTitleLayout;

    /**
     * Holds the most recent non-empty token returned by getRcsAuth.
     */
    public static String tdCodeToken = "";
    /**
     * Business-info choice passed to HttpGetSample both when setting business info and when saving
     * the code image.
     */
    public static boolean isContainBussinessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.asp_edit_mytwodimensioncode_activity);

        // Order matters: initView must find the layouts and initVar must load the model before
        // bindView adds rows to them.
        initActionBar();
        initView();
        initVar();

        bindView();
        // Cleared only after setup, so the setChecked in initView cannot start a network request.
        first = false;
    }

    private void initActionBar() {
        mActionBar = getIcloudActionBar();
        getBaseContext().getResources().getColorStateList(R.drawable.asp_selector_txt_color);
        mActionBar.setNavigationMode(3);
        mActionBar.setDisplayAsUpTitle("编辑二维码");
        mActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Up navigation mirrors onBackPressed, returning result code 203 unless a
                        // token was obtained.
                        if (isSave == false) {
                            setResult(203);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });

    }

    private void get2DCode(){
        // Reuses a dialog that is still open; the dismiss listener nulls the field, so a new
        // dialog is made after each dismiss.
        if (waittingDialog == null) {
            waittingDialog = new RCSProgressDialog(EditMyTwoDimensionCodeActivity.this,
                    "请稍候...");
            waittingDialog.setOnDismissListener(new DialogDismissListener());
            waittingDialog.show();
            // Back can cancel the dialog, but a touch outside it cannot.
            waittingDialog.setCancelable(true);
            waittingDialog.setCanceledOnTouchOutside(false);
            
        }
       // Token callbacks can arrive off the UI thread, so dialog and toast work is posted through
       // runOnUiThread.
       SimInfoManager.getInstance(EditMyTwoDimensionCodeActivity.this).getRcsAuth(new SimInfoManager.TokenCallback(){

           @Override
           public void onFail(final int errorCode) {
               LogUtils.d("AuthWrapper","getRcsAuth onFail arg0:" + errorCode);
               isSave = false;
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // If the user already cancelled the dialog, only the cancel flag is reset;
                       // otherwise the open dialog is dismissed as an automatic dismiss.
                       if(isCancelWaitingDialog == false){
                           if (waittingDialog != null && waittingDialog.isShowing()) {
                               waittingDialog.dismiss();
                               isAutoDismiss = true;
                               isCancelWaitingDialog = false;
                           }
                       }else{
                           isCancelWaitingDialog = false;
                       }
                       // These two error codes show the network-unavailable toast; every other
                       // code shows the generic retry toast.
                       if(errorCode == 102101 || errorCode == 102102){
                           BaseToast.makeText(mContext, "当前网络不可用，请检查网络设置。", Toast.LENGTH_SHORT).show();
                       }else {
                           BaseToast.makeText(mContext, "获取失败，请重试", Toast.LENGTH_SHORT).show();
                       }
                   }
               });
           }

           @Override
           public void onSuccess(String token) {
               LogUtils.d("AuthWrapper","getRcsAuth onSuccess");
               // A null or empty token counts as failure and leaves isSave false.
               if(token != null && token.length() > 0){
                   isSave = true;
                   tdCodeToken = token;
                   // Continues the chain only on success; the dialog stays open until
                   // execute2DCodeBitmap or get2Dcode dismisses it.
                   execute2DCodeBitmap();
               }else{
                   isSave = false;
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           if(isCancelWaitingDialog == false){
                               if (waittingDialog != null && waittingDialog.isShowing()) {
                                   waittingDialog.dismiss();
                                   isAutoDismiss = true;
                                   isCancelWaitingDialog = false;
                               }
                           }else{
                               isCancelWaitingDialog = false;
                           }
                           BaseToast.makeText(mContext, "获取Token失败" , Toast.LENGTH_SHORT).show();
                       }
                   });
               }
               
           }

           // This two-argument callback only logs and does not advance the request chain.
           @Override
           public void onSuccess(String result, String extra) {
               LogUtils.d("AuthWrapper","getRcsAuth onSuccess arg0:" + result+";arg1"+extra);
           }
       });
    }
        
    private void execute2DCodeBitmap() {
        // Runs the blocking HTTP calls on MainActivity's shared executor instead of the UI thread.
        MainActivity.mExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                int resutlCode = HttpGetSample.setBusinessInfo(EditMyTwoDimensionCodeActivity.this, isContainBussinessInfo);
                // Only status 200 from setBusinessInfo goes on to download the code; any other
                // status dismisses the dialog with a retry toast.
                if(resutlCode == 200){
                    get2Dcode();
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                               if (waittingDialog != null && waittingDialog.isShowing()) {
                                   waittingDialog.dismiss();
                                   isAutoDismiss = true;
                                   isCancelWaitingDialog = false;
                               }
                               BaseToast.makeText(mContext, "获取失败，请重试", 1000).show();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Still on the executor thread: it downloads the code and decodes it to the business-info
     * image path before touching any views.
     */
    private  void get2Dcode(){
        String result = HttpGetSample.getTwoDimensionCode(EditMyTwoDimensionCodeActivity.this);
        // A null download skips saving, but the dialog is still dismissed below.
        if(result != null){
            HttpGetSample.base64code2img(mContext, result, GlidePhotoLoader.getTwoCodeBussinessInfoPath(), isContainBussinessInfo);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                    isAutoDismiss = true;
                    isCancelWaitingDialog = false;
                }
                // Success is judged by whether the image file for the current business-info choice
                // exists, not by the download result. If it does, result 202 is set and the switch
                // and business rows are re-synced from the stored preference.
                if(MyProfileUtils.isTwodimensionCodeExist(mContext, isContainBussinessInfo)){
                    setResult(202);
                    switch_state_change = true;
                    checkbox_state=MyProfileSP.getBussinessCheckboxState(EditMyTwoDimensionCodeActivity.this);
                    bussinessLayout.setVisibility(checkbox_state ? View.VISIBLE : View.GONE);
                    checkBox.setChecked(checkbox_state);
                }
            }
        });
        
        
    }
    /**
     * Restores the switch and business-section visibility from MyProfileSP; first is still true
     * here, so the listener ignores this setChecked.
     */
    private void initView() {
        basicLayout = (LinearLayout) findViewById(R.id.basic_info);
        bussinessLayout = (LinearLayout) findViewById(R.id.bussiness_info);
        businessTitleLayout = (RelativeLayout) findViewById(R.id.business_layout_title);
        checkBox = (CompoundButton) findViewById(R.id.twodimensioncode_business_checkbox);
        checkBox.setOnCheckedChangeListener(this);
        checkbox_state=MyProfileSP.getBussinessCheckboxState(EditMyTwoDimensionCodeActivity.this);
        checkBox.setChecked(checkbox_state);
        bussinessLayout.setVisibility(checkbox_state ? View.VISIBLE : View.GONE);

    }

    private void initVar() {
        // May yield null, in which case bindView adds no rows.
        myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
        inflater = getLayoutInflater();
    }

    /**
     * The call order fixes the row order. Basic gets family name, given name, phone. Business gets
     * company, title, work phone, work fax, email, work address.
     */
    private void bindView() {
        if (myProfileModel != null) {
            bindFamilyName();
            bindGivenName();
            bindcompany();
            bindTitle();
            bindPhones();
            bindEmail();
            bindWorkAddress();
            // Must run after every bind so it sees the final last child of each section.
            removeLastItemLine();
        }
    }

    /**
     * Hides the divider on the last row of each section and shows the business header only if that
     * section has rows.
     */
    private void removeLastItemLine() {
        if (basicLayout.getChildCount() > 0) {
            basicLayout.getChildAt(basicLayout.getChildCount() - 1)
                    .findViewById(R.id.asp_tdCode_divider_line)
                    .setVisibility(View.GONE);
        }

        if (bussinessLayout.getChildCount() > 0) {
            businessTitleLayout.setVisibility(View.VISIBLE);
        	bussinessLayout.getChildAt(bussinessLayout.getChildCount() - 1)
                    .findViewById(R.id.asp_tdCode_divider_line)
                    .setVisibility(View.GONE);
        }else{
        	businessTitleLayout.setVisibility(View.GONE);
        }
        
    }

    private void bindFamilyName() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String familyName = myProfileModel.getFamilyName();
        // Any empty field clears isInfoCompleted, but the row is still added with the empty value.
        if (TextUtils.isEmpty(familyName)) {
            isInfoCompleted = false;
        }
        item.setLabelText("姓：");
        item.setValueText(familyName);
        item.setCheckBoxVisible(false);
        basicLayout.addView(item);
    }

    private void bindGivenName() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String givenName = myProfileModel.getGivenName();
        if (TextUtils.isEmpty(givenName)) {
            isInfoCompleted = false;
        }
        item.setLabelText("名：");
        item.setValueText(givenName);
        item.setCheckBoxVisible(false);
        basicLayout.addView(item);
    }

    /**
     * Adds all three phone rows with empty text first, so they appear even when no phones exist.
     * It then fills them by type.
     */
    private void bindPhones() {
        List<MyBaseKind> phones = myProfileModel.getPhones();
        
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        item.setLabelText("电话：");
        item.setValueText("");
        item.setCheckBoxVisible(false);
        basicLayout.addView(item);

        EditTwoDimensionCodeItem item1 = new EditTwoDimensionCodeItem(mContext);
        item1.setLabelText("工作电话：");
        item1.setValueText("");
        item1.setCheckBoxVisible(false);
        bussinessLayout.addView(item1);
        
        EditTwoDimensionCodeItem item2 = new EditTwoDimensionCodeItem(mContext);
        item2.setLabelText("工作传真：");
        item2.setValueText("");
        item2.setCheckBoxVisible(false);
        bussinessLayout.addView(item2); 
        
        if (phones != null) {
            // Each entry overwrites the row for its type, so the last one wins. For example, Local
            // "1", Work "2", Work "3" gives phone "1", work phone "3" and an empty fax. Types
            // other than Local, Work and Fax are ignored.
            for (int i = 0; i < phones.size(); i++) {
                String type = phones.get(i).getType();
                String value = phones.get(i).getValue();
                if (TextUtils.isEmpty(value)) {
                    isInfoCompleted = false;
                }

                if (type.equals("Local")) {
                    item.setValueText(value);
                } else if (type.equals("Work")) {
                	item1.setValueText(value);
                } else if (type.equals("Fax")) {
                	item2.setValueText(value);
                }
            }
        }
    }

    private void bindcompany() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String company = myProfileModel.getCompany();
        if (TextUtils.isEmpty(company)) {
            isInfoCompleted = false;
        }
        item.setLabelText("公司：");
        item.setValueText(company);
        item.setCheckBoxVisible(false);
        bussinessLayout.addView(item);
    }

    private void bindTitle() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String title = myProfileModel.getTitle();
        if (TextUtils.isEmpty(title)) {
            isInfoCompleted = false;
        }
        item.setLabelText("职位：");
        item.setValueText(title);
        item.setCheckBoxVisible(false);
        bussinessLayout.addView(item);
    }

    private void bindEmail() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String email = myProfileModel.getEmail();
        if (TextUtils.isEmpty(email)) {
            isInfoCompleted = false;
        }
        item.setLabelText("工作邮箱：");
        item.setValueText(email);
        item.setCheckBoxVisible(false);
        bussinessLayout.addView(item);
    }

    private void bindWorkAddress() {
        EditTwoDimensionCodeItem item = new EditTwoDimensionCodeItem(mContext);
        String workAddress = myProfileModel.getWorkAddresses();

        if (TextUtils.isEmpty(workAddress)) {
            isInfoCompleted = false;
        }
        item.setLabelText("工作地址：");
        item.setValueText(workAddress);
        item.setCheckBoxVisible(false);
        bussinessLayout.addView(item);
    }

    /**
     * Adds the up-down animation extra that goes with the slide-down transition applied in finish.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context,
                EditMyTwoDimensionCodeActivity.class);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
                ACTIVITY_ANIMATION_UP_DOWN);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Result 203 is set only when no token was obtained; the dismiss and back handling
        // otherwise proceed normally.
        if (isSave == false) {
            setResult(203);
        }
        super.onBackPressed();
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        if (first == false) {
            // Set before get2DCode so the worker thread sends this choice to setBusinessInfo and
            // uses it for the image path.
            isContainBussinessInfo = isChecked;
            // The analytics event below is chosen from the stored preference read here, not from
            // isChecked.
            checkbox_state=MyProfileSP.getBussinessCheckboxState(EditMyTwoDimensionCodeActivity.this);
            // Without a network no request is made: a toast is shown and the switch is set back to
            // the stored state.
            if (ApplicationUtils.isNetworkAvailable(mContext)) {
            	get2DCode();
                if (checkbox_state) {
	               YoushuUtil.onEventVersionNew(mContext, "set", "000073");
                    ((Switch)checkBox).setTextOn(new String(""));
                } else {
                    YoushuUtil.onEventVersionNew(mContext, "set", "000072");
                    ((Switch)checkBox).setTextOff(new String(""));
                }
            } else {
                BaseToast.makeText(mContext, getString(R.string.net_error_toast), 1000).show();
                ((Switch)checkBox).setTextOff(new String(""));
                checkBox.setChecked(checkbox_state);
            }
        }
    }

    /**
     * Plays the slide-down exit animation after every finish, whether it comes from back, up
     * navigation or elsewhere.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_down_in,
                R.anim.asp_activity_finish_down_out);
    }
    
    /**
     * Treats a dismiss not flagged by isAutoDismiss as a user cancel and records it in
     * isCancelWaitingDialog for the next token callback.
     */
    private final class DialogDismissListener implements DialogInterface.OnDismissListener {

        public void onDismiss(DialogInterface dialog) {
            waittingDialog = null;
            if (isAutoDismiss) {
                isAutoDismiss = false;
            } else {
                isAutoDismiss = false;
                isCancelWaitingDialog = true;
            }
        }
    }

}
