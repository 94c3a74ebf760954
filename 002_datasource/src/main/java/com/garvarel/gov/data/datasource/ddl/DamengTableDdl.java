/*
 * Builds and runs DDL for the Dameng data source type as a series of separate statements.
 * createTable first creates the table with its columns and nullability. It then adds a column
 * comment for each named column and finally adds one primary key over the flagged columns. The
 * column steps used by updateTableCols qualify the table with the schema name from JDBCUtils and
 * send one ALTER TABLE per column.
 */
package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;
import com.garvarel.gov.data.datasource.ddl.attr.TableAttr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.Dameng)
public class DamengTableDdl extends AbstractTableDdl {

    @Override
    public void createTable(String tableCode, String dsCode, List<ColumnInfo> colList, TableAttr tableAttr) {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        StringBuffer sb = new StringBuffer();
        sb.append("create table " + tableCode + "(");
        List<String> priColCodes = new ArrayList<String>();
        for (int i = 0; i < colList.size(); i++) {
            ColumnInfo colInfo = colList.get(i);
            // Only the value 1 marks a key column; the same holds for notNull below.
            if (colInfo.getIsPk() == 1) {
                priColCodes.add(colInfo.getColCode());
            }
            String colType = getColType(colInfo);
            sb.append(colInfo.getColCode()).append(" ").append(colType);
            // Nullability is always written out as either NULL or NOT NULL.
            sb.append(colInfo.getNotNull() == 1 ? " NOT NULL " : " NULL ");
            if (i < colList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        jdbcTemplate.execute(sb.toString());

        //添加注释
        for (int i = 0; i < colList.size(); i++) {
            ColumnInfo colInfo = colList.get(i);
            if (!StringUtil.isEmpty(colInfo.getColName())) {
                // Single quotes in the name are doubled, so it's becomes 'it''s'.
                jdbcTemplate.execute("comment on column " + tableCode + "." + colInfo.getColCode() + " is '" + colInfo.getColName().replace("'", "''") + "'");
            }
        }

        //添加主键
        if (!priColCodes.isEmpty()) {
            sb = new StringBuffer();
            sb.append("alter table " + tableCode + " add  primary key (");
            for (int i = 0; i < priColCodes.size(); i++) {
                sb.append(priColCodes.get(i));
                if (i < priColCodes.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
            jdbcTemplate.execute(sb.toString());
        }
    }

    @Override
    public void doAddCol(String dsCode, String tableCode, List<ColumnInfo> addCols) {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        String schemaName = JDBCUtils.getSchemaName(dsCode);
        // Unlike createTable, the column steps qualify the table with its schema.
        tableCode = schemaName + "." + tableCode;
        for (ColumnInfo addCol : addCols) {
            StringBuffer addColSb = new StringBuffer("ALTER TABLE " + tableCode);
            // Only the name and type are sent; nullability and key flags from ColumnInfo are not
            // applied here.
            addColSb.append(" add column ").append(addCol.getColCode()).append(" ").append(getColType(addCol));
            jdbcTemplate.execute(addColSb.toString());
            if (!StringUtil.isEmpty(addCol.getColName())) {
                jdbcTemplate.execute("comment on column " + tableCode + "." + addCol.getColCode() + " is '" + addCol.getColName().replace("'", "''") + "'");
            }
        }
    }

    @Override
    public void doUpdateCol(String dsCode, String tableCode, List<ColumnInfo> updateCols, Map<String, String> renameColCodes) {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        String schemaName = JDBCUtils.getSchemaName(dsCode);
        tableCode = schemaName + "." + tableCode;

        for (ColumnInfo updateCol : updateCols) {
            // The rename runs first, so the MODIFY that follows can refer to the column by its new
            // name.
            String oldColCode = getOldColCode(updateCol.getColCode(), renameColCodes);
            if (!StringUtil.isEmpty(oldColCode)) {
                jdbcTemplate.execute("ALTER TABLE " + tableCode + " alter column " + oldColCode + " rename to " + updateCol.getColCode());
            }

            StringBuffer updateColSb = new StringBuffer();
            // MODIFY resets the type from getColType. It runs for every updated column, including
            // ones that were only renamed.
            updateColSb.append("ALTER TABLE " + tableCode + " modify").append(" ").append(updateCol.getColCode()).append(" ").append(getColType(updateCol));
            jdbcTemplate.execute(updateColSb.toString());
        }
    }

    @Override
    public void doDelCol(String dsCode, String tableCode, List<ColumnInfo> delCols) {
        String schemaName = JDBCUtils.getSchemaName(dsCode);
        tableCode = schemaName + "." + tableCode;
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        for (ColumnInfo col : delCols) {
            jdbcTemplate.execute("ALTER TABLE " + tableCode + " DROP COLUMN " + col.getColCode());
        }
    }

    @Override
    public String getPagingSql(String sql, Integer pageNum, Integer pageSize) {
        // pageNum counts from 1. For example, page 3 with size 20 gives start 40 and "limit 40,
        // 20", which skips 40 rows and returns 20.
        int start = (pageNum - 1) * pageSize;
        sql += " limit " + start + ", " + pageSize;
        return sql;
    }
}
