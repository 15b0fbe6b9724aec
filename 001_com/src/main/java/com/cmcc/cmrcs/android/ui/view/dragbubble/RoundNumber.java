package com.cmcc.cmrcs.android.ui.view.dragbubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Unread-count badge drawn over its background image. Where dragging is allowed, the user can pull
 * it away: the bubble layer follows the finger, and letting go far enough away dismisses the badge
 * (the listener then clears the unread counts); nearer, it snaps back.
 */
public class RoundNumber extends AppCompatImageView {

    /**
     * Called only when a drag is released far enough away; the badge is already invisible then.
     */
    public interface DragStateListener {
        void onDismiss(RoundNumber roundNumber);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dismissDistance;
    private String text = "";
    private DragBubbleView bubble;
    private DragStateListener listener;
    private boolean canDrag;
    private boolean messageTab;
    private boolean onMove;
    private float downX;
    private float downY;

    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 60 dp: at density 3, a release more than 180 px from the touch-down point dismisses.
        dismissDistance = 60 * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setDragListener(DragStateListener listener) {
        this.listener = listener;
    }

    public void setMessageTab(boolean messageTab) {
        this.messageTab = messageTab;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public boolean isOnMove() {
        return onMove;
    }

    /** Shows the count; the bubble layer is where a drag of this badge is drawn. */
    public void setText(DragBubbleView bubble, String text) {
        this.bubble = bubble;
        // Null counts as no count, and nothing is drawn over the image.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** Touches on the message tab, passed on to the badge so that it can be dragged from there. */
    public void onMessageTabRoundNumberTouch(MotionEvent event) {
        // A badge that can't be dragged or isn't visible ignores the touch and drops any drag in
        // progress.
        if (!canDrag || getVisibility() != VISIBLE) {
            onMove = false;
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, since the events come from the message tab and not from
                // this view.
                downX = event.getRawX();
                downY = event.getRawY();
                onMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                onMove = true;
                if (bubble != null) {
                    // The layer's own screen position is subtracted so the bubble sits under the
                    // finger in the layer's coordinates.
                    int[] origin = new int[2];
                    bubble.getLocationOnScreen(origin);
                    bubble.showBubble(event.getRawX() - origin[0], event.getRawY() - origin[1], text);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Straight-line distance from the touch-down point: 90 px across and 120 px down
                // is 150 px.
                boolean far = Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > dismissDistance;
                if (bubble != null) {
                    // The bubble goes away on every release; whether the badge stays is decided
                    // below.
                    bubble.hideBubble();
                }
                // Only a real drag, released far away and not cancelled, dismisses; otherwise the
                // badge stays visible where it was.
                if (onMove && far && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.onDismiss(this);
                    }
                }
                onMove = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!text.isEmpty()) {
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
