package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garvarel.gov.data.sys.entity.SysMenu;
import com.garvarel.gov.data.sys.entity.SysRoleMenu;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Link table between roles and menus. It holds the menu permissions of roles, and through
 * user-role links those of users.
 */
@Repository
public interface SysRoleMenuMapper extends BaseMapper<SysRoleMenu>{
    /**
     * 获取角色拥有的菜单权限
     * @param roleId 角色id
     * @return 返回树形菜单数据结构
     */
    List<SysMenu>getSelMenuTree(Long roleId);

    /**
     * 获取不属于该角色的菜单
     * @param roleId    角色id
     * @return 返回不属于该角色的菜单
     */
    List<SysMenu>getUnSelMenuTree(Long roleId);

    /**
     * 删除角色具有的部分菜单权限信息
     * @param roleId    角色id
     * @param menuIds   操作菜单的id，组成的数组
     */
    void del(@Param("roleId")Long roleId, @Param("menuIds") String[] menuIds);

    /**
     * 获取用户能访问的所有的菜单
     * @param userId    用户id
     * @return  返回树形菜单数据结构
     */
    List<SysMenu>getUserMenus(Long userId);

    /**
     * 当删除菜单的时候，需要删除对应的权限信息
     * @param menuId  菜单id
     */
    void delByMenuId(Long menuId);
}
