// Stand-in for the JiGuang analytics SDK (cn.jiguang.analytics): CountEvent, a named event with
// key-value attributes.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountEvent {
    final String eventId;
    final Map<String, String> extra = new LinkedHashMap<>();

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventId + extra;
    }
}
