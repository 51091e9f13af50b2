package cn.dravatro.thirdPart.tpcenter.userBank.bean;

import cn.dravatro.core.base.baseEntity.BaseEntity;
import cn.dravatro.core.base.jpa.jpaComment.annotation.ColumnComment;
import cn.dravatro.core.base.jpa.jpaComment.annotation.TableComment;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 用户银行卡信息表
 */
@EqualsAndHashCode(callSuper = true)
@Entity
@DynamicInsert
@DynamicUpdate
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Table(name = "tp_user_bank")
@Data
@TableComment("用户银行卡信息")
public class UserBank extends BaseEntity {
    /**
     * 用户ID
     */
    @ColumnComment("用户id")
    @Column(precision = 10)
    private Integer userId;
    /**
     * 银行名称
     */
    @ColumnComment("银行名称")
    @Column(length = 20)
    private String bankName;
    /**
     * 银行卡号
     */
    @ColumnComment("银行卡号")
    @Column(length = 50)
    private String cardId;
    /**
     * Adapay生成的快捷卡唯一标识
     */
    @ColumnComment("Adapay生成的快捷卡唯一标识")
    @Column(length = 32)
    private String tokenNo;
    /**
     * 银行卡对应的预留手机号
     */
    @ColumnComment("银行卡对应的预留手机号")
    @Column(length = 11)
    private String telNo;
    /**
     * 信用卡验证码，若银行卡为信用卡时必填，银行卡背面签名条末三位
     */
    @ColumnComment("信用卡验证码，若银行卡为信用卡时必填，银行卡背面签名条末三位")
    @Transient
    private String vipCode;
    /**
     * 信用卡有效期，若银行卡为信用卡时必填
     */
    @ColumnComment("信用卡有效期，若银行卡为信用卡时必填")
    @Column(length = 4)
    private String expiration;
    /**
     * 招行借记卡绑卡需要上送；
     *
     * 示例值：34463343
     */
    @ColumnComment("招行借记卡绑卡需要上送；示例值：34463343")
    @Column(length = 32)
    private String protocolNo;

}
