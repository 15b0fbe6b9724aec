/*
 * Runs the mail compose screen: three recipient fields, a subject, a plain-text body editor, an
 * attachment list and, for reply, reply-all and forward, a WebView that shows the quoted original.
 * The intent's "from" extra picks how the form starts: a restored draft, a fetched message set up
 * for reply, reply-all, forward or re-edit, or one address-book recipient. Each async step posts a
 * numbered code to handler, and processResult branches on that code. Sending and saving share one
 * chain. requestUploadId gets a compose id (111), attachments upload on a worker thread, then
 * saveOrSendMail (103) builds HTML from the editor plus the quote and sends or saves, with results
 * coming back as 101/109 or 102/110. snapshotState records a baseline that handleExit checks on
 * back to choose between closing and offering a draft save, while member-page picks arrive through
 * the shared AppState.userList.
 */
package com.chinamobile.email.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.addressbook.activity.CreateNewGroupMemberActivity;
import com.chinamobile.email.adapter.AttachmentRvAdapter;
import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.adapter.RecentemailAddressBean;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.email.common.AppState;
import com.chinamobile.email.controller.MailRequestManager;
import com.chinamobile.email.emailtext.QCEmailTextArea;
import com.chinamobile.email.helper.HtmlImageGetter;
import com.chinamobile.email.helper.SpanTagHandler;
import com.chinamobile.email.helper.TagContentHandler;
import com.chinamobile.email.widget.ActionSheet;
import com.chinamobile.email.widget.ConfirmDialog;
import com.chinamobile.email.widget.RecentAddressPopupWindow;
import com.chinamobile.imageselector.ImageSelector;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.R2;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.todoview.utils.FileUtils2;
import com.chinamobile.todoview.view.TodoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.LibCommon;
import core.forward.FileUploadListener;
import core.helper.Account;
import core.helper.HtmlConverter;
import core.httpmail.control.BaseRequestControl;
import core.httpmail.control.HttpMMessageBean;
import core.httpmail.control.entity.ComposeMessageInfo;
import core.httpmail.control.entity.UploadAttachment;
import core.httpmail.request.LoginRequestListener;
import core.util.FileUploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * The lifecycle hooks initViews and initLogic come from BaseActivity. The fields below hold the
 * compose state that view callbacks, request observers and the background attachment upload all
 * read and change.
 */
public class WriteMailActivity extends BaseActivity {

    @BindView(R2.id.layout_2)
    RelativeLayout layout_2;
    @BindView(R2.id.iv_button)
    ImageView ivButton;
    @BindView(R2.id.btn_address)
    Button btnAddress;
    @BindView(R2.id.btn_cc)
    Button btnCc;
    @BindView(R2.id.btn_bcc)
    Button btnBCc;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_send_people)
    TextView tv_send_people;
    @BindView(R2.id.et_address)
    QCEmailTextArea etAddress;
    @BindView(R2.id.et_cc)
    QCEmailTextArea etCC;
    @BindView(R2.id.et_bcc)
    QCEmailTextArea etBCC;
    @BindView(R2.id.et_theme)
    EditText etTheme;
    /**
     * A read-only WebView that shows the quoted original for reply, reply-all and forward. The
     * user types into et_new_content below, and onArrowClick can move the quote into that editor.
     */
    @BindView(R2.id.et_content)
    WebView etContent;
    @BindView(R2.id.et_new_content)
    EditText et_new_content;
    @BindView(R2.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R2.id.textview2)
    TextView textview2;
    @BindView(R2.id.textview3)
    TextView textview3;
    @BindView(R2.id.line)
    TextView line;
    @BindView(R2.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R2.id.iv_add_attachment)
    ImageView ivAddAttachment;

    private AttachmentRvAdapter attachmentAdapter;
    private RecentAddressPopupWindow recentAddressPopup;
    /**
     * Touch tracking for etContent: the raw screen coordinates of the press and of the latest
     * move, and their offsets in whole pixels, used to tell a tap from a drag.
     */
    float downX = 0;
    float downY = 0;
    float currentY = 0;
    float currentX = 0;
    int deltaX = 0;
    int deltaY = 0;
    /**
     * The session used by every request. It is built in initLogic from the stored address and
     * replaced when chooseSenderAccount logs into another account.
     */
    private Account account;
    private String folderId;
    private String emailAddress;
    private String mailId;
    private String attachmentJson;
    private String folderName;
    private String fromSource;
    private int accountIndex;
    private ArrayList<UploadAttachment> pendingAttachments = new ArrayList<UploadAttachment>();

    /**
     * Attachments to upload and send. The adapter gets this same list object in initViews, and
     * each reassignment below keeps that object because removeDuplicates returns the list it was
     * given.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<UploadAttachment>();
    /**
     * Attachments of the original message, parsed from the jsonAttachinfos extra. They are merged
     * back into attachments after each pick and dropped from this list when the adapter reports a
     * delete.
     */
    private ArrayList<UploadAttachment> existingAttachments = new ArrayList<UploadAttachment>();
    /**
     * Local image paths used to seed the image picker, then refilled from its result.
     */
    private ArrayList<String> picturePaths = new ArrayList<String>();
    /**
     * This and the other original* fields form the baseline that snapshotState sets and handleExit
     * compares against the live form.
     */
    private ArrayList<UploadAttachment> originalAttachments= new ArrayList<UploadAttachment>();
    /**
     * Live recipient lists, kept in step with the chip fields by the delete and add listeners,
     * popup picks, member picks and load paths. refreshRecipients pushes them back into the
     * fields.
     */
    private List<String> toAddresses = new ArrayList<String>();
    private List<String> ccAddresses = new ArrayList<String>();
    private List<String> bccAddresses = new ArrayList<String>();
    private List<String> originalToAddresses= new ArrayList<String>();
    private List<String> originalCcAddresses= new ArrayList<String>();
    private List<String> originalBccAddresses= new ArrayList<String>();

    /**
     * The draft returned by restoreDraft, read by the 104 branch of processResult.
     */
    private ComposeMessageInfo draftInfo;

    /**
     * The message fetched by requestMailInfo, used by the 105 to 108 branches and by
     * fillMailContent.
     */
    private HttpMMessageBean replyMail;

    /**
     * The compose id from getComposeId. Each attachment upload and the final send or save pass it
     * along.
     */
    private String uploadId = "";
    /**
     * Holds "save" or "send". It is set just before requestUploadId and read all down the chain to
     * pick the toasts and the final request.
     */
    private String sendAction = "save";
    private String originalSubject = "";
    private String originalContent = "";
    private String originalToText = "";
    private String originalCcText = "";
    private String originalBccText = "";

    /**
     * The HTML quote: a header from buildQuoteHeader plus the original body, or the restored draft
     * or re-edit body. saveOrSendMail appends it after the typed text unless quoteAppended is set.
     */
    private StringBuffer quotedContent = new StringBuffer();

    /**
     * Guards handleExit so that a second back press while the exit sheet is open does not stack
     * another sheet. The sheet's onDismiss clears it.
     */
    private boolean exitDialogShown = false;
    /**
     * Set once the quote has been copied into et_new_content, so that saveOrSendMail does not add
     * the quote a second time.
     */
    private boolean quoteAppended = false;
    private ArrayList<HttpMMessageBean.Attachment> forwardAttachments = new ArrayList<HttpMMessageBean.Attachment>();
    /**
     * A marker looked for in the body when the sender account changes. The signature text after it
     * is replaced.
     */
    private String quoteSeparator = "-------------------------";

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        setContentView(R.layout.activity_write_mail);
        ButterKnife.bind(this);
        // These extras are read only here. "from" picks the start path in initLogic, and
        // curAccountIndex falls back to -1 when it is absent.
        fromSource = getIntent().getStringExtra("from");
        mailId = getIntent().getStringExtra("mid");
        folderId = getIntent().getStringExtra("folderId");
        folderName = getIntent().getStringExtra("folderName");
        emailAddress = getIntent().getStringExtra("emailAdd");
        attachmentJson = getIntent().getStringExtra("jsonAttachinfos");
        accountIndex = getIntent().getIntExtra("curAccountIndex",-1);

        ivAddPic.setVisibility(View.VISIBLE);
        ivAddAttachment.setVisibility(View.VISIBLE);
        tvTitle.setText("写邮件");
        ivButton.setVisibility(View.VISIBLE);
        ivButton.setImageResource(R.drawable.iv_email_send);
        ivButton.setColorFilter(getResources().getColor(R.color.white));
        ivAddPic.setColorFilter(getResources().getColor(R.color.white));
        ivAddAttachment.setColorFilter(getResources().getColor(R.color.white));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAttachment.setLayoutManager(linearLayoutManager);
        // The adapter holds the attachments list itself, so changes made elsewhere show up after
        // notifyDataSetChanged.
        attachmentAdapter = new AttachmentRvAdapter(this,attachments,0);
        rvAttachment.setAdapter(attachmentAdapter);
        rvAttachment.clearAnimation();
        rvAttachment.setAnimation(null);
        rvAttachment.setNestedScrollingEnabled(false);

        etContent.requestFocusFromTouch();
        // JavaScript stays off in the quote view. fillMailContent turns it off again and removes
        // bridge interfaces before it loads mail HTML.
        etContent.getSettings().setJavaScriptEnabled(false);
        // MailtoWebViewClient keeps mailto links from loading and cancels any page that has an SSL
        // error.
        etContent.setWebViewClient(new MailtoWebViewClient());
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the press point in raw screen coordinates. Each later move
                        // measures its offset from here.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentX = event.getRawX();
                        currentY = event.getRawY();
                        deltaX = (int)(currentX - downX);
                        deltaY = (int)(currentY - downY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap is a release within 15 pixels of the press on both axes. For
                        // example, a move of 10 right and 20 down gives deltaY 20, so no dialog
                        // opens, while 5 and -8 counts as a tap.
                        if (deltaX <= 15 && deltaY <= 15 && deltaX >= -15 && deltaY >= -15) {
                            // Only the compose modes that show a quote offer the edit dialog, and
                            // isFastDoubleClick drops a repeated tap.
                            if(!TodoView.isFastDoubleClick() && ("reply".equals(fromSource) || "replyall".equals(fromSource) || "forward".equals(fromSource))) {
                                onArrowClick();
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the WebView, so it still gets its own touch
                // handling.
                return false;
            }
        });
        // A popup of recent addresses. showRecentAddresses sets which field its item clicks fill.
        recentAddressPopup = new RecentAddressPopupWindow(WriteMailActivity.this);
        recentAddressPopup.setBackgroundDrawable(getResources().getDrawable(R.color.menuwhite));
        recentAddressPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        recentAddressPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // AppState.userList is a shared static list that the member picker fills. Clearing it here
        // keeps picks from an earlier screen out of this one.
        AppState.userList.clear();
        // Hides the soft keyboard whenever the popup list scrolls.
        recentAddressPopup.setScrollListener(new RecentAddressPopupWindow.ScrollListener() {
            @Override
            public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
                KeyboardUtils.hideSoftInput(WriteMailActivity.this);
            }
        });
    }

    /**
     * Confirms before moving the quoted mail into the plain editor. On confirm the WebView is
     * hidden and destroyed, so it cannot show the quote again on this screen. The typed text and
     * the quote are then joined as HTML and parsed back into et_new_content.
     */
    private void onArrowClick() {
        new ConfirmDialog.Builder(this)
                .setTitle("编辑原文")
                .setMessage("编辑原文可能会丢掉部分格式")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etContent.setVisibility(View.GONE);
                        etContent.stopLoading();
                        etContent.removeAllViews();
                        etContent.clearCache(true);
                        etContent.destroy();

                        // Marks the quote as already inside the editor, so saveOrSendMail will
                        // skip appending quotedContent.
                        quoteAppended = true;

                        // Turns the typed text into HTML and puts it in front of the quote. Each
                        // line break becomes <br/> and each space becomes &nbsp;, so the layout
                        // survives Html.fromHtml. For example, "hi there\nok" becomes
                        // "hi&nbsp;there<br/>ok".
                        quotedContent.insert(0, et_new_content.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "<br\\/>").replaceAll(" ", "&nbsp;"));
                        // The "<inject/>" prefix and the same image getter and tag handler chain
                        // are also used in loadDraftContent and chooseSenderAccount, so the editor
                        // HTML is parsed the same way in all three places.
                        HtmlImageGetter imageGetter = new HtmlImageGetter(et_new_content, WriteMailActivity.this);
                        CharSequence content = Html.fromHtml("<inject/>" + quotedContent.toString(), imageGetter, new TagContentHandler(new SpanTagHandler()));
                        et_new_content.setText(content);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Points the recent-address popup at the given field. A picked address replaces the last
     * unfinished entry, keeps the comma-separated entries before it, and becomes that field's
     * recipient list once duplicates are dropped. This method only sets the click target; it does
     * not open the popup.
     */
    private void showRecentAddresses(final QCEmailTextArea textField) {
        recentAddressPopup.setOnItemClickListener(new RecentAddressPopupWindow.ItemClickListener() {
            private String currentText;
            private List<String> tempEmailList = new ArrayList<String>();
            @Override
            public void onItemClick(RecentemailAddressBean item) {
                tempEmailList.clear();
                if (item != null) {
                    currentText = textField.getText().toString();
                    if (currentText.contains(",")) {
                        int index = currentText.lastIndexOf(",");
                        String prefix = currentText.substring(0, index + 1);
                        if (!currentText.endsWith(",")) {
                            textField.removeLastInput();
                        }
                        String[] strlist = prefix.split(",");
                        for (String s : strlist) {
                            if (!tempEmailList.contains(s)) {
                                tempEmailList.add(s);
                            }
                        }
                    } else {
                        // With no comma there is no earlier entry to keep. The field is emptied,
                        // and the pick becomes its only recipient.
                        textField.setText("");
                    }
                    int id = textField.getId();
                    // The field id picks which list to rebuild, and the number given to
                    // refreshRecipients matches that field. The list is replaced from the text,
                    // not merged with its old contents.
                    if (id == R.id.et_address) {
                        toAddresses.clear();
                        toAddresses.addAll(tempEmailList);
                        toAddresses.add(item.getAddress());
                        toAddresses = removeDuplicates(toAddresses);
                        refreshRecipients(2);
                    } else if (id == R.id.et_cc) {
                        ccAddresses.clear();
                        ccAddresses.addAll(tempEmailList);
                        ccAddresses.add(item.getAddress());
                        ccAddresses = removeDuplicates(ccAddresses);
                        refreshRecipients(3);
                    } else if (id == R.id.et_bcc) {
                        bccAddresses.clear();
                        bccAddresses.addAll(tempEmailList);
                        bccAddresses.add(item.getAddress());
                        bccAddresses = removeDuplicates(bccAddresses);
                        refreshRecipients(4);
                    }
                    // The popup is dismissed only after a non-null pick. A null item leaves the
                    // popup open and the lists untouched.
                    recentAddressPopup.dismiss();
                }
            }
        });
    }

    /**
     * Drops repeats while keeping the order in which items were first seen, then rewrites the
     * given list in place and returns that same object. For example, [a, b, a] becomes [a, b].
     */
    private List<String> removeDuplicates(List<String> address) {
        Set<String> seen = new HashSet<>();
        List<String> result = new ArrayList<>();

        for (String str : address) {
            if (seen.add(str)) {
                result.add(str);
            }
        }
        address.clear();
        address.addAll(result);
        return address;
    }
    /**
     * Calls with an ArrayList<UploadAttachment> resolve to this raw overload, because such a list
     * does not fit List<String>. Equality comes from UploadAttachment's equals and hashCode. The
     * list is changed in place and returned, so callers that assign the result keep the adapter's
     * list.
     */
    private ArrayList removeDuplicates(ArrayList uploadAttachments) {
        Set<Object> seen = new HashSet<>();
        List<Object> result = new ArrayList<>();

        for (Object str : uploadAttachments) {
            if (seen.add(str)) {
                result.add(str);
            }
        }

        uploadAttachments.clear();
        uploadAttachments.addAll(result);

        return uploadAttachments;
    }

    /**
     * Builds the sending account, wires each recipient field to its list, then starts the load for
     * the chosen compose mode.
     */
    @Override
    public void initLogic() {
        // The sender address comes from the "myEmail" key of the "Data" preferences and defaults
        // to empty. The password is set empty, and the sender label shows the same address.
        String myEmailAddress = SPUtils.getInstance("Data").getString("myEmail", "");
        account = new Account(WriteMailActivity.this, LibCommon.getUUid(WriteMailActivity.this), "WriteMailActivity");
        account.setEmail(myEmailAddress);
        account.setPwd("");

        tv_send_people.setText(myEmailAddress);


        // Each recipient field shows its pick button only while it has focus.
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnAddress.setVisibility(View.VISIBLE);
                } else {
                    btnAddress.setVisibility(View.GONE);
                }
            }
        });

        // Removing a chip removes that address from toAddresses. List.remove drops only the first
        // match.
        etAddress.setOnDeleteObjListener(new QCEmailTextArea.OnDeleteObjListener() {
            @Override
            public void onDeleteObj(String email) {
                toAddresses.remove(email);
            }
        });

        // Only the To field reports added chips. The Cc and Bcc lists change through the popup,
        // the picker and the load paths.
        etAddress.setOnAddObjListener(new QCEmailTextArea.OnAddObjListener() {
            @Override
            public void onAddObj(String email,String name) {
                toAddresses.add(email);
            }
        });


        etCC.setOnDeleteObjListener(new QCEmailTextArea.OnDeleteObjListener() {
            @Override
            public void onDeleteObj(String email) {
                ccAddresses.remove(email);
            }
        });

        etBCC.setOnDeleteObjListener(new QCEmailTextArea.OnDeleteObjListener() {
            @Override
            public void onDeleteObj(String email) {
                bccAddresses.remove(email);
            }
        });
        // Focusing Cc also shows the second row with its label and divider, and that row stays
        // visible after focus leaves.
        etCC.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnCc.setVisibility(View.VISIBLE);
                    textview2.setText("抄    送：");
                    layout_2.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    btnAddress.setVisibility(View.GONE);
                } else {
                    btnCc.setVisibility(View.GONE);
                }
            }
        });
        etBCC.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnBCc.setVisibility(View.VISIBLE);
                } else {
                    btnBCc.setVisibility(View.GONE);
                }
            }
        });

        // On every edit, each watcher points the recent-address popup at its own field.
        etAddress.addTextChangedListener(new RecipientTextWatcher(etAddress));
        etCC.addTextChangedListener(new RecipientTextWatcher(etCC));
        etBCC.addTextChangedListener(new RecipientTextWatcher(etBCC));
        // At most one load starts here, and its result is posted to handler later. A plain compose
        // has nothing to load.
        if ("restoreDraft".equals(fromSource)) {
            requestDraft();
        } else if ("reply".equals(fromSource) || "replyall".equals(fromSource) || "forward".equals(fromSource) || "reWrite".equals(fromSource)) {
            requestMailInfo(fromSource);
        } else if ("addressbook".equals(fromSource)) {
            addRecipients("To", emailAddress);
        }

        // Deleting an item drops it from existingAttachments, so the merges in onActivityResult do
        // not bring it back.
        attachmentAdapter.setDeleteListener(new AttachmentRvAdapter.DeleteListener() {
            @Override
            public void onDelete(UploadAttachment attachment) {
                if (existingAttachments.contains(attachment)) {
                    existingAttachments.remove(attachment);
                }
            }
        });

        // Sets the first baseline for handleExit, and it already includes the address-book
        // recipient added above. The async loads call snapshotState again once they have filled
        // the form.
        snapshotState();
    }

    /**
     * Fetches the message named by folderId and mailId, then posts 105, 106, 107 or 108 for reply,
     * reply-all, forward or re-edit. A failed read posts nothing, so the form stays empty.
     */
    private void requestMailInfo(final String fromSource) {
        MailRequestManager.getInstance().readMessage(this, account, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) arg;
                if (result.isSuc()) {
                    replyMail = (HttpMMessageBean) result.getData();
                    if ("reply".equals(fromSource)) {
                        handler.sendEmptyMessage(105);
                    } else if ("replyall".equals(fromSource)) {
                        handler.sendEmptyMessage(106);
                    } else if ("forward".equals(fromSource)) {
                        handler.sendEmptyMessage(107);
                    } else if ("reWrite".equals(fromSource)) {
                        handler.sendEmptyMessage(108);
                    }
                }
            }
        }, folderId, mailId);
    }

    /**
     * Fetches the draft named by mailId and posts 104 on success. A failure posts nothing.
     */
    private void requestDraft() {
        MailRequestManager.getInstance().restoreDraft(this, account, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) arg;
                if (result.isSuc()) {
                    draftInfo = (ComposeMessageInfo) result.getData();
                    handler.sendEmptyMessage(104);
                }
            }
        },  mailId);
    }

    /**
     * Back first closes the recent-address popup if it is showing. Otherwise it runs the same
     * unsaved-change check as the back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (recentAddressPopup != null && recentAddressPopup.isShowing()) {
                recentAddressPopup.dismiss();
            } else {
                handleExit();
            }
        }
        return false;
    }

    /**
     * Compares the form with the snapshotState baseline. If nothing changed, the screen closes.
     * Otherwise an action sheet offers to leave without saving or to save a draft.
     */
    private void handleExit() {
        LogUtils.i("tempEmailList.containsAll(emailList) = " + originalToAddresses.containsAll(toAddresses) + toAddresses.size()
                + "|emailList.containsAll(tempEmailList = " + toAddresses.containsAll(originalToAddresses) + originalToAddresses.size() + "|" + attachments.size());
        final String to = etAddress.getText().toString().trim();
        final String cc = etCC.getText().toString().trim();
        final String bcc = etBCC.getText().toString().trim();
        final String theme = etTheme.getText().toString().trim();
        final String content = et_new_content.getText().toString().trim();

        // A blank field clears both its live and its original list, so leftover list entries
        // cannot count as a change. The text comparison below still catches a field that was
        // emptied.
        if(to.equals("")){
            toAddresses.clear();
            originalToAddresses.clear();
        }
        if(cc.equals("")){
            ccAddresses.clear();
            originalCcAddresses.clear();
        }
        if(bcc.equals("")){
            bccAddresses.clear();
            originalBccAddresses.clear();
        }
        if(theme.equals("")){
            originalSubject = "";
        }
        if(originalContent.equals("")){
            originalContent = "";
        }

        // The lists are compared with containsAll in both directions, so order and repeat counts
        // are ignored: [a, b] and [b, a] match. The body text is compared with newlines removed.
        if (originalToAddresses.containsAll(toAddresses) && toAddresses.containsAll(originalToAddresses)
                && originalCcAddresses.containsAll(ccAddresses) && ccAddresses.containsAll(originalCcAddresses)
                && originalBccAddresses.containsAll(bccAddresses) && bccAddresses.containsAll(originalBccAddresses)
                && originalAttachments.containsAll(attachments) && attachments.containsAll(originalAttachments)
                && TextUtils.equals(originalToText, to) && TextUtils.equals(originalCcText, cc) && TextUtils.equals(originalBccText, bcc)
                && TextUtils.equals(originalSubject, theme) && TextUtils.equals(originalContent.replace("\n",""), content.replace("\n",""))) {
            onFinish();
        } else if (!exitDialogShown){
            // Set before the sheet shows, so that another back press while it is open does
            // nothing. onDismiss clears the flag.
            exitDialogShown = true;
            setTheme(R.style.ActionSheetStyleChooseEmail);
            ActionSheet.createBuilder(WriteMailActivity.this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消").setOtherButtonTitles("放弃保存", "保存为草稿").setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int which) {
                            switch (which) {
                                case 0:
                                    // 放弃保存
                                    WriteMailActivity.this.finish();
                                    break;
                                case 1:
                                    // 保存为草稿
                                    sendAction = "save";
                                    requestUploadId();
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet,
                                      boolean isCancel) {
                            exitDialogShown = false;
                        }
                    }).show();
        }
    }

    /**
     * Pushes a live list into its field: 2 is To, 3 is Cc and 4 is Bcc, the same codes used for
     * the member picker, and any other value does nothing. The list is passed twice, as both
     * arrays that setEmailList takes.
     */
    private void refreshRecipients(int i) {
        if (i == 2) {
            String[] emailAdds = toAddresses.toArray(new String[toAddresses.size()]);
            String[] emailAdds2 = toAddresses.toArray(new String[toAddresses.size()]);
            etAddress.setEmailList(emailAdds,emailAdds2);
        } else if (i == 3) {
            String[] emailAdds = ccAddresses.toArray(new String[ccAddresses.size()]);
            String[] emailAdds2 = ccAddresses.toArray(new String[ccAddresses.size()]);
            etCC.setEmailList(emailAdds,emailAdds2);
        } else if (i == 4) {
            String[] emailAdds = bccAddresses.toArray(new String[bccAddresses.size()]);
            String[] emailAdds2 = bccAddresses.toArray(new String[bccAddresses.size()]);
            etBCC.setEmailList(emailAdds,emailAdds2);
        }
    }

    /**
     * Every branch is guarded by isFastDoubleClick, so a repeated tap within its window is
     * ignored.
     */
    @OnClick({R2.id.iv_button, R2.id.btn_address, R2.id.btn_cc, R2.id.btn_bcc, R2.id.iv_back, R2.id.iv_add_pic, R2.id.iv_add_attachment,R2.id.tv_send_people})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_button) {
            if (!TodoView.isFastDoubleClick()) {
                checkAndSend();
            }
        } else if (i == R.id.btn_address) {
            if (!TodoView.isFastDoubleClick()) {
                openGroupMemberPage("chooseEmailReceiver", 2);
            }
        } else if (i == R.id.btn_cc) {
            if (!TodoView.isFastDoubleClick()) {
                openGroupMemberPage("chooseEmailCC", 3);
            }
        } else if (i == R.id.btn_bcc) {
            if (!TodoView.isFastDoubleClick()) {
                openGroupMemberPage("chooseEmailBCC", 4);
            }
        } else if (i == R.id.iv_back) {
            if (!TodoView.isFastDoubleClick()) {
                handleExit();
            }
        } else if (i == R.id.iv_add_attachment) {
            if (!TodoView.isFastDoubleClick()) {
                // Accepts any file type. Request code 0 routes the result to the file branch of
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//无类型限制
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, "选择文件"), 0);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showLong("没有找到文件管理器!");
                }
            }
        } else if (i == R.id.iv_add_pic) {
            if (!TodoView.isFastDoubleClick()) {
                picturePaths.clear();
                // Existing server attachments are left out of a copy of the list. The image picker
                // is then seeded only with local paths chosen in this session. Result 18 merges the
                // existing ones back in.
                ArrayList<UploadAttachment> localAttachments = new ArrayList<UploadAttachment>(attachments);
                localAttachments.removeAll(existingAttachments);
                for (UploadAttachment attachment : localAttachments){
                    picturePaths.add(attachment.getUrl());
                }
                // The picker allows up to 9 images, offers the camera, and returns the chosen
                // paths under request code 18.
                ImageSelector.create().showCamera(true)
                        .maxCount(9)
                        .multiSelect()
                        .selectedPaths(picturePaths)
                        .start(this,18);
            }
        }else if (i == R.id.tv_send_people){
            if (!TodoView.isFastDoubleClick()){
                chooseSenderAccount();
            }

        }
    }

    private void checkAndSend() {
        String toStr = etAddress.getText().toString().trim().replace(";", ",");
        String ccStr = etCC.getText().toString().trim().replace(";", ",");
        String bccStr = etBCC.getText().toString().trim().replace(";", ",");

        if (TextUtils.isEmpty(toStr)) {
            ToastUtils.showLong("收件人不能为空");
            return;
        } else {
            String[] to = toStr.split(",");
            for (int i = 0; i < to.length; i++) {
                if (!RegexUtils.isEmail(to[i])) {
                    ToastUtils.showLong("收件人邮件地址格式不正确");
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(ccStr)) {
            String[] cc = ccStr.split(",");
            for (int i = 0; i < cc.length; i++) {
                if (!RegexUtils.isEmail(cc[i])) {
                    ToastUtils.showLong("抄送人邮件地址格式不正确");
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(bccStr)) {
            String[] bcc = bccStr.split(",");
            for (int i = 0; i < bcc.length; i++) {
                if (!RegexUtils.isEmail(bcc[i])) {
                    ToastUtils.showLong("密送人邮件地址格式不正确");
                    return;
                }
            }
        }
        // The mode is set to send and the compose id requested only after all checks pass.
        sendAction = "send";
        requestUploadId();
    }

    @Override
    public void reloadActivity() {
    }

    /**
     * Each code posted to handler in this class has a branch here. 111 starts the upload step and
     * 103 the final request; 101/109 and 102/110 report send and save results; 104 to 108 fill the
     * form.
     */
    @Override
    public void processResult(Message msg) {
        // Results that arrive after the screen has begun closing are ignored.
        if (isFinishing()) return;
        if (msg.what == 111) {
            // Only sending asks about a blank subject; the draft path goes straight on. Declining
            // the dialog stops the chain, but uploadId stays set.
            if (sendAction.equals("send")) {
                if (TextUtils.isEmpty(etTheme.getText().toString().trim())) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("还没有主题，是否发送？")
                            .setNegativeButton(R.string.rkcloud_chat_btn_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.rkcloud_chat_btn_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uploads run on a new thread, and uploadAttachments posts 103
                                    // when it finishes. With nothing to upload, 103 is posted
                                    // right away.
                                    if (attachments != null && attachments.size() != 0) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadAttachments();
                                            }
                                        }).start();
                                    } else {
                                        handler.sendEmptyMessage(103);
                                    }
                                }
                            }).create().show();
                } else {
                    if (attachments != null && attachments.size() != 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadAttachments();
                            }
                        }).start();
                    } else {
                        handler.sendEmptyMessage(103);
                    }
                }
            } else {
                if (attachments != null && attachments.size() != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadAttachments();
                        }
                    }).start();
                } else {
                    handler.sendEmptyMessage(103);
                }
            }
        } else if (msg.what == 100) {
            uploadAttachments();
        } else if (msg.what == 101) {
            // Posts the refreshEmail event with an empty payload, records the recipients, and sets
            // RESULT_OK before closing.
            EventBus.getDefault().post("", "refreshEmail");
            ToastUtils.showLong("发送邮件成功");
            saveRecentAddresses();
            KeyboardUtils.hideSoftInput(etContent);
            setResult(Activity.RESULT_OK);
            onFinish();
        } else if (msg.what == 109){
            ToastUtils.showLong("发送邮件失败");
            KeyboardUtils.hideSoftInput(etContent);
        } else if (msg.what == 102) {
            ToastUtils.showLong("保存草稿成功");
            KeyboardUtils.hideSoftInput(etContent);
            // A restored draft is also announced with the finishInbox and refreshEmail events.
            if ("restoreDraft".equals(fromSource)) {
                EventBus.getDefault().post("", "finishInbox");
                EventBus.getDefault().post("", "refreshEmail");
            }
            onFinish();
        } else if (msg.what == 110){
            ToastUtils.showLong("保存草稿失败");
            KeyboardUtils.hideSoftInput(etContent);
        } else if (msg.what == 103) {
            saveOrSendMail();
        } else if (msg.what == 104) {
            LogUtils.d("enter 编辑草稿");
            // The draft body goes into the plain editor through loadDraftContent, not into the
            // WebView.
            addDraftRecipients();
            etTheme.setText(draftInfo.getSubject());
             loadDraftContent(draftInfo.getContent());
        } else if (msg.what == 105) {
            LogUtils.d("enter 回复");
            // When the folder name matches this literal and the message has a To value, the reply
            // goes to that To list. Otherwise the reply goes to the message account, if there is
            // one; when neither applies, no recipient is added.
            if (folderName.equals("发件箱") && !TextUtils.isEmpty(replyMail.getTo())) {
                addRecipients("To", replyMail.getTo());
            } else if (!TextUtils.isEmpty(replyMail.getAccount())) {
                addRecipients("To", replyMail.getAccount());
            }
            etTheme.setText("回复：" + replyMail.getSubject());
            fillMailContent(replyMail);
        } else if (msg.what == 106) {
            LogUtils.d("enter 回复全部");
            if (!TextUtils.isEmpty(replyMail.getCc())) {
                addRecipients("Cc", replyMail.getCc());
                textview2.setText("抄    送：");
                layout_2.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            // Reply-all joins the message account and its To list. addRecipients skips the current
            // sender's own address.
            addRecipients("To", replyMail.getAccount() + "," + replyMail.getTo());
            etTheme.setText("回复：" + replyMail.getSubject());
            fillMailContent(replyMail);
        } else if (msg.what == 107) {
            LogUtils.d("enter 转发");
            etTheme.setText("转发：" + replyMail.getSubject());
            // Forward fills only the subject and the quote, so the recipients stay empty.
            fillMailContent(replyMail);
        } else if (msg.what == 108) {
            LogUtils.d("enter 再次编辑");
            if (!TextUtils.isEmpty(replyMail.getTo())) {
                addRecipients("To", replyMail.getTo());
            }
            if (!TextUtils.isEmpty(replyMail.getCc())) {
                addRecipients("Cc", replyMail.getCc());
                textview2.setText("抄    送：");
                layout_2.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            etTheme.setText(replyMail.getSubject());
            // Re-edit puts the original HTML body into the plain editor, the same way as a draft.
            loadDraftContent(replyMail.getHtml().getContent());
        }
    }

    /**
     * Gathers the distinct addresses from all three fields and builds one recent-address entry for
     * each. Each entry is named by the part before "@" and stamped with the current time. A blank
     * field splits into one empty string, which the isEmpty check skips.
     */
    private void saveRecentAddresses() {
        String toStr = etAddress.getText().toString().trim();
        String ccStr = etCC.getText().toString().trim();
        String bssStr = etBCC.getText().toString().trim();
        Set<String> emailList = new HashSet<String>();
        String[] to = toStr.split(",");
        String[] cc = ccStr.split(",");
        String[] bcc = bssStr.split(",");
        for (int i = 0; i < to.length; i++) {
            emailList.add(to[i]);
        }
        for (int i = 0; i < cc.length; i++) {
            emailList.add(cc[i]);
        }
        for (int i = 0; i < bcc.length; i++) {
            emailList.add(bcc[i]);
        }

        List<String> addressList = new ArrayList<>(emailList);
        List<RecentemailAddressBean> beanList = new ArrayList<>();
        for(String address : addressList){
            RecentemailAddressBean bean = new RecentemailAddressBean();
            if(!TextUtils.isEmpty(address)){
                bean.setName(address.substring(0, address.indexOf("@")));
                bean.setAddress(address);
                bean.setTime(System.currentTimeMillis());
                beanList.add(bean);
            }
        }

    }

    /**
     * Builds the quote from a header and the message HTML, shows it in the WebView, loads the
     * original attachments from the extra, and records a new baseline.
     */
    private void fillMailContent(HttpMMessageBean replyMail) {
        String orginalContent = replyMail.getHtml().getContent();

        String header = buildQuoteHeader(replyMail);

        quotedContent.append(header);
        quotedContent.append(orginalContent);

        WebSettings wSettings = etContent.getSettings();
        wSettings.setJavaScriptEnabled(false);
        // These named interfaces are removed before any mail HTML is loaded into the view.
        etContent.removeJavascriptInterface("searchBoxJavaBridge_");
        etContent.removeJavascriptInterface("accessibility");
        etContent.removeJavascriptInterface("accessibilityTraversal");
        etContent.setVerticalScrollBarEnabled(false);
        etContent.setVerticalScrollbarOverlay(false);

        etContent.setHorizontalScrollBarEnabled(false);
        etContent.setHorizontalScrollbarOverlay(false);

        wSettings.setSupportZoom(false);
        wSettings.setBuiltInZoomControls(false);
        wSettings.setDisplayZoomControls(false);
        wSettings.setDefaultTextEncodingName("UTF-8");
        // Bodies whose HTML has no "img" or "table" substring get overview mode with text at 100%;
        // the others get text at 130%. The test is on the raw text, so the word "table" inside a
        // message body also counts.
        if (!orginalContent.contains("img") && !orginalContent.contains("table")) {
            wSettings.setUseWideViewPort(true);
            wSettings.setLoadWithOverviewMode(true);
            wSettings.setTextZoom(100);
        } else {
            wSettings.setUseWideViewPort(true);
            wSettings.setTextZoom(130);
        }
        // The quote is loaded as UTF-8 HTML with no base URL.
        etContent.loadDataWithBaseURL(null, quotedContent.toString(), "text/html", "UTF-8", null);

        // Gson returns null for a null extra, so existingAttachments keeps its empty list in that
        // case. An empty array also leaves it unchanged.
        ArrayList<UploadAttachment> uploadAttachmentsList = new Gson().fromJson(attachmentJson, new TypeToken<List<UploadAttachment>>() {
        }.getType());
        if (uploadAttachmentsList != null && uploadAttachmentsList.size() > 0) {
            existingAttachments = uploadAttachmentsList;
        }
        attachmentAdapter.replaceItems(existingAttachments);

        // The baseline is taken after filling, so the quoted form by itself does not count as an
        // unsaved change.
        snapshotState();
    }


    /**
     * Appends the given HTML to quotedContent and puts its plain-text form, from
     * HtmlConverter.htmlToText, into the editor. quoteAppended is set because the body now lives
     * in the editor, and then the baseline is taken again.
     */
    private void loadDraftContent(String content) {
        quotedContent.append(content);

        LogUtils.i("enter initMailTextContent = " + quotedContent.toString());
        HtmlImageGetter imageGetter = new HtmlImageGetter(et_new_content, this);
        CharSequence content2 = Html.fromHtml("<inject/>" + quotedContent.toString(), imageGetter, new TagContentHandler(new SpanTagHandler()));
        content2.toString();
        String content22 = HtmlConverter.htmlToText("<inject/>" + quotedContent.toString()).toString();
        et_new_content.setText(content22);
        quoteAppended = true;
        snapshotState();
    }

    /**
     * Builds the HTML header that sits above a quoted message: sender, time, each To and Cc
     * address on its own line, and the subject, inside a grey block. Spaces, < and > are escaped
     * in the addresses, so "A <a@x>" becomes "A&nbsp;&lt;a@x&gt;".
     */
    private String buildQuoteHeader(HttpMMessageBean mail) {
        String from = mail.getAccount().replaceAll(" ", "&nbsp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        String sendDate = "";
        try {
            // The send date is in seconds, and multiplying by 1000 gives milliseconds, so 1
            // becomes 1000. Any failure leaves the time blank.
            sendDate = TimeUtils.millis2String(mail.getSendDate() * 1000L, new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String to = mail.getTo().replaceAll(" ", "&nbsp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        String subject = mail.getSubject();
        if (subject != null) {
            subject = TextUtils.htmlEncode(subject);
        }
        String cc = mail.getCc().replaceAll(" ", "&nbsp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        StringBuilder content = new StringBuilder();
        content.append("<p>\n \t<br />\n</p>\n" +
                "<span style=\"font-size:12px;\">---原始邮件---</span>\n" +
                "<div style=\"background-color:#f0f0f0;vertical-align:middle;padding:10px;margin-top:10px\">\n" +
                "<span style=\"font-size:12px;\"><strong>&nbsp;发件人:</strong>&nbsp;" + from + "</span><br/>\n" +
                "<span style=\"font-size:12px;\"><strong>&nbsp;发送时间:</strong> &nbsp;" + sendDate + "</span><br/>\n");
        // Only the first address carries the label. A single address takes the else path with the
        // same label.
        if (to.contains(",")) {
            String[] tos = to.split(",");
            for (int i = 0; i < tos.length; i++) {
                if (i == 0) {
                    content.append("<span style=\"font-size:12px;\"><strong>&nbsp;收件人:</strong> &nbsp;" + tos[i] + "</span><br/>\n");
                } else {
                    content.append("<span style=\"font-size:12px;\">" + tos[i] + "</span><br/>\n");
                }
            }
        } else {
            content.append("<span style=\"font-size:12px;\"><strong>&nbsp;收件人:</strong> &nbsp;" + to + "</span><br/>\n");
        }
        // The Cc line is left out when Cc is empty.
        if (!cc.equals("")) {
            if (cc.contains(",")) {
                String[] ccs = cc.split(",");
                for (int i = 0; i < ccs.length; i++) {
                    if (i == 0) {
                        content.append("<span style=\"font-size:12px;\"><strong>&nbsp;抄送:</strong> &nbsp;" + ccs[i] + "</span><br/>\n");
                    } else {
                        content.append("<span style=\"font-size:12px;\">" + ccs[i] + "</span><br/>\n");
                    }
                }
            } else {
                content.append("<span style=\"font-size:12px;\"><strong>&nbsp;抄送:</strong> &nbsp;" + cc + "</span><br/>\n");
            }
        }
        content.append("<span style=\"font-size:12px;\"><strong>&nbsp;主题:</strong>&nbsp;" + subject + "</span>\n" +
                "</div>\u00a0 \u00a0\u00a0  <p>" +
                "\n\t<br />\n</p>");

        return content.toString();
    }

    /**
     * Adds each non-empty draft field to its list. "BCc" must match the case-sensitive check in
     * addRecipients, and a Cc value also reveals the Cc row.
     */
    private void addDraftRecipients() {
        if (!TextUtils.isEmpty(draftInfo.getTo())) {
            addRecipients("To", draftInfo.getTo());
        }
        if (!TextUtils.isEmpty(draftInfo.getBcc())) {
            addRecipients("BCc", draftInfo.getBcc());
        }
        if (!TextUtils.isEmpty(draftInfo.getCc())) {
            addRecipients("Cc", draftInfo.getCc());
            textview2.setText("抄    送：");
            layout_2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the editor texts and the recipient and attachment lists. Any later add or remove on
     * toAddresses, ccAddresses, bccAddresses or attachments does not show up in the matching
     * original list.
     */
    private void snapshotState() {
        originalContent = et_new_content.getText().toString();
        originalSubject = etTheme.getText().toString();
        originalBccAddresses = new ArrayList<String>(bccAddresses);
        originalCcAddresses = new ArrayList<String>(ccAddresses);
        originalToAddresses = new ArrayList<String>(toAddresses);
        originalAttachments = new ArrayList<UploadAttachment>(attachments);
        originalToText = etAddress.getText().toString();
        originalCcText = etCC.getText().toString();
        originalBccText = etBCC.getText().toString();
    }

    private void addRecipients(String type, String address) {
        String[] emails = address.split(",");
        String email = "";
        for (int j = 0; j < emails.length; j++) {
            int index = emails[j].indexOf("<");
            if (index != -1) {
                // The substring stops one character before the end to drop the closing bracket.
                // The replace calls then remove any brackets and spaces that are left.
                email = emails[j].substring(index, emails[j].length() - 1).replace("<", "").replace(">", "").replace(" ", "");
            } else {
                email = emails[j];
            }

            if (!email.equals(tv_send_people.getText().toString())) {
                if (type.equals("To")) {
                    toAddresses.add(email);

                    refreshRecipients(2);
                } else if (type.equals("Cc")) {
                    ccAddresses.add(email);
                    refreshRecipients(3);
                } else if (type.equals("BCc")) {
                    bccAddresses.add(email);
                    refreshRecipients(4);
                }
            }
        }
    }

    /**
     * Shows progress and asks for a compose id. On success the id is stored and 111 continues the
     * chain; on failure a toast that matches sendAction ends it.
     */
    private void requestUploadId() {
        showProgressDialog();
        MailRequestManager.getInstance().getComposeId(getApplicationContext(), account, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) arg;
                closeProgressDialog();
                if (result.isSuc()) {
                    uploadId = (String) result.getData();
                    handler.sendEmptyMessage(111);
                } else {
                    if (sendAction.equals("send")) {
                        ToastUtils.showLong("发送邮件失败");
                    } else if (sendAction.equals("save")) {
                        ToastUtils.showLong("保存草稿失败");
                    }
                }
            }
        });
    }

    /**
     * Uploads each local file one at a time, blocking the thread. The returned id, the size in
     * whole KB and the name are stored on the attachment. For example, a 2500-byte file gets size
     * 2. An empty id stops the upload, and 103 is not posted.
     */
    private void uploadAttachments() {
        LogUtils.i("enter requestUp" + account + "|" + uploadId);
        showProgressDialog();
        for (int i = 0; i < attachments.size(); i++) {
            String path = attachments.get(i).getUrl();
            // Entries without a local path are skipped and keep their current fields.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String fileName = file.getName();
                int size = (int) (file.length() / 1024);
                String id = FileUploadUtil.uploadAttachment(getApplicationContext(), account, path, fileName, uploadId, new FileUploadListener() {
                    @Override
                    public void onProccessPost(int currentSize, int totalSize) {
                    }

                    @Override
                    public void onPostEnd() {
                    }
                });
                // The fields are set before the id is checked, so a failed item keeps its name and
                // size with an empty id.
                attachments.get(i).setFileId(id);
                attachments.get(i).setFileSize(size);
                attachments.get(i).setFileName(fileName);
                attachments.get(i).setType("attach");
                if (TextUtils.isEmpty(id)) {
                    closeProgressDialog();
                    if (sendAction.equals("send")) {
                        ToastUtils.showLong("发送邮件失败");
                    } else if (sendAction.equals("save")) {
                        ToastUtils.showLong("保存草稿失败");
                    }
                    return;
                }
            }
        }
        closeProgressDialog();
        handler.sendEmptyMessage(103);
    }

    /**
     * Turns the editor text into HTML inside a div, with line breaks as <br/> and spaces as
     * &nbsp;. It then sends or saves, depending on sendAction.
     */
    private void saveOrSendMail() {
        // yyyyMMddHHmmss timestamps are passed as the last two arguments of both the send and the
        // save request.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String newContent = et_new_content.getText().toString();
        LogUtils.e("newContent ==" + newContent);

        if (!TextUtils.isEmpty(newContent)) {
            // Example: "a b\nc" becomes "<div>a&nbsp;b<br />c</div>". An empty editor stays an
            // empty string, with no div.
            newContent = "<div>" + newContent.replaceAll("(\r\n|\r|\n|\n\r)", "<br \\/>").replaceAll(" ", "&nbsp;")+"</div>";
        }

        LogUtils.e("newContent eeeeee ==" + newContent);

        StringBuffer content = new StringBuffer();
        content.append(newContent);
        // The quote goes after the typed text only while it is still shown in the WebView. Once it
        // has been moved into the editor, it is already part of newContent.
        if (!quoteAppended) {
            content.append(quotedContent);
        }

        // Semicolons count as commas, as in checkAndSend.
        final String toText = etAddress.getText().toString().trim().replace(";", ",");
        final String ccText = etCC.getText().toString().trim().replace(";", ",");
        final String bccText = etBCC.getText().toString().trim().replace(";", ",");

        if (sendAction.equals("send")) {
            sendMail(format, content, toText, ccText, bccText);
        } else if (sendAction.equals("save")) {
            // The draft uses the sender label text as its from address, while sendMail uses the
            // account email. chooseSenderAccount changes both together.
            MailRequestManager.getInstance().saveMessage(getApplicationContext(), account, uploadId, tv_send_people.getText().toString(), toText,
                    ccText, bccText, etTheme.getText().toString(), content.toString(),
                    attachments, null, new Observer() {
                        @Override
                        public void update(Observable o, Object arg) {
                            BaseRequestControl.Result resp = (BaseRequestControl.Result) arg;
                            LogUtils.i("HttpMailController1 save" + resp.isSuc() + "|" + (resp.getData() != null));
                            if (resp.isSuc()) {
                                // A restored draft also gets a moveMessages call on its mail id
                                // once the save succeeds.
                                if ("restoreDraft".equals(fromSource)) {
                                    MailRequestManager.getInstance().moveMessages(WriteMailActivity.this, account, new Observer() {
                                        @Override
                                        public void update(Observable o, Object arg) {

                                        }
                                    }, new Object[]{"4", new String[]{mailId}});
                                }
                                // A result with null data posts nothing, so no toast appears and
                                // the screen stays open.
                                if (resp.getData() != null) {
                                    handler.sendEmptyMessage(102);
                                }
                            } else {
                                if (resp.getData() != null) {
                                    handler.sendEmptyMessage(110);
                                }
                            }
                        }
                    }, "", format.format(new Date()), format.format(new Date()));
        }

    }


    @Override
    public int[] hideSoftByEditViewIds() {
        // Lists the ids of the three recipient fields, the subject and the body editor.
        int[] ids = {R.id.et_address, R.id.et_cc, R.id.et_bcc, R.id.et_theme, R.id.et_new_content};
        return ids;
    }

    /**
     * Sends with the compose id and the uploaded attachments. Success with data posts 101 and logs
     * an operation record with result_code "0". Any failure logs result_code "1" and posts 109
     * when data is present.
     */
    private void sendMail(SimpleDateFormat format, StringBuffer content, String toText, String ccext, String bccText) {
        showProgressDialog();
        HashMap<String,Object> userInfo = new HashMap<>();
        userInfo.put("sys_type","1");
        userInfo.put("title", etTheme.getText().toString());
        userInfo.put("result_code", "0");
        if ("reply".equals(fromSource)) {
            userInfo.put("opt_type", "huifu");
        } else if ("replyall".equals(fromSource)) {
            userInfo.put("opt_type", "huifuquanbu");
        } else if ("forward".equals(fromSource)) {
            userInfo.put("opt_type", "zhuanfa");
        } else if ("reWrite".equals(fromSource)){
            userInfo.put("opt_type", "fasong");
        } else {
            userInfo.put("opt_type", "fasong");
        }

        MailRequestManager.getInstance().sendMessage(getApplicationContext(), account, uploadId, account.getEmail(), toText,
                ccext, bccText, etTheme.getText().toString(), content.toString(),
                attachments, null, new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // Progress closes first, so a result with null data still ends the dialog
                        // even though no message follows.
                        closeProgressDialog();
                        BaseRequestControl.Result resp = (BaseRequestControl.Result) arg;
                        HashMap<String,Object> userInfo = new HashMap<>();
                        userInfo.put("sys_type","1");
                        userInfo.put("title", etTheme.getText().toString());
                        userInfo.put("result_code", "0");
                        if (resp.isSuc()) {
                            if (resp.getData() != null) {
                                handler.sendEmptyMessage(101);
                                ApiClient.getInstance(WriteMailActivity.this).addOperationLog(userInfo);
                            }
                        } else {
                            userInfo.put("result_code", "1");
                            ApiClient.getInstance(WriteMailActivity.this).addOperationLog(userInfo);
                            if (resp.getData() != null) {
                                handler.sendEmptyMessage(109);
                            }
                        }
                    }
                }, "", format.format(new Date()), format.format(new Date()));
    }

    /**
     * Clears the shared pick list, then opens the member picker with the given target. 2, 3 and 4
     * are the codes that onActivityResult reads for To, Cc and Bcc.
     */
    private void openGroupMemberPage(String action, int resultCode) {
        AppState.userList.clear();
        Intent intent = new Intent(this, CreateNewGroupMemberActivity.class);
        intent.putExtra("target", action);
        skipPage(intent, false, resultCode);
    }


    /**
     * Lists the saved accounts by name. Picking one logs in with it; on success it becomes the
     * session account, its name shows as the sender, and the signature after quoteSeparator is
     * swapped for the account's text.
     */
    private void chooseSenderAccount() {

        setTheme(R.style.ActionSheetStyleChooseEmail);

        final List<MailInfo> accounts = AccountStore.loadAccounts(this);
        String[] list = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            list[i] = accounts.get(i).getName();
        }

        ActionSheet.createBuilder(WriteMailActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(list).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {
                        Account account = new Account(WriteMailActivity.this, LibCommon.getUUid(WriteMailActivity.this), "WriteMailActivity");

                        final MailInfo mailInfo = accounts.get(which);
                        account.setEmail(mailInfo.getName());
                        // The account's name is set as its email and its address value as its
                        // password.
                        account.setPwd(mailInfo.getAddress());
                        showProgressDialog();
                        LoginRequestListener callback = new LoginRequestListener() {
                            @Override
                            public void onLoginResponse(HashMap<String, String> hashMap) {
                                tv_send_people.setText(mailInfo.getName());
                                // The activity's account is replaced only after the login
                                // succeeds. On an error or a verify-code request, the old account
                                // stays.
                                WriteMailActivity.this.account = null;
                                WriteMailActivity.this.account = new Account(WriteMailActivity.this, LibCommon.getUUid(WriteMailActivity.this), "WriteMailActivity");
                                WriteMailActivity.this.account.setEmail(mailInfo.getName());
                                WriteMailActivity.this.account.setPwd(mailInfo.getAddress());
                                // The editor text is turned into HTML the same way as in
                                // onArrowClick before the signature is swapped.
                                String oldString = et_new_content.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "<br\\/>").replaceAll(" ", "&nbsp;");
                                String newSignName = mailInfo.getText();
                                StringBuilder builder = new StringBuilder();
                                LogUtils.e("oldString end= " + oldString+"|newSignName = "+newSignName);
                                // the signature starts 30 characters after the separator's start
                                if (!newSignName.equals("")){//判断名字不为空
                                    builder.append(oldString);
                                    if (oldString.contains(quoteSeparator)){
                                        // If the separator starts at index 10, everything from
                                        // index 40 to the end is replaced with the new signature.
                                        // Without a separator the text is left as it is.
                                        builder.replace(builder.indexOf(quoteSeparator)+30,builder.length(),newSignName);
                                    }
                                }else {//判断名字为空
                                    builder.append(oldString);
                                    if (oldString.contains(quoteSeparator)){
                                        // An empty signature cuts everything from that point to
                                        // the end.
                                        builder.replace(builder.indexOf(quoteSeparator)+30,builder.length(),"");
                                    }
                                }
                                HtmlImageGetter imageGetter = new HtmlImageGetter(et_new_content, WriteMailActivity.this);
                                et_new_content.setText(Html.fromHtml("<inject/>"+builder.toString(),imageGetter,new TagContentHandler(new SpanTagHandler())));
                                closeProgressDialog();
                            }

                            @Override
                            public void onLoginErrorResponse(VolleyError volleyError) {
                                ToastUtils.showLong("切换失败");
                                closeProgressDialog();
                            }

                            @Override
                            public void onLoginSpNeedVerifyCode() {
                                closeProgressDialog();
                            }
                        };
                        MailRequestManager.getInstance().login(WriteMailActivity.this, account, callback);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                  boolean isCancel) {
                    }
                }).show();
    }


    /**
     * Only RESULT_OK results are handled, and the request code says which picker answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0://文件选择

                    Uri uri = null;
                    try {
                        uri = data.getData();
                        if (uri != null) {
                            // The picked Uri is turned into a file path. The file must exist and
                            // be readable; otherwise it is skipped without a message.
                            String path = FileUtils2.getPathFromUri(WriteMailActivity.this,uri);
                            if (!TextUtils.isEmpty(path)) {
                                File fileOff = new File(path);
                                boolean canRead = false;
                                if (fileOff.exists() && fileOff.canRead()) {
                                    canRead = true;
                                }
                                if (canRead) {
                                    UploadAttachment attachment = new UploadAttachment();
                                    attachment.setUrl(path);

                                    // After the add, the existing attachments are merged back and
                                    // repeats are removed, which keeps the adapter's list object.
                                    attachments.add(attachment);
                                    attachments.addAll(existingAttachments);
                                    attachments = removeDuplicates(attachments);
                                    attachmentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showLong("文件选取失败");
                            }
                        } else {
                            ToastUtils.showLong("文件选取失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLong("文件选取失败");
                    }


                    break;
                case 1://拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // Camera shots are limited by the number of attachment rows currently laid
                        // out, up to 9.
                        if (rvAttachment.getChildCount()<9){
                            rvAttachment.setVisibility(View.VISIBLE);
                            String path;
                            String baseName = String.valueOf(System.currentTimeMillis());
                            path = FileUtils2.saveBitmap((Bitmap) data.getExtras().get("data"),baseName, 0, "jpg", this);
                            picturePaths.add(path);
                            attachments.addAll(existingAttachments);
                            attachments = removeDuplicates(attachments);
                            attachmentAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showLong("最多选取9张图片");
                        }
                    }
                    break;
                case 2:
					// Picks are ignored while AppState.isSending is set.
					if(!AppState.isSending) {
						for (UserInfo item : AppState.userList) {
							// Only addresses not already in the list are added, so picking the
							// same person again adds nothing.
							if (!toAddresses.contains(item.getEmail())) {
								toAddresses.add(item.getEmail());
							}
						}
						// A comma is appended to non-blank text that does not already end with
						// one, before the list is pushed back into the field.
						if (!TextUtils.isEmpty(etAddress.getText().toString().trim())
								&& !etAddress.getText().toString().endsWith(",")) {
							etAddress.append(",");
						}
						refreshRecipients(2);
						// Cleared so the next time the picker opens it starts empty.
						AppState.userList.clear();
					}

                    break;
                case 3:
					if(!AppState.isSending) {
						for (UserInfo user : AppState.userList) {
							if (!ccAddresses.contains(user.getEmail())) {
								ccAddresses.add(user.getEmail());
							}
						}
						if (!TextUtils.isEmpty(etCC.getText().toString().trim())
								&& !etCC.getText().toString().endsWith(",")) {
							etCC.append(",");
						}
						refreshRecipients(3);
						AppState.userList.clear();
					}

                    break;
                case 4:
					if(!AppState.isSending) {
						for (UserInfo use : AppState.userList) {
							if (!bccAddresses.contains(use.getEmail())) {
								bccAddresses.add(use.getEmail());
							}
						}
						if (!TextUtils.isEmpty(etBCC.getText().toString().trim())
								&& !etBCC.getText().toString().endsWith(",")) {
							etBCC.append(",");
						}
						refreshRecipients(4);
						AppState.userList.clear();
					}

                    break;
                case 18://图片选择
                    // Rebuilt from the picker's full selection, which was seeded with the current
                    // local paths, and then the existing attachments are added back.
                    attachments.clear();
                    picturePaths.clear();
                    if (data != null) {
                        picturePaths.addAll(data.getStringArrayListExtra("select_result"));
                    }
                    for (String path : picturePaths){
                        UploadAttachment attachment = new UploadAttachment();
                        attachment.setUrl(path);
                        attachments.add(attachment);
                    }
                    attachments.addAll(existingAttachments);
                    attachments = removeDuplicates(attachments);
                    attachmentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared pick list so that it does not carry over to other screens.
        AppState.userList.clear();
    }

    /**
     * Handles navigation inside the quote view.
     */
    private class MailtoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading any URL that contains "mailto:". Other
            // links load inside the view.
            return url.startsWith("mailto:") || url.contains("mailto:");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled without a prompt.
            handler.cancel();
        }
    }

    /**
     * Points the recent-address popup at whichever field is being edited.
     */
    private class RecipientTextWatcher implements TextWatcher {

        private QCEmailTextArea textArea;

        public RecipientTextWatcher(View textView) {
            // A view that is not a QCEmailTextArea leaves textArea null.
            if (textView instanceof QCEmailTextArea) {
                textArea = (QCEmailTextArea) textView;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change, so a pick from the popup always lands in the field that
            // was typed in last.
            showRecentAddresses(textArea);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
