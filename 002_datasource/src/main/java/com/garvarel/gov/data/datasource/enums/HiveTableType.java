/*
 * Hive table storage kinds, each carrying a lowercase code string.
 */
package com.garvarel.gov.data.datasource.enums;

public enum HiveTableType {

    ORC("orc"),
    TEXT("text");


    private String code;

    HiveTableType(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
