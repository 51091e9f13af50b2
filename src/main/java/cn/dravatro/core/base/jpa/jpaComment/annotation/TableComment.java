/*
 * Runtime-retained class annotation that carries a table's comment text, so reflection can read
 * it.
 */
package cn.dravatro.core.base.jpa.jpaComment.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表注释
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableComment {
    String value();
}
