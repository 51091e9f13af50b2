/*
 * Manages a user's saved bank cards: generic batch save, update, delete and query over UserBank
 * records, plus the Adapay quick card binding flow. apply finds the caller's Adapay member through
 * ThirdPartyUserDao and sends a card apply request. confirm submits the apply id and SMS code, and
 * stores a UserBank row when the reply is already succeeded. callback handles the asynchronous
 * notification aimed at the notify_url that confirm sends, checking its signature before storing a
 * row.
 */
package cn.dravatro.thirdPart.tpcenter.userBank.service;

import cn.dravatro.core.base.condition.EditReq;
import cn.dravatro.core.base.condition.QueryCondition;
import cn.dravatro.core.base.dao.BaseDao;
import cn.dravatro.core.base.service.CommonService;
import cn.dravatro.core.constant.ApiList;
import cn.dravatro.core.constant.Constants;
import cn.dravatro.core.result.ResCode;
import cn.dravatro.core.result.Result;
import cn.dravatro.core.util.ArrayUtil;
import cn.dravatro.core.util.ObjectUtil;
import cn.dravatro.thirdPart.tpcenter.userBank.bean.UserBank;
import cn.dravatro.thirdPart.tpcenter.userBank.bean.UserBankVO;
import cn.dravatro.thirdPart.tpcenter.userBank.dao.UserBankDao;
import cn.dravatro.thirdPart.tpcenter.userBank.params.UserBankCondition;
import cn.dravatro.thirdPart.user.bean.ThirdPartyUser;
import cn.dravatro.thirdPart.user.config.AdapayConfig;
import cn.dravatro.thirdPart.user.dao.ThirdPartyUserDao;

import com.alibaba.fastjson2.JSONObject;
import com.huifu.adapay.Adapay;
import com.huifu.adapay.core.AdapayCore;
import com.huifu.adapay.core.exception.BaseAdaPayException;
import com.huifu.adapay.core.util.AdapaySign;
import com.huifu.adapay.model.FastPay;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction that rolls back on any exception, so a failure
 * partway through a batch undoes the entities already written in that call.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class UserBankService {

    private final static Logger log = LogManager.getLogger(UserBankService.class);

    @Resource
    private UserBankDao userBankDao;
    @Resource
    private ThirdPartyUserDao thirdPartyUserDao;
    @Resource
    private BaseDao baseDao;
    @Resource
    private CommonService commonService;
    @Resource
    private AdapayConfig adapayConfig;


    /**
     * Copies each entity map onto a fresh UserBank by property name and inserts it. An empty
     * entity list writes nothing and still returns success.
     */
    public Result save(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> userBankVO : entities) {
            UserBank userBank = new UserBank();
            ObjectUtil.copyMapPropertiesToClass(userBankVO, userBank);
            userBankDao.save(userBank);
        }
        return Result.success();
    }

    /**
     * Updates through the generic BaseDao with the UserBank table name and id as the key property,
     * so each map must carry an id.
     */
    public Result update(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> userBankVO : entities) {
            UserBank userBank = new UserBank();
            ObjectUtil.copyMapPropertiesToClass(userBankVO, userBank);
            baseDao.update("UserBank", userBank, "id");
        }
        return Result.success();
    }

    /**
     * Builds a UserBank from each map and hands it to the DAO delete, which decides which fields
     * are matched.
     */
    public Result delete(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> userBankVO : entities) {
            UserBank userBank = new UserBank();
            ObjectUtil.copyMapPropertiesToClass(userBankVO, userBank);
            userBankDao.delete(userBank);
        }
        return Result.success();
    }

    /**
     * Replaces the raw map filter inside the condition with a typed UserBankCondition, derives the
     * VO class mapping from it, and lets CommonService.queryVO produce UserBankVO results.
     */
    public Result query(QueryCondition condition) {
        UserBankCondition userBankCondition = new UserBankCondition();
        Map<String, Object> entity = (Map<String, Object>) condition.getEntity();
        ObjectUtil.copyMapPropertiesToClass(entity, userBankCondition);
        condition.setEntity(userBankCondition);
        Map<String, Object> voClassMap = ObjectUtil.getVOClassMap(userBankCondition);
        return commonService.queryVO(condition, UserBankVO.class, voClassMap);
    }


    /**
     * 快捷绑卡申请
     */
    public Result apply(UserBankVO userBankVO) {
        // Only the first matching third-party user is used, so its member id is the one sent when
        // several exist.
        List<ThirdPartyUser> tpUsers = thirdPartyUserDao.findByUserId(userBankVO.getUserId());
        if (ArrayUtil.isEmpty(tpUsers)) {
            return Result.fail(ResCode.NOT_EXIST, "未找到对应汇付天下用户");
        }
        Map<String, Object> applyParam = new HashMap<>();
        applyParam.put("app_id", adapayConfig.getAppid());
        applyParam.put("member_id", tpUsers.get(0).getAdapayMemberId());
        //卡id
        applyParam.put("card_id", userBankVO.getCardId());
        applyParam.put("tel_no", userBankVO.getTelNo());
        //协议号
        applyParam.put("protocol_no", userBankVO.getProtocolNo());
        Map<String, Object> result = null;
        try {
            // Adapay.prodMode is a static field, so this setting is shared by later SDK calls in
            // the process, including confirm, which does not set it itself.
            Adapay.prodMode = adapayConfig.isProdMode();
            // The SDK reply is returned unchanged inside a success Result; its status is not
            // inspected here.
            result = FastPay.cardApply(applyParam, adapayConfig.getMerchantKey());
        } catch (BaseAdaPayException e) {
            // Wrapping the checked SDK exception lets the transaction roll back and sends the
            // error to the caller rather than returning a failure Result.
            throw new RuntimeException(e);
        }
        return Result.success(result);
    }

    /**
     * 快捷绑卡确认
     */
    public Result confirm(UserBankVO userBankVO) {
        log.info("执行确认快捷绑卡操作");
        // The lookup only checks that a third-party user exists; the confirm request itself
        // carries no member id.
        List<ThirdPartyUser> tpUsers = thirdPartyUserDao.findByUserId(userBankVO.getUserId());
        if (ArrayUtil.isEmpty(tpUsers)) {
            return Result.fail(ResCode.NOT_EXIST, "未找到对应汇付天下用户");
        }
        // The asynchronous result is requested at this address; callback below processes such
        // notifications.
        String notify_url = Constants.DOMAIN + ApiList.ADAPAY_FAST_CARD_NOTIFY_URL.getValue();
        Map<String, Object> confirmParam = new HashMap<>();
        confirmParam.put("apply_id", userBankVO.getApplyId());
        //验证码
        confirmParam.put("sms_code", userBankVO.getSmsCode());
        //异步通知地址
        confirmParam.put("notify_url", notify_url);
        Map<String, Object> result;
        try {
            result = FastPay.cardConfirm(confirmParam, adapayConfig.getMerchantKey());
            // A pending status returns success without saving anything; succeeded saves a row; any
            // other status, including a missing one, returns a failure carrying error_msg.
            String status = (String) result.get("status");
            if ("pending".equals(status)) {
                return Result.success(ResCode.SUCCESS, "正在处理中....");
            } else if ("succeeded".equals(status)) {
                //成功
                UserBank userBank = new UserBank();
                userBank.setUserId(userBankVO.getUserId());
                // Each field is read with toString, so a succeeded reply lacking card_id, tel_no,
                // bank_name or token_no throws a NullPointerException that escapes the catch and
                // rolls back.
                userBank.setCardId(result.get("card_id").toString());
                userBank.setTelNo(result.get("tel_no").toString());
                userBank.setBankName(result.get("bank_name").toString());
                userBank.setTokenNo(result.get("token_no").toString());
                userBankDao.save(userBank);
            } else {
                return Result.fail(ResCode.FAIL, (String) result.get("error_msg"));
            }
        } catch (BaseAdaPayException e) {
            throw new RuntimeException(e);
        }

        return Result.success();
    }


    /**
     * 快捷绑卡确认回调
     */
    public void callback(HttpServletRequest request) {

        log.info("执行确认快捷绑卡回调操作");
        try {
            // data is the JSON payload and sign its signature, checked against the SDK's
            // PUBLIC_KEY constant.
            String data = request.getParameter("data");
            String sign = request.getParameter("sign");
            String publicKey = AdapayCore.PUBLIC_KEY;
            log.info("快捷绑卡确认回调-验签请参：data={}sign={}", data, sign);
            boolean checkSign = AdapaySign.verifySign(data, sign, publicKey);
            // A failed signature check is only logged: no exception is thrown and nothing is
            // stored.
            if (checkSign) {
                JSONObject dataObject = JSONObject.parseObject(data);
                String status = dataObject.getString("status");
                // Only a succeeded status leads to a write; other statuses are ignored silently.
                if ("succeeded".equals(status)) {
                    String memberId = dataObject.getString("member_id");
                    List<ThirdPartyUser> tpUsers = thirdPartyUserDao.findByAdapayMemberId(memberId);
                    // An unknown member id stores nothing; otherwise the row belongs to the first
                    // matching user.
                    if (ArrayUtil.isNotEmpty(tpUsers)) {
                        ThirdPartyUser tpUser = tpUsers.get(0);
                        UserBank userBank = new UserBank();
                        userBank.setUserId(tpUser.getUserId());
                        userBank.setCardId(dataObject.getString("card_id"));
                        userBank.setTelNo(dataObject.getString("tel_no"));
                        userBank.setBankName(dataObject.getString("bank_name"));
                        userBank.setTokenNo(dataObject.getString("token_no"));
                        // getString returns null for absent keys, so missing fields are stored as
                        // null instead of failing.
                        userBankDao.save(userBank);
                    }
                }
            } else {
                log.error("快捷绑卡确认-验签失败");
            }
        } catch (Exception e) {
            log.error("快捷绑卡确认回调异常", e);
            throw new RuntimeException(e);
        }
    }
}
