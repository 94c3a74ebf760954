/*
 * Pulls departments, users, roles, menus and the role-user and role-menu links from a remote auth
 * service into local tables, and applies single-record JSON change messages to the same tables.
 * Each bulk method sends a GET to a path under SysConstant.AUTH_URL with headers from getHeader,
 * throws BusiException unless the response code is 200, turns the data into DTOs, and maps them to
 * entities through the parse methods. Departments, users, roles and menus are upserted by id. The
 * two link tables are wiped and refilled, keeping only rows whose role, menu or user already
 * exists locally, so getAllUser, getAllRole and getAllMenu must run before getAllRoleUser and
 * getAllRoleMenu. Message handlers reuse the same DTOs and parse methods, and menu and role
 * messages are applied only when they name this client's id.
 */
package com.garvarel.gov.data.sys.ext;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Joiner;
import com.garvarel.gov.data.base.constants.SysConstant;
import com.garvarel.gov.data.base.util.StringConvertUtils;
import com.garvarel.gov.data.common.bean.ResponseMsg;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.common.util.SM2Util;
import com.garvarel.gov.data.common.util.http.HttpClientUtil;
import com.garvarel.gov.data.sys.entity.SysDept;
import com.garvarel.gov.data.sys.entity.SysMenu;
import com.garvarel.gov.data.sys.entity.SysRole;
import com.garvarel.gov.data.sys.entity.SysRoleMenu;
import com.garvarel.gov.data.sys.entity.SysRoleUser;
import com.garvarel.gov.data.sys.entity.SysUser;
import com.garvarel.gov.data.sys.ext.constant.MenuType;
import com.garvarel.gov.data.sys.ext.dto.KafkaRoleMenuDto;
import com.garvarel.gov.data.sys.ext.dto.SysDeptDto;
import com.garvarel.gov.data.sys.ext.dto.SysMenuDto;
import com.garvarel.gov.data.sys.ext.dto.SysRoleDto;
import com.garvarel.gov.data.sys.ext.dto.SysRoleMenuDto;
import com.garvarel.gov.data.sys.ext.dto.SysRoleUserDto;
import com.garvarel.gov.data.sys.ext.dto.SysUserDto;
import com.garvarel.gov.data.sys.service.SysDeptService;
import com.garvarel.gov.data.sys.service.SysMenuService;
import com.garvarel.gov.data.sys.service.SysRoleMenuService;
import com.garvarel.gov.data.sys.service.SysRoleService;
import com.garvarel.gov.data.sys.service.SysRoleUserService;
import com.garvarel.gov.data.sys.service.SysUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * The class-level annotation gives each public method, when called through the Spring proxy, one
 * transaction. Because rollbackFor covers every Exception, a BusiException or a parse failure
 * undoes all writes already made in that call.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SysTransService {
    /**
     * The six injected services are the only state this class holds. No results are cached, so
     * each sync reads the local tables fresh.
     */
    @Autowired
    private SysDeptService deptService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private SysMenuService menuService;
    @Autowired
    private SysRoleService roleService;
    @Autowired
    private SysRoleUserService roleUserService;
    @Autowired
    private SysRoleMenuService roleMenuService;


    /**
     * This is an upsert only: a local department that the remote list no longer contains is
     * neither deleted nor disabled.
     */
    public void getAllDept() {
        String url = "/system/dept/all";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), null);
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        // ResponseMsg.getData yields an untyped Object, so it is serialized back to JSON and
        // parsed again to get a typed DTO list.
        List<SysDeptDto> depts = JSON.parseArray(JSON.toJSONString(data), SysDeptDto.class);
        // 查询之前的部门数据
        List<SysDept> originDepts = deptService.findAll();
        List<SysDept> insertDepts = new ArrayList<>();
        List<SysDept> updateDepts = new ArrayList<>();
        // For example, with local ids {1,2} and remote ids {2,3}, department 3 is inserted,
        // department 2 is updated, and department 1 is left as it is.
        for (SysDeptDto deptDto : depts) {
            if (!exist(deptDto, originDepts)) {
                insertDepts.add(parseDept(deptDto));
            } else {
                updateDepts.add(parseDept(deptDto));
            }
        }
        // Both lists are passed even when they are empty, such as when the remote list is empty.
        deptService.insert(insertDepts);
        deptService.update(updateDepts);
    }

    /**
     * treeSort becomes orderNum. isUse is 0 when delFlag equals 1 and 1 in every other case.
     */
    private SysDept parseDept(SysDeptDto deptDto) {
        SysDept sysDept = new SysDept();
        sysDept.setDeptId(deptDto.getId());
        sysDept.setDeptName(deptDto.getDeptName());
        sysDept.setDeptPid(deptDto.getParentId());
        sysDept.setOrderNum(deptDto.getTreeSort());
        sysDept.setIsUse((byte) (deptDto.getDelFlag().equals(1) ? 0 : 1));
        return sysDept;
    }

    /**
     * This is a linear scan per remote row, so classifying all rows costs remote count times local
     * count comparisons.
     */
    private boolean exist(SysDeptDto deptDto, List<SysDept> originDepts) {
        for (SysDept dept : originDepts) {
            if (dept.getDeptId().equals(deptDto.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same flow is keyed on wybs rather than the remote id. Users who are missing remotely are
     * kept locally.
     */
    public void getAllUser() {
        String url = "/system/user/all";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), null);
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        // 过滤掉没有wybs字段的
        List<SysUserDto> users = JSON.parseArray(JSON.toJSONString(data), SysUserDto.class)
                .stream().filter(s -> StringUtils.hasText(s.getWybs())).collect(Collectors.toList());
        // 查询之前的用户数据
        List<SysUser> originUsers = userService.findAll();
        List<SysUser> insertUsers = new ArrayList<>();
        List<SysUser> updateUsers = new ArrayList<>();
        for (SysUserDto userDto : users) {
            if (!exist(userDto, originUsers)) {
                insertUsers.add(parseUser(userDto));
            } else {
                updateUsers.add(parseUser(userDto));
            }
        }
        userService.insert(insertUsers);
        userService.update(updateUsers);
    }

    /**
     * The headers are built fresh on every request, so the encrypted timestamp carries the current
     * milliseconds. Both header values are encrypted with the same SM2 public key; the
     * Authorization value always comes from the literal "admin".
     */
    private Map<String, String> getHeader() {
        String authorization = SM2Util.encrypt(SysConstant.SM2_PUBLIC_KEY, "admin");
        String timestamp = SM2Util.encrypt(SysConstant.SM2_PUBLIC_KEY, Long.toString(System.currentTimeMillis()));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("timestamp", timestamp);
        return headers;
    }

    /**
     * userId comes from wybs, while the remote id is kept as oaUserId, which parseRoleUser later
     * uses through findByOaUserId. sex "1" becomes "0", and anything else, null included, becomes
     * "1". status is always "1".
     */
    private SysUser parseUser(SysUserDto userDto) {
        SysUser sysUser = new SysUser();
        sysUser.setUserId(Long.valueOf(userDto.getWybs()));
        sysUser.setOaUserId(userDto.getId());
        sysUser.setLoginCode(userDto.getUserName());
        sysUser.setUserName(userDto.getName());
        sysUser.setDeptId(userDto.getDeptId());
        sysUser.setPhoneNo(userDto.getPhoneNumber());
        sysUser.setEmail(userDto.getEmail());
        sysUser.setSex("1".equals(userDto.getSex()) ? "0" : "1");
        sysUser.setIsUse((byte) (userDto.getDelFlag().equals(1) ? 0 : 1));
        sysUser.setStatus("1");
        return sysUser;
    }

    /**
     * Matching uses the wybs-derived id, the same value parseUser stores as userId, so a user is
     * found again even if its remote id changes.
     */
    private boolean exist(SysUserDto userDto, List<SysUser> originUsers) {
        for (SysUser user : originUsers) {
            if (user.getUserId().equals(Long.valueOf(userDto.getWybs()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Roles are requested with the clientId query parameter, so only that client's roles come
     * back, and they are upserted like departments.
     */
    public void getAllRole() {
        String clientId = SysConstant.clientId;
        String url = "/system/role/allRole";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), MapUtil.of("clientId", clientId));
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        List<SysRoleDto> roles = JSON.parseArray(JSON.toJSONString(data), SysRoleDto.class);
        // 查询之前的角色数据
        List<SysRole> originRoles = roleService.list();
        List<SysRole> insertRoles = new ArrayList<>();
        List<SysRole> updateRoles = new ArrayList<>();
        for (SysRoleDto roleDto : roles) {
            if (!exist(roleDto, originRoles)) {
                insertRoles.add(parseRole(roleDto));
            } else {
                updateRoles.add(parseRole(roleDto));
            }
        }
        roleService.insert(insertRoles);
        roleService.update(updateRoles);
    }

    private SysRole parseRole(SysRoleDto roleDto) {
        SysRole sysRole = new SysRole();
        // exist converts the id with the same stringToLong call, so the stored key and the lookup
        // key are derived the same way.
        sysRole.setRoleId(StringConvertUtils.stringToLong(roleDto.getId()));
        sysRole.setRoleName(roleDto.getRoleName());
        sysRole.setRoleCode(roleDto.getRoleKey());
        sysRole.setMemo(roleDto.getRemark());
        // Here delFlag is compared as the string "1". Any other value, or null, marks the role as
        // in use.
        sysRole.setIsUse((byte) ("1".equals(roleDto.getDelFlag()) ? 0 : 1));
        return sysRole;
    }

    private boolean exist(SysRoleDto roleDto, List<SysRole> originRoles) {
        for (SysRole role : originRoles) {
            if (role.getRoleId().equals(StringConvertUtils.stringToLong(roleDto.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Menus are fetched for this client and upserted by id in the same way as roles.
     */
    public void getAllMenu() {
        String clientId = SysConstant.clientId;
        String url = "/system/menu/all";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), MapUtil.of("clientId", clientId));
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        List<SysMenuDto> menus = JSON.parseArray(JSON.toJSONString(data), SysMenuDto.class);
        // 查询之前的菜单数据
        List<SysMenu> originMenus = menuService.list();
        List<SysMenu> insertMenus = new ArrayList<>();
        List<SysMenu> updateMenus = new ArrayList<>();
        for (SysMenuDto menuDto : menus) {
            if (!exist(menuDto, originMenus)) {
                insertMenus.add(parseMenu(menuDto));
            } else {
                updateMenus.add(parseMenu(menuDto));
            }
        }
        menuService.insert(insertMenus);
        menuService.update(updateMenus);
    }

    private boolean exist(SysMenuDto menuDto, List<SysMenu> originMenus) {
        for (SysMenu menu : originMenus) {
            if (menu.getMenuId().equals(StringConvertUtils.stringToLong(menuDto.getId()))) {
                return true;
            }
        }
        return false;
    }

    private SysMenu parseMenu(SysMenuDto menuDto) {
        SysMenu sysMenu = new SysMenu();
        sysMenu.setMenuId(StringConvertUtils.stringToLong(menuDto.getId()));
        // The parent id is converted like the menu id, so parent links point at ids stored by this
        // same method.
        sysMenu.setMenuPid(StringConvertUtils.stringToLong(menuDto.getParentId()));
        sysMenu.setMenuName(menuDto.getMenuName());
        sysMenu.setRoute(menuDto.getPath());
        sysMenu.setMenuUrl(menuDto.getComponent());
        // A menu is stored as a file entry. A catalog is a directory, and its component is
        // replaced with "Layout". Any other type leaves isFile unset and keeps the component as it
        // came.
        if (MenuType.MENU.equals(menuDto.getMenuType())) {
            sysMenu.setIsFile("1");
        } else if (MenuType.CATALOG.equals(menuDto.getMenuType())) {
            sysMenu.setIsFile("0");
            sysMenu.setMenuUrl("Layout");
        }
        // visible "0" gives isShow "1". Any other value, including null, gives "0".
        sysMenu.setIsShow("0".equals(menuDto.getVisible()) ? "1" : "0");
        sysMenu.setIcon(menuDto.getIcon());
        sysMenu.setMemo(menuDto.getRemark());
        sysMenu.setOrderNum(menuDto.getTreeSort());
        sysMenu.setIsUse((byte) ("1".equals(menuDto.getDelFlag()) ? 0 : 1));
        return sysMenu;
    }

    /**
     * Replaces every local role-user link with the remote set, after filtering it.
     */
    public void getAllRoleUser() {
        String clientId = SysConstant.clientId;
        String url = "/system/user/allUserRole";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), MapUtil.of("clientId", clientId));
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        List<SysRoleUserDto> roleUserDtos = JSON.parseArray(JSON.toJSONString(data), SysRoleUserDto.class);
        // 角色id过滤
        List<SysRole> roleList = roleService.list();
        // roleIds is a List, so contains is linear for each remote row.
        List<Long> roleIds = roleList.stream().map(SysRole::getRoleId).collect(Collectors.toList());

        // parseRoleUser looks up the local user for each row, so this does one user query per
        // remote row. A row whose role or user is not found locally is dropped.
        List<SysRoleUser> roleUserList = roleUserDtos.stream().map(this::parseRoleUser)
                .filter(r -> r.getUserId() != null && roleIds.contains(r.getRoleId()))
                .collect(Collectors.toList());
        // 删除全部
        roleUserService.deleteAll();
        roleUserService.insert(roleUserList);
    }

    /**
     * userId stays null when no local user has the given oaUserId. Callers treat a null userId as
     * the signal to skip the row.
     */
    private SysRoleUser parseRoleUser(SysRoleUserDto sysRoleUserDto) {
        SysRoleUser sysRoleUser = new SysRoleUser();
        sysRoleUser.setRoleId(StringConvertUtils.stringToLong(sysRoleUserDto.getRoleId()));
        String oaUserId = sysRoleUserDto.getUserId();
        SysUser sysUser = userService.findByOaUserId(oaUserId);
        Optional.ofNullable(sysUser).ifPresent(s -> sysRoleUser.setUserId(s.getUserId()));
        return sysRoleUser;
    }

    /**
     * Replaces every local role-menu link. A row is kept only when both its role id and its menu
     * id exist locally, so roles and menus must be synced first.
     */
    public void getAllRoleMenu() {
        String clientId = SysConstant.clientId;
        String url = "/system/role/allRoleMenu";
        String msg = HttpClientUtil.get(SysConstant.AUTH_URL + url, getHeader(), MapUtil.of("clientId", clientId));
        ResponseMsg responseMsg = JSON.parseObject(msg, ResponseMsg.class);
        if (responseMsg.getCode() != 200) {
            throw new BusiException(responseMsg.getMsg());
        }
        Object data = responseMsg.getData();
        List<SysRoleMenuDto> roleMenuDtos = JSON.parseArray(JSON.toJSONString(data), SysRoleMenuDto.class);
        // 角色和菜单数据
        List<SysRole> roleList = roleService.list();
        List<SysMenu> menuList = menuService.list();
        // 角色id和菜单id过滤
        List<Long> roleIds = roleList.stream().map(SysRole::getRoleId).collect(Collectors.toList());
        List<Long> menuIds = menuList.stream().map(SysMenu::getMenuId).collect(Collectors.toList());
        List<SysRoleMenu> roleMenuList = roleMenuDtos.stream().map(this::parseRoleMenu)
                .filter(r -> roleIds.contains(r.getRoleId()) &&
                        menuIds.contains(r.getMenuId()))
                .collect(Collectors.toList());
        // 删除全部
        roleMenuService.deleteAll();
        // This runs after deleteAll in the same transaction, so the table is never left empty by a
        // failed insert.
        roleMenuService.insert(roleMenuList);
    }

    private SysRoleMenu parseRoleMenu(SysRoleMenuDto sysRoleMenuDto) {
        SysRoleMenu sysRoleMenu = new SysRoleMenu();
        sysRoleMenu.setRoleId(StringConvertUtils.stringToLong(sysRoleMenuDto.getRoleId()));
        sysRoleMenu.setMenuId(StringConvertUtils.stringToLong(sysRoleMenuDto.getMenuId()));
        return sysRoleMenu;
    }


    /**
     * Unlike getAllUser, this path does not filter on wybs, and the role ids are inserted without
     * being checked against local roles.
     */
    public void addUser(String message) {
        SysUserDto sysUserDto = JSON.parseObject(message, SysUserDto.class);
        SysUser sysUser = parseUser(sysUserDto);
        userService.insert(sysUser);
        // 插入角色用户数据
        List<String> roleIds = sysUserDto.getRoleIds();
        // Each role id in the message becomes one link row that carries the new user's id.
        List<SysRoleUser> roleUsers = roleIds.stream()
                .map(r -> {
                    SysRoleUser sysRoleUser = new SysRoleUser();
                    sysRoleUser.setUserId(sysUser.getUserId());
                    sysRoleUser.setRoleId(StringConvertUtils.stringToLong(r));
                    return sysRoleUser;
                }).collect(Collectors.toList());
        roleUserService.insert(roleUsers);
    }

    /**
     * Replaces the user's role links. For example, a user linked to roles {1,2} and receiving a
     * message with roleIds {2,3} ends with links {2,3}.
     */
    public void updateUser(String message) {
        SysUserDto sysUserDto = JSON.parseObject(message, SysUserDto.class);
        SysUser sysUser = parseUser(sysUserDto);
        userService.update(sysUser);
        // 更新角色用户数据
        List<String> roleIds = sysUserDto.getRoleIds();
        List<SysRoleUser> roleUsers = roleIds.stream()
                .map(r -> {
                    SysRoleUser sysRoleUser = new SysRoleUser();
                    sysRoleUser.setUserId(sysUser.getUserId());
                    sysRoleUser.setRoleId(StringConvertUtils.stringToLong(r));
                    return sysRoleUser;
                }).collect(Collectors.toList());
        // Deleting every existing link before the insert stops a role that appears in both the old
        // and new lists from being stored twice.
        roleUserService.deleteByUserId(sysUser.getUserId());
        roleUserService.insert(roleUsers);
    }

    public void deleteUser(String message) {
        SysUserDto sysUserDto = JSON.parseObject(message, SysUserDto.class);
        // The key comes from wybs, matching the userId that parseUser stores, and the user's role
        // links are removed along with the user.
        Long userId = StringConvertUtils.stringToLong(sysUserDto.getWybs());
        userService.del(userId);
        roleUserService.deleteByUserId(userId);
    }

    /**
     * Department messages carry no client check and are applied as they arrive.
     */
    public void addDept(String message) {
        SysDeptDto sysDeptDto = JSON.parseObject(message, SysDeptDto.class);
        deptService.insert(parseDept(sysDeptDto));
    }

    public void updateDept(String message) {
        SysDeptDto sysDeptDto = JSON.parseObject(message, SysDeptDto.class);
        deptService.update(parseDept(sysDeptDto));
    }

    public void deleteDept(String message) {
        SysDeptDto sysDeptDto = JSON.parseObject(message, SysDeptDto.class);
        // Only the department row is removed, by its converted id.
        deptService.del(StringConvertUtils.stringToLong(sysDeptDto.getId()));
    }

    /**
     * The menu is applied only when the message's clientId equals this client's. A message without
     * a clientId is ignored, because equals(null) is false.
     */
    public void addMenu(String message) {
        SysMenuDto sysMenuDto = JSON.parseObject(message, SysMenuDto.class);
        String clientId = SysConstant.clientId;
        if (clientId.equals(sysMenuDto.getClientId())) {
            menuService.insert(parseMenu(sysMenuDto));
        }
    }

    public void updateMenu(String message) {
        SysMenuDto sysMenuDto = JSON.parseObject(message, SysMenuDto.class);
        String clientId = SysConstant.clientId;
        if (clientId.equals(sysMenuDto.getClientId())) {
            menuService.update(parseMenu(sysMenuDto));
        }
    }

    public void deleteMenu(String message) {
        SysMenuDto sysMenuDto = JSON.parseObject(message, SysMenuDto.class);
        String clientId = SysConstant.clientId;
        if (clientId.equals(sysMenuDto.getClientId())) {
            Long menuId = StringConvertUtils.stringToLong(sysMenuDto.getId());
            menuService.del(menuId);
            // The menu's role links are also removed, so no role keeps pointing at a deleted menu.
            roleMenuService.deleteByMenuId(menuId);
        }
    }

    /**
     * A role is stored only when this client's id appears among the message's clientIds.
     */
    public void addRole(String message) {
        SysRoleDto sysRoleDto = JSON.parseObject(message, SysRoleDto.class);
        String clientId = SysConstant.clientId;
        // clientIds lists client ids separated by commas; this client id must be one of them.
        if (StringUtils.hasText(sysRoleDto.getClientIds()) &&
                Arrays.asList(sysRoleDto.getClientIds().split(",")).contains(clientId)) {
            roleService.insert(parseRole(sysRoleDto));
        }
    }

    public void updateRole(String message) {
        SysRoleDto sysRoleDto = JSON.parseObject(message, SysRoleDto.class);
        String clientId = SysConstant.clientId;
        // For example, clientIds "x,y" splits into [x, y] and matches "y". Items are not trimmed,
        // so "x, y" would not match "y".
        if (StringUtils.hasText(sysRoleDto.getClientIds()) &&
                Arrays.asList(sysRoleDto.getClientIds().split(",")).contains(clientId)) {
            SysRole sysRole = parseRole(sysRoleDto);
            Long roleId = sysRole.getRoleId();
            // This is an upsert: an update for a role that was never stored locally is inserted
            // instead of being lost.
            SysRole oldRole = roleService.findById(roleId);
            if (oldRole != null) {
                roleService.update(sysRole);
            } else {
                roleService.insert(sysRole);
            }
        }
    }

    public void deleteRole(String message) {
        SysRoleDto sysRoleDto = JSON.parseObject(message, SysRoleDto.class);
        String clientId = SysConstant.clientId;
        if (StringUtils.hasText(sysRoleDto.getClientIds()) &&
                Arrays.asList(sysRoleDto.getClientIds().split(",")).contains(clientId)) {
            // Only the role row is removed, by its converted id.
            roleService.del(StringConvertUtils.stringToLong(sysRoleDto.getId()));
        }
    }

    public void addRoleUser(String message) {
        SysRoleUserDto sysRoleUserDto = JSON.parseObject(message, SysRoleUserDto.class);
        // A single link is stored, unless no local user has the given oaUserId.
        SysRoleUser sysRoleUser = parseRoleUser(sysRoleUserDto);
        if (sysRoleUser.getUserId() != null) {
            roleUserService.insert(sysRoleUser);
        }

    }
    /**
     * The message carries one role and many user ids, and unSelUser receives the ids as one
     * comma-joined string. For example, role "9" with userIds ["5","7"] sends ids "5,7" when those
     * convert to 5 and 7. A null element makes Joiner throw.
     */
    public void deleteRoleUser(String message) {
        SysRoleUserDto sysRoleUserDto = JSON.parseObject(message, SysRoleUserDto.class);
        Long roleId = StringConvertUtils.stringToLong(sysRoleUserDto.getRoleId());
        List<String> userIds = sysRoleUserDto.getUserIds();
        List<Long> unSelUserIds = userIds.stream().map(StringConvertUtils::stringToLong).collect(Collectors.toList());
        String ids = Joiner.on(",").join(unSelUserIds);
        roleUserService.unSelUser(roleId,ids);
    }

    /**
     * The message's id field is the role id. Each entry in menuIds becomes one link, inserted
     * without the local role and menu check that getAllRoleMenu applies.
     */
    public void addRoleMenu(String message) {
        KafkaRoleMenuDto kafkaRoleMenuDto = JSON.parseObject(message, KafkaRoleMenuDto.class);
        roleMenuService.insert(parseRoleMenu(kafkaRoleMenuDto));
    }

    /**
     * This overload builds a whole list of rows that share one role id, while the other overload
     * maps a single DTO to a single row.
     */
    private List<SysRoleMenu> parseRoleMenu(KafkaRoleMenuDto kafkaRoleMenuDto) {
        Long roleId = StringConvertUtils.stringToLong(kafkaRoleMenuDto.getId());
        return kafkaRoleMenuDto.getMenuIds().stream()
                .map(m -> {
                    SysRoleMenu sysRoleMenu = new SysRoleMenu();
                    sysRoleMenu.setRoleId(roleId);
                    sysRoleMenu.setMenuId(StringConvertUtils.stringToLong(m));
                    return sysRoleMenu;
                }).collect(Collectors.toList());
    }

    /**
     * This mirrors deleteRoleUser: the menu ids are converted and passed to unSelMenu for the
     * given role as one comma-joined string.
     */
    public void deleteRoleMenu(String message) {
        KafkaRoleMenuDto kafkaRoleMenuDto = JSON.parseObject(message, KafkaRoleMenuDto.class);
        Long roleId = StringConvertUtils.stringToLong(kafkaRoleMenuDto.getId());
        List<String> menuIds = kafkaRoleMenuDto.getMenuIds();
        List<Long> unSelMenuIds = menuIds.stream().map(StringConvertUtils::stringToLong).collect(Collectors.toList());
        String ids = Joiner.on(",").join(unSelMenuIds);
        roleMenuService.unSelMenu(roleId,ids);
    }
}
