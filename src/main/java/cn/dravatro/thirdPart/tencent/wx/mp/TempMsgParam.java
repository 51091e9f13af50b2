package cn.dravatro.thirdPart.tencent.wx.mp;

import com.alibaba.fastjson2.JSONObject;

import lombok.Data;

/**
 * 微信公众号模板消息参数封装
 */
@Data
public class TempMsgParam {
    // 接收者openid
    private String touser;
    // 模板ID
    private String template_id;
    // 模板跳转链接
    private String url;
    // 跳小程序所需数据
    private JSONObject miniprogram;
    // 防重入ID
    private String client_msg_id;
    // 模板数据
    private JSONObject data;
}
