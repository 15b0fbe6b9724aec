package com.chinamobile.rcs.contacts.adapter;

import android.net.Uri;
import android.os.Parcel;

/** The rows of the contact and profile edit forms: the data row behind each entry. */
public class ContactEntryAdapter {

    /**
     * One data row: its label, value, mimetype, content uri and row id, and how many lines its editor
     * shows. writeToParcel and readFromParcel carry these in the same order.
     */
    public static class Entry {
        public String label;
        public String data;
        public Uri uri;
        public long id;
        public String mimetype;
        public int maxLines = 1;

        public void writeToParcel(Parcel p) {
            p.writeString(label);
            p.writeString(data);
            p.writeParcelable(uri, 0);
            p.writeLong(id);
            p.writeString(mimetype);
            p.writeInt(maxLines);
        }

        public void readFromParcel(Parcel p) {
            label = p.readString();
            data = p.readString();
            uri = p.readParcelable(null);
            id = p.readLong();
            mimetype = p.readString();
            maxLines = p.readInt();
        }
    }
}
