/*
 * Manages department rows. It covers paged queries, single and batch insert and update, deletes
 * and lookups. getDeptTree turns the mapper's flat row maps into a tree through TreeBuildUtil and
 * hangs that tree under one synthetic root node.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garvarel.gov.data.base.bean.TreeNode;
import com.garvarel.gov.data.base.util.SysUtil;
import com.garvarel.gov.data.base.util.TreeBuildUtil;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.sys.dao.SysDeptMapper;
import com.garvarel.gov.data.sys.entity.SysDept;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDeptService {
    @Autowired
    private SysDeptMapper sysDeptMapper;

    /**
     * 分页查询
     */
    public PageObject query(
            int pageNum,
            int pageSize
    ) {
        Page<SysDept> ipage = sysDeptMapper.query(new Page(pageNum, pageSize));
        return SysUtil.converTo(ipage);
    }

    /**
     * @describe：保存
     */
    public void save(SysDept entity) {
        if (entity.getDeptId() == null) {
            sysDeptMapper.insert(entity);
        } else {
            sysDeptMapper.updateById(entity);
        }
    }


    /**
     * @describe：插入
     */
    public void insert(List<SysDept> list) {
        // Rows are inserted one call at a time in list order. An exception stops the loop, and the
        // rows before it have already been sent.
        for (SysDept sysDept : list) {
            sysDeptMapper.insert(sysDept);
        }
    }

    /**
     * @describe：更新
     */
    public void update(List<SysDept> list) {
        // Each row is updated by its own id, in list order.
        for (SysDept sysDept : list) {
            sysDeptMapper.updateById(sysDept);
        }
    }

    /**
     * @describe：删除
     */
    public void del(Long deptId) {
        sysDeptMapper.deleteById(deptId);
    }

    /**
     * @describe：ALL
     */
    public List<SysDept> findAll() {
        // A null wrapper means no condition, so every department row is returned.
        return sysDeptMapper.selectList(null);
    }

    /**
     * @describe：ById
     */
    public SysDept findById(String deptId) {
        return sysDeptMapper.selectById(deptId);
    }

    /**
     * 获取组织树
     */
    public List<TreeNode> getDeptTree() {
        // Rows arrive as maps, and TreeBuildUtil links them into nested nodes.
        List<Map<String, Object>> list = sysDeptMapper.list();
        List<TreeNode> trees = TreeBuildUtil.buildTree(list);
        TreeNode root = new TreeNode();
        // The root has id "0" and the label 根节点, and the built forest becomes its children. The
        // result is always a one-element list holding that root, even when there are no
        // departments.
        root.setId("0");
        root.setLabel("根节点");
        root.setChildren(trees);
        List<TreeNode> result = new ArrayList<>();
        result.add(root);
        return result;
    }

    /**
     * This overload takes a single entity and, unlike save, always inserts.
     */
    public void insert(SysDept sysDept) {
        sysDeptMapper.insert(sysDept);
    }

    public void update(SysDept sysDept) {
        sysDeptMapper.updateById(sysDept);
    }

}
