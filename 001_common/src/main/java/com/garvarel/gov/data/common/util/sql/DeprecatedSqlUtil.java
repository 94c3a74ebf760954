/*
 * Parses SQL with JSqlParser to report which tables a statement reads and, for a SELECT, which
 * table each output column comes from. getStructure drives the work: it blanks template
 * placeholders, collects table names, walks the select items of the first plain SELECT, and calls
 * buildTblMapping to turn a column's table qualifier into a real table name by regex-scanning FROM
 * and JOIN clauses. The qualifier-to-table map lives only for one getStructure call and caches
 * each alias once it is resolved. getTableNames returns just the table list, and main runs both
 * methods on a sample UNION query.
 */
package com.garvarel.gov.data.common.util.sql;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.common.exception.ServiceException;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.util.TablesNamesFinder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sql 工具类
 */
public class DeprecatedSqlUtil {

    private static final Logger logger = LoggerFactory.getLogger(DeprecatedSqlUtil.class);

    /**
     * 获取sql的表
     */
    public static List<String> getTableNames(String sql) {
        try {
            CCJSqlParserManager parserManager = new CCJSqlParserManager();
            Statement statement = parserManager.parse(new StringReader(sql));
            TablesNamesFinder tablesNamesFinder = new TablesNamesFinder();
            return tablesNamesFinder.getTableList(statement);
        } catch (Exception e) {
            // Any parse or lookup failure is logged and turns into a null result, so callers must
            // handle null separately from an empty list.
            logger.error("getTableNames error", e);
        }
        return null;
    }

    /**
     * 获取sql的结构体
     */
    public static SqlStructureDto getStructure(String sql) throws Exception {
        // The DTO is created before validation but only returned once parsing succeeds; any parse
        // failure propagates as an exception instead.
        SqlStructureDto normalSqlStructureDto = new SqlStructureDto();
        // sql不能为空
        if (StringUtils.isEmpty(sql)) {
            throw new ServiceException("请先输入SQL语句");
        }
        // 将sql中的变量占位符替换为空字符串
        sql = sql.replaceAll("(\\$\\{\\w*\\})|(\\{\\{\\w+\\}\\})", "''");
        // The placeholder pass leaves a parseable string literal, e.g. "d = ${day}" becomes "d =
        // ''"; a bare ${} is blanked too, while {{}} needs at least one word character. A failed
        // parse throws out of this method.
        CCJSqlParserManager parserManager = new CCJSqlParserManager();
        Statement statement = parserManager.parse(new StringReader(sql));
        TablesNamesFinder tablesNamesFinder = new TablesNamesFinder();
        List<String> tableNameList = tablesNamesFinder.getTableList(statement);
        normalSqlStructureDto.setTableNames(tableNameList);
        Map<String, String> tableMapping = new HashMap<>();
        // Each real table maps to itself, so a column qualified by a table name rather than an
        // alias resolves without the regex search; aliases are added later by buildTblMapping.
        tableNameList.forEach(i -> tableMapping.put(i, i));
        List<ColMappingDto> colMappingList = new ArrayList<>();
        // The SQL is parsed a second time here; a UNION takes its columns from its first SELECT.
        Select select = (Select) CCJSqlParserUtil.parse(sql);
        // The casts need a SELECT whose first branch is a plain SELECT; any other statement throws
        // ClassCastException out of the method.
        SelectBody selectBody = select.getSelectBody();
        PlainSelect plainSelect = (PlainSelect) (selectBody instanceof SetOperationList ? ((SetOperationList) selectBody).getSelects().get(0) : selectBody);
        List<SelectItem> selectItems = plainSelect.getSelectItems();
        List<String> columnList = new ArrayList<>();
        // With no select items the column lists are never set and stay null in the returned DTO.
        if (!CollectionUtils.isEmpty(selectItems)) {
            for (SelectItem selectItem : selectItems) {
                ColMappingDto colMapping = new ColMappingDto();
                // Both start empty, so an unqualified column or a computed expression keeps an
                // empty tblAlias, which buildTblMapping skips.
                String columnName = "";
                String tblAlias = "";
                try {
                    if (selectItem instanceof SelectExpressionItem) {
                        SelectExpressionItem selectExpressionItem = (SelectExpressionItem) selectItem;
                        Alias alias = selectExpressionItem.getAlias();
                        Expression expression = selectExpressionItem.getExpression();
                        if (expression instanceof Column) {
                            Column col = (Column) expression;
                            Table colTbl = col.getTable();
                            if (Objects.nonNull(colTbl)) {
                                // The qualifier as written, e.g. "t1" for "t1.id"; it may be an
                                // alias or a table name.
                                tblAlias = colTbl.getName();
                            }
                            buildTblMapping(tableMapping, sql, tblAlias);
                            columnName = col.getColumnName();
                        } else {
                            // A computed item takes its alias as its code, e.g. "t1.ztzwy * 10000
                            // AS total_investment" gives "total_investment" with no table code.
                            // Without an alias this throws NullPointerException, which the catch
                            // below turns into the item's text.
                            columnName = alias.getName();
                        }
                        // Strips the three identifier quote characters, e.g. `id` becomes id.
                        columnName = columnName.replace("'", "");
                        columnName = columnName.replace("\"", "");
                        columnName = columnName.replace("`", "");
                        colMapping.setColCode(columnName);
                        if (Objects.nonNull(alias) && StringUtils.isNotEmpty(alias.getName())) {
                            colMapping.setColAlias(alias.getName());
                        }
                        // Null when the qualifier was empty or could not be resolved to a table.
                        colMapping.setTableCode(tableMapping.get(tblAlias));
                    } else {
                        // Other item kinds, such as * or t1.*, keep their text as the code and get
                        // no table.
                        columnName = selectItem.toString();
                        colMapping.setColCode(columnName);
                    }
                } catch (Exception e) {
                    // Any failure in this item falls back to the item's text with no table code,
                    // so one bad item does not stop the loop over the rest.
                    e.printStackTrace();
                    columnName = selectItem.toString();
                    colMapping.setColCode(columnName);
                    colMapping.setTableCode(null);
                }
                // colCodes keeps select order, while colMappings is re-sorted below, so index i of
                // one list need not match index i of the other.
                columnList.add(columnName);
                colMappingList.add(colMapping);
            }
            normalSqlStructureDto.setColCodes(columnList);
            // Items missing a table code sort after those with one; the list sort is stable.
            colMappingList.sort(new Comparator<ColMappingDto>() {
                @Override
                public int compare(ColMappingDto o1, ColMappingDto o2) {
                    if (!StringUtil.isEmpty(o1.getTableCode()) && !StringUtil.isEmpty(o2.getTableCode())) {
                        // Two resolved items order by table name, e.g. dwd_qfgw_tab0010 before
                        // dwd_qfgw_tab0011, which groups a query's columns per table.
                        return o1.getTableCode().compareTo(o2.getTableCode());
                    }
                    return Boolean.compare(StringUtil.isEmpty(o1.getTableCode()), StringUtil.isEmpty(o2.getTableCode()));
                }
            });
            normalSqlStructureDto.setColMappings(colMappingList);
        }
        return normalSqlStructureDto;

    }

    /**
     * 动态构建表映射关系
     */
    private static void buildTblMapping(Map<String, String> tableMapping, String sql, String tblAlias) {
        // Only a non-empty qualifier not already in the map is searched, so a resolved alias is
        // scanned once per getStructure call; an alias that never matches is searched again for
        // each of its columns.
        if (StringUtils.isNotEmpty(tblAlias)) {
            if (ObjectUtil.isEmpty(tableMapping) || Objects.isNull(tableMapping.get(tblAlias))) {
                // 去掉特殊的as左右的空白字符
                sql = sql.replaceAll("(?i)\\s+as\\s+", " ");
                // The alias is followed by whitespace or ends the SQL, and is matched as literal text.
                String regex = "(from|join)\\s+((\\w+\\.)?\\w+)\\s+".concat(Pattern.quote(tblAlias)).concat("(\\s+|$)");
                // CASE_INSENSITIVE applies to the quoted alias as well, so qualifier T1 matches a
                // clause alias t1.
                Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                // CR and LF become spaces so a clause split across lines, like
                // "FROM\n\tdwd_qfgw_tab0010 t1\nUNION", still matches; the AS removal above makes
                // "FROM tab AS t1" read as "FROM tab t1".
                Matcher m = p.matcher(sql.replaceAll("[\n\r]", " "));
                // The table name is the second group; with "FROM dwd_tab t1 " and alias t1 it is
                // "dwd_tab". If several clauses match, the last match overwrites earlier ones.
                while (m.find()) {
                    // A schema-qualified name keeps its prefix, e.g. "JOIN ods.tab t2" maps t2 to
                    // "ods.tab".
                    tableMapping.put(tblAlias, m.group(2));
                }
            }
        }
    }

    /**
     * 测试
     */
    public static void main(String[] args) throws Exception {
        // A three-part UNION ALL sample; its columns come from the first SELECT.
        String sql = "SELECT\n\tt1.id AS id,\n\tt1.xmmc AS important_project_name,\n\tt1.xmdw AS project_dept,\n\tt1.ztzwy * 10000 AS total_investment,\n\tnvl(float(t1.njhtzwy),'0') * 10000 AS plan_invest,\n\tnvl(float(t1.bnljwctz),'0') * 10000 AS real_invest,\n\t(\n\t\tnvl(float(t1.jzqndljwctzwy),'0') * 10000 + nvl(float(t1.bnljwctz),'0') * 10000\n\t) AS total_invest,\n\tnvl(float(t1.jzqndljwctzwy),'0') *10000 AS yesteryear_total_invest,\n\t'' AS plan_operation_time,\n\tt1.jhjgsj AS plan_completed_time,\n\tt1.sjkgsj AS real_operation_time,\n\tt1.sjjgsj AS real_completed_time,\n\tt1.xmtjzrdw AS dept_name,\n\tDECODE(t1.sfnt, '是', 0, 1) AS is_inductived,\n\t'0' AS project_type,\n\tDECODE(t1.sfjg, '否', '2', '是', '3') AS project_status,\n\tDECODE(t1.tzlx, '政府投资计划内项目', '0', '1') AS planed,\n\tDECODE(t1.tzlx, '政府投资计划外项目', '0', '政府投资计划内项目', '0', '社会投资项目', '1') AS is_government_invested,\n\t'0' AS followed,\n\tt1.jsdd AS project_address,\n\t'' AS region,\n\tt1.zyjsnrjgm AS project_content,\n\tt1.bz AS project_remark,\n\tCURRENT_TIMESTAMP() AS important_time,\n\tt1.mqjzqk AS important_project_progress,\n\treplace(t1.tjndn,'年','') AS important_year,\n\t(CASE WHEN ztzwy > 500000 THEN '5' \n\t\t\tWHEN ztzwy > 300000 THEN '4' \n\t\t\tWHEN ztzwy > 100000 THEN '3' \n\t\t\tWHEN ztzwy > 50000 THEN '2' \n\t\t\tWHEN ztzwy >= 10000 THEN '1'\n\t\t\tELSE '' \n\t\tEND) AS project_scale,\n\tCURRENT_TIMESTAMP() AS create_time,\n\t'1' AS create_by,\n\tCURRENT_TIMESTAMP() AS update_time,\n\t'1' AS update_by,\n\t0 AS flag\nFROM\n\tdwd_qfgw_tab0010 t1\nUNION ALL\nSELECT\n\tt2.id AS id,\n\tt2.xmmc AS important_project_name,\n\tt2.xmdw AS project_dept,\n\tt2.ztz * 10000 AS total_investment,\n\tnvl(float(t2.bnjhtz),'0') * 10000 AS plan_invest,\n\tnvl(float(t2.bnylljwctz),'0') * 10000 AS real_invest,\n\tnvl(float(t2.bnylljwctz),'0') * 10000 AS total_invest,\n\t'' AS yesteryear_total_invest,\n\tt2.jhkgsj AS plan_operation_time,\n\tt2.jhjgsj AS plan_completed_time,\n\tt2.sjkgsj AS real_operation_time,\n\tt2.sjjgsj AS real_completed_time,\n\tt2.xmtjzrdw AS dept_name,\n\tDECODE(t2.sfnt, '是', 0, 1) AS is_inductived,\n\t'1' AS project_type,\n\tDECODE(t2.sfkg, '否', '1', '是', '2') AS project_status,\n\tDECODE(t2.tzlx, '政府投资计划内项目', '0', '1') AS planed,\n\tDECODE(t2.tzlx, '政府投资计划外项目', '0', '政府投资计划内项目', '0', '社会投资项目', '1') AS is_government_invested,\n\t'0' AS followed,\n\tt2.jsdd AS project_address,\n\t'' AS region,\n\tt2.zyjsnrjgm AS project_content,\n\tt2.bz AS project_remark,\n\tCURRENT_TIMESTAMP() AS important_time,\n\tt2.mqjzqk AS important_project_progress,\n\treplace(t2.tjndn,'年','') AS important_year,\n\t(CASE WHEN ztz > 500000 THEN '5' \n\t\t\tWHEN ztz > 300000 THEN '4' \n\t\t\tWHEN ztz > 100000 THEN '3' \n\t\t\tWHEN ztz > 50000 THEN '2' \n\t\t\tWHEN ztz >= 10000 THEN '1'\n\t\t\tELSE '' \n\t\tEND) AS project_scale,\n\tCURRENT_TIMESTAMP() AS create_time,\n\t'1' AS create_by,\n\tCURRENT_TIMESTAMP() AS update_time,\n\t'1' AS update_by,\n\t0 AS flag\nFROM\n\tdwd_qfgw_tab0011 t2\nUNION ALL\nSELECT\n\tt3.id AS id,\n\tt3.xmmc AS important_project_name,\n\tt3.xmdw AS project_dept,\n\tt3.ztz*10000 AS total_investment,\n\tnvl(float(t3.bnjhtz),'0') * 10000 AS plan_invest,\n\tnvl(float(t3.bnylljwctz),'0') * 10000 AS real_invest,\n\tnvl(float(t3.bnylljwctz),'0') * 10000 AS total_invest,\n\t'' AS yesteryear_total_invest,\n\tt3.jhkgsj AS plan_operation_time,\n\tt3.jhjgsj AS plan_completed_time,\n\tt3.sjkgsj AS real_operation_time,\n\tt3.sjjgsj AS real_completed_time,\n\tt3.xmtjzrdw AS dept_name,\n\tDECODE(t3.sfnt, '是', 0, 1) AS is_inductived,\n\t'2' AS project_type,\n\tDECODE(t3.sjkgsj, null, 1, 2) AS project_status,\n\tDECODE(t3.tzlx, '政府投资计划前期工作项目', '0', '1') AS planed,\n\tDECODE(t3.tzlx, '政府投资计划外项目', '0', '政府投资计划前期工作项目', '0', '社会投资项目', '1') AS is_government_invested,\n\t'0' AS followed,\n\tt3.jsdd AS project_address,\n\t'' AS region,\n\tt3.zyjsnrjgm AS project_content,\n\tt3.bz as project_remark,\n\tCURRENT_TIMESTAMP() AS important_time,\n\tt3.mqjzqk AS important_project_progress,\n\treplace(t3.tjndn,'年','') AS important_year,\n\t(CASE WHEN ztz > 500000 THEN '5' \n\t\t\tWHEN ztz > 300000 THEN '4' \n\t\t\tWHEN ztz > 100000 THEN '3' \n\t\t\tWHEN ztz > 50000 THEN '2' \n\t\t\tWHEN ztz >= 10000 THEN '1'\n\t\t\tELSE '' \n\t\tEND) AS project_scale,\n\tCURRENT_TIMESTAMP() AS create_time,\n\t'1' AS create_by,\n\tCURRENT_TIMESTAMP() AS update_time,\n\t'1' AS update_by,\n\t0 AS flag\nFROM\n\tdwd_qfgw_tab0012 t3";
        // The getTableNames result is discarded. If the sample parses, plain columns such as t1.id
        // resolve to dwd_qfgw_tab0010 and sort first, and computed or literal items follow with no
        // table code.
        try {
            getTableNames(sql);
            SqlStructureDto sqlStructureDto = getStructure(sql);
            List<ColMappingDto> colMappings = sqlStructureDto.getColMappings();
            // Prints the sorted mappings as JSON through fastjson.
            System.out.println(JSON.toJSONString(colMappings));
        } catch (Exception e) {
            // A getStructure failure is logged under the same message as a getTableNames failure.
            logger.error("getTableNames error", e);
        }
    }

}
