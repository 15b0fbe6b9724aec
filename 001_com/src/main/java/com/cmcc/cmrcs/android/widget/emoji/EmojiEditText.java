/*
 * A message input field that handles paste, length limits and links in its own way. A paste is
 * intercepted: the first clipboard item is turned into plain text and handed, with the target
 * range, to a background task. That task runs the text through EmojiParser at mEmojiconSize, and
 * the result replaces the range on the UI thread. setFilters swaps the first LengthFilter for a
 * wrapper that shows a "too long" toast when no room is left but leaves the cutting to the
 * original filter. setLinkText shows HTML links, then parseLinkText turns URLSpans into clickable
 * spans that report to the OnLinkClickListener.
 */
package com.cmcc.cmrcs.android.widget.emoji;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;

import java.lang.reflect.Field;

/**
 * <p>Description:发送输入框</p>
 */
public class EmojiEditText extends AppCompatEditText{
    /**
     * Pixel size passed to EmojiParser for pasted text. It is set in init and can be overridden
     * with setEmojiconSize.
     */
    private int mEmojiconSize;
    /**
     * The default listener does nothing, so MyURLSpan.onClick can call it without a null check
     * unless setLinkClickListener is given null.
     */
    private OnLinkClickListener mLinkClickListener = new OnLinkClickListener() {
        @Override
        public void onLinkClick(String url, View widget) {

        }
    };
    private Editable editable;
    private float maxLineNum;

    public interface OnLinkClickListener {
        void onLinkClick(String url, View widget);
    }

    public EmojiEditText(Context context) {
        super(context);
        init(null);
    }

    public EmojiEditText(Context context, AttributeSet aSet) {
        super(context, aSet);
        init(aSet);
    }

    public EmojiEditText(Context context, AttributeSet aSet, int defStyle) {
        super(context, aSet, defStyle);
        init(aSet);
    }

    public OnLinkClickListener getLinkClickListener() {
        return mLinkClickListener;
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        mLinkClickListener = linkClickListener;
    }

    private void init(AttributeSet attrs) {
        // The emoji size is the text size minus 1dp. For example, a 42px text size at 3px per dp
        // gives 39px. The current text is then passed through setText again.
        mEmojiconSize = (int) getTextSize() - AndroidUtil.dip2px(getContext(), 1);
        setText(getText());
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {

        super.onSelectionChanged(selStart, selEnd);


    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Only the first LengthFilter is wrapped. position stays at its index because the loop
        // breaks before incrementing. The caller's array is changed in place before it is passed
        // on.
        InputFilter.LengthFilter lengthFilter = null;
        int position = 0;
        if (filters != null) {
            for (InputFilter in : filters) {
                if (in instanceof InputFilter.LengthFilter) {
                    lengthFilter = (InputFilter.LengthFilter) in;
                    break;
                }
                ++position;
            }
        }
        if (lengthFilter != null) {
            filters[position] = new WrapperLengthFilter(lengthFilter);
        }
        super.setFilters(filters);
    }

    private static class WrapperLengthFilter implements InputFilter {
        private final InputFilter.LengthFilter mLengthFilter;

        public WrapperLengthFilter(InputFilter.LengthFilter lengthFilter) {
            mLengthFilter = lengthFilter;
        }

        /**
         * 剩余可输入长度不大于0时提示消息过长，过滤结果交给原来的 LengthFilter
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep;
            if (Build.VERSION.SDK_INT >= 21) {
                // Remaining room is the max minus the length left after the replaced range is
                // removed. For example, max 10 and dest length 10 with 2 chars replaced gives
                // 10-(10-2)=2.
                keep = mLengthFilter.getMax() - (dest.length() - (dend - dstart));
            } else {
                // LengthFilter.getMax exists only from API 21, so older versions read the mMax
                // field by reflection. If that fails, keep falls back to 5000.
                try {
                    Field maXField = mLengthFilter.getClass().getDeclaredField("mMax");
                    maXField.setAccessible(true);
                    keep = (Integer) maXField.get(mLengthFilter);
                } catch (Exception e) {
                    keep = 5000;
                    e.printStackTrace();
                }
            }
            // The toast only warns. The returned text always comes from the wrapped filter, which
            // does the truncation.
            if (keep <= 0) {
                ToastUtils.showShort(MyApplication.getAppContext().getString(R.string.s_send_msg_so_long));
            }
            return mLengthFilter.filter(source, start, end, dest, dstart, dend);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean ret;
        // Paste is handled here and always returns true, so the framework's own paste never runs.
        // Other menu items go to super.
        if (id == android.R.id.paste) {
            // Without focus, the whole text from 0 to its length is replaced. With focus, the
            // selection ends are ordered and clamped at 0, so a backward selection 7..3 becomes
            // 3..7.
            int min = 0;
            int max = getText().length();
            if (isFocused()) {
                final int selStart = getSelectionStart();
                final int selEnd = getSelectionEnd();

                min = Math.max(0, Math.min(selStart, selEnd));
                max = Math.max(0, Math.max(selStart, selEnd));
            }

            ClipboardManager clipboard =
                    (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                if (clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                    // Converting to a String drops clipboard styling, so only the parser's spans
                    // reach the field.
                    if (text instanceof Spanned) {
                        text = ((Spanned) text).toString();
                    }

                    if (text != null) {
                        // The order matters: doInBackground reads text, min and max by index and
                        // casts them.
                        new SmileyAsyncTask().execute(text, min, max);
                    }
                }
            }

            ret = true;

        } else {
            ret = super.onTextContextMenuItem(id);
        }

        return ret;
    }

    /**
     * mMin and mMax are written in doInBackground and read in onPostExecute, which AsyncTask runs
     * after it.
     */
    private class SmileyAsyncTask extends AsyncTask<Object, Void, CharSequence> {
        private int mMin;
        private int mMax;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CharSequence doInBackground(Object... params) {
            CharSequence orignText = (CharSequence) params[0];

            mMin = (Integer) params[1];
            mMax = (Integer) params[2];

            CharSequence text = EmojiParser.getInstance().replaceEmoji(getContext(), orignText, mEmojiconSize);

            return text;
        }

        @Override
        protected void onPostExecute(CharSequence result) {
            if (result != null) {
                try {
                    // The cursor is moved to the end of the range before the paste is inserted. An
                    // exception, such as a range beyond text that shrank while the task ran, is
                    // caught and printed.
                    EmojiEditText.this.setSelection(mMax);
                    getText().replace(mMin, mMax, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 给消息的内容加上链接
     */
    public void setLinkText(CharSequence linktxt) {

        Spanned span = null;

        if (linktxt != null) {
            // The parsed HTML is shown only when it holds at least one URLSpan. Otherwise the raw
            // text is shown unchanged.
            span = Html.fromHtml(linktxt.toString());
        }

        boolean hasHtmlLink = span != null && span.getSpans(0, span.length(), URLSpan.class).length > 0;
        setText(TextUtils.isEmpty(linktxt) ? "" : (hasHtmlLink ? span : linktxt));

        if (span == null || TextUtils.isEmpty(span)) {
            return;
        }

        // ClickableSpans receive taps only with LinkMovementMethod set.
        setMovementMethod(LinkMovementMethod.getInstance());

        parseLinkText(span);
    }

    /**
     * 解析链接文本
     */
    private void parseLinkText(Spanned spanhtml) {
        CharSequence text = getText();
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) getText();
            // urls are spans already on the shown text. htmlurls come from the parsed HTML,
            // searched up to the shown text's length.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            URLSpan[] htmlurls = new URLSpan[0];
            if (spanhtml != null) {
                htmlurls = spanhtml.getSpans(0, end, URLSpan.class);
            }

            if (urls.length == 0 && htmlurls.length == 0) {
                return;
            }

            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan url : urls) {

                // Normal links become MyURLSpan. Others become NoLinkSpan, which ignores taps.
                // INCLUSIVE_EXCLUSIVE lets text typed at the span's start join the NoLinkSpan.
                if (isNormalUrl(url)) {
                    style.removeSpan(url);
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.removeSpan(url);
                    NoLinkSpan span = new NoLinkSpan(url.getURL());
                    style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // HTML links always become MyURLSpan, placed at their offsets in the parsed HTML.
            for (URLSpan url : htmlurls) {

                style.removeSpan(url);

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                style.setSpan(myURLSpan, spanhtml.getSpanStart(url), spanhtml.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The rebuilt copy with the replaced spans becomes the field's text.
            setText(style);
        }
    }

    public class MyURLSpan extends ClickableSpan {
        private String mUrl;

        public MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            mLinkClickListener.onLinkClick(mUrl, widget);
        }
    }

    public class NoLinkSpan extends ClickableSpan {
        private String text;

        public NoLinkSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawn black without underline, so the span reads as plain text.
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false); //去掉下划线
        }
    }

    public void setMaxHeightByLine(float lineNum) {
        this.maxLineNum = lineNum;
        // Max height is lines times line height plus top and bottom padding, truncated to int. For
        // example, 2.5 lines at 50px with 10px padding on each side gives 145px.
        setMaxHeight((int) ((lineNum * getLineHeight()) + getPaddingTop() + getPaddingBottom()));

    }

    public boolean isNormalUrl(URLSpan url) {
        // Any URL ending in ".sh" counts as not normal. Every other URL is normal.
        if (url.getURL().endsWith(".sh")) {
            return false;
        } else {
            return true;
        }
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }
}
