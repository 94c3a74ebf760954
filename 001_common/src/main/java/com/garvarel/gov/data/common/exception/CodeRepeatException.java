/*
 * Checked exception carrying only a message, so callers must catch or declare it, unlike
 * BusiException.
 */
package com.garvarel.gov.data.common.exception;

/**
 * 数据资源编目代码重复提示
 * <p>Title:CodeRepeatException</p>
 * <p>Description:数据资源编目代码重复提示</p>
 */
public class CodeRepeatException extends Exception {
	private static final long serialVersionUID = -8070317456866558143L;

	public CodeRepeatException(String msg) {
		super(msg);
	}

}
