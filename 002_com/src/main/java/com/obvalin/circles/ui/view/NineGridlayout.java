package com.obvalin.circles.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Attachment;

import java.util.List;

/**
 * Up to nine pictures of a broadcast in a grid of three columns (two columns for four pictures).
 * Each picture is a CustomImageView tagged with its index (under R.id.iv_ngrid_layout) and with
 * the whole list, which the click listener reads.
 */
public class NineGridlayout extends ViewGroup {

    /**
     * Pictures past the ninth are not shown, but they stay in getImagesData.
     */
    private static final int MAX_COUNT = 9;
    private static final int GAP_DP = 4;

    private List<Attachment> mImagesData;
    private View.OnClickListener mImageViewListener;
    private int mColumns = 3;
    private int mRows;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies both to the pictures already shown and to those made by later setImagesData calls.
     */
    public void setImageViewListener(View.OnClickListener listener) {
        mImageViewListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    public void setImagesData(List<Attachment> list) {
        mImagesData = list;
        // Old pictures are removed even for a null or empty list, which leaves the grid zero high.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            mRows = 0;
            requestLayout();
            return;
        }
        int count = Math.min(list.size(), MAX_COUNT);
        // One picture gives one column, two give two, four give a 2x2 grid, and the rest use
        // three. Five pictures make (5 + 2) / 3 = 2 rows.
        mColumns = count == 4 ? 2 : Math.min(count, 3);
        mRows = (count + mColumns - 1) / mColumns;
        for (int i = 0; i < count; i++) {
            Attachment attachment = list.get(i);
            CustomImageView image = new CustomImageView(getContext(), attachment.type);
            image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            image.setTag(R.id.iv_ngrid_layout, i);
            // The plain tag holds the whole list, not only the nine shown. Together with the
            // index, a click can find its picture.
            image.setTag(list);
            image.setOnClickListener(mImageViewListener);
            addView(image);
            image.setImageUrl(attachment.getThumbUrl());
        }
        requestLayout();
    }

    public List<Attachment> getImagesData() {
        return mImagesData;
    }

    private int gap() {
        return (int) (GAP_DP * getResources().getDisplayMetrics().density);
    }

    private int cellSize(int width) {
        // A cell is always a third of the width less two gaps, whatever the column count. Width
        // 300 with a gap of 8 gives (300 - 16) / 3 = 94.
        return Math.max(0, (width - gap() * 2) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows of cells with gaps only between them: 2 rows of 94 with a gap of 8 give 196.
        int height = mRows == 0 ? 0 : mRows * cell + (mRows - 1) * gap();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Placed by mColumns, so four pictures fill two rows of two.
            int row = i / mColumns;
            int column = i % mColumns;
            int left = column * (cell + gap());
            int top = row * (cell + gap());
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
