package ${classPath};

import cn.dravatro.core.base.condition.EditReq;
import cn.dravatro.core.base.condition.QueryCondition;
import cn.dravatro.core.base.dao.BaseDao;
import cn.dravatro.core.base.service.CommonService;
import cn.dravatro.core.result.Result;
import cn.dravatro.core.util.ObjectUtil;
import ${beanPkg};
import ${beanPkg}VO;
import ${daoPkg};
import ${conditionPkg};

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * ${beanComment}
 *
 * @author ${author}
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class ${uBeanName}Service {

    @Resource
    private ${uBeanName}Dao ${lBeanName}Dao;
    @Resource
    private BaseDao baseDao;
    @Resource
    private CommonService commonService;

    public Result save(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> ${lBeanName}VO : entities) {
            ${uBeanName} ${lBeanName} = new ${uBeanName}();
            ObjectUtil.copyMapPropertiesToClass(${lBeanName}VO, ${lBeanName});
            ${lBeanName}Dao.save(${lBeanName});
        }
        return Result.success();
    }

    public Result update(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> ${lBeanName}VO : entities) {
            ${uBeanName} ${lBeanName} = new ${uBeanName}();
            ObjectUtil.copyMapPropertiesToClass(${lBeanName}VO, ${lBeanName});
            baseDao.update("${uBeanName}", ${lBeanName}, "id");
        }
        return Result.success();
    }

    public Result delete(EditReq in) {
        List<Map<String, Object>> entities = in.getEntities();
        for (Map<String, Object> ${lBeanName}VO : entities) {
            ${uBeanName} ${lBeanName} = new ${uBeanName}();
            ObjectUtil.copyMapPropertiesToClass(${lBeanName}VO, ${lBeanName});
            ${lBeanName}Dao.delete(${lBeanName});
        }
        return Result.success();
    }

    public Result query(QueryCondition condition) {
        ${uBeanName}Condition ${lBeanName}Condition = new ${uBeanName}Condition();
        Map<String, Object> entity = (Map<String, Object>) condition.getEntity();
        ObjectUtil.copyMapPropertiesToClass(entity, ${lBeanName}Condition);
        condition.setEntity(${lBeanName}Condition);
        Map<String, Object> voClassMap = ObjectUtil.getVOClassMap(${lBeanName}Condition);
        return commonService.queryVO(condition, ${uBeanName}VO.class, voClassMap);
    }
}
