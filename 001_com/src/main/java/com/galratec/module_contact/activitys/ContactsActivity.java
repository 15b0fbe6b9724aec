/*
 * Runs a contacts list screen as the view side of a presenter pair. The activity looks up its
 * widgets and forwards search text, scroll position, list touches, back presses and lifecycle
 * calls to a ContactsPresenter. The presenter steers the screen back through the
 * ContactsContracts.View methods: it sets the adapter, toggles visibility, highlights index
 * labels, and shows dialogs and toasts. The mPresenter field is shared by every listener, and the
 * presenter is released only when the activity is finishing.
 */
package com.galratec.module_contact.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactsContracts;
import com.galratec.module_contact.fragments.presenter.ContactsPresenter;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ContactsActivity extends BaseActivity implements ContactsContracts.View {
    private WrapContentLinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private PureIndexBar mSlideBar;
    private EditText mEditTextSearch;
    private ImageView mImageViewDeletation;
    private View mLayoutLoading;

    private ContactsContracts.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void findViews() {
        // The listeners registered here dereference mPresenter only when they fire, so init must
        // have created the presenter before any user input arrives.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_add).setOnClickListener(v -> mPresenter.handleImageViewAddClick());
        ((TextView)findViewById(R.id.tv_title)).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mEditTextSearch =(EditText) findViewById(com.cmic.module_base.R.id.et_search);
        mEditTextSearch.addTextChangedListener(mTextWatcher);
        mImageViewDeletation = (ImageView)findViewById(R.id.iv_delete);
        // Clearing the box also fires mTextWatcher, so the presenter receives an empty query
        // exactly as if the user had deleted the text.
        mImageViewDeletation.setOnClickListener(v->mEditTextSearch.setText(""));

        mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView)findViewById(com.cmic.module_base.R.id.recycleview);
        // Keeps up to 10 recycled holders of view type 0.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new PureScrollListener());
        mRecyclerView.addOnItemTouchListener(mOnItemTouchListener);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSlideBar = (PureIndexBar)findViewById(com.cmic.module_base.R.id.indexbarview);
        // The index bar reports an adapter position, and offset 0 scrolls that contact to the very
        // top of the list.
        mSlideBar.setOnIndexTouchListener(contactPosition->mLinearLayoutManager.scrollToPositionWithOffset(contactPosition,0));

        mLayoutLoading = findViewById(R.id.layout_loading);

        PureContactUtil.testContactPandorasBoxUtil();
    }

    @Override
    protected void init() {
        // Creates the presenter with this activity passed in twice; every View callback below is
        // driven by it.
        mPresenter = new ContactsPresenter(this, this);
    }

    @Override
    public void showShowSimAccessDialog(){
        String title = getString(R.string.found_sim_contact);
        String content = getString(R.string.show_sim_contact_content);
        // Both buttons report the user's choice to the presenter as a boolean: true for the
        // positive button, false for cancel.
        CommonDialogUtil.getDialogBuilderDef(this)
                .setTitle(title)
                .setContentText(Html.fromHtml(content))
                .setNegativeBtn(getString(R.string.cancel), (dialog, which)-> mPresenter.handleShowSIMAccessDialogClick(false))
                .setPositiveBtnAndChangeBtnColor(getString(R.string.sure), (dialog, which)-> mPresenter.handleShowSIMAccessDialogClick(true),R.color.color_click_text)
                .build()
                .show();
    }

    @Override
    public void setLayoutLoadingVisibility(int visibility){
        mLayoutLoading.setVisibility(visibility);
    }

    @Override
    public void showToast(String toast){
        BaseToast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOpenContactPermission(){
        // Fixed message text handed to the permission-denied dialog.
        String message = "我们需要获取通讯录权限，用于展示本地联系人列表。请前往系统设置页面开启。";
        PermissionDeniedDialog permissionDeniedDialog = new PermissionDeniedDialog(this, message);
        permissionDeniedDialog.show();
    }

    @Override
    public void heighlighIndexLavel(String phonebookLabel){
        mSlideBar.heighlighIndexLabel(phonebookLabel);
    }

    @Override
    public void clearEditTextSearchFocus(){
        mEditTextSearch.clearFocus();
    }

    @Override
    public void setRecycleViewAdapter(RecyclerBaseAdapter<PureContact> adapter){
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setSlideBarVisibility(int visibility){
        mSlideBar.setVisibility(visibility);
    }

    /**
     * Rebuilds the index bar from the label-to-position map held by the ContactsCache singleton.
     */
    @Override
    public void refreshSlideBar(LinkedHashMap<String,Integer> indexLavel_contactPosition){
        mSlideBar.refresh(ContactsCache.getInstance().getIndexLabel_ContactPosition());
    }

    @Override
    public void setDeletationVisibility(int visibility){
        mImageViewDeletation.setVisibility(visibility);
    }

    @Override
    public Editable getEditTextSearchText(){
        return mEditTextSearch.getText();
    }

    @Override
    public void setEditTextSearcchText(String s){
        mEditTextSearch.setText(s);
    }

    @Override
    public void viewFinish(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * Releases the presenter only when the activity is finishing, so a stop caused by another
     * screen covering it keeps the presenter's state for onStart and onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            if (mPresenter != null) {
                mPresenter.release();
            }
        }
    }

    /**
     * Does not call super, so back navigation is decided entirely by the presenter, which can
     * close the screen through viewFinish.
     */
    @Override
    public void onBackPressed(){
        mPresenter.onBackPressed();
    }

    /**
     * Handles only request code 1000 with non-null data. The detail screen opens only when the
     * "DetailContact" extra really is a DetailContact; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1000 && data!=null){
            Serializable serializable = data.getSerializableExtra("DetailContact");
            if (serializable instanceof DetailContact) {
                ContactDetailActivity.show(this, (DetailContact) serializable, 0);
            }
        }
    }

    /**
     * Only afterTextChanged acts. It passes the whole current text on every edit, including
     * programmatic changes made through setEditTextSearcchText or the delete button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mPresenter.handleAfterTextChanged(s.toString());
        }
    };

    /**
     * Scroll-state changes only defer to the superclass; the presenter hears only about actual
     * scroll movement.
     */
    private class PureScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * Called for every scroll step, including layout passes. The first visible adapter
         * position is sent to the presenter, which can use it, for example, to highlight the
         * matching index label.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mPresenter.handleOnScrolled(mLinearLayoutManager.findFirstVisibleItemPosition());
        }
    }

    /**
     * Observes touches on the list without consuming them.
     */
    private RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        // Notifies the presenter of every intercepted touch, casting mContext to Activity, so
        // mContext must be an Activity instance here. Returning false lets the RecyclerView keep
        // handling the gesture itself for scrolling and item clicks.
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mPresenter.handleRecycleViewOnTouchEvent((Activity)mContext);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };
}
