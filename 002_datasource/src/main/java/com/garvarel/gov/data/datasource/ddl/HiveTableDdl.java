/*
 * Builds and runs DDL for Hive tables. createTable sends one CREATE TABLE IF NOT EXISTS with
 * inline column comments and a storage clause taken from HiveTableAttr. doUpdateTable appends
 * columns in place when there are only additions. Any type change, rename or deletion instead
 * rebuilds the table: it creates tableCode_new as ORC, copies rows into it, drops the original and
 * renames the copy back. doUpdateCol and doDelCol always throw, and this doUpdateTable never calls
 * them.
 */
package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;
import com.garvarel.gov.data.datasource.ddl.attr.HiveTableAttr;
import com.garvarel.gov.data.datasource.ddl.attr.TableAttr;
import com.garvarel.gov.data.datasource.enums.HiveTableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.Hive)
public class HiveTableDdl extends AbstractTableDdl {
    private static Logger logger = LoggerFactory.getLogger(HiveTableDdl.class);

    @Override
    public void createTable(String tableCode, String dsCode, List<ColumnInfo> colList, TableAttr tableAttr) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table if not exists " + tableCode + "(");
        for (int i = 0; i < colList.size(); i++) {
            ColumnInfo colInfo = colList.get(i);
            String colType = getColType(colInfo);
            sb.append(colInfo.getColCode()).append(" ").append(colType);
            if (!StringUtil.isEmpty(colInfo.getColName())) {
                // Backslashes are escaped before quotes, so the backslash added for a quote is not
                // escaped again: it's becomes 'it\'s'.
                sb.append(" COMMENT '").append(colInfo.getColName().replace("\\", "\\\\").replace("'", "\\'")).append("'");
            }
            if (i < colList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");

        // The cast expects the caller to pass a HiveTableAttr. A stored value that matches neither
        // ORC nor TEXT adds no storage clause, so Hive's default format applies.
        HiveTableAttr hiveAttr = (HiveTableAttr) tableAttr;
        String stored = hiveAttr.getStored();
        if (HiveTableType.ORC.getCode().equals(stored)) {
            sb.append(" stored as orc");
        } else if (HiveTableType.TEXT.getCode().equals(stored)) {
            // TEXT tables use the OpenCSV serde with a comma separator, double-quote quoting and a
            // backslash escape.
            sb.append(" row format serde 'org.apache.hadoop.hive.serde2.OpenCSVSerde'\n");
            sb.append(" with serdeproperties ( 'separatorChar' = ',', 'quoteChar' = '\\\"', 'escapeChar' = '\\\\')\n");
            sb.append(" stored as textfile");
        }
        String sql = sb.toString();
        logger.info(sql);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        jdbcTemplate.execute(sql);
    }

    @Override
    public void doUpdateTable(String dsCode, String tableCode, List<ColumnInfo> addCols, List<ColumnInfo> updateCols,
            Map<String, String> renameColCodes, List<ColumnInfo> delCols, List<ColumnInfo> newCols,
            List<ColumnInfo> realCols) {
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        // Columns can be appended in place only when nothing is changed or removed. Renames count
        // as updates because updateTableCols puts every rename target into updateCols.
        if (updateCols.isEmpty() && delCols.isEmpty()) {
            if (!addCols.isEmpty()) {
                doAddCol(dsCode, tableCode, addCols);
            }
        } else {
            logger.info("hive表更新或删除字段, tableCode={}", tableCode);
            //创建一个新表导入数据,删除老表,修改新表名为老表名
            String newTableCode = tableCode + "_new";
            HiveTableAttr hiveAttr = new HiveTableAttr();
            hiveAttr.setStored(HiveTableType.ORC.getCode());
            createTable(newTableCode, dsCode, newCols, hiveAttr);

            //准备复制数据
            List<String> oldColCodes = getOldColCodes(newCols, realCols, renameColCodes);

            // insert overwrite replaces any rows already in the new table. The original is dropped
            // only after the copy statement returns without an exception.
            String copyDataSql = "insert overwrite table " + newTableCode + " SELECT " + StringUtil.join(oldColCodes) + " from " + tableCode;
            jdbcTemplate.execute(copyDataSql);
            dropTable(tableCode, dsCode);
            renameTable(newTableCode, dsCode, tableCode);
        }
    }

    /**
     * A wanted column found in the old table is selected by name. A renamed column is selected by
     * its old name, and any other column becomes "null as col". For example, old (id,nm) and new
     * (id,name,age) with rename {nm→name} give [id, nm, null as age].
     */
    private List<String> getOldColCodes(List<ColumnInfo> newCols, List<ColumnInfo> oldCols, Map<String, String> renameColCodes) {
        List<String> oldColCodes = new ArrayList<>();
        //从额外的空的列设置的字段和改过列名的列中取值
        for (ColumnInfo newCol : newCols) {
            boolean exsit = false;
            for (ColumnInfo oldCol : oldCols) {
                if (newCol.getColCode().equals(oldCol.getColCode())) {
                    oldColCodes.add(newCol.getColCode());
                    exsit = true;
                    break;
                }
            }
            if (!exsit) {
                String oldColCode = "";
                if (!renameColCodes.isEmpty()) {
                    oldColCode = getOldColCode(newCol.getColCode(), renameColCodes);
                }
                if (StringUtil.isEmpty(oldColCode)) {
                    oldColCode = "null as " + newCol.getColCode();
                }

                oldColCodes.add(oldColCode);
            }
        }
        return oldColCodes;
    }

    @Override
    public String getOldColCode(String colCode, Map<String, String> renameColCodes) {
        for (Map.Entry<String, String> entry : renameColCodes.entrySet()) {
            if (entry.getValue().equals(colCode)) {
                return entry.getKey();
            }
        }
        return "";
    }


    @Override
    public void doAddCol(String dsCode, String tableCode, List<ColumnInfo> addCols) {
        // Sends one statement for all added columns, for example ADD COLUMNS (a int,b string).
        StringBuffer addColSb = new StringBuffer("ALTER TABLE " + tableCode + " ADD COLUMNS (");
        for (int i = 0; i < addCols.size(); i++) {
            ColumnInfo addCol = addCols.get(i);
            addColSb.append(addCol.getColCode()).append(" ").append(getColType(addCol));
            if (i < addCols.size() - 1) {
                addColSb.append(",");
            }
        }
        addColSb.append(")");
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        jdbcTemplate.execute(addColSb.toString());
    }

    /**
     * hive不支持直接修改列
     */
    @Override
    public void doUpdateCol(String dsCode, String tableCode, List<ColumnInfo> updateCols, Map<String, String> renameColCodes) {
        throw new BusiException("hive不允许修改列");
    }

    /**
     * Deletions are handled by rebuilding the table in doUpdateTable.
     */
    @Override
    public void doDelCol(String dsCode, String tableCode, List<ColumnInfo> delCols) {
        throw new BusiException("hive不允许删除列");
    }

    @Override
    public String getPagingSql(String sql, Integer pageNum, Integer pageSize) {
        // For example, page 2 with size 10 gives start 10 and limit 20, which selects rows with
        // order_num 11 to 20.
        int start = (pageNum - 1) * pageSize;
        int limit = start + pageSize;
        //根据row_number()函数生成序号列
        sql = "select * from (select *, row_number() over(order by 1) as order_num from (" + sql + ") t) p where order_num > " + start + " and order_num <= " + limit;
        return sql;
    }
}
