/*
 * Menu access: generic SysMenu CRUD plus a list of all menus as maps.
 */
package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garvarel.gov.data.sys.entity.SysMenu;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * list returns column maps rather than SysMenu entities, with keys laid out as in the example
 * below.
 */
@Repository
public interface SysMenuMapper extends BaseMapper<SysMenu> {
    /**
     * 获取所有菜单的树的结构
     * @return 要求返回的结构：
    [
        {id:'00001',text:'系统管理',parentId:'01',system:'system',systemName:'系统管理/基本信息管理',opt:'',menuId:''}
    ]
     */
    List<Map<String,Object>> list();
}
