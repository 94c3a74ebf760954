package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.datasource.ddl.attr.TableAttr;

import java.util.List;
import java.util.Map;

public interface ITableDdl {
    /**
     * 创建表
     *
     * @param tableCode  表编码
     * @param dsCode     数据源编码
     * @param colList    字段
     * @param tableAttr  表属性
     */
    void createTable(String tableCode, String dsCode, List<ColumnInfo> colList, TableAttr tableAttr);

    /**
     * 修改表名
     *
     * @param tableCode       老表名
     * @param dsCode          数据源编码
     * @param renameTableCode 新表名
     */
    void renameTable(String tableCode, String dsCode, String renameTableCode);

    /**
     * 修改表结构
     * @param tableCode      表名
     * @param dsCode         数据源编码
     * @param newCols        新表结构
     * @param updateColCodes 列名修改 <原名,现名>
     */
    void updateTableCols(String tableCode, String dsCode, List<ColumnInfo> newCols, Map<String, String> updateColCodes);

    /**
     * 判断表是否存在
     *
     * @param tableCode
     * @param dsCode
     * @return
     */
    boolean exsitTable(String tableCode, String dsCode);

    /**
     * 删除表table
     *
     * @param tableCode
     * @param dsCode
     */
    void dropTable(String tableCode, String dsCode);

    /**
     * 清空表内容
     *
     * @param tableCode
     */
    void clearTable(String tableCode, String dsCode);

    /**
     * 获得分页sql
     * @param sql 被分页的sql
     * @param pageNum 页数
     * @param pageSize 每页记录数
     * @return
     */
    public String getPagingSql(String sql,Integer pageNum,Integer pageSize);

}
