/*
 * Copies bean properties by reflection, matching each writable target property to a readable
 * source property of the same name.
 */
package com.garvarel.gov.data.common.util.base;

import com.garvarel.gov.data.common.exception.BusiException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Bean工具类
 */
public class BeanUtil {

    /**
     * 复制同名且类型可赋值的属性
     */
    public static void copyProperties(Object source, Object target) {
        try {
            // Introspector also reports the read-only class property; the target has no setter for
            // it, so the write-method check below skips it.
            PropertyDescriptor[] sourcePds = Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors();
            for (PropertyDescriptor targetPd : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()) {
                Method writeMethod = targetPd.getWriteMethod();
                if (writeMethod == null) {
                    continue;
                }
                for (PropertyDescriptor sourcePd : sourcePds) {
                    Method readMethod = sourcePd.getReadMethod();
                    if (sourcePd.getName().equals(targetPd.getName()) && readMethod != null
                            && writeMethod.getParameterTypes()[0].isAssignableFrom(readMethod.getReturnType())) {
                        writeMethod.invoke(target, readMethod.invoke(source));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null source or target, surfaces as BusiException;
            // properties already written before the failure stay written.
            throw new BusiException("复制属性出错", e);
        }
    }
}
