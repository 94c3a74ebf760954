/*
 * Holds the settings one Excel export reads: title, file and sheet names, default sizes, merged
 * and frozen columns, a multi-level header and an optional file path to write to instead of the
 * HTTP response. Unset numbers stay 0, which the exporter replaces with its own defaults.
 */
package com.garvarel.gov.data.common.util.excel;

import com.garvarel.gov.data.common.util.base.StringUtil;

import java.util.List;

/**
 * Excel文件导出配置文件
 */
public class ExcelExportBean {
    private String title; //标题
    private String fileName;//导出文件名称
    private String sheetName;//sheet名称
    /**
     * 0 means unset: the exporter then uses ExcelExportConstants.DEFAULT_WIDTH, and any column's
     * nonzero colWidth overrides this value.
     */
    private int defaultWith;//默认列宽，如果需要指定列宽，在ExcelExportCol中指定
    /**
     * 0 means unset and the exporter falls back to 16 points; it multiplies the value by 20
     * because POI row heights are in twips.
     */
    private int defaultHeight;//所有行的行高
    /**
     * Rows are grouped by consecutive equal values of the first listed column only, and every
     * listed column is merged over each group.
     */
    private String mergeCols;//相同值合并列的列名，多个由英文逗号分隔；如果是多表头合并，配置最底层的多个列名
    private List<ExcelExportMutlCol> mutlCols;//多表头信息
    /**
     * The exporter uses only the number of names, which sets how many leftmost columns freeze, and
     * the first name's position, which sets where the scrolling pane starts.
     */
    private String freezeCols; //冻结列，多个由英文逗号分隔
    /**
     * When true, every row above the data is frozen, including title and multi-level header rows.
     */
    private boolean freezeColHeader; //冻结表头
    /**
     * A non-empty path makes the exporter write the workbook to this file instead of the HTTP
     * response.
     */
    private String downloadPath; //下载路径

    public String getFileName() {
        // The exporter appends ".xlsx" to the value returned here.
        return StringUtil.getDefaultValue(fileName, "未命名");
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSheetName() {
        return StringUtil.getDefaultValue(sheetName, "列表");
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDefaultWith() {
        return defaultWith;
    }

    public void setDefaultWith(int defaultWith) {
        this.defaultWith = defaultWith;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public List<ExcelExportMutlCol> getMutlCols() {
        return mutlCols;
    }

    public void setMutlCols(List<ExcelExportMutlCol> mutlCols) {
        this.mutlCols = mutlCols;
    }

    public String getMergeCols() {
        return mergeCols;
    }

    public void setMergeCols(String mergeCols) {
        this.mergeCols = mergeCols;
    }

    public String getFreezeCols() {
        return freezeCols;
    }

    public void setFreezeCols(String freezeCols) {
        this.freezeCols = freezeCols;
    }

    public boolean isFreezeColHeader() {
        return freezeColHeader;
    }

    public void setFreezeColHeader(boolean freezeColHeader) {
        this.freezeColHeader = freezeColHeader;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
