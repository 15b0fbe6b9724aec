/*
 * A TextView that turns web addresses, dotted IPv4 hosts and phone-style numbers in plain text
 * into clickable spans. It can also rewrap URLSpans already on its text. setLinkText runs
 * recognUrl, which collects URL regex matches that pass isUrl and then number matches, skipping
 * any that start inside an earlier range. replaceLinksSymbol then attaches a MyURLSpan to each
 * match. Every MyURLSpan click goes to the one shared mLinkClickListener, which does nothing by
 * default. Touch handling as a whole can be switched off through canMove.
 */
package com.cmcc.cmrcs.android.widget.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvono.common.utils.StringConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextView extends TextView {

    private final static String TAG = EmojiTextView.class.getName();

    private int mEmojiconSize;
    /**
     * The default listener does nothing, so clicks are harmless until one is set. The setter
     * stores whatever it is given, so pass a non-null listener.
     */
    private OnLinkClickListener mLinkClickListener = new OnLinkClickListener() {
        @Override
        public void onLinkClick(String url, View widget) {
        }
    };

    public interface OnLinkClickListener {
        void onLinkClick(String url, View widget);
    }

    public EmojiTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    public EmojiTextView(Context context, AttributeSet aSet, int defStyle) {
        super(context, aSet, defStyle);
        init(aSet);
    }

    public OnLinkClickListener getLinkClickListener() {
        return mLinkClickListener;
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        mLinkClickListener = linkClickListener;
    }

    /**
     * Runs any text set from XML through the null-ignoring setText override below.
     */
    private void init(AttributeSet attrs) {
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored and the previous text stays. setText(CharSequence) in TextView
        // also reaches this overload.
        if (text != null)
            super.setText(text, type);
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    public void setLinkText(CharSequence linktxt) {

        CharSequence stringBuilderAllVer = recognUrl(linktxt);
        setText(stringBuilderAllVer);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the spans
        // would show but never fire.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 解析链接文本
     */
    private void parseLinkText(Spanned spanhtml) {
        CharSequence text = getText();
        // Only Spannable text has spans to convert, so a plain String is left as it is.
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            URLSpan[] htmlurls = new URLSpan[0];
            if (spanhtml != null) {
                // The HTML spans are looked up using the current text's length, so spanhtml is
                // expected to match the shown text position for position.
                htmlurls = spanhtml.getSpans(0, end, URLSpan.class);
            }

            if (urls.length == 0 && htmlurls.length == 0) {
                return;
            }

            // Copying a Spanned into a SpannableStringBuilder keeps the same span objects, so
            // removeSpan on the copy can drop the spans found in sp.
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan url : urls) {
                // A URL ending in ".sh" (case-sensitive) becomes a black, non-underlined span that
                // does nothing when clicked, instead of a link.
                if (isNormalUrl(url)) {
                    style.removeSpan(url);
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.removeSpan(url);
                    NoLinkSpan span = new NoLinkSpan(url.getURL());
                    // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, while
                    // text at its end does not.
                    style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Each HTML URL becomes a MyURLSpan at its offsets in spanhtml. Removing a span the
            // builder does not hold has no effect.
            for (URLSpan url : htmlurls) {

                style.removeSpan(url);

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                style.setSpan(myURLSpan, spanhtml.getSpanStart(url), spanhtml.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(style);
        }
    }

    public void parseLinkText() {
        parseLinkText(null);
    }

    /**
     * An inner class, so it reads the outer view's current listener at click time, and a listener
     * set after the text was built still receives clicks.
     */
    public class MyURLSpan extends ClickableSpan {
        private String mUrl;

        public MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // A transparent highlight hides the press background that a link tap would otherwise
            // paint.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
            }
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

        /**
         * Overrides the link look that ClickableSpan would otherwise apply.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false); //去掉下划线
        }
    }

    public boolean isNormalUrl(URLSpan url) {
        if (url.getURL().endsWith(".sh")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 识别网站的地址正则表达式
     */
    private static String ipReg = "((25[0-5])|(2[0-4][0-9])|([0-1]?[0-9]?[0-9]))";
    private static String portReg = "((6553[0-5])|(655[0-2][0-9])|(65[0-5]\\d{2})|(6[0-4]\\d{3})|([0-5]?[0-9]{0,4}))";
    /**
     * Optional scheme (http/https in any letter case, or lowercase ftp), then a host. The host is
     * either labels ending in a 2 to 63 letter suffix, or a dotted quad with no digit or dot
     * touching either side. After it come an optional ":" with 1 to 5 digits and an optional run
     * of path, query and fragment characters.
     */
    private static String mUrlReg = "((([h|H][t|T][t|T][p|P][s|S]?)|ftp)://)?(([a-zA-Z0-9-\\.]{0,253}[a-zA-Z0-9]\\.[a-zA-Z]{2,63})|((?<!\\d|\\.)"
            + ipReg
            + "\\."
            + ipReg
            + "\\."
            + ipReg + "\\." + ipReg + "(?!\\d|\\.)))(:\\d{1,5})?([\\?#a-zA-Z0-9~\\(\\)\\+:;,!{}&=%_/\\.-]+)?";

    Pattern mUrlPattern = Pattern.compile(mUrlReg);
    /**
     * The lookarounds keep matches from sitting inside a longer digit run. The alternatives cover
     * 11-digit numbers starting with 1 and optionally +86, the same split as 3-4-4 by spaces or
     * dashes, numbers with fixed prefixes such as 955, 400, 10086 and 123, and eight-digit numbers
     * optionally prefixed by +852.
     */
    Pattern mNumberPattern = Pattern.compile("(?<=\\D|^)(((\\+?86[\\s-]?)?1[3,4,5,6,7,8,9]\\d{9})|((\\+?86[\\s-]?)?1[3,4,5,6,7,8,9][0-9][\\s-]\\d{4}[\\s-]\\d{4})|((955|951|961)\\d{2,5})|(400[\\s-]?[0-9]{7})|(10086|10010|10000)|((10086|10010|10000)\\d{3})|(123\\d{2,5})|((\\+?852[\\s-]?)?[2-9]\\d{3}[\\s-]\\d{4})|((\\+?852[\\s-]?)?[2-9]\\d{7}))(?=\\D|$)");

    private boolean isUrl(String url) {
        boolean flag = false;
        String lowcaseTemp = url.toLowerCase();
        if (lowcaseTemp.startsWith("http://") || lowcaseTemp.startsWith("https://")
                || lowcaseTemp.startsWith("ftp://") || lowcaseTemp.startsWith("www.")) {
            flag = true;
        } else {
            String[] split = url.split("/");
            if (split != null && split.length != 0) {

                if (split.length > 1) {

                }
                String str = split[0];
                if (str.contains(":")) {
                    String[] split1 = str.split(":");
                    int length = split1.length;
                    // String.split drops trailing empty parts, so a host of just ":" gives an
                    // empty array and is rejected here.
                    if (length < 1) {
                        return false;
                    }
                    str = split1[0];
                }
                if (str.matches(ipReg + "\\." + ipReg + "\\." + ipReg + "\\." + ipReg)) {
                    return true;
                } else {
                    String[] split1 = str.split("\\.");
                    if (split1 != null && split1.length != 0) {
                        int length = split1.length;
                        String endStr = split1[length - 1];
                        if (!TextUtils.isEmpty(endStr)) {
                            endStr = endStr.toLowerCase();
                        }
                        for (String domin : StringConstant.TOP_DOMAINS) {
                            if (domin.equals(endStr)) {
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return flag;
    }

    private CharSequence replaceLinksSymbol(CharSequence content, List<TransferenceSymbol> symbols) {
        Spannable spannable = new SpannableString(content);
        if (symbols.size() == 0) {
            return spannable;
        }
        // Sorts the symbols by their start offset.
        Collections.sort(symbols, new Comparator<TransferenceSymbol>() {
            @Override
            public int compare(TransferenceSymbol o1, TransferenceSymbol o2) {
                return o1.start - o2.start;
            }

        });
        for (int i = 0; i < symbols.size(); i++) {
            // The span carries the stored data, so a number like "+86 138-0000-0000" links as
            // "+8613800000000".
            MyURLSpan myURLSpan = new MyURLSpan(symbols.get(i).data.toString());
            spannable.setSpan(myURLSpan, symbols.get(i).start, symbols.get(i).end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private CharSequence recognUrl(CharSequence context) {
        List<TransferenceSymbol> list = new ArrayList<>();
        // Null becomes empty, so an empty text gets no spans.
        context = context == null ? "" : context;
        Matcher m1 = mUrlPattern.matcher(context);
        while (m1.find()) {
            if (isUrl(m1.group())) {
                symbolsAdd(list, new TransferenceSymbol(m1.start(), m1.end(), m1.group()));
            }
        }
        // URL matches are gathered first, so a number that starts inside a URL's range is dropped
        // rather than the URL.
        m1 = mNumberPattern.matcher(context);
        while (m1.find()) {
            // Dashes and whitespace are removed only from the link target. The span still covers
            // the original characters.
            String number = m1.group().replace("-", "").replaceAll("\\s", "");
            symbolsAdd(list, new TransferenceSymbol(m1.start(), m1.end(), number));
        }

        return replaceLinksSymbol(context, list);

    }

    /**
     * Overlap is judged only by whether the new item's start falls inside an existing range.
     */
    private void symbolsAdd(List<TransferenceSymbol> list, TransferenceSymbol item) {
        for (TransferenceSymbol ts : list) {
            if (ts.isCross(item)) {
                return;
            }
        }
        list.add(item);
    }

    /**
     * A half-open range [start, end) in the text, plus the value its span will carry.
     */
    class TransferenceSymbol {
        int start, end;
        CharSequence data;

        public TransferenceSymbol(int start, int end, CharSequence data) {
            this.start = start;
            this.end = end;
            this.data = data;
        }

        public boolean isCross(TransferenceSymbol item) {
            return item.start >= start && item.start < end;
        }
    }

    boolean canMove = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With canMove false the event is reported unhandled and super never sees it, so links,
        // scrolling and selection ignore touches.
        return canMove && super.onTouchEvent(event);
    }


    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }
}
