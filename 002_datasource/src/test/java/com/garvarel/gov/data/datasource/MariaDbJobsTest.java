/*
 * Integration tests that run JDBCUtils against a live MariaDB or MySQL server chosen through
 * environment variables. The @BeforeAll hook registers a datasource under the code MySQL, and
 * later calls look it up by that code. The tests cover the query helpers, statement
 * classification, and table creation, inspection, renaming with column changes, clearing and
 * dropping. A composite key is also created through the SQLServer type on the same server.
 */
package com.garvarel.gov.data.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.druid.pool.DruidDataSource;
import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.bean.TableInfo;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.datasource.enums.SQLType;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Triple;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * MySQL 类型的数据源在 MariaDB 上的各项操作（TiDB 的类继承 MySQL 的类）
 */
class MariaDbJobsTest {

    static String env(String name, String defaultValue) {
        String value = System.getenv(name);
        // An empty variable counts as unset, so the default applies.
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    static final String DB = env("DB_NAME", "gov_data_test");

    /**
     * 调用方的做法：构建 DatasourceDto 与 DruidDataSource 后交给 JDBCUtils.init
     */
    static void register(String dsCode, String type) {
        DatasourceDto ds = new DatasourceDto();
        ds.setDatasourceCode(dsCode);
        ds.setDatasourceType(type);
        ds.setDbName(DB);
        DruidDataSource dataSource = new DruidDataSource();
        // Host, port and credentials come from DB_* variables with local defaults; the URL uses
        // the MySQL driver whatever type is registered.
        dataSource.setUrl("jdbc:mysql://" + env("DB_HOST", "127.0.0.1") + ":" + env("DB_PORT", "3306") + "/" + DB);
        dataSource.setUsername(env("DB_USER", "gov"));
        dataSource.setPassword(env("DB_PASSWORD", "gov"));
        // JDBCUtils keeps the pair under the datasource code; get, getConnection and the dsCode
        // arguments below find it by that code.
        JDBCUtils.init(ds, dataSource);
    }

    @BeforeAll
    static void init() {
        register("MySQL", "MySQL");
    }

    private static ColumnInfo col(String code, String name, String type, Integer length, Integer scale, int notNull, int isPk) {
        ColumnInfo col = new ColumnInfo(code, name, type);
        col.setLength(length);
        col.setScale(scale);
        col.setNotNull(notNull);
        col.setIsPk(isPk);
        return col;
    }

    private static String describe(List<ColumnInfo> cols) {
        // Nulls print as "null", so an int column without a length reads as int(null,null).
        return cols.stream().map(c -> c.getColCode() + " " + c.getColType() + "(" + c.getLength() + "," + c.getScale() + ") nn="
                + c.getNotNull() + " pk=" + c.getIsPk() + " '" + c.getColName() + "'").collect(Collectors.joining("; "));
    }

    @Test
    void registryAndSqlHelpers() throws Exception {
        // Dropping before creating keeps a table left by an earlier run from failing the test.
        JDBCUtils.get("MySQL").execute("drop table if exists t_ds_helper");
        JDBCUtils.get("MySQL").execute("create table t_ds_helper (id int primary key, name varchar(20))");
        JDBCUtils.get("MySQL").update("insert into t_ds_helper values (?, ?), (?, ?)", 1, "a", 2, "b");

        // queryForList and getColumnMetaData work on the caller's connection, which
        // try-with-resources closes.
        try (Connection conn = JDBCUtils.getConnection("MySQL")) {
            List<Map<String, Object>> rows = JDBCUtils.queryForList(conn, "select id, name from t_ds_helper order by id");
            assertEquals("b", rows.get(1).get("name"));
            // Map keys follow the column labels, so the aliases row_id and row_name are the keys.
            assertEquals("b", JDBCUtils.queryForList(conn, "select id as row_id, name as row_name from t_ds_helper where id = 2").get(0).get("row_name"));
            // Returns names, java.sql.Types codes and database type names for the listed columns,
            // in list order; a missing table raises BusiException.
            Triple<List<String>, List<Integer>, List<String>> meta = JDBCUtils.getColumnMetaData(conn, "t_ds_helper", "id, name");
            assertEquals(Arrays.asList("id", "name"), meta.getLeft());
            assertEquals(Arrays.asList(java.sql.Types.INTEGER, java.sql.Types.VARCHAR), meta.getMiddle());
            assertEquals(Arrays.asList("INT", "VARCHAR"), meta.getRight());
            assertThrows(BusiException.class, () -> JDBCUtils.getColumnMetaData(conn, "t_ds_none", "id"));
        }
        // The ${name} placeholder in the SQL does not stop the column codes from being read.
        assertEquals(Arrays.asList("id", "name"), JDBCUtils.getColCodesBySql("select id, name from t_ds_helper where name = ${name}", "MySQL"));
        assertEquals(2, JDBCUtils.getTableCount("t_ds_helper", "MySQL"));
        // A missing table counts as 0 rather than raising an error.
        assertEquals(0, JDBCUtils.getTableCount("t_ds_none", "MySQL"));
        assertEquals("a", JDBCUtils.findOne("select name from t_ds_helper order by id", JDBCUtils.get("MySQL"), String.class));
        // No matching row gives null; with several rows, the first row's value is returned, as the
        // ordered query above shows.
        assertNull(JDBCUtils.findOne("select name from t_ds_helper where id = 9", JDBCUtils.get("MySQL"), String.class));
    }

    @Test
    void sqlTypes() {
        // Keywords are recognised whatever their case; a statement outside DDL, DML and DQL, such
        // as show, raises BusiException.
        assertEquals(SQLType.DDL, JDBCUtils.getSqlType("TRUNCATE table t"));
        assertEquals(SQLType.DML, JDBCUtils.getSqlType("Update t set a = 1"));
        assertEquals(SQLType.DQL, JDBCUtils.getSqlType("select 1"));
        assertThrows(BusiException.class, () -> JDBCUtils.getSqlType("show tables"));
    }

    @Test
    void tableDdlAndMetadata() throws Exception {
        String dsCode = "MySQL";
        String table = "t_ds_mysql";
        // Both names are dropped, because a failed earlier run may have left the renamed table
        // behind.
        JDBCUtils.dropTable(table, dsCode);
        JDBCUtils.dropTable(table + "_new", dsCode);
        assertFalse(JDBCUtils.exsitTable(table, dsCode));

        // The comment on name contains a single quote, and memo has an empty comment; both must
        // read back unchanged.
        JDBCUtils.createTable(table, Arrays.asList(col("id", "主键", "int", null, null, 1, 1),
                col("name", "名'称", "varchar", 50, null, 0, 0), col("amount", "金额", "decimal", 10, 2, 0, 0),
                col("memo", "", "varchar", 20, null, 0, 0)), dsCode, null);
        assertTrue(JDBCUtils.exsitTable(table, dsCode));
        assertEquals("id int(null,null) nn=1 pk=1 '主键'; name varchar(50,null) nn=0 pk=0 '名'称'; "
                + "amount decimal(10,2) nn=0 pk=0 '金额'; memo varchar(20,null) nn=0 pk=0 ''", describe(JDBCUtils.getTableCols(table, dsCode)));

        JDBCUtils.get(dsCode).update("insert into " + table + " (id, name, amount) values (1, 'a', 1.5), (2, 'b', 2)");
        // Refreshes the server's table statistics before the row count and size are read from the
        // table listing.
        JDBCUtils.get(dsCode).execute("analyze table " + table);
        TableInfo info = JDBCUtils.getAllTableInfos(dsCode).stream().filter(t -> t.getTableCode().equals(table)).findFirst().get();
        assertEquals(2L, info.getTableRows());
        assertTrue(info.getTableSize() > 0);
        assertTrue(JDBCUtils.getAllTables(dsCode).stream().anyMatch(t -> t.getTableCode().equals(table)));

        // 改表名，并在一次调用中：仅改名的列、改类型的列、新增列、删除列
        JDBCUtils.updateTable(table, dsCode, table + "_new", Arrays.asList(col("id", "主键", "int", null, null, 1, 1),
                col("title", "名'称", "varchar", 50, null, 0, 0), col("amount", "金额", "decimal", 12, 3, 0, 0),
                col("created", "创建时间", "datetime", null, null, 0, 0)), Collections.singletonMap("name", "title"));
        // After updateTable the old name is gone; in the new table, name became title through the
        // map, amount widened to 12,3, created was added, and memo, absent from the new list, was
        // dropped.
        assertFalse(JDBCUtils.exsitTable(table, dsCode));
        assertEquals("id int(null,null) nn=1 pk=1 '主键'; title varchar(50,null) nn=0 pk=0 '名'称'; "
                + "amount decimal(12,3) nn=0 pk=0 '金额'; created datetime(null,null) nn=0 pk=0 '创建时间'", describe(JDBCUtils.getTableCols(table + "_new", dsCode)));
        // The rename keeps the data: the second row's value is now under title.
        assertEquals("b", JDBCUtils.findOne("select title from " + table + "_new where id = 2", JDBCUtils.get(dsCode), String.class));

        JDBCUtils.clearTable(table + "_new", dsCode);
        // clearTable removes the rows but keeps the table, which is dropped next.
        assertEquals(0, JDBCUtils.getTableCount(table + "_new", dsCode));
        JDBCUtils.dropTable(table + "_new", dsCode);
        assertFalse(JDBCUtils.exsitTable(table + "_new", dsCode));
    }

    /**
     * SQL Server 插件的建表语句是 MariaDB 也能执行的标准写法：联合主键只有一个主键子句
     */
    @Test
    void sqlServerTableWithCompositeKey() throws Exception {
        // Registered under its own code, SQLServer, alongside the MySQL registration made in init.
        register("SQLServer", "SQLServer");
        JDBCUtils.dropTable("t_ds_sqlserver", "SQLServer");
        // Two columns flagged as primary key form one composite key.
        JDBCUtils.createTable("t_ds_sqlserver", Arrays.asList(col("order_no", "", "varchar", 20, null, 1, 1),
                col("line_no", "", "int", null, null, 1, 1), col("qty", "", "int", null, null, 0, 0)), "SQLServer", null);
        // Columns are read back through the MySQL registration; both key columns report pk=1.
        assertEquals("order_no varchar(20,null) nn=1 pk=1 ''; line_no int(null,null) nn=1 pk=1 ''; qty int(null,null) nn=0 pk=0 ''",
                describe(JDBCUtils.getTableCols("t_ds_sqlserver", "MySQL")));
    }
}
