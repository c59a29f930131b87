/*
 * Holds three paging counters and a list of EventBean; each accessor reads or overwrites its field
 * directly, with no checks, so the counters read 0 until set.
 */
package com.quasavan.voluntaryassociation.bean;

import java.util.List;

/**
 * One page of events from /basic/Home/GetActivityList. DataList is null until set.
 */
public class EventListBean {

    private int PageIndex;
    private int RecordCount;
    private int PageCount;
    private List<EventBean> DataList;

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public List<EventBean> getDataList() {
        return DataList;
    }

    /**
     * Stores the given reference itself, so later changes to that list show through getDataList.
     */
    public void setDataList(List<EventBean> dataList) {
        DataList = dataList;
    }
}
