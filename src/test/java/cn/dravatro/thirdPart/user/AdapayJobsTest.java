/*
 * Runs the Adapay member and fast-card flows through TpUserService and the userBank endpoints,
 * with the Adapay SDK talking to AdapayStub on port 8090, started per test. Rows of users 9101 and
 * 9102 are deleted before each test. Card binding takes two calls, apply then confirm. The card
 * reaches tp_user_bank either through the stub's later notice to the callback endpoint or, when
 * the stub is started with sync, straight from the confirm answer. The last test posts notices to
 * the callback itself.
 */
package cn.dravatro.thirdPart.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.dravatro.StubProcess;
import cn.dravatro.thirdPart.user.service.TpUserService;

import com.huifu.adapay.Adapay;

import jakarta.annotation.Resource;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The Adapay jobs through the real SDK and stubs/AdapayStub.java, started as a user starts it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "spring.config.import=file:stubs/adapay-stub.properties")
public class AdapayJobsTest {

    /**
     * Member id given to user 9101; apply must echo it back as member_id.
     */
    private static final String MEMBER = "adapay_user_test_9101";

    @Resource
    private TestRestTemplate rest;
    @Resource
    private JdbcTemplate jdbc;
    @Resource
    private TpUserService tpUserService;

    @BeforeEach
    void clean() {
        jdbc.update("delete from tp_user where user_id in (9101, 9102)");
        jdbc.update("delete from tp_user_bank where user_id = 9101");
    }

    private void member() {
        // Gives user 9101 an Adapay member under app_stub_0001, the app id the service's Adapay
        // config holds, as the first test shows.
        jdbc.update("insert into tp_user (user_id, adapay_app_id, adapay_member_id) values (9101, 'app_stub_0001', ?)", MEMBER);
    }

    private Map<?, ?> post(String path, Map<String, Object> body) {
        return rest.postForObject("/tpcenter/userBank/" + path, body, Map.class);
    }

    private List<String> cards() {
        // concat_ws joins with spaces and skips NULLs; length(token_no) is 32 for the stub's
        // token, a UUID without hyphens.
        return jdbc.queryForList("select concat_ws(' ', card_id, tel_no, bank_name, length(token_no)) from tp_user_bank where user_id = 9101", String.class);
    }

    private String applyAndConfirm() {
        member();
        // Apply alone stores no card.
        Map<?, ?> data = (Map<?, ?>) post("apply", Map.of("userId", 9101, "cardId", "6225880000009101", "telNo", "13800009101")).get("data");
        assertTrue(cards().isEmpty());
        // Confirm uses the apply_id from apply's data and returns the Result message, which
        // differs between pending and succeeded answers.
        return (String) post("confirm", Map.of("userId", 9101, "smsCode", "123456", "applyId", data.get("apply_id"))).get("message");
    }

    @Test
    void createAdapayUserStoresTheMemberSentToAdapay() throws Exception {
        // try-with-resources stops the stub after the test, which frees port 8090 for the next
        // one.
        try (StubProcess adapay = new StubProcess("stubs/AdapayStub.java", "8090")) {
            String memberId = tpUserService.createAdapayUser(9102).getAdapayMemberId();

            // The stored member id starts with adapay_user_ and appears in the stub's log, so it
            // is the one sent to Adapay.
            assertTrue(memberId.startsWith("adapay_user_") && adapay.output().contains(memberId));
            assertEquals(Map.of("adapay_app_id", "app_stub_0001", "adapay_member_id", memberId),
                    jdbc.queryForMap("select adapay_app_id, adapay_member_id from tp_user where user_id = 9102"));

            // With another app id the stub answers failed and the service throws. The config
            // object is shared by the whole context, so finally restores the app id.
            tpUserService.getAdapayConfig().setAppid("app_other");
            try {
                assertThrows(RuntimeException.class, () -> tpUserService.createAdapayUser(9101));
            } finally {
                tpUserService.getAdapayConfig().setAppid("app_stub_0001");
            }
            // The failed creation leaves no tp_user row for 9101.
            assertEquals(0, jdbc.queryForObject("select count(*) from tp_user where user_id = 9101", Integer.class));
        }
    }

    @Test
    void applyNeedsTheUsersMemberAndAnswersAdapaysResult() throws Exception {
        try (StubProcess adapay = new StubProcess("stubs/AdapayStub.java", "8090")) {
            Map<?, ?> noMember = post("apply", Map.of("userId", 9101, "cardId", "6225880000009101", "telNo", "13800009101"));
            assertEquals(List.of(404, "未找到对应汇付天下用户"), List.of(noMember.get("code"), noMember.get("message")));

            member();
            Map<?, ?> data = (Map<?, ?>) post("apply", Map.of("userId", 9101, "cardId", "6225880000009101", "telNo", "13800009101",
                    "protocolNo", "P9101")).get("data");
            // data passes the stub's answer through: status succeeded and the member of user 9101.
            assertEquals(List.of("succeeded", MEMBER), List.of(data.get("status"), data.get("member_id")));
            // The stub's log shows that the card number was forwarded.
            assertTrue(data.get("apply_id") != null && adapay.output().contains("card_id=6225880000009101"));
            // The protocol number was forwarded too, and the SDK's static prodMode flag must be
            // true.
            assertTrue(adapay.output().contains("protocol_no=P9101") && Adapay.prodMode);
        }
    }

    @Test
    void confirmAnswersPendingAndAdapaysNoticeStoresTheCard() throws Exception {
        try (StubProcess adapay = new StubProcess("stubs/AdapayStub.java", "8090")) {
            // Without sync the stub answers pending, which the back end reports with this message.
            assertEquals("正在处理中....", applyAndConfirm());

            // The stub posts its notice 300 ms after answering, so the test polls for the card up
            // to 50 times 100 ms, 5 s.
            for (int i = 0; i < 50 && cards().isEmpty(); i++) {
                Thread.sleep(100);
            }
            // The notice stores the card, the phone, the stub's bank name and a 32-character
            // token.
            assertEquals(List.of("6225880000009101 13800009101 招商银行 32"), cards());
        }
    }

    @Test
    void confirmStoresTheCardWhenAdapayAnswersSucceeded() throws Exception {
        // With sync the confirm answer itself carries the card, which is stored before the call
        // returns.
        try (StubProcess adapay = new StubProcess("stubs/AdapayStub.java", "8090", "sync")) {
            assertEquals("成功", applyAndConfirm());
            assertEquals(List.of("6225880000009101 13800009101 招商银行 32"), cards());

            Map<?, ?> unknown = post("confirm", Map.of("userId", 9101, "smsCode", "123456", "applyId", "apply_unknown"));
            // An unknown apply id gets the stub's failed answer; the back end replies 500 with the
            // stub's error_msg as its message.
            assertEquals(List.of(500, "no card application to confirm"), List.of(unknown.get("code"), unknown.get("message")));
        }
    }

    @Test
    void aNoticeWithABadSignatureStoresNothingAndOneWithoutDataFails() {
        member();
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // A notice for MEMBER in the form the stub sends, but its sign is not computed from data.
        form.add("data", "{\"status\":\"succeeded\",\"member_id\":\"" + MEMBER + "\",\"card_id\":\"1\",\"tel_no\":\"1\",\"bank_name\":\"b\",\"token_no\":\"t\"}");
        form.add("sign", Base64.getEncoder().encodeToString(new byte[128]));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

        // The status of this post is not checked; only the table is.
        rest.postForEntity("/tpcenter/userBank/callback", new HttpEntity<>(form, headers), Void.class);

        // The badly signed notice stores no card.
        assertTrue(cards().isEmpty());
        form.remove("data");
        // Without the data field the callback answers HTTP 500.
        assertEquals(500, rest.postForEntity("/tpcenter/userBank/callback", new HttpEntity<>(form, headers), Void.class).getStatusCode().value());
    }
}
