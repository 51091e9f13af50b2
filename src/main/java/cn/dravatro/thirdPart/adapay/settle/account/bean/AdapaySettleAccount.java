/*
 * Persists one user's settlement bank account as a JPA entity in table tp_adapay_settle_account.
 * Its card, certificate, phone, bank and account-type fields match the snake_case fields of
 * AccountInfo in camelCase, leaving out the province and area codes. It adds the system user ID,
 * the third-party user ID, the channel and the returned settle account ID.
 */
package cn.dravatro.thirdPart.adapay.settle.account.bean;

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

@Data
@Entity
@AllArgsConstructor
@Builder
@NoArgsConstructor
@DynamicInsert
@DynamicUpdate
@Table(name = "tp_adapay_settle_account")
@TableComment(value = "汇付结算账户信息")
public class AdapaySettleAccount extends BaseEntity {

    /**
     * 系统用户ID
     */
    @ColumnComment(value = "系统用户ID")
    @Column(precision = 21, unique = true, nullable = false)
    private Integer userId;

    /**
     * 第三方服务用户信息ID
     */
    @ColumnComment(value = "第三方服务用户信息ID")
    @Column(precision = 21, unique = true, nullable = false)
    private Integer thirdPartyUserId;

    /**
     * 目前仅支持：bank_account（银行卡）
     */
    @ColumnComment(value = "目前仅支持：bank_account（银行卡）")
    @Column(length = 100)
    private String channel;

    /**
     * 银行卡号
     */
    @ColumnComment(value = "银行卡号")
    @Column(length = 100)
    private String cardId;

    /**
     * 银行卡对应的户名
     */
    @ColumnComment(value = "银行卡对应的户名")
    @Column(length = 100)
    private String cardName;

    /**
     * 证件号，银行账户类型为对私时，必填
     */
    @ColumnComment(value = "证件号，银行账户类型为对私时，必填")
    @Column(length = 100)
    private String certId;

    /**
     * 证件类型，仅支持：00-身份证，银行账户类型为对私时，必填
     */
    @ColumnComment(value = "证件类型，仅支持：00-身份证，银行账户类型为对私时，必填")
    @Column(length = 100)
    private String certType;

    /**
     * 手机号
     */
    @ColumnComment(value = "手机号")
    @Column(length = 100)
    private String telNo;

    /**
     * 银行编码，详见附录 银行代码，银行账户类型对公时，必填
     */
    @ColumnComment(value = "银行编码，详见附录 银行代码，银行账户类型对公时，必填")
    @Column(length = 100)
    private String bankCode;

    /**
     * 开户银行名称
     */
    @ColumnComment(value = "开户银行名称")
    @Column(length = 100)
    private String bankName;

    /**
     * 银行账户类型：1-对公；2-对私
     */
    @ColumnComment(value = "银行账户类型：1-对公；2-对私")
    @Column(length = 100)
    private String bankAcctType;

    /**
     * 结算账户ID
     */
    @ColumnComment(value = "结算账户ID")
    @Column(length = 100)
    private String settleAccountId;

}
