/*
 * Builds the menu trees an admin uses to grant or revoke a role's menus, builds the route list a
 * user's front-end navigation is made from, and edits the role-to-menu link rows. The mapper
 * returns flat SysMenu lists, and recursive builders group them by parent id starting from pid 0.
 * Each level is sorted by the menu's order number, and directories with no visible children are
 * dropped. Grant and revoke take the comma-separated ids that come back from the selection trees.
 */
package com.garvarel.gov.data.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.garvarel.gov.data.base.bean.TreeNode;
import com.garvarel.gov.data.common.util.base.ObjectUtil;
import com.garvarel.gov.data.sys.dao.SysRoleMenuMapper;
import com.garvarel.gov.data.sys.entity.SysMenu;
import com.garvarel.gov.data.sys.entity.SysRoleMenu;
import com.garvarel.gov.data.sys.vo.MetaVo;
import com.garvarel.gov.data.sys.vo.RouterVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleMenuService {
	@Autowired
	private SysRoleMenuMapper sysRoleMenuMapper;


	/**
	 * Wraps the role's selected menus under a synthetic root, so callers get a one-element list
	 * holding the whole tree.
	 */
	public List<TreeNode> getSelMenuTree(Long roleId) {
		//查询角色已选菜单
		List<SysMenu> list = sysRoleMenuMapper.getSelMenuTree(roleId);
		TreeNode root = getRoot();
		root.setChildren(buildTree(0l, list));
		List<TreeNode> result = new ArrayList();
		result.add(root);
		return result;
	}
	public List<TreeNode> getUnSelMenuTree(Long roleId) {
		//查询角色未选菜单
		List<SysMenu> list = sysRoleMenuMapper.getUnSelMenuTree(roleId);
		TreeNode root = getRoot();
		root.setChildren(buildTree(0l, list));
		List<TreeNode> result = new ArrayList();
		result.add(root);
		return result;
	}
	/**
	 * Scans the full list at every level and recurses on each match, so the cost grows with the
	 * menu count times the tree depth. A menu whose parent is not in the list is never reached.
	 */
	private List<TreeNode> buildTree(long pid, List<SysMenu> list) {
		List<TreeNode> children = new ArrayList<>();
		for (SysMenu menu : list) {
			// pid is a primitive, so this compares numbers after unboxing; a null menu pid would
			// throw here.
			if (menu.getMenuPid() == pid) {
				TreeNode node = new TreeNode();
				node.setId(menu.getMenuId().toString());
				node.setLabel(menu.getMenuName());
				node.setChildren(buildTree(menu.getMenuId(), list));
				//如果是目录并且子节点为空不显示
				if (!(menu.getIsFile().equals("0") && node.getChildren().isEmpty())) {
					children.add(node);
				}
			}
		}
		//进行排序
		children.sort(new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode o1, TreeNode o2) {
				// Each comparison looks both order numbers up in the list again. A menu that
				// cannot be found counts as 0 and sorts before positive orders.
				return getOrderNum(o1,list)-getOrderNum(o2,list);
			}
		});
		return children;
	}
	private int getOrderNum(TreeNode node,List<SysMenu> list) {
		for(SysMenu menu:list) {
			if(menu.getMenuId().equals(Long.parseLong(node.getId()))) {
				return ObjectUtil.obj2Int(menu.getOrderNum());
			}
		}
		return 0;
	}
	/**
	 * The id "0" matches the top-level pid used by buildTree, and selMenu skips it when it comes
	 * back in a selection.
	 */
	private TreeNode getRoot() {
		TreeNode root = new TreeNode();
		root.setId("0");
		root.setLabel("根节点");
		return root;
	}

	public void selMenu(Long roleId, String menuIds) {
		String[] menuIdArr = menuIds.split(",");
		for (String menuId : menuIdArr) {
			// Skips the synthetic root's id; every other element must parse as a long. No check is
			// made for links that already exist.
			if(!"0".equals(menuId)) {
				SysRoleMenu entity = new SysRoleMenu();
				entity.setRoleId(roleId);
				entity.setMenuId(Long.parseLong(menuId));
				sysRoleMenuMapper.insert(entity);
			}

		}
	}

	public void unSelMenu(Long roleId, String menuIds) {
		String[] menuIdArr = menuIds.split(",");
		// Passes the raw string ids to the mapper's delete for this role.
		sysRoleMenuMapper.del(roleId, menuIdArr);
	}

	public List<RouterVo> getUserMenus(Long userId) {
		//查询用户菜单
		List<SysMenu> list = sysRoleMenuMapper.getUserMenus(userId);
		// Produces only top-level routes; children nest under each route.
		return buildMenu(0l, list);
	}
	private List<RouterVo> buildMenu(Long pid, List<SysMenu> list) {
		List<RouterVo> children = new ArrayList<>();
		for (SysMenu menu : list) {
			// Compares boxed Longs with equals, so a null menu pid throws here, while a pid of 0
			// matches the autoboxed 0l.
			if (menu.getMenuPid().equals(pid)) {
				RouterVo node = new RouterVo();
				node.setName(menu.getRoute());
				node.setPath("/"+menu.getRoute());
				node.setComponent(menu.getMenuUrl());
				MetaVo metaVo = new MetaVo();
				metaVo.setTitle(menu.getMenuName());
				metaVo.setIcon(menu.getIcon());
				node.setMeta(metaVo);
				node.setChildren(buildMenu(menu.getMenuId(), list));
				// Parents with children are always shown and get "noRedirect" in place of a
				// redirect target.
				if(!node.getChildren().isEmpty()) {
					node.setAlwaysShow(true);
					node.setRedirect("noRedirect");
				}
				//如果是目录并且子节点为空不显示
				if (!(menu.getIsFile().equals("0") && node.getChildren().isEmpty()) ) {
					children.add(node);
				}
			}
		}
		//进行排序
		children.sort(new Comparator<RouterVo>() {
			@Override
			public int compare(RouterVo o1, RouterVo o2) {
				return getOrderNum(o1,list)-getOrderNum(o2,list);
			}
		});
		return children;
	}
	private int getOrderNum(RouterVo node,List<SysMenu> list) {
		for(SysMenu menu:list) {
			// Matches by route rather than by id, so two menus sharing a route both take the first
			// one's order number.
			if(menu.getRoute().equals(node.getName())) {
				return ObjectUtil.obj2Int(menu.getOrderNum());
			}
		}
		return 0;
	}
    
    //清空所有数据
    public void deleteAll() {
    	// A null wrapper applies no condition, so every role-menu row is removed.
    	sysRoleMenuMapper.delete(null);
    }

    public void insert(List<SysRoleMenu> roleMenuList) {
        roleMenuList.forEach(sysRoleMenuMapper::insert);
    }

    public void insert(SysRoleMenu sysRoleMenu) {
    	sysRoleMenuMapper.insert(sysRoleMenu);
    }

	/**
	 * 根据菜单id删除角色菜单关系
	 * @param menuId
	 */
	public void deleteByMenuId(Long menuId) {
		// Removes this menu's link from every role.
		sysRoleMenuMapper.delete(new LambdaQueryWrapper<SysRoleMenu>()
				.eq(SysRoleMenu::getMenuId, menuId)
		);
	}
}
