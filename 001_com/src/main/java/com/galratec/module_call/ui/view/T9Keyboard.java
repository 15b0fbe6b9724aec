/*
 * Builds a dial pad view in which twelve keys play a tone from a SoundPool, scaled to the ring
 * volume, and pass their character to an OnDialOnClickListener, which owns the number text and
 * does the deleting. Two layers of state are kept. Whole-view visibility is toggled by
 * showKeyboard and hideKeyboard, whose animations also set the isCanClick gate. The key area is
 * either expanded or collapsed, toggled by showTypeArea and hideTypeArea and read back from the
 * visibility of mIvDeleteHide. Long presses on either delete key start a repeating delete loop
 * that a touch-up ends. A headset receiver switches the speakerphone; the receiver and the
 * SoundPool are set up in initView and released on detach.
 */
package com.galratec.module_call.ui.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.R;
import com.ixvono.common.utils.LogF;

import java.util.HashMap;
import java.util.Map;

public class T9Keyboard extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "T9Keyboard";
    private final int streamType = AudioManager.STREAM_MUSIC;
    private RelativeLayout mRL_KeyBoardInputArea, mRL_KeyBoardTypeArea;
    private FrameLayout mIvDeleteHide;
    private FrameLayout mIvKeyBoardShow;
    private Animation mShowAnimation, mHideAnimation;
    /**
     * Gate for digit, dial, hide and ivDelete clicks. The show animation sets it true when it
     * starts and the hide animation sets it false, so taps during or after a hide are ignored. The
     * ivDeleteHide and iv_keyboard_show clicks do not check it.
     */
    private boolean isCanClick = true;

    private View mIvDelete;
    private KeyboardlessEditText edtInput;
    private Context mContext;
    private OnDialOnClickListener mDialListener;
    private float mY1, mY2;
    /**
     * Minimum vertical swipe, in pixels as reported by MotionEvent.getY, that onTouchEvent treats
     * as a hide gesture.
     */
    static final int MIN_DISTANCE = 100;
    LinearLayout llt1;
    LinearLayout llt2;
    LinearLayout llt3;
    LinearLayout llt4;
    LinearLayout llt5;
    ImageView ivVoiceCall;

    /**
     * Repeating delete loop for long presses. The first run comes 150 ms after the long press, and
     * each run reposts itself 150 ms later through the view's postDelayed, so holding for about
     * 1.5 s gives roughly ten deletes. The loop ends when a touch-up clears longTouchFlag: the
     * next run sees false and neither deletes nor reposts.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            if (longTouchFlag && mDialListener != null) {
                // 如果这个runnable一直存在就一直继续进行操作
                mDialListener.onDelete();
                // Only set by a long press on the collapsed-mode delete key: once the text is
                // empty the key area is expanded. The flag is then cleared so this happens once
                // per press.
                if (isLongDeleteHide && TextUtils.isEmpty(edtInput.getText().toString())) {
                    UmengUtil.buryPointKeypadclick("拨号盘调起", "", "");
                    showTypeArea();
                    isLongDeleteHide = false;
                }
                postDelayed(this, 150);// 重复调用自身
            }
        }
    };
    /**
     * True only while a long press that started on mIvDeleteHide has not yet emptied the input.
     */
    private boolean isLongDeleteHide;
    private AudioManager audioManager;
    private SoundPool mSoundPool;
    /**
     * Sound IDs returned by SoundPool.load, keyed 0 to 9 for the digits, 10 for star and 11 for
     * sharp; onClick looks tones up by these keys.
     */
    private Map<Integer, Integer> mSoundMap = new HashMap<>();
    /**
     * Long presses post mRunnable here first. A message sent to this handler replaces the input
     * text with its obj, which must be a String.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            edtInput.setText((String) msg.obj);
            super.handleMessage(msg);
        }
    };

    public T9Keyboard(Context context) {
        super(context);
        initView(context);
    }

    public T9Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    boolean longTouchFlag = false;
    /**
     * On a headset plug broadcast that carries "state", a state of 0 (or one that reads as 0)
     * turns the speakerphone on, and any other value turns it off.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 如果接收的Intent是系统发出的,并且extra数据能够获取指定的key
            if ((Intent.ACTION_HEADSET_PLUG.equals(action)) && intent.hasExtra("state")) {
                // 获取intent中key为state的值
                if (intent.getIntExtra("state", 0) == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
    };

    /**
     * Inflates the layout into this view and wires every key, long press and touch listener to
     * this class. It then registers the headset receiver and loads the twelve tones. Each
     * constructor calls it, so every instance registers a receiver that onDetachedFromWindow must
     * undo.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_t9_keyboard, this);
        ivVoiceCall = (ImageView) view.findViewById(R.id.ivVoiceCall);

        llt1 = (LinearLayout) view.findViewById(R.id.llt1);
        llt2 = (LinearLayout) view.findViewById(R.id.llt2);
        llt3 = (LinearLayout) view.findViewById(R.id.llt3);
        llt4 = (LinearLayout) view.findViewById(R.id.llt4);
        llt5 = (LinearLayout) view.findViewById(R.id.llt5);
        mRL_KeyBoardInputArea = (RelativeLayout) view.findViewById(R.id.keyboard_input_area);
        mRL_KeyBoardTypeArea = (RelativeLayout) view.findViewById(R.id.keyboard_type_area);
        mIvDeleteHide = (FrameLayout) view.findViewById(R.id.ivDeleteHide);
        mIvKeyBoardShow = (FrameLayout) view.findViewById(R.id.iv_keyboard_show);

        mIvDeleteHide.setOnClickListener(this);
        mIvKeyBoardShow.setOnClickListener(this);

        // 长按删除键
        mIvDeleteHide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mHandler != null) {// 空指针处理
                    longTouchFlag = true;
                    isLongDeleteHide = true;
                    mHandler.removeCallbacks(mRunnable); // 长按删除
                    LogF.i("T9Keyboard", "onLongClick");
                    mHandler.postDelayed(mRunnable, 150);
                }
                return true; // Return 'true' to indicate that the callback consumed the long click
            }
        });

        ivVoiceCall.setOnClickListener(this);
        view.findViewById(R.id.rlt0).setOnClickListener(this);
        view.findViewById(R.id.rlt1).setOnClickListener(this);
        view.findViewById(R.id.rlt2).setOnClickListener(this);
        view.findViewById(R.id.rlt3).setOnClickListener(this);
        view.findViewById(R.id.rlt4).setOnClickListener(this);
        view.findViewById(R.id.rlt5).setOnClickListener(this);
        view.findViewById(R.id.rlt6).setOnClickListener(this);
        view.findViewById(R.id.rlt7).setOnClickListener(this);
        view.findViewById(R.id.rlt8).setOnClickListener(this);
        view.findViewById(R.id.rlt9).setOnClickListener(this);
        view.findViewById(R.id.ivStar).setOnClickListener(this);
        view.findViewById(R.id.ivSharp).setOnClickListener(this);
        view.findViewById(R.id.iv_hide_keyboard).setOnClickListener(this);


        mIvDelete = view.findViewById(R.id.ivDelete);
        mIvDelete.setOnClickListener(this);
        // 长按删除键
        mIvDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mHandler != null) {// 空指针处理
                    longTouchFlag = true;
                    mHandler.removeCallbacks(mRunnable); // 长按删除
                    LogF.i("T9Keyboard", "onLongClick");
                    mHandler.postDelayed(mRunnable, 150);
                }
                return true; // Return 'true' to indicate that the callback consumed the long click
            }
        });
        edtInput = (KeyboardlessEditText) view.findViewById(R.id.edt_t9_keyboard);
        edtInput.setOnClickListener(this);
        mShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_in_from_bottom);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isCanClick = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // Whenever the text becomes empty, focus moves from the field to the delete key. The field
        // can then gain focus again on a later tap, and the focus listener below uses that event
        // to expand the key area.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strInputText = edtInput.getText().toString();
                if (strInputText.length() < 1) {
                    edtInput.clearFocus();
                    mIvDelete.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only a gain of focus while collapsed expands the key area and records the analytics
        // event; losing focus does nothing.
        edtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !isTypeAreaVisible()) {
                    UmengUtil.buryPointKeypadclick("拨号盘调起", "", "");
                    showTypeArea();
                }
            }
        });

        // Long press on zero enters "+" instead of "0". It plays no tone and goes through the same
        // isCanClick gate as a normal digit.
        view.findViewById(R.id.rlt0).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                refreshInputText("+");
                return true;
            }
        });

        mHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_to_bottom);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isCanClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // Only ACTION_UP changes state: it clears longTouchFlag to end the repeat loop. The other
        // actions are just logged. Returning false lets the click and long-click listeners still
        // receive the gesture.
        mIvDelete.setOnTouchListener(new OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LogF.i("T9Keyboard", "ACTION_DOWN");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    LogF.i("T9Keyboard", "ACTION_MOVE");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogF.i("T9Keyboard", "ACTION_CANCEL");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Clearing this flag is what stops the delete loop, since mRunnable checks it
                    // before every delete and repost.
                    longTouchFlag = false;
                    LogF.i("T9Keyboard", "ACTION_UP");
                    mHandler.removeCallbacks(null);
                }
                return false;
            }
        });

        mIvDeleteHide.setOnTouchListener(new OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LogF.i("T9Keyboard", "ACTION_DOWN");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    LogF.i("T9Keyboard", "ACTION_MOVE");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogF.i("T9Keyboard", "ACTION_CANCEL");
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    longTouchFlag = false;
                    LogF.i("T9Keyboard", "ACTION_UP");
                    mHandler.removeCallbacks(null);
                }
                return false;
            }
        });

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        registerHeadsetPlugReceiver();
        // SoundPool.Builder is used on API 22 and up, and the legacy constructor below that. Both
        // allow 12 simultaneous streams, one per key tone, on the music stream.
        if (Build.VERSION.SDK_INT > 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放音频数量,
            builder.setMaxStreams(12);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool.load returns at once with an ID and loads in the background; onClick plays
        // tones by these IDs.
        mSoundMap.put(0, mSoundPool.load(mContext, R.raw.tone0, 1));
        mSoundMap.put(1, mSoundPool.load(mContext, R.raw.tone1, 1));
        mSoundMap.put(2, mSoundPool.load(mContext, R.raw.tone2, 1));
        mSoundMap.put(3, mSoundPool.load(mContext, R.raw.tone3, 1));
        mSoundMap.put(4, mSoundPool.load(mContext, R.raw.tone4, 1));
        mSoundMap.put(5, mSoundPool.load(mContext, R.raw.tone5, 1));
        mSoundMap.put(6, mSoundPool.load(mContext, R.raw.tone6, 1));
        mSoundMap.put(7, mSoundPool.load(mContext, R.raw.tone7, 1));
        mSoundMap.put(8, mSoundPool.load(mContext, R.raw.tone8, 1));
        mSoundMap.put(9, mSoundPool.load(mContext, R.raw.tone9, 1));
        mSoundMap.put(10, mSoundPool.load(mContext, R.raw.tone_star, 1));
        mSoundMap.put(11, mSoundPool.load(mContext, R.raw.tone_sharp, 1));

    }

    public KeyboardlessEditText getT9InputView() {
        return edtInput;
    }

    /**
     * Single path for every entered character: it is dropped while isCanClick is false. Otherwise
     * the listener receives it, and the view itself never edits the text.
     */
    private void refreshInputText(String inputDigit) {
        if (isCanClick) {
            if (mDialListener != null) {
                mDialListener.onDigitClick(inputDigit);
            }
        }
    }

    /**
     * Does nothing if already VISIBLE. Otherwise it notifies the listener, slides the whole view
     * in, and staggers the five rows up from one view-height below. Row i starts after 100*i ms,
     * so row 1 starts at 100 ms and row 5 at 500 ms, each taking 500 ms with a strong
     * deceleration. The dial button then scales back to full size after 5*100+100 = 600 ms.
     */
    public void showKeyboard() {
        if ((getVisibility() != View.VISIBLE)) {
            if (mDialListener != null) {
                mDialListener.onKeyboardShow();//显示键盘回调
            }
            setVisibility(VISIBLE);
            startAnimation(mShowAnimation);
            int startDelay = 100;
            for (int i = 1; i <= 5; i++) {
                View view = null;
                switch (i) {
                    case 1:
                        view = llt1;
                        break;
                    case 2:
                        view = llt2;
                        break;
                    case 3:
                        view = llt3;
                        break;
                    case 4:
                        view = llt4;
                        break;
                    case 5:
                        view = llt5;
                        break;
                }
                if (view != null) {
                    view.setTranslationY(getHeight());
                    ViewPropertyAnimator viewPropertyAnimator = view.animate().translationY(0).setStartDelay(startDelay * i)
                            .setInterpolator(new DecelerateInterpolator(3.f)).setDuration(500);
                    viewPropertyAnimator.start();
                }
            }
            setHint();
            // ViewPropertyAnimator starts on its own on the next frame, so no start call is
            // needed; this undoes the scale-to-zero from hideKeyboard.
            ivVoiceCall.animate().scaleX(1).scaleY(1).setStartDelay(startDelay * 5 + 100);
        }
    }

    /**
     * Sets the hint to the input_num string at 18 dip (the span's true flag means dip, not px),
     * independent of the field's text size, and pads the field by 68 dp on both sides.
     */
    public void setHint() {
        String  sttem= mContext.getResources().getString(R.string.input_num);
        SpannableString ss = new SpannableString(sttem);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18,true);
        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtInput.setHint(ss);
        edtInput.setPadding(AndroidUtil.dip2px(getContext(), 68), 0, AndroidUtil.dip2px(getContext(), 68), 0);
    }

    /**
     * Mirror of showKeyboard: it does nothing if already INVISIBLE. It shrinks the dial button at
     * once and starts the slide-out, whose start listener closes the isCanClick gate.
     */
    public void hideKeyboard() {
        if (getVisibility() != INVISIBLE) {
            ivVoiceCall.animate().scaleX(0).scaleY(0).setStartDelay(0);
            setVisibility(INVISIBLE);
            startAnimation(mHideAnimation);
        }
    }
    /**
     * Collapsed state is inferred from mIvDeleteHide alone, GONE meaning expanded. This holds only
     * while showTypeArea and hideTypeArea keep toggling that view.
     */
    public boolean isTypeAreaVisible(){
        boolean visible = mIvDeleteHide.getVisibility() == View.GONE;
        return visible;
    }

    /**
    * 收起键盘
    */
    public void hideTypeArea() {
        // Slides the whole view down over 300 ms from its current offset to the type area's
        // measured height. Before layout that height is 0, so nothing moves. The collapsed-mode
        // delete and show buttons become visible, which also flips isTypeAreaVisible to false, and
        // the input grows to 56 dp.
        float curTranslationY = this.getTranslationY();

        float height = mRL_KeyBoardTypeArea.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", curTranslationY, height);
        animator.setDuration(300);
        animator.start();
        mIvDeleteHide.setVisibility(VISIBLE);
        mIvKeyBoardShow.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) edtInput.getLayoutParams();
        lp.height = AndroidUtil.dip2px(mContext, 56);
        edtInput.setLayoutParams(lp);
    }

    /**
     * 显示键盘
     */
    public void showTypeArea() {
        // Slides the view back to offset 0 from wherever it is, hides the two collapsed-mode
        // buttons so isTypeAreaVisible reports true, and sets the input to 54 dp.
        float curTranslationY = this.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", curTranslationY, 0);
        animator.setDuration(300);
        animator.start();

        mIvDeleteHide.setVisibility(GONE);
        mIvKeyBoardShow.setVisibility(GONE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) edtInput.getLayoutParams();
        lp.height = AndroidUtil.dip2px(mContext, 54);
        edtInput.setLayoutParams(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The SoundPool is released here, so taps after detaching would play nothing.
        // Unregistering uses the same context that registered the receiver.
        mSoundPool.release();
        unRegisterHeadsetPlugReceiver();
        super.onDetachedFromWindow();
    }

    public void setDialListener(OnDialOnClickListener dialListener) {
        mDialListener = dialListener;
    }


    @Override
    public void onClick(View view) {
        // The tone volume follows the ring stream. With a ring volume of 5 out of 7, both channels
        // play at 5/7 ≈ 0.71. Each play uses priority 0, no loop and normal rate.
        int i = view.getId();
        // 按键音量按铃声音量的比例播放
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        float audioCurrentVolumn = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
        if (i == R.id.rlt0) {
            mSoundPool.play(mSoundMap.get(0), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("0");
        } else if (i == R.id.rlt1) {
            mSoundPool.play(mSoundMap.get(1), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("1");
        } else if (i == R.id.rlt2) {
            mSoundPool.play(mSoundMap.get(2), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("2");
        } else if (i == R.id.rlt3) {
            mSoundPool.play(mSoundMap.get(3), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("3");
        } else if (i == R.id.rlt4) {
            mSoundPool.play(mSoundMap.get(4), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("4");
        } else if (i == R.id.rlt5) {
            mSoundPool.play(mSoundMap.get(5), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("5");
        } else if (i == R.id.rlt6) {
            mSoundPool.play(mSoundMap.get(6), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("6");
        } else if (i == R.id.rlt7) {
            mSoundPool.play(mSoundMap.get(7), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("7");
        } else if (i == R.id.rlt8) {
            mSoundPool.play(mSoundMap.get(8), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("8");
        } else if (i == R.id.rlt9) {
            mSoundPool.play(mSoundMap.get(9), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("9");
        } else if (i == R.id.ivStar) {
            mSoundPool.play(mSoundMap.get(10), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("*");
        } else if (i == R.id.ivSharp) {
            mSoundPool.play(mSoundMap.get(11), volumnRatio, volumnRatio, 0, 0, 1);
            refreshInputText("#");
        } else if (i == R.id.ivVoiceCall) {
            if (isCanClick) {
                if (mDialListener != null) {
                    mDialListener.onDial();
                }

            }
        } else if (i == R.id.iv_hide_keyboard) {
            if (isCanClick) {
                if (mDialListener != null) {
                    mDialListener.onKeyboardHidden();
                }

            }
        } else if (i == R.id.ivDelete) {
            if (mDialListener != null && isCanClick) {
                mDialListener.onDelete();
            }
        } else if (i == R.id.ivDeleteHide) {
            if (mDialListener != null) {
                mDialListener.onDelete();
            }
            if (TextUtils.isEmpty(edtInput.getText().toString())) {
                UmengUtil.buryPointKeypadclick("拨号盘调起", "", "");
                showTypeArea();
            }
        } else if (i == R.id.iv_keyboard_show) {
            UmengUtil.buryPointKeypadclick("拨号盘调起", "", "");
            showTypeArea();
        } else if (i == R.id.edt_t9_keyboard){
            if (!isTypeAreaVisible()){
                UmengUtil.buryPointKeypadclick("拨号盘调起", "", "");
                showTypeArea();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mY1 = event.getY();
                flag = true;
                break;
            case MotionEvent.ACTION_UP:
                mY2 = event.getY();
                // 滑动的距离
                float y = mY2 - mY1;
                if (Math.abs(y) > MIN_DISTANCE) {
                    if (mDialListener != null) {
                        mDialListener.onKeyboardHidden();
                    }

                } else { // 滑动小于预设值不处理

                }
            default:
                flag = super.onTouchEvent(event);
                break;
        }
        return flag;
    }

    /**
     * Callbacks by which the host does all text editing and visibility changes. The view only
     * reports digits, deletes, dial taps and show or hide requests.
     */
    public interface OnDialOnClickListener {
        void onDigitClick(String arg);

        void onDelete();

        void onDial();

        void onKeyboardShow();

        void onKeyboardHidden();
    }

    /**
     * Registered against the context given to the constructor, once per initView call.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mContext.registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Nulling the field makes a second call a no-op. An exception from unregistering is logged and
     * not rethrown, so detaching still finishes.
     */
    private void unRegisterHeadsetPlugReceiver() {
        try {
            if (headsetPlugReceiver != null) {
                mContext.unregisterReceiver(headsetPlugReceiver);
                headsetPlugReceiver = null;
            }
        } catch (Exception e) {
            LogF.i(TAG, e.toString());
        }
    }

}
