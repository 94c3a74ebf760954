/*
 * Links one selected column to its source table code, its source column code and its alias. The
 * SQL structure tests expect a null alias when a column keeps its own name, and null table and
 * column codes for computed output such as literals.
 */
package com.garvarel.gov.data.common.util.sql;

/**
 * sql字段与表的映射
 */
public class ColMappingDto {

    /**
     * 表编码
     */
    private String tableCode;

    /**
     * 字段编码
     */
    private String colCode;

    /**
     * 字段别名
     */
    private String colAlias;

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getColCode() {
        return colCode;
    }

    public void setColCode(String colCode) {
        this.colCode = colCode;
    }

    public String getColAlias() {
        return colAlias;
    }

    public void setColAlias(String colAlias) {
        this.colAlias = colAlias;
    }
}
