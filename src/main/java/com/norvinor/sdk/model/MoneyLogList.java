/*
 * Accumulates money records across pages, with a page index and a total size that the caller sets.
 * setMoneyList keeps the caller's list, or an empty one for null.
 */
package com.norvinor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogList {
    private List<MoneyLogEntity> moneyList = new ArrayList<>();
    private int mPageIndex;
    private int mTotalSize;

    public List<MoneyLogEntity> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<MoneyLogEntity> moneyList) {
        this.moneyList = moneyList == null ? new ArrayList<MoneyLogEntity>() : moneyList;
    }

    /**
     * Appends in place, and a null list throws. mTotalSize is not updated here.
     */
    public void addMoneyList(List<MoneyLogEntity> list) {
        moneyList.addAll(list);
    }

    public int getmPageIndex() {
        return mPageIndex;
    }

    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public int getmTotalSize() {
        return mTotalSize;
    }

    public void setmTotalSize(int mTotalSize) {
        this.mTotalSize = mTotalSize;
    }
}
