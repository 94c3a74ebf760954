/*
 * Describes one exported column: the key read from each data row map, the header text, an optional
 * width and a cell type code. Getters return stored values, except that an unset data type reads
 * as text.
 */
package com.garvarel.gov.data.common.util.excel;

/**
 * 导出Excel文件列属性
 */
public class ExcelExportCol {

    /**
     * Key looked up in each data map, and the name matched by mergeCols and freezeCols entries.
     */
    private String colName;
    private String colTitle;
    /**
     * 0 means use the default width; the value is in characters and the exporter multiplies it by
     * 256.
     */
    private int colWidth;
    // 1-文本  2-数字  3-日期  4-日期时间
    private int dataType;

    public ExcelExportCol() {}

    public ExcelExportCol(String colName, String colTitle) {
        this.colName = colName;
        this.colTitle = colTitle;
    }

    public ExcelExportCol(String colName, String colTitle, int colWidth) {
        this.colName = colName;
        this.colTitle = colTitle;
        this.colWidth = colWidth;
    }

    public ExcelExportCol(String colName, String colTitle, int colWidth, int dataType) {
        this.colName = colName;
        this.colTitle = colTitle;
        this.colWidth = colWidth;
        this.dataType = dataType;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColTitle() {
        return colTitle;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public int getColWidth() {
        return colWidth;
    }

    public void setColWidth(int colWidth) {
        this.colWidth = colWidth;
    }

    public int getDataType() {
        // An unset type (0) reads as 1, so columns default to text; codes outside 1–4 leave the
        // exported cell without a value.
        return dataType==0 ? 1 : dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
