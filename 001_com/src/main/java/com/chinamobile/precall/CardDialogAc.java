/*
 * Shows a full-screen contact card for a caller, built from a JSON "callinfo" intent extra that
 * Gson parses into a CallInfoEntity. onCreate fills in the name, phone, company and a combined
 * department-duty line, and hides the rows whose text ends up empty. initIcon draws the Base64
 * picture, or a bundled asset icon when there is none. The save button checks WRITE_CONTACTS and
 * requests it if missing, and save() then writes a contact and always finishes. The close button
 * may first launch an intent built from packageName/className or action. Key presses are
 * swallowed, and onDestroy logs resultReason and saveBtnClicked for the card whenever entity was
 * parsed.
 */
package com.chinamobile.precall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.utils.BitMapUtils;
import com.chinamobile.precall.utils.ContactUtils;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.UITools;
import com.chinamobile.precall.view.EffectiveShapeView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

public class CardDialogAc extends Activity {
    protected String backImage = "image/close.png";
    /**
     * Asset path of the fallback avatar, which UITools.getDrawable loads when the entity has no
     * usable picture; save() also loads it.
     */
    protected String iconImageSrc = "image/icon.png";
    protected String editBtnSrc = "image/btn.png";
    /**
     * Outcome text written into the hang-up log in onDestroy; it starts as the success value and
     * is replaced only when the callinfo extra is empty.
     */
    private String resultReason = "成功";
    /**
     * Log flag for whether a contact was saved; save() switches it only after AddContact returns
     * without throwing.
     */
    private String saveBtnClicked = "无";

    private String packageName;
    private String className;
    private String action;
    private String textDesc;
    private CallInfoEntity entity;
    /**
     * Main-looper handler that delays finish() after a denied permission; onDestroy removes the
     * pending runnable so it does not run after the activity is destroyed.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.precall_contract_card_new);
        // With no callinfo JSON there is nothing to show, so the activity closes at once and
        // entity stays null, which also makes onDestroy skip its log entry.
        String callinfo = getIntent().getStringExtra("callinfo");
        if (TextUtils.isEmpty(callinfo)) {
            resultReason = "callinfo empty";
            finish();
        } else {
            Gson gson = new Gson();
            // The parsed entity feeds every view below and the contact written by save(), so it
            // must be set before initIcon and the text fields run.
            entity = gson.fromJson(callinfo,CallInfoEntity.class);
            entity.getCardUrl();
            ImageView showImage = (ImageView) this.findViewById(R.id.close);
            showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Because && binds tighter than ||, this branch is entered when both package
                    // and class names are set, or when an action alone is set; with neither, the
                    // card just closes.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)
                            || !TextUtils.isEmpty(action)) {
                        // A set packageName picks the explicit component; when only the action was
                        // set, packageName is empty and the implicit action path runs instead.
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
                        finish();
                    }
                }
            });
            initIcon();

            View companyll = findViewById(R.id.company_ll);
            View departmentll = findViewById(R.id.department_ll);

            TextView nameTv = (TextView)findViewById(R.id.name);
            nameTv.setText(entity.getCallName());

            TextView phoneTv = (TextView)findViewById(R.id.phone);
            phoneTv.setText(entity.getPhone());

            TextView enterpriseTv = (TextView)findViewById(R.id.company);
            enterpriseTv.setSelected(true);
            String enterprise = entity.getCompany();
            // An empty company hides the whole company row instead of showing a blank label.
            if(TextUtils.isEmpty(enterprise)){
                enterprise = "";
                companyll.setVisibility(View.GONE);
            }
            enterpriseTv.setText(enterprise);

            TextView positionTv = (TextView)findViewById(R.id.department);
            positionTv.setSelected(true);

            String department = entity.getDepartment();
            if(TextUtils.isEmpty(department)) {
                department = "";
            }
            String position = entity.getDuty();
            if(TextUtils.isEmpty(position)) {
                position = "";
            }
            // Joins department and duty with a dash: "Sales" and "Manager" give "Sales-Manager",
            // department only gives "Sales", duty only gives "Manager", and both empty give "" and
            // hide the row.
            String jobPosition = "";
            if(TextUtils.isEmpty(department)){
                jobPosition = position;
            }else{
                jobPosition = jobPosition + department;
                if(!TextUtils.isEmpty(position)) {
                    jobPosition = jobPosition + "-";
                }
                jobPosition = jobPosition + position;
            }
            if(TextUtils.isEmpty(jobPosition)) {
                jobPosition = "";
                departmentll.setVisibility(View.GONE);
            }
            positionTv.setText(jobPosition);

            TextView editTv = (TextView) this.findViewById(R.id.save);
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 0 is the case handled in onRequestPermissionsResult; when the
                    // permission is already held, the contact is saved straight away.
                    if(lacksPermission(CardDialogAc.this,android.Manifest.permission.WRITE_CONTACTS)){
                        String[] permissions = {android.Manifest.permission.WRITE_CONTACTS};
                        ActivityCompat.requestPermissions(CardDialogAc.this,permissions,0);
                    } else {
                        save();
                    }
                }
            });

            // Stretches the window to the screen size reported by DisplayUtils, so the card covers
            // the whole display.
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = DisplayUtils.getScreenWidth(this);
            wl.height = DisplayUtils.getScreenHeight(this);
            window.setAttributes(wl);
        }
    }

    /**
     * Only PERMISSION_DENIED counts as lacking the permission; any other result from
     * checkSelfPermission is treated as granted.
     */
    private boolean lacksPermission(Context context,String permission) {
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 0, the first denied entry shows the failure toast and schedules finish
        // 100 ms later, while granted entries call save(), which itself finishes the activity.
        switch (requestCode) {
            case 0:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this,R.string.save_fail,Toast.LENGTH_SHORT).show();
                        mHandler.postDelayed(mFinishRunnable,100);
                        return;
                    } else {
                        save();
                    }
                }
        }
    }

    /**
     * Adds a contact with the entity's name, phone, duty, company, department and the picture
     * decoded from its Base64 string. A SecurityException only changes the toast to the failure
     * message, and the finally block closes the card on every outcome.
     */
    private void save() {
        try {
            Bitmap bitmap = ((BitmapDrawable)UITools.getDrawable(this,iconImageSrc)).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
            baos.toByteArray();
            ContactUtils.AddContact(CardDialogAc.this,entity.getCallName(),entity.getPhone(),entity.getDuty(),entity.getCompany(),entity.getDepartment(), BitMapUtils.stringtoBytes(entity.getPicture()));
            saveBtnClicked = "有";
            Toast.makeText(this, R.string.save_ok,Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this,R.string.save_fail,Toast.LENGTH_SHORT).show();
        } finally {
            finish();
        }
    }

    /**
     * Uses the Base64 picture only when the string is non-empty and decodes to a bitmap; an empty
     * string or a failed decode (null) both fall back to the iconImageSrc asset.
     */
    private void initIcon(){
        String base64Str = entity.getPicture();

        EffectiveShapeView iconImage = (EffectiveShapeView)findViewById(R.id.icon);
        // The crop scale type and shape change are applied only when a picture string exists, even
        // if decoding it then fails.
        if(!TextUtils.isEmpty(base64Str)){
            Bitmap bitMap = BitMapUtils.stringtoBitmap(base64Str);
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconImage.changeShapeType(1);
            if(bitMap != null){
                iconImage.setImageBitmap(bitMap);
            }else{
                iconImage.setImageDrawable(UITools.getDrawable(this,iconImageSrc));
            }
        }else{
            iconImage.setImageDrawable(UITools.getDrawable(this,iconImageSrc));
        }
    }

    /**
     * Because every key is consumed, the card can only be left through the close or save paths,
     * the delayed finish after a denial, or the empty-callinfo exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽所有按键，包括返回键
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending delayed finish, so it cannot run against an activity that is
        // already being destroyed.
        mHandler.removeCallbacks(mFinishRunnable);
        if (entity != null) {
            // A log entry is written even when save was never pressed; when callinfo was empty,
            // entity is null and no entry is written, although resultReason was set.
            String log = LogUtils.getTelCard(entity.getPhone(), resultReason, entity.getCardId(), saveBtnClicked);
            LogUtils.saveHangupShowData(this, log);
        }
    }
}
