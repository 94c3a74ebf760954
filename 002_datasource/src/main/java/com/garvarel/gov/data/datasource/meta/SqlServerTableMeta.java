/*
 * Adds row counts to SQL Server table lists. The JDBC base finds tables in the configured schema,
 * then each table name goes into a count(1) run through JDBCUtils.findOne. Columns come from the
 * inherited JDBC metadata path unchanged.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.SQLServer)
public class SqlServerTableMeta extends AbstractTableMeta {

    @Override
    public List<TableInfo> getAllTableInfos(String dsCode) throws SQLException {
        List<TableInfo> tableInfos = super.getAllTables(dsCode);
        JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
        for (TableInfo tableInfo : tableInfos){
            tableInfo.setTableRows(JDBCUtils.findOne("select count(1) from "+ tableInfo.getTableCode(),jdbcTemplate,Long.class));
        }
        return tableInfos;
    }
}
