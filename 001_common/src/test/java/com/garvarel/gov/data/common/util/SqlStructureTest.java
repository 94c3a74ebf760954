/*
 * Compares two SQL analysers, SqlUtil and DeprecatedSqlUtil, on the table names and the
 * column-to-table mappings they extract, printed by mappings() as table.column:alias. One shared
 * query combines aliases, a left join, a scalar subquery in the select list, a ${status}
 * placeholder, and a union branch with literal columns. Further cases cover order by, aggregates,
 * parse failures, the output of main and whole-word keyword replacement.
 */
package com.garvarel.gov.data.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.common.exception.ServiceException;
import com.garvarel.gov.data.common.util.sql.ColMappingDto;
import com.garvarel.gov.data.common.util.sql.DeprecatedSqlUtil;
import com.garvarel.gov.data.common.util.sql.KeywordReplace;
import com.garvarel.gov.data.common.util.sql.SqlStructureDto;
import com.garvarel.gov.data.common.util.sql.SqlUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SqlStructureTest {

    private static final String SQL = "select a.id, a.name as user_name, b.dept_name, "
            + "(select c.score from t_score c where c.uid = a.id) as max_score "
            + "from t_user a left join t_dept b on a.dept_id = b.id where a.status = ${status} "
            + "union all select u.id, u.name, '' as dept_name, 0 as max_score from t_user_his u";

    private static String mappings(List<ColMappingDto> cols) {
        // Nulls print literally, so a computed column appears as null.null:alias.
        return cols.stream().map(c -> c.getTableCode() + "." + c.getColCode() + ":" + c.getColAlias()).collect(Collectors.joining(","));
    }

    @Test
    void calciteStructureOfJoinUnionAndSubquery() {
        // Tables come in order of first appearance: the main from, the join, the select-list
        // subquery, then the union branch.
        assertEquals(Arrays.asList("t_user", "t_dept", "t_score", "t_user_his"), SqlUtil.getTableNames(SQL));
        SqlStructureDto structure = SqlUtil.getStructure(SQL);
        // Aliases a, b, c and u resolve to real table names; score takes the alias max_score; the
        // union-branch columns map to t_user_his with no alias; the literals '' and 0 keep only
        // their alias.
        assertEquals("t_user.id:null,t_user.name:user_name,t_dept.dept_name:null,t_score.score:max_score,"
                + "t_user_his.id:null,t_user_his.name:null,null.null:dept_name,null.null:max_score", mappings(structure.getColMappings()));
        // colCodes holds four source column codes, with score rather than max_score, although
        // there are eight mappings.
        assertEquals(Arrays.asList("id", "name", "dept_name", "score"), structure.getColCodes());

        String ordered = "select o.order_no, c.cust_name as customer from orders o join customer c on o.cust_id = c.id order by o.order_no";
        assertEquals(Arrays.asList("orders", "customer"), SqlUtil.getTableNames(ordered));
        assertEquals("orders.order_no:null,customer.cust_name:customer", mappings(SqlUtil.getStructure(ordered).getColMappings()));
        String expressionSubquery = "select o.order_no, (select max(s.ship_date) from ship s where s.order_no = o.order_no) as last_ship from orders o";
        // A column inside an aggregate in a scalar subquery still maps to its table: here
        // ship.ship_date, under last_ship.
        assertEquals("orders.order_no:null,ship.ship_date:last_ship", mappings(SqlUtil.getStructure(expressionSubquery).getColMappings()));
        assertEquals("null.null:one", mappings(SqlUtil.getStructure("select 1 as one").getColMappings()));
    }

    @Test
    void calciteFailureGivesEmptyResults() {
        // Unparsable SQL yields an empty table list and null mappings rather than an exception.
        assertTrue(SqlUtil.getTableNames("select from where").isEmpty());
        assertEquals(null, SqlUtil.getStructure("select from where").getColMappings());
    }

    @Test
    void mainPrintsTheSampleMappings() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // main prints to System.out, so its output is captured here, and the original stream is
        // restored in finally even if main throws.
        System.setOut(new PrintStream(buf));
        try {
            SqlUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Only the last printed line is parsed, as a JSON array of ColMappingDto.
        String[] lines = buf.toString().trim().split("\n");
        List<ColMappingDto> cols = JSON.parseArray(lines[lines.length - 1], ColMappingDto.class);
        assertTrue(mappings(cols).contains("dwd_qfgw_tab0012.xmmc:important_project_name"), buf.toString());
    }

    @Test
    void jsqlParserStructureWithTableAliases() throws Exception {
        String sql = "select x.id, x.name as user_name, y.dept_name, count(1) as cnt from t_user x join t_dept y on x.dept_id = y.id where x.status = ${s}";
        // getTableNames receives the SQL with ${s} already replaced, while getStructure below
        // takes it with the placeholder still in place.
        assertEquals(Arrays.asList("t_user", "t_dept"), DeprecatedSqlUtil.getTableNames(sql.replace("${s}", "1")));
        SqlStructureDto structure = DeprecatedSqlUtil.getStructure(sql);
        assertEquals(Arrays.asList("id", "name", "dept_name", "cnt"), structure.getColCodes());
        // This analyser orders mappings by table code, not by select order, and maps count(1) to a
        // null table with its alias as the column code, unlike null.null in SqlUtil.
        assertEquals("t_dept.dept_name:null,t_user.id:null,t_user.name:user_name,null.cnt:cnt", mappings(structure.getColMappings()));
        // Empty SQL throws ServiceException here, instead of giving empty results.
        assertThrows(ServiceException.class, () -> DeprecatedSqlUtil.getStructure(""));

        String aliasesInNames = "select e.emp_no, e.emp_name as name, d.dept_name as dept from employee e join department d on e.dept_id = d.id";
        assertEquals("department.dept_name:dept,employee.emp_no:null,employee.emp_name:name",
                mappings(DeprecatedSqlUtil.getStructure(aliasesInNames).getColMappings()));
        assertEquals("t_user.id:null,t_user.name:null", mappings(DeprecatedSqlUtil.getStructure("select t.id, t.name from t_user t").getColMappings()));
        String union = "select a.id, a.name as user_name from t_user a union all select h.id, h.name from t_user_his h";
        // Only the first union branch contributes mappings.
        assertEquals("t_user.id:null,t_user.name:user_name", mappings(DeprecatedSqlUtil.getStructure(union).getColMappings()));
    }

    @Test
    void keywordReplaceOnlyWholeWords() {
        // FLOAT is matched without regard to case and only as a whole word, so floats is left
        // alone.
        assertEquals("select float_func(a), float_func(b), floats from t", KeywordReplace.replace("select FLOAT(a), Float(b), floats from t"));
    }
}
