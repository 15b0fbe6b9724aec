/*
 * Value holder for one phone number's mark: the number, a display text, an integer mark type and a
 * source tag, with getters and setters for each field. MarkNumberManager builds these from the
 * bundled list, its preference cache or the SDK.
 */
package com.chinamobile.rcs.contacts.htm;

public class MarkNumberInfo {

    private String mNumber;

    private String mContent;

    /**
     * The only constructor always assigns this field, so the -1 initial value is replaced on every
     * instance.
     */
    private int mType = -1;

    private String mSource;

    public MarkNumberInfo(String number, int mMarkType, String mContent, String mSource) {
        this.mNumber = number;
        this.mType = mMarkType;
        this.mContent = mContent;
        this.mSource = mSource;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public void setMarkContent(String mContent) {
        this.mContent = mContent;
    }

    public void setMarkType(int mMarkType) {
        this.mType = mMarkType;
    }

    public String getNumber() {
        return this.mNumber;
    }

    @Override
    public String toString() {
        return "MarkNumberInfo [mNumber=" + mNumber + ", mContent=" + mContent + ", mType="
                + mType + ", mSource=" + mSource + "]";
    }

    public String getMarkContent() {
        return this.mContent;
    }

    public int getMarkType() {
        return this.mType;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }
}
