/*
 * Manages which users hold a role: paged queries for users already linked to a role and users not
 * yet linked, with an optional fuzzy filter. It also grants and revokes a role to users given as
 * comma-separated ids. Other helpers look up a user's role id or role keys, and clear or bulk-load
 * the link table.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysRoleUserMapper;
import com.garvarel.gov.data.sys.entity.SysRoleUser;
import com.garvarel.gov.data.sys.entity.SysUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleUserService {
	@Autowired
	private SysRoleUserMapper sysRoleUserMapper;

	public PageObject querySelUser(Long roleId,String fuzzy,int pageNum,int pageSize) {
		Page<SysUser> ipage = new Page<SysUser>(pageNum,pageSize);
		// Wraps the filter for a LIKE match only when it has content; an empty or null filter
		// reaches the mapper unchanged.
		if(!ObjectUtil.isEmpty(fuzzy)){
			fuzzy =  StringUtil.getLike(fuzzy);
		}
		ipage =  sysRoleUserMapper.querySelUser(roleId,fuzzy,ipage);
		return SysUtil.converTo(ipage);
	}

	public PageObject queryUnSelUser(Long roleId,String fuzzy,int pageNum,int pageSize) {
		Page<SysUser> ipage = new Page<SysUser>(pageNum,pageSize);
		if(!ObjectUtil.isEmpty(fuzzy)){
			fuzzy =  StringUtil.getLike(fuzzy);
		}
		// Same as querySelUser, but the mapper query selects users lacking the role.
		ipage =  sysRoleUserMapper.queryUnSelUser(roleId,fuzzy,ipage);
		return SysUtil.converTo(ipage);
	}
	public void selUser(Long roleId,String userIds) {
		// Each id must parse as a long, or Long.parseLong throws partway through, after the
		// earlier links were inserted. Existing links are not checked.
		String[]userIdArr = userIds.split(",");
		for(String userId:userIdArr) {
			SysRoleUser entity = new SysRoleUser();
			entity.setRoleId(roleId);
			entity.setUserId(Long.parseLong(userId));
			sysRoleUserMapper.insert(entity);
		}
	}

    public void unSelUser(Long roleId,String userIds) {
		String[]userIdArr = userIds.split(",");
		sysRoleUserMapper.del(roleId,userIdArr);
	}

	public Long getRoleId(Long userId) {
    	// Returns a single role id, the one LoginUser carries at sign-in.
    	return sysRoleUserMapper.getRoleId(userId);
	}

    //清空所有数据
    public void deleteAll() {
    	// A null wrapper deletes every user-role link.
    	sysRoleUserMapper.delete(null);
    }

    public void insert(List<SysRoleUser> roleUserList) {
        roleUserList.forEach(sysRoleUserMapper::insert);
    }

    public void insert(SysRoleUser sysRoleUser) {
    	sysRoleUserMapper.insert(sysRoleUser);
    }
	/**
	 * 根据用户id删除用户角色关系
	 *
	 * @param userId
	 */
	public void deleteByUserId(Long userId) {
		// Drops all of this user's role links.
		sysRoleUserMapper.delete(new LambdaQueryWrapper<SysRoleUser>()
		.eq(SysRoleUser::getUserId,userId)
		);
	}


	/**
	 * 
	 * 根据用户id获取角色标识
	 */
	public List<String> getUserRoles(Long userId){
		return sysRoleUserMapper.getUserRoles(userId);
	}
}
