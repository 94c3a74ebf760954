/*
 * Pulls table names and a structure description out of a SQL string by handing it to
 * CalciteSqlParser, after a literal text rewrite of "float(" to "char(". Both public methods build
 * a fresh parser for each call. If the parser fails, they log the exception and return an empty
 * result instead of throwing. A main method runs both methods on a sample query of three SELECTs
 * joined by UNION ALL and prints the column mappings as JSON.
 */
package com.garvarel.gov.data.common.util.sql;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper with no instance state; the logger is its only field.
 */
public class SqlUtil {

    /**
     * Shared by both public methods, and used only to record parse failures.
     */
    private static Logger logger = LoggerFactory.getLogger(SqlUtil.class);

    /**
     * Returns whatever list CalciteSqlParser.getTableNames yields for the rewritten text. The
     * replace call sits outside the try, so a null sql throws NullPointerException to the caller.
     * Any exception raised inside the try gives a new empty ArrayList instead, so an empty result
     * can mean either no tables or a failed parse.
     */
    public static List<String> getTableNames(String sql) {
        // Plain String.replace is literal and case-sensitive, and it also rewrites matches inside
        // string literals and longer names. In the sample query, nvl(float(t1.bnljwctz),'0')
        // becomes nvl(char(t1.bnljwctz),'0'), but nvl(FLOAT(t1.njhtzwy),'0') stays unchanged. A
        // name such as myfloat( would become mychar(.
        sql = sql.replace("float(", "char(");

        try {
            // A new parser on every call means no parser state is shared between calls.
            CalciteSqlParser calciteSqlParser = new CalciteSqlParser();
            return calciteSqlParser.getTableNames(sql);
        } catch (Exception e) {
            // The stack trace goes only to the log; the caller just gets the empty list.
            logger.error("getTableNames error", e);
            return new ArrayList<>();
        }
    }

    /**
     * Uses the same rewrite and the same error handling as getTableNames, but returns a
     * SqlStructureDto from the parser. As before, a null sql throws NullPointerException before
     * the try is reached.
     */
    public static SqlStructureDto getStructure(String sql) {
        // Keep this identical to the rewrite in getTableNames, so both methods parse the same text
        // for a given input.
        sql = sql.replace("float(", "char(");
        try {
            CalciteSqlParser calciteSqlParser = new CalciteSqlParser();
            // Whatever the parser returns is passed to the caller as is.
            return calciteSqlParser.getStructure(sql);
        } catch (Exception e) {
            logger.error("getStructure error", e);
            // On failure the result is a freshly built DTO rather than null. Its contents are
            // whatever SqlStructureDto's no-argument constructor sets.
            return new SqlStructureDto();
        }
    }

    /**
     * Manual harness that runs both parsing paths on a fixed query and prints part of the result.
     */
    public static void main(String[] args) {
        // The three branches read from three different source tables and produce the same list of
        // aliases. The text mixes FLOAT( and float( calls with DECODE, nvl, replace, CASE and
        // CURRENT_TIMESTAMP(). After the rewrite, only the lower-case float( calls become char(.
        String sql = "SELECT\n" +
                "\tt1.id AS id,\n" +
                "\tt1.xmmc AS important_project_name,\n" +
                "\tt1.xmdw AS project_dept,\n" +
                "\tt1.ztzwy * 10000 AS total_investment,\n" +
                "\tnvl(FLOAT(t1.njhtzwy),'0') * 10000 AS plan_invest,\n" +
                "\tnvl(float(t1.bnljwctz),'0') * 10000 AS real_invest,\n" +
                "\t(\n" +
                "\t\tnvl(float(t1.jzqndljwctzwy),'0') * 10000 + nvl(float(t1.bnljwctz),'0') * 10000\n" +
                "\t) AS total_invest,\n" +
                "\tnvl(float(t1.jzqndljwctzwy),'0') *10000 AS yesteryear_total_invest,\n" +
                "\t'' AS plan_operation_time,\n" +
                "\tt1.jhjgsj AS plan_completed_time,\n" +
                "\tt1.sjkgsj AS real_operation_time,\n" +
                "\tt1.sjjgsj AS real_completed_time,\n" +
                "\tt1.xmtjzrdw AS dept_name,\n" +
                "\tDECODE(t1.sfnt, '是', 0, 1) AS is_inductived,\n" +
                "\t'0' AS project_type,\n" +
                "\tDECODE(t1.sfjg, '否', '2', '是', '3') AS project_status,\n" +
                "\tDECODE(t1.tzlx, '政府投资计划内项目', '0', '1') AS planed,\n" +
                "\tDECODE(t1.tzlx, '政府投资计划外项目', '0', '政府投资计划内项目', '0', '社会投资项目', '1') AS is_government_invested,\n" +
                "\t'0' AS followed,\n" +
                "\tt1.jsdd AS project_address,\n" +
                "\t'' AS region,\n" +
                "\tt1.zyjsnrjgm AS project_content,\n" +
                "\tt1.bz AS project_remark,\n" +
                "\tCURRENT_TIMESTAMP() AS important_time,\n" +
                "\tt1.mqjzqk AS important_project_progress,\n" +
                "\treplace(t1.tjndn,'年','') AS important_year,\n" +
                "\t(CASE WHEN ztzwy > 500000 THEN '5' \n" +
                "\t\t\tWHEN ztzwy > 300000 THEN '4' \n" +
                "\t\t\tWHEN ztzwy > 100000 THEN '3' \n" +
                "\t\t\tWHEN ztzwy > 50000 THEN '2' \n" +
                "\t\t\tWHEN ztzwy >= 10000 THEN '1'\n" +
                "\t\t\tELSE '' \n" +
                "\t\tEND) AS project_scale,\n" +
                "\tCURRENT_TIMESTAMP() AS create_time,\n" +
                "\t'1' AS create_by,\n" +
                "\tCURRENT_TIMESTAMP() AS update_time,\n" +
                "\t'1' AS update_by,\n" +
                "\t0 AS flag\n" +
                "FROM\n" +
                "\tdwd_qfgw_tab0010 t1\n" +
                "UNION ALL\n" +
                "SELECT\n" +
                "\tt2.id AS id,\n" +
                "\tt2.xmmc AS important_project_name,\n" +
                "\tt2.xmdw AS project_dept,\n" +
                "\tt2.ztz * 10000 AS total_investment,\n" +
                "\tnvl(float(t2.bnjhtz),'0') * 10000 AS plan_invest,\n" +
                "\tnvl(float(t2.bnylljwctz),'0') * 10000 AS real_invest,\n" +
                "\tnvl(float(t2.bnylljwctz),'0') * 10000 AS total_invest,\n" +
                "\t'' AS yesteryear_total_invest,\n" +
                "\tt2.jhkgsj AS plan_operation_time,\n" +
                "\tt2.jhjgsj AS plan_completed_time,\n" +
                "\tt2.sjkgsj AS real_operation_time,\n" +
                "\tt2.sjjgsj AS real_completed_time,\n" +
                "\tt2.xmtjzrdw AS dept_name,\n" +
                "\tDECODE(t2.sfnt, '是', 0, 1) AS is_inductived,\n" +
                "\t'1' AS project_type,\n" +
                "\tDECODE(t2.sfkg, '否', '1', '是', '2') AS project_status,\n" +
                "\tDECODE(t2.tzlx, '政府投资计划内项目', '0', '1') AS planed,\n" +
                "\tDECODE(t2.tzlx, '政府投资计划外项目', '0', '政府投资计划内项目', '0', '社会投资项目', '1') AS is_government_invested,\n" +
                "\t'0' AS followed,\n" +
                "\tt2.jsdd AS project_address,\n" +
                "\t'' AS region,\n" +
                "\tt2.zyjsnrjgm AS project_content,\n" +
                "\tt2.bz AS project_remark,\n" +
                "\tCURRENT_TIMESTAMP() AS important_time,\n" +
                "\tt2.mqjzqk AS important_project_progress,\n" +
                "\treplace(t2.tjndn,'年','') AS important_year,\n" +
                "\t(CASE WHEN ztz > 500000 THEN '5' \n" +
                "\t\t\tWHEN ztz > 300000 THEN '4' \n" +
                "\t\t\tWHEN ztz > 100000 THEN '3' \n" +
                "\t\t\tWHEN ztz > 50000 THEN '2' \n" +
                "\t\t\tWHEN ztz >= 10000 THEN '1'\n" +
                "\t\t\tELSE '' \n" +
                "\t\tEND) AS project_scale,\n" +
                "\tCURRENT_TIMESTAMP() AS create_time,\n" +
                "\t'1' AS create_by,\n" +
                "\tCURRENT_TIMESTAMP() AS update_time,\n" +
                "\t'1' AS update_by,\n" +
                "\t0 AS flag\n" +
                "FROM\n" +
                "\tdwd_qfgw_tab0011 t2\n" +
                "UNION ALL\n" +
                "SELECT\n" +
                "\tt3.id AS id,\n" +
                "\tt3.xmmc AS important_project_name,\n" +
                "\tt3.xmdw AS project_dept,\n" +
                "\tt3.ztz*10000 AS total_investment,\n" +
                "\tnvl(float(t3.bnjhtz),'0') * 10000 AS plan_invest,\n" +
                "\tnvl(float(t3.bnylljwctz),'0') * 10000 AS real_invest,\n" +
                "\tnvl(float(t3.bnylljwctz),'0') * 10000 AS total_invest,\n" +
                "\t'' AS yesteryear_total_invest,\n" +
                "\tt3.jhkgsj AS plan_operation_time,\n" +
                "\tt3.jhjgsj AS plan_completed_time,\n" +
                "\tt3.sjkgsj AS real_operation_time,\n" +
                "\tt3.sjjgsj AS real_completed_time,\n" +
                "\tt3.xmtjzrdw AS dept_name,\n" +
                "\tDECODE(t3.sfnt, '是', 0, 1) AS is_inductived,\n" +
                "\t'2' AS project_type,\n" +
                "\tDECODE(t3.sjkgsj, null, 1, 2) AS project_status,\n" +
                "\tDECODE(t3.tzlx, '政府投资计划前期工作项目', '0', '1') AS planed,\n" +
                "\tDECODE(t3.tzlx, '政府投资计划外项目', '0', '政府投资计划前期工作项目', '0', '社会投资项目', '1') AS is_government_invested,\n" +
                "\t'0' AS followed,\n" +
                "\tt3.jsdd AS project_address,\n" +
                "\t'' AS region,\n" +
                "\tt3.zyjsnrjgm AS project_content,\n" +
                "\tt3.bz as project_remark,\n" +
                "\tCURRENT_TIMESTAMP() AS important_time,\n" +
                "\tt3.mqjzqk AS important_project_progress,\n" +
                "\treplace(t3.tjndn,'年','') AS important_year,\n" +
                "\t(CASE WHEN ztz > 500000 THEN '5' \n" +
                "\t\t\tWHEN ztz > 300000 THEN '4' \n" +
                "\t\t\tWHEN ztz > 100000 THEN '3' \n" +
                "\t\t\tWHEN ztz > 50000 THEN '2' \n" +
                "\t\t\tWHEN ztz >= 10000 THEN '1'\n" +
                "\t\t\tELSE '' \n" +
                "\t\tEND) AS project_scale,\n" +
                "\tCURRENT_TIMESTAMP() AS create_time,\n" +
                "\t'1' AS create_by,\n" +
                "\tCURRENT_TIMESTAMP() AS update_time,\n" +
                "\t'1' AS update_by,\n" +
                "\t0 AS flag\n" +
                "FROM\n" +
                "\tdwd_qfgw_tab0012 t3";

        // Both utility calls already catch parse errors themselves, so this catch only sees
        // exceptions thrown outside them, for example from getColMappings or from the JSON
        // serialization.
        try {
            // The returned list is discarded; the call only exercises table-name parsing and any
            // error logging.
            getTableNames(sql);
            SqlStructureDto structure = getStructure(sql);
            // Fastjson serializes the column mappings to a JSON string. For the empty DTO returned
            // on a parse failure, the output is whatever that default object serializes to.
            System.out.println(JSON.toJSONString(structure.getColMappings()));
        } catch (Exception e) {
            // Prints the trace to standard error and lets main return normally.
            e.printStackTrace();
        }
    }

}
