/*
 * Lets the user compose a flow red packet: a number of packets and an amount of flow, either split
 * randomly from a total or given as a fixed amount per packet. A SendRedPacketModel, taken from
 * the launching Intent or created empty, is the shared state. Every text change, focus loss,
 * background touch or assign toggle goes through dataProcessing, which reads both edit fields into
 * the model, recomputes the total, recolors the balance label and enables the send button through
 * checkSend. The user's flow balance is fetched from the server in onCreate and caps the total. On
 * send, the model is either returned to the caller as an activity result or turned into a
 * Broadcast and sent.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.MyFlowManager;
import com.obvalin.circles.manager.SendBroadcastManager;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.PraiseRedPacketModel;
import com.obvalin.circles.model.SendRedPacketModel;
import com.obvalin.circles.ui.view.CircleAlertDialog;

import java.util.List;

public class SendRedpacketActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra key used both to receive a draft model and to return the edited model in the
     * result Intent.
     */
    public static final String EXTRA_SRP_MODEL = "extra_srp_model";
    /**
     * Boolean extra; when true, the send button returns the model with RESULT_OK instead of
     * sending the broadcast itself.
     */
    public static final String EXTRA_FINISH_TYPE = "extra_finish_type";

    /**
     * Shared state for all handlers. With assigntype 1, flownum is the amount per packet; with 2,
     * flownum is the total split randomly. packetnum and flownum hold -1 when their field is empty
     * or not a number, and maxflow is the user's balance.
     */
    private SendRedPacketModel mSRPModel;

    private Context mContext;

    private SendBroadcastManager mSendManager;

    private TextView mFlowTitleText;
    private TextView mMyFlowText;

    private EditText mPacketNumEdit;
    private EditText mFlowNumEdit;
    private TextView mTotalText;

    private EditText mContent;

    private TextView mAssignText;

    private Button mSendRedPacketBtn;

    /**
     * Copied from EXTRA_FINISH_TYPE and false by default, so the activity sends by itself unless
     * the caller asks for a result.
     */
    private boolean isfinish4result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_redpacket);

        mContext = this;

        // Without the extra a fresh model is used, so the screen starts from the model's defaults.
        mSRPModel = (SendRedPacketModel) getIntent().getSerializableExtra(
                EXTRA_SRP_MODEL);
        if (mSRPModel == null) {
            mSRPModel = new SendRedPacketModel();
        }
        isfinish4result = getIntent().getBooleanExtra(EXTRA_FINISH_TYPE, false);

        mSendManager = mCircleContext.getManager(SendBroadcastManager.class);

        // initView must run after mSRPModel is set, since it fills the edit fields and titles from
        // it.
        initView();
        setActionBar();

        MyFlowManager myFlowManager = mCircleContext
                .getManager(MyFlowManager.class);
        // Reset after initView so checkSend fails until the server reports a balance; the label
        // keeps showing the incoming value until then.
        mSRPModel.maxflow = 0;
        myFlowManager.getUserFlow(
                new BaseManager.LoadDataListener<PraiseRedPacketModel>() {

                    @Override
                    public void onFinish(List<PraiseRedPacketModel> datas,
                            BaseManager.LoadFrom loadFrom) {
                        // A null or empty result leaves maxflow at 0, so sending stays disabled.
                        if (datas != null && datas.size() > 0) {
                            mSRPModel.maxflow = datas.get(0).flow;

                            mMyFlowText.setVisibility(View.VISIBLE);
                            mMyFlowText.setText(getString(
                                    R.string.red_packet_my_flow,
                                    mSRPModel.maxflow));
                            // Re-validates against the new balance without toasts, which may
                            // enable the send button.
                            dataProcessing(false);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }
                }, BaseManager.LoadFrom.SERVER);
    }

    private void setActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.red_packet_send_title);
    }

    private void initView() {
        LinearLayout buyLayout = (LinearLayout) findViewById(R.id.send_red_packet_LL);
        // Touching the form background closes the keyboard and validates with toasts; returning
        // false lets the touch carry on to the layout.
        buyLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyBoard(v);
                dataProcessing(true);
                return false;
            }
        });

        mFlowTitleText = ((TextView) findViewById(R.id.red_packet_flow_title));

        mMyFlowText = (TextView) findViewById(R.id.red_packet_my_flow);
        mMyFlowText.setText(getString(R.string.red_packet_my_flow,
                mSRPModel.maxflow));

        mPacketNumEdit = (EditText) findViewById(R.id.red_packet_num_edit);
        // Zero and the -1 marker are not written, so the field stays empty and shows its hint.
        if (mSRPModel.packetnum > 0) {
            mPacketNumEdit.setText(mSRPModel.packetnum + "");
        }

        mFlowNumEdit = (EditText) findViewById(R.id.red_packet_flow_edit);
        if (mSRPModel.flownum > 0) {
            mFlowNumEdit.setText(mSRPModel.flownum + "");
        }

        mContent = (EditText) findViewById(R.id.red_packet_content);

        mTotalText = (TextView) findViewById(R.id.red_packet_total_flow);

        mAssignText = ((TextView) findViewById(R.id.red_packet_assign_text));
        mAssignText.setOnClickListener(this);

        mSendRedPacketBtn = (Button) findViewById(R.id.red_packet_send_btn);
        mSendRedPacketBtn.setOnClickListener(this);
        mSendRedPacketBtn.setEnabled(false);

        setAssignTitleText();
        showSoftKeyBoard();

        mSendRedPacketBtn.setEnabled(checkSend());

        // Watchers are attached last, so the setText calls above for prefilled values do not run
        // dataProcessing.
        mPacketNumEdit.addTextChangedListener(mTextWatcher4PacketNum);
        mPacketNumEdit.setOnFocusChangeListener(mFocusChangeListener4PN);

        mFlowNumEdit.addTextChangedListener(mTextWatcher4FlowNum);
        mFlowNumEdit.setOnFocusChangeListener(mFocusChangeListener4FN);
    }

    /**
     * Leaving either edit field validates with toasts, so the user learns why the button is
     * disabled.
     */
    private View.OnFocusChangeListener mFocusChangeListener4FN = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                dataProcessing(true);
            }
        }
    };

    private View.OnFocusChangeListener mFocusChangeListener4PN = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                dataProcessing(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path, including the result and send paths in onClick.
        hideSoftKeyBoard(this.getCurrentFocus());
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.red_packet_send_btn) {
            if (checkSend()) {
                hideSoftKeyBoard(this.getCurrentFocus());
                if (isfinish4result) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SRP_MODEL, mSRPModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    sendRedpacket();
                }
            } else {
                // When the inputs do not pass, re-reads the fields and shows toasts naming the
                // problem.
                dataProcessing(true);
            }
        } else if (id == R.id.red_packet_assign_text) {
            // Toggles between the two assign types; any other value is left unchanged and only the
            // labels and totals are refreshed. Example: 10 per packet with 5 packets totals 50,
            // and after toggling the same 10 becomes the whole random total.
            if (mSRPModel.assigntype == 2) {
                mSRPModel.assigntype = 1;
            } else if (mSRPModel.assigntype == 1) {
                mSRPModel.assigntype = 2;
            }
            setAssignTitleText();
            dataProcessing(true);
        }
    }

    private void sendRedpacket() {
        Broadcast broadcast = new Broadcast();

        broadcast.bdrange = 0;
        broadcast.broadtype = 6;

        // Empty content falls back to the field's hint text.
        String text = mContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            broadcast.content = mContent.getHint().toString();
        } else {
            broadcast.content = text;
        }

        broadcast.packetnum = mSRPModel.packetnum;
        broadcast.flownum = mSRPModel.flownum;
        broadcast.assigntype = mSRPModel.assigntype;

        // Attaches a locally made preview image for the packet.
        broadcast.images.add(mSendManager
                .makeLocalRedPacketImage("red_packet_preview.png"));

        mSendManager.send(broadcast);

        finish();
    }

    private void showAssignTypeDialog() {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.red_packet_assign_title);
        builder.setItems(new String[] {
                getString(R.string.red_packet_assign_random),
                getString(R.string.red_packet_assign_avg) },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the random option and maps to type 2; item 1 is the average
                        // option and maps to type 1.
                        switch (which) {
                            case 0:
                                mSRPModel.assigntype = 2;
                                dialog.dismiss();
                                break;
                            case 1:
                                mSRPModel.assigntype = 1;
                                dialog.dismiss();
                                break;
                        }
                        setAssignTitleText();
                        dataProcessing(true);
                    }
                });
        builder.create().show();
    }

    /**
     * Sendable only when both values are positive, the total fits the balance, and the total is at
     * least one unit per packet. Example: random mode with flownum 3 and packetnum 5 gives 3 < 5
     * and fails; average mode with 2 per packet and 5 packets totals 10 and passes when maxflow is
     * 10 or more.
     */
    private boolean checkSend() {
        int maxflow = getMaxFlow();
        if (mSRPModel.flownum > 0 && mSRPModel.packetnum > 0) {
            if (maxflow <= mSRPModel.maxflow) {
                if (maxflow >= mSRPModel.packetnum) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Total flow the packet would cost: the per-packet amount times the count in type 1, otherwise
     * the entered total. A -1 from an empty field yields 0. Example: type 1 with flownum 20 and
     * packetnum 4 gives 80.
     */
    private int getMaxFlow() {
        if (mSRPModel.flownum >= 0 && mSRPModel.packetnum >= 0) {
            if (mSRPModel.assigntype == 1) {
                return (mSRPModel.flownum * mSRPModel.packetnum);
            } else {
                return mSRPModel.flownum;
            }
        }
        return 0;
    }

    /**
     * Switches the flow field between total and per-packet meaning; random mode allows four
     * digits, average mode three.
     */
    private void setAssignTitleText() {
        if (mSRPModel.assigntype == 2) {
            mFlowTitleText.setText(R.string.red_packet_flow_title_random);
            mFlowTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.circle_release_luck_icon, 0);
            mFlowNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    4) });
            mFlowNumEdit.setHint(R.string.red_packet_flow_edit_hint);
            setAssignText(getString(R.string.red_packet_assign_text_t,
                    getString(R.string.red_packet_assign_random),
                    getString(R.string.red_packet_assign_avg)));
        } else if (mSRPModel.assigntype == 1) {
            mFlowTitleText.setText(R.string.red_packet_flow_title_avg);
            mFlowTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The clamp runs before the three-digit filter is set, so a four-digit total left over
            // from random mode, such as 1500, is cut to 999 with the cursor at the end.
            if (getNum(mFlowNumEdit.getText().toString()) >= 999) {
                mFlowNumEdit.setText(999 + "");
                mFlowNumEdit.setSelection(mFlowNumEdit.getText().toString()
                        .length());
            }
            mFlowNumEdit.setHint(R.string.red_packet_flow_edit_hint2);
            setAssignText(getString(R.string.red_packet_assign_text_t,
                    getString(R.string.red_packet_assign_avg),
                    getString(R.string.red_packet_assign_random)));

            mFlowNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    3) });
        }
    }

    /**
     * Colors everything from two characters past the marker string to the end, in the same red
     * used for an over-budget balance.
     */
    private void setAssignText(String content) {
        final int changeCoIndex = 2;
        int index = content.indexOf("改为");
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan fcs = new ForegroundColorSpan(0xfffa3137);
        ssb.setSpan(fcs, index + changeCoIndex, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAssignText.setText(ssb);
    }

    /**
     * Returns -1 for empty text or anything Integer.parseInt rejects, such as a value too large
     * for int; callers treat negative as not entered.
     */
    private int getNum(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Stores both parsed fields in the model, so after it runs the model mirrors the screen. With
     * bShowToast false it updates silently, which the text watchers use on every keystroke.
     */
    private void dataProcessing(boolean bShowToast) {
        int pn = getNum(mPacketNumEdit.getText().toString());
        int fn = getNum(mFlowNumEdit.getText().toString());

        mSRPModel.packetnum = pn;
        mSRPModel.flownum = fn;

        int flow = getMaxFlow();

        // Toasts appear only for values typed as 0 or a total smaller than the packet count; empty
        // fields (-1) produce none. Example: packetnum 5 with a random total of 3 shows the second
        // flow prompt.
        if (bShowToast) {
            if (mSRPModel.packetnum >= 0) {
                if (mSRPModel.packetnum == 0) {
                    showToast(R.string.red_packet_num_prompt);
                }
            }
            if (mSRPModel.flownum >= 0) {
                if (mSRPModel.flownum == 0) {
                    showToast(R.string.red_packet_flow_prompt);
                } else if (flow < mSRPModel.packetnum) {
                    showToast(R.string.red_packet_flow_prompt2);
                }
            }
        }

        // Turns the balance label red when the total exceeds the user's balance, grey otherwise.
        if (flow > mSRPModel.maxflow) {
            mMyFlowText.setTextColor(0xfffa3137);
        } else {
            mMyFlowText.setTextColor(0xff666666);
        }

        mTotalText.setText(flow + "");

        mSendRedPacketBtn.setEnabled(checkSend());
    }

    /**
     * Bounds for the packet-count watcher; setting MAX_MARK to -1 turns the upper clamp off.
     */
    private final int MIN_MARK = 0;
    private int MAX_MARK = 100;

    private TextWatcher mTextWatcher4PacketNum = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Checks only when the edit starts at the third character or later, that is, when the
            // field reaches three digits. Example: typing 150 replaces the text with 100 and moves
            // the cursor to the end.
            if (start > 1) {
                if (MAX_MARK != -1) {
                    int inputNumber = Integer.parseInt(s.toString());

                    if (inputNumber > MAX_MARK) {
                        String str = String.valueOf(MAX_MARK);
                        mPacketNumEdit.setText(str);
                        mPacketNumEdit.setSelection(str.length());
                    } else if (inputNumber < MIN_MARK) {
                        String str = String.valueOf(MIN_MARK);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the clamped setText above, so the model and total
            // follow each keystroke.
            dataProcessing(false);
        }
    };

    private TextWatcher mTextWatcher4FlowNum = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            dataProcessing(false);
        }
    };
}
