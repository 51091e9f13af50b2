/*
 * Static helpers for the WeChat official-account API: one trades a login code for the user's
 * openid, the other posts a template message. Each builds its URL through ApiList from a key and a
 * parameter map, and sends it with a new RestTemplate. Sending takes its access token from
 * WxMiniAction.
 */
package cn.dravatro.thirdPart.tencent.wx.mp;

import cn.dravatro.core.constant.ApiList;
import cn.dravatro.thirdPart.tencent.wx.miniapp.WxMiniAction;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * 微信公众号服务
 */
public  class WxMpAction {

    public static String getOpenId(String code, String appid, String appSecret) {
        // The map keys are the query parameters handed to buildUrl for the openid endpoint.
        Map<String, String> params = new HashMap<>() {{
                    put("appid", appid);
                    put("secret", appSecret);
                    put("code", code);
                }};
        
        // 构造请求URL
        String url = ApiList.buildUrl("GET_OPENID", params);

        RestTemplate restTemplate = new RestTemplate();
        String response = restTemplate.getForObject(url, String.class);

        // 解析响应内容，获取openid
        JSONObject result = JSONObject.parseObject(response);
        // A null body and a body without an openid field both give null.
        return result != null ? result.getString("openid") : null;
    }

    public static void sendTemplateMessage(TempMsgParam param) {
        // A token is fetched on every send.
        String accessToken = WxMiniAction.getAccessToken();
        // 构造请求URL
        String url = ApiList.buildUrl("TENCENT_SEND_TEMPLATE_MESSAGE", new HashMap<>() {{
                    put("access_token", accessToken);
                }});
        // 构造HTTP请求头
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);

        // 发送POST请求
        RestTemplate restTemplate = new RestTemplate();
        // The JSON content type makes RestTemplate write the param object as the JSON request
        // body.
        HttpEntity<TempMsgParam> request = new HttpEntity<>(param, headers);
        String response = restTemplate.postForObject(url, request, String.class);
        // 微信以 errcode 报告发送失败
        JSONObject result = JSONObject.parseObject(response);
        // getIntValue reads a missing errcode as 0, so such replies count as success. Any nonzero
        // code throws with the raw reply text as the message.
        if (result != null && result.getIntValue("errcode") != 0) {
            throw new RuntimeException(response);
        }
    }
}
