/*
 * Adds row counts to Oracle table lists. Tables come from the JDBC base, which looks them up under
 * the connected user's schema, then each gets a count(1) run through JDBCUtils.findOne. Columns
 * use the inherited JDBC path unchanged.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

@IDatasourceType(type = DataSourceType.Oracle)
public class OracleTableMeta extends AbstractTableMeta {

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
