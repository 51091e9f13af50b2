package cn.dravatro.thirdPart.tpcenter.userBank.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description 用户银行卡信息表(vo)
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class UserBankVO extends UserBank {

    /**
	 * 短信验证码
	 */
    private String smsCode;

    /**
	 * 快捷绑卡申请id
	 */
    private String applyId;
}
