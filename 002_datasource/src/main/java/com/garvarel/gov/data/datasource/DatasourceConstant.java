/*
 * Two mutable static settings, a Spark service URL and a database name.
 */
package com.garvarel.gov.data.datasource;

public class DatasourceConstant {
    public  static String SPARK_SERVICE_URL;
    public static String DB_NAME;
}
