/*
 * Shows a dialog with a contact header, a list and an optional row of close and confirm buttons,
 * set up by its constructor arguments and by setContact before it is shown. onCreate binds the
 * layout's views, attaches the adapter and item listener, and hides the button row when no button
 * listener was given. It then fills the header through bindName and bindPhoto. A press outside the
 * band between the two margin views dismisses it.
 */
package com.chinamobile.rcs.contacts.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;

@TargetApi(11)
public class VcardExportDialog extends BaseDialog {

    /**
     * Both the close and the confirm button use this one listener; when it is null, onCreate hides
     * the button row.
     */
    private View.OnClickListener mButListener;
    private AdapterView.OnItemClickListener mListener;
    private String mTitle;
    private BaseAdapter mAdapter;
    private Button closeButton;
    private Button sureButton;
    private TextView dialogTitle;
    private ListView lv;
    private Context mContext;
    private LinearLayout marginTop;
    private LinearLayout marginBotton;
    private ImageView photo;
    private TextView name;
    private LinearLayout btnLayout;
    private BaseContact contact;

    /**
     * Stays -1 unless a constructor passes it in; values 2 and 3 hide the list's scroll bar and
     * let bindName fall back to the account name.
     */
    private int shareType = -1;

    /**
     * Leaves mContext, the title and both listeners null.
     */
    public VcardExportDialog(Context context) {
        super(context);
    }

    public VcardExportDialog(Context context, String title, View.OnClickListener mButListener,
                             AdapterView.OnItemClickListener listener) {
        super(context);

        this.mContext = context;
        this.mButListener = mButListener;
        this.mListener = listener;
        this.mTitle = title;
    }

    public VcardExportDialog(Context context, String title, View.OnClickListener mButListener,
                             AdapterView.OnItemClickListener listener, int shareType) {
        super(context);

        this.mContext = context;
        this.mButListener = mButListener;
        this.mListener = listener;
        this.mTitle = title;
        this.shareType = shareType;
    }

    public VcardExportDialog(Context context, String title, BaseAdapter adapter, View.OnClickListener mButListener,
                             AdapterView.OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.mAdapter = adapter;
        this.mButListener = mButListener;
        this.mListener = listener;
        this.mTitle = title;
    }

    public VcardExportDialog(Context context, String title, BaseAdapter adapter, View.OnClickListener mButListener,
                             AdapterView.OnItemClickListener listener, int shareType) {
        super(context);
        this.mContext = context;
        this.mAdapter = adapter;
        this.mButListener = mButListener;
        this.mListener = listener;
        this.mTitle = title;
        this.shareType = shareType;
    }

    /**
     * This overload stores the context in mContext. bindName, bindPhoto and
     * setClickableButton then use that context.
     */
    public VcardExportDialog(Context context, String title, ContextAdapter adapter,
                             AdapterView.OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.mAdapter = adapter;
        this.mTitle = title;
        this.mListener = listener;
    }

    public Button getSureButton() {
        return this.sureButton;
    }

    public TextView getDialogTitle() {
        return this.dialogTitle;
    }

    public ListView getLv() {
        return lv;
    }

    /**
     * Works only after onCreate, because lv is null until then. It also rebinds the header, so the
     * contact must already be set. Unlike onCreate, it does not attach mListener.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        lv.setAdapter(this.mAdapter);
        bindName();
        bindPhoto();
    }

    /**
     * Like setAdapter, this needs lv, which onCreate assigns.
     */
    public void setListListerner(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
        lv.setOnItemClickListener(mListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.asp_vcard_export);
        getWindow().getAttributes().alpha = 1;

        marginTop = (LinearLayout) findViewById(R.id.dialog_margin_top);
        marginBotton = (LinearLayout) findViewById(R.id.dialog_margin_botton);
        photo = (ImageView) findViewById(R.id.contact_icon);
        name = (TextView) findViewById(R.id.vcard_dialog_title);

        lv = (ListView) findViewById(R.id.black_item_list);
        btnLayout = (LinearLayout) findViewById(R.id.asp_vard_btn_layout);
        // The item listener is attached only together with an adapter. A dialog built without an
        // adapter gets both later through setAdapter and setListListerner.
        if (mAdapter != null) {
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(mListener);
        }

        // This looks up the same view id as name, so bindName replaces the title set here whenever
        // it finds a name.
        dialogTitle = (TextView) findViewById(R.id.vcard_dialog_title);
        dialogTitle.setText(mTitle);
        closeButton = (Button) findViewById(R.id.clase);
        sureButton = (Button) findViewById(R.id.sure);
        closeButton.setOnClickListener(mButListener);
        sureButton.setOnClickListener(mButListener);
        if (mButListener == null) {
            btnLayout.setVisibility(View.GONE);
            // With the buttons gone, the list's layout params from the layout file are replaced by
            // match-parent width and wrap-content height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lv.setLayoutParams(layoutParams);
        }
        // Both methods dereference contact, so setContact must be called before the dialog is
        // first shown.
        bindName();
        bindPhoto();

        if (shareType == 2 || shareType == 3) {
            lv.setVerticalScrollBarEnabled(false);
        }

        // The base onCreate runs only after every view has been bound.
        super.onCreate(savedInstanceState);
    }

    /**
     * Chooses the header text by raw id. A positive id shows the contact's own name, and -1 reads
     * the local profile. Any other id leaves the text unchanged.
     */
    private void bindName() {
        if (contact.getRawId() > 0) {
            name.setText(contact.getName());
        } else if (contact.getRawId() == -1) {
            MyProfileModel mModel = MyProfileUtils.readDataFromLocal(mContext);
            if (mModel != null) {
                if (TextUtils.isEmpty(mModel.getFamilyName()) && TextUtils.isEmpty(mModel.getGivenName())) {
                    name.setText(AccountManager2.getInstance().getAccountName(mContext));
                } else {
                    // Family and given names are joined with no separator; for example, "Zhang"
                    // and "San" give "ZhangSan".
                    name.setText(mModel.getFamilyName() + mModel.getGivenName());
                }
            } else {
                // Without a stored profile, only share types 2 and 3 fall back to the account
                // name.
                if (shareType == 2 || shareType == 3) {
                    name.setText(AccountManager2.getInstance().getAccountName(mContext));
                }
            }
        }

    }

    /**
     * A positive raw id goes straight to the loader. Otherwise the number is looked up in
     * ContactsCache and the match's raw id, narrowed to int, is used, or 0 when nothing is cached
     * for that number.
     */
    private void bindPhoto() {

        if (contact.getRawId() > 0) {
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, photo, contact.getNumber(), contact.getRawId());
        } else {
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(contact.getNumber());
            int id = simpleContact != null ? (int) simpleContact.getRawId() : 0;
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, photo, contact.getNumber(), id);
        }

    }

    /**
     * The strip between the bottom of marginTop and the top of marginBotton counts as the dialog
     * body, and touches there dispatch normally. A press anywhere else dismisses the dialog and is
     * consumed, while other actions elsewhere dispatch normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before onCreate the margins are null, so every event dispatches normally.
        if ((marginTop != null) && (marginBotton != null)) {
            int[] location = new int[2];
            marginTop.getLocationInWindow(location);
            int[] location1 = new int[2];
            marginBotton.getLocationInWindow(location1);
            // Both bounds are exclusive. For example, if marginTop sits at y 100 and is 50 high
            // and marginBotton sits at y 800, only y from 151 to 799 passes through.
            if ((ev.getY() > location[1] + marginTop.getHeight()) && (ev.getY() < location1[1])) {
                return super.dispatchTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置点击发送 按钮是否可以点击 true：可以点击  false：不可以点击
     */
    public void setClickableButton(boolean flag) {
        // Needs sureButton from onCreate and a non-null mContext for the colour lookup.
        sureButton.setClickable(flag);
        if (flag) {
            sureButton.setTextColor(mContext.getResources().getColor(R.color.asp_list_item_bottom_line));
        } else {
            sureButton.setTextColor(mContext.getResources().getColor(R.color.contact_detail_gray_999));
        }
    }

    /**
     * Must be called before show or setAdapter, both of which read the contact's raw id, name and
     * number.
     */
    public void setContact(BaseContact contact) {
        this.contact = contact;
    }
}
