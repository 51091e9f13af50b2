/*
 * Runs equality queries through JdbcTemplate on a table named at run time, maps every row onto a
 * class the caller gives and wraps the list in a success Result.
 */
package cn.dravatro.core.base.service;

import cn.dravatro.common.generateCode.GenUtils;
import cn.dravatro.core.base.condition.QueryCondition;
import cn.dravatro.core.result.Result;

import jakarta.annotation.Resource;

import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CommonService {

    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * 查询条件实体 pkg 所指的表，voClassMap 中每个字段等值匹配，每行转为 voClass 放入 Result 的 data
     */
    public Result queryVO(QueryCondition condition, Class<?> voClass, Map<String, Object> voClassMap) {
        Object table = new BeanWrapperImpl(condition.getEntity()).getPropertyValue("pkg");
        // where 1 = 1 lets every condition start with and; with an empty map the query returns the
        // whole table.
        StringBuilder sql = new StringBuilder("select * from `" + table + "` where 1 = 1");
        voClassMap.keySet().forEach(name -> sql.append(" and ").append(GenUtils.upperCharToUnderLine(name)).append(" = ?"));
        // keySet and values of the same map iterate in the same order, so each ? gets its own
        // field's value; for example, {userId=9002} adds one condition with 9002 as its argument.
        // BeanPropertyRowMapper fills voClass properties from the columns, matching underscore
        // column names to camel-case properties.
        return Result.success(jdbcTemplate.query(sql.toString(), new BeanPropertyRowMapper<>(voClass), voClassMap.values().toArray()));
    }
}
