/*
 * Mapped superclass that gives each entity extending it an Integer id column; the database assigns
 * the value on insert, so id is null before saving.
 */
package cn.dravatro.core.base.baseEntity;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import lombok.Data;

/**
 * 实体基类：数据库生成的主键id
 */
@MappedSuperclass
@Data
public class BaseEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
}
