/*
 * Shows a full-screen caller card and lets the user save it as a contact. The card is built from a
 * CallInfoEntity passed in the launching intent's "bundle" extra. onCreate reads the entity, fills
 * the name, phone, company and department/duty rows, and wires the close and save buttons; with no
 * entity it finishes at once. Saving first checks WRITE_CONTACTS, requesting it with request code
 * 0 when missing, and onRequestPermissionsResult then either saves or shows a failure toast and
 * finishes shortly after. onDestroy logs the result reason and whether the save happened.
 */
package com.galratec.module_call.ui.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.precall.R;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.utils.BitMapUtils;
import com.chinamobile.precall.utils.ContactUtils;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.UITools;
import com.chinamobile.precall.view.EffectiveShapeView;
import com.cmcc.cmrcs.android.widget.BaseToast;

import java.io.ByteArrayOutputStream;

public class CardDialogActivity extends Activity{
    /**
     * Read in onCreate; while it is null no view is filled and onDestroy skips logging.
     */
    private CallInfoEntity entity;
    protected String backImage = "image/close.png";
    /**
     * Default avatar, used when the entity has no picture or it fails to decode, and also loaded
     * in save.
     */
    protected String iconImageSrc = "image/icon.png";
    protected String editBtnSrc = "image/btn.png";

    /**
     * Close-button target: a component when packageName and className are set, otherwise the
     * action.
     */
    private String packageName;
    private String className;
    private String action;

    private String textDesc;
    /**
     * Reported in onDestroy's log; only onCreate replaces it, when no entity arrives.
     */
    private String resultReason = "成功";
    /**
     * Becomes "有" only after ContactUtils.AddContact returns without a SecurityException, and is
     * logged in onDestroy.
     */
    private String saveBtnClicked = "无";

    /**
     * Bound to the main looper so the delayed finish runs on the UI thread; onDestroy removes it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.precall_contract_card_new);
        Intent intent = getIntent();
        Bundle bundle  = intent.getBundleExtra("bundle");
        if(bundle != null){
            entity = bundle.getParcelable("callinfo");
        }
        // Finishing here leaves every view untouched, since all of them read from the entity.
        if (entity == null) {
            resultReason = "callinfo empty";
            finish();
        } else {

            // 关闭弹窗
            ImageView close = (ImageView) findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    // && binds tighter than ||, so this reads (packageName and className set) or
                    // action set; a non-empty action alone is enough to enter, but inside, a
                    // non-empty packageName still selects the component branch.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) || !TextUtils.isEmpty(action)) {
                        // 包存在，直接启动对应的activity
                        if (!TextUtils.isEmpty(packageName)) {
                            ComponentName componentName = new ComponentName(packageName, className);
                            intent.setComponent(componentName);
                            startActivity(intent);
                            finish();
                        } else {
                            intent.setAction(action);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // 无效配置，直接关闭弹窗
                        finish();
                    }
                }

            });

            initIcon();

            // 设置姓名
            View companyll = findViewById(R.id.company_ll);
            View departmentll = findViewById(R.id.department_ll);

            TextView name = (TextView) findViewById(R.id.name);
            name.setText(entity.getCallName());
            TextView phone = (TextView) findViewById(R.id.phone);
            phone.setText(entity.getPhone());

            // 设置公司
            TextView enterprise = (TextView) findViewById(R.id.company);
            enterprise.setSelected(true);
            String company = entity.getCompany();
            if (TextUtils.isEmpty(company)) {
                company = "";
                // The company row is hidden when the entity has no company, while the text is
                // still set to an empty string.
                companyll.setVisibility(View.GONE);
            }
            enterprise.setText(company);

            // 设置部门
            TextView position = (TextView) findViewById(R.id.department);
            position.setSelected(true);
            String department = entity.getDepartment();
            if (TextUtils.isEmpty(department)) {
                department = "";
            }

            // 设置职位
            String duty = entity.getDuty();
            if (TextUtils.isEmpty(duty)) {
                duty = "";
            }

            // Joins department and duty with a dash only when both exist, e.g. "Sales" and
            // "Manager" give "Sales-Manager", "Sales" alone gives "Sales", "Manager" alone gives
            // "Manager".
            String func = "";
            if (TextUtils.isEmpty(department)) {
                func = duty;
            } else {
                func += department;
                if (!TextUtils.isEmpty(duty)){
                    func +="-";
                }
                func +=duty;
            }

            // With neither department nor duty the whole row is hidden.
            if (TextUtils.isEmpty(func)) {
                func = "";
                departmentll.setVisibility(View.GONE);
            }

            position.setText(func);

            // 保存名片
            TextView editTv = (TextView) findViewById(R.id.save);
            editTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Permission is checked at click time; when missing, the request uses code 0,
                    // which onRequestPermissionsResult matches, and save runs from there instead.
                    if(lacksPermission(CardDialogActivity.this, permission.WRITE_CONTACTS)) {
                        String[] permissions = new String[] {
                            permission.WRITE_CONTACTS
                        };
                        ActivityCompat.requestPermissions(CardDialogActivity.this, permissions, 0);
                    } else {
                        save();
                    }
                }

            });

            //设置宽高为全屏
            Window win = this.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(this);   //宽度尽量大
            lp.height = DisplayUtils.getScreenHeight(this);
            win.setAttributes(lp);
        }
    }

    private boolean lacksPermission(Context context, String permission) {
        // True only for an explicit PERMISSION_DENIED result.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one the save button uses.
        if (requestCode == 0) {
            // If the request is interrupted and permissions is empty, the loop does nothing and
            // the card stays open.
            for (int i = 0; i < permissions.length; i++) {
                // Any denial shows the failure toast and finishes 100 ms later; returning here
                // skips save.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    BaseToast.makeText(CardDialogActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(mFinishRunnable, 100);
                    return;
                }
                // Runs once per granted entry; with the single WRITE_CONTACTS request that means
                // one save.
                save();
            }            
        }
    }
    private void save() {
        try {
			// The default icon is compressed to a JPEG at quality 100 in memory.
			Bitmap bitmap = ((BitmapDrawable) UITools.getDrawable(CardDialogActivity.this, iconImageSrc)).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.toByteArray(); 

			// The contact photo comes from the entity's picture string via
			// BitMapUtils.stringtoBytes.
			ContactUtils.AddContact(CardDialogActivity.this, entity.getCallName(), entity.getPhone(), entity.getDuty(), entity.getCompany(), entity.getDepartment(), BitMapUtils.stringtoBytes(entity.getPicture()));

			saveBtnClicked = "有";
            BaseToast.makeText(CardDialogActivity.this, R.string.save_ok, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
            BaseToast.makeText(CardDialogActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
		} finally {
            finish();
		}
    }

    /**
     * Crop and shape type 1 are applied only when a picture string exists; an empty string or a
     * null decode falls back to the default icon.
     */
    private void initIcon() {
        String base64Str = entity.getPicture();
        EffectiveShapeView iconImage = (EffectiveShapeView) findViewById(R.id.icon);
        if (!TextUtils.isEmpty(base64Str)) {
            Bitmap bitMap = BitMapUtils.stringtoBitmap(base64Str);
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconImage.changeShapeType(1);

            if (bitMap != null) {
                iconImage.setImageBitmap(bitMap);
            } else {
                Drawable d = UITools.getDrawable(this, iconImageSrc);
                iconImage.setImageDrawable(d);
            }
        } else {
            Drawable d = UITools.getDrawable(this, iconImageSrc);
            iconImage.setImageDrawable(d);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed finish so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mFinishRunnable);
        // The log needs the entity's phone and card id, so nothing is logged without it.
        if (entity == null) {
            return;
        }
        String cardResult = LogUtils.getTelCard(entity.getPhone(), resultReason, entity.getCardId(), saveBtnClicked);
        LogUtils.saveHangupShowData(CardDialogActivity.this, cardResult);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so the card closes only through its
        // buttons or the finish paths above.
        return true;
    }


}
