/*
 * Holds the text of one banner entry: a title, a creation date, a click URL and click title, an
 * activity id and an image path. Each of the six String fields has a plain getter and setter that
 * store and return the value as given, with no checks or conversions.
 */
package com.quasavan.voluntaryassociation.bean;

public class BannerBean {

    private String Title;
    /**
     * CreateDate stays a String, and nothing in this class parses it.
     */
    private String CreateDate;
    private String ClickUrl;
    private String ClickTitle;
    private String ActivityId;
    private String ImgPath;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getClickUrl() {
        return ClickUrl;
    }

    public void setClickUrl(String clickUrl) {
        ClickUrl = clickUrl;
    }

    public String getClickTitle() {
        return ClickTitle;
    }

    public void setClickTitle(String clickTitle) {
        ClickTitle = clickTitle;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }
}
