/*
 * Manages menu rows and their role links. save and del keep role links in step with menu changes.
 * getMenuTree builds a tree under a synthetic root with id "0". saveCurrentDirs applies new parent
 * ids from a JSON array. The list-based insert and update, and the single-entity overloads, write
 * menus directly and skip save's role-link handling.
 */
package com.garvarel.gov.data.sys.service;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.base.bean.TreeNode;
import com.garvarel.gov.data.base.util.TreeBuildUtil;
import com.garvarel.gov.data.sys.dao.SysMenuMapper;
import com.garvarel.gov.data.sys.dao.SysRoleMenuMapper;
import com.garvarel.gov.data.sys.entity.SysMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMenuService {
    @Autowired
    private SysMenuMapper sysMenuMapper;
    @Autowired
    private SysRoleMenuMapper sysRoleMenuMapper;

    public void save(SysMenu entity) {
        if (entity.getMenuId() == null) {
            sysMenuMapper.insert(entity);
        } else {
            // The stored row is loaded before the update so the old isFile can be compared with
            // the new one. The id must exist, or model is null and the comparison fails.
            SysMenu model = sysMenuMapper.selectById(entity.getMenuId());
            sysMenuMapper.updateById(entity);
            // Role links are removed only when isFile goes from "1" to "0". A change from 0 to 1,
            // no change, or a null new isFile keeps them.
            if ("1".equals(model.getIsFile()) && "0".equals(entity.getIsFile())) {
                sysRoleMenuMapper.delByMenuId(entity.getMenuId());
            }
        }
    }

    public void del(Long menuId) {
        sysMenuMapper.deleteById(menuId);
        // After the menu row is deleted, its role links go too. Child menus are not touched here.
        sysRoleMenuMapper.delByMenuId(menuId);
    }

    public SysMenu findById(Long menuId) {
        return sysMenuMapper.selectById(menuId);
    }

    /*获取菜单树*/
    public List<TreeNode> getMenuTree() {
        List<Map<String, Object>> list = sysMenuMapper.list();
        List<TreeNode> trees = TreeBuildUtil.buildTree(list);
        TreeNode root = new TreeNode();
        root.setId("0");
        root.setLabel("根节点");
        // Built like the department tree: the mapper's rows become the children of one root
        // labelled 根节点, returned in a one-element list.
        root.setChildren(trees);
        List<TreeNode> result = new ArrayList<>();
        result.add(root);
        return result;
    }

    public void saveCurrentDirs(String data) {
        // data is a JSON array of menus. Only menuId and menuPid are used; the other fields parsed
        // from the JSON are ignored.
        List<SysMenu> minMenus = JSON.parseArray(data, SysMenu.class);
        for (SysMenu minMenu : minMenus) {
            // The stored menu is reloaded and only its parent is changed. Its isFile stays the
            // same, so save keeps its role links. An unknown menuId gives null and fails here.
            SysMenu sysMenu = findById(minMenu.getMenuId());
            sysMenu.setMenuPid(minMenu.getMenuPid());
            save(sysMenu);
        }
    }

    public List<SysMenu> list() {
        return sysMenuMapper.selectList(null);
    }


    /**
     * @describe：插入
     */
    public void insert(List<SysMenu> insertMenus) {
        // These rows go straight to the mapper, so save's isFile check never runs for them.
        insertMenus.forEach(sysMenuMapper::insert);
    }


    /**
     * @describe：更新
     */
    public void update(List<SysMenu> updateMenus) {
        updateMenus.forEach(sysMenuMapper::updateById);
    }

    /**
     * This overload and update below write directly to the mapper and skip save's role-link
     * cleanup.
     */
    public void insert(SysMenu sysMenu) {
        sysMenuMapper.insert(sysMenu);
    }

    public void update(SysMenu sysMenu) {
        sysMenuMapper.updateById(sysMenu);
    }
}
