/*
 * Gives the column-metadata query used for code generation. Its selected columns line up one to
 * one, in order, with ColumnInfo's fields, for example data_type with type and
 * character_maximum_length with size.
 */
package cn.dravatro.core.base.jpa.sql;

public class SQLBuilder {

    /**
     * 查询表的列信息（MySQL 的 information_schema），按列顺序；库名与表名依次作为 ? 参数传入
     */
    public static String buildMetaDataQuerySql(String dbType, String dbName, String schema, String tableName) {
        return "select column_name, data_type, column_comment, is_nullable, column_key, character_maximum_length,"
                + " numeric_precision, numeric_scale from information_schema.columns"
                + " where table_schema = ? and table_name = ? order by ordinal_position";
    }
}
