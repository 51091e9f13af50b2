/*
 * Fixed settings for the back end: its own base address, the WeChat API host and the mini-program
 * credentials. WX_API reads the wx.api property once, when the class is initialized, so a later
 * change of that property is not seen.
 */
package cn.dravatro.core.constant;

public class Constants {
    /**
     * 本服务的访问地址，第三方（如汇付天下）据此回调
     */
    public static final String DOMAIN = "http://localhost:8080";

    /**
     * 微信接口域名，可用系统属性 wx.api 改指其它地址
     */
    public static final String WX_API = System.getProperty("wx.api", "https://api.weixin.qq.com");

    /**
     * 微信小程序 appid 与 secret
     */
    public static final String WX_MINI_APPID = "YOUR_MINI_APPID";

    public static final String WX_MINI_SECRET = "YOUR_MINI_SECRET";
}
