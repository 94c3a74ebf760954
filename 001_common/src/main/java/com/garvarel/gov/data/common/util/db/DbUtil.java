/*
 * Builds a JDBC connection URL by filling a per-type URL template and appending optional
 * connection properties given as a JSON object. The separator style depends on the database type.
 */
package com.garvarel.gov.data.common.util.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DbUtil {

    public static String  joinJdbcUrl(String datasourceType, String host, int port, String dbName, String urlParam) {
        // DataSourceType supplies the template with {host}, {port} and {dbName} placeholders; when
        // no template comes back the method returns an empty string instead of a URL.
        String jdbcUrlTemplte = DataSourceType.getJdbcUrlTemplte(datasourceType);
        if (StringUtil.isEmpty(jdbcUrlTemplte)) {
            return "";
        }
        String url = "";
        StringBuilder sb = new StringBuilder();
        jdbcUrlTemplte = jdbcUrlTemplte.replace("{host}", host);
        jdbcUrlTemplte = jdbcUrlTemplte.replace("{port}", port+"");
        jdbcUrlTemplte = jdbcUrlTemplte.replace("{dbName}", dbName);
        sb.append(jdbcUrlTemplte);

        if (StringUtils.isNotBlank(urlParam)) {
            String joinChar = "?";
            String splitChar = "&";
            // SQL Server and GBase take properties after a semicolon and separate them with
            // semicolons; every other type uses the query-string form ?k=v&k=v.
            if (DataSourceType.getDataSourceType(datasourceType) == DataSourceType.SQLServer || DataSourceType.getDataSourceType(datasourceType) == DataSourceType.GBase) {
                joinChar = ";";
                splitChar = ";";
            }
            // urlParam must be JSON object text, e.g. {"useSSL":false,"a":1} appends
            // ?useSSL=false&a=1, in the key set's iteration order.
            JSONObject jsonObject = JSON.parseObject(urlParam);
            Set<String> keySet = jsonObject.keySet();
            if (!ObjectUtil.isEmpty(keySet)) {
                sb.append(joinChar);
                final String splitCharF = splitChar;
                keySet.forEach(key -> {
                    sb.append(key).append("=").append(jsonObject.get(key)).append(splitCharF);
                });
                // Every pair ends with the separator, so dropping the last character removes the
                // trailing one; "{}" has no keys and leaves the URL bare.
                url = sb.substring(0, sb.length() - 1);
            } else {
                url = sb.toString();
            }
        } else {
            url = sb.toString();
        }
        return url;
    }
}
