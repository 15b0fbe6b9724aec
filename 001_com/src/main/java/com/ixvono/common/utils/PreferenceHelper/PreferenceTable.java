package com.ixvono.common.utils.PreferenceHelper;

import android.net.Uri;

/**
 * The settings table that every process of the app shares through {@link PreferenceProvider}: one row a
 * (_file, _key, _type) with its _value (Base64 when _safe is 1).
 */
public class PreferenceTable {

    /**
     * Must match the authority under which PreferenceProvider is declared; CONTENT_URI and row
     * URIs are built from it.
     */
    public static final String AUTHORITY = "com.welravio.rcs.preference";
    /**
     * Both the table name and the URI path segment that PreferenceProvider reads.
     */
    public static final String TABLE = "preference";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    /**
     * One row of the table; its fields are final.
     */
    public static class Item {
        private final long id;
        private final String file;
        private final String key;
        private final String value;
        private final String type;
        private final long safe;

        public Item(long id, String file, String key, String value, String type, long safe) {
            this.id = id;
            this.file = file;
            this.key = key;
            this.value = value;
            this.type = type;
            this.safe = safe;
        }

        public long getId() {
            return id;
        }

        public String getFile() {
            return file;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public long getSafe() {
            return safe;
        }

        @Override
        public String toString() {
            // Leaves out value and safe, so a logged Item shows no setting's value.
            return "Item{id=" + id + ", file=" + file + ", key=" + key + ", type=" + type + "}";
        }
    }
}
