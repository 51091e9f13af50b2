/*
 * entity is untyped; CommonService.queryVO reads its pkg property as the table name.
 */
package cn.dravatro.core.base.condition;

import lombok.Data;

/**
 * 查询条件：entity 中不为空的字段作为等值条件
 */
@Data
public class QueryCondition {
    private Object entity;
}
