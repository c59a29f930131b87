/*
 * Holds share title, des text, image bytes and url as public fields without accessors.
 */
package com.quasavan.voluntaryassociation.bean;

public class WxShareData {

    public String title;
    public String des;
    public byte[] imgData;
    public String url;
}
