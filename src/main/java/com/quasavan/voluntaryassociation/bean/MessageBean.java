/*
 * Carries a typed payload together with an int result code, an EventType tag and a text message;
 * its setters return the same instance so calls can be chained.
 */
package com.quasavan.voluntaryassociation.bean;

public class MessageBean<T> {

    /**
     * These two constants are instance fields, not static ones; since code starts at 0, a bean
     * whose code is never set reads as CODE_SUCCEED.
     */
    public final int CODE_SUCCEED = 0;

    public final int CODE_FAILED=1;


    private T data;
    private int code;
    private EventType enumCode;
    private String msg;

    public MessageBean() {

    }
    public MessageBean(int Code, EventType enumCode,String msg,T data) {
        this.data = data;
        this.code = Code;
        this.enumCode = enumCode;
        this.msg=msg;
    }
    public MessageBean(EventType enumCode,T data) {
        this.data = data;
        this.enumCode = enumCode;
    }

    public T getData() {
        return data;
    }

    /**
     * A null argument is ignored, so setData cannot clear data that is already set.
     */
    public MessageBean setData(T data) {
        if (data != null) {
            this.data = data;
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public MessageBean setCode(int code) {
        this.code = code;
        return this;
    }

    public EventType getEnumCode() {
        return enumCode;
    }

    public MessageBean setEnumCode(EventType enumCode) {
        this.enumCode = enumCode;
        return this;

    }

    public String getMsg() {
        return msg;
    }

    public MessageBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public enum EventType {
        MSG_OPEN, MSG_LOGOUT, MSG_CALLBACK, MSG_LOGIN, MSG_TO_LOGIN, MSG_CLOSE,   MSG_HOME,MSG_UPDATE,MSG_VERSION,MSG_DownLoad
    }
}
