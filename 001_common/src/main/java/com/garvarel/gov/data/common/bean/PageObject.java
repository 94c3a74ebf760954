/*
 * Pairs a total record count with one page of rows; both are fixed in the constructor, and the
 * list is stored as given.
 */
package com.garvarel.gov.data.common.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageObject<T> {
    /**
     * 总记录数
     */
    private Long total;
    /**
     * 当前页数据
     */
    private List<T> rows;

    public PageObject(Long total, List<T> rows) {
        this.total = total;
        this.rows = rows;
    }

    public Long getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
