package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.IDatasourceType;

/**
 * Tidb的表操作
 */
@IDatasourceType(type = DataSourceType.TiDB)
public class TidbTableDdl extends MySqlTableDdl {

}
