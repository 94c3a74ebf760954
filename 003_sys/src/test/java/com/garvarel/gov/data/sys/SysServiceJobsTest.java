/*
 * Exercises the system-management services end to end inside a started Spring Boot context against
 * a real database. Before each test the system tables are truncated and dictionary rows whose type
 * code starts with test are removed, so each test starts from empty tables and fresh ids; after
 * each test the security context is cleared. Helpers save users, roles and menus through the
 * services and keep each user's plain password, and two formatters flatten TreeNode and RouterVo
 * trees into bracketed strings so a whole tree is checked in one assertion.
 */
package com.garvarel.gov.data.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.garvarel.gov.data.base.bean.LoginUser;
import com.garvarel.gov.data.base.bean.TreeNode;
import com.garvarel.gov.data.base.security.util.AuthUtil;
import com.garvarel.gov.data.base.util.MemCache;
import com.garvarel.gov.data.common.bean.PageObject;
import com.garvarel.gov.data.common.exception.BusiException;
import com.garvarel.gov.data.sys.dto.SysApiDto;
import com.garvarel.gov.data.sys.entity.SysApi;
import com.garvarel.gov.data.sys.entity.SysConfig;
import com.garvarel.gov.data.sys.entity.SysDept;
import com.garvarel.gov.data.sys.entity.SysDicData;
import com.garvarel.gov.data.sys.entity.SysDicType;
import com.garvarel.gov.data.sys.entity.SysMenu;
import com.garvarel.gov.data.sys.entity.SysRole;
import com.garvarel.gov.data.sys.entity.SysUser;
import com.garvarel.gov.data.sys.service.BaseDataService;
import com.garvarel.gov.data.sys.service.SysApiLogService;
import com.garvarel.gov.data.sys.service.SysApiService;
import com.garvarel.gov.data.sys.service.SysConfigService;
import com.garvarel.gov.data.sys.service.SysDeptService;
import com.garvarel.gov.data.sys.service.SysDicDataService;
import com.garvarel.gov.data.sys.service.SysDicTypeService;
import com.garvarel.gov.data.sys.service.SysLoginLogService;
import com.garvarel.gov.data.sys.service.SysMenuService;
import com.garvarel.gov.data.sys.service.SysRoleMenuService;
import com.garvarel.gov.data.sys.service.SysRoleService;
import com.garvarel.gov.data.sys.service.SysRoleUserService;
import com.garvarel.gov.data.sys.service.SysUserService;
import com.garvarel.gov.data.sys.service.UserDetailsServiceImpl;
import com.garvarel.gov.data.sys.vo.RouterVo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.InternalAuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * 系统管理各服务在启动后的Spring上下文中、MariaDB上的操作
 */
@SpringBootTest
class SysServiceJobsTest {

    /**
     * The dictionary tables are not truncated, only their test-prefixed rows are deleted, so
     * users() can still expect status code 1 to show as 正常.
     */
    static final String[] TABLES = {"sys_user", "sys_dept", "sys_role", "sys_menu", "sys_role_user", "sys_role_menu",
            "sys_login_log", "sys_config", "sys_api", "sys_api_log"};

    @Autowired
    JdbcTemplate jdbcTemplate;
    @Autowired
    SysUserService userService;
    @Autowired
    UserDetailsServiceImpl userDetailsService;
    @Autowired
    SysLoginLogService loginLogService;
    @Autowired
    SysRoleService roleService;
    @Autowired
    SysRoleUserService roleUserService;
    @Autowired
    SysMenuService menuService;
    @Autowired
    SysRoleMenuService roleMenuService;
    @Autowired
    SysDeptService deptService;
    @Autowired
    SysDicTypeService dicTypeService;
    @Autowired
    SysDicDataService dicDataService;
    @Autowired
    BaseDataService baseDataService;
    @Autowired
    SysConfigService configService;
    @Autowired
    SysApiService apiService;
    @Autowired
    SysApiLogService apiLogService;

    /**
     * Login account to plain password as returned by userService.save; JUnit creates a new test
     * instance per method by default, so the map starts empty in each test.
     */
    final Map<String, String> passwords = new HashMap<>();

    @BeforeEach
    void clean() {
        for (String table : TABLES) {
            // Truncation also resets MariaDB's auto-increment counters, so ids restart in each
            // test.
            jdbcTemplate.execute("truncate table " + table);
        }
        jdbcTemplate.update("delete from sys_dic_data where dic_type_code like 'test%'");
        jdbcTemplate.update("delete from sys_dic_type where dic_type_code like 'test%'");
    }

    @AfterEach
    void logout() {
        // users() puts an authentication on the thread's context; without clearing it, a later
        // test on the same thread would run as that user.
        SecurityContextHolder.clearContext();
    }

    /**
     * The portal id derives from the login account, so user("zhangsan", ...) gets oaUserId
     * oa-zhangsan, which users() looks up.
     */
    private SysUser user(String loginCode, String name, String status) {
        SysUser user = new SysUser();
        user.setLoginCode(loginCode);
        user.setUserName(name);
        user.setStatus(status);
        user.setOaUserId("oa-" + loginCode);
        // save returns the generated plain password and fills userId on the entity, which callers
        // read straight after.
        passwords.put(loginCode, userService.save(user));
        return user;
    }

    private SysRole role(String name) {
        SysRole role = new SysRole();
        role.setRoleName(name);
        // The code is the name plus Code, so role("admin") has code adminCode; role lists in
        // rolesAndMembers come back by name, not by code.
        role.setRoleCode(name + "Code");
        roleService.save(role);
        return role;
    }

    /**
     * pid 0 places a menu at the top level; isFile "1" marks a page and "0" a directory, and route
     * and menuUrl derive from the name, so "roles" gets component path roles/index.
     */
    private SysMenu menu(Long pid, String name, String isFile, int orderNum) {
        SysMenu menu = new SysMenu();
        menu.setMenuPid(pid);
        menu.setMenuName(name);
        menu.setRoute(name);
        menu.setMenuUrl(name + "/index");
        menu.setIsFile(isFile);
        menu.setOrderNum(orderNum);
        menuService.save(menu);
        return menu;
    }

    private static String tree(List<TreeNode> nodes) {
        // Prints each label followed by its children in brackets, skipping empty child lists; a
        // root over sys with roles and users gives [根节点[sys[roles,users]]]. getChildren must not
        // return null.
        return nodes.stream().map(n -> n.getLabel() + (n.getChildren().isEmpty() ? "" : tree(n.getChildren()))).collect(Collectors.joining(",", "[", "]"));
    }

    private static String routes(List<RouterVo> nodes) {
        // Prints each path, and for nodes whose alwaysShow is set also a colon, the redirect and
        // the children; a directory sys with two pages gives [/sys:noRedirect[/roles,/users]].
        return nodes.stream().map(n -> n.getPath() + (n.getAlwaysShow() == null ? "" : ":" + n.getRedirect() + routes(n.getChildren())))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @Test
    void users() {
        SysUser zhang = user("zhangsan", "张三", "1");
        SysUser li = user("lisi", "李四", "2");
        // The stored value is a hash checked with matchesPassword; zhangsan's password must not
        // match lisi's hash.
        assertTrue(AuthUtil.matchesPassword(passwords.get("zhangsan"), userService.findById(zhang.getUserId()).getPwd()));
        assertFalse(AuthUtil.matchesPassword(passwords.get("zhangsan"), userService.findById(li.getUserId()).getPwd()));

        // The keyword 张 matches only 张三, and status "1" is turned into the text 正常.
        PageObject page = userService.query("张", 1, 10);
        assertEquals(1L, page.getTotal());
        assertEquals("正常", ((SysUser) page.getRows().get(0)).getStatusText());
        // With page size 1 the total still counts both users while the page holds one row.
        assertEquals(2L, userService.query(null, 1, 1).getTotal());
        assertEquals(1, userService.query(null, 1, 1).getRows().size());
        assertEquals("李四", userService.findByLoginCode("lisi").getUserName());
        assertEquals(zhang.getUserId(), userService.findByOaUserId("oa-zhangsan").getUserId());

        LoginUser loginUser = (LoginUser) userDetailsService.loadUserByUsername("zhangsan");
        // editPwd acts on the logged-in user, so an authentication built from the loaded LoginUser
        // goes into the context first; a wrong old password raises BusiException.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(loginUser, null, loginUser.getAuthorities()));
        assertThrows(BusiException.class, () -> userService.editPwd("wrong", "secret"));
        userService.editPwd(passwords.get("zhangsan"), "secret");
        assertTrue(AuthUtil.matchesPassword("secret", userService.findById(zhang.getUserId()).getPwd()));
        // resetPwd returns the new plain password, which matches the stored hash and differs from
        // the first one.
        String reset = userService.resetPwd(zhang.getUserId());
        assertTrue(AuthUtil.matchesPassword(reset, userService.findById(zhang.getUserId()).getPwd()));
        assertFalse(reset.equals(passwords.get("zhangsan")));

        userService.del(zhang.getUserId());
        assertNull(userService.findByLoginCode("zhangsan"));
    }

    @Test
    void login() {
        SysUser zhang = user("zhangsan", "张三", "1");
        user("locked", "锁定", SysUserStatus.LOCK.getCode());
        user("disabled", "停用", SysUserStatus.DISABLE.getCode());
        SysRole admin = role("admin");
        // selUser takes user ids as one comma-separated string, here a single id.
        roleUserService.selUser(admin.getRoleId(), zhang.getUserId().toString());

        // A bare provider wired with the service and a BCrypt encoder, so login only succeeds if
        // the stored hashes are BCrypt.
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(userDetailsService);
        provider.setPasswordEncoder(new BCryptPasswordEncoder());
        Authentication auth = provider.authenticate(new UsernamePasswordAuthenticationToken("zhangsan", passwords.get("zhangsan")));
        LoginUser loginUser = (LoginUser) auth.getPrincipal();
        // zhang holds only the admin role, so that is the role id on the principal.
        assertEquals(admin.getRoleId(), loginUser.getRoleId());
        assertEquals("张三", loginUser.getUserName());
        assertThrows(BadCredentialsException.class, () -> provider.authenticate(new UsernamePasswordAuthenticationToken("zhangsan", "bad")));
        // An unknown account surfaces as InternalAuthenticationServiceException carrying 用户不存在,
        // not as BadCredentialsException, so the service does not signal it with
        // UsernameNotFoundException.
        assertEquals("用户不存在", assertThrows(InternalAuthenticationServiceException.class,
                () -> provider.authenticate(new UsernamePasswordAuthenticationToken("nobody", "1234"))).getMessage());
        // Locked and disabled users are rejected inside loadUserByUsername itself, each with its
        // own message.
        assertEquals("用户已被锁定", assertThrows(BusiException.class, () -> userDetailsService.loadUserByUsername("locked")).getMessage());
        assertEquals("用户已停用", assertThrows(BusiException.class, () -> userDetailsService.loadUserByUsername("disabled")).getMessage());

        // The keyword zhang finds the row even though loginName holds 张三.
        loginLogService.insertLoginLog(loginUser);
        PageObject<Map<String, Object>> logs = loginLogService.query("zhang", 1, 10);
        assertEquals(1L, logs.getTotal());
        Map<String, Object> log = logs.getRows().get(0);
        // loginTime comes back as text in yyyy-MM-dd HH:mm:ss form, and loginTypeText is an empty
        // string rather than null.
        assertTrue(log.get("loginTime").toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"), log.toString());
        assertEquals("", log.get("loginTypeText"));
        // Compared with the database's own now(), so the JVM clock and time zone play no part.
        assertTrue(jdbcTemplate.queryForObject("select abs(timestampdiff(second, login_time, now())) < 60 from sys_login_log", Boolean.class));
        assertEquals("成功", log.get("loginStatusText"));
        assertEquals("张三", log.get("loginName"));
    }

    @Test
    void rolesAndMembers() {
        SysUser zhang = user("zhangsan", "张三", "1");
        SysUser li = user("lisi", "李四", "1");
        user("wangwu", "王五", "1");
        SysRole admin = role("admin");
        SysRole audit = role("audit");
        assertEquals(2L, roleService.query(1, 10).getTotal());
        admin.setMemo("管理员");
        // Saving the entity again with its id set updates the memo rather than adding a role.
        roleService.save(admin);
        assertEquals("管理员", roleService.findById(admin.getRoleId()).getMemo());

        // Two ids joined by a comma add both users to admin in one call.
        roleUserService.selUser(admin.getRoleId(), zhang.getUserId() + "," + li.getUserId());
        roleUserService.selUser(audit.getRoleId(), zhang.getUserId().toString());
        // Members of admin are zhang and li; the keyword 李 narrows them to one, and the only
        // non-member is 王五.
        assertEquals(2L, roleUserService.querySelUser(admin.getRoleId(), null, 1, 10).getTotal());
        assertEquals(1L, roleUserService.querySelUser(admin.getRoleId(), "李", 1, 10).getTotal());
        assertEquals("王五", ((SysUser) roleUserService.queryUnSelUser(admin.getRoleId(), "", 1, 10).getRows().get(0)).getUserName());
        // Role names in this order, not codes, so admin and audit rather than adminCode and
        // auditCode.
        assertEquals(Arrays.asList("admin", "audit"), roleUserService.getUserRoles(zhang.getUserId()));
        assertEquals(admin.getRoleId(), roleUserService.getRoleId(zhang.getUserId()));

        // After removing li, the non-members are li and 王五, and li has no role left, so getRoleId
        // gives null.
        roleUserService.unSelUser(admin.getRoleId(), li.getUserId().toString());
        assertEquals(2L, roleUserService.queryUnSelUser(admin.getRoleId(), null, 1, 10).getTotal());
        assertNull(roleUserService.getRoleId(li.getUserId()));

        roleService.del(audit.getRoleId());
        assertEquals(1, roleService.list().size());
    }

    @Test
    void menusAndRoleMenus() {
        SysMenu sys = menu(0L, "sys", "0", 1);
        SysMenu users = menu(sys.getMenuId(), "users", "1", 2);
        SysMenu roles = menu(sys.getMenuId(), "roles", "1", 1);
        SysMenu empty = menu(0L, "empty", "0", 2);
        SysMenu logs = menu(0L, "logs", "1", 3);
        // Menus hang under a synthetic 根节点 and siblings follow orderNum: roles (1) before users
        // (2), and sys, empty, logs at the top in order 1, 2, 3.
        assertEquals("[根节点[sys[roles,users],empty,logs]]", tree(menuService.getMenuTree()));

        SysUser zhang = user("zhangsan", "张三", "1");
        SysRole admin = role("admin");
        roleUserService.selUser(admin.getRoleId(), zhang.getUserId().toString());
        // The list includes 0, the root, yet only three rows are stored, so 0 is not saved as a
        // menu link.
        roleMenuService.selMenu(admin.getRoleId(), "0," + sys.getMenuId() + "," + users.getMenuId() + "," + roles.getMenuId());
        assertEquals(3, jdbcTemplate.queryForObject("select count(*) from sys_role_menu", Integer.class));
        assertEquals("[根节点[sys[roles,users]]]", tree(roleMenuService.getSelMenuTree(admin.getRoleId())));
        // The unselected tree shows logs but drops empty, a directory with no pages, and sys,
        // whose pages are all selected.
        assertEquals("[根节点[logs]]", tree(roleMenuService.getUnSelMenuTree(admin.getRoleId())));
        // Each directory becomes a route with redirect noRedirect, pages get a leading slash, and
        // menuUrl becomes the component, e.g. roles/index.
        List<RouterVo> routers = roleMenuService.getUserMenus(zhang.getUserId());
        assertEquals("[/sys:noRedirect[/roles,/users]]", routes(routers));
        assertEquals("roles/index", routers.get(0).getChildren().get(0).getComponent());

        roleMenuService.unSelMenu(admin.getRoleId(), "0," + roles.getMenuId());
        assertEquals("[/sys:noRedirect[/users]]", routes(roleMenuService.getUserMenus(zhang.getUserId())));

        // 文件改为目录后失去角色关系；更新而不改类型则保留
        users.setMenuName("用户");
        // A rename that keeps isFile leaves both links, sys and users, in place.
        menuService.save(users);
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from sys_role_menu", Integer.class));
        users.setIsFile("0");
        // users turned into a directory loses its link, leaving one link for admin; with no page
        // left, the user's routes are empty.
        menuService.save(users);
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from sys_role_menu where role_id = ?", Integer.class, admin.getRoleId()));
        assertEquals("[]", routes(roleMenuService.getUserMenus(zhang.getUserId())));

        // saveCurrentDirs takes a JSON array of menuId and menuPid pairs and moves each menu under
        // its new parent, here logs under empty.
        menuService.saveCurrentDirs(JSON.toJSONString(Arrays.asList(Map.of("menuId", logs.getMenuId(), "menuPid", empty.getMenuId()))));
        assertEquals("[根节点[sys[roles,用户],empty[logs]]]", tree(menuService.getMenuTree()));
        roleMenuService.selMenu(admin.getRoleId(), logs.getMenuId().toString());
        // Deleting a menu also removes its role links, so the link added just before is gone.
        menuService.del(logs.getMenuId());
        assertNull(menuService.findById(logs.getMenuId()));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_role_menu where menu_id = ?", Integer.class, logs.getMenuId()));
    }

    @Test
    void departments() {
        SysDept top = new SysDept();
        top.setDeptName("总部");
        top.setDeptPid("0");
        top.setOrderNum(1);
        // With no deptId set, save creates one and writes it back onto the entity.
        deptService.save(top);
        assertNotNull(top.getDeptId());
        SysDept child = new SysDept();
        child.setDeptId("d-2");
        child.setDeptName("信息中心");
        child.setDeptPid(top.getDeptId());
        // insert keeps the caller's id d-2 and links the child to the generated parent id.
        deptService.insert(child);
        assertEquals(2L, deptService.query(1, 10).getTotal());
        assertEquals("[根节点[总部[信息中心]]]", tree(deptService.getDeptTree()));
        child.setDeptName("数据中心");
        deptService.save(child);
        assertEquals("数据中心", deptService.findById("d-2").getDeptName());
        // del takes a Long, so the generated id must be numeric text; the child survives its
        // parent's deletion.
        deptService.del(Long.valueOf(top.getDeptId()));
        assertEquals(1, deptService.findAll().size());
    }

    @Test
    void dictionariesAndDropdowns() {
        SysDicType type = new SysDicType();
        type.setDicTypeCode("testColor");
        type.setDicTypeName("测试颜色");
        dicTypeService.save(type);
        // The query matches the code prefix testCol, and getDicTypes offers each type as a value
        // and label pair.
        assertEquals(1L, dicTypeService.query("testCol", 1, 10).getTotal());
        assertTrue(baseDataService.getDicTypes().stream().anyMatch(n -> n.getValue().equals("testColor") && n.getLabel().equals("测试颜色")));

        SysDicData red = new SysDicData();
        red.setDicTypeCode("testColor");
        red.setDicCode("r");
        red.setDicName("红");
        red.setStatus("1");
        red.setOrderNum(2);
        dicDataService.save(red);
        // Saving a data row makes its text available through MemCache at once.
        assertEquals("红", MemCache.getDicText("testColor", "r"));
        SysDicData blue = new SysDicData();
        blue.setDicTypeCode("testColor");
        blue.setDicCode("b");
        blue.setDicName("蓝");
        blue.setStatus("0");
        blue.setOrderNum(1);
        dicDataService.save(blue);

        List<SysDicData> rows = dicDataService.query("蓝", "testColor").getRows();
        assertEquals(1, rows.size());
        assertEquals("停用", rows.get(0).getStatusText());
        // The list follows orderNum, b (1) before r (2), and includes b though its status is "0".
        assertEquals(Arrays.asList("b", "r"), baseDataService.getDicDataList("testColor").stream().map(n -> n.getValue()).collect(Collectors.toList()));

        dicDataService.del(blue.getDicId());
        // Deleting the type leaves its data behind, so r is still found, and clean must delete
        // test rows from both tables.
        dicTypeService.del(type.getDicTypeId());
        assertEquals(0L, dicTypeService.query("testCol", 1, 10).getTotal());
        assertEquals(1L, dicDataService.query("", "testColor").getTotal());
    }

    @Test
    void systemParameters() {
        // Rows are saved in the order b, a, c with orderNum 2, 1, 3; c gets type 2, the others
        // type 1.
        for (String[] c : new String[][]{{"b", "超时", "2"}, {"a", "地址", "1"}, {"c", "其他", "3"}}) {
            SysConfig config = new SysConfig();
            config.setConfigType(c[0].equals("c") ? "2" : "1");
            config.setConfigCode("cfg." + c[0]);
            config.setConfigName(c[1]);
            config.setOrderNum(Integer.valueOf(c[2]));
            configService.save(config);
        }
        // Filtering by cfg and type 1 leaves cfg.a and cfg.b, and type 1 reads as 系统参数.
        PageObject<Map<String, Object>> page = configService.query("cfg", "1", 1, 10);
        assertEquals(2L, page.getTotal());
        assertEquals("系统参数", page.getRows().get(0).get("configTypeName"));
        assertEquals(3L, configService.query(null, null, 1, 2).getTotal());
        List<SysConfig> ordered = configService.findByType("1");
        // findByType sorts by orderNum, so cfg.a comes first though cfg.b was saved first.
        assertEquals(Arrays.asList("cfg.a", "cfg.b"), ordered.stream().map(SysConfig::getConfigCode).collect(Collectors.toList()));
        SysConfig a = ordered.get(0);
        a.setConfigValue("http://127.0.0.1");
        configService.save(a);
        assertEquals("http://127.0.0.1", configService.findById(a.getConfigId()).getConfigValue());
        configService.del(a.getConfigId());
        assertEquals(1, configService.findByType("1").size());
    }

    @Test
    void apiRegistryAndLog() {
        SysApi api = new SysApi();
        api.setApiCode("getUser");
        api.setApiName("查询用户");
        // Header, request and response are stored as JSON text and come back from findByApiCode as
        // maps.
        api.setHeader("{\"token\":\"t\"}");
        api.setRequest("{\"id\":1}");
        api.setResponse("{\"name\":\"张三\"}");
        apiService.save(api);
        assertEquals(1L, apiService.query(1, 10).getTotal());
        SysApiDto dto = apiService.findByApiCode("getUser");
        assertEquals("查询用户", dto.getApiName());
        assertEquals("t", dto.getHeader().get("token"));
        // The JSON number 1 is read back as an Integer, so it equals the boxed int 1.
        assertEquals(1, dto.getRequest().get("id"));
        assertEquals("张三", dto.getResponse().get("name"));
        assertNull(apiService.findByApiCode("none"));

        // insert returns the new log id; update later stores the response and sets response_time
        // on that row.
        Long logId = apiLogService.insert(api.getApiId(), "{}", "{\"id\":1}");
        assertNotNull(logId);
        apiLogService.update(logId, "{\"ok\":true}");
        Map<String, Object> log = jdbcTemplate.queryForMap("select * from sys_api_log where api_log_id = ?", logId);
        assertEquals("{\"ok\":true}", log.get("response"));
        assertNotNull(log.get("response_time"));
        assertEquals(1L, apiLogService.query(1, 10).getTotal());

        apiService.del(api.getApiId());
        assertNull(apiService.findById(api.getApiId()));
    }
}
