/*
 * Serializable record of a user id, a login token and a creation time, with plain getters and
 * setters and a toString that prints all three.
 */
package com.calberia.model;

import java.io.Serializable;

public class YZXInfoBean implements Serializable {
    /**
     * Fixed so stored instances stay readable after compatible edits.
     */
    private static final long serialVersionUID = -407324187145879611L;

    private String userId;
    private String loginToken;
    /**
     * Typed Object, so it holds any assigned value; toString prints it unquoted through that
     * value's own toString, and a non-serializable value makes serializing this bean fail.
     */
    private Object createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "YZXInfoBean{" +
                "userId='" + userId + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
