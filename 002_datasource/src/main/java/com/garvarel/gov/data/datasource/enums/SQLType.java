package com.garvarel.gov.data.datasource.enums;

/**
 * Kinds of SQL statement, grouped by whether they change structure, change data or only read.
 */
public enum  SQLType {
    DDL,  // 数据定义语言 操作表结构
    DML,  // 数据操作语言 操作表数据
    DQL;  // 数据查询语言
}
