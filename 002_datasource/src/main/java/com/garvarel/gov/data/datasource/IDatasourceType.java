/*
 * Runtime-visible marker naming the data source type a plugin handles; DatasourceUtil registers
 * plugins by this value.
 */
package com.garvarel.gov.data.datasource;

import com.garvarel.gov.data.common.enums.DataSourceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IDatasourceType {
    DataSourceType type();
}
