/*
 * Collects notices page by page. setNoticeList replaces the held list and turns null into an empty
 * list, addNoticeList appends a page, and mPageIndex and end are plain paging markers.
 */
package com.norvinor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class NoticeListEntity {
    private List<NoticeEntity> noticeList = new ArrayList<>();
    private int mPageIndex;
    private boolean end;

    public List<NoticeEntity> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeEntity> noticeList) {
        this.noticeList = noticeList == null ? new ArrayList<NoticeEntity>() : noticeList;
    }

    /**
     * Adds into the held list itself, so a list given to setNoticeList grows as well. Null input
     * throws.
     */
    public void addNoticeList(List<NoticeEntity> list) {
        noticeList.addAll(list);
    }

    public int getmPageIndex() {
        return mPageIndex;
    }

    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
