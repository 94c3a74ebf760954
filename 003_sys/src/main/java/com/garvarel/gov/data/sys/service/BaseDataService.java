/*
 * Serves dictionary entries, users and departments read through BaseDataMapper. The two get
 * methods return mapper results unchanged. Each set method reads its whole table, builds a new
 * lookup map and hands the finished map to MemCache in one call at the end.
 */
package com.garvarel.gov.data.sys.service;

import com.garvarel.gov.data.base.bean.SelectNode;
import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.sys.dao.BaseDataMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("BaseDataService")
public class BaseDataService {
    @Autowired
    private BaseDataMapper baseDataMapper;

    //获取某一数据类型的数据列表
    public List<SelectNode> getDicDataList(String dicTypeCode) {
        return baseDataMapper.getDicDataList(dicTypeCode);
    }

    //获取所有数据类型
    public List<SelectNode> getDicTypes() {
        return baseDataMapper.getDicTypes();
    }

    //加载缓存字典项
    public void setDicMap() {
        List<SelectNode> dics = baseDataMapper.getAllDicData();
        Map<String, List<SelectNode>> dicMap = new HashMap<>();
        for (SelectNode dic : dics) {
            // Groups rows by getGroup: the first row of a group starts a new list and later rows
            // append to it. For example, rows (status,1,On) and (status,0,Off) give status ->
            // [1:On, 0:Off]. Only value and label are copied into each new node.
            List<SelectNode> dicList = dicMap.get(dic.getGroup());
            if (dicList == null) {
                dicList = new ArrayList<>();
            }
            dicList.add(new SelectNode(dic.getValue(), dic.getLabel()));
            dicMap.put(dic.getGroup(), dicList);
        }

        MemCache.setDicMap(dicMap);
    }

    //加载缓存用户
    public void setUserMap() {
        Map<Long, String> userMap = new HashMap<>();
        List<SelectNode> list = baseDataMapper.getAllUserData();
        for (SelectNode user : list) {
            // Each user value must parse as a long, or NumberFormatException stops the reload
            // before MemCache is given the map. If two rows have the same id, the later row's
            // label wins.
            userMap.put(Long.parseLong(user.getValue()), user.getLabel());
        }
        MemCache.setUserMap(userMap);
    }

    //加载缓存部门
    public void setDeptMap() {
        Map<String, String> deptMap = new HashMap<>();
        List<SelectNode> list = baseDataMapper.getAllDeptData();
        for (SelectNode dept : list) {
            // If two departments have the same value, the later row's label replaces the earlier
            // one.
            deptMap.put(dept.getValue(), dept.getLabel());
        }
        MemCache.setDeptMap(deptMap);
    }
}
