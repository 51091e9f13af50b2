/*
 * Metadata of one table column; its fields line up, in order, with the columns that SQLBuilder's
 * information_schema query selects.
 */
package cn.dravatro.common.generateCode;

import lombok.Builder;
import lombok.Data;

/**
 * 数据表一列的元数据
 */
@Data
@Builder
public class ColumnInfo {
    private String name;
    private String type;
    private String comment;
    private boolean isNullable;
    private String columnKey;
    private long size;
    private int numericPrecision;
    private int numericScale;
}
