package com.garvarel.gov.data.sys.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.sys.entity.SysRoleUser;
import com.garvarel.gov.data.sys.entity.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Link table between roles and users. It also serves the selected and unselected user pickers
 * shown on a role.
 */
@Repository
public interface SysRoleUserMapper extends BaseMapper<SysRoleUser> {

    /**
     * 获取某个角色已被用户选择的用户数据
     * @param roleId    角色id
     * @param fuzzy     模糊查询值
     * @param pagination 分页查询参数
     * @return  返回查询数据
     */
    Page<SysUser> querySelUser(@Param("roleId") Long roleId,
                               @Param("fuzzy") String fuzzy,
                               Page<SysUser> pagination);

    /**
     * 获取某个角色未被用户选择的用户数据
     * @param roleId    角色id
     * @param fuzzy     模糊查询值
     * @param pagination 分页查询参数
     * @return  返回查询数据
     */
    Page<SysUser> queryUnSelUser(@Param("roleId") Long roleId,
                                 @Param("fuzzy") String fuzzy,
                                 Page<SysUser> pagination);

    /**
     * 删除角色用户匹配的关系
     * @param roleId    角色id
     * @param userIds   用户id数组
     */
    void del(@Param("roleId") Long roleId, @Param("userIds") String[] userIds);

    /**
     * Returns a single role id for the user, while getUserRoles returns every role name.
     */
    Long getRoleId(Long userId);

    /**
     * 根据用户id找到角色信息
     * @param userId    用户id
     * @return 返回角色名
     */
    List<String> getUserRoles(@Param("userId") Long userId);
}
