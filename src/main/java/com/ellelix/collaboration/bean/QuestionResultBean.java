/*
 * Wraps a response whose result is an untyped string-keyed map, so callers cast each value
 * themselves.
 */
package com.ellelix.collaboration.bean;

import java.util.Map;

public class QuestionResultBean extends MyTag {
    private Map<String, Object> result;

    public Map<String, Object> getResult() {
        return result;
    }
}
