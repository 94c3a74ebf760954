/*
 * Checks three helpers: JavaScriptEngine.calcu in expression mode and in function-call mode,
 * including concurrent calls; DBPropertyUtil's conversions of underscore names; and
 * DbUtil.joinJdbcUrl for several datasource types.
 */
package com.garvarel.gov.data.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.db.DbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class ScriptAndNamingTest {

    @Test
    void javaScriptExpressionsAndFunctions() {
        // The result is read through Number because the engine's numeric result type is not fixed
        // to Integer.
        assertEquals(7, ((Number) JavaScriptEngine.calcu("3 + 4")).intValue());
        assertEquals("ab", JavaScriptEngine.calcu("function join(x, y) { return x + y; }", "join", "a", "b"));
        // A syntax error and a call to a function the script does not define both surface as
        // BusiException.
        assertThrows(BusiException.class, () -> JavaScriptEngine.calcu("1 +* 2"));
        assertThrows(BusiException.class, () -> JavaScriptEngine.calcu("var z = 1;", "missing"));
    }

    @Test
    void javaScriptFunctionsOnTwoThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<Integer>> results = new ArrayList<>();
        // Four hundred different scripts run on two threads; each future must return its own i, so
        // one call must never be answered by a function that another script defined.
        for (int i = 0; i < 400; i++) {
            String script = "function f() { return " + i + "; }";
            results.add(pool.submit(() -> ((Number) JavaScriptEngine.calcu(script, "f")).intValue()));
        }
        for (int i = 0; i < results.size(); i++) {
            assertEquals(i, results.get(i).get());
        }
        pool.shutdown();
    }

    @Test
    void tableAndColumnNames() {
        assertEquals("UserCustomer", DBPropertyUtil.tblToEntity("user_customer"));
        // Doubled and trailing underscores produce no empty segments: "a__b_" gives "AB".
        assertEquals("AB", DBPropertyUtil.tblToEntity("a__b_"));
        // A name without underscores keeps its inner capitals and only gains an upper-case first
        // letter.
        assertEquals("UserName", DBPropertyUtil.tblToEntity("userName"));
        assertEquals("userId", DBPropertyUtil.columnToProperty("_USER_ID"));
        // Segments are lower-cased before camel-casing, so "UserName" becomes "username", and the
        // leading underscore of "_USER_ID" is dropped.
        assertEquals("username", DBPropertyUtil.columnToProperty("UserName"));
        assertEquals("", DBPropertyUtil.columnToProperty(null));
    }

    @Test
    void jdbcUrls() {
        String url = DbUtil.joinJdbcUrl("MySQL", "db", 3306, "gov", "{\"useSSL\":false,\"serverTimezone\":\"UTC\"}");
        // Either parameter order is accepted because the key order from the JSON object is not
        // asserted.
        assertTrue(url.equals("jdbc:mysql://db:3306/gov?useSSL=false&serverTimezone=UTC")
                || url.equals("jdbc:mysql://db:3306/gov?serverTimezone=UTC&useSSL=false"), url);
        assertEquals("jdbc:mysql://db:3306/gov", DbUtil.joinJdbcUrl("MySQL", "db", 3306, "gov", ""));
        assertEquals("jdbc:mysql://db:3306/gov", DbUtil.joinJdbcUrl("MySQL", "db", 3306, "gov", "{}"));
        // SQL Server joins its properties with semicolons and names the database with DatabaseName
        // instead of a path and query string.
        assertEquals("jdbc:sqlserver://db:1433;DatabaseName=gov;encrypt=false",
                DbUtil.joinJdbcUrl("SQLServer", "db", 1433, "gov", "{\"encrypt\":false}"));
        // A type with no JDBC format gives an empty string.
        assertEquals("", DbUtil.joinJdbcUrl("Kafka", "db", 9092, "gov", "{}"));
    }
}
