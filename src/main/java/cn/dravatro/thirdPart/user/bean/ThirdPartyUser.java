package cn.dravatro.thirdPart.user.bean;

import cn.dravatro.core.base.baseEntity.BaseEntity;
import cn.dravatro.core.base.jpa.jpaComment.annotation.ColumnComment;
import cn.dravatro.core.base.jpa.jpaComment.annotation.TableComment;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * @Description : 对第三方系统进行对接时使用的用户信息
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Table(name = "tp_user")
@TableComment("第三方服务用户信息")
public class ThirdPartyUser extends BaseEntity {
    /**
     * 系统用户ID
     */
    @ColumnComment(value = "系统用户ID")
    @Column(precision = 21, unique = true, nullable = false)
    private Integer userId;

    /**
     * 汇付天下商户控制台 主页面应用的app_id
     */
    @ColumnComment(value = "汇付天下商户控制台 主页面应用的app_id")
    @Column(length = 64)
    private String adapayAppId;

    /**
     * 汇付天下商户下的用户id，只能为英文、数字或者下划线的一种或多种组合，保证在app_id下唯一
     */
    @ColumnComment(value = "汇付天下商户下的用户id，只能为英文、数字或者下划线的一种或多种组合，保证在app_id下唯一")
    @Column(length = 64, unique = true)
    private String adapayMemberId;
}
