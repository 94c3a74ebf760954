package com.garvarel.gov.data.common.dag;

/**
 * 支持任务流程 DAG 图 - 连线端点
 *
 */
public class DagEdgeNode {

}
