/*
 * Exposes user bank card endpoints under /tpcenter/userBank and hands each request body to
 * UserBankService, returning its Result. create, update, delete and query take generic edit and
 * query wrappers. apply and confirm make up the two-step quick card binding, and callback receives
 * the asynchronous binding notification.
 */
package cn.dravatro.thirdPart.tpcenter.userBank.controller;

import cn.dravatro.core.base.BaseController;
import cn.dravatro.core.base.condition.EditReq;
import cn.dravatro.core.base.condition.QueryCondition;
import cn.dravatro.core.result.Result;
import cn.dravatro.thirdPart.tpcenter.userBank.bean.UserBankVO;
import cn.dravatro.thirdPart.tpcenter.userBank.service.UserBankService;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/tpcenter/userBank")
public class UserBankController implements BaseController {

    @Resource
    private UserBankService userBankService;

    @PostMapping("create")
    public Result create(@RequestBody EditReq in) {

        return userBankService.save(in);
    }

    @PutMapping("update")
    public Result update(@RequestBody EditReq in) {

        return userBankService.update(in);
    }

    @DeleteMapping("delete")
    public Result delete(@RequestBody EditReq in) {

        return userBankService.delete(in);
    }

    @PostMapping("query")
    public Result query(@RequestBody QueryCondition condition) {

        return userBankService.query(condition);
    }

    /**
     * First binding step: the body carries the user id plus card, phone and protocol fields, and
     * the service returns the gateway's reply unchanged.
     */
    @PostMapping("apply")
    public Result apply(@RequestBody UserBankVO userBankVO) {
        return userBankService.apply(userBankVO);
    }

    /**
     * Second binding step: the body needs the user id, the apply id and the SMS code the user
     * received.
     */
    @PostMapping("confirm")
    public Result confirm(@RequestBody UserBankVO userBankVO) {
        return userBankService.confirm(userBankVO);
    }

    /**
     * Nothing is returned to the notifier, and no body is bound here because the service reads the
     * data and sign form parameters from the raw request.
     */
    @PostMapping("/callback")
    public void callback(HttpServletRequest request) {
        userBankService.callback(request);
    }
}
