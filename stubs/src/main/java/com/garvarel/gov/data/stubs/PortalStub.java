/*
 * Stand-in for the organisation's portal (SysConstant.AUTH_URL), a sign-in service that cannot be
 * had here. It is not the portal: it serves the six /system/... lists that SysTransService reads,
 * as {code:200,msg,data:[...]}, from a JSON file of records keyed by path, given at its start.
 */
package com.garvarel.gov.data.stubs;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 门户替身：请求头Authorization须能用私钥解密为admin，否则返回401；
 * 带clientId参数时，只返回clientId或clientIds字段包含它的记录（没有这两个字段的记录都返回）。
 * 设置（环境变量）：PORTAL_PORT（默认8091）、PORTAL_DATA（记录文件）、PORTAL_SM2_PRIVATE_KEY（十六进制私钥）。
 */
public class PortalStub {

    /**
     * 与 application.yml 中默认公钥成对的私钥，只供替身使用
     */
    public static final String DEFAULT_PRIVATE_KEY = "00e73c7b78eb9dde2dc93c17935748f06af8856e1b694f7e1c6cb3f31a593935f2";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(env("PORTAL_PORT", "8091"));
        String data = env("PORTAL_DATA", "stubs/portal-data.json");
        start(port, FileUtil.readUtf8String(new File(data)), env("PORTAL_SM2_PRIVATE_KEY", DEFAULT_PRIVATE_KEY));
        System.out.println("portal stand-in on port " + port + " serving " + data);
    }

    public static HttpServer start(int port, String records, String privateKey) throws IOException {
        JSONObject data = JSON.parseObject(records);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/system/", exchange -> {
            JSONObject body = new JSONObject();
            if (!"admin".equals(decrypt(privateKey, exchange.getRequestHeaders().getFirst("Authorization")))) {
                body.put("code", 401);
                body.put("msg", "认证失败");
            } else {
                String clientId = HttpUtil.decodeParamMap(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8).get("clientId");
                JSONArray rows = new JSONArray();
                JSONArray all = data.getJSONArray(exchange.getRequestURI().getPath());
                for (Object row : all == null ? new JSONArray() : all) {
                    JSONObject record = (JSONObject) row;
                    String owner = record.containsKey("clientIds") ? record.getString("clientIds") : record.getString("clientId");
                    if (clientId == null || owner == null || owner.contains(clientId)) {
                        rows.add(record);
                    }
                }
                body.put("code", 200);
                body.put("msg", "操作成功");
                body.put("data", rows);
            }
            reply(exchange, body);
        });
        server.start();
        return server;
    }

    private static String decrypt(String privateKey, String text) {
        try {
            return SmUtil.sm2(privateKey, null).decryptStr(text, KeyType.PrivateKey);
        } catch (Exception e) {
            return null;
        }
    }

    static void reply(HttpExchange exchange, Map<String, Object> body) throws IOException {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String env(String name, String defaultValue) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
