/*
 * Table attribute that holds a Hive storage setting as a plain string.
 */
package com.garvarel.gov.data.datasource.ddl.attr;

public class HiveTableAttr extends TableAttr {

    private String stored;

    public String getStored() {
        return stored;
    }

    public void setStored(String stored) {
        this.stored = stored;
    }
}
