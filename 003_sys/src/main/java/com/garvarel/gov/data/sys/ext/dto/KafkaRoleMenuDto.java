/*
 * Carries one role's menu assignment in a message: the role id in id and its menu ids as a list,
 * all kept as strings rather than numbers.
 */
package com.garvarel.gov.data.sys.ext.dto;

import java.util.List;

/**
 * 消息中的角色菜单：id为角色id
 */
public class KafkaRoleMenuDto {

    /**
     * 角色id
     */
    private String id;

    /**
     * 菜单id
     */
    private List<String> menuIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(List<String> menuIds) {
        this.menuIds = menuIds;
    }
}
