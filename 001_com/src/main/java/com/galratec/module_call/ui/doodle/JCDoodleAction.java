/*
 * An immutable description of one doodle action, such as a stroke or a sticker, made with its
 * Builder. A stroke is kept as a list of string triples in the order interval, x, y. A sticker is
 * kept as its Unicode, name, position, size and rotation. Paint settings and a free-form
 * userDefine string complete the action. The Builder's point list is handed over without copying,
 * so the action and its builder share one list.
 */
package com.galratec.module_call.ui.doodle;

import java.util.ArrayList;
import java.util.List;

public class JCDoodleAction {

    private String userId;
    private int pageId;
    private int actionType;
    private int paintColor;
    private float paintStrokeWidth;

    /**
     * 保存坐标点的list
     * 每一项分别记录 interval, x, y
     */
    private List<List<String>> intervalPointList;

    private String stickerUnicode;
    private String stickerName;
    private float stickerX;
    private float stickerY;
    private float stickerWidth;
    private float stickerHeight;
    private int stickerRotate;

    /**
     * 用户自定义部分
     */
    private String userDefine;

    private JCDoodleAction(Builder builder) {
        actionType = builder.actionType;
        userId = builder.userId;
        pageId = builder.pageId;
        paintColor = builder.paintColor;
        paintStrokeWidth = builder.paintStrokeWidth;
        // The point list is shared rather than copied, so points added to the same builder after
        // build() also appear in this action.
        intervalPointList = builder.intervalPointList;
        stickerUnicode = builder.stickerUnicode;
        stickerName = builder.stickerName;
        stickerX = builder.stickerX;
        stickerY = builder.stickerY;
        stickerWidth = builder.stickerWidth;
        stickerHeight = builder.stickerHeight;
        stickerRotate = builder.stickerRotate;
        userDefine = builder.userDefine;
    }

    public String getUserId() {
        return userId;
    }

    public int getActionType() {
        return actionType;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this action.
     */
    public List<List<String>> getIntervalPointList() {
        return intervalPointList;
    }

    public String getStickerUnicode() {
        return stickerUnicode;
    }

    public String getStickerName() {
        return stickerName;
    }

    public float getStickerX() {
        return stickerX;
    }

    public float getStickerY() {
        return stickerY;
    }

    public float getStickerWidth() {
        return stickerWidth;
    }

    public float getStickerHeight() {
        return stickerHeight;
    }

    public int getStickerRotate() {
        return stickerRotate;
    }

    public String getUserDefine() {
        return userDefine;
    }

    public static final class Builder {

        private int actionType;
        private String userId;
        /**
         * Fields without a builder call stay 0 or null. A stroke built without paintColor
         * therefore has color 0.
         */
        private int pageId = 0;
        private int paintColor = 0;
        private float paintStrokeWidth = 0;
        private List<List<String>> intervalPointList;
        private String stickerUnicode;
        private String stickerName;
        private float stickerX;
        private float stickerY;
        private float stickerWidth;
        private float stickerHeight;
        private int stickerRotate;
        private String userDefine;

        /**
         * The action type is the only required value. The point list is created here, so
         * addActionPoint never finds it null.
         */
        public Builder(int actionType) {
            this.actionType = actionType;
            intervalPointList = new ArrayList<>();
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder pageId(int val) {
            pageId = val;
            return this;
        }

        public Builder paintColor(int val) {
            paintColor = val;
            return this;
        }

        public Builder paintStrokeWidth(float val) {
            paintStrokeWidth = val;
            return this;
        }

        /**
         * Numbers are stored as text through String.valueOf. For example, interval 16, x 12.5f and
         * y 40f become ["16", "12.5", "40.0"].
         */
        public Builder addActionPoint(int interval, float x, float y) {
            List<String> pointPar = new ArrayList<>();
            pointPar.add(String.valueOf(interval));
            pointPar.add(String.valueOf(x));
            pointPar.add(String.valueOf(y));

            intervalPointList.add(pointPar);

            return this;
        }

        /**
         * The strings are stored exactly as given, with no check. Callers must keep the interval,
         * x, y order used by the numeric overload.
         */
        public Builder addActionPoint(String interval, String x, String y) {
            List<String> pointPar = new ArrayList<>();
            pointPar.add(interval);
            pointPar.add(x);
            pointPar.add(y);

            intervalPointList.add(pointPar);

            return this;
        }

        public Builder stickerUnicode(String val) {
            stickerUnicode = val;
            return this;
        }

        public Builder stickerName(String val) {
            stickerName = val;
            return this;
        }

        public Builder stickerX(float val) {
            stickerX = val;
            return this;
        }

        public Builder stickerY(float val) {
            stickerY = val;
            return this;
        }

        public Builder stickerWidth(float val) {
            stickerWidth = val;
            return this;
        }

        public Builder stickerHeight(float val) {
            stickerHeight = val;
            return this;
        }

        public Builder stickerRotate(int val) {
            stickerRotate = val;
            return this;
        }

        public Builder userDefine(String val) {
            userDefine = val;
            return this;
        }

        /**
         * build() may be called more than once, and every action it returns shares this builder's
         * point list.
         */
        public JCDoodleAction build() {
            return new JCDoodleAction(this);
        }
    }
}
