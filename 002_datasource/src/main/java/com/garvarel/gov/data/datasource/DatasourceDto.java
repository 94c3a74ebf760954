/*
 * Mutable bean describing one data source: its identity, type, configuration strings, and the
 * database and schema it points at. JDBCUtils.init stores the instance under its datasourceCode.
 * Later lookups read type, dbName and schemaName from that same stored object, so changing a field
 * after registration is seen by those lookups.
 */
package com.garvarel.gov.data.datasource;

public class DatasourceDto {


    /**
     * 数据源ID
     */
    private Long datasourceId;

    /**
     * 数据源编码
     */
    private String datasourceCode;

    /**
     * 数据源名称
     */
    private String datasourceName;

    /**
     * 数据源类型
     */
    private String datasourceType;


    /**
     * 数据源配置
     */
    private String datasourceConfig;

    private String configParams;

    /**
     * 连接池参数
     */
    private String poolParams;

    /**
     * db名称
     */
    private String dbName;

    /**
     * 数据库schema
     */
    private String schemaName;

    /**
     * JDBCUtils keys all three of its registries by this value. A second init with the same code
     * replaces the earlier entries.
     */
    public String getDatasourceCode() {
        return datasourceCode;
    }

    public void setDatasourceCode(String datasourceCode) {
        this.datasourceCode = datasourceCode;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    /**
     * JDBCUtils.getDataSourceType turns this string into a DataSourceType, which selects the DDL
     * and metadata plugins.
     */
    public String getDatasourceType() {
        return datasourceType;
    }

    public void setDatasourceType(String datasourceType) {
        this.datasourceType = datasourceType;
    }

    public Long getDatasourceId() {
        return datasourceId;
    }

    public void setDatasourceId(Long datasourceId) {
        this.datasourceId = datasourceId;
    }

    public String getConfigParams() {
        return configParams;
    }

    public void setConfigParams(String configParams) {
        this.configParams = configParams;
    }

    public String getPoolParams() {
        return poolParams;
    }

    public void setPoolParams(String poolParams) {
        this.poolParams = poolParams;
    }

    /**
     * JDBCUtils.getTable uses this as the table qualifier for every type except SQL Server and
     * Oracle.
     */
    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDatasourceConfig() {
        return datasourceConfig;
    }

    public void setDatasourceConfig(String datasourceConfig) {
        this.datasourceConfig = datasourceConfig;
    }

    /**
     * Qualifies table names for SQL Server in JDBCUtils.getTable.
     */
    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
}
