/*
 * Parses a SQL query with Calcite's Babel parser and records a ColMappingDto, with table code,
 * column code and alias, for each column reference it finds. getTableNames and getStructure first
 * replace ${x} and {{x}} placeholders with '' so the text parses. analysisSql then walks the tree:
 * handlerSQL dispatches on the statement kind, handlerFrom builds an alias-to-table map for each
 * SELECT, and handlerField and buildCol turn expressions into mappings resolved through that map.
 * All mappings collect in the instance list colMappingDtos, which the analysis methods never
 * clear, so a second query on the same instance adds to the first one's results.
 */
package com.garvarel.gov.data.common.util.sql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.calcite.avatica.util.Casing;
import org.apache.calcite.avatica.util.Quoting;
import org.apache.calcite.sql.SqlBasicCall;
import org.apache.calcite.sql.SqlIdentifier;
import org.apache.calcite.sql.SqlJoin;
import org.apache.calcite.sql.SqlKind;
import org.apache.calcite.sql.SqlNode;
import org.apache.calcite.sql.SqlNodeList;
import org.apache.calcite.sql.SqlOrderBy;
import org.apache.calcite.sql.SqlSelect;
import org.apache.calcite.sql.fun.SqlCase;
import org.apache.calcite.sql.parser.SqlParser;
import org.apache.calcite.sql.parser.babel.SqlBabelParserImpl;

public class CalciteSqlParser {

    /**
     * Identifiers are quoted with backticks and lowercased whether quoted or not, so `Orders` and
     * ORDERS both become orders in table codes and alias keys.
     */
    private static final SqlParser.Config parserConfig = SqlParser.config()
            .withParserFactory(SqlBabelParserImpl.FACTORY)
            .withCaseSensitive(false)
            .withQuoting(Quoting.BACK_TICK)
            .withQuotedCasing(Casing.TO_LOWER)
            .withUnquotedCasing(Casing.TO_LOWER);

    /**
     * Shared accumulator that every handler method appends to; it is never reset between calls.
     */
    private List<ColMappingDto> colMappingDtos = new ArrayList<>();

    public List<String> getTableNames(String sql) throws Exception {
        // A placeholder becomes an empty string literal, e.g. "where d = ${day}" turns into "where
        // d = ''"; ${} with an empty name matches too, {{}} does not.
        sql = sql.replaceAll("(\\$\\{\\w*\\})|(\\{\\{\\w+\\}\\})", "''");
        analysisSql(sql);
        List<ColMappingDto> colMappingDtos = getColMappingDtos();
        // Keeps each table code once, in first-seen order, and drops mappings whose table could
        // not be resolved (null).
        return colMappingDtos.stream().map(ColMappingDto::getTableCode).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * Same walk as getTableNames, but also returns the distinct column codes and the raw mapping
     * list, which may contain duplicates.
     */
    public SqlStructureDto getStructure(String sql) throws Exception {
        SqlStructureDto sqlStructureDto = new SqlStructureDto();
        sql = sql.replaceAll("(\\$\\{\\w*\\})|(\\{\\{\\w+\\}\\})", "''");
        analysisSql(sql);
        List<ColMappingDto> colMappingDtos = getColMappingDtos();
        List<String> tableNames = colMappingDtos.stream().map(ColMappingDto::getTableCode).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        List<String> colCodes = colMappingDtos.stream().map(ColMappingDto::getColCode).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        sqlStructureDto.setColMappings(colMappingDtos);
        sqlStructureDto.setTableNames(tableNames);
        sqlStructureDto.setColCodes(colCodes);
        return sqlStructureDto;
    }

    public void analysisSql(String sql) throws Exception {
        SqlParser sqlParser = SqlParser.create(sql, parserConfig);
        // Text that is not valid SQL makes parseQuery throw, and that exception reaches the caller
        // before any mapping is added.
        SqlNode sqlNode = sqlParser.parseQuery();
        handlerSQL(sqlNode, new HashMap<>());
    }

    /**
     * The map ties a table alias to a table name. Other node kinds are ignored, so statements
     * other than SELECT, JOIN, UNION, ORDER BY and AS add nothing.
     */
    private void handlerSQL(SqlNode sqlNode, Map<String, String> tableNamesMap) {
        SqlKind kind = sqlNode.getKind();
        switch (kind) {
            case SELECT:
                handlerSelect(sqlNode);
                break;
            case AS:
                SqlBasicCall sqlBasicCall = (SqlBasicCall) sqlNode;
                SqlNode leftAs = sqlBasicCall.getOperandList().get(0);
                SqlNode alias = sqlBasicCall.getOperandList().get(1);
                // Subqueries and unions have no table name, so only a table given an alias is
                // mapped; e.g. "orders AS o" maps o to orders.
                if (!(SqlKind.UNION.equals(leftAs.getKind())) && !(SqlKind.SELECT.equals(leftAs.getKind()))) {
                    tableNamesMap.put(alias.toString(), leftAs.toString());
                }

                handlerSQL(leftAs, tableNamesMap);
                break;
            case JOIN:
                SqlJoin sqlJoin = (SqlJoin) sqlNode;
                SqlNode left = sqlJoin.getLeft();
                handlerSQL(left, tableNamesMap);

                SqlNode right = sqlJoin.getRight();
                handlerSQL(right, tableNamesMap);

                // Join conditions are recorded as plain mappings without alias, resolved against
                // the aliases collected from both join sides.
                SqlNode condition = sqlJoin.getCondition();
                if (condition != null) {
                    handlerField(condition, tableNamesMap);
                }
                break;
            case UNION:
                ((SqlBasicCall) sqlNode).getOperandList().forEach(node -> handlerSQL(node, tableNamesMap));
                break;
            case ORDER_BY:
                // Only the wrapped query is walked; ORDER BY columns produce no mappings.
                handlerSQL(((SqlOrderBy) sqlNode).query, tableNamesMap);
                break;
        }
    }

    /**
     * Each SELECT gets its own fresh alias map, so aliases from an outer query are not visible
     * inside a subquery, and the reverse also holds. Only the select list and GROUP BY are
     * scanned, not WHERE or HAVING.
     */
    private void handlerSelect(SqlNode select) {
        SqlSelect sqlSelect = (SqlSelect) select;
        Map<String, String> tableNamesMap = new HashMap<>();
        handlerFrom(sqlSelect.getFrom(), tableNamesMap);


        // 查询字段
        SqlNodeList selectList = sqlSelect.getSelectList();
        selectList.getList().forEach(list -> handlerField(list, tableNamesMap));

        // group by 字段
        SqlNodeList group = sqlSelect.getGroup();
        if (group != null) {
            group.forEach(groupField -> handlerField(groupField, tableNamesMap));
        }
    }

    /**
     * Handles a subquery used as a select-list column. Only its first select item is recorded,
     * under the outer alias. E.g. "(select max(o.amt) from orders o) as top" yields table orders,
     * column amt, alias top.
     */
    private void handlerSelect(SqlNode select, String alias) {
        SqlSelect sqlSelect = (SqlSelect) select;
        Map<String, String> tableNamesMap = new HashMap<>();
        handlerFrom(sqlSelect.getFrom(), tableNamesMap);

        // 查询字段
        SqlNodeList selectList = sqlSelect.getSelectList();

        if (!selectList.isEmpty()) {
            handlerField(selectList.get(0), tableNamesMap, alias);
        }
    }

    private void handlerFrom(SqlNode from, Map<String, String> tableNamesMap) {
        // 解析from语句，没有from的查询（如 select 1）不含表
        if (from == null) {
            return;
        }
        // Unlike the select list, FROM is where tables enter the alias map that later column
        // lookups depend on.
        SqlKind kind = from.getKind();
        switch (kind) {
            case SELECT:
                handlerSQL(from, tableNamesMap);
                break;
            case AS:
                SqlBasicCall sqlBasicCall = (SqlBasicCall) from;
                SqlNode leftAs = sqlBasicCall.getOperandList().get(0);
                SqlNode alias = sqlBasicCall.getOperandList().get(1);
                if (!(SqlKind.UNION.equals(leftAs.getKind())) && !(SqlKind.SELECT.equals(leftAs.getKind()))) {
                    tableNamesMap.put(alias.toString(), leftAs.toString());
                }

                handlerSQL(leftAs, tableNamesMap);
                break;
            case JOIN:
                SqlJoin sqlJoin = (SqlJoin) from;
                SqlNode left = sqlJoin.getLeft();
                handlerSQL(left, tableNamesMap);

                SqlNode right = sqlJoin.getRight();
                handlerSQL(right, tableNamesMap);
                break;
            case UNION:
                ((SqlBasicCall) from).getOperandList().forEach(node -> handlerSQL(node, tableNamesMap));
                break;
            case IDENTIFIER:
                SqlIdentifier sqlIdentifier = (SqlIdentifier) from;
                // A table without alias is stored under the empty-string key, so it can only be
                // reached through getFirstTableNames for unqualified columns.
                tableNamesMap.put("", sqlIdentifier.toString());
                break;
        }
    }

    /**
     * Adds one mapping per column identifier. Function calls and operators recurse into every
     * operand, so "a + b" adds two mappings without alias, while literals add nothing.
     */
    private void handlerField(SqlNode field, Map<String, String> tableNamesMap) {
        // 解析字段
        SqlKind kind = field.getKind();
        switch (kind) {
            case AS:
                List<SqlNode> operandList1 = ((SqlBasicCall) field).getOperandList();
                SqlNode leftAs = operandList1.get(0);
                if (leftAs instanceof SqlSelect) {
                    handlerSelect(leftAs, operandList1.get(1).toString());
                } else {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    colMappingDto.setColAlias(operandList1.get(1).toString());
                    // buildCol follows only the first operand, so "coalesce(a, b) as x" records
                    // column a with alias x and ignores b.
                    buildCol(leftAs, colMappingDto, tableNamesMap);
                    colMappingDtos.add(colMappingDto);
                }
                break;
            case IDENTIFIER:
                SqlIdentifier sqlIdentifier = (SqlIdentifier) field;
                // For a qualified name like o.amt, the first part is looked up as an alias; an
                // unknown alias leaves the table code null.
                if (sqlIdentifier.names.size() > 1) {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    colMappingDto.setTableCode(tableNamesMap.get(sqlIdentifier.names.get(0)));
                    colMappingDto.setColCode(sqlIdentifier.names.get(1));
                    colMappingDtos.add(colMappingDto);
                } else {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    // With several tables in FROM, the table picked is whichever entry the HashMap
                    // returns first, not necessarily the first table written.
                    colMappingDto.setTableCode(getFirstTableNames(tableNamesMap));
                    colMappingDto.setColCode(sqlIdentifier.names.get(0));
                    colMappingDtos.add(colMappingDto);
                }
                break;
            default:
                if (field instanceof SqlBasicCall) {
                    List<SqlNode> operandList2 = ((SqlBasicCall) field).getOperandList();
                    for (int i = 0; i < operandList2.size(); i++) {
                        handlerField(operandList2.get(i), tableNamesMap);
                    }
                }

                // Node lists such as the values of an IN list are walked item by item.
                if (field instanceof SqlNodeList) {
                    ((SqlNodeList) field).getList().forEach(node -> handlerField(node, tableNamesMap));
                }
        }
    }

    /**
     * Alias-carrying variant used for a subquery's first select item. Every mapping it adds
     * carries the given alias, and any expression other than AS or an identifier collapses into a
     * single mapping through buildCol.
     */
    private void handlerField(SqlNode field, Map<String, String> tableNamesMap, String alias) {
        // 解析字段
        SqlKind kind = field.getKind();
        switch (kind) {
            case AS:
                List<SqlNode> operandList1 = ((SqlBasicCall) field).getOperandList();
                SqlNode leftAs = operandList1.get(0);
                if (leftAs instanceof SqlSelect) {
                    // A nested subquery passes its own alias down, replacing the one received.
                    handlerSelect(leftAs, operandList1.get(1).toString());
                } else {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    colMappingDto.setColAlias(alias);
                    buildCol(leftAs, colMappingDto, tableNamesMap);
                    colMappingDtos.add(colMappingDto);
                }
                break;
            case IDENTIFIER:
                SqlIdentifier sqlIdentifier = (SqlIdentifier) field;
                if (sqlIdentifier.names.size() > 1) {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    colMappingDto.setTableCode(tableNamesMap.get(sqlIdentifier.names.get(0)));
                    colMappingDto.setColCode(sqlIdentifier.names.get(1));
                    colMappingDto.setColAlias(alias);
                    colMappingDtos.add(colMappingDto);
                } else {
                    ColMappingDto colMappingDto = new ColMappingDto();
                    colMappingDto.setTableCode(getFirstTableNames(tableNamesMap));
                    colMappingDto.setColCode(sqlIdentifier.names.get(0));
                    colMappingDto.setColAlias(alias);
                    colMappingDtos.add(colMappingDto);
                }
                break;
            default:
                ColMappingDto colMappingDto = new ColMappingDto();
                colMappingDto.setColAlias(alias);
                buildCol(field, colMappingDto, tableNamesMap);
                colMappingDtos.add(colMappingDto);
        }
    }

    /**
     * Fills the given mapping with at most one table and column by descending into first operands
     * until an identifier is reached. If none is found, as in "1 as one", table and column stay
     * null but the caller still adds the mapping with its alias.
     */
    private void buildCol(SqlNode field, ColMappingDto colMappingDto, Map<String, String> tableNamesMap) {
        SqlKind kind = field.getKind();
        switch (kind) {
            case IDENTIFIER:
                SqlIdentifier sqlIdentifier = (SqlIdentifier) field;
                if (sqlIdentifier.names.size() == 1) {
                    colMappingDto.setTableCode(getFirstTableNames(tableNamesMap));
                    colMappingDto.setColCode(sqlIdentifier.toString());
                }
                if (sqlIdentifier.names.size() > 1) {
                    colMappingDto.setTableCode(tableNamesMap.get(sqlIdentifier.names.get(0)));
                    colMappingDto.setColCode(sqlIdentifier.names.get(1));
                }
                break;
            default:
                if (field instanceof SqlBasicCall) {
                    List<SqlNode> operandList2 = ((SqlBasicCall) field).getOperandList();
                    if (!operandList2.isEmpty()) {
                        buildCol(operandList2.get(0), colMappingDto, tableNamesMap);
                    }
                }

                // CASE is handled here by taking the first WHEN condition: "case when status = 1
                // then …" descends into "status = 1" and records status.
                if (field instanceof SqlCase) {
                    // 处理case when语句的字段
                    SqlNode sqlNode = ((SqlCase) field).getWhenOperands().get(0);
                    buildCol(sqlNode, colMappingDto, tableNamesMap);
                }

                // Only the first element of the list is followed.
                if (field instanceof SqlNodeList) {
                    SqlNode sqlNode = ((SqlNodeList) field).getList().get(0);
                    Optional.ofNullable(sqlNode).ifPresent(s -> buildCol(s, colMappingDto, tableNamesMap));
                }

        }
    }

    /**
     * Returns null when the map is empty, e.g. for a SELECT without FROM, which gives the mapping
     * a null table code.
     */
    private String getFirstTableNames(Map<String, String> tableNamesMap) {
        // 取第一个元素
        Iterator<Map.Entry<String, String>> iterator = tableNamesMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            return entry.getValue();
        } else {
            return null;
        }
    }

    /**
     * Returns the live accumulator, so the caller sees later additions and its own changes affect
     * this parser.
     */
    public List<ColMappingDto> getColMappingDtos() {
        return colMappingDtos;
    }

    /**
     * Replacing the list changes where later analyses append their mappings.
     */
    public void setColMappingDtos(List<ColMappingDto> colMappingDtos) {
        this.colMappingDtos = colMappingDtos;
    }
}
