package cn.dravatro.thirdPart.adapay.settle.account.bean;

import lombok.Data;

/**
 * 汇付请求结算账户信息
 *
 */
@Data
public class AccountInfo {

    /**
     * 银行卡号
     */
    private String card_id;

    /**
     * 银行卡对应的户名
     */
    private String card_name;

    /**
     * 证件号，银行账户类型为对私时，必填
     */
    private String cert_id;

    /**
     * 证件类型，仅支持：00-身份证，银行账户类型为对私时，必填
     */
    private String cert_type;

    /**
     * 手机号
     */
    private String tel_no;

    /**
     * 银行编码，详见附录 银行代码，银行账户类型对公时，必填
     */
    private String bank_code;

    /**
     * 开户银行名称
     */
    private String bank_name;

    /**
     * 银行账户类型：1-对公；2-对私
     */
    private String bank_acct_type;

    /**
     * 开户省份代码
     */
    private String prov_code;

    /**
     * 开户地区代码
     */
    private String area_code;
}
