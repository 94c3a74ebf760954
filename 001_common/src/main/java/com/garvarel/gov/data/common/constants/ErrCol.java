/*
 * Defines the seven extra result columns that every processed data row carries for its validation
 * outcome: error column, error value, description, time, rule name, rule code and batch number.
 * The list is filled once when the class loads, and getErrColCodes reads it to give their codes.
 */
package com.garvarel.gov.data.common.constants;

import com.garvarel.gov.data.common.bean.ColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一定义每一行数据都需要记录校验结果问题字段信息,保存处理之后的数据。
 * <p>
 * 问题按种字段编码(用于csv,xlsx等文件字段强校验), 问题描述字段, 问题规则名称, 问题规则编码, 批次号
 * 
 *
 */
public class ErrCol {
	// 错误列编码,错误值,错误描述,错误时间,规则名称,规则编码,批次号
	// err_col_code,err_col_value,err_desc,err_time,err_rule_name,err_rule_code,err_batch_no
	public static List<ColumnInfo> errCols = new ArrayList<>();
	static {

		// The order of these adds is the order in which getErrColCodes returns the codes.
		errCols.add(new ColumnInfo("err_col_code", "错误列", "string"));
		errCols.add(new ColumnInfo("err_col_value", "错误值", "string"));
		errCols.add(new ColumnInfo("err_desc", "错误描述", "string"));
		errCols.add(new ColumnInfo("err_time", "错误时间", "string"));
		errCols.add(new ColumnInfo("err_rule_name", "规则名称", "string"));
		errCols.add(new ColumnInfo("err_rule_code", "规则编码", "string"));
		errCols.add(new ColumnInfo("err_batch_no", "批次号", "string"));

	}

	// 获取到字段编码的集合
	public static List<String> getErrColCodes() {

		// A new list is built on each call, so a caller can change it without touching errCols.
		List<String> errColCodes = new ArrayList<>();
		for (ColumnInfo col : errCols) {
			errColCodes.add(col.getColCode());
		}

		return errColCodes;
	}

}
