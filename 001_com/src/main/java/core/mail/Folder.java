package core.mail;

/** A mailbox folder, by name. */
public class Folder {

    private final String mName;

    /**
     * The name is fixed once made; null is kept as given.
     */
    public Folder(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
