/*
 * Runs WxMpAction's openid lookup and template-message sending against WxStub on port 8091. The
 * stub is started once for the class and stopped after it. Each test checks the stub's printed log
 * for what it received and answered.
 */
package cn.dravatro.thirdPart.tencent.wx.mp;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.dravatro.StubProcess;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The WeChat jobs against stubs/WxStub.java; the build points wx.api at it.
 */
public class WxMpActionTest {

    private static StubProcess wx;

    @BeforeAll
    static void start() throws Exception {
        wx = new StubProcess("stubs/WxStub.java", "8091");
    }

    @AfterAll
    static void stop() throws Exception {
        wx.close();
    }

    @Test
    void getOpenIdAnswersTheOpenidOfTheCode() throws Exception {
        String openId = WxMpAction.getOpenId("c1", "app", "secret");

        // The stub logs the JSON it answered, so the returned openid must appear there as its
        // openid field.
        assertTrue(openId != null && wx.output().contains("\"openid\":\"" + openId + "\""));
    }

    @Test
    void getOpenIdAnswersNullOnAnErrorReply() {
        // An empty code gets an error reply from the stub, and getOpenId returns null for it.
        assertNull(WxMpAction.getOpenId("", "app", "secret"));
    }

    @Test
    void sendTemplateMessagePostsTheMessageWithAnAccessToken() throws Exception {
        TempMsgParam param = new TempMsgParam();
        param.setTouser("o-test");
        param.setTemplate_id("template-1");
        param.setData(JSONObject.of("first", JSONObject.of("value", "你好")));

        WxMpAction.sendTemplateMessage(param);

        // The message is posted as JSON with its fields in the order touser, template_id, data.
        assertTrue(wx.output().contains("template message: {\"touser\":\"o-test\",\"template_id\":\"template-1\""));
        // Chinese text arrives unescaped, and the stub's next log line shows the POST answered
        // with errcode 0.
        assertTrue(wx.output().contains("\"data\":{\"first\":{\"value\":\"你好\"}}}\nPOST /cgi-bin/message/template/send -> {\"errcode\":0"));
    }
}
