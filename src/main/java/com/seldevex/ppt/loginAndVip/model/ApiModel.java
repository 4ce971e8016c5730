/*
 * Parsed reply to the account requests: a status code, a message, and the user record in obj.
 */
package com.seldevex.ppt.loginAndVip.model;

/**
 * The server's answer to the account calls: code 200 carries the user.
 */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
