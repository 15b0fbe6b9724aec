/*
 * Handles HTML tags during Html conversion: font tags become size spans, del tags become
 * strikethrough spans, and a closing style tag strips content after a hidden marker. Opening tags
 * record the current output length on a start stack, and closing tags pop it to span the text
 * added in between. Font also keeps its size attribute on a second stack. handle returns true only
 * for del and style.
 */
package com.chinamobile.email.helper;

import android.text.Annotation;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.Collection;
import java.util.Stack;

import org.xml.sax.Attributes;

public class SpanTagHandler implements TagContentHandler.TagCallback {
    private Stack<Integer> sizeStarts;
    private Stack<String> sizeValues;

    @Override
    public boolean handle(boolean isOpening, String tag, Editable output, Attributes attributes) {
        if (isOpening) {
            onOpenTag(tag, output, attributes);
        } else {
            onCloseTag(tag, output, attributes);
        }
        // Font is processed above but still reports false here.
        return isSpanTag(tag);
    }

    private void onOpenTag(String tag, Editable output, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            pushSize(output, attributes);
        } else if (tag.equalsIgnoreCase("del")) {
            pushStart(output);
        } else if (tag.equalsIgnoreCase("if (tag.equalsIgnoreCase(\"font\")) {")) {
        }
    }

    private void onCloseTag(String tag, Editable output, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) {
            applySizeSpan(output);
        } else if (tag.equalsIgnoreCase("del")) {
            applyStrikethrough(output);
        } else if (tag.equalsIgnoreCase("style")) {
            removeHiddenSpan(output);
        }
    }

        /**
     * Remove hidden metadata span from output
     *
     * @param output Editable
     */
    private void removeHiddenSpan(Editable output) {
        // Text from the marker's start to the old end of output is deleted, so everything appended
        // after the marker is dropped along with the marker.
        int last = output.length();
        Object obj = findHiddenSpan(output);
        if (obj != null) {
            int where = output.getSpanStart(obj);
            output.removeSpan(obj);
            output.delete(where, last);
        }
    }

    // 找到保留原数据Mark标记（从最后一个开始查找）
    private Object findHiddenSpan(Editable text) {
        Object obj = null;
        Object[] spans = text.getSpans(0, text.length(), Annotation.class);
        // Walks the array from its end and keeps only an Annotation whose flags are exactly
        // SPAN_MARK_MARK with the expected key and value. Returns null when none matches.
        for (int i = spans.length - 1; i >= 0; i--) {
            Annotation e = (Annotation) spans[i];
            if (text.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                if  (e.getKey().equals("ThinkMail_ANNOTATION") && e.getValue().equals("hiddenSpan")) {
                   obj = spans[i];
                    break;
                }
            }
        }
        return obj;
    }

     /**
      * Both stacks are created on first use, and font and del share sizeStarts, so the tags must
      * nest correctly.
      */
     private void pushSize(Editable output, Attributes attributes) {
        if (sizeStarts == null) {
            sizeStarts = new Stack<>();
        }
        sizeStarts.push(output.length());
        if (sizeValues == null) {
            sizeValues = new Stack<>();
        }
        String sizeStyle = TagContentHandler.getAttributeValue(attributes, "size");
        sizeValues.push(sizeStyle);
    }

    private void applySizeSpan(Editable output) {
        if (!isNullOrEmpty(sizeValues)) {
            try {
                // Example: for <font size="20">ab<del>cd</del></font>, the del close strikes 2 to
                // 4, then the font close pops "20" and 0 and sizes 0 to 4 at sp2px(20). A missing
                // or non-numeric size is caught and printed, and no span is set.
                int size = Integer.parseInt(sizeValues.pop());
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(ConvertUtils.sp2px(size));
                output.setSpan(span, sizeStarts.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

     private void pushStart(Editable output) {
        if (sizeStarts == null) {
            sizeStarts = new Stack<>();
        }
        sizeStarts.push(output.length());
    }

    private void applyStrikethrough(Editable output) {
        // A closing del needs an earlier opening tag on sizeStarts, and an unmatched one throws
        // here.
        output.setSpan(new StrikethroughSpan(), sizeStarts.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    private boolean isSpanTag(String tag) {
        return tag.equalsIgnoreCase("del") || tag.equalsIgnoreCase("style");
    }

    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }
}
