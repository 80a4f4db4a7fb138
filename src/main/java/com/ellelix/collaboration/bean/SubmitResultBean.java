/*
 * Holds an int status and a list of strings; result is the only field with a setter, so callers
 * may replace it.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class SubmitResultBean extends MyTag {

    private int status;
    private List<String> result;

    public int getStatus() {
        return status;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
