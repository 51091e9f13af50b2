/*
 * Drives the userBank create, update, delete and query endpoints over HTTP on the shared context's
 * fixed port, and checks tp_user_bank directly through JdbcTemplate. Test rows use only user ids
 * 9001 and 9002, which are deleted before each test. So rows of other users stay untouched and no
 * test depends on another's order.
 */
package cn.dravatro.thirdPart.tpcenter.userBank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The bank-card jobs through HTTP on the started back end (the one context all tests share).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "spring.config.import=file:stubs/adapay-stub.properties")
public class UserBankControllerTest {

    @Resource
    private TestRestTemplate rest;
    @Resource
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        jdbc.update("delete from tp_user_bank where user_id in (9001, 9002)");
    }

    private Map<?, ?> call(HttpMethod method, String path, Object body) {
        // The body is the Result as JSON; every call checks code 200 inside it, apart from the
        // HTTP status.
        Map<?, ?> result = rest.exchange("/tpcenter/userBank/" + path, method, new HttpEntity<>(body), Map.class).getBody();
        assertEquals(200, result.get("code"));
        return result;
    }

    private void create(Map<?, ?>... entities) {
        // Wraps the maps as {entities: [...]}, the shape of EditReq.
        call(HttpMethod.POST, "create", Map.of("entities", List.of(entities)));
    }

    private Integer idOf(String cardId) {
        // queryForObject throws unless exactly one row matches, so each test uses a card id only
        // once.
        return jdbc.queryForObject("select id from tp_user_bank where card_id = ?", Integer.class, cardId);
    }

    @Test
    void startCreatesTheTablesOfTheThreeEntities() {
        // The schema is the database the back end runs on; startup must have created all three
        // tables.
        assertTrue(jdbc.queryForList("select table_name from information_schema.tables where table_schema = 'biz-server-02'",
                String.class).containsAll(List.of("tp_adapay_settle_account", "tp_user", "tp_user_bank")));
    }

    @Test
    void createInsertsOneRowPerEntityWithoutTheSecurityCode() {
        // vipCode 123 goes with the first card, yet no column of the stored row holds it; the
        // second card omits bankName.
        create(Map.of("userId", 9001, "cardId", "c-1", "bankName", "工商银行", "vipCode", "123"), Map.of("userId", 9001, "cardId", "c-2"));
        assertFalse(jdbc.queryForMap("select * from tp_user_bank where card_id = 'c-1'").containsValue("123"));

        // concat_ws with ifnull shows the missing bankName stored as NULL; ordering by the
        // generated id returns rows in insert order.
        assertEquals(List.of("c-1 工商银行", "c-2 null"), jdbc.queryForList(
                "select concat_ws(' ', card_id, ifnull(bank_name, 'null')) from tp_user_bank where user_id = 9001 order by id", String.class));
    }

    @Test
    void updateWritesOnlyTheFieldsSent() {
        create(Map.of("userId", 9001, "cardId", "c-1", "telNo", "13800000001"));

        // Only telNo and vipCode are sent beside id, and vipCode is not stored.
        call(HttpMethod.PUT, "update", Map.of("entities", List.of(Map.of("id", idOf("c-1"), "telNo", "13900000009", "vipCode", "456"))));

        // user_id and card_id keep their created values, so fields that were not sent are not
        // cleared.
        assertEquals(Map.of("user_id", 9001, "card_id", "c-1", "tel_no", "13900000009"),
                jdbc.queryForMap("select user_id, card_id, tel_no from tp_user_bank where id = ?", idOf("c-1")));
    }

    @Test
    void deleteRemovesTheRowWithThatId() {
        create(Map.of("userId", 9001, "cardId", "c-1"), Map.of("userId", 9001, "cardId", "c-2"));

        // Deleting c-1 by id leaves c-2 of the same user.
        call(HttpMethod.DELETE, "delete", Map.of("entities", List.of(Map.of("id", idOf("c-1")))));

        assertEquals(List.of("c-2"), jdbc.queryForList("select card_id from tp_user_bank where user_id = 9001", String.class));
    }

    @Test
    void queryAnswersTheMatchingRowsAndAnEmptyEntityAll() {
        create(Map.of("userId", 9001, "cardId", "c-1"), Map.of("userId", 9002, "cardId", "c-2"));

        // The query entity with userId 9002 matches only c-2; data is the list of mapped rows.
        List<Map<?, ?>> cards = (List<Map<?, ?>>) call(HttpMethod.POST, "query", Map.of("entity", Map.of("userId", 9002))).get("data");
        assertEquals(List.of("c-2"), cards.stream().map(card -> card.get("cardId")).toList());
        // Each returned row carries its id too.
        assertEquals(idOf("c-2"), cards.get(0).get("id"));

        // An empty entity adds no condition and returns every row of the table, those of other
        // users included, which is why count(*) is the expected size.
        List<?> all = (List<?>) call(HttpMethod.POST, "query", Map.of("entity", Map.of())).get("data");
        assertEquals(jdbc.queryForObject("select count(*) from tp_user_bank", Integer.class), all.size());
    }
}
