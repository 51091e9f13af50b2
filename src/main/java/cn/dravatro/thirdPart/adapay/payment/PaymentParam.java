/*
 * Carries payment and refund request values as a plain mutable bean; Lombok generates accessors,
 * equals, hashCode, toString, an empty constructor and one taking every field in declaration
 * order.
 */
package cn.dravatro.thirdPart.adapay.payment;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PaymentParam {
    private String appid;
    private String orderNo;
    private String merchantKey;
    private String payChannel;
    private String payAmt;
    private String refundAmt;
    private String payMode;
    private String feeMode;
    private String goodsTitle;
    private String goodsDesc;
    private String deviceIp;
    private String openId;
    private String code;
    private Integer orderId;
    private String adapayOrderId;
    private Integer userId;
    private Integer shopId;
    private String paymentId;
    private List<Map<String, String>> divMembers;
    private String notifyUrl;
}
