/*
 * Pages through dictionary types matched by fuzzy text and saves, deletes and finds them by id.
 * Unlike changes to dictionary entries, changes here do not reload the dictionary cache.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysDicTypeMapper;
import com.garvarel.gov.data.sys.entity.SysDicType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDicTypeService {
    @Autowired
    private SysDicTypeMapper sysDicTypeMapper;

    public PageObject query(String fuzzyType, int pageNum, int pageSize) {
        // The mapper receives an empty page holding the requested number and size, and returns the
        // filled page. That returned page replaces ipage.
        Page<SysDicType> ipage = new Page(pageNum, pageSize);
        ipage = sysDicTypeMapper.query(ipage, StringUtil.getLike(fuzzyType));
        return SysUtil.converTo(ipage);
    }

    public void save(SysDicType entity) {
        if (entity.getDicTypeId() == null) {
            sysDicTypeMapper.insert(entity);
        } else {
            sysDicTypeMapper.updateById(entity);
        }
    }

    public void del(Long dicTypeId) {
        sysDicTypeMapper.deleteById(dicTypeId);
    }

    public SysDicType findById(Long dicTypeId) {
        return sysDicTypeMapper.selectById(dicTypeId);
    }
}
