/*
 * Shared base for table DDL across data sources, which builds SQL text and runs it through the
 * JdbcTemplate that JDBCUtils returns for a data source code. updateTableCols reads the live
 * columns and compares them with the wanted columns to build add, update and delete lists. It then
 * adjusts those lists for renames, given as old-to-new name pairs. All lists go to doUpdateTable,
 * which by default calls the abstract doAddCol, doUpdateCol and doDelCol in that order, each only
 * for a non-empty list. Subclasses supply createTable, paging SQL and the three column steps, and
 * may replace doUpdateTable.
 */
package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.metamodel.jdbc.JdbcDataContext;
import org.apache.metamodel.schema.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public abstract class AbstractTableDdl implements ITableDdl {
    private static Logger logger = LoggerFactory.getLogger(AbstractTableDdl.class);

    @Override
    public void renameTable(String tableCode, String dsCode, String renameTableCode) {
        // When the old and new names are equal, no statement is sent.
        if (tableCode.equals(renameTableCode)) {
            return;
        }
        logger.info("renameTable tableCode={}, renameTableCode={}", tableCode, renameTableCode);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        // This is the generic ALTER TABLE ... RENAME TO form, and it is used for every data source
        // that does not override this method.
        String sql = "alter table " + tableCode + "  rename to " + renameTableCode;
        jdbcTemplate.execute(sql);
    }


    /**
     * 更新表结构
     * @param tableCode   表名
     * @param dsCode      数据源编码
     * @param newCols     新表结构
     * @param renameColCodes  列名修改 <原名,现名>
     */
    @Override
    public void updateTableCols(String tableCode, String dsCode, List<ColumnInfo> newCols, Map<String, String> renameColCodes) {
        // An empty live column list counts as a missing table, and a SQLException is wrapped into
        // the same BusiException, so callers see one error either way.
        List<ColumnInfo> realCols = null;
        try {
            realCols = JDBCUtils.getTableCols(tableCode, dsCode);
            if (realCols.isEmpty()) {
                throw new BusiException("表不存在!");
            }
        } catch (SQLException e) {
            throw new BusiException("表不存在!", e);
        }

        List<ColumnInfo> addCols = new ArrayList<>();
        List<ColumnInfo> updateCols = new ArrayList<>();
        List<ColumnInfo> delCols = new ArrayList<>();


        //计算新增/修改的列
        for (ColumnInfo newCol : newCols) {
            boolean exsit = false;
            for (ColumnInfo realCol : realCols) {
                if (newCol.getColCode().equals(realCol.getColCode())) {
                    //Hive只比较字段类型
                    if (JDBCUtils.getDataSourceType(dsCode) == DataSourceType.Hive) {
                        if (!newCol.getColType().equals(realCol.getColType())) {
                            updateCols.add(newCol);
                        }
                    } else {
                        if (!newCol.equals(realCol)) {
                            updateCols.add(newCol);
                        }
                    }
                    exsit = true;
                    break;
                }
            }
            if (!exsit) {
                addCols.add(newCol);
            }
        }


        //计算删除的列
        for (ColumnInfo realCol : realCols) {
            boolean exsit = false;
            for (ColumnInfo newCol : newCols) {
                if (newCol.getColCode().equals(realCol.getColCode())) {
                    exsit = true;
                    break;
                }
            }
            if (!exsit) {
                delCols.add(realCol);
            }
        }

        Set<String> updateOldColCodes = renameColCodes.keySet();
        Collection<String> updateNewColCodes = renameColCodes.values();

        //重命名的字段不移动到添加字段数组中
        if (!addCols.isEmpty() && !updateNewColCodes.isEmpty()) {
            for (int i = addCols.size() - 1; i >= 0; i--) {
                if (updateNewColCodes.contains(addCols.get(i).getColCode())) {
                    addCols.remove(i);
                }
            }
        }


        // Each rename target not already in updateCols is looked up in newCols and appended, so
        // every rename reaches doUpdateCol even when its type is unchanged.
        if (!updateCols.isEmpty() || !renameColCodes.isEmpty()) {
            //重命名但未在修改列表中的字段也加入修改列表
            List<ColumnInfo> addUpdateCols = new ArrayList<>();
            for (Map.Entry<String, String> entry : renameColCodes.entrySet()) {
                boolean exist = false;
                for (ColumnInfo updateCol : updateCols) {
                    if (updateCol.getColCode().equals(entry.getValue())) {
                        exist = true;
                    }
                }
                if (!exist) {
                    addUpdateCols.add(getCols(entry.getValue(), newCols));
                }
            }

            if (!addUpdateCols.isEmpty()) {
                updateCols.addAll(addUpdateCols);
            }
        }

        // The old name of a renamed column has no wanted match and would be dropped. Keeping it
        // here lets the column be renamed with its data instead of deleted.
        if (!delCols.isEmpty() && !updateOldColCodes.isEmpty()) {
            //将重命名的字段不移动到删除字段数组中
            for (int i = delCols.size() - 1; i >= 0; i--) {
                if (updateOldColCodes.contains(delCols.get(i).getColCode())) {
                    delCols.remove(i);
                }
            }
        }

        // newCols and realCols are passed along for overrides that rebuild the table instead of
        // altering it.
        doUpdateTable(dsCode, tableCode, addCols, updateCols, renameColCodes, delCols, newCols, realCols);
    }

    /**
     * Runs the column steps in a fixed order: add, then update, then delete.
     */
    public void doUpdateTable(String dsCode, String tableCode, List<ColumnInfo> addCols, List<ColumnInfo> updateCols, Map<String, String> renameColCodes, List<ColumnInfo> delCols, List<ColumnInfo> newCols, List<ColumnInfo> realCols) {
        if (!addCols.isEmpty()) {
            doAddCol(dsCode, tableCode, addCols);
        }

        if (!updateCols.isEmpty()) {
            doUpdateCol(dsCode, tableCode, updateCols, renameColCodes);
        }

        if (!delCols.isEmpty()) {
            doDelCol(dsCode, tableCode, delCols);
        }
    }

    /**
     * Linear search by exact colCode that returns the first match, or null when none matches.
     */
    private ColumnInfo getCols(String colCode, List<ColumnInfo> cols) {
        for (ColumnInfo col : cols) {
            if (col.getColCode().equals(colCode)) {
                return col;
            }
        }
        return null;
    }

    public abstract void doAddCol(String dsCode, String tableCode, List<ColumnInfo> addCols);

    public abstract void doUpdateCol(String dsCode, String tableCode, List<ColumnInfo> updateCols, Map<String, String> renameColCodes);

    public abstract void doDelCol(String dsCode, String tableCode, List<ColumnInfo> delCols);


    /**
     * For example, varchar with length 50 gives varchar(50), and decimal with length 10 and scale
     * 2 gives decimal(10,2). A null or non-positive length gives the bare type and ignores scale.
     */
    public String getColType(ColumnInfo col) {
        String colType = col.getColType();
        if (col.getLength() != null && col.getLength() > 0) {
            colType = colType + "(" + col.getLength();
            if (col.getScale() != null && col.getScale() > 0) {
                colType = colType + "," + col.getScale();
            }
            colType = colType + ")";
        }
        return colType;
    }

    /**
     * Reverse lookup in the rename map that returns the old name for a given new name. It returns
     * an empty string when the column was not renamed.
     */
    public String getOldColCode(String colCode, Map<String, String> renameColCodes) {
        for (Map.Entry<String, String> entry : renameColCodes.entrySet()) {
            if (entry.getValue().equals(colCode)) {
                return entry.getKey();
            }
        }
        return "";
    }

    @Override
    public void clearTable(String tableCode, String dsCode) {
        // TRUNCATE removes all rows and keeps the table definition.
        String sql = "TRUNCATE table " + tableCode;
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        jdbcTemplate.execute(sql);
    }

    @Override
    public boolean exsitTable(String tableCode, String dsCode) {
        // Opens its own connection and closes it in finally on every path. Any exception is logged
        // and reported as false, so a failing data source looks the same as a missing table.
        Connection con = null;
        try {
            con = JDBCUtils.getConnection(dsCode);
            JdbcDataContext dc = new JdbcDataContext(con);
            Table table = JDBCUtils.getTable(dc, dsCode, tableCode, con);
            return table != null;
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            JDBCUtils.close(null, null, con);
        }

        return false;
    }

    @Override
    public void dropTable(String tableCode, String dsCode) {
        logger.info("删除表tableCode={}", tableCode);
        // IF EXISTS makes dropping an absent table a no-op. For Hive, PURGE deletes the data at
        // once instead of moving it to trash.
        String sql = "drop table IF EXISTS " + tableCode;
        if (JDBCUtils.getDataSourceType(dsCode) == DataSourceType.Hive) {
            sql = sql + " PURGE";
        }

        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        jdbcTemplate.execute(sql);
    }
}
