/*
 * Each map is keyed by property names such as userId, not by column names.
 */
package cn.dravatro.core.base.condition;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 新增、修改、删除请求：每个 map 为一条记录的字段
 */
@Data
public class EditReq {
    private List<Map<String, Object>> entities;
}
