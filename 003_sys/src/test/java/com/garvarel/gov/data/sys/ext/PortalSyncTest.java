/*
 * Tests the portal sync end to end. The static property hook starts two PortalStub HTTP servers
 * and a KafkaStub broker on free ports, and points the application at them before the Spring
 * context is built. Full sync is driven over HTTP through the six /sysTrans/getAll endpoints and
 * judged by the table rows it leaves. Incremental sync is driven by messages on the portalMsg
 * topic, and the tables are polled until they match. Each test starts from the same six truncated
 * tables.
 */
package com.garvarel.gov.data.sys.ext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.BCUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.core.util.HexUtil;

import com.garvarel.gov.data.base.constants.SysConstant;
import com.garvarel.gov.data.stubs.KafkaStub;
import com.garvarel.gov.data.stubs.PortalStub;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * 门户同步：经门户替身全量同步，经内嵌Kafka增量同步
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PortalSyncTest {

    /**
     * Read once at class load, relative to the working directory, so the tests must run from a
     * directory whose sibling is stubs; both portal servers serve these same records.
     */
    static final String RECORDS = FileUtil.readUtf8String(new File("../stubs/portal-data.json"));
    static String portalUrl;
    static String refusingPortalUrl;

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbcTemplate;
    @Autowired
    KafkaTemplate<Object, Object> kafkaTemplate;

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed on return so the
     * server started next can bind that number.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Runs before the application context is built, so the servers and broker are already up when
     * beans read these properties; the suppliers are read later, after the assignments below.
     */
    @DynamicPropertySource
    static void stubs(DynamicPropertyRegistry registry) throws Exception {
        int port = freePort();
        PortalStub.start(port, RECORDS, PortalStub.DEFAULT_PRIVATE_KEY);
        portalUrl = "http://127.0.0.1:" + port;
        port = freePort();
        // This server decrypts with a freshly generated SM2 key, so the application's
        // Authorization header does not decrypt to admin there and every /system/ request gets
        // code 401; only portalRefusalFailsTheCallAndWritesNothing points the application at it.
        PortalStub.start(port, RECORDS, HexUtil.encodeHexStr(BCUtil.encodeECPrivateKey(SmUtil.sm2().getPrivateKey())));
        refusingPortalUrl = "http://127.0.0.1:" + port;
        // KafkaStub creates topic portalMsg with four partitions, numbered 0 to 3, matching the
        // partitions used in incrementalSyncFromKafka.
        String brokers = KafkaStub.start(freePort()).getBrokersAsString();
        registry.add("sys.auth-url", () -> portalUrl);
        registry.add("spring.kafka.bootstrap-servers", () -> brokers);
        registry.add("kafka.enable", () -> "true");
    }

    @BeforeEach
    void clean() {
        // Truncating all six tables before each test keeps rows written by one test out of
        // another's snapshot.
        for (String table : new String[]{"sys_user", "sys_dept", "sys_role", "sys_menu", "sys_role_user", "sys_role_menu"}) {
            jdbcTemplate.execute("truncate table " + table);
        }
    }

    private List<Map<String, Object>> rows(String sql) {
        return jdbcTemplate.queryForList(sql);
    }

    private String fullSync() {
        StringBuilder codes = new StringBuilder();
        for (String job : new String[]{"getAllDept", "getAllUser", "getAllRole", "getAllMenu", "getAllRoleUser", "getAllRoleMenu"}) {
            ResponseEntity<Map> response = rest.getForEntity("/sysTrans/" + job, Map.class);
            // Status and body code are joined with no separator, so a call answered with HTTP 200
            // and code 0 reads 2000; a response without a body throws here.
            codes.append(response.getStatusCodeValue()).append(response.getBody().get("code")).append(' ');
        }
        // Snapshots the six tables with fixed columns and row order; queryForList keeps the
        // select's column order, so the toString text can be compared as a string.
        return codes.toString().trim() + " | " + rows("select dept_id, dept_name, dept_pid, is_use from sys_dept order by dept_id")
                + rows("select user_id, oa_user_id, login_code, user_name, dept_id, sex, is_use, status from sys_user order by user_id")
                + rows("select role_id, role_name, role_code, is_use from sys_role order by role_id")
                + rows("select menu_id, menu_pid, menu_url, is_file, is_show from sys_menu order by menu_id")
                + rows("select role_id, user_id from sys_role_user order by user_id")
                + rows("select role_id, menu_id from sys_role_menu order by menu_id");
    }

    @Test
    void fullSyncFromThePortal() {
        // A stale row with the same id: the expected text shows its name replaced by 总部 and no
        // second row 100, so sync updates existing rows in place.
        jdbcTemplate.update("insert into sys_dept (dept_id, dept_name) values ('100', '旧名称')");
        String first = fullSync();
        assertEquals("2000 2000 2000 2000 2000 2000 | "
                + "[{dept_id=100, dept_name=总部, dept_pid=0, is_use=1}, {dept_id=101, dept_name=信息中心, dept_pid=100, is_use=1}]"
                + "[{user_id=1001, oa_user_id=oa-1, login_code=zhangsan, user_name=张三, dept_id=101, sex=0, is_use=1, status=1}, "
                + "{user_id=1002, oa_user_id=oa-2, login_code=lisi, user_name=李四, dept_id=101, sex=1, is_use=0, status=1}]"
                + "[{role_id=11, role_name=管理员, role_code=admin, is_use=1}]"
                + "[{menu_id=21, menu_pid=0, menu_url=Layout, is_file=0, is_show=1}, {menu_id=22, menu_pid=21, menu_url=sys/user/index, is_file=1, is_show=1}]"
                + "[{role_id=11, user_id=1001}, {role_id=11, user_id=1002}]"
                + "[{role_id=11, menu_id=21}, {role_id=11, menu_id=22}]", first);
        // Running the whole sync again must leave identical tables, so a repeated sync adds no
        // duplicate rows, links included.
        assertEquals(first, fullSync());
    }

    @Test
    void portalRefusalFailsTheCallAndWritesNothing() {
        // The refusing URL is set on the static field because the context is already built;
        // restoring it in finally keeps the other tests on the accepting portal.
        String url = SysConstant.AUTH_URL;
        SysConstant.AUTH_URL = refusingPortalUrl;
        try {
            assertEquals(500, rest.getForEntity("/sysTrans/getAllDept", Map.class).getStatusCodeValue());
        } finally {
            SysConstant.AUTH_URL = url;
        }
        // The refused call must have inserted no department, not even a partial list.
        assertEquals(0, rows("select * from sys_dept").size());
    }

    /**
     * Sends are not awaited; Kafka keeps order only within one partition, so each kind of change
     * goes to its own partition and its steps stay in sequence.
     */
    private void send(int partition, String key, String message) {
        kafkaTemplate.send("portalMsg", partition, key, message);
    }

    @Test
    void incrementalSyncFromKafka() throws Exception {
        // Seed the rows the messages refer to: role 11, user 1000 with OA id oa-0, and menus 21
        // and 22.
        jdbcTemplate.update("insert into sys_role (role_id, role_name) values (11, '管理员')");
        jdbcTemplate.update("insert into sys_user (user_id, oa_user_id, login_code) values (1000, 'oa-0', 'zero')");
        jdbcTemplate.update("insert into sys_menu (menu_id, menu_name) values (21, '系统管理'), (22, '用户管理')");

        // Partition 0, users: oa-9 and oa-10 are added, oa-10 is changed under key 00011 although
        // delFlag is 1, and oa-9 is removed under key 00012, so the expected rows show that the
        // key, not delFlag, decides the action.
        send(0, "00010", "{\"id\":\"oa-9\",\"wybs\":\"1009\",\"userName\":\"zhaoliu\",\"name\":\"赵六\",\"delFlag\":0,\"roleIds\":[\"11\"]}");
        send(0, "00010", "{\"id\":\"oa-10\",\"wybs\":\"1010\",\"userName\":\"qianqi\",\"name\":\"钱七\",\"delFlag\":0,\"roleIds\":[\"11\"]}");
        send(0, "00011", "{\"id\":\"oa-10\",\"wybs\":\"1010\",\"userName\":\"qianqi\",\"name\":\"钱七改\",\"delFlag\":1,\"roleIds\":[]}");
        send(0, "00012", "{\"id\":\"oa-9\",\"wybs\":\"1009\",\"userName\":\"zhaoliu\",\"name\":\"赵六\",\"delFlag\":0,\"roleIds\":[\"11\"]}");
        // Partition 1, departments: 201 is renamed and moved under 200, then 200 is removed while
        // 201 keeps dept_pid 200.
        send(1, "00020", "{\"id\":\"200\",\"deptName\":\"部门甲\",\"parentId\":\"0\",\"treeSort\":1,\"delFlag\":0}");
        send(1, "00020", "{\"id\":\"201\",\"deptName\":\"部门乙\",\"parentId\":\"0\",\"treeSort\":2,\"delFlag\":0}");
        send(1, "00021", "{\"id\":\"201\",\"deptName\":\"部门乙改\",\"parentId\":\"200\",\"treeSort\":2,\"delFlag\":0}");
        send(1, "00022", "{\"id\":\"200\"}");
        // Partition 2, roles and links: role 32, whose clientIds lack gov-data, is skipped, and 31
        // is added then removed. Key 00033 links by OA user id and ignores the unknown oa-404,
        // 00034 unlinks by user_id, and 00036 removes menu 21 from role 33, leaving 22.
        send(2, "00030", "{\"id\":\"31\",\"roleName\":\"角色31\",\"delFlag\":\"0\",\"clientIds\":\"gov-data\"}");
        send(2, "00030", "{\"id\":\"32\",\"roleName\":\"其他应用\",\"delFlag\":\"0\",\"clientIds\":\"other\"}");
        send(2, "00031", "{\"id\":\"33\",\"roleName\":\"角色33\",\"delFlag\":\"0\",\"clientIds\":\"other,gov-data\"}");
        send(2, "00032", "{\"id\":\"31\",\"clientIds\":\"gov-data\"}");
        send(2, "00033", "{\"roleId\":\"33\",\"userId\":\"oa-0\"}");
        send(2, "00033", "{\"roleId\":\"11\",\"userId\":\"oa-0\"}");
        send(2, "00033", "{\"roleId\":\"33\",\"userId\":\"oa-404\"}");
        send(2, "00034", "{\"roleId\":\"11\",\"userIds\":[\"1000\"]}");
        send(2, "00035", "{\"id\":\"33\",\"menuIds\":[\"21\",\"22\"]}");
        send(2, "00036", "{\"id\":\"33\",\"menuIds\":[\"21\"]}");
        // Partition 3, menus: 42, for another client, is skipped, 41 is added then removed, 43 is
        // updated to parent 21, and the removal of 22 under clientId other leaves it in place.
        send(3, "00040", "{\"id\":\"41\",\"parentId\":\"0\",\"menuName\":\"菜单41\",\"path\":\"m41\",\"menuType\":\"C\",\"visible\":\"0\",\"delFlag\":\"0\",\"clientId\":\"gov-data\"}");
        send(3, "00040", "{\"id\":\"42\",\"parentId\":\"0\",\"menuName\":\"其他应用\",\"menuType\":\"C\",\"clientId\":\"other\"}");
        send(3, "00040", "{\"id\":\"43\",\"parentId\":\"0\",\"menuName\":\"菜单43\",\"path\":\"m43\",\"menuType\":\"M\",\"visible\":\"0\",\"delFlag\":\"0\",\"clientId\":\"gov-data\"}");
        send(3, "00041", "{\"id\":\"43\",\"parentId\":\"21\",\"menuName\":\"菜单43改\",\"path\":\"m43\",\"menuType\":\"C\",\"component\":\"m/43\",\"visible\":\"1\",\"delFlag\":\"0\",\"clientId\":\"gov-data\"}");
        send(3, "00042", "{\"id\":\"41\",\"clientId\":\"gov-data\"}");
        send(3, "00042", "{\"id\":\"22\",\"clientId\":\"other\"}");

        String expected = "[{user_id=1000, user_name=null}, {user_id=1010, user_name=钱七改}]"
                + "[{dept_id=201, dept_name=部门乙改, dept_pid=200}]"
                + "[{role_id=11, role_name=管理员}, {role_id=33, role_name=角色33}]"
                + "[{menu_id=21, menu_name=系统管理, menu_pid=0}, {menu_id=22, menu_name=用户管理, menu_pid=0}, {menu_id=43, menu_name=菜单43改, menu_pid=21}]"
                + "[{role_id=33, user_id=1000}]"
                + "[{role_id=33, menu_id=22}]";
        String actual = "";
        // The listener applies messages asynchronously, so the snapshot is polled every 500 ms for
        // up to 120 rounds, about 60 seconds, and the last snapshot is asserted.
        for (int i = 0; i < 120 && !expected.equals(actual); i++) {
            Thread.sleep(500);
            actual = "" + rows("select user_id, user_name from sys_user order by user_id")
                    + rows("select dept_id, dept_name, dept_pid from sys_dept order by dept_id")
                    + rows("select role_id, role_name from sys_role order by role_id")
                    + rows("select menu_id, menu_name, menu_pid from sys_menu order by menu_id")
                    + rows("select role_id, user_id from sys_role_user order by role_id")
                    + rows("select role_id, menu_id from sys_role_menu order by menu_id");
        }
        assertEquals(expected, actual);
        // Removing oa-9 and emptying oa-10's roleIds must also have dropped both users' role 11
        // links.
        assertTrue(rows("select * from sys_role_user where user_id in (1009, 1010)").isEmpty());
    }
}
