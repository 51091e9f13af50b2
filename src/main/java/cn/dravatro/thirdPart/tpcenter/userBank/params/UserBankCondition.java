/*
 * Query-condition form of UserBank that adds a fixed pkg value.
 */
package cn.dravatro.thirdPart.tpcenter.userBank.params;

import cn.dravatro.thirdPart.tpcenter.userBank.bean.UserBank;

import lombok.Data;

@Data
public class UserBankCondition extends UserBank {

    private final String pkg = "tp_user_bank";
}
