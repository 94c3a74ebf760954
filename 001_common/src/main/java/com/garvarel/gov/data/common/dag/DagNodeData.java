package com.garvarel.gov.data.common.dag;

/**
 * 支持任务流程 DAG 图 - 任务类型
 *
 *
 */
public class DagNodeData {

}
