/*
 * Stand-in for the file server of the larger program (the host FileSender uploads to), which is
 * not here. It announces where a file will stand, keeps its chunks and joins them, in order, into
 * that file once all have come.
 */
package com.garvarel.gov.data.stubs;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.net.multipart.MultipartFormData;
import cn.hutool.core.net.multipart.UploadFile;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件服务替身：POST /file/uploadFileInfo（fileName, fileChunkCount, receiveFilePath）返回文件路径；
 * POST /file/uploadChunkFile（multipart字段file，文件名为“文件名-序号”）保存分块，收齐后按序合并。
 * 成功返回code 0，失败返回code 100。设置（环境变量）：FILE_SERVER_PORT（默认8092）、FILE_SERVER_DIR（默认file-server-data）。
 */
public class FileServerStub {

    /**
     * 文件名 -> 待收文件
     */
    private static final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    private static class Upload {
        File target;
        byte[][] chunks;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(PortalStub.env("FILE_SERVER_PORT", "8092"));
        start(port, new File(PortalStub.env("FILE_SERVER_DIR", "file-server-data")));
        System.out.println("file server stand-in on port " + port);
    }

    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/file/uploadFileInfo", exchange -> handle(exchange, () -> {
            Map<String, String> form = HttpUtil.decodeParamMap(new String(readBody(exchange), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            String receivePath = form.get("receiveFilePath");
            File target = new File(receivePath == null || receivePath.isEmpty() ? dir : new File(receivePath), form.get("fileName"));
            Upload upload = new Upload();
            upload.target = target;
            upload.chunks = new byte[Integer.parseInt(form.get("fileChunkCount"))][];
            FileUtil.mkParentDirs(target);
            if (upload.chunks.length == 0) {
                FileUtil.writeBytes(new byte[0], target);
            } else {
                uploads.put(target.getName(), upload);
            }
            return target.getAbsolutePath();
        }));
        server.createContext("/file/uploadChunkFile", exchange -> handle(exchange, () -> {
            MultipartFormData form = new MultipartFormData();
            form.parseRequestStream(exchange.getRequestBody(), StandardCharsets.UTF_8);
            UploadFile part = form.getFile("file");
            String chunkName = part.getFileName();
            Upload upload = uploads.get(chunkName.substring(0, chunkName.lastIndexOf('-')));
            synchronized (upload) {
                upload.chunks[Integer.parseInt(chunkName.substring(chunkName.lastIndexOf('-') + 1))] = part.getFileContent();
                for (byte[] chunk : upload.chunks) {
                    if (chunk == null) {
                        return null;
                    }
                }
                try (OutputStream out = FileUtil.getOutputStream(upload.target)) {
                    for (byte[] chunk : upload.chunks) {
                        out.write(chunk);
                    }
                }
                uploads.remove(upload.target.getName());
            }
            return null;
        }));
        server.start();
        return server;
    }

    private interface Action {
        Object run() throws Exception;
    }

    private static void handle(HttpExchange exchange, Action action) throws IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("data", action.run());
            body.put("code", 0);
            body.put("msg", "成功");
        } catch (Exception e) {
            body.put("code", 100);
            body.put("msg", "失败: " + e);
        }
        PortalStub.reply(exchange, body);
    }

    private static byte[] readBody(HttpExchange exchange) {
        return IoUtil.readBytes(exchange.getRequestBody());
    }
}
