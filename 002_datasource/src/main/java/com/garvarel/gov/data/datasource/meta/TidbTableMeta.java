/*
 * TiDB metadata, taken entirely from the MySQL implementation's information_schema queries.
 */
package com.garvarel.gov.data.datasource.meta;

import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.datasource.IDatasourceType;

@IDatasourceType(type = DataSourceType.TiDB)
public class TidbTableMeta extends MySqlTableMeta{


}
