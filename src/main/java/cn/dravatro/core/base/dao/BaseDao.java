/*
 * Writes partial updates through JPA. ObjectUtil.getVOClassMap gives the entity's non-null
 * writable properties, and the id is taken out of them as the match key. Names outside the
 * entity's JPA metamodel are dropped. A JPQL bulk update is then built with one named parameter
 * per remaining field.
 */
package cn.dravatro.core.base.dao;

import cn.dravatro.core.util.ObjectUtil;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.Query;
import jakarta.persistence.metamodel.Attribute;

import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

@Repository
public class BaseDao {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * 把 entity 中不为空的持久字段写入 idName 等于其值的记录，返回更新的行数
     */
    public int update(String entityName, Object entity, String idName) {
        Map<String, Object> fields = ObjectUtil.getVOClassMap(entity);
        Object id = fields.remove(idName);
        // 只写入库的字段，@Transient 字段（如信用卡验证码）不写
        fields.keySet().retainAll(entityManager.getMetamodel().entity(entity.getClass()).getAttributes().stream().map(Attribute::getName).toList());
        String set = fields.keySet().stream().map(name -> name + " = :" + name).collect(Collectors.joining(", "));
        // Take fields {id=5, telNo=139, vipCode=456} with idName id. They become: update
        // <entityName> set telNo = :telNo where id = :id. Null properties never reach the map, so
        // they keep their stored values.
        Query query = entityManager.createQuery("update " + entityName + " set " + set + " where " + idName + " = :" + idName);
        fields.forEach(query::setParameter);
        // executeUpdate needs an active transaction. Because this is a bulk update, it does not
        // refresh entities already loaded in the persistence context.
        return query.setParameter(idName, id).executeUpdate();
    }
}
