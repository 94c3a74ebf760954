package com.garvarel.gov.data.common.util.excel;

/**
 * Excel导出常量
 *
 */
public class ExcelExportConstants {

    /**
     * Width in characters; the exporter multiplies it by 256 for POI.
     */
    public static final int DEFAULT_WIDTH = 12; //默认宽度


    //数据类型
    public static final int DATA_NUMBER = 2; //数据  1-字符串  2-数字
    public static final int DATA_DATE = 3; //日期
    public static final int DATA_DATE_TIME = 4; //日期时间
}
