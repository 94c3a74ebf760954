/*
 * Maps an API definition row: an auto-increment id, a code and a name, and the header, request and
 * response bodies stored as JSON strings.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * api信息，一个api可以被多个用户访问
 */
public class SysApi {

    /**
     * api id
     */
    @TableId(type = IdType.AUTO)
    private Long apiId;

    /**
     * api编码
     */
    private String apiCode;

    /**
     * api名称
     */
    private String apiName;

    /**
     * 请求头（JSON）
     */
    private String header;

    /**
     * 请求报文（JSON）
     */
    private String request;

    /**
     * 响应报文（JSON）
     */
    private String response;

    /**
     * With IdType.AUTO the database assigns the id on insert and MyBatis-Plus writes it back here;
     * it stays null before that.
     */
    public Long getApiId() {
        return apiId;
    }

    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * Returns the JSON text as stored; SysApiDto holds the same body as a map.
     */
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
}
