/*
 * Exercises ExcelExportUtil.export with the same three rows and five columns in two modes: writing
 * to the file named in the bean's download path, and streaming into an HTTP response. The file
 * case checks the row layout, the cell types per column kind, the merged regions, the frozen panes
 * and the column widths. The response case checks the headers, and that no title row is written
 * when none is set.
 */
package com.garvarel.gov.data.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvarel.gov.data.common.util.excel.ExcelExportBean;
import com.garvarel.gov.data.common.util.excel.ExcelExportCol;
import com.garvarel.gov.data.common.util.excel.ExcelExportConstants;
import com.garvarel.gov.data.common.util.excel.ExcelExportMutlCol;
import com.garvarel.gov.data.common.util.excel.ExcelExportUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class ExcelExportTest {

    private static List<Map<String, Object>> rows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Amounts are held as text; the empty one in the third row tests how the numeric column
        // fills a blank.
        String[][] data = {{"华东", "张三", "12.5"}, {"华东", "李四", "3"}, {"华北", "王五", ""}};
        for (String[] d : data) {
            Map<String, Object> row = new HashMap<>();
            row.put("area", d[0]);
            row.put("name", d[1]);
            row.put("amount", d[2]);
            // Every row carries the same fixed timestamp, so the date and date-time cells have
            // known text.
            row.put("day", new GregorianCalendar(2026, 0, 2, 3, 4, 5).getTime());
            rows.add(row);
        }
        return rows;
    }

    private static List<ExcelExportCol> cols() {
        // Only area sets a width (10); name uses the two-argument constructor and is expected at
        // DEFAULT_WIDTH; the day key is listed twice so that one value is rendered in two formats.
        return Arrays.asList(new ExcelExportCol("area", "区域", 10), new ExcelExportCol("name", "姓名"),
                new ExcelExportCol("amount", "金额", 0, ExcelExportConstants.DATA_NUMBER),
                new ExcelExportCol("day", "日期", 0, ExcelExportConstants.DATA_DATE),
                new ExcelExportCol("day", "时间", 0, ExcelExportConstants.DATA_DATE_TIME));
    }

    @Test
    void exportToFileWithHeadersMergesAndFreeze(@TempDir Path dir) throws Exception {
        ExcelExportBean bean = new ExcelExportBean();
        bean.setTitle("销售");
        // The group headers span 2 and 3 columns, which together cover exactly the five data
        // columns.
        bean.setMutlCols(Arrays.asList(new ExcelExportMutlCol("人员", 2, 1), new ExcelExportMutlCol("数据", 3, 1)));
        bean.setMergeCols("area");
        bean.setFreezeCols("area");
        bean.setFreezeColHeader(true);
        File file = dir.resolve("out.xlsx").toFile();
        bean.setDownloadPath(file.getPath());
        List<Map<String, Object>> rows = rows();
        // The third row lacks area, so only the two equal leading values merge, giving A4:A5.
        rows.get(2).remove("area");
        ExcelExportUtil.export(rows, cols(), bean, null, null);

        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            XSSFSheet sheet = book.getSheet("列表");
            assertEquals("销售", sheet.getRow(0).getCell(0).getStringCellValue());
            // Row 0 holds the title, row 1 the group headers (the second group starts at column
            // 2), row 2 the column titles, and data starts at row 3.
            assertEquals("数据", sheet.getRow(1).getCell(2).getStringCellValue());
            assertEquals("金额", sheet.getRow(2).getCell(2).getStringCellValue());
            assertEquals("张三", sheet.getRow(3).getCell(1).getStringCellValue());
            assertEquals(12.5, sheet.getRow(3).getCell(2).getNumericCellValue());
            // The blank amount in the third row is written as numeric 0.
            assertEquals(0.0, sheet.getRow(5).getCell(2).getNumericCellValue());
            assertEquals("2026-01-02", sheet.getRow(3).getCell(3).getStringCellValue());
            assertEquals("2026-01-02 03:04:05", sheet.getRow(3).getCell(4).getStringCellValue());
            List<String> merged = new ArrayList<>();
            for (CellRangeAddress range : sheet.getMergedRegions()) {
                merged.add(range.formatAsString());
            }
            assertTrue(merged.containsAll(Arrays.asList("A1:E1", "A2:B2", "C2:E2", "A4:A5")), merged.toString());
            // Exactly four regions: the title across all five columns, the two group headers, and
            // the one area merge.
            assertEquals(4, merged.size());
            // One frozen column for the single freezeCols entry; three frozen rows, because the
            // title, group and column-title rows sit above the data.
            assertEquals(1, sheet.getPaneInformation().getVerticalSplitPosition());
            assertEquals(3, sheet.getPaneInformation().getHorizontalSplitPosition());
            // POI stores column widths in 1/256 of a character, so a width of 10 reads back as
            // 2560.
            assertEquals(10 * 256, sheet.getColumnWidth(0));
            assertEquals(ExcelExportConstants.DEFAULT_WIDTH * 256, sheet.getColumnWidth(1));
        }
    }

    @Test
    void exportToResponse() throws Exception {
        ExcelExportBean bean = new ExcelExportBean();
        bean.setFileName("report");
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("origin", "http://example.test");
        MockHttpServletResponse response = new MockHttpServletResponse();
        ExcelExportUtil.export(rows(), cols(), bean, request, response);

        assertEquals("attachment; filename=report.xlsx", response.getHeader("Content-disposition"));
        assertEquals("application/msexcel", response.getContentType());
        // The request's origin header is echoed back, and no credentials header is expected.
        assertEquals("http://example.test", response.getHeader("Access-Control-Allow-Origin"));
        assertNull(response.getHeader("Access-Control-Allow-Credentials"));
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            assertEquals("区域", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            // With no title or group headers, the column titles take row 0, so three data rows end
            // at index 3.
            assertEquals(3, book.getSheetAt(0).getLastRowNum());
        }
    }
}
