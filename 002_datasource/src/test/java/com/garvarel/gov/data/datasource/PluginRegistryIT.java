/*
 * Checks, from the packaged jar, that six datasource types each resolve to a metadata plugin and a
 * DDL plugin, and that each DDL plugin pages the same query as expected.
 */
package com.garvarel.gov.data.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.druid.pool.DruidDataSource;
import com.garvarel.gov.data.datasource.ddl.MySqlTableDdl;

import org.junit.jupiter.api.Test;

/**
 * 从打好的jar运行：注解扫描找到六种DDL与六种元数据插件，各插件给出分页SQL
 */
class PluginRegistryIT {

    /**
     * Registers an unconfigured Druid pool under "ds-" plus the type, which must happen before
     * both lookups by that code, then asks the DDL plugin for page 3 of size 10.
     */
    private static String paging(String type) {
        DatasourceDto ds = new DatasourceDto();
        ds.setDatasourceCode("ds-" + type);
        ds.setDatasourceType(type);
        JDBCUtils.init(ds, new DruidDataSource());
        assertTrue(DatasourceUtil.getTableMeta("ds-" + type) != null, type);
        return DatasourceUtil.getTableDdl("ds-" + type).getPagingSql("select * from t", 3, 10);
    }

    @Test
    void pluginsFromTheJarAndTheirPagingSql() {
        assertTrue(MySqlTableDdl.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
        assertEquals("select * from t limit 20, 10", paging("MySQL"));
        assertEquals("select * from t limit 20, 10", paging("TiDB"));
        // Page 3 of size 10 is rows 21 to 30: the limit forms skip 20 and take 10, while the
        // row-number forms keep numbers above 20 and up to 30.
        assertEquals("select * from (select t.*, rownum rn from (select * from t) t where rownum <= 30) where rn > 20", paging("Oracle"));
        assertEquals("select * from (select t.*, row_number() over(order by (select 0)) as rn from (select * from t) t) p where rn > 20 and rn <= 30", paging("SQLServer"));
        assertEquals("select * from t limit 20, 10", paging("Dameng"));
        assertEquals("select * from (select *, row_number() over(order by 1) as order_num from (select * from t) t) p where order_num > 20 and order_num <= 30", paging("Hive"));
    }
}
