package cn.com.fennetec.shop.sdk;

/** An emoticon as a message carries it: its id and its text (see EmShopSDK.createEmXml/parseEmXml). */
public class EmSimple {
    private String id;
    private String content;

    /**
     * Leaves id and content null until set.
     */
    public EmSimple() {
    }

    /** An emoticon of the given text ("[表情]…") and id. */
    public EmSimple(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
