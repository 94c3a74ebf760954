/*
 * Supplies Hive table metadata from HiveQL and an HDFS listing service. getAllTableInfos lists
 * tables through the JDBC base and counts each table's rows with a quoted count(1). It then copies
 * size and block count from the HDFS entry whose file name equals the table code, under the
 * warehouse directory for DatasourceConstant.DB_NAME. getTableCols parses desc formatted output,
 * splitting a type such as decimal(10,2) into type, length and scale. Identifiers pass through
 * quoteIdentifier before they enter SQL.
 */
package com.garvarel.gov.data.datasource.meta;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.HdfsFile;
import com.garvarel.gov.data.common.bean.ResponseMsg;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.common.util.http.HttpClientUtil;
import com.garvarel.gov.data.datasource.DatasourceConstant;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.Hive)
public class HiveTableMeta extends AbstractTableMeta {

    private Logger logger = LoggerFactory.getLogger(HiveTableMeta.class);

    /**
     * One HDFS request serves every table. A failure on one table is logged and skipped, so that
     * table may lack rows or size while the others still fill.
     */
    @Override
    public List<TableInfo> getAllTableInfos(String dsCode) throws SQLException {
        List<TableInfo> tableInfos = super.getAllTables(dsCode);
        // The path follows the default warehouse layout "/user/hive/warehouse/<db>.db", where each
        // table is a subdirectory named after it.
        ResponseMsg responseMsg = getHdfsFileInfo("/user/hive/warehouse/"+DatasourceConstant.DB_NAME+".db");
        // On a failed HDFS call the data may be empty, and parseArray then yields null: no sizes.
        List<HdfsFile> hdfsFiles = JSON.parseArray(JSON.toJSONString(responseMsg.getData()),HdfsFile.class);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        for (TableInfo tableInfo : tableInfos){
            try {
                // The count and the size lookup share one try, so a failed count also skips the
                // size for that table.
                long tableRows = jdbcTemplate.queryForObject("select count(1) from "+ quoteIdentifier(tableInfo.getTableCode()),Long.class);
                tableInfo.setTableRows(tableRows);
                HdfsFile hdfsFile = hdfsFiles == null ? null : getHdfsFile(tableInfo.getTableCode(),hdfsFiles);
                if (hdfsFile!=null){
                    tableInfo.setTableSize(hdfsFile.getFileSize());
                    tableInfo.setBlockCount(hdfsFile.getBlockCount());
                }
            }catch (Exception e){
                logger.error("获取表信息出错",e);
            }
        }
        return tableInfos;
    }

    /**
     * Linear search that returns the first entry whose file name equals the table code exactly, or
     * null.
     */
    private HdfsFile getHdfsFile(String tableCode,List<HdfsFile> hdfsFiles){
        for (HdfsFile hdfsFile : hdfsFiles){
            if (hdfsFile.getFileName().equals(tableCode)){
                return hdfsFile;
            }
        }
        return null;
    }

    /**
     * The loop stops at the first row with an empty col_name. Every row before that becomes a
     * column, and nothing after it is read.
     */
    @Override
    public List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        String sql = "desc formatted " + quoteIdentifier(tableCode);
        List<Map<String,Object>> list = jdbcTemplate.queryForList(sql);
        List<ColumnInfo> colList = new ArrayList<>();
        for (Map<String,Object> map : list){
            if (ObjectUtil.isEmpty(map.get("col_name"))){
                break;
            }
            ColumnInfo col = new ColumnInfo();
            col.setColCode(StringUtil.null2String(map.get("col_name")));
            col.setColName(StringUtil.null2String(map.get("comment")));
            String dataType = StringUtil.null2String(map.get("data_type"));
            // A complex type such as array<decimal(10,2)> is kept whole, without length or scale.
            if (!dataType.contains("(") || dataType.contains("<")){
                col.setColType(dataType);
            }else {
                // For decimal(10,2) the type is decimal, the inner text "10,2" gives length 10 and
                // scale 2. varchar(64) gives length 64 and a null scale. The last character is
                // dropped as the closing parenthesis, and non-numeric inner text makes parseInt
                // throw.
                String colType = dataType.substring(0,dataType.indexOf("("));
                String len = dataType.substring(dataType.indexOf("(") + 1,dataType.length()-1);
                String[] lens = len.split(",");
                col.setColType(colType);
                col.setLength(Integer.parseInt(lens[0]));
                col.setScale(lens.length > 1 ? Integer.parseInt(lens[1]) : null);
            }
            colList.add(col);
        }
        return colList;
    }

    /**
     * Splits on every dot, keeping empty parts because of limit -1. Each part is wrapped in
     * backticks with inner backticks doubled, so db.my`t becomes `db`.`my``t`.
     */
    private static String quoteIdentifier(String name) {
        String[] parts = name.split("\\.", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append('`').append(parts[i].replace("`", "``")).append('`');
        }
        return sb.toString();
    }

    /**
     * Passes hdfsDirPath as a request parameter to the Spark service and parses the reply as a
     * ResponseMsg. Any exception, including a parse error, becomes a fail message instead of
     * propagating.
     */
    public static ResponseMsg getHdfsFileInfo(String hdfsDirPath) {
        Map<String,String> params = new HashMap<>();
        params.put("hdfsDirPath",hdfsDirPath);
        try {
            String msg = HttpClientUtil.get(DatasourceConstant.SPARK_SERVICE_URL+"/hadoop/getHdfsFileInfo",params);
            return JSON.parseObject(msg,ResponseMsg.class);
        }catch (Exception e){
            return ResponseMsg.getFailMsg("获取hdfs文件失败");
        }
    }


}
