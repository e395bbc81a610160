/*
 * Reads a field's value by name through reflection, walking from the object's class up through its
 * superclasses. A null target, a null name or a field found nowhere gives null.
 */
package main.opalyer.util;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name through reflection, searching its class and superclasses.
 */
public class TagUtils {

    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                // setAccessible lets private fields be read. Any failure other than a missing
                // field logs and returns null instead of moving on to the superclass.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
