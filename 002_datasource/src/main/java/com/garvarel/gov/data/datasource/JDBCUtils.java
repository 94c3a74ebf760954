/*
 * Static facade for JDBC access to each data source. init registers a Druid pool, a JdbcTemplate
 * built on that pool and the describing bean, all under the data source code, and the other dsCode
 * methods read these shared maps, so init must run first. Table DDL and catalog queries are
 * delegated to the type-specific plugins found by DatasourceUtil. Metadata probing, row listing,
 * counting and SQL classification run on plain JDBC here. Methods that take a Connection close
 * only their own statements and result sets and leave the connection to the caller.
 */
package com.garvarel.gov.data.datasource;

import com.alibaba.druid.pool.DruidDataSource;
import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.datasource.ddl.ITableDdl;
import com.garvarel.gov.data.datasource.ddl.attr.TableAttr;
import com.garvarel.gov.data.datasource.enums.SQLType;
import com.garvarel.gov.data.datasource.meta.ITableMeta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.metamodel.jdbc.JdbcDataContext;
import org.apache.metamodel.schema.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class JDBCUtils {
    /**
     * Plain HashMaps written by init and read everywhere else. Re-registering a code replaces the
     * entries in all three.
     */
    private static Map<String, JdbcTemplate> jdbcTemplates = new HashMap<>();
    private static Map<String, DruidDataSource> druidDataSources = new HashMap<>();
    private static Map<String, DatasourceDto> dss = new HashMap<>();
    private static Logger logger = LoggerFactory.getLogger(JDBCUtils.class);

    /**
     * The template wraps the same pool that getConnection draws from, so both paths share one pool
     * per code.
     */
    public static void init(DatasourceDto ds, DruidDataSource dataSource) {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
        jdbcTemplates.put(ds.getDatasourceCode(), jdbcTemplate);
        druidDataSources.put(ds.getDatasourceCode(), dataSource);
        dss.put(ds.getDatasourceCode(), ds);
    }

    public static JdbcTemplate get(String dsCode) {
        return jdbcTemplates.get(dsCode);
    }

    /**
     * Returns a pooled connection that the caller must close. An unregistered code throws
     * NullPointerException.
     */
    public static Connection getConnection(String dsCode) throws SQLException {
        return druidDataSources.get(dsCode).getConnection();
    }

    /**
     * Closes in order: result set, then statement, then connection, skipping nulls. An
     * SQLException from any close is discarded and ends the sequence.
     */
    public static void close(final ResultSet resultSet, final Statement statement, final Connection connection) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }

            if (statement != null) {
                statement.close();
            }

            if (connection != null) {
                connection.close();
            }
        } catch (final SQLException e) {
        }
    }

    public static String getDbName(String dsCode) {
        return dss.get(dsCode).getDbName();
    }

    public static String getSchemaName(String dsCode) {
        return dss.get(dsCode).getSchemaName();
    }

    /**
     * Reads the login user from the connection metadata and upper-cases it, because getTable uses
     * it as the Oracle qualifier. An empty name raises RuntimeException.
     */
    public static String getDBUserName(Connection conn) throws SQLException {
        String dbUserName = conn.getMetaData().getUserName();
        if(StringUtil.isEmpty(dbUserName)){
            throw new RuntimeException("ORACLE数据库用户不允许为空");
        }
        return dbUserName.toUpperCase();
    }

    /**
     * Converts the stored type string into the enum that drives plugin choice and the Hive, SQL
     * Server and Oracle branches below.
     */
    public static DataSourceType getDataSourceType(String dsCode) {
        return DataSourceType.getDataSourceType(dss.get(dsCode).getDatasourceType());
    }

    private static String getSchema(String dsCode) {
        return dss.get(dsCode).getSchemaName();
    }




    /**
     * 获取列表列code
     *
     * @param sql
     * @param dsCode
     * @return
     */
    public static List<String> getColCodesBySql(String sql, String dsCode) throws SQLException {
        List<String> list = new ArrayList<>();
        // Each ${name} placeholder becomes the literal 'name' so the query can be parsed; for
        // example, where id = ${id} becomes where id = 'id'. Only word characters are matched
        // inside the braces.
        sql = sql.replaceAll("\\$\\{(\\w*)\\}", "'$1'");
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        try {
            conn = druidDataSources.get(dsCode).getConnection();
            // Wrapping the query as a derived table filtered by 1=2 yields its column metadata
            // without fetching rows, so the query must be valid as a subquery.
            preparedStatement = conn.prepareStatement("select * from (" + sql + ") t where 1=2");
            ResultSetMetaData resultSetMetaData = preparedStatement.executeQuery().getMetaData();
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                System.out.println(resultSetMetaData.getColumnTypeName(i + 1));
                list.add(resultSetMetaData.getColumnName(i + 1));
            }
        } finally {
            // 关闭连接
            close(null, preparedStatement, conn);
        }
        return list;
    }

    /**
     * The element-type form of queryForList expects a single selected column. The method returns
     * the first row's value, or null when there are no rows.
     */
    public static <T> T findOne(String sql, JdbcTemplate jdbcTemplate, Class<T> cls) {
        List<T> list = jdbcTemplate.queryForList(sql, cls);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }



    /**
     * Requires a DDL plugin registered for the data source's type.
     */
    public static void createTable(String tableCode, List<ColumnInfo> cols, String dsCode, TableAttr tableAttr){
        ITableDdl tableDdl = DatasourceUtil.getTableDdl(dsCode);
        tableDdl.createTable(tableCode,dsCode,cols,tableAttr);
    }
    /**
     * Renames first and then issues the column changes against renameTableCode, so they target the
     * table under its new name.
     */
    public static void updateTable(String tableCode, String dsCode,String renameTableCode,List<ColumnInfo> cols,Map<String,String> renameColCodes){
        ITableDdl tableDdl = DatasourceUtil.getTableDdl(dsCode);
        tableDdl.renameTable(tableCode,dsCode,renameTableCode);
        tableDdl.updateTableCols(renameTableCode,dsCode,cols,renameColCodes);
    }

    public static void dropTable(String tableCode, String dsCode){
        ITableDdl tableDdl = DatasourceUtil.getTableDdl(dsCode);
        tableDdl.dropTable(tableCode,dsCode);
    }

    public static void clearTable(String tableCode, String dsCode){
        ITableDdl tableDdl = DatasourceUtil.getTableDdl(dsCode);
        tableDdl.clearTable(tableCode,dsCode);
    }
    /**
     * Deletes every row with an unfiltered DELETE on the caller's connection, which stays open.
     */
    public static void clearTable(String tableCode,Connection conn) throws SQLException {
        PreparedStatement pstm = null;
        try{
            pstm = conn.prepareStatement("delete from " + tableCode);
            pstm.executeUpdate();
        }finally {
            JDBCUtils.close(null,pstm,null);
        }
    }
    public static boolean exsitTable(String tableCode, String dsCode){
        ITableDdl tableDdl = DatasourceUtil.getTableDdl(dsCode);
        return tableDdl.exsitTable(tableCode,dsCode);
    }


    /**
     * 刷新信息, 元数据信息更的, 需要刷新数据
     *
     * @param tableCode
     * @param dsCode
     */
    public static void refreshTable(String tableCode, String dsCode, JdbcTemplate jdbcTemplate) {
        // Only Hive sources get REFRESH table; other types return at once. A failing refresh is
        // logged, not rethrown.
        if (getDataSourceType(dsCode) == DataSourceType.Hive) {
            try {
                String sql = "REFRESH table " + tableCode;
                jdbcTemplate.execute(sql);
            } catch (Exception e) {
                logger.error("REFRESH table  {}  出错", tableCode, e);
            }
        }
    }

    /**
     * 获取table
     *
     * @param dc
     * @param tableCode
     * @return
     */
    public static Table getTable(JdbcDataContext dc, String dsCode, String tableCode, Connection conn) {
        // The qualifier depends on the type: dbName by default, schemaName for SQL Server, and the
        // upper-cased login user for Oracle. For example, dbName sales with tableCode orders gives
        // sales.orders, and Oracle user app gives APP.orders. A missing table is logged and
        // returned as null.
        String fullTableCode = JDBCUtils.getDbName(dsCode)+"."+tableCode;
        if(getDataSourceType(dsCode) == DataSourceType.SQLServer){
            fullTableCode = JDBCUtils.getSchema(dsCode)+"."+tableCode;
        }
        if(getDataSourceType(dsCode) == DataSourceType.Oracle){
            try {
                fullTableCode = JDBCUtils.getDBUserName(conn)+"."+tableCode;
            } catch (Exception e) {
                throw  new RuntimeException("ORACLE数据库模式不允许为空");
            }
        }
        Table table = dc.getTableByQualifiedLabel(fullTableCode);
        if (table == null) {
            logger.error("tableCode={}表不存在", tableCode);
        }
        return table;
    }

    /**
     * 获取表名
     *
     * @param dsCode
     * @return
     * @throws SQLException
     */
    public static List<TableInfo> getAllTables(String dsCode) throws SQLException {
        // Catalog listing is left entirely to the metadata plugin for the type.
        ITableMeta tableMeta = DatasourceUtil.getTableMeta(dsCode);
        return tableMeta.getAllTables(dsCode);
    }

    /**
     * 获取表名和注释
     *
     * @param dsCode
     * @return
     * @throws SQLException
     */
    public static List<TableInfo> getAllTableInfos(String dsCode) throws SQLException {
        ITableMeta tableMeta =DatasourceUtil.getTableMeta(dsCode);
        return tableMeta.getAllTableInfos(dsCode);
    }


    public static List<ColumnInfo> getTableCols(String tableCode, String dsCode) throws SQLException {
        ITableMeta tableMeta =DatasourceUtil.getTableMeta(dsCode);
        return tableMeta.getTableCols(tableCode,dsCode);
    }


    /**
     * 查询表记录数
     *
     * @param tableCode
     * @param dsCode
     * @return 表记录数
     */
    public static long getTableCount(String tableCode, String dsCode) {
        // Any failure, including an unregistered code or a missing table, is logged and reported
        // as 0, so 0 does not prove the table is empty.
        try {
            String sql = "select count(1) from " + tableCode;
            JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
            return jdbcTemplate.queryForObject(sql, Long.class);
        } catch (Exception e) {
            logger.error("getTableCount出错", e);
            return 0L;
        }
    }

    /**
     * Classifies by leading keyword after lower-casing. DDL prefixes, including refresh and load,
     * are checked before DML and then select. Leading whitespace, a comment or a WITH clause
     * matches nothing and raises BusiException; for example, "SELECT 1" gives DQL, while " select
     * 1" throws.
     */
    public static SQLType getSqlType(String sql) {
        sql = sql.toLowerCase();
        SQLType sqlType = null;
        if (sql.startsWith("alter") || sql.startsWith("create") || sql.startsWith("drop") || sql.startsWith("truncate") || sql.startsWith("refresh") || sql.startsWith("load")) {
            sqlType = SQLType.DDL;
        } else if (sql.startsWith("insert") || sql.startsWith("update") || sql.startsWith("delete")) {
            sqlType = SQLType.DML;
        } else if (sql.startsWith("select")) {
            sqlType = SQLType.DQL;
        }
        if (sqlType == null) {
            throw new BusiException("未知指令!");
        }
        return sqlType;
    }

    /**
     * 字段元数据获取
     *
     * @return 三元组 第一个list == 字段名称集合 第二个list == 字段类型集合 第三个list == 字段类型名称集合
     */
    public static Triple<List<String>, List<Integer>, List<String>> getColumnMetaData(Connection conn, String tableName, String column) {
        Statement statement = null;
        ResultSet rs = null;
        // The three lists run in parallel: index i holds the name, the java.sql.Types code and the
        // database type name of result column i + 1.
        ImmutableTriple<List<String>, List<Integer>, List<String>> triple = new ImmutableTriple<>(new ArrayList<String>(), new ArrayList<Integer>(), new ArrayList<String>());
        try {
            statement = conn.createStatement();
            // The column argument becomes the select list, so it may be * or a comma-separated
            // list. The 1=2 filter returns metadata without rows.
            String queryColumnSql = "select " + column + " from " + tableName + " where 1=2";
            rs = statement.executeQuery(queryColumnSql);
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int len = rsMetaData.getColumnCount();

            for (int i = 0; i < len; i++) {
                triple.getLeft().add(rsMetaData.getColumnName(i + 1));
                triple.getMiddle().add(rsMetaData.getColumnType(i + 1));
                triple.getRight().add(rsMetaData.getColumnTypeName(i + 1));
            }
        } catch (SQLException e) {
            // Wraps the SQLException in a BusiException carrying the table name. The caller's
            // connection stays open.
            throw new BusiException(String.format("获取表:%s 的字段的元信息时失败. 请联系 DBA 核查该库、表信息.", tableName), e);
        } finally {
            close(rs, statement, null);
        }
        return triple;
    }

    /**
     * 查询列表
     *
     * @param conn
     * @param sql
     * @return
     * @throws SQLException
     */
    public static List<Map<String, Object>> queryForList(Connection conn, String sql) throws SQLException {
        Statement statement = null;
        ResultSet rs = null;
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            statement = conn.createStatement();
            rs = statement.executeQuery(sql);
            ResultSetMetaData rsMetaData = rs.getMetaData();
            // 获取所有数据
            while (rs.next()) {
                // Each row becomes a new HashMap keyed by column label, so column order is lost.
                // With duplicate labels only one entry remains, holding the first matching
                // column's value, as getObject by label returns.
                Map<String, Object> data = new HashMap<>();
                int len = rsMetaData.getColumnCount();
                for (int i = 0; i < len; i++) {
                    data.put(rsMetaData.getColumnLabel(i + 1), rs.getObject(rsMetaData.getColumnLabel(i + 1)));
                }
                list.add(data);
            }
        } finally {
            close(rs, statement, null);
        }
        return list;
    }
}
