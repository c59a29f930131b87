/*
 * Holds one person's province, real name, gender, card number and a click URL and title as six
 * Strings, each exposed through a getter and setter that pass values through unchanged.
 */
package com.quasavan.voluntaryassociation.bean;

//个人信息
public class ValIdBean {

    private String Province;
    private String RealName;
    private String Gender;
    private String ClickTitle;
    /**
     * CardNo is stored exactly as given, with no length or format check here, and Gender is free
     * text rather than a fixed set of values.
     */
    private String CardNo;
    private String ClickUrl;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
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

}
