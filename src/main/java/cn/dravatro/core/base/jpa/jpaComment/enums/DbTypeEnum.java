package cn.dravatro.core.base.jpa.jpaComment.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 数据库类型，value 为 JDBC URL 中的协议名
 */
@Getter
@AllArgsConstructor
public enum DbTypeEnum {
    MYSQL("mysql");

    private final String value;
}
