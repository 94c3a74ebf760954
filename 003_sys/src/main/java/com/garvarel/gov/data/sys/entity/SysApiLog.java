/*
 * Maps one logged call of an API: the API it belongs to, the header, request and response text,
 * and the times the request arrived and the response left.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

/**
 * api日志
 */
public class SysApiLog {

    /**
     * 日志id
     */
    @TableId(type = IdType.AUTO)
    private Long apiLogId;

    /**
     * api id
     */
    private Long apiId;

    /**
     * 请求头
     */
    private String header;

    /**
     * 请求报文
     */
    private String request;

    /**
     * 响应报文
     */
    private String response;

    /**
     * 请求时间
     */
    private Date requestTime;

    /**
     * 响应时间
     */
    private Date responseTime;

    /**
     * Auto-increment id, assigned by the database on insert.
     */
    public Long getApiLogId() {
        return apiLogId;
    }

    public void setApiLogId(Long apiLogId) {
        this.apiLogId = apiLogId;
    }

    /**
     * Points at SysApi.apiId; the log holds no API code or name, so those come from the API row.
     */
    public Long getApiId() {
        return apiId;
    }

    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Time taken is responseTime minus requestTime, e.g. getTime() values 1,000,150 and 1,000,000
     * give 150 ms.
     */
    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public Date getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }
}
