/*
 * Describes one table column as a mutable bean: its code, comment, type, length, scale, and two
 * 1/0 flags for not-null and primary key. Equality and hashing cover all seven fields, so two
 * column lists can be compared entry by entry, or through sets, to find the columns that changed.
 * The datasource tests build columns with the three-argument constructor plus setters and pass
 * lists of them to table creation and update.
 */
package com.garvarel.gov.data.common.bean;

import java.util.Objects;

/**
 * 字段信息
 */
public class ColumnInfo {
    /**
     * 字段编码
     */
    private String colCode;
    /**
     * 字段名称（注释）
     */
    private String colName;
    /**
     * 字段类型
     */
    private String colType;
    /**
     * 长度
     */
    private Integer length;
    /**
     * 精度
     */
    private Integer scale;
    /**
     * 是否非空 1-是 0-否
     */
    private int notNull;
    /**
     * 是否主键 1-是 0-否
     */
    private int isPk;

    public ColumnInfo() {
    }

    public ColumnInfo(String colCode, String colName, String colType) {
        this.colCode = colCode;
        this.colName = colName;
        this.colType = colType;
    }

    public String getColCode() {
        return colCode;
    }

    public void setColCode(String colCode) {
        this.colCode = colCode;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public int getNotNull() {
        return notNull;
    }

    public void setNotNull(int notNull) {
        this.notNull = notNull;
    }

    public int getIsPk() {
        return isPk;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    /**
     * 按值比较，表结构修改时据此找出变更的字段
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and is false for null, so no separate null check is
        // needed.
        if (!(o instanceof ColumnInfo)) {
            return false;
        }
        ColumnInfo that = (ColumnInfo) o;
        // Every field counts, the comment included: two columns that differ only in colName are
        // unequal, while a null length equals another null length through Objects.equals.
        return notNull == that.notNull && isPk == that.isPk && Objects.equals(colCode, that.colCode)
                && Objects.equals(colName, that.colName) && Objects.equals(colType, that.colType)
                && Objects.equals(length, that.length) && Objects.equals(scale, that.scale);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal columns always produce equal
        // hash codes.
        return Objects.hash(colCode, colName, colType, length, scale, notNull, isPk);
    }
}
