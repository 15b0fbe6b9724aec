package com.obvalin.onlinehall.view.chart.model;

/**
 * 折线图的一组数据：每个点的标签和数值，以及线和点的颜色、是否画成平滑曲线。
 */
public class LineSet {
    private final String[] labels;
    private final float[] values;
    /**
     * Both colours stay 0 unless set; as an Android colour int, 0 is fully transparent.
     */
    private int color;
    private int dotsColor;
    private boolean smooth;

    public LineSet(String[] labels, float[] values) {
        // Throws when the lengths differ; null arrays throw too.
        if (labels.length != values.length) {
            throw new IllegalArgumentException("labels and values differ in length");
        }
        // Copies the arrays, so the caller's later changes do not reach the chart.
        this.labels = labels.clone();
        this.values = values.clone();
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    public int getColor() {
        return color;
    }

    /**
     * Setters return this so the calls can be chained.
     */
    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public LineSet setDotsColor(int dotsColor) {
        this.dotsColor = dotsColor;
        return this;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }
}
