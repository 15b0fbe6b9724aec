// Stand-in for circles' log collector (an obfuscated library, com.b.a.a): the user's fields
// (key and value) that head the collected log.
package com.b.a.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void a(String key, Object value) {
        fields.put(key, value);
    }

    public Map<String, Object> a() {
        return fields;
    }
}
