package com.galratec.module_message.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts (days, hours, minutes) that the user rolls to pick one; it tells its listener the text it
 * stopped on. A looping wheel goes round from its last text to its first.
 */
public class DatePickerView extends NumberPicker {

    /** Told the text the wheel stopped on. */
    public interface OnRollStopSelectListener {
        void onRollStopSelect(String text);
    }

    private final List<String> mData = new ArrayList<>();
    private boolean mLoop;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children can't take focus, so the picker's text field can't be typed in, only rolled.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The wheel's texts; the first is picked. */
    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        // Dropping the old texts before the range changes means the picker never reads the old,
        // possibly shorter, array against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty wheel still has the range 0..0; getSelectionTime then gives "".
        setMaxValue(Math.max(0, mData.size() - 1));
        setDisplayedValues(mData.isEmpty() ? null : mData.toArray(new String[0]));
        setValue(0);
        // Applied after the range, because setting min or max recomputes wrapping. A wheel with
        // fewer texts than it shows at once won't wrap anyway.
        setWrapSelectorWheel(mLoop);
    }

    public void setIsLoop(boolean loop) {
        mLoop = loop;
        // A loop set before setData survives it, because setData applies mLoop again.
        setWrapSelectorWheel(loop);
    }

    /** Rolls to the text; a text the wheel doesn't hold leaves it where it is. */
    public void setSelected(String text) {
        // If a text is held twice, the first match is picked.
        int index = mData.indexOf(text);
        if (index >= 0) {
            setValue(index);
        }
    }

    /** The text picked now; "" on an empty wheel. */
    public String getSelectionTime() {
        return mData.isEmpty() ? "" : mData.get(getValue());
    }

    public void setRollStopSelectListener(final OnRollStopSelectListener listener) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Fires once each time rolling stops, not for every text passed. setValue calls
                // from setData or setSelected don't notify.
                if (scrollState == SCROLL_STATE_IDLE && listener != null) {
                    listener.onRollStopSelect(getSelectionTime());
                }
            }
        });
    }
}
