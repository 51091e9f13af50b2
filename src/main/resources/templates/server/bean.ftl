package ${classPath};

import cn.dravatro.core.base.baseEntity.BaseEntity;
import cn.dravatro.core.base.jpa.jpaComment.annotation.ColumnComment;
import cn.dravatro.core.base.jpa.jpaComment.annotation.TableComment;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

<#if properties?filter(p -> p.javaType == "BigDecimal")?has_content>
import java.math.BigDecimal;
</#if>
<#if properties?filter(p -> p.javaType == "Timestamp")?has_content>
import java.sql.Timestamp;
</#if>
<#if properties?filter(p -> p.javaType == "Date")?has_content>
import java.util.Date;
</#if>

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * ${classComment}
 *
 * @author ${author}
 */
@EqualsAndHashCode(callSuper = true)
@Entity
@DynamicInsert
@DynamicUpdate
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Table(name = "${tableName}")
@Data
@TableComment("${classComment}")
public class ${className} extends BaseEntity {
<#list properties?filter(p -> p.columnKey != "PRI") as p>
    /**
     * ${p.comment}
     */
    @ColumnComment("${p.comment?j_string}")
<#if p.size gt 0>
    @Column(length = ${p.size?c})
<#elseif p.numericScale gt 0>
    @Column(precision = ${p.numericPrecision?c}, scale = ${p.numericScale?c})
<#elseif p.numericPrecision gt 0>
    @Column(precision = ${p.numericPrecision?c})
<#else>
    @Column
</#if>
    private ${p.javaType} ${p.propertyName};
</#list>

}
