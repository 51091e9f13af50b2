/*
 * Fetches a mini-program access_token. ApiList builds the token URL with the appid and secret from
 * Constants, RestTemplate sends a GET and fastjson reads access_token from the reply.
 */
package cn.dravatro.thirdPart.tencent.wx.miniapp;

import cn.dravatro.core.constant.ApiList;
import cn.dravatro.core.constant.Constants;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * 微信小程序服务
 */
public class WxMiniAction {

    /**
     * 用小程序的 appid 与 secret 获取 access_token
     */
    public static String getAccessToken() {
        String url = ApiList.buildUrl("GET_ACCESS_TOKEN",
                Map.of("appid", Constants.WX_MINI_APPID, "secret", Constants.WX_MINI_SECRET));
        String response = new RestTemplate().getForObject(url, String.class);
        // A reply without access_token, such as an error reply, gives null here.
        return JSONObject.parseObject(response).getString("access_token");
    }
}
