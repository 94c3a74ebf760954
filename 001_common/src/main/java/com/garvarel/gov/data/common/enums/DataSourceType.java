/*
 * Lists every supported data source with a lookup code, a JDBC driver class name, a JDBC URL
 * template with {host}, {port} and {dbName} placeholders, and a group of "db", "mq" or "file". The
 * static helpers scan all constants for an exact, case-sensitive code match. They return that
 * constant or one of its fields, or null when nothing matches.
 */
package com.garvarel.gov.data.common.enums;

public enum DataSourceType {
    // 关系型数据库
    Oracle("Oracle", "oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@{host}:{port}:{dbName}", "db"),
    SQLServer("SQLServer", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://{host}:{port};DatabaseName={dbName}", "db"),
    MySQL("MySQL", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://{host}:{port}/{dbName}", "db"),
    Hive("Hive", "org.apache.hive.jdbc.HiveDriver", "jdbc:hive2://{host}:{port}/{dbName}", "db"),

    // 经典数据库
    TiDB("TiDB", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://{host}:{port}/{dbName}", "db"),
    PostgreSQL("PostgreSQL", "com.postgresql.Driver", "jdbc:postgresql://{host}:{port}/{dbName}", "db"),

    // 国产数据库
    Kingbase("Kingbase", "com.kingbase8.Driver", "jdbc:kingbase://{host}:{port}/{dbName}", "db"),
    Dameng("Dameng", "dm.jdbc.driver.DmDriver", "jdbc:dm://{host}:{port}/{dbName}", "db"),
    GBase("GBase", "com.gbasedbt.jdbc.Driver", "jdbc:gbasedbt-sqli://{host}:{port}:GBASEDBTSERVER={dbName}", "db"),
    Oscar("Oscar", "com.oscar.Driver", "jdbc:oscar://{host}:{port}/{dbName}", "db"),

    // 消息队列类
    ActiveMQ("ActiveMQ", "", "", "mq"),
    RabbitMQ("RabbitMQ", "", "", "mq"),
    Kafka("Kafka", "", "", "mq"),
    RocketMQ("RocketMQ", "", "", "mq"),

    // 文件类
    FileServer("FileServer", "", "", "file");

    /**
     * 编码
     */
    private String code;

    /**
     * 驱动
     */
    private String driver;

    /**
     * JDBC连接Url模板
     */
    private String jdbcUrlTemplate;
    /**
     * 数据库分组，用于同类型数据库JDBC 链接
     */
    private String group;

    DataSourceType(String code, String driver, String jdbcUrlTemplate, String group) {
        this.code = code;
        this.driver = driver;
        this.jdbcUrlTemplate = jdbcUrlTemplate;
        this.group = group;
    }


    public String getCode() {
        return code;
    }

    public String getDriver() {
        return driver;
    }

    public String getJdbcUrlTemplate() {
        return jdbcUrlTemplate;
    }

    public String getGroup() {
        return group;
    }

    /**
     * A null or unknown code matches nothing and yields null, because equals is called on the
     * constant's non-null code; "mysql" does not find MySQL.
     */
    public static DataSourceType getDataSourceType(String code) {
        for (DataSourceType dataSourceType : DataSourceType.values()) {
            if (dataSourceType.getCode().equals(code)) {
                return dataSourceType;
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getDataSourceType; a null result means an unknown code, while "" means
     * a known source that is not a database.
     */
    public static String getJdbcUrlTemplte(String code) {
        for (DataSourceType dataSourceType : DataSourceType.values()) {
            if (dataSourceType.getCode().equals(code)) {
                return dataSourceType.getJdbcUrlTemplate();
            }
        }
        return null;
    }

    public static String getDriver(String code) {
        for (DataSourceType dataSourceType : DataSourceType.values()) {
            if (dataSourceType.getCode().equals(code)) {
                return dataSourceType.getDriver();
            }
        }
        return null;
    }

    public static String getGroup(String code) {
        for (DataSourceType dataSourceType : DataSourceType.values()) {
            if (dataSourceType.getCode().equals(code)) {
                return dataSourceType.getGroup();
            }
        }
        return null;
    }

    /**
     * values() hands back a new array on each call, so changing the result does not affect the
     * enum.
     */
    public static DataSourceType[] findAll() {
        return DataSourceType.values();
    }
}
