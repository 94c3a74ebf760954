/*
 * Carries an API's id, code and name, with its header, request and response bodies as maps, where
 * the SysApi entity holds the same three bodies as JSON text.
 */
package com.garvarel.gov.data.sys.dto;

import java.util.Map;

/**
 * api信息，报文为Map
 */
public class SysApiDto {

    /**
     * api id
     */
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
     * 请求头
     */
    private Map<String, Object> header;

    /**
     * 请求报文
     */
    private Map<String, Object> request;

    /**
     * 响应报文
     */
    private Map<String, Object> response;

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
     * The map getters return the stored map itself, so changes made through them show up in this
     * object.
     */
    public Map<String, Object> getHeader() {
        return header;
    }

    /**
     * The map setters keep the given reference rather than a copy.
     */
    public void setHeader(Map<String, Object> header) {
        this.header = header;
    }

    public Map<String, Object> getRequest() {
        return request;
    }

    public void setRequest(Map<String, Object> request) {
        this.request = request;
    }

    public Map<String, Object> getResponse() {
        return response;
    }

    public void setResponse(Map<String, Object> response) {
        this.response = response;
    }
}
