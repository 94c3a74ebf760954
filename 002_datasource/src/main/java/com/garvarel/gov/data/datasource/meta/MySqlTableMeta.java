/*
 * Reads MySQL table statistics and columns from information_schema, filtered by the configured
 * database name. getAllTableInfos keeps the JDBC table list and copies TABLE_ROWS and DATA_LENGTH
 * for each table. getTableCols maps COLUMNS rows onto ColumnInfo by alias, including the
 * nullability and primary key flags, then trims length and scale by type.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.MySQL)
public class MySqlTableMeta extends AbstractTableMeta {

    /**
     * Runs one query per table. A table missing from information_schema keeps its rows and size
     * unset. For InnoDB, TABLE_ROWS is an estimate, and DATA_LENGTH is in bytes.
     */
    @Override
    public List<TableInfo> getAllTableInfos(String dsCode) throws SQLException {
        List<TableInfo> tableInfos = super.getAllTables(dsCode);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        for (TableInfo tableInfo : tableInfos){
            List<Map<String,Object>> list = jdbcTemplate.queryForList("SELECT t.TABLE_ROWS,t.DATA_LENGTH from information_schema.`TABLES` t where t.TABLE_SCHEMA = ? and t.TABLE_NAME = ?", JDBCUtils.getDbName(dsCode), tableInfo.getTableCode());
            if (!list.isEmpty()){
                Map<String,Object> map = list.get(0);
                tableInfo.setTableRows(ObjectUtil.objToLong(map.get("TABLE_ROWS")));
                tableInfo.setTableSize(ObjectUtil.objToLong(map.get("DATA_LENGTH")));
            }
        }
        return tableInfos;
    }

    @Override
    public List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        String dbName = JDBCUtils.getDbName(dsCode);
        // Length falls back from character length to numeric precision, so varchar(100) gives 100
        // and decimal(10,2) gives 10. COLUMN_KEY 'PRI' sets isPk to 1.
        String sql = "SELECT t.COLUMN_NAME as colCode, \n" +
                "\tt.COLUMN_COMMENT as colName, \n" +
                "\tt.DATA_TYPE as colType, \n" +
                "\tIFNULL(t.CHARACTER_MAXIMUM_LENGTH, t.NUMERIC_PRECISION) as length,\n" +
                "\tt.NUMERIC_SCALE as scale,\n" +
                "\t(CASE WHEN t.IS_NULLABLE = 'YES' THEN 0 ELSE 1 END) as notNull,\n" +
                "\t(case when t.COLUMN_KEY = 'PRI' then 1 else 0 end) as isPk  \n" +
                "from information_schema.`COLUMNS` t \n" +
                "where t.TABLE_SCHEMA = ? \n" +
                "and t.TABLE_NAME = ?\n"+
                "order by t.ORDINAL_POSITION";

        List<ColumnInfo> colList = jdbcTemplate.query(sql,new BeanPropertyRowMapper<>(ColumnInfo.class),dbName,tableCode);

        //此处特殊处理
        for (ColumnInfo col : colList) {
            // Only decimal keeps its scale, and only types containing "char" keep a length. An int
            // column therefore drops the precision it took from NUMERIC_PRECISION.
            if (!col.getColType().equals("decimal")){
                col.setScale(null);
                if (!col.getColType().contains("char")){
                    col.setLength(null);
                }
            }
        }
        return colList;
    }
}
