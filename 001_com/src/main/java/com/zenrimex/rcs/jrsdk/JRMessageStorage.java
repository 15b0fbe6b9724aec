/*
 * Lazy singleton that keeps message items in a map keyed by message id. A later addMessage with
 * the same id replaces the earlier item, and getMessage returns null for unknown ids.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.HashMap;

class JRMessageStorage {
    private static JRMessageStorage sMesaageStorage = null;
    static HashMap<String, JRMessageItem> messageItemHashMap;

    public static JRMessageStorage getInstance() {
        if (sMesaageStorage == null) {
            sMesaageStorage = new JRMessageStorage();
            // The static map is created only here, together with the first instance, so every
            // access has to go through getInstance.
            messageItemHashMap = new HashMap<>();
        }
        return sMesaageStorage;
    }

    void addMessage(String messageId, JRMessageItem item) {
        messageItemHashMap.put(messageId, item);
    }

    JRMessageItem getMessage(String messageId) {
        JRMessageItem item = messageItemHashMap.get(messageId);
        return item;
    }

    void removeMessage(String messageId) {
        messageItemHashMap.remove(messageId);
    }
}
