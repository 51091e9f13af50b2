/*
 * Holds Tianyancha URLs; SEARCH ends in word=, so callers append the keyword.
 */
package cn.dravatro.thirdPart.tianyancha;

public class TycApi {
    /**
     * 天眼查开放平台域名
     */
    private static final String domain = "http://open.api.tianyancha.com";

    /**
     * 企业搜索
     */
    public static final String SEARCH = domain + "/services/open/search/2.0?word=";
}
