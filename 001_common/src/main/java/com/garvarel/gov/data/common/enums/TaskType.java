/*
 * Names each kind of task or flow node with a code string and a Chinese display text, both read
 * through the two getters.
 */
package com.garvarel.gov.data.common.enums;

public enum TaskType {

    /**
     * The code differs from the constant name (DATA_INPUT has the code "DataInput"), so valueOf
     * cannot look a task up by its code.
     */
    DATA_INPUT("DataInput", "数据输入"),
    DATA_OUTPUT("DataOutput", "数据输出"),
    DATA_DISTINCT("DataDistinct", "表去重"),
    DATA_CLEAN("DataClean", "清洗转换"),
    SQL("Sql", "SQL"),
    COL_ADD("ColAdd", "新增列"),
    COL_SPLIT("ColSplit", "拆分列"),
    COL_MERGE("ColMerge", "合并列"),
    PySpark("PySpark", "PySpark"),

    ComplexValid("ComplexValid", "复杂校验"),
    Desensitize("Desensitize", "数据脱敏"),
    DicMap("DicMap", "字典映射"),
    ConditionalBranch("ConditionalBranch", "条件分支"),

    TASk_FLOW_CLEAN("TaskFlowClean", "清洗流程"),
    TASk_FLOW_INTEGRATION("TaskFlowIntegration", "加工流程"),
    TASk_API("TaskApi", "任务接口"),
    ;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String text;

    TaskType(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
