/*
 * Lets the user tag an unknown number with one preset type, toggle adding it to the blacklist, or
 * open the system contact editor for it. The grid entries come from a string array resource.
 * onItemClick keeps at most one of them checked and records the tapped label in mMarkContent. The
 * mark button reports mInBlacklist through the local broadcast, then uploads that label. Choosing
 * the custom label hands the number to MarkCustomActivity and closes this page, while the intent
 * extra under FLAG only decides which of the two buttons is highlighted.
 */
package com.chinamobile.precall.coldcall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.precall.R;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.entity.MarkEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 陌生号码标记页面
 */
public class MarkSpecialActivity extends MarkActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The value under FLAG in the launching intent picks the button highlight in setButtonUI; a
     * missing extra reads as NOT_MARK.
     */
    public static int HAS_MARK = 2;
    public static int NOT_MARK = 1;
    private static String FLAG = "mMarkFlag";

    private GridView mGridView;
    private MarkAdapter mAdapter;
    private List<MarkEntity> mMarkList;
    /**
     * Whether the user wants the number blacklisted; it starts false and is reset to false on each
     * ordinary grid tap.
     */
    private boolean mInBlacklist = false;
    private Button mMarkBtn;
    private Button mCreateContactBtn;
    private LinearLayout mAddBlacklistLayout;
    /**
     * Label of the last tapped grid entry; it is kept even after that entry is tapped again and
     * unchecked.
     */
    private String mMarkContent;
    private ImageView mAddBlackIm;
    private ImageView mCloseIm;

    private String mPhoneNum;
    private String mTitle;
    private TextView mTitleTv;
    private int mMarkFlag;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.precall_mark_activity);
        mContext = this;
        // initData must run first, because initUI hands mMarkList and mAdapter to the grid.
        initData();
        initUI();
    }

    private void initData() {
        // ColdCallMarkManager.show puts no flag extra, so pages opened from it take NOT_MARK.
        mMarkFlag = getIntent().getIntExtra(FLAG, NOT_MARK);
        mPhoneNum = getIntent().getStringExtra(ColdCallConstant.ITEM_PHONE_NUM);
        mTitle = getIntent().getStringExtra(ColdCallConstant.ITEM_MARK_TITLE);

        String[] mMarkType = this.getResources().getStringArray(R.array.precall_mark_type);
        mMarkList = new ArrayList<MarkEntity>();
        List<String> tempList = Arrays.asList(mMarkType);
        // One unchecked entity per array string, in array order, so grid positions match array
        // indexes and onItemClick can index mMarkList directly.
        for (int i = 0; i < tempList.size(); i++) {
            MarkEntity bean = new MarkEntity();
            bean.setContent(tempList.get(i));
            bean.setChecked(false);
            mMarkList.add(bean);
        }

        mAdapter = new MarkAdapter(MarkSpecialActivity.this);

    }

    private void initUI() {
        mAddBlacklistLayout = (LinearLayout) findViewById(R.id.precall_mark_add_blacklist_layout);
        mAddBlacklistLayout.setOnClickListener(this);
        mAddBlackIm = (ImageView) findViewById(R.id.precall_mark_add_blacklist_im);
        mCloseIm = (ImageView) findViewById(R.id.precall_mark_close_im);
        mCloseIm.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.precall_mark_title_tv);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        mMarkBtn = (Button) findViewById(R.id.precall_mark_btn);
        mMarkBtn.setOnClickListener(this);

        mCreateContactBtn = (Button) findViewById(R.id.precall_mark_create_contact_btn);
        mCreateContactBtn.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.precall_mark_contents_layout);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        // Both known flags fill the grid; any other value leaves the adapter empty and the buttons
        // unstyled.
        if (mMarkFlag == NOT_MARK) {
            mAdapter.update(mMarkList);
            setButtonUI(NOT_MARK);
        } else if (mMarkFlag == HAS_MARK) {
            setButtonUI(HAS_MARK);
            mAdapter.update(mMarkList);
        }
        // Draws the blacklist icon to match mInBlacklist, which is unchecked at start.
        initView();
    }

    /**
     * @param flag 未标记和已标记两种状态的按钮UI
     */
    private void setButtonUI(int flag){
        // Both buttons stay enabled whatever the flag; only their colours change.
        mCreateContactBtn.setEnabled(true);
        mMarkBtn.setEnabled(true);
        if (flag == NOT_MARK){
            mCreateContactBtn.setTextColor(Color.WHITE);
            // The casts need both buttons' backgrounds to be GradientDrawable shapes, or they
            // throw ClassCastException.
            GradientDrawable myGrad = (GradientDrawable)mCreateContactBtn.getBackground();
            myGrad.setColor(Color.parseColor("#02B6FF"));
            mMarkBtn.setTextColor(Color.parseColor("#999999"));
            GradientDrawable myGrad2 = (GradientDrawable)mMarkBtn.getBackground();
            myGrad2.setColor(Color.parseColor("#F0EDF1"));
        } else if (flag == HAS_MARK){
            mMarkBtn.setTextColor(Color.WHITE);
            GradientDrawable myGrad = (GradientDrawable)mMarkBtn.getBackground();
            myGrad.setColor(Color.parseColor("#02B6FF"));
            mCreateContactBtn.setTextColor(Color.parseColor("#999999"));
            GradientDrawable myGrad2 = (GradientDrawable)mCreateContactBtn.getBackground();
            myGrad2.setColor(Color.parseColor("#F0EDF1"));
        }
    }

    private void markContent(String content) {
        try {
            for (int i = 0; i < mMarkList.size(); i++) {
                MarkEntity bean = mMarkList.get(i);
                // Uses contains, so an entry matches when the given text is any part of its label;
                // an empty string matches every entry and toggles each one. Exceptions are
                // printed, and the adapter is then left unrefreshed.
                if (bean.getContent().contains(content)) {
                    boolean flag = bean.isChecked();
                    bean.setChecked(!flag);
                } else {
                    mMarkList.get(i).setChecked(false);
                }
            }
            mAdapter.update(mMarkList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops at the first checked entry; an empty list returns false.
     */
    private boolean checkSelected() {
        boolean flag = false;
        for (MarkEntity bean : mMarkList) {
            if (bean.isChecked()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.precall_mark_btn == id) {
            // The blacklist choice is broadcast before mark runs, so it goes out even when no type
            // is selected. ColdCallMarkManager's receiver unregisters after its first broadcast,
            // so only the first press's choice reaches its listener.
            checkBlackList();
            mark();
        } else if (R.id.precall_mark_add_blacklist_layout == id) {
            changeAddBlackImage();
        } else if (R.id.precall_mark_create_contact_btn == id) {
            insertContact();
        } else if (R.id.precall_mark_close_im == id) {
            finish();
        }
    }

    /**
     * 保存黑名单选中状态
     */
    private void checkBlackList() {
        checkBlackList(mInBlacklist);
    }

    /**
     * 标记号码
     */
    protected void mark() {
        // Because onItemClick leaves only the last tapped entry checked, a true result means
        // mMarkContent is that checked label. For example, tapping one label twice unchecks it,
        // and this shows the toast instead of uploading.
        if (!checkSelected()) {
            Toast.makeText(mContext, "请选择标记类型", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(mMarkContent)) {
                uploadMark(mPhoneNum, mMarkContent, new OnCallShowListener() {
                    @Override
                    public void onSuccess(String s) {
                        finish();
                    }

                    @Override
                    public void onFail(String s) {

                    }
                });
            }
        }
    }
    // 创建新联系人
    private void insertContact(){
        Intent addIntent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
                Uri.parse("content://com.android.contacts"),
                "contacts"));
        addIntent.setType("vnd.android.cursor.dir/person");
        addIntent.setType("vnd.android.cursor.dir/contact");
        addIntent.setType("vnd.android.cursor.dir/raw_contact");
        // The number fills both the name field and the phone field of the new contact.
        addIntent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, mPhoneNum);
        addIntent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, mPhoneNum);
        this.startActivity(addIntent);
    }

    @Override
    public void onItemClick(AdapterView<?  > parent, View view, int position, long id) {
        mMarkContent = mMarkList.get(position).getContent();
        // The custom label leaves mMarkContent set, opens the free-text page with the number and
        // an empty title, and closes this page.
        if ("自定义".equals(mMarkContent)) {
            startActivity(MarkCustomActivity.createIntent(mContext, mPhoneNum));
            finish();
        } else {
            // Each ordinary tap clears any blacklist choice; initView below repaints the icon to
            // match.
            mInBlacklist = false;
            for (int i = 0; i < mMarkList.size(); i++) {
                // Entries are matched by equal label text. The tapped one flips its check and all
                // others are cleared: tapping A then B leaves only B checked, and tapping B again
                // leaves none.
                if (mMarkContent.equals(mMarkList.get(i).getContent())) {
                    if (mMarkList.get(i).isChecked()) {
                        mMarkList.get(i).setChecked(false);
                    } else {
                        mMarkList.get(i).setChecked(true);
                    }
                } else {
                    mMarkList.get(i).setChecked(false);
                }
            }
            mAdapter.update(mMarkList);
            initView();
        }
    }

    /**
     * 是否添加到黑名单
     */
    private void changeAddBlackImage() {
        // Each press flips mInBlacklist and swaps the icon to match.
        if (!mInBlacklist) {
            mAddBlackIm.setImageResource(R.drawable.precall_mark_content_checked);
            mInBlacklist = true;
        } else {
            mAddBlackIm.setImageResource(R.drawable.precall_mark_content_unchecked);
            mInBlacklist = false;
        }
    }

    private void initView() {
        if (mInBlacklist) {
            mAddBlackIm.setImageResource(R.drawable.precall_mark_content_checked);
        } else {
            mAddBlackIm.setImageResource(R.drawable.precall_mark_content_unchecked);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
