package cn.dravatro.core.base;

import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 控制器基类：方法返回的 Result 作为 JSON 响应体
 */
@ResponseBody
public interface BaseController {
}
