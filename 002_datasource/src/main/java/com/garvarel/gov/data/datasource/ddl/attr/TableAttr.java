/*
 * Empty base type that table attribute classes, such as the Hive one, extend.
 */
package com.garvarel.gov.data.datasource.ddl.attr;

public class TableAttr {
}
