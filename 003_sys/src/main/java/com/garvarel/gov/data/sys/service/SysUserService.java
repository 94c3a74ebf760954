/*
 * Handles user accounts: a paged, fuzzy-filtered list with status text from the dictionary cache,
 * saves that create a random password for new users, and self-service password change and admin
 * reset. Passwords are stored only through AuthUtil.encryptPassword, and a plain random password
 * is returned to the caller only on create or reset. Saving refreshes the user cache in
 * BaseDataService.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.security.util.AuthUtil;
import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysUserMapper;
import com.garvarel.gov.data.sys.entity.SysUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserService {
	@Autowired
	private SysUserMapper sysUserMapper;
	@Autowired
	private BaseDataService baseDataService;
	public PageObject query(String fuzzy,int pageNum, int pageSize) {
		// Unlike the role-user queries, the filter goes through getLike with no emptiness check
		// first.
		Page<SysUser> ipage = sysUserMapper.query(new Page<SysUser>(pageNum,pageSize),StringUtil.getLike(fuzzy));
		for(SysUser user:ipage.getRecords()) {
			// The status is converted with +"" before lookup, so a null status is looked up as
			// "null".
			user.setStatusText(MemCache.getDicText("userStatus", user.getStatus()+""));
		}
		return SysUtil.converTo(ipage);
	}
	/**
	 * @return 新用户的随机初始密码（交给用户），修改时为 null
	 */
    public String save(SysUser entity) {
		// New users get their own random password, stored encrypted.
		String pwd = null;
		if(entity.getUserId() == null) {
			//密码默认：随机生成
			pwd = AuthUtil.randomPassword();
			entity.setPwd(AuthUtil.encryptPassword(pwd));
			sysUserMapper.insert(entity);
		}else {
			sysUserMapper.updateById(entity);
		}
		// Runs after both insert and update so the cached user data matches the database.
		baseDataService.setUserMap();//刷新用户缓存
		// Null for updates, so callers can tell whether there is a password to hand over.
		return pwd;
    }
    public void del(Long userId) {
    	sysUserMapper.deleteById(userId);
    }

    public void insert(List<SysUser> list) {
        for(SysUser  sysUser:list) {
            // Inserts the entities as given, with no password generation or cache refresh, unlike
            // save.
            sysUserMapper.insert(sysUser);
        }
    }

    public void update(List<SysUser> list) {
        for(SysUser  sysUser:list) {
            sysUserMapper.updateById(sysUser);
        }
    }

    public void insert(SysUser sysUser) {
		sysUserMapper.insert(sysUser);
	}

    public void update(SysUser sysUser) {
		sysUserMapper.updateById(sysUser);
	}

    public SysUser findById(Long userId) {
    	return sysUserMapper.selectById(userId);
    }

	public SysUser findByLoginCode(String loginCode) {
		QueryWrapper<SysUser> queryWrapper = new QueryWrapper<>();
		// Matches on the raw column name. MyBatis-Plus's selectOne throws if more than one row
		// matches, so login codes are expected to be unique.
		queryWrapper.eq("login_code",loginCode);
		return sysUserMapper.selectOne(queryWrapper);
	}


    public List<SysUser> findAll() {
    	return sysUserMapper.selectList(null);
    }
	/**
	 * 编辑密码
	 * @param oldPwd
	 * @param newPwd
	 */
	public void editPwd(String oldPwd, String newPwd) {
		// Always acts on the current login user, never on an id passed in.
		SysUser sysUser = this.findById(SysUtil.getLoginUser().getUserId());
		// Checks the plain old password against the stored hash before any change; a mismatch
		// stops the update.
		if (!AuthUtil.matchesPassword(oldPwd, sysUser.getPwd())) {
			throw new BusiException("原始密码不正确!");
		}
		sysUser.setPwd(AuthUtil.encryptPassword(newPwd));
		sysUserMapper.updateById(sysUser);
	}


	/***
	 *将密码重置为随机密码
	 * @return 新密码（交给用户）
	 */
	public String resetPwd(Long userId) {
		// Reset also gives a new random password; an unknown id yields null and throws here.
		SysUser sysUser = this.findById(userId);
		String pwd = AuthUtil.randomPassword();
		sysUser.setPwd(AuthUtil.encryptPassword(pwd));
		// Updates the whole row but refreshes no cache.
		sysUserMapper.updateById(sysUser);
		return pwd;
	}

	public SysUser findByOaUserId(String oaUserId) {
		// Returns null if no user has this OA id.
		return sysUserMapper.selectOne(new LambdaQueryWrapper<SysUser>().
				eq(SysUser::getOaUserId,oaUserId));
	}
}
