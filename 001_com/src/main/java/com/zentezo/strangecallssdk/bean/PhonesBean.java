package com.zentezo.strangecallssdk.bean;
/** One number of a useful-number entry: the number, its description, source, type, ranking and tag. */
public class PhonesBean {
    /**
     * Only setters exist here, so these fields are write-only from this class.
     */
    private String phone;
    private String desc;
    private String sourse;
    private String type;
    /**
     * Ranking is text, not a number: compared as strings, "10" comes before "9".
     */
    private String ranking;
    private String tag;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSourse(String sourse) {
        this.sourse = sourse;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
