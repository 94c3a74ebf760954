/*
 * Thin wrappers over hutool's HttpRequest that send a request and return the response body as
 * text. The two-argument GET calls the three-argument one with no headers, and that method skips
 * null headers or params.
 */
package com.garvarel.gov.data.common.util.http;

import cn.hutool.core.io.resource.InputStreamResource;
import cn.hutool.http.HttpRequest;

import com.garvarel.gov.data.common.exception.BusiException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * http调用工具类，返回响应内容文本
 */
public class HttpClientUtil {

    /**
     * GET请求，参数拼接在url后
     */
    public static String get(String url, Map<String, String> params) {
        return get(url, null, params);
    }

    /**
     * 带请求头的GET请求
     */
    public static String get(String url, Map<String, String> headers, Map<String, String> params) {
        HttpRequest request = HttpRequest.get(url);
        if (headers != null) {
            request.addHeaders(headers);
        }
        if (params != null) {
            params.forEach(request::form);
        }
        return request.execute().body();
    }

    /**
     * 表单POST请求
     */
    public static String post(String url, Map<String, String> params) {
        return HttpRequest.post(url).formStr(params).execute().body();
    }

    /**
     * 上传文件（multipart，字段名file），发送后关闭输入流
     */
    public static String postFile(String url, InputStream in, String fileName) {
        // Try-with-resources closes the caller's stream whether the upload succeeds or throws.
        try (InputStream fileIn = in) {
            return HttpRequest.post(url).form("file", new InputStreamResource(fileIn, fileName)).execute().body();
        } catch (IOException e) {
            // The checked IOException can only come from closing the stream here; unchecked
            // failures pass through as thrown.
            throw new BusiException("文件上传失败", e);
        }
    }
}
