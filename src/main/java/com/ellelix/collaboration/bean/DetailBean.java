/*
 * Holds a result of any type as Object, so readers must check its type and cast it before use.
 */
package com.ellelix.collaboration.bean;

public class DetailBean extends MyTag {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
