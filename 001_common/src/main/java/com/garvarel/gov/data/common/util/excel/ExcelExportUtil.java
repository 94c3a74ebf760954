/*
 * Renders a list of row maps into a one-sheet .xlsx workbook with Apache POI and either writes it
 * to a file or streams it as an HTTP download. export builds rows top to bottom: an optional title
 * in row 0, an optional multi-level header row, the column header row, then one row per map; every
 * later row is created at sheet.getLastRowNum() + 1, so the steps must run in that order. Cell
 * values are looked up in each map by the column's colName and converted by its data type. Once
 * the body exists, mergeRow and freeze use the first body row index.
 */
package com.garvarel.gov.data.common.util.excel;

import com.garvarel.gov.data.common.util.base.DateUtil;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel文件导出工具类
 *
 */
public class ExcelExportUtil {
    /**
     * Applied as twips (20 per point), so the title row is 600 twips high.
     */
    private static final int DEFAULT_TITLE_HEIGHT = 30; //缺省标题高度（磅）
    /**
     * Used when the bean's defaultHeight is 0; 16 points become 320 twips.
     */
    private static final int DEFAULT_HEIGHT = 16;//缺省行高

    /**
     * 导出文件
     *
     * @param dataList  数据， List<Map>结构
     * @param cols   列信息
     * @param excelBean  Excel文件导出配置文件
     * @param request
     * @param response
     * @throws IOException
     */
    public static void export(List<Map<String, Object>> dataList, List<ExcelExportCol> cols, ExcelExportBean excelBean, HttpServletRequest request, HttpServletResponse response) throws IOException {
        //初始化行高
        int defaultHeight = excelBean.getDefaultHeight() == 0 ? DEFAULT_HEIGHT :excelBean.getDefaultHeight();
        //初始化列宽
        int defaultWidth = excelBean.getDefaultWith() == 0 ? ExcelExportConstants.DEFAULT_WIDTH : excelBean.getDefaultWith();

        XSSFWorkbook xssfWorkbook = new XSSFWorkbook();  //创建工作簿
        XSSFSheet sheet = xssfWorkbook.createSheet(excelBean.getSheetName());

        //设置列宽
        for(int i=0; i<cols.size(); i++) {
            //新版本的POI需要乘上256，否则poi阅读出来的excel列宽和这个值相差很大
            int width = cols.get(i).getColWidth() == 0 ? defaultWidth : cols.get(i).getColWidth();
            // POI measures width in 1/256 of a character, so the default 12 becomes 3072; a
            // column's nonzero colWidth wins over the default.
            sheet.setColumnWidth(i, 256 * width);
        }

        //添加标题
        if (!StringUtil.isEmpty(excelBean.getTitle())) {
            // addTitle always uses row 0, so it must run before any other row is created; the
            // title spans all cols.size() columns.
            addTitle(xssfWorkbook, sheet, excelBean.getTitle(), cols.size());
        }

        // Created once and shared by every cell of the multi-level header and the column header
        // rows.
        XSSFCellStyle headStyle = xssfWorkbook.createCellStyle();//设置表头样式
        Font headFont = xssfWorkbook.createFont();//表头字体对象
        headFont.setBold(true);
        headFont.setFontName("宋体");
        headFont.setFontHeightInPoints((short) 12);
        headStyle.setFont(headFont);
        headStyle.setAlignment(HorizontalAlignment.CENTER);
        headStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headStyle.setBorderBottom(BorderStyle.THIN); //下边框
        headStyle.setBorderLeft(BorderStyle.THIN);   //左边框
        headStyle.setBorderTop(BorderStyle.THIN);    //上边框
        headStyle.setBorderRight(BorderStyle.THIN);  //右边框

        //添加多表头信息
        List<ExcelExportMutlCol> mulCols = excelBean.getMutlCols();
        if(!ObjectUtils.isEmpty(mulCols)) {
            // Placed right after the last existing row, which is the title row when a title was
            // added.
            mutlHeader(mulCols, sheet, headStyle, sheet.getLastRowNum() + 1, defaultHeight);
        }

        //创建列标题 headerRow
        XSSFRow headerRow = sheet.createRow(sheet.getLastRowNum() + 1);
        for(int i=0; i<cols.size(); i++) {
            XSSFCell cell = headerRow.createCell(i);
            cell.setCellValue( cols.get(i).getColTitle() );
            cell.setCellStyle(headStyle);
        }
        // Row height is in twips (1/20 point): defaultHeight 16 gives 320.
        headerRow.setHeight((short) (20 * defaultHeight));

        // First data row; mergeRow starts its ranges here and freeze uses it as the number of rows
        // to freeze above the body.
        int bodyStartRow = sheet.getLastRowNum() + 1; //数据开始行索引

        //表格内容
        XSSFCellStyle bodyStyle = xssfWorkbook.createCellStyle();//表格内容样式
        Font bodyFont = xssfWorkbook.createFont();//表格内容字体对象
        bodyFont.setFontName("宋体");
        bodyStyle.setWrapText(true); //表格内是否换行的信息
        bodyStyle.setFont(bodyFont);
        bodyStyle.setBorderBottom(BorderStyle.THIN); //下边框
        bodyStyle.setBorderLeft(BorderStyle.THIN);   //左边框
        bodyStyle.setBorderTop(BorderStyle.THIN);    //上边框
        bodyStyle.setBorderRight(BorderStyle.THIN);  //右边框

        if (!ObjectUtils.isEmpty(dataList)){
            for (Map<String, Object> data : dataList) {
                XSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
                for(int i=0; i<cols.size(); i++) {
                    XSSFCell cell = row.createCell(i);
                    // A key missing from the map yields null, which is passed to the converter as
                    // is.
                    Object cellVal = data.get(cols.get(i).getColName());
                    int dataType = cols.get(i).getDataType();
                    // Type 1 writes text; a code outside 1–4 leaves the cell with no value but
                    // still styled.
                    if(dataType==1)
                        cell.setCellValue(StringUtil.null2String(cellVal));
                    else if(dataType==ExcelExportConstants.DATA_NUMBER)
                        cell.setCellValue(ObjectUtil.obj2Double(cellVal));
                    else if(dataType==ExcelExportConstants.DATA_DATE)
                        cell.setCellValue(DateUtil.formatDate(cellVal));
                    else if(dataType==ExcelExportConstants.DATA_DATE_TIME)
                        cell.setCellValue(DateUtil.formatDateTime(cellVal));
                    cell.setCellStyle(bodyStyle);
                }
                row.setHeight((short) (20 * defaultHeight));
            }
        }

        //如果需要合并相同值的行，配置 mergeCols
        if (!ObjectUtils.isEmpty(excelBean.getMergeCols()) && !ObjectUtils.isEmpty(dataList)) {
            // Skipped when dataList is empty because mergeRow reads the first row to seed its
            // grouping.
            mergeRow(dataList, cols, excelBean.getMergeCols(), sheet, bodyStartRow);
        }

        //设置冻结列、冻结表头
        freeze(excelBean, sheet, cols, bodyStartRow);

        //写入文件或response
        OutputStream output = null;
        try {
            // A non-empty download path writes to disk and never touches request or response, so
            // they may be null on that branch, as in main.
            if (!StringUtil.isEmpty(excelBean.getDownloadPath())) {
                output = new FileOutputStream(excelBean.getDownloadPath());
                xssfWorkbook.write(output);
            } else {
                output = response.getOutputStream();
                // Clears any status, headers and buffered body set so far before the download
                // headers are added.
                response.reset();
                // The allowed CORS origin echoes the request's own origin header.
                response.addHeader("Access-Control-Allow-Origin", request.getHeader("origin"));
                response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE");
                response.addHeader("Access-Control-Allow-Headers",
                        "Content-Type,X-CAF-Authorization-Token,sessionToken,X-TOKEN,customercoderoute,authorization,conntectionid,Cookie");
                // ".xlsx" is appended to the bean's file name, then the whole name is encoded per
                // browser before it goes into Content-disposition.
                String fileName = getUrlFileName(request, excelBean.getFileName() + ".xlsx");
                response.setHeader("Content-disposition", "attachment; filename=" + fileName);
                response.setContentType("application/msexcel");
                xssfWorkbook.write(output);
            }
        } finally {
            if (xssfWorkbook!= null) {
                xssfWorkbook.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * If the user-agent contains Firefox, Chrome or Safari, the UTF-8 bytes are re-read as
     * ISO-8859-1, so the header carries the raw UTF-8 bytes; any other or missing user-agent gets
     * URL encoding, where a space becomes '+'.
     */
    private static String getUrlFileName(HttpServletRequest request, String fileName) throws UnsupportedEncodingException {
        String userAgent = request.getHeader("user-agent");
        if (userAgent != null && (userAgent.indexOf("Firefox") >= 0 || userAgent.indexOf("Chrome") >= 0
                || userAgent.indexOf("Safari") >= 0)) {
            fileName = new String(fileName.getBytes(StandardCharsets.UTF_8), "ISO-8859-1");
        } else {
            fileName = URLEncoder.encode(fileName, "UTF8");
        }
        return fileName;
    }

    /**
     * 添加标题
     * @param xssfWorkbook
     * @param sheet
     * @param title
     * @param colLen
     */
    private static void addTitle(XSSFWorkbook xssfWorkbook, XSSFSheet sheet, String title, int colLen) {
        XSSFCellStyle titleStyle = xssfWorkbook.createCellStyle();
        Font titleFont = xssfWorkbook.createFont();
        titleFont.setFontName("宋体");
        titleFont.setBold(true);
        titleFont.setFontHeightInPoints((short) 14);
        titleStyle.setFont(titleFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        XSSFRow titleRow = sheet.createRow(0); //创建标题 titleRow
        XSSFCell titleCell = titleRow.createCell(0);
        titleCell.setCellValue(title);
        titleCell.setCellStyle(titleStyle);
        // One column needs no merge; with 6 columns the merged region is row 0, columns 0 to 5.
        if (colLen > 1) {
            CellRangeAddress titleRegion = new CellRangeAddress(0, 0, 0, colLen-1);
            sheet.addMergedRegion(titleRegion); //合并标题单元格
        }
        titleRow.setHeight((short) (20 * DEFAULT_TITLE_HEIGHT));   //将row设置行高

    }

    /**
     * 多表头
     * @param mulCols
     * @param sheet
     * @param headStyle
     * @param mutlHeadRowIndex
     * @param defaultHeight
     */
    private static void mutlHeader(List<ExcelExportMutlCol> mulCols, XSSFSheet sheet, XSSFCellStyle headStyle, int mutlHeadRowIndex, int defaultHeight) {

        XSSFRow row = sheet.createRow(mutlHeadRowIndex);
        row.setHeight((short) (20 * defaultHeight));
        // lastCol starts at -1 so the first group begins at column 0; each group then takes the
        // next colSpan columns, e.g. spans 1,2,1,2 cover columns 0, 1–2, 3 and 4–5.
        int firstCol = 0;
        int lastCol = -1;
        for(int i=0; i<mulCols.size(); i++) {
            ExcelExportMutlCol col = mulCols.get(i);
            firstCol = lastCol + 1;
            lastCol = firstCol + col.getColSpan() - 1;
            // Every cell in the span gets the title and the header style, so the borders cover the
            // whole group and not just its first cell.
            for(int j=firstCol; j<=lastCol; j++) {
                XSSFCell cell = row.createCell(j);
                cell.setCellValue( col.getColTitle() );
                cell.setCellStyle(headStyle);
            }

            //合并表头，单个单元格不合并
            if (col.getColSpan() > 1 || col.getRowSpan() > 1) {
                // A rowSpan above 1 reaches down into rows created later, such as the column
                // header row, whose cells in that range are then covered by the merge; a group of
                // one cell is not merged.
                CellRangeAddress mutlheaderRegion = new CellRangeAddress(mutlHeadRowIndex, mutlHeadRowIndex + col.getRowSpan() - 1, firstCol, lastCol);
                sheet.addMergedRegion(mutlheaderRegion);
            }
        }
    }

    /**
     * Linear search by colName; a name that is not found returns 0, so mergeRow and freeze then
     * act on the first column.
     */
    private static int getColIndex(List<ExcelExportCol> cols, String colName) {
        for(int j=0; j<cols.size(); j++) {
            if(colName.equals(cols.get(j).getColName()) ) {
                return j;
            }
        }
        return 0;
    }


    /**
     * 相同值合并行
     * @param dataList
     * @param cols
     * @param mergeCol
     * @param sheet
     * @param bodyStartRow       数据开始行索引
     */
    private static void mergeRow(List<Map<String, Object>> dataList, List<ExcelExportCol> cols, String mergeCol, XSSFSheet sheet, int bodyStartRow) {
        //如果需要合并相同值的行
        String mergeCols[] = mergeCol.split(",");
        // Each listed name becomes a column index through getColIndex.
        int mergeColIndexs[] = new int[mergeCols.length];
        for (int i=0; i<mergeColIndexs.length; i++) {
            mergeColIndexs[i] = getColIndex(cols, mergeCols[i]);
        }

        // Only the first listed column decides grouping; every listed column is merged over the
        // same row ranges.
        String groupCol = mergeCols[0];
        // dataList is non-empty here because export checks it before calling.
        String groupVal = StringUtil.null2String(dataList.get(0).get(groupCol));
        int startRow = bodyStartRow;  //开始合并行索引
        int endRow = 0;
        int index = 0;
        // Groups are consecutive runs of equal values: A,A,B,A gives runs of 2, 1 and 1 rows, so
        // only the first two rows are merged.
        for(Map<String, Object> map : dataList) {
            String tmpVal = StringUtil.null2String(map.get(groupCol));
            if( ! groupVal.equals(tmpVal) ) {
                // index counts the rows of the current group, so the group ends on the row before
                // the current one.
                endRow = startRow + index - 1;
                // A group of one row is left unmerged.
                if(index>1) {
                    for(int mergeColIndex:mergeColIndexs) {
                        CellRangeAddress mergeRegion = new CellRangeAddress(startRow, endRow, mergeColIndex, mergeColIndex);
                        sheet.addMergedRegion(mergeRegion);
                    }
                }
                startRow = endRow + 1;
                index = 0;
                groupVal = tmpVal;
            }
            index ++;
        }
        // Closes the last group, which no value change ends inside the loop.
        endRow = startRow + index - 1;
        if(index>1) {
            for(int mergeColIndex:mergeColIndexs) {
                CellRangeAddress mergeRegion = new CellRangeAddress(startRow, endRow, mergeColIndex, mergeColIndex);
                sheet.addMergedRegion(mergeRegion);
            }
        }
    }

    /**
     * 冻结表头和列
     * @param excelBean
     * @param sheet
     * @param cols
     * @param bodyStartRow
     */
    private static void freeze(ExcelExportBean excelBean, XSSFSheet sheet, List<ExcelExportCol> cols, int bodyStartRow) {
        // colCount is the number of listed names, not a position, so "memo" alone freezes only the
        // leftmost column.
        int colCount = 0;  //冻结列数
        int startCol = 1;  //左边列索引
        if (!ObjectUtils.isEmpty(excelBean.getFreezeCols())) {
            String freezeCols[] = excelBean.getFreezeCols().split(",");
            colCount = freezeCols.length;
            // The first name's index plus one becomes the leftmost column shown in the scrolling
            // pane.
            startCol = getColIndex(cols, freezeCols[0]) + 1;
        }
        int rowCount = 0; //冻结行数
        int startRow = 1; //顶部行索引
        if(excelBean.isFreezeColHeader()) {
            // Freezing the header freezes every row above the body, including title and
            // multi-level header rows.
            rowCount = bodyStartRow;
        }
        // Nothing is frozen unless at least one of the two options is set.
        if (colCount>0 || rowCount>0) {
            sheet.createFreezePane(colCount, rowCount, startCol, startRow);
        }
    }

    /**
     * Sample run that writes a workbook with a title and a four-group multi-level header to a
     * local file; it passes null request and response, which only the download-path branch allows.
     */
    public static void main(String[] args) {

        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("userName", "张三");
        map.put("code1", "张1");
        map.put("code2", "张2");
        map.put("memo", "备注");
        map.put("code3", "张3");
        map.put("code4", "张4");
        dataList.add(map);

        List<ExcelExportCol> cols = new ArrayList<>();
        cols.add(new ExcelExportCol("userName", "姓名"));
        cols.add(new ExcelExportCol("code1", "编码1"));
        cols.add(new ExcelExportCol("code2", "编码2"));
        cols.add(new ExcelExportCol("memo", "备注"));
        cols.add(new ExcelExportCol("code3", "编码3"));
        cols.add(new ExcelExportCol("code4", "编码4"));

        ExcelExportBean excelBean = new ExcelExportBean();
        excelBean.setTitle("测试");

        List<ExcelExportMutlCol> mutlCols = new ArrayList<>();
        mutlCols.add(new ExcelExportMutlCol("姓名", 1, 2));
        mutlCols.add(new ExcelExportMutlCol("编码12", 2, 1));
        mutlCols.add(new ExcelExportMutlCol("备注", 1, 2));
        mutlCols.add(new ExcelExportMutlCol("编码34", 2, 1));
        excelBean.setMutlCols(mutlCols);

        try {
            excelBean.setDownloadPath("D:\\data\\filedownload\\excel\\test.xlsx");
            ExcelExportUtil.export(dataList, cols, excelBean, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
