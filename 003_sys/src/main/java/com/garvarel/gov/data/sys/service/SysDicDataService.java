/*
 * Manages dictionary entries. Any save or delete triggers a full reload of the dictionary cache
 * through BaseDataService, so each change costs a read of all dictionary rows.
 */
package com.garvarel.gov.data.sys.service;

import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.sys.dao.SysDicDataMapper;
import com.garvarel.gov.data.sys.entity.SysDicData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDicDataService {
    @Autowired
    private SysDicDataMapper sysDicDataMapper;
    @Autowired
    private BaseDataService baseDataService;

    public PageObject query(String fuzzyData, String dicTypeCode) {
        // This query is not paged: every match is read.
        List<SysDicData> list = sysDicDataMapper.query(StringUtil.getLike(fuzzyData), dicTypeCode);
        for (SysDicData dicData : list) {
            // Sets the readable status using the status dictionary group in MemCache.
            dicData.setStatusText(MemCache.getDicText("status", dicData.getStatus()));
        }
        // The total is the size of the list, so the single page always holds every row. For
        // example, 7 matches give PageObject(7, all 7 rows).
        return new PageObject((long) list.size(), list);
    }

    public void save(SysDicData entity) {
        if (entity.getDicId() == null) {
            sysDicDataMapper.insert(entity);
        } else {
            sysDicDataMapper.updateById(entity);
        }
        // Reloads the dictionary cache so the change appears in labels at once; del does too.
        baseDataService.setDicMap();
    }

    public void del(Long dicId) {
        sysDicDataMapper.deleteById(dicId);
        // The reload runs after the delete so the cache no longer holds the removed entry.
        baseDataService.setDicMap();
    }

    public SysDicData findById(Long dicId) {
        return sysDicDataMapper.selectById(dicId);
    }
}
