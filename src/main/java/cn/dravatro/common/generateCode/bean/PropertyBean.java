/*
 * Pairs a column's database facts with the Java type and property name that a template uses; the
 * Lombok all-args constructor takes all nine fields in their declared order.
 */
package cn.dravatro.common.generateCode.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 模板中实体的一个属性，对应数据表的一列
 */
@Data
@AllArgsConstructor
public class PropertyBean {
    private String columnName;
    private String columnType;
    private String columnKey;
    private String comment;
    private String javaType;
    private String propertyName;
    private int numericPrecision;
    private int numericScale;
    private long size;
}
