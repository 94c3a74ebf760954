/*
 * Mutable bean describing one table: code, comment, row count, storage size and block count. The
 * counts are Long wrappers that stay null until set. The datasource tests find an entry by
 * tableCode in a table listing and expect the row count and size to be filled in for a populated
 * table.
 */
package com.garvarel.gov.data.common.bean;

/**
 * 表信息
 */
public class TableInfo {
    /**
     * 表编码
     */
    private String tableCode;
    /**
     * 表名称（注释）
     */
    private String tableName;
    /**
     * 记录数
     */
    private Long tableRows;
    /**
     * 表大小
     */
    private Long tableSize;
    /**
     * 块数
     */
    private Long blockCount;

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Long getTableRows() {
        return tableRows;
    }

    public void setTableRows(Long tableRows) {
        this.tableRows = tableRows;
    }

    public Long getTableSize() {
        return tableSize;
    }

    public void setTableSize(Long tableSize) {
        this.tableSize = tableSize;
    }

    public Long getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(Long blockCount) {
        this.blockCount = blockCount;
    }
}
