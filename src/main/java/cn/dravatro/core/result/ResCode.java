/*
 * Response codes paired with default messages; Result.success() copies SUCCESS's 200 and its
 * message into the reply.
 */
package cn.dravatro.core.result;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ResCode {
    SUCCESS(200, "成功"),
    NOT_EXIST(404, "数据不存在"),
    FAIL(500, "失败");

    private final int code;
    private final String message;
}
