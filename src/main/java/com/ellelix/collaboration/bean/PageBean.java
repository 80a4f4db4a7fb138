/*
 * Paging state for list replies: current page, next page number, total count and a hasNext flag.
 * These are primitives, so an omitted block reads as zeros with hasNext false, which looks like a
 * final page.
 */
package com.ellelix.collaboration.bean;

public class PageBean extends MyTag {
    private int currentPage;
    private int nextPageNumber;
    private int totalNumber;
    private boolean hasNext;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPageNumber() {
        return nextPageNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
