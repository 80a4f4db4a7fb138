/*
 * Holds two independent lists of strings, result and error, each replaceable through its setter.
 * Nothing requires either list to be non-null or keeps the two the same length.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ErrorInfoBean extends MyTag {
    private List<String> result;
    private List<String> error;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
