/*
 * Carries the result of DeprecatedSqlUtil.getStructure: the tables the statement reads, the output
 * column codes in select order, and the column mappings sorted by table code with unresolved
 * columns last.
 */
package com.garvarel.gov.data.common.util.sql;

import java.util.List;

/**
 * sql结构
 */
public class SqlStructureDto {

    private List<String> tableNames;

    /**
     * Left null by getStructure when the select has no items, as is colMappings.
     */
    private List<String> colCodes;

    private List<ColMappingDto> colMappings;

    public List<String> getTableNames() {
        return tableNames;
    }

    public void setTableNames(List<String> tableNames) {
        this.tableNames = tableNames;
    }

    public List<String> getColCodes() {
        return colCodes;
    }

    public void setColCodes(List<String> colCodes) {
        this.colCodes = colCodes;
    }

    public List<ColMappingDto> getColMappings() {
        return colMappings;
    }

    public void setColMappings(List<ColMappingDto> colMappings) {
        this.colMappings = colMappings;
    }

}
