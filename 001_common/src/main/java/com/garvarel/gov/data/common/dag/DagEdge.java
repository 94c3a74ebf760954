/*
 * Holds one edge of a task-flow DAG as a plain bean: an id, source and target endpoint objects,
 * and a shape that stays "dag-edge" unless setShape changes it.
 */
package com.garvarel.gov.data.common.dag;

/**
 *  支持任务流程 DAG 图
 *  
 */
public class DagEdge {

    private String id;

    private String shape = "dag-edge";

    private DagEdgeNode source;

    private DagEdgeNode target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShape() {
        return shape;
    }

    public DagEdgeNode getSource() {
        return source;
    }

    public void setSource(DagEdgeNode source) {
        this.source = source;
    }

    public DagEdgeNode getTarget() {
        return target;
    }

    public void setTarget(DagEdgeNode target) {
        this.target = target;
    }

	public void setShape(String shape) {
		this.shape = shape;
	}

	

}
