package com.chinamobile.email.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinamobile.email.adapter.AttachmentAdapter;
import com.chinamobile.email.controller.MailRequestManager;
import com.chinamobile.email.widget.MyWebView;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

import core.LibCommon;
import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.BaseRequestControl;
import core.httpmail.control.HttpMMessageBean;
import core.mail.Flag;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.simple.eventbus.EventBus;

/**
 * One mail, opened from the mail list (extras mid, folderId, folderName, account, pwd, curAccountIndex): its
 * subject, sender, recipients, time, body and attachments, read from the mail server; reply, reply to all and
 * forward open the write screen; the more menu marks it read or unread, stars it or moves it to the trash.
 */
public class MailDetailActivity extends BaseActivity {
    /**
     * Sent to the handler once the mail is read; processResult then fills the views.
     */
    private static final int MAIL_READ = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    @BindView(R.id.tv_mail_theme)
    TextView tvMailTheme;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_mail_send_peo)
    TextView tvMailSendPeo;
    @BindView(R.id.iv_attachment)
    ImageView ivAttachment;
    @BindView(R.id.layout_small)
    RelativeLayout layoutSmall;
    @BindView(R.id.tv_from_name)
    TextView tvFromName;
    @BindView(R.id.tv_from_email)
    TextView tvFromEmail;
    @BindView(R.id.tv_to_name)
    TextView tvToName;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_cc_name)
    TextView tvCcName;
    @BindView(R.id.tv_email_time)
    TextView tvEmailTime;
    @BindView(R.id.layout_detail)
    RelativeLayout layoutDetail;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.listview_attr)
    ListView listviewAttr;
    @BindView(R.id.mail_webView)
    MyWebView mailWebView;
    @BindView(R.id.item_more_unread)
    LinearLayout itemMoreUnread;
    @BindView(R.id.item_more_del_text)
    TextView itemMoreDelText;
    @BindView(R.id.layout_tab_more)
    LinearLayout layoutTabMore;

    private Account account;
    private String mid;
    private String folderId;
    private HttpMMessageBean mail;

    /** Whether an attachment of this name was downloaded to the mail's download folder. */
    public static boolean attachmentExists(String fileName) {
        File dir = MailCoreMgr.getInstance().getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when external storage is not available, and then no
        // attachment counts as downloaded. Only the name is checked.
        return dir != null && !TextUtils.isEmpty(fileName) && new File(dir, fileName).exists();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mail_detail);
        ButterKnife.bind(this);
        mid = getIntent().getStringExtra("mid");
        folderId = getIntent().getStringExtra("folderId");
        tvTitle.setText(getIntent().getCharSequenceExtra("folderName"));
        ivButton.setVisibility(View.GONE);
        layoutDetail.setVisibility(View.GONE);
        layoutTabMore.setVisibility(View.GONE);
        // The body is server HTML loaded into this view, and scripts in it do not run.
        mailWebView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    public void initLogic() {
        // A fresh Account for this screen, filled from the intent extras.
        account = new Account(this, LibCommon.getUUid(this), "MailDetailActivity");
        account.setEmail(getIntent().getStringExtra("account"));
        account.setPwd(getIntent().getStringExtra("pwd"));
        showProgressDialog();
        MailRequestManager.getInstance().readMessage(this, account, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) arg;
                // Progress reports come through the same observer with a "process:" message. They
                // must neither close the dialog nor count as the result.
                if (result.getMsg() != null && result.getMsg().startsWith("process:")) {
                    return;
                }
                // Closed on the final call whether or not it succeeded. On failure the views stay
                // empty.
                closeProgressDialog();
                if (result.isSuc() && result.getData() != null) {
                    mail = (HttpMMessageBean) result.getData();
                    // The views are filled in processResult through the handler, not in this
                    // callback.
                    handler.sendEmptyMessage(MAIL_READ);
                }
            }
        }, folderId, mid);
    }

    @Override
    public void processResult(Message msg) {
        // mail stays null until a read succeeds.
        if (msg.what != MAIL_READ || mail == null) {
            return;
        }
        // A fixed placeholder text is shown when the mail has no subject.
        tvMailTheme.setText(TextUtils.isEmpty(mail.getSubject()) ? "无主题" : mail.getSubject());
        // getAccount is used when set; otherwise getFrom is used.
        String from = TextUtils.isEmpty(mail.getAccount()) ? mail.getFrom() : mail.getAccount();
        // From "\"Name\" <addr>" the name is the text before '<' with its quotes removed. Without
        // '<', the whole text serves as both name and address.
        String fromName = from != null && from.contains("<") ? from.substring(0, from.indexOf('<'))
                .replace("\"", "").trim() : from;
        tvMailSendPeo.setText(fromName);
        tvFromName.setText(fromName);
        tvFromEmail.setText(from != null && from.contains("<") ? from.substring(from.indexOf('<') + 1,
                from.indexOf('>')) : from);
        tvToName.setText(mail.getTo());
        tvCcName.setText(mail.getCc());
        tvCcName.setVisibility(TextUtils.isEmpty(mail.getCc()) ? View.GONE : View.VISIBLE);
        // The Cc label shows and hides with the Cc field.
        tv5.setVisibility(tvCcName.getVisibility());
        // getSendDate is in seconds; 1000L turns it into milliseconds in long arithmetic, so
        // 1500000000 becomes 1500000000000.
        tvEmailTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mail.getSendDate() * 1000L)));
        ArrayList<HttpMMessageBean.Attachment> attachments = mail.getAttachments();
        boolean hasAttachments = attachments != null && !attachments.isEmpty();
        ivAttachment.setVisibility(hasAttachments ? View.VISIBLE : View.GONE);
        tv4.setVisibility(hasAttachments ? View.VISIBLE : View.GONE);
        listviewAttr.setVisibility(hasAttachments ? View.VISIBLE : View.GONE);
        if (hasAttachments) {
            listviewAttr.setAdapter(new AttachmentAdapter(this, attachments));
        }
        // The HTML part is used first, then the plain-text part, else an empty body. Plain text is
        // also loaded as text/html.
        String body = mail.getHtml() != null ? mail.getHtml().getContent()
                : mail.getText() != null ? mail.getText().getContent() : "";
        // With a null base URL the page loads as about:blank, so relative links and images in the
        // body do not resolve.
        mailWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }

    @OnClick({R.id.tv_show, R.id.item_more_unread, R.id.iv_back, R.id.tv_dismiss, R.id.tv_re, R.id.tv_reall,
            R.id.tv_fw, R.id.tv_more, R.id.item_more_star, R.id.item_more_del, R.id.item_more_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onFinish();
        } else if (id == R.id.tv_show) {
            layoutDetail.setVisibility(View.VISIBLE);
            layoutSmall.setVisibility(View.GONE);
        } else if (id == R.id.tv_dismiss) {
            layoutDetail.setVisibility(View.GONE);
            layoutSmall.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_re || id == R.id.tv_reall || id == R.id.tv_fw) {
            Intent intent = new Intent(this, WriteMailActivity.class);
            // The mode goes in the "from" extra as "reply", "replyall" or "forward".
            intent.putExtra("from", id == R.id.tv_re ? "reply" : id == R.id.tv_reall ? "replyall" : "forward");
            intent.putExtra("mid", mid);
            intent.putExtra("folderId", folderId);
            intent.putExtra("folderName", String.valueOf(tvTitle.getText()));
            // Passed on unchanged, with 0 when the extra is absent.
            intent.putExtra("curAccountIndex", getIntent().getIntExtra("curAccountIndex", 0));
            skipPage(intent, false);
        } else if (id == R.id.tv_more) {
            layoutTabMore.setVisibility(View.VISIBLE);
        } else if (id == R.id.item_more_cancel) {
            layoutTabMore.setVisibility(View.GONE);
        } else if (mail != null && id == R.id.item_more_star) {
            layoutTabMore.setVisibility(View.GONE);
            // Toggles the star: a flag of 1 sends 0, and any other value sends 1.
            MailRequestManager.getInstance().updateStarredState(this, account, refresh(false), mid,
                    mail.getFlags().getStarFlag() == 1 ? 0 : 1);
        } else if (mail != null && id == R.id.item_more_unread) {
            layoutTabMore.setVisibility(View.GONE);
            MailRequestManager.getInstance().updateMessagesStatus(this, account, new String[] {mid}, null, Flag.SEEN,
                    mail.getFlags().getRead(), refresh(false));
        } else if (id == R.id.item_more_del) {
            layoutTabMore.setVisibility(View.GONE);
            // Moves the mail to folder "4". On success the list reloads and this screen closes.
            MailRequestManager.getInstance().moveMessages(this, account, refresh(true), "4", new String[] {mid});
        }
    }

    /** After a change on the server the list reloads; finish leaves this screen too. */
    private Observer refresh(final boolean finish) {
        return new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // On failure nothing happens: the screen and the list stay as they were.
                if (((BaseRequestControl.Result) arg).isSuc()) {
                    // onFinish and the event post run on the UI thread, whatever thread this
                    // callback comes on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Listeners tell this event apart by its tag "refreshEmail"; the
                            // payload carries nothing.
                            EventBus.getDefault().post("", "refreshEmail");
                            if (finish) {
                                onFinish();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void reloadActivity() {
    }
}
