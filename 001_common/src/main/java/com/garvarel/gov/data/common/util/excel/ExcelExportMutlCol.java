/*
 * One cell of an extra header row drawn above the column titles, spanning colSpan columns and
 * rowSpan rows; the export test places spans of 2 and 3 over five columns.
 */
package com.garvarel.gov.data.common.util.excel;

/**
 * 导出Excel文件多表头列属性
 */
public class ExcelExportMutlCol {

    private String colTitle; //表头标题
    private int colSpan; //合并列数
    private int rowSpan; //合并行数

    public ExcelExportMutlCol(String colTitle, int colSpan, int rowSpan) {
        this.colTitle = colTitle;
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    public String getColTitle() {
        return colTitle;
    }

    public int getColSpan() {
        return colSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }
}
