/*
 * Registers a new member with the Adapay payment service and links it locally to an application
 * user id. createAdapayUser sends a generated member id with the configured app id and merchant
 * key, and on a non-failed reply saves a ThirdPartyUser holding the user id, app id and member id.
 * main starts the context without a web server, creates one member for user 4, then exits.
 */
package cn.dravatro.thirdPart.user.service;

import cn.dravatro.Main;
import cn.dravatro.core.util.StrUtil;
import cn.dravatro.thirdPart.user.bean.ThirdPartyUser;
import cn.dravatro.thirdPart.user.config.AdapayConfig;
import cn.dravatro.thirdPart.user.dao.ThirdPartyUserDao;

import com.huifu.adapay.core.exception.BaseAdaPayException;
import com.huifu.adapay.model.Member;

import jakarta.annotation.Resource;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Service;

@Service
@Data
public class TpUserService {

    @Resource
    private ThirdPartyUserDao thirdPartyUserDao;

    @Resource
    private AdapayConfig adapayConfig;

    /**
     * Returns the saved row, and reports both a failed status and an SDK exception as an unchecked
     * RuntimeException.
     */
    public ThirdPartyUser createAdapayUser(Integer userId) {
        Map<String, Object> memberParams = new HashMap<>(7);
        // 创建用户
        String memberId = "adapay_user_" + StrUtil.uuid32();
        memberParams.put("member_id", memberId);
        memberParams.put("app_id", adapayConfig.getAppid());

        ThirdPartyUser tpUser = null;
        try {
            // The local row is saved only after Adapay answers a status other than failed, so a
            // failed remote create saves nothing.
            Map<String, Object> member = Member.create(memberParams, adapayConfig.getMerchantKey());
            if ("failed".equals(member.get("status"))) {
                // The remote error_msg becomes the exception message, cast to String.
                throw new RuntimeException((String) member.get("error_msg"));
            }

            tpUser = new ThirdPartyUser();
            tpUser.setUserId(userId);
            tpUser.setAdapayAppId(adapayConfig.getAppid());
            tpUser.setAdapayMemberId(memberId);
            thirdPartyUserDao.save(tpUser);
        } catch (BaseAdaPayException e) {
            throw new RuntimeException(e);
        }
        return tpUser;
    }

    public static void main(String[] args) {
        ConfigurableApplicationContext context = new SpringApplicationBuilder(Main.class).web(WebApplicationType.NONE).run(args);
        // The Adapay SDK keeps a non-daemon thread for its connections, so the process is ended here.
        try {
            TpUserService tpUserService = context.getBean(TpUserService.class);
            tpUserService.createAdapayUser(4);
        } catch (RuntimeException e) {
            e.printStackTrace();
            System.exit(SpringApplication.exit(context, () -> 1));
        }
        // SpringApplication.exit closes the context and returns its exit code, which becomes the
        // process status.
        System.exit(SpringApplication.exit(context));
    }

}
