/*
 * Uniform reply body with code, message and data, which controllers return as JSON; every factory
 * takes its code from a ResCode.
 */
package cn.dravatro.core.result;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 接口统一返回结果
 */
@Data
@AllArgsConstructor
public class Result {
    private int code;
    private String message;
    private Object data;

    public static Result success() {
        return success(null);
    }

    public static Result success(Object data) {
        return new Result(ResCode.SUCCESS.getCode(), ResCode.SUCCESS.getMessage(), data);
    }

    public static Result success(ResCode resCode, String message) {
        // The code comes from resCode and the message is the given text, not the enum's default;
        // data stays null, as in fail.
        return new Result(resCode.getCode(), message, null);
    }

    public static Result fail(ResCode resCode, String message) {
        return new Result(resCode.getCode(), message, null);
    }
}
