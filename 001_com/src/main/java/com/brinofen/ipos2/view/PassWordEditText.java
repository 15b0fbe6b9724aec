/*
 * Draws a six-slot password box over an EditText, showing a marker bitmap for each entered
 * character and a plain white circle for each empty slot. A text watcher records which slots hold
 * a character in the digits array, and onDraw reads that array on every redraw. onDraw paints a
 * background colour, a frame made of a left cap, four centre pieces and a right cap, and then one
 * marker per slot. emptyEdit clears both the text and the slot marks.
 */
package com.brinofen.ipos2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brinofen.ipos2.util.Resource;

/**
 * 类说明：自定义圆点密码输入框。
 */
public class PassWordEditText extends EditText {

    /**
     * 标识输入每一位密码的状态
     */
    private int[] digits = new int[6];

    /**
     * 文本变化监听器
     */
    TextWatcher textwatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // start is where the edit begins, so it names the slot being changed: typing a third
            // character gives start 2 and after 1, which sets digits[2] to 1; a backspace there
            // gives after 0, which clears it.
            digits[start] = after == 0 ? 0 : 1;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public PassWordEditText(Context context) {
        super(context);
        // Each constructor registers the same watcher so the digits array follows the text
        // whichever way the view is built.
        addTextChangedListener(textwatch);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(textwatch);
    }

    public PassWordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(textwatch);
    }

    public String getCount() {
        return this.getText().toString();
    }

    /**
     * setText("") reaches the watcher with start 0, so only digits[0] is cleared that way; the
     * loop resets every other slot.
     */
    public void emptyEdit() {
        this.setText("");
        if (digits != null) {
            for (int i = 0; i < digits.length; i++) {
                digits[i] = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame and marker bitmaps are looked up by name through Resource and decoded again on
        // each draw.
        Bitmap left = BitmapFactory.decodeResource(this.getResources(), Resource
                .getDrawableByName(this.getContext(), "pop_password_left"));
        Bitmap center = BitmapFactory.decodeResource(this.getResources(), Resource
                .getDrawableByName(this.getContext(), "pop_password_centre"));
        Bitmap right = BitmapFactory.decodeResource(this.getResources(), Resource
                .getDrawableByName(this.getContext(), "pop_password_right"));
        Bitmap pic_circle = BitmapFactory.decodeResource(this.getResources(),
                Resource.getDrawableByName(this.getContext(), "pic_circle"));

        int selfWidth = this.getWidth();

        int lw = left.getWidth();
        int cw = center.getWidth();
        int rw = right.getWidth();

        int h = left.getHeight();

        int hx = pic_circle.getWidth();
        int hy = pic_circle.getHeight();

        // The frame holds six slots: one in each cap and one in each of the four centre pieces.
        int total = lw + rw + cw * 4;
        int shi = 0;
        // shi centres the frame horizontally, for example width 500 and total 400 give 50; a
        // narrower view draws from x 0.
        if (selfWidth > total) {
            shi = (selfWidth - total) / 2;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 画背景颜色
        canvas.drawColor(this.getResources().getColor(
                Resource.getColorByName(this.getContext(), "bg_color")));

        // 画输入框和分割线
        canvas.drawBitmap(left, shi, 0, paint);
        canvas.drawBitmap(center, shi + lw, 0, paint);
        canvas.drawBitmap(center, shi + lw + cw, 0, paint);
        canvas.drawBitmap(center, shi + lw + cw * 2, 0, paint);
        canvas.drawBitmap(center, shi + lw + cw * 3, 0, paint);
        canvas.drawBitmap(right, shi + lw + cw * 4, 0, paint);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        for (int i = 0; i < digits.length; i++) {
            if (digits != null && digits[i] == 1) {
                if (i == 0) {
                    // Subtracting half the marker size centres it on the slot point; the vertical
                    // centre uses the left cap's height, and slot 0 sits 3 px right of the cap's
                    // middle.
                    canvas.drawBitmap(pic_circle, lw / 2 + shi + 3 - hx / 2, h / 2 - hy / 2, paint);
                } else if (i > 0 && i < 5) {
                    // Slots 1 to 4 take the middle of centre piece i-1, so slot 1 is at
                    // shi+lw+cw/2.
                    canvas.drawBitmap(pic_circle, shi + lw + cw / 2 + (i - 1) * cw - hx / 2, h / 2
                            - hy / 2, paint);
                } else {
                    // For slot 5, (i-1)*cw is 4*cw, which reaches the right cap, and rw/2-3 places
                    // it just left of the cap's middle.
                    canvas.drawBitmap(pic_circle, shi + lw + rw / 2 + (i - 1) * cw - hx / 2 - 3, h
                            / 2 - hy / 2, paint);
                }

            } else {
                // Empty slots use the same centres, with a white filled circle of radius hx/2.
                if (i == 0) {
                    canvas.drawCircle(lw / 2 + shi + 3, h / 2, hx / 2, p);
                } else if (i > 0 && i < 5) {
                    canvas.drawCircle(shi + lw + cw / 2 + (i - 1) * cw, h / 2, hx / 2, p);
                } else {
                    canvas.drawCircle(shi + lw + rw / 2 + (i - 1) * cw - 3, h / 2, hx / 2, p);
                }
            }
        }
    }
}
