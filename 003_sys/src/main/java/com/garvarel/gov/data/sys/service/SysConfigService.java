/*
 * Pages through system configuration rows and adds a readable type label to each row. It also
 * saves, deletes and finds rows by id or type. The labels come from the dictionary cache in
 * MemCache, so that cache must already be loaded.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysConfigMapper;
import com.garvarel.gov.data.sys.entity.SysConfig;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysConfigService {
    @Autowired
    private SysConfigMapper sysConfigMapper;
    @Autowired
    private BaseDataService baseDataService;

    public PageObject query(String fuzzy, String configType, int pageNum, int pageSize) {
        // The mapper returns rows as maps, which the loop then enriches in place.
        Page ipage = sysConfigMapper.query(StringUtil.getLike(fuzzy), configType, new Page(pageNum, pageSize));
        PageObject<Map<String, Object>> pageObject = SysUtil.converTo(ipage);
        for (Map<String, Object> map : pageObject.getRows()) {
            // Looks up the label for the row's configType code in the configType dictionary group.
            // null2String keeps a missing code from reaching the lookup as null.
            map.put("configTypeName", MemCache.getDicText("configType", StringUtil.null2String(map.get("configType"))));
        }
        return pageObject;
    }

    /**
     * A null configId inserts a new row; otherwise the row with that id is updated.
     */
    public void save(SysConfig entity) {
        if (entity.getConfigId() == null) {
            sysConfigMapper.insert(entity);
        } else {
            sysConfigMapper.updateById(entity);
        }
    }

    public void del(Long configId) {
        sysConfigMapper.deleteById(configId);
    }

    public SysConfig findById(Long configId) {
        return sysConfigMapper.selectById(configId);
    }

    /**
     * Returns every row of the given type, with no paging.
     */
    public List<SysConfig> findByType(String configType) {
        return sysConfigMapper.findByType(configType);
    }
}
