/*
 * Maps one system parameter row: a category from the configType dictionary, a code and a name, the
 * value as text, a sort number and a note.
 */
package com.garvarel.gov.data.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 系统参数表
 */
public class SysConfig {

    /**
     * 参数id
     */
    @TableId(type = IdType.AUTO)
    private Long configId;

    /**
     * 参数分类，字典configType
     */
    private String configType;

    /**
     * 参数编码
     */
    private String configCode;

    /**
     * 参数名称
     */
    private String configName;

    /**
     * 参数值
     */
    private String configValue;

    /**
     * 排序
     */
    private Integer orderNum;

    /**
     * 备注
     */
    private String memo;

    /**
     * Assigned by the database on insert through IdType.AUTO; null before that.
     */
    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    /**
     * The category is a configType dictionary code, so MemCache.getDicText("configType", type)
     * gives its label, or an empty string when it is not cached.
     */
    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * The value is always text; numeric or boolean settings must be parsed by whoever reads them.
     */
    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
