/*
 * Turns flat rows of id, text and parentId into a TreeNode tree, starting from the rows whose
 * parentId is "0".
 */
package com.garvarel.gov.data.base.util;

import com.garvarel.gov.data.base.bean.TreeNode;
import com.garvarel.gov.data.common.util.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 树结构构建
 */
public class TreeBuildUtil {

    /**
     * 由扁平数据构建树，每行为 {id, text, parentId}，顶级节点的parentId为"0"
     */
    public static List<TreeNode> buildTree(List<Map<String, Object>> list) {
        return buildTree("0", list);
    }

    /**
     * Each call scans the whole list for rows under parentId and recurses on each match, so work
     * grows with the square of the row count. Rows whose parent chain never reaches "0" are left
     * out. Example: rows (1, parent 0) and (2, parent 1) give one root, 1, holding child 2 with no
     * children.
     */
    private static List<TreeNode> buildTree(String parentId, List<Map<String, Object>> list) {
        List<TreeNode> children = new ArrayList<>();
        for (Map<String, Object> row : list) {
            if (parentId.equals(StringUtil.null2String(row.get("parentId")))) {
                TreeNode node = new TreeNode();
                node.setId(StringUtil.null2String(row.get("id")));
                node.setLabel(StringUtil.null2String(row.get("text")));
                node.setChildren(buildTree(node.getId(), list));
                children.add(node);
            }
        }
        return children;
    }
}
