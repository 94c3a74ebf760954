/*
 * Generates SQL Server DDL and a ROW_NUMBER paging wrapper, running the DDL through the
 * JdbcTemplate that JDBCUtils returns for dsCode. Where several ALTER TABLE statements are needed,
 * they are joined with semicolons and sent as one batch in a single execute call. doUpdateCol runs
 * all renames before the type changes, so the later ALTER COLUMN statements must use the new
 * column codes.
 */
package com.garvarel.gov.data.datasource.ddl;

import com.garvarel.gov.data.common.bean.ColumnInfo;
import com.garvarel.gov.data.common.enums.DataSourceType;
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
 * SqlServer的表操作
 */
@IDatasourceType(type = DataSourceType.SQLServer)
public class SqlServerTableDdl extends AbstractTableDdl {
	private static Logger logger = LoggerFactory.getLogger(SqlServerTableDdl.class);

	@Override
	public void createTable(String tableCode, String dsCode, List<ColumnInfo> colList, TableAttr tableAttr) {

		StringBuffer sb = new StringBuffer();
		sb.append("create table " + tableCode + "(");

		// 主键
		List<String> priColCodes = new ArrayList<>();
		for (int i = 0; i < colList.size(); i++) {
			ColumnInfo colInfo = colList.get(i);

			String colType = getColType(colInfo);
			sb.append(colInfo.getColCode()).append(" ").append(colType);
			// Primary key columns are forced NOT NULL whatever getNotNull says, since SQL Server
			// rejects a primary key on a nullable column.
			if (colInfo.getIsPk() == 1) {
				priColCodes.add(colInfo.getColCode());
				sb.append(" NOT NULL");
			} else {
				sb.append(colInfo.getNotNull() == 1 ? " NOT NULL " : " NULL ");
			}

			if (i < colList.size() - 1) {
				sb.append(",");
			}
		}
		if (!priColCodes.isEmpty()) {
			// Key columns are joined in colList order, e.g. id and ver give ", primary key
			// (id,ver)".
			sb.append(", primary key (").append(String.join(",", priColCodes)).append(")");
		}
		sb.append(")");

		String sql = sb.toString();
		logger.info(sql);

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(sql);
	}

	@Override
	public String getPagingSql(String sql, Integer pageNum, Integer pageSize) {
		int start = (pageNum - 1) * pageSize;
		int limit = start + pageSize;
		// ROW_NUMBER requires an ORDER BY; ordering by (select 0) meets that without sorting, so
		// pages follow whatever order the inner query returns. pageNum 2 with pageSize 10 keeps rn
		// 11 to 20.
		return "select * from (select t.*, row_number() over(order by (select 0)) as rn from (" + sql + ") t) p where rn > " + start + " and rn <= " + limit;
	}

	@Override
	public void doAddCol(String dsCode, String tableCode, List<ColumnInfo> addCols) {

		StringBuffer addColSb = new StringBuffer();
		for (int i = 0; i < addCols.size(); i++) {
			ColumnInfo addCol = addCols.get(i);
			addColSb.append("ALTER TABLE ").append(tableCode).append(" ADD ").append(addCol.getColCode()).append(" ")
					.append(this.getColType(addCol));

			if (i < addCols.size() - 1) {
				// Each column gets its own ALTER TABLE ... ADD, separated by semicolons, e.g.
				// "ALTER TABLE t ADD a <type>;ALTER TABLE t ADD b <type>".
				addColSb.append(";");
			}
		}

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(addColSb.toString());
	}

	@Override
	public void doUpdateCol(String dsCode, String tableCode, List<ColumnInfo> updateCols,
			Map<String, String> renameColCodes) {
		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);

		StringBuffer renameSb = new StringBuffer();
		int index = 0;
		for (Map.Entry<String, String> entry : renameColCodes.entrySet()) {
			// sp_rename takes 'table.key' as the current column and the entry value as the new
			// name, so in this map the keys are current codes and the values are new codes.
			renameSb.append("EXEC sp_rename '").append(tableCode).append(".").append(entry.getKey()).append("', '")
					.append(entry.getValue()).append("', 'COLUMN'");

			if (index < renameColCodes.size() - 1) {
				renameSb.append(";");
			}
			index++;
		}
		// The rename batch is skipped entirely when the map is empty.
		if (renameSb.length() > 0) {
			jdbcTemplate.execute(renameSb.toString());
		}

		StringBuffer updateColSb = new StringBuffer();
		for (int i = 0; i < updateCols.size(); i++) {
			ColumnInfo col = updateCols.get(i);
			// NOT NULL
			String nullStr = col.getNotNull() == 1 ? " NOT NULL" : " NULL";
			// ALTER COLUMN sets only the type and nullability; this class writes no column
			// comments.
			updateColSb.append(" ALTER TABLE ").append(tableCode).append(" ALTER COLUMN ").append(col.getColCode())
					.append(" ").append(this.getColType(col)).append(nullStr);

			if (i < updateCols.size() - 1) {
				updateColSb.append(";");
			}
		}
		jdbcTemplate.execute(updateColSb.toString());

	}

	@Override
	public void doDelCol(String dsCode, String tableCode, List<ColumnInfo> delCols) {
		// One ALTER TABLE drops every listed column, e.g. "ALTER TABLE t drop column a, column b".
		StringBuffer sb = new StringBuffer("ALTER TABLE " + tableCode + " drop");
		for (int i = 0; i < delCols.size(); i++) {
			sb.append(" column ").append(delCols.get(i).getColCode());
			if (i < delCols.size() - 1) {
				sb.append(",");
			}
		}

		JdbcTemplate jdbcTemplate = JDBCUtils.get(dsCode);
		jdbcTemplate.execute(sb.toString());
	}

}
