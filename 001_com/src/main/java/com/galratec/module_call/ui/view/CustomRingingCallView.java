/*
 * Shows caller information as floating system windows during an incoming call. The map-based show
 * waits 500 ms on the main looper, removes any current overlays, and inflates one info card with a
 * drag listener and a close button. The template-based show waits the template's delay, removes
 * current overlays, and adds one text or image window for each template key, filling it from the
 * call's JSON under the same key. Every window goes through addViewToWm, which records it for
 * removeAllView. The shared mParams and the floatFlag, resultReason and floatType log fields keep
 * their values from one call to the next.
 */
package com.galratec.module_call.ui.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.precall.CallShowManager;
import com.chinamobile.precall.RCallInfoShowManager;
import com.chinamobile.precall.common.BuriedPointListener;
import com.chinamobile.precall.entity.ImageFormEntity;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.entity.TemplateEntity;
import com.chinamobile.precall.entity.TextFormEntity;
import com.chinamobile.precall.ringbackshow.PhoneLogListener;
import com.chinamobile.precall.utils.BitMapUtils;
import com.chinamobile.precall.utils.DeviceUtils;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.JsonUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.view.EffectiveShapeView;
import com.chinamobile.callview.view.MarqueeTextView;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.galratec.module_call.R;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制的来电秀显示界面
 */
public class CustomRingingCallView {
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static CustomRingingCallView callView;
    /**
     * Holds the application context, so the singleton keeps no Activity alive.
     */
    private Context mContext;
    private WindowManager wm;
    /**
     * Replaced by a freshly inflated layout on each addIncomingShowView call.
     */
    private View mIncomingShowView;
    /**
     * Reused by every template window: each entry overwrites x, y, width and height before its
     * add. Alpha is set only by entries that give it, and flags or gravity changed by show carry
     * over to later calls.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Attached windows in the order they were added; addViewToWm appends only after a successful
     * add, and removeAllView empties it.
     */
    private List<View> views = new ArrayList<View>();
    private LinearLayout linearLayout;
    private static final String TAG = "CustomRingingCallView";
    /**
     * Text of the last template text entry shown; it goes into the saved log.
     */
    private String floatFlag = "姓名";
    /**
     * Only addViewToWm changes it, and only to the success text, so it stays success for the
     * singleton's life once any add succeeds.
     */
    private String resultReason = "失败";
    /**
     * Set from the last entry's alpha: 1 gives the opaque label, anything else the transparent
     * label.
     */
    private String floatType = "透明浮层";
    BuriedPointListener buriedPointListener;//埋点监听回调
    /**
     * Both show overloads set this to 1, and addToWindow compares it with 1.
     */
    private int mCode = 1;
    private float mTranlateY = 0;

    /**
     * Synchronized so that two threads making the first call still share a single instance.
     */
    public static synchronized CustomRingingCallView getInstance(Context context) {
        if (null == callView) {
            callView = new CustomRingingCallView(context);
        }
        return callView;
    }

    private CustomRingingCallView(Context context) {
        mContext = context.getApplicationContext();
        // Runs in the constructor so that wm and mParams are ready before any show or addViewToWm
        // call.
        initWindowParams();
    }

    private void initWindowParams() {
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linParams);

        wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // FLAG_NOT_TOUCHABLE lets touches pass through template windows to the screen below.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        PhoneUtils.setWindowFloatType(mContext, mParams);
        mParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes mParams.x and mParams.y pixel offsets from the screen's top-left
        // corner, which the template coordinates rely on.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void addViewToWm(View view, WindowManager.LayoutParams params) {
        // This overwrites any type the caller or PhoneUtils set on params, and the caller's object
        // keeps the new value after the method returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The view is recorded only once an add succeeds, so removeAllView removes only attached
        // views.
        try {
            wm.addView(view, params);
            views.add(view);
            resultReason = "成功";
            LogF.i(TAG, "addViewToWm()成功");
        } catch (Exception e) {
            // A failed add is retried once with the other overlay type; if the second add also
            // fails, the view is not recorded and resultReason keeps its previous value.
            if (params.type == WindowManager.LayoutParams.TYPE_PHONE) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            try {
                wm.addView(view, params);
                views.add(view);
                resultReason = "成功";
                LogF.i(TAG, "addViewToWm()成功");
            } catch (Exception ex) {
                Log.e("添加悬浮窗失败, e : " + ex);
            }
        }
    }

    /**
     * 移除
     */
    public void removeAllView() {
        // With no window attached, nothing is reported as closed and nothing is removed.
        if (!views.isEmpty()) {
            // The listener is fetched again on each call, so a listener registered later is still
            // notified.
            buriedPointListener = RCallInfoShowManager.getInstance(mContext).getBuriedPointListener();
            if (buriedPointListener != null) {
                buriedPointListener.onClose("关闭弹屏");
            }
            for (View view : views) {
                wm.removeView(view);
            }
            // Cleared after the loop, because removing from the list while iterating over it would
            // throw.
            views.clear();
        }
        // The log upload runs on every call, even when no window was attached.
        LogUtils.upload(mContext);
    }

    public void show(LinkedHashMap<String, String> infoList, String mobile, String longMobile) {
        // The map path never reads mParams afterwards; the flag and gravity changes below persist
        // into later template windows.
        mCode = 1;
        buriedPointListener = RCallInfoShowManager.getInstance(mContext).getBuriedPointListener();
        if (buriedPointListener != null) {
            buriedPointListener.onStrangeCall("CS电话");
        }
        LogF.i(TAG, "show() -> 1");
        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        PhoneUtils.setWindowFloatType(mContext, mParams);
        // On the lock screen the flags are replaced rather than combined, so FLAG_NOT_FOCUSABLE
        // and FLAG_NOT_TOUCHABLE are dropped from mParams.
        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            mParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        LogF.i(TAG, "show() -> 2");
        // The runnable clears earlier overlays before inflating, so two quick calls leave only the
        // later card on screen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                removeAllView();
                LogF.i(TAG, "show() -> 3");
                addIncomingShowView(infoList, mobile, longMobile);
            }
        }, 500);
    }

    /**
     * Each call reposts its work. Each window reuses mParams, so entries that don't set alpha
     * inherit the previous entry's alpha.
     */
    public void show(TemplateEntity template, InComingCallInfoEntity callInfo) {
        mCode = 1;
        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardManager.inKeyguardRestrictedInputMode();
        PhoneUtils.setWindowFloatType(mContext, mParams);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    removeAllView();
                    // The template JSON gives the layout for each key, and the call JSON gives the
                    // content for the same key. A parse failure here skips every entry, but the
                    // log below is still saved.
                    String log = callInfo.getTempleJSON();
                    String tStr = template.getTempleJSON();
                    JSONObject templeJson = new JSONObject(tStr);
                    JSONObject callJson = new JSONObject(log);

                    // Each key yields at most one window. An exception inside an entry is caught
                    // per entry, so a bad entry is skipped and the loop goes on to the next key.
                    for (Iterator templateKeys = templeJson.keys(); templateKeys.hasNext(); ) {
                        try {
                            String key = templateKeys.next().toString();
                            JSONObject keyJSONobjec = templeJson.optJSONObject(key);

                            // Resets the size that an earlier image entry may have set; text
                            // entries then overwrite the width.
                            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

                            // Keys whose value isn't a JSON object add no window.
                            if (keyJSONobjec != null) {
                                String type = keyJSONobjec.optString("type", "");
                                JSONObject jsonObj = keyJSONobjec.optJSONObject("coordinate");
                                // Missing x or y counts as 0. A missing coordinate object or a
                                // non-integer value such as "12.5" throws and skips the entry. For
                                // example, {"x":"40","y":"120"} places the window 40 px from the
                                // left and 120 px from the top.
                                String xStr = jsonObj.optString("x", "0");
                                String yStr = jsonObj.optString("y", "0");

                                mParams.x = Integer.valueOf(xStr);
                                mParams.y = Integer.valueOf(yStr);
                                // The width is used directly as window and view width in pixels; a
                                // missing width gives 0.
                                int width = Integer.valueOf(keyJSONobjec.optString("width", "0"));
                                mParams.width = width;
                                // Defaults to "1", which setTextMarquee turns into a scrolling
                                // marquee.
                                String animation = keyJSONobjec.optString("overflow", "1");
                                if (TextUtils.equals(type, "text")) {
                                    JSONObject textInfo = keyJSONobjec.optJSONObject("textInfo");

                                    TextFormEntity textFormBean = new TextFormEntity();
                                    // A missing textInfo makes textInfo.toString() throw, so the
                                    // entry is skipped.
                                    JsonUtils.toJavaBean(textFormBean, textInfo.toString());
                                    if (textFormBean != null) {
                                        final MarqueeTextView textView = new MarqueeTextView(mContext);
                                        setTextColor(textView, textFormBean);
                                        if (!TextUtils.isEmpty(textFormBean.getSize())) {
                                            // The size is taken as raw pixels: "16" gives 16 px
                                            // whatever the screen density.
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.valueOf(textFormBean.getSize()));
                                        }

                                        textView.setWidth(width);
                                        LogF.i(TAG, "key:" + key + "  x: " + xStr + "  y: " + yStr + "  宽度" + width);
                                        textView.setSingleLine(true);
                                        setTextGravity(textView, textFormBean);
                                        // optString returns "" for a key absent from the call
                                        // JSON, so the window is still added with empty text.
                                        String content = callJson.optString(key);
                                        if (TextUtils.equals(textFormBean.getType(), "sans_serif")) {
                                            textView.setTypeface(Typeface.SANS_SERIF);
                                        } else if (TextUtils.equals(textFormBean.getType(), "serif")) {
                                            textView.setTypeface(Typeface.SERIF);
                                        } else if (TextUtils.equals(textFormBean.getType(), "monospace")) {
                                            textView.setTypeface(Typeface.MONOSPACE);
                                        } else {
                                            //默认字体
                                            textView.setTypeface(Typeface.DEFAULT);
                                        }
                                        //文本修饰 加粗 粗体
                                        if (TextUtils.equals(textFormBean.getDecoration(), "bold")) {
                                            // setFlags replaces the paint's whole flag set with
                                            // this single flag. The decoration is one string, so
                                            // at most one of bold, underline or italic applies.
                                            textView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                                        } else if (TextUtils.equals(textFormBean.getDecoration(), "underline")) {
                                            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        }
                                        // The "italic" decoration is applied on top of the chosen
                                        // typeface; the text is set in every case.
                                        if (TextUtils.equals(textFormBean.getDecoration(), "italic")) {
                                            Typeface tf = Typeface.create(textView.getTypeface(), Typeface.ITALIC);
                                            textView.setTypeface(tf);
                                        }
                                        floatFlag = content;
                                        textView.setText(content);
                                        setTextMarquee(textView, animation);
                                        // The transparency is a percentage. For example, "80"
                                        // gives alpha 0.8 and the transparent label, while "100"
                                        // gives 1.0 and the opaque label. An empty value leaves
                                        // alpha as the previous entry set it.
                                        if (!TextUtils.isEmpty(textFormBean.getTransparent())) {
                                            float alpha = Float.valueOf(textFormBean.getTransparent());
                                            mParams.alpha = (alpha / 100);
                                            if (mParams.alpha != 1) {
                                                floatType = "透明浮层";
                                            } else {
                                                floatType = "不透明浮层";
                                            }
                                        }
                                        addViewToWm(textView, mParams);
                                    }
                                } else if (TextUtils.equals(type, "image")) {
                                    // Image entries always use full opacity, so a text entry's
                                    // alpha never carries over to an image.
                                    mParams.alpha = (float) 1;
                                    floatType = "不透明浮层";
                                    EffectiveShapeView imageView = new EffectiveShapeView(mContext);
                                    JSONObject imageInfo = keyJSONobjec.optJSONObject("imageInfo");
                                    if (imageInfo != null) {
                                        ImageFormEntity imageFormBean = new ImageFormEntity();
                                        JsonUtils.toJavaBean(imageFormBean, imageInfo.toString());
                                        String content = callJson.optString(key);
                                        if (!TextUtils.isEmpty(content)) {
                                            // If the bitmap is null the view stays empty but is
                                            // still added with its size.
                                            Bitmap bitMap = BitMapUtils.stringtoBitmap(content);
                                            // Only "c", "s" and "t" change the shape and scale
                                            // type; any other value keeps the view's defaults.
                                            if (TextUtils.equals(imageFormBean.getShape(), "c")) {
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(1);
                                            } else if (TextUtils.equals(imageFormBean.getShape(), "s")) {
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(2);
                                            } else if (TextUtils.equals(imageFormBean.getShape(), "t")) {
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(5, 3);
                                            }
                                            if (null != bitMap) {
                                                imageView.setImageBitmap(bitMap);
                                            }
                                        }
                                        // A missing width or height stays 0. That is neither
                                        // WRAP_CONTENT (-2) nor MATCH_PARENT (-1), so the window
                                        // gets that dimension as zero.
                                        int imageWidth = 0;
                                        int imageHeight = 0;
                                        String imageWidthStr = imageFormBean.getWidth();
                                        String imageHeightStr = imageFormBean.getHeight();
                                        if (!TextUtils.isEmpty(imageWidthStr)) {
                                            imageWidth = Integer.valueOf(imageWidthStr);
                                        }
                                        if (!TextUtils.isEmpty(imageHeightStr)) {
                                            imageHeight = Integer.valueOf(imageHeightStr);
                                        }
                                        mParams.width = imageWidth;
                                        mParams.height = imageHeight;
                                        // An image entry without imageInfo adds no window.
                                        addViewToWm(imageView, mParams);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs once after all entries, even after a parse failure. floatFlag and floatType
                // are not reset per call, so they may hold values from an earlier show.
                String log = LogUtils.getIncomingShow(callInfo.getPhone(), floatFlag, resultReason, floatType);
                LogUtils.savePreCallData(mContext, log);
            }
        }, template.getDelay() * 1000);
    }

    /**
     * 设置文字是否滚动
     */
    private void setTextMarquee(TextView textView, String animation) {
        // A null view is ignored. "1" selects a marquee, "2" an end ellipsis, and other values
        // keep the current ellipsize. A TextView scrolls its marquee only while it is selected or
        // focused, hence the calls below.
        if (textView != null) {
            if (TextUtils.equals("1", animation)) {//滚动
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else if (TextUtils.equals("2", animation)) {//不滚动
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.requestFocus();
            textView.setFocusableInTouchMode(true);
        }
    }

    private void setTextGravity(TextView textView, TextFormEntity textFormBean) {
        // An empty or unrecognised align value centers the text.
        if (TextUtils.isEmpty(textFormBean.getAlign())) {
            textView.setGravity(Gravity.CENTER);
        } else if (TextUtils.equals("left", textFormBean.getAlign())) {
            textView.setGravity(Gravity.LEFT);
        } else if (TextUtils.equals("right", textFormBean.getAlign())) {
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    private void setTextColor(TextView textView, TextFormEntity textFormBean) {
        // An empty color gives black. A value containing '#' is parsed as given, and any other
        // value is prefixed, so "FF0000" becomes "#FF0000". An unparseable color throws, which
        // skips a template entry.
        if (TextUtils.isEmpty(textFormBean.getColor())) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else if (textFormBean.getColor().contains("#")) {
            textView.setTextColor(Color.parseColor(textFormBean.getColor()));
        } else {
            textView.setTextColor(Color.parseColor("#" + textFormBean.getColor()));
        }
    }

    /**
     * Samsung devices get the centered layout and others the top layout; addToWindow positions
     * them to match.
     */
    private void addIncomingShowView(LinkedHashMap<String, String> infoListMap, String mobile, String longMobile) {
        if (DeviceUtils.isSamSungDevice()) {
            mIncomingShowView = View.inflate(mContext, R.layout.view_strange_call_center, null);
        } else {
            mIncomingShowView = View.inflate(mContext, R.layout.view_strange_call_top, null);
        }
        // Removes the key from the caller's map, so the caller's map is changed too.
        if (infoListMap.containsKey("mobile")) {
            infoListMap.remove("mobile");
        }
        LogF.i(TAG, "addIncomingShowView() -> 1");
        // The remaining values keep their insertion order and become the card's lines.
        boolean containName = infoListMap.containsKey("userName");
        ArrayList<String> infoList = new ArrayList<>(infoListMap.values());
        // An empty long number falls back to mobile for the location lookup and the avatar.
        if (TextUtils.isEmpty(longMobile)) {
            longMobile = mobile;
        }
        String loc = PhoneUtils.getCallNumberAndLoc(mContext, longMobile);
        // With a name and a location, "mobile | loc" goes after the first value: {userName:"A",
        // company:"B"} gives [A, "mobile | loc", B]. The name check guarantees at least one value,
        // so index 1 is valid. Otherwise mobile comes first and loc second: {company:"B"} gives
        // [mobile, loc, B].
        if (containName && !TextUtils.isEmpty(loc)) {
            infoList.add(1, mobile + " | " + loc);
        } else {
            infoList.add(0, mobile);
            if (!TextUtils.isEmpty(loc)) {
                infoList.add(1, loc);
            }
        }
        LogF.i(TAG, "addIncomingShowView() -> 2");
        final View viewBg = mIncomingShowView.findViewById(R.id.viewBg);
        // The listener's constructor casts viewBg's layout params to WindowManager.LayoutParams. A
        // posted runnable runs only once the view is attached, after addToWindow below.
        viewBg.post(new Runnable() {
            @Override
            public void run() {
                viewBg.setOnTouchListener(new FloatViewMoveListener(wm, viewBg));
            }
        });

        ImageView avatarIm = mIncomingShowView.findViewById(R.id.esvAvatar);
        setAvatarIm(avatarIm, longMobile);
        LogF.i(TAG, "addIncomingShowView() -> 3");
        // The close button both tells CallShowManager and removes every recorded overlay.
        mIncomingShowView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallShowManager.getInstance(mContext).closeIncomeCallView();
                removeAllView();
            }
        });
        PhoneUtils.getCallNumberAndLoc(mContext, longMobile);

        // At most four lines are shown; values past index 3 are dropped.
        if (infoList.size() > 0) {
            TextView tvName = mIncomingShowView.findViewById(R.id.tvName);
            tvName.setText(infoList.get(0));
        }
        if (infoList.size() > 1) {
            TextView tvInfo1 = mIncomingShowView.findViewById(R.id.tvInfo1);
            tvInfo1.setText(infoList.get(1));
        }
        if (infoList.size() > 2) {
            TextView tvInfo2 = mIncomingShowView.findViewById(R.id.tvInfo2);
            tvInfo2.setText(infoList.get(2));
        }
        if (infoList.size() > 3) {
            TextView tvInfo3 = mIncomingShowView.findViewById(R.id.tvInfo3);
            tvInfo3.setText(infoList.get(3));
        }
        LogF.i(TAG, "addIncomingShowView() -> 4");
        addToWindow(mIncomingShowView);
    }

    /**
     * Drags the window vertically only: x is never changed. A down at raw y 300 with params.y 80,
     * then a move to raw y 350, sets y to 130. ACTION_DOWN returns true so that MOVE events keep
     * arriving, and other actions return false.
     */
    public class FloatViewMoveListener implements View.OnTouchListener {
        private final WindowManager windowManager;
        private final View view;
        private int initialX;
        private int initialY;
        private float initialTouchX;
        private float initialTouchY;
        private WindowManager.LayoutParams params;

        public FloatViewMoveListener(WindowManager windowManager, View view) {
            this.windowManager = windowManager;
            this.view = view;
            // The same params object is changed on each move and passed back to updateViewLayout.
            params = (WindowManager.LayoutParams) view.getLayoutParams();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);
                    windowManager.updateViewLayout(view, params);
                    return true;
            }
            return false;
        }
    }

    /**
     * Loads the avatar for the given number through the Glide photo loader.
     */
    private void setAvatarIm(ImageView avatarIm, String phoneNum) {
        GlidePhotoLoader.getInstance(mContext).loadPhoto(avatarIm, phoneNum);
    }

    /**
     * Each call creates a new cached thread pool. The location lookup runs on one of its threads,
     * and the text is set on the main thread as "phone(loc)".
     */
    private void setPhoneTv(TextView phoneTv, InComingCallInfoEntity entity) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String loc = PhoneUtils.getCallNumberAndLoc(mContext, entity.getPhone());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        phoneTv.setText(entity.getPhone() + "(" + loc + ")");
                    }
                });
            }
        });
    }

    /**
     * Both values give "enterprise-position", one gives that value alone, and neither gives empty
     * text.
     */
    private void setPositionTv(TextView positionTv, InComingCallInfoEntity entity) {
        setTextMarquee(positionTv, "1");
        String enterprise = entity.getEnterprise();
        String position = entity.getPosition();
        boolean isEmptyEnterprise = TextUtils.isEmpty(enterprise);
        boolean isEmptyPosition = TextUtils.isEmpty(position);
        if (!isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText(enterprise + "-" + position);
        } else if (isEmptyEnterprise && isEmptyPosition) {
            positionTv.setText("");
        } else if (isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText(position);
        } else {
            positionTv.setText(enterprise);
        }
    }

    /**
     * Same combination rules as setPositionTv, with the "来自 " prefix added whenever there is text.
     */
    private void setPositionTv2(TextView positionTv, InComingCallInfoEntity entity) {
        setTextMarquee(positionTv, "1");
        String enterprise = entity.getEnterprise();
        String position = entity.getPosition();
        boolean isEmptyEnterprise = TextUtils.isEmpty(enterprise);
        boolean isEmptyPosition = TextUtils.isEmpty(position);
        if (!isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText("来自 " + enterprise + "-" + position);
        } else if (isEmptyEnterprise && isEmptyPosition) {
            positionTv.setText("");
        } else if (isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText("来自 " + position);
        } else {
            positionTv.setText("来自 " + enterprise);
        }
    }

    private void setMark(TextView positionTv, InComingCallInfoEntity entity) {
        // Forces marquee scrolling so a long mark stays on one line.
        setTextMarquee(positionTv, "1");
        String make = entity.getMark();
        positionTv.setText(make);
    }

    private void setLastCall(final TextView lastCallTv, InComingCallInfoEntity entity) {
        // The text is set in the listener callback with the result PhoneUtils delivers.
        PhoneUtils.setCallLog(entity.getPhone(), mContext, new PhoneLogListener() {
            @Override
            public void last(String result) {
                lastCallTv.setText(result);
            }
        });
    }

    /**
     * Builds fresh params for the info card. Unlike mParams they omit FLAG_NOT_TOUCHABLE, so the
     * drag and close button receive touches. addViewToWm then sets their type.
     */
    private void addToWindow(View view) {
        LogF.i(TAG, "addToWindow() -> 1");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        PhoneUtils.setWindowFloatType(mContext, layoutParams);
        layoutParams.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        if (DeviceUtils.isSamSungDevice()) {
            // Samsung cards are centered and 320 dp wide.
            layoutParams.gravity = Gravity.CENTER;
            int width = AndroidUtil.dip2px(mContext, 320f);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;

        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Other devices get a full-width card placed just below the status bar.
            layoutParams.y = DisplayUtils.getStatusBarHeight(mContext);
            //三星 N9508 显示时额外下移 29dp
            if (mCode == 1 && DeviceUtils.isSamSungDevice() && DeviceUtils.displayIsN9508()) {
                layoutParams.y = layoutParams.y + DisplayUtils.dip2px(mContext, 29);
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        addViewToWm(view, layoutParams);

    }
}
