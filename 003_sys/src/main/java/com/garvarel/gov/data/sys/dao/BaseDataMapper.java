package com.garvarel.gov.data.sys.dao;

import com.garvarel.gov.data.base.bean.SelectNode;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Dropdown data sources built from dictionary, user, config, data-source and department tables. It
 * does not extend BaseMapper, so only the queries declared here exist.
 */
@Repository
public interface BaseDataMapper {
    /**
     *获取字典数据下拉数据源
     * @param dicTypeCode   字典类型编码
     * @return  下拉数据源
     */
    List<SelectNode> getDicDataList(String dicTypeCode);

    /**
     *  获取字典类型下拉数据源
     * @return  下拉数据源
     */
    List<SelectNode> getDicTypes();

    /**
     * 获取所有字典数据,返回二维下拉数据源
     * @return 下拉数据源
     */
    List<SelectNode> getAllDicData();

    /**
     * 获得所有用户数据,返回树形下拉数据源
     * @return 下拉数据源
     */
    List<SelectNode> getAllUserData();

    /**
     * 获得所有系统参数数据,返回二维下拉数据源
     * @return 下拉数据源
     */
    List<SelectNode> getAllConfigData();

    /**
     * 获取所有的数据源，返回二维下拉数据源
     * @return 下拉数据源
     */
    List<SelectNode> getAllDsData();

    /**
     * 获取所有部门的数据
     * @return 返回部门数的下拉数据源
     */
    List<SelectNode> getAllDeptData();

}
