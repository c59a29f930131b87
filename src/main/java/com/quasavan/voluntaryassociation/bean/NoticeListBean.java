/*
 * Holds one page of notice results: the page index, the record and page counts, a TotalModel
 * string and the list of MsgBean entries for that page.
 */
package com.quasavan.voluntaryassociation.bean;

import java.util.List;

public class NoticeListBean {

    private int PageIndex;
    private int RecordCount;
    private int PageCount;
    private String TotalModel;
    /**
     * The getter returns and the setter stores the list reference itself, so changes made through
     * either side are seen by the other; it stays null until set.
     */
    private List<MsgBean> DataList;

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

    public List<MsgBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<MsgBean> dataList) {
        DataList = dataList;
    }

    public String getTotalModel() {
        return TotalModel;
    }

    public void setTotalModel(String totalModel) {
        TotalModel = totalModel;
    }
}
