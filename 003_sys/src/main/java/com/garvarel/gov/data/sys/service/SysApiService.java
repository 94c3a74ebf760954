/*
 * Stores API definitions and pages through them. It also looks one up by its code and turns the
 * JSON text kept in the header, request and response columns into maps. save inserts or updates
 * depending on whether an id is present.
 */
package com.garvarel.gov.data.sys.service;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.util.base.BeanUtil;
import com.garvarel.gov.data.sys.dao.SysApiMapper;
import com.garvarel.gov.data.sys.dto.SysApiDto;
import com.garvarel.gov.data.sys.entity.SysApi;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysApiService {
    @Autowired
    private SysApiMapper sysApiMapper;

    /**
     * 分页查询
     */
    public PageObject query(
            int pageNum,
            int pageSize
    ) {
        Page<SysApi> ipage = sysApiMapper.query(new Page(pageNum, pageSize));
        return SysUtil.converTo(ipage);
    }

    /**
     * @describe：保存
     */
    public void save(SysApi entity) {
        // A null id means a new row to insert. Any other id updates the row with that id. The
        // other services here use the same rule.
        if (entity.getApiId() == null) {
            sysApiMapper.insert(entity);
        } else {
            sysApiMapper.updateById(entity);
        }
    }

    /**
     * @describe：删除
     */
    public void del(Long apiId) {
        sysApiMapper.deleteById(apiId);
    }

    /**
     * @describe：ById
     */
    public SysApi findById(Long apiId) {
        return sysApiMapper.selectById(apiId);
    }


    /**
     * @describe：ByCode
     */
    public SysApiDto findByApiCode(String apiCode) {
        QueryWrapper<SysApi> queryWrapper = new QueryWrapper<>();
        // Matches on the api_code column. selectOne expects at most one match, so codes should be
        // unique.
        queryWrapper.eq("api_code", apiCode);
        SysApi sysApi = sysApiMapper.selectOne(queryWrapper);
        // 没有该编码的接口
        if (sysApi == null) {
            return null;
        }
        SysApiDto sysApiDto = new SysApiDto();
        // Copies the plain fields first. The three JSON columns are then replaced by parsed maps,
        // because the entity holds them as strings. For example, a header of {"token":"x"} becomes
        // a map from token to x. Text that is not a JSON object makes parsing fail.
        BeanUtil.copyProperties(sysApi, sysApiDto);

        sysApiDto.setHeader(JSON.parseObject(sysApi.getHeader(), Map.class));
        sysApiDto.setRequest(JSON.parseObject(sysApi.getRequest(), Map.class));
        sysApiDto.setResponse(JSON.parseObject(sysApi.getResponse(), Map.class));

        return sysApiDto;
    }
}
