/*
 * An EditText that, after a paste, re-reads its whole content as plain text, passes it to
 * EmotionParserV5 with centre alignment, then puts it back and moves the caret to the end.
 */
package com.obvalin.circles.ui.view.expression;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class PrinofenEditText extends EditText{
    private View mAnimationParentView;

    public PrinofenEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public PrinofenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinofenEditText(Context context) {
        super(context);
    }
    
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
        case android.R.id.paste:
            // toString drops all existing spans, so the entire field, not just the pasted part,
            // goes back through the parser.
            SpannableString paste = new SpannableString(getText().toString());
            EmotionParserV5.getInstance(getContext()).addSmiley(paste, mAnimationParentView, ExpressionImageSpan.ALIGN_CENTER);
            setText(paste);
            setSelection(paste.length());
            break;
        }
        return consumed;
    }

}
