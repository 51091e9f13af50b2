/*
 * Binds the adapay.* properties and, once Spring has bound them, copies them into the Adapay SDK's
 * static settings, which the whole process shares. apiBase, pageBase and publicKey start from the
 * SDK's own static values, so they stay the same unless overridden. When appid is empty, the SDK
 * is left untouched and only a notice is logged.
 */
package cn.dravatro.thirdPart.user.config;

import cn.dravatro.core.util.StrUtil;

import com.huifu.adapay.Adapay;
import com.huifu.adapay.model.MerConfig;

import jakarta.annotation.PostConstruct;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description : 汇付天下支付功能
 */
@Component
@ConfigurationProperties(prefix = "adapay")
@Data
public class AdapayConfig {
    private static final Logger log = LogManager.getLogger(AdapayConfig.class);

    /**
     * 汇付天下商户控制台 主页面应用的app_id
     */
    private String appid;

    /**
     * 汇付天下商户密钥
     */
    private String merchantKey;

    /**
     * 是否开启debug模式
     */
    private boolean debug;

    /**
     * 生产模式
     */
    private boolean prodMode;

    /**
     * API Key
     */
    private String apiKey;

    /**
     * 仿真 API Key
     */
    private String mockApiKey;

    /**
     * RSA私钥
     */
    private String rsaPrivateKey;

    /**
     * Adapay API 地址，默认为 SDK 自带的
     */
    private String apiBase = Adapay.apiBase;

    /**
     * Adapay 页面类接口（如快捷绑卡）地址，默认为 SDK 自带的
     */
    private String pageBase = Adapay.pageBase;

    /**
     * 汇付天下公钥，用于验签，默认为 SDK 自带的
     */
    private String publicKey = Adapay.publicKey;

    @PostConstruct
    public void initMerConfig() throws Exception {
        // Only appid decides whether the SDK is set up, so an empty merchantKey or apiKey still
        // goes through.
        if (StrUtil.isEmpty(appid)) {
            log.info("--------------------未启用汇付天下支付功能--------------------");
            return;
        }
        initLog();
        // The global SDK switches and endpoints are assigned before the merchant config is
        // registered below.
        Adapay.debug = debug;
        Adapay.prodMode = prodMode;
        Adapay.apiBase = apiBase;
        Adapay.pageBase = pageBase;
        Adapay.publicKey = publicKey;
        Map<String, MerConfig> configPathMap = new HashMap<>();
        MerConfig merConfig = new MerConfig();
        merConfig.setApiKey(apiKey);
        merConfig.setApiMockKey(mockApiKey);
        merConfig.setRSAPrivateKey(rsaPrivateKey);
        // merchantKey is the map key for the single merchant entry, so a null merchantKey
        // registers under a null HashMap key.
        configPathMap.put(merchantKey, merConfig);
        Adapay.initWithMerConfigs(configPathMap);
    }

    /**
     * Logs the settings at info level, and the RSA private key and the public key are never
     * written out.
     */
    private void initLog() {
        log.info("--------------------汇付天下支付功能初始化--------------------");
        log.info("appid: {}", appid);
        log.info("merchantKey: {}", merchantKey);
        log.info("debug: {}", debug);
        log.info("prodMode: {}", prodMode);
        // 密钥只记录是否已配置
        log.info("apiKey: {}", StrUtil.isEmpty(apiKey) ? "" : "******");
        log.info("mockApiKey: {}", StrUtil.isEmpty(mockApiKey) ? "" : "******");
    }
}
