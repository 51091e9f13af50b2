/*
 * Named endpoint paths and URLs. The WeChat ones are prefixed with Constants.WX_API when the enum
 * is initialized, and buildUrl looks one up by constant name and appends query parameters.
 */
package cn.dravatro.core.constant;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ApiList {
    /**
     * 汇付天下快捷绑卡确认异步通知路径
     */
    ADAPAY_FAST_CARD_NOTIFY_URL("/tpcenter/userBank/callback"),
    /**
     * 微信公众号网页授权，code 换取 openid
     */
    GET_OPENID(Constants.WX_API + "/sns/oauth2/access_token?grant_type=authorization_code"),
    /**
     * 微信小程序获取 access_token
     */
    GET_ACCESS_TOKEN(Constants.WX_API + "/cgi-bin/token?grant_type=client_credential"),
    /**
     * 微信公众号发送模板消息
     */
    TENCENT_SEND_TEMPLATE_MESSAGE(Constants.WX_API + "/cgi-bin/message/template/send");

    private final String value;

    /**
     * 名为 name 的地址后接 params 作为查询参数
     */
    public static String buildUrl(String name, Map<String, String> params) {
        // valueOf needs the exact constant name, such as GET_ACCESS_TOKEN, and throws
        // IllegalArgumentException for any other name.
        StringBuilder url = new StringBuilder(valueOf(name).getValue());
        // Each parameter is joined with ? while the URL has none yet, else with &. GET_OPENID
        // already holds ?grant_type=authorization_code, so appid=x becomes &appid=x. Values are
        // appended as given, in the map's iteration order.
        params.forEach((key, value) -> url.append(url.indexOf("?") < 0 ? "?" : "&").append(key).append("=").append(value));
        return url.toString();
    }
}
