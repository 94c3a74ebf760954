/*
 * Plain bean for one file's name, size and block count; the numeric fields are Long wrappers, so
 * each stays null until a setter supplies it.
 */
package com.garvarel.gov.data.common.bean;

/**
 * hdfs文件信息
 */
public class HdfsFile {
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件大小
     */
    private Long fileSize;
    /**
     * 块数
     */
    private Long blockCount;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(Long blockCount) {
        this.blockCount = blockCount;
    }
}
