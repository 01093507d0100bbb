/*
 * Plain getter and setter holder for the common reply; compare code with the string "0" and parse
 * data separately.
 */
package com.calberia.model;

/**
 * 接口返回的公共结构：code 为 "0" 表示成功，data 以 JSON 文本保存
 */
public class ResultBean {
    private String code;
    private String msg;
    /**
     * Raw JSON text, not an object.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
