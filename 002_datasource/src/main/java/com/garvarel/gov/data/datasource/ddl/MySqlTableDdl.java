/*
 * Builds MySQL DDL strings by concatenation and runs each on the JdbcTemplate that JDBCUtils
 * returns for the data-source code, plus a LIMIT paging wrapper. createTable, doAddCol,
 * doUpdateCol and doDelCol each build one statement from the ColumnInfo entries and execute it in
 * a single call, taking the column type from the inherited getColType. Column comments are written
 * inline, with single quotes doubled so a quote in the name stays inside the literal.
 */
package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
import com.garvarel.gov.data.common.util.base.StringUtil;
import com.garvarel.gov.data.datasource.IDatasourceType;
import com.garvarel.gov.data.datasource.JDBCUtils;
import com.garvarel.gov.data.datasource.ddl.attr.TableAttr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Mysql的表操作
 */
@IDatasourceType(type = DataSourceType.MySQL)
public class MySqlTableDdl extends AbstractTableDdl {

	private static Logger logger = LoggerFactory.getLogger(MySqlTableDdl.class);

	public MySqlTableDdl() {

	}

	@Override
	public void createTable(String tableCode, String dsCode, List<ColumnInfo> colList, TableAttr tableAttr) {

		StringBuffer sb = new StringBuffer();
		// The "if not exists" clause makes a repeated call on an existing table do nothing; it
		// does not bring the existing columns in line with colList.
		sb.append("create table if not exists " + tableCode + "(");

		// 主键
		List<String> priColCodes = new ArrayList<>();
		for (int i = 0; i < colList.size(); i++) {
			ColumnInfo colInfo = colList.get(i);
			// Primary key columns are only collected here; they are emitted after the column list
			// as one composite PRIMARY KEY clause, in colList order.
			if (colInfo.getIsPk() == 1) {
				priColCodes.add(colInfo.getColCode());
			}
			// 获得类型
			String colType = this.getColType(colInfo);

			sb.append(colInfo.getColCode()).append(" ").append(colType);
			sb.append(colInfo.getNotNull() == 1 ? " NOT NULL " : " NULL ");

			if (!StringUtil.isEmpty(colInfo.getColName())) {
				sb.append(" COMMENT '").append(colInfo.getColName().replace("'", "''")).append("'");
			}

			// The comma goes only between column definitions, so the PRIMARY KEY clause below
			// supplies its own leading comma.
			if (i < colList.size() - 1) {
				sb.append(",");
			}
		}

		if (!priColCodes.isEmpty()) {
			sb.append(", PRIMARY KEY (");
			for (int i = 0; i < priColCodes.size(); i++) {
				sb.append(priColCodes.get(i));
				if (i < priColCodes.size() - 1) {
					sb.append(",");
				}
			}
			sb.append(")");
		}

		sb.append(")");

		String sql = sb.toString();
		logger.info(sql);

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(sql);

	}

	@Override
	public void doAddCol(String dsCode, String tableCode, List<ColumnInfo> addCols) {

		StringBuffer addColSb = new StringBuffer("ALTER TABLE " + tableCode);
		for (int i = 0; i < addCols.size(); i++) {
			ColumnInfo addCol = addCols.get(i);
			// All additions go into one ALTER TABLE with comma-separated ADD COLUMN clauses;
			// unlike createTable, no NULL or NOT NULL is written here.
			addColSb.append(" ADD COLUMN ").append(addCol.getColCode()).append(" ").append(this.getColType(addCol));
			if (!StringUtil.isEmpty(addCol.getColName())) {
				addColSb.append(" COMMENT '").append(addCol.getColName().replace("'", "''")).append("'");
			}

			if (i < addCols.size() - 1) {
				addColSb.append(",");
			}
		}

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(addColSb.toString());
	}

	@Override
	public void doUpdateCol(String dsCode, String tableCode, List<ColumnInfo> updateCols,
			Map<String, String> renameColCodes) {

		StringBuffer updateColSb = new StringBuffer("ALTER TABLE " + tableCode);
		for (int i = 0; i < updateCols.size(); i++) {
			ColumnInfo col = updateCols.get(i);
			// NOT NULL
			String nullStr = col.getNotNull() == 1 ? "NOT NULL" : "NULL";
			// comment
			String comment = StringUtil.isEmpty(col.getColName()) ? ""
					: "COMMENT '" + col.getColName().replace("'", "''") + "'";

			// 是否需要修改名字
			String oldColCode = getOldColCode(col.getColCode(), renameColCodes);
			// CHANGE is chosen when getOldColCode gives a non-empty old name, producing "CHANGE
			// COLUMN old new type ..." to rename and redefine in one clause; otherwise MODIFY
			// redefines the column under its current code.
			String updateCommand = StringUtil.isEmpty(oldColCode) ? "MODIFY" : "CHANGE";
			updateColSb.append(" " + updateCommand + " COLUMN ").append(oldColCode).append(" ")
					.append(col.getColCode()).append(" ").append(this.getColType(col)).append(" ").append(nullStr)
					.append(" ").append(comment);

			if (i < updateCols.size() - 1) {
				updateColSb.append(",");
			}
		}

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(updateColSb.toString());
	}

	@Override
	public void doDelCol(String dsCode, String tableCode, List<ColumnInfo> delCols) {

		String sql = "";
		for (ColumnInfo col : delCols) {
			sql += ", DROP COLUMN " + col.getColCode();
		}

		if (!StringUtil.isEmpty(sql)) {
			// substring(1) drops the comma of the first clause, e.g. ", DROP COLUMN a, DROP COLUMN
			// b" becomes " DROP COLUMN a, DROP COLUMN b", so all drops run in one ALTER TABLE.
			sql = "ALTER TABLE " + tableCode + sql.substring(1);
		}

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(sql);
	}

	@Override
	public String getPagingSql(String sql, Integer pageNum, Integer pageSize) {
		// pageNum-- pageIndex从1开始
		int start = (pageNum - 1) * pageSize;
		// Page numbers start at 1: pageNum 3 with pageSize 10 gives start 20 and appends " limit
		// 20, 10", which returns rows 21 to 30.
		sql += " limit " + start + ", " + pageSize;

		return sql;
	}
}
