/*
 * Runtime-retained field annotation that carries a column's comment text, so reflection can read
 * it.
 */
package cn.dravatro.core.base.jpa.jpaComment.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注释
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnComment {
    String value();
}
