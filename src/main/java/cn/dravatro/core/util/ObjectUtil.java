/*
 * Moves values between maps and beans through Spring's BeanWrapper. One method fills a bean from a
 * map. The other reads a bean's set, writable properties back into a map, which BaseDao uses as
 * its update fields.
 */
package cn.dravatro.core.util;

import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

public class ObjectUtil {

    /**
     * 按名称把 map 中的值写入 target 的字段（含父类字段），类型按字段转换；没有 setter 的 final 字段与未知名称跳过
     */
    public static void copyMapPropertiesToClass(Map<String, Object> map, Object target) {
        // The true flag skips names that have no writable property instead of failing. A value
        // that cannot be converted to its property's type still makes the call throw.
        new BeanWrapperImpl(target).setPropertyValues(new MutablePropertyValues(map), true);
    }

    /**
     * 取对象中可写且不为空的字段，字段名到值，用作查询或更新的字段
     */
    public static Map<String, Object> getVOClassMap(Object condition) {
        BeanWrapper wrapper = new BeanWrapperImpl(condition);
        Map<String, Object> map = new LinkedHashMap<>();
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            // Read-only properties are dropped, among them class from getClass, so class never
            // becomes a field. Primitive properties box to non-null values and are therefore
            // always included, an int 0 among them.
            Object value = descriptor.getWriteMethod() == null ? null : wrapper.getPropertyValue(descriptor.getName());
            if (value != null) {
                map.put(descriptor.getName(), value);
            }
        }
        return map;
    }
}
