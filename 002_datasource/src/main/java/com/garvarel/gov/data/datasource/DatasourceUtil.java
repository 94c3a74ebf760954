/*
 * Builds two registries once, at class load, both keyed by data source type code. One holds the
 * table DDL plugins found in the ddl package, the other the table metadata plugins found in the
 * meta package. Each concrete annotated class is created through its no-arg constructor and stored
 * under its type's code. The getters resolve a data source code to its type through JDBCUtils, so
 * the code must be registered with JDBCUtils.init first.
 */
package com.garvarel.gov.data.datasource;

import cn.hutool.core.util.ClassUtil;

import com.garvarel.gov.data.datasource.ddl.ITableDdl;
import com.garvarel.gov.data.datasource.meta.ITableMeta;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatasourceUtil {


    private static final Logger logger = LoggerFactory.getLogger(DatasourceUtil.class);
    private static final String DDL_PACKAGE = "com.garvarel.gov.data.datasource.ddl";
    private static final String META_PACKAGE = "com.garvarel.gov.data.datasource.meta";
    /**
     * Both maps are written only by the static initializer. One shared plugin instance per type
     * code serves every data source of that type.
     */
    private static Map<String, ITableDdl> ddlCache = new HashMap<>();
    private static Map<String, ITableMeta> metaCache = new HashMap<>();

    static {
        for (Class clazz : getAllDatasouce(ITableDdl.class, DDL_PACKAGE)) {
            if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
                continue;
            }
            // A class without the annotation is left out, so no type can reach it.
            IDatasourceType anno = (IDatasourceType)clazz.getAnnotation(IDatasourceType.class);
            if (anno != null) {
                String datasourceType = anno.type().getCode();
                try {
                    // A later class annotated with the same type replaces an earlier one. A class
                    // whose construction fails is skipped, and its type stays unmapped.
                    ddlCache.put(datasourceType, (ITableDdl)clazz.newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    continue;
                }

            }
        }
        for (Class clazz : getAllDatasouce(ITableMeta.class, META_PACKAGE)) {
            if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
                continue;
            }
            IDatasourceType anno = (IDatasourceType)clazz.getAnnotation(IDatasourceType.class);
            if (anno != null) {
                String datasourceType = anno.type().getCode();
                try {
                    metaCache.put(datasourceType, (ITableMeta)clazz.newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    continue;
                }

            }
        }

    }
    /**
     * Uses Hutool to list the package's subtypes of the given type, dropping interfaces.
     */
    private static List<Class<?>> getAllDatasouce(Class<?> clazz, String packageName) {
        List<Class<?>> classList = new ArrayList<>();
        for (Class cl : ClassUtil.scanPackageBySuper(packageName, clazz)) {
            if (!cl.isInterface()) {
                classList.add(cl);
            }
        }
        return classList;
    }


    public static ITableDdl getTableDdl(String dsCode){
        // Throws if dsCode was never registered through JDBCUtils.init, because the type lookup
        // reads the registered bean.
        ITableDdl plugin = ddlCache.get(JDBCUtils.getDataSourceType(dsCode).getCode());
        // Logs the resolved type and returns null when no plugin is registered for it.
        if(plugin == null){
            logger.error("未找到插件ID为[{}]的插件信息,插件ID不匹配或插件没有IDatasourceType注解", JDBCUtils.getDataSourceType(dsCode));
            return null;
        }
        return plugin;
    }

    /**
     * Same resolution as getTableDdl, done against the metadata registry.
     */
    public static ITableMeta getTableMeta(String dsCode){
        ITableMeta plugin = metaCache.get(JDBCUtils.getDataSourceType(dsCode).getCode());
        if(plugin == null){
            logger.error("未找到插件ID为[{}]的插件信息,插件ID不匹配或插件没有IDatasourceType注解", JDBCUtils.getDataSourceType(dsCode));
            return null;
        }
        return plugin;
    }
}
