/*
 * Holds two start flags, single and double, kept as strings that begin as "false"; plain getters
 * and setters read and replace them, and toString joins both into one line.
 */
package com.ixvono.core.db.bean;

public class TableAppBean {

    /**
     * the single start flag
     * */
    private String isStartSingle = "false";
    /**
     * the double start flag
     * */
    private String isStartDouble = "false";

    public String getIsStartSingle() {
        return isStartSingle;
    }

    /**
     * No check is made here: any string, null included, replaces the flag.
     */
    public void setIsStartSingle(String isStartSingle) {
        this.isStartSingle = isStartSingle;
    }

    public String getIsStartDouble() {
        return isStartDouble;
    }

    public void setIsStartDouble(String isStartDouble) {
        this.isStartDouble = isStartDouble;
    }

    @Override public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isStartSingle:")
                .append(isStartSingle)
                .append("    isStartDouble:")
                .append(isStartDouble);

        return stringBuilder.toString();
    }
}
