/*
 * Shows a two-column staggered grid of keyword tiles, each pairing a fixed keyword with a
 * drawable, above a search box. Tapping a tile or submitting non-empty search text launches
 * WaterFallActivity with that keyword. onCreate reads the type and max-count extras first, because
 * mType decides which keyword and image arrays fill mList. setGridView then hands that same list
 * to the adapter and the click listener. mMaxCount is passed unchanged to every launched
 * WaterFallActivity, and a RESULT_OK reply with data is relayed to this activity's caller before
 * this screen closes.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.WaterFallManager;
import com.obvalin.circles.model.WaterFallTypeModel;
import com.obvalin.circles.ui.adapter.WaterFallTypeAdapter;
import com.obvalin.circles.ui.view.ClearEditText;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

public class WaterFallTypeActivity extends BaseActivity {
    private StaggeredGridView mSGridView;

    /**
     * Intent extra that picks the tile set: 0, which is also the default when the extra is absent,
     * selects the send arrays, and any other value selects the personal arrays.
     */
    public static final String EXTRA_TYPE = "extra_type";
    private WaterFallTypeAdapter mAdapter;

    private int mType = 0;
    /**
     * Forwarded as extra_max_count to WaterFallActivity; it stays 0 when the launching intent
     * omits it.
     */
    private int mMaxCount = 0;
    private ImageView mBackView;
    private Context mContext;
    private ClearEditText mEditText;
    private LinearLayout mSearchParent;
    private LinearLayout mSearchView;
    /**
     * Starts empty, so the search box opens blank; it later holds the last submitted search text.
     */
    private String mKeyword = "";
    private WaterFallManager mManager;
    /**
     * Matched in onActivityResult to recognise the reply from WaterFallActivity.
     */
    private static final int REQUEST_CODE_CLOUD_IMAGE = 100;
    /**
     * Paired by index with sendImageId, because makeData reads both arrays with the same index;
     * the two must keep the same length and order.
     */
    private String[] sendKeyword = {
            "开心", "伤心", "风景", "卡通", "原创", "简笔画",
            "极简", "旅游", "摄影", "宠物"
    };
    private int[] sendImageId = {
            R.drawable.circles_kaixin, R.drawable.circles_shangxin,
            R.drawable.circles_fengjing, R.drawable.circles_dongman,
            R.drawable.circles_yuanchuang, R.drawable.circles_jianbihua,
            R.drawable.circles_jijian, R.drawable.circles_lvyou,
            R.drawable.circles_sheying, R.drawable.circles_chongwu,
    };

    /**
     * Paired by index with personalImageId, under the same rule as the send arrays.
     */
    private String[] personalKeyword = {
            "风景", "壁纸", "原创", "摄影", "卡通", "极简"
    };
    private int[] personalImageId = {
            R.drawable.circles_fengjing, R.drawable.circles_bizhi,
            R.drawable.circles_yuanchuang, R.drawable.circles_sheying,
            R.drawable.circles_dongman, R.drawable.circles_jijian
    };
    /**
     * Shared by the adapter and the item click listener, so a grid position indexes straight into
     * this list.
     */
    private List<WaterFallTypeModel> mList = new ArrayList<WaterFallTypeModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterfall_type);
        mContext = this;
        mManager = mCircleContext.getManager(WaterFallManager.class);
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mMaxCount = getIntent().getIntExtra("extra_max_count", 0);
        // setContentView must come before these calls because changeTheme, setGridView and
        // setActionBar look up views. makeData must run before setGridView so the adapter is built
        // over a filled list.
        getKeyword();
        changeTheme();
        makeData();
        setGridView();
        setActionBar();
    }

    /**
     * 设置action bar
     */
    private void setActionBar() {
        getActionBar().hide();
        mEditText = (ClearEditText) findViewById(R.id.et_input_search);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setHint(R.string.activity_waterfall_edittext_hint);
        mEditText.setText(mKeyword);
        if (mKeyword != null) {
            mEditText.setSelection(mKeyword.length());
        }
        // The field starts unfocusable so the keyboard does not open on entry; the touch listener
        // below turns focus on when the user first touches it.
        mEditText.setFocusable(false);
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.setFocusable(true);
                mEditText.requestFocus();
                mEditText.setFocusableInTouchMode(true);
                // Returning false lets the field go on to handle the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

        mEditText.setOnSelfTextChangeListener(new ClearEditText.OnSelfTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextUtils.isEmpty(mEditText.getText().toString());
            }
        });
        mBackView = (ImageView) findViewById(R.id.iv_back_home);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView = (LinearLayout) findViewById(R.id.view_search);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows the hint as a toast and does not launch a search.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    hideSoftKeyBoard(mEditText);
                    mKeyword = mEditText.getText().toString();
                    goWaterFallActivity(mKeyword);
                } else {
                    showToast(R.string.activity_waterfall_edittext_hint);
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware Enter key. For IME actions
                // event can be null, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                        mKeyword = mEditText.getText().toString();
                        goWaterFallActivity(mKeyword);
                    } else {
                        showToast(R.string.activity_waterfall_edittext_hint);
                    }
                }
                // Always consumes the action, even for other action ids, so the default editor
                // handling never runs.
                return true;
            }
        });
    }

    /**
     * 获取关键字
     */
    private void getKeyword() {
    }

    /**
     * 初始化网格视图
     */
    private void setGridView() {
        mSGridView = (StaggeredGridView) findViewById(R.id.activity_waterfall_staggeredGridView);
        mSGridView.setColumnCount(2);
        mSGridView.setSelectionToTop();
        mSGridView.setFastScrollEnabled(true);
        mAdapter = new WaterFallTypeAdapter(mContext, mList);
        mSGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mSGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
            @Override
            public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
                // The tile's keyword, not its image, becomes the search term passed on.
                String name = mList.get(position).typeName;
                goWaterFallActivity(name);
            }
        });
    }

    /**
     * 启动瀑布流acitvity
     */
    protected void goWaterFallActivity(String keyword) {
        Intent intent = new Intent(mContext, WaterFallActivity.class);
        intent.putExtra("extra_max_count", mMaxCount);// 最多张数
        intent.putExtra("extra_keyword", keyword);
        // Started for a result so that a selection made there can be relayed back through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_CLOUD_IMAGE);
        // Clears the search box so it is blank when the user comes back.
        mEditText.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave this screen open.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CLOUD_IMAGE:
                    // Hands the child's data intent through unchanged to whoever started this
                    // activity.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    private void changeTheme() {
        mSearchParent = (LinearLayout) findViewById(R.id.search_actionbar_parent_view);
        // The background comes from the theme manager rather than the layout, so the search bar
        // follows the current theme.
        Drawable actionbarDrawable = mThemeManager
                .getResourcesDrawable(R.drawable.actionbar_background_color);
        mSearchParent.setBackground(actionbarDrawable);
    }

    /**
     * close the input method
     * 
     * @param edit_input
     */
    @Override
    protected void hideSoftKeyBoard(View edit_input) {
        if (edit_input != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0);
        }

    }

    /**
     * 构造数据
     */
    private void makeData() {
        // Clearing first means a repeated call rebuilds the list rather than appending to it.
        if (mList.size() > 0) {
            mList.clear();
        }
        String[] keyword;
        int[] imageId;
        // For example, with mType 0 the grid gets ten tiles from the send arrays; with mType 1 it
        // gets six from the personal arrays.
        if (mType == 0) {
            keyword = sendKeyword;
            imageId = sendImageId;
        } else {
            keyword = personalKeyword;
            imageId = personalImageId;
        }
        for (int i = 0; i < keyword.length; i++) {
            WaterFallTypeModel model = new WaterFallTypeModel();
            model.typeName = keyword[i];
            model.imgId = imageId[i];
            // Every tile is given the same fixed 300 by 300 size.
            model.height = 300;
            model.width = 300;
            mList.add(model);
        }
    }
}
