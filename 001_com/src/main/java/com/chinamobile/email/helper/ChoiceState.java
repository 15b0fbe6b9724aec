/*
 * Tracks which one of four boolean options (positions 1 to 4) is chosen, plus two extra flags
 * taken from a list, and turns them into a string key. select sets the options and calls reset.
 * buildKey copies the selected flags of the first two list items into the extras, then joins
 * everything with underscores.
 */
package com.chinamobile.email.helper;

import java.util.List;

public class ChoiceState {
    private final String optionAlpha = "false";
    private String optionBeta = "false";
    private String optionGamma = "false";
    private String optionDelta = "false";
    private String optionEpsilon = "false";

    private String extraFirst = "false";
    private String extraSecond = "false";

    private long lastTime = 0;
    private boolean resetPending = true;

    private boolean enabledB = true;
    private boolean enabledC = true;

    public void setExtraFirst(String first) {
        extraFirst = first;
    }

    public void setExtraSecond(String second) {
        extraSecond = second;
    }

    /**
     * The list must hold at least two items, since indexes 0 and 1 are read without a check.
     * Example: key "k" after select(2), with item 0 selected and item 1 not, gives
     * "k_false_true_false_false_true_false".
     */
    public String buildKey(String key, List<DataItem> list) {
        if (list.get(0).selected) {
            setExtraFirst("true");
        } else {
            setExtraFirst("false");
        }

        if (list.get(1).selected) {
            setExtraSecond("true");
        } else {
            setExtraSecond("false");
        }

        return key + "_" + optionBeta + "_" + optionGamma + "_" + optionDelta + "_" + optionEpsilon + "_" + extraFirst + "_" + extraSecond;
    }


    /**
     * Position 0 clears all four options, and positions 1 to 4 each set exactly one of them. Any
     * other position changes nothing and skips reset.
     */
    public void select(int pos) {
        switch (pos) {
            case 0:
                optionBeta = "false";
                optionGamma = "false";
                optionDelta = "false";
                optionEpsilon = "false";
                reset();
                break;
            case 1:
                optionBeta = "true";
                optionGamma = "false";
                optionDelta = "false";
                optionEpsilon = "false";
                reset();
                break;
            case 2:
                optionGamma = "true";
                optionBeta = "false";
                optionDelta = "false";
                optionEpsilon = "false";
                reset();
                break;
            case 3:
                optionDelta = "true";
                optionGamma = "false";
                optionBeta = "false";
                optionEpsilon = "false";
                reset();
                break;
            case 4:
                optionEpsilon = "true";
                optionDelta = "false";
                optionGamma = "false";
                optionBeta = "false";
                reset();
                break;
        }
    }

    public void reset() {
        lastTime = 0;
        resetPending = true;
    }
}
