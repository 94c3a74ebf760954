/*
 * Exposes GET endpoints under sysTrans. Each one starts a single bulk SysTransService call for
 * departments, users, menus, roles, role-user or role-menu data and replies with a plain success
 * message.
 */
package com.garvarel.gov.data.sys.ext;

import com.garvarel.gov.data.common.bean.ResponseMsg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sysTrans")
public class SysTransController {

    /**
     * Injected by field; the Kafka consumer delegates to the same service type.
     */
    @Autowired
    private SysTransService sysTransService;

    /**
     * The success message is sent once the service call returns. Any value the call returns is
     * ignored, and if it throws, no success reply is sent.
     */
    @GetMapping("getAllDept")
    public ResponseMsg getAllDept() {
        sysTransService.getAllDept();
        return ResponseMsg.getSuccessMsg();
    }

    @GetMapping("getAllUser")
    public ResponseMsg getAllUser() {
        sysTransService.getAllUser();
        return ResponseMsg.getSuccessMsg();
    }

    @GetMapping("getAllMenu")
    public ResponseMsg getAllMenu() {
        sysTransService.getAllMenu();
        return ResponseMsg.getSuccessMsg();
    }

    @GetMapping("getAllRole")
    public ResponseMsg getAllRole() {
        sysTransService.getAllRole();
        return ResponseMsg.getSuccessMsg();
    }

    @GetMapping("getAllRoleUser")
    public ResponseMsg getAllRoleUser() {
        sysTransService.getAllRoleUser();
        return ResponseMsg.getSuccessMsg();
    }

    @GetMapping("getAllRoleMenu")
    public ResponseMsg getAllRoleMenu() {
        sysTransService.getAllRoleMenu();
        return ResponseMsg.getSuccessMsg();
    }
}
