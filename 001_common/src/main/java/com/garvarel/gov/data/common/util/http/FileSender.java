/*
 * Uploads a file to a file server in chunks over HTTP. uploadBigFile first posts the file name,
 * chunk count and target path to /file/uploadFileInfo and keeps the returned data as its result.
 * chunkFile then cuts the file into temporary files named path-0, path-1, … and posts each to
 * /file/uploadChunkFile in order. Last, uploadBigFile deletes those temporary files. Any failure
 * is rethrown as a BusiException.
 */
package com.garvarel.gov.data.common.util.http;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.common.bean.ResponseMsg;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.base.FileUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class FileSender {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, an exact multiple of the 8192-byte copy buffer, so
     * every chunk but the last ends up exactly this size.
     */
    public static final int FILE_CHUNK_SIZE = 50 * 1024 * 1024;

    public static String uploadBigFile(File file, String fileServerUrl) {
        return uploadBigFile(file, fileServerUrl, "");
    }

    public static String uploadBigFile(File file, String fileServerUrl, String receiveFilePath) {
        // Rounds up, so a 120 MiB file gives ceil(2.4) = 3 chunks; an empty file gives 0 chunks,
        // and only the file info is sent.
        int chunkNum = (int) Math.ceil(file.length() * 1.0 / FILE_CHUNK_SIZE);
        // The info call comes before any chunk, so the server knows the chunk count before chunks
        // arrive.
        String receiverFilePath = sendFileInfo(file, chunkNum, fileServerUrl, receiveFilePath);
        chunkFile(file, chunkNum, fileServerUrl);

        // 删除临时文件
        for (int i = 0; i < chunkNum; i++) {
            FileUtil.del(new File(file.getPath() + "-" + i));
        }

        return receiverFilePath;
    }

    private static String sendFileInfo(File file, int chunkNum, String fileServerUrl, String receiveFilePath) {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", file.getName());
        params.put("fileChunkCount", chunkNum + "");
        params.put("receiveFilePath", receiveFilePath);
        try {
            String msg = HttpClientUtil.post(fileServerUrl + "/file/uploadFileInfo", params);

            ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
            // A failure response throws inside the try, so the catch below wraps it again in a
            // second BusiException.
            if (responseMsg.isSuccess()) {
                return StringUtil.null2String(responseMsg.getData());
            } else {
                throw new BusiException("文件信息发送失败");
            }
        } catch (Exception e) {
            throw new BusiException("文件信息发送失败", e);
        }
    }

    private static void chunkFile(File file, int chunkNum, String fileServerUrl) {
        RandomAccessFile sourceAccessFile = null;
        String filePath = file.getPath();
        byte[] buffer = new byte[8192];
        try {
            sourceAccessFile = new RandomAccessFile(file, "r");
            // The source file pointer is never reset, so each chunk continues reading where the
            // previous chunk stopped.
            for (int i = 0; i < chunkNum; i++) {
                // 创建临时文件用于存储每个分块
                RandomAccessFile chunkAccessFile = null;
                try {
                    File chunkFile = new File(filePath + "-" + i);
                    // Removes a chunk file left over under the same name, so stale bytes are not
                    // appended to.
                    if (chunkFile.exists()) {
                        chunkFile.delete();
                    }

                    chunkFile.createNewFile();
                    chunkAccessFile = new RandomAccessFile(chunkFile, "rw");
                    int len = -1;
                    // 文件分块
                    while ((len = sourceAccessFile.read(buffer)) != -1) {
                        chunkAccessFile.write(buffer, 0, len);
                        // The size check runs after each write, so a chunk stops once it reaches
                        // 6400 full buffers; the last chunk takes whatever remains.
                        if (chunkFile.length() >= FILE_CHUNK_SIZE ) {
                            break;
                        }
                    }

                    // 发送文件
                    String msg = HttpClientUtil.postFile(fileServerUrl + "/file/uploadChunkFile", new FileInputStream(chunkFile), chunkFile.getName());

                    // A non-success reply stops the loop, so later chunks are not sent.
                    ResponseMsg fileSendMsg = JSON.parseObject(msg, ResponseMsg.class);
                    if (!fileSendMsg.isSuccess()) {
                        throw new BusiException("文件发送失败");
                    }

                } finally {
                    // Closes each chunk file before the next one is opened, so only one chunk file
                    // handle is open at a time.
                    if (chunkAccessFile != null) {
                        chunkAccessFile.close();
                    }
                }
            }
        } catch (Exception e) {
            throw new BusiException("文件发送失败", e);
        } finally {
            try {
                if (sourceAccessFile != null) {
                    sourceAccessFile.close();
                }
            } catch (IOException e) {
                throw new BusiException("文件发送失败", e);
            }
        }
    }
}
