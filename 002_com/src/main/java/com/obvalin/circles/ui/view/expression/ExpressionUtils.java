/*
 * Helpers for the expression panel: inserting a chosen expression into an EditText, sending a
 * backspace, and sizing the pager to the keyboard. clickPrinofenExpression turns a table entry
 * into text, hands it to EmotionParserV5 with centre alignment, then inserts it at the caret or
 * over the selection and moves the caret within a caller-given limit. The table is read by
 * position, so grid positions and table order must match.
 */
package com.obvalin.circles.ui.view.expression;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.UIUtils;

/**
 *  表情工具类
 */
public class ExpressionUtils {

    /**
     * Each entry is used as a Unicode code point through Character.toChars; values above 0xFFFF
     * become two chars, so the inserted length can be 2 rather than 1.
     */
    public static int[] code = { 128513, 128514, 128516, 128517, 128519, 128520, 128522, 128523, 128524, 128525, 128526,
            128531, 128536, 128538, 128540, 128541, 128542, 128544, 128545, 128548, 128549, 128551, 128552, 128553,
            128554, 128557, 128560, 128561, 128562, 128563, 128564, 128567, 127746, 127775, 127872, 127913, 127933,
            127939, 128013, 128014, 128017, 128018, 128020, 128023, 128024, 128025, 128026, 128027, 128032, 128035,
            128038, 128039, 128040, 128041, 128043, 128044, 128045, 128046, 128047, 128048, 128049, 128051, 128052,
            128053, 128055, 128056, 128057, 128058, 128059, 128062, 128064, 128066, 128067, 128068, 128069, 128070,
            128071, 128072, 128073, 128074, 128075, 128076, 128077, 128078, 128079, 128080, 128081, 128082, 128083,
            128084, 128085, 128086, 128087, 128088, 128089, 128090, 128091, 128092, 128093, 128094, 128095, 128096,
            128097, 128098, 128099, 128100, 128101, 128102, 128103, 128104, 128105, 128106, 128107, 128108, 128109,
            128110, 128111, 128112, 128113, 128114, 128115, 128116, 128117, 128118, 128119, 128120, 128121, 128122,
            128123, 128124, 128125, 128126, 128128, 128129, 128130, 128131, 128132, 128133, 128134, 128135, 128136,
            128137, 128138, 128139, 128140, 128141, 128142, 128143, 128144, 128145, 128146, 128147, 128148, 128149,
            128150, 128151, 128152, 128153, 128154, 128155, 128156, 128157, 128158, 128159, 128161, 128162, 128163,
            128164, 128165, 128166, 128167, 128168, 128169, 128170, 128171, 128172, 128173, 128176, 128177, 128185,
            128186, 128187, 128188, 128189, 128191, 128192, 128195, 128199, 128222, 128224, 128225, 128226, 128227,
            128231, 128234, 128238, 128241, 128242, 128243, 128244, 128246, 128247, 128250, 128251, 128252, 128293,
            128569, 128570, 128571, 128573, 128574, 128575, 128576, 128581, 128582, 128583, 128584, 128585, 128586,
            128587, 128588, 128590, 128591, 128640, 128643, 128644, 128645, 128647, 128649, 128652, 128655, 128657,
            128658, 128659, 128661, 128663, 128665, 128666, 128674, 128676, 128677, 128679, 128684, 128685, 128690,
            128694, 128697, 128698, 128699, 128700, 128701, 128702, 128704, 9757, 9994, 9995, 9996, 10024, 10084,
            128160, 128174, 128175, 128190, 128421, 128424, 128433, 128434, 128444, 128450, 128451, 128452, 128465,
            128466, 128467, 128507, 128508, 128509, 128692, 128693, 127754, 127755, 127756, 127757, 127758, 127759,
            127770, 127771, 127772, 127773, 127774, 127744, 127745, 127747, 127748, 127749, 127750, 127751, 127752,
            127753, 127760, 127761, 127762, 127763, 127764, 127765, 127766, 127767, 127768, 127769, 127776, 128256,
            128257, 128258, 128259, 128260, 128261, 128262, 128263, 128264, 128265, 128272, 128273, 128274, 128275,
            128276, 128277, 128294, 128295, 128296, 128368, 128372, 128373, 128374, 128375, 128400, 128405, 128406,
            128580
    };

    public static void clickPrinofenExpression(Activity context, int position, EditText editText, int endCursorIndex) {
        // Caret before insertion, used afterwards to place the caret after the new text.
        int cursor = editText.getSelectionStart();

        // position indexes the table directly; a position outside it throws
        // ArrayIndexOutOfBoundsException.
        String code = new String(Character.toChars(ExpressionUtils.code[position]));
        SpannableString spannableString = new SpannableString(code);

        EmotionParserV5.getInstance(context.getApplicationContext()).inputEmojiSmiley(spannableString, ExpressionImageSpan.ALIGN_CENTER, editText);
        spannableString = appendWhiteSpace(spannableString);
        ExpressionImageSpan[] smileySpans = editText.getEditableText().getSpans(0,
                editText.getEditableText().length() - 1, ExpressionImageSpan.class);

        // With 100 or more image spans already in the field, nothing is inserted and only a toast
        // is shown.
        if (smileySpans.length >= 100) {
            Toast.makeText(context, R.string.activity_conversation_max_express_num, Toast.LENGTH_SHORT).show();
        } else {
            if (editText.getSelectionStart() != editText.getSelectionEnd()) {
                // 当有多选状态 替换选中的文字 为表情
                editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), spannableString);
            } else {
                editText.getText().insert(editText.getSelectionStart(), spannableString);
            }
            // endCursorIndex wins when the new caret would pass it or the text is exactly that
            // long. Example: cursor 5, inserted length 2, endCursorIndex 20, text length 12: 7
            // passes neither 20 nor 12 and 12 is not 20, so the caret lands at 7; with cursor 19
            // the sum 21 passes 20 and the caret goes to 20.
            if ((cursor + spannableString.length() > endCursorIndex) || editText.length() == endCursorIndex) {
                editText.setSelection(endCursorIndex);
            } else if (cursor + spannableString.length() > editText.length()) {
                editText.setSelection(editText.length());
            } else {
                editText.setSelection(cursor + spannableString.length());
            }
        }
    }

    /**
     * Copies exp through a SpannableStringBuilder into a new SpannableString, so the spans on exp
     * are carried into the result.
     */
    public static SpannableString appendWhiteSpace(Spannable exp) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(exp);
        return new SpannableString(builder);
    }

    /** 点击表情 删除按钮执行 */
    public static void clickDeleteButton(EditText editText) {
        // Sends a DEL key-down straight to the view, so removal goes through the same handling as
        // a keyboard backspace.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** 設置表情的高度 適配手機鍵盤的高度 */
    public static void setExpressionViewPagerHeight(Context context, PrinofenExpressionViewPager expressionViewPager) {
        //调用UIUtils.KEYBOARD_HEIGHT
        if (UIUtils.KEYBOARD_HEIGHT > 0) {
            // The cast needs the pager to sit in a RelativeLayout; with no keyboard height
            // recorded yet the current height is kept.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) expressionViewPager.getLayoutParams();
            // Height is the recorded keyboard height minus a fixed dimension, e.g. 800 px minus a
            // 40 px offset gives 760 px.
            l.height = UIUtils.KEYBOARD_HEIGHT -(int) context.getResources().getDimension(R.dimen.circles_keyboard_height_offset);
            expressionViewPager.setLayoutParams(l);
        }

    }
}
