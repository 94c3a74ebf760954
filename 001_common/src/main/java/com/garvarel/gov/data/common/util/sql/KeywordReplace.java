/*
 * Rewrites each listed keyword, matched as a whole word in any case, to its lowercase form plus
 * "_func": "FLOAT(x)" becomes "float_func(x)", while "float_col" stays unchanged.
 */
package com.garvarel.gov.data.common.util.sql;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordReplace {
    private static final List<String> keywords = Arrays.asList("float");

    public static String replace(String text) {
        for (String k : keywords) {
            String pattern = "\\b" + k + "\\b";
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(text);
            text = m.replaceAll(k + "_func");
        }
        return text;
    }
}
