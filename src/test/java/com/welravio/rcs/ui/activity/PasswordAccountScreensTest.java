package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older client's password account screens (register, reset a password), opened from their manifest entries:
 * the code request takes another operator's mobile number only; a short number or one of this operator's is
 * refused with its message and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAccountScreensTest {

    private static void askCode(Activity screen, String number, String message) {
        ((EditText) screen.findViewById(R.id.registorforget_edt_phone)).setText(number);
        Button getCode = screen.findViewById(R.id.registorforget_btn_getVerifiyCode);
        getCode.performClick();
        // Runs what the click posted, so its toast has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The button stays enabled: no countdown started, so no code was asked for.
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void registerAndResetRefuseNumbersTheyCannotServe() {
        Activity register = Robolectric.buildActivity(FastRegistActivity.class).setup().get();
        assertEquals("注册", ((Button) register.findViewById(R.id.registorforget_btn_ok)).getText().toString());
        // Five digits fail the 11-digit check before the operator is looked at.
        askCode(register, "12345", "请输入11位手机号");
        // Eleven digits, but this operator's number, is refused with the second message.
        askCode(register, "13800138000", "请输入非移动号");

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        assertEquals("重置密码", ((Button) reset.findViewById(R.id.registorforget_btn_ok)).getText().toString());
        askCode(reset, "13800138000", "请输入非移动号");
    }
}
