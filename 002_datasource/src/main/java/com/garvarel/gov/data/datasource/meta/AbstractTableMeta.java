/*
 * Reads table and column metadata for a data source named by its code, using standard JDBC
 * DatabaseMetaData. JDBCUtils supplies the connection, database name, source type and schema.
 * getAllTables lists base tables, storing each table name as the code and its remarks as the
 * display name. getTableCols gathers each column's name, remark, type, length, scale and
 * nullability, then marks primary keys through an Apache MetaModel lookup on the same connection.
 * Subclasses must supply getAllTableInfos and may replace getTableCols. Both methods close their
 * result sets and connection in finally blocks, so callers hold no JDBC resources.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.metamodel.jdbc.JdbcDataContext;
import org.apache.metamodel.schema.Column;
import org.apache.metamodel.schema.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTableMeta implements ITableMeta {

    private static Logger logger = LoggerFactory.getLogger(AbstractTableMeta.class);


    /**
     * Catalog and schema pattern both default to the database name. The "%" table pattern with the
     * TABLE type filter lists base tables only, so views are left out. The list is empty when
     * nothing matches.
     */
    @Override
    public List<TableInfo> getAllTables(String dsCode) throws SQLException {
        Connection conn = null;
        ResultSet resultSet = null;
        try {
            conn = JDBCUtils.getConnection(dsCode);
            List<TableInfo> tables = new ArrayList<>();
            String dbName = JDBCUtils.getDbName(dsCode);
            String schemaName = dbName;
            // On SQL Server tables live under a schema distinct from the database, so the
            // configured schema replaces the database name.
            if (JDBCUtils.getDataSourceType(dsCode) == DataSourceType.SQLServer){
                schemaName = JDBCUtils.getSchemaName(dsCode);
            }
            // Oracle schemas correspond to user accounts, so tables are looked up under the
            // connected user.
            if (JDBCUtils.getDataSourceType(dsCode) == DataSourceType.Oracle){
                schemaName = JDBCUtils.getDBUserName(conn);
            }
            DatabaseMetaData databaseMetaData = conn.getMetaData();
            resultSet = databaseMetaData.getTables(dbName,schemaName, "%", new String[] { "TABLE" });
            while (resultSet.next()) {
                String tableName = resultSet.getString("TABLE_NAME");
                String tableComment = resultSet.getString("REMARKS");
                TableInfo tableInfo = new TableInfo();
                tableInfo.setTableCode(tableName);
                // REMARKS holds the table comment and is null when the table has none.
                tableInfo.setTableName(tableComment);
                tables.add(tableInfo);
            }
            return tables;
        }finally {
            // No statement was opened, hence the null. Cleanup runs whether the scan returns or
            // throws.
            JDBCUtils.close(resultSet,null,conn);
        }

    }

    /**
     * Runs in two passes on one connection: JDBC metadata fills the columns, then MetaModel marks
     * the primary keys. The result is an empty list when no table has exactly this name.
     */
    @Override
    public List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException {
        List<ColumnInfo> colList = new ArrayList<>();
        String dbName = JDBCUtils.getDbName(dsCode);
        Connection conn = null;
        ResultSet resultSet = null;
        try {
            conn = JDBCUtils.getConnection(dsCode);
            DatabaseMetaData databaseMetaData = conn.getMetaData();
            resultSet = databaseMetaData.getTables(dbName,"%", tableCode, new String[] { "TABLE" });
            while (resultSet.next()) {
                String tableName = resultSet.getString("TABLE_NAME");
                logger.info("tableName={}",tableName);
                // getTables treats tableCode as a pattern in which "_" and "%" are wildcards, so
                // "user_a" also matches "userXa". Only the exact name is processed.
                if (!tableCode.equals(tableName)){
                    continue;
                }
                ResultSet rs = null;
                try {
                    // A null schema tells JDBC not to narrow the column search by schema. Only
                    // Oracle narrows it, to the connected user.
                    String schema = null;
                    if (JDBCUtils.getDataSourceType(dsCode) == DataSourceType.Oracle){
                        schema = JDBCUtils.getDBUserName(conn);
                    }
                    rs = databaseMetaData.getColumns(dbName,schema,tableCode, "%");
                    while (rs.next()) {
                        ColumnInfo col = new ColumnInfo();
                        col.setColCode(rs.getString("COLUMN_NAME"));
                        col.setColName(rs.getString("REMARKS"));
                        col.setColType(rs.getString("TYPE_NAME").toLowerCase());
                        // Type names are lowercased first, so "DATETIME" counts as date and
                        // "BIGINT" as int, and both keep no length or scale. A varchar with
                        // COLUMN_SIZE 255 gets length 255. A zero size or zero digits leaves the
                        // field unset.
                        if (!col.getColType().startsWith("date") && !col.getColType().contains("int")) {
                            if (rs.getInt("COLUMN_SIZE") > 0) {
                                col.setLength(rs.getInt("COLUMN_SIZE"));
                            }
                            if (rs.getInt("DECIMAL_DIGITS") > 0) {
                                col.setScale(rs.getInt("DECIMAL_DIGITS"));
                            }
                        }
                        // A nullable column gets notNull 0; both "no nulls" and "unknown" give 1.
                        col.setNotNull(rs.getInt("NULLABLE") == DatabaseMetaData.columnNullable ? 0 : 1);
                        colList.add(col);
                    }
                }finally {
                    // Closes only the column result set. The connection stays open for the next
                    // table and for the key lookup.
                    JDBCUtils.close(rs,null,null);
                }
            }
            // The MetaModel context wraps the still-open connection, so it must run before the
            // finally block closes conn.
            JdbcDataContext dc = new JdbcDataContext(conn);
            // The lookup label is "schema.table" as JDBCUtils.getTable builds it for the source
            // type; if no table matches, no column is marked as a primary key.
            Table table = JDBCUtils.getTable(dc, dsCode, tableCode, conn);
            if (table != null){
                List<Column> primaryKeys = table.getPrimaryKeys();
                // Names match exactly and case-sensitively. Columns with no matching key name are
                // left unmarked.
                if (!primaryKeys.isEmpty()){
                    for (ColumnInfo col : colList){
                        for (Column pk : primaryKeys){
                            if (col.getColCode().equals(pk.getName())){
                                col.setIsPk(1);
                                break;
                            }
                        }
                    }
                }
            }
        }finally {
            // Closes the table result set and the connection on both normal and exceptional exit.
            JDBCUtils.close(resultSet,null,conn);
        }
        return colList;
    }
}
