/*
 * Maps one dictionary item: the dictionary type code it belongs to, its code and name, a status
 * from the status dictionary, a sort number, and a status label filled in memory.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 字典数据表
 */
public class SysDicData {

    /**
     * 字典id
     */
    @TableId(type = IdType.AUTO)
    private Long dicId;

    /**
     * 字典类型编码
     */
    private String dicTypeCode;

    /**
     * 字典编码
     */
    private String dicCode;

    /**
     * 字典名称
     */
    private String dicName;

    /**
     * 状态，字典status
     */
    private String status;

    /**
     * 排序
     */
    private Integer orderNum;

    /**
     * 状态名称
     */
    @TableField(exist = false)
    private String statusText;

    public Long getDicId() {
        return dicId;
    }

    public void setDicId(Long dicId) {
        this.dicId = dicId;
    }

    /**
     * The same code as SysDicType.dicTypeCode, and the group key that MemCache.getDicText uses to
     * find items.
     */
    public String getDicTypeCode() {
        return dicTypeCode;
    }

    public void setDicTypeCode(String dicTypeCode) {
        this.dicTypeCode = dicTypeCode;
    }

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Marked exist = false, so MyBatis-Plus neither reads nor writes a column for it; it is null
     * after a query until code sets it, e.g. from MemCache.getDicText("status", status).
     */
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
