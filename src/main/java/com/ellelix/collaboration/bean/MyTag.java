package com.ellelix.collaboration.bean;

import java.io.Serializable;

/**
 * Base of every request/reply bean: PostCallback parses a reply into the tag's class and copies back the tag name,
 * the caller's object and the raw json text.
 */
public class MyTag implements Serializable {
    public String tag;
    public Object object;
    public String json;
    private java.util.HashMap<String, Object> extras;

    public void put(String key, Object value) {
        if (extras == null) extras = new java.util.HashMap<>();
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras == null ? null : extras.get(key);
    }
}
