/*
 * Contract for per-source table metadata, keyed by data source code. It covers a bare table list,
 * the same list with statistics filled in by each implementation, and one table's columns.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;

import java.sql.SQLException;
import java.util.List;

public interface ITableMeta {

    /**
     * 获取所有表
     * @param dsCode
     * @return
     */
    List<TableInfo> getAllTables(String dsCode) throws SQLException ;

    List<TableInfo> getAllTableInfos(String dsCode) throws  SQLException;

    /**
     * 获取表的所有字段
     * @param tableCode
     * @param dsCode
     * @return
     */
    List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException;


}
