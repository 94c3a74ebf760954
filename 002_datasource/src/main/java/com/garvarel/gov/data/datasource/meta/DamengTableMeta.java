/*
 * Gives Dameng sources row counts and column details. getAllTableInfos takes the table list from
 * the JDBC base and adds a count(1) result per table. getTableCols replaces the JDBC path with a
 * query on USER_TAB_COLUMNS joined to user_col_comments. Rows are mapped onto ColumnInfo by alias,
 * then primary keys are marked from the DBA constraint views.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.Dameng)
public class DamengTableMeta extends AbstractTableMeta {

    /**
     * Runs one count query per table, so the cost grows with the number of tables. Each table's
     * row figure is whatever JDBCUtils.findOne returns for its count.
     */
    @Override
    public List<TableInfo> getAllTableInfos(String dsCode) throws SQLException {
        List<TableInfo> tableInfos = super.getAllTables(dsCode);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        for (TableInfo tableInfo : tableInfos){
            tableInfo.setTableRows(JDBCUtils.findOne("select count(1) from "+ tableInfo.getTableCode(),jdbcTemplate,Long.class));
        }
        return tableInfos;
    }


    /**
     * Both query parameters bind tableCode, one for each view. Joining on COLUMN_NAME pairs each
     * column with its comment, and ordering by column_id keeps declaration order.
     */
    @Override
    public List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException {

        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        // Aliases match ColumnInfo property names so BeanPropertyRowMapper can fill them. NULLABLE
        // 'Y' gives notNull 0, and any other value gives 1.
        String sql = "SELECT \n"+
                "    t.COLUMN_NAME as colCode,\n"+
                "    a.comments as colName,\n"+
                "    lower(t.DATA_TYPE) as colType,\n"+
                "    t.DATA_LENGTH as length,\n"+
                "    t.data_scale as scale,\n"+
                "   (CASE WHEN t.NULLABLE = 'Y' THEN 0 ELSE 1 END) as notNull\n"+
                "FROM \n"+
                "    USER_TAB_COLUMNS t,\n"+
                "    user_col_comments a \n"+
                "WHERE t.COLUMN_NAME = a.COLUMN_NAME \n"+
                "and t.TABLE_NAME = ?\n"+
                "and a.TABLE_NAME = ?\n" +
                "order by t.column_id";

        List<ColumnInfo> colList = jdbcTemplate.query(sql,new BeanPropertyRowMapper<>(ColumnInfo.class),tableCode,tableCode);

        for (ColumnInfo col : colList) {
            // Only number keeps its scale, and only types containing "char" keep a length. A
            // varchar2 of length 50 keeps 50, while a date loses both length and scale.
            if (!col.getColType().equals("number")){
                col.setScale(null);
                if (!col.getColType().contains("char")){
                    col.setLength(null);
                }
            }
        }

        // Key columns are found by table name, by owner equal to the configured schema name, and
        // by constraint type 'P'.
        String pkSql = "select a.column_name as colCode from dba_constraints t \n" +
                "join dba_cons_columns a on t.constraint_name = a.constraint_name\n" +
                "where t.TABLE_NAME = ?\n" +
                "and a.owner = ?\n" +
                "and t.constraint_type = 'P'";
        List<String> pkColList = jdbcTemplate.queryForList(pkSql,String.class,tableCode,JDBCUtils.getSchemaName(dsCode));
        for (ColumnInfo col : colList) {
            // The lookup in the list is exact and case-sensitive.
            if (pkColList.contains(col.getColCode())){
                col.setIsPk(1);
            }
        }
        return colList;
    }
}
