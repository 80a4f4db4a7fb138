/*
 * Reports upload progress as a status string plus readSize and totalSize as longs, both 0 when
 * absent, so a ratio of the two needs a zero check on totalSize.
 */
package com.ellelix.collaboration.bean;

public class UpLoadFileBean extends MyTag {

    private String status;
    private long readSize;
    private long totalSize;

    public String getStatus() {
        return status;
    }

    public long getReadSize() {
        return readSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
