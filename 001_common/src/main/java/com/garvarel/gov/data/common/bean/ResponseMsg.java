/*
 * Response envelope of a status code, a message and a payload. The two factories build success and
 * failure replies with no data. isSuccess compares the code with ResponseCode.SUCCESS, so a reply
 * built through the no-argument constructor and setters counts as a success only if its code
 * equals that value.
 */
package com.garvarel.gov.data.common.bean;

/**
 * 响应消息
 */
public class ResponseMsg {
    /**
     * 状态码
     */
    private int code;
    /**
     * 消息
     */
    private String msg;
    /**
     * 数据
     */
    private Object data;

    public ResponseMsg() {
    }

    public ResponseMsg(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static ResponseMsg getSuccessMsg() {
        return new ResponseMsg(ResponseCode.SUCCESS, "成功", null);
    }

    public static ResponseMsg getFailMsg(String msg) {
        return new ResponseMsg(ResponseCode.FAIL, msg, null);
    }

    public boolean isSuccess() {
        return code == ResponseCode.SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
