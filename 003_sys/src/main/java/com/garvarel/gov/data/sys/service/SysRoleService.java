/*
 * Thin role service over SysRoleMapper: paged listing converted to PageObject, save that inserts
 * or updates depending on whether an id is present, and single or batch insert, update, delete and
 * lookup.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.sys.dao.SysRoleMapper;
import com.garvarel.gov.data.sys.entity.SysRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleService {
	@Autowired
	private SysRoleMapper sysRoleMapper;

	public PageObject query( int pageNum,int pageSize) {
			// pageNum and pageSize go straight into MyBatis-Plus's Page; the mapper fills in the
			// records and total.
			Page<SysRole> ipage = new Page<SysRole>(pageNum,pageSize);
			ipage =  sysRoleMapper.query(ipage);
		    return SysUtil.converTo(ipage);
	}
    public void save(SysRole entity) {
		// A null id means a new role; otherwise every non-null field of the entity updates the
		// existing row.
		if(entity.getRoleId() == null) {
			sysRoleMapper.insert(entity);
		}else {
			sysRoleMapper.updateById(entity);
		}
    }
    public void del(Long roleId) {
    	sysRoleMapper.deleteById(roleId);
    }
    public SysRole findById(Long roleId) {
    	return sysRoleMapper.selectById(roleId);
    }
    public List<SysRole> list() {
    	// A null wrapper returns every role, without paging.
    	return sysRoleMapper.selectList(null);
    }

    public void insert(List<SysRole> insertRoles) {
        // Inserts one row per role, each as its own statement.
        insertRoles.forEach(sysRoleMapper::insert);
    }

    public void update(List<SysRole> updateRoles) {
        updateRoles.forEach(sysRoleMapper::updateById);
    }

    public void insert(SysRole sysRole) {
    	sysRoleMapper.insert(sysRole);
	}

    public void update(SysRole sysRole) {
    	sysRoleMapper.updateById(sysRole);
	}
}
