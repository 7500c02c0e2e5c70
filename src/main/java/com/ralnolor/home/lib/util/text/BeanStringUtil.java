/*
 * Renders an object as its simple class name followed by each of its own non-static fields as
 * name=value, read by reflection after making each field accessible; fields declared in
 * superclasses are not included.
 */
package com.ralnolor.home.lib.util.text;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanStringUtil {

    /**
     * "ClassName{field=value, ...}" over the object's own non-static fields.
     */
    public static String format(Object bean) {
        if (bean == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bean.getClass().getSimpleName()).append('{');
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                // No separator is added while the builder ends in the opening brace, as it does
                // before the first field, so an id of 3 and a name of "a" give Foo{id=3, name=a};
                // a null value prints as null.
                sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ")
                        .append(field.getName()).append('=').append(field.get(bean));
            } catch (IllegalAccessException e) {
                // setAccessible made every field readable
            }
        }
        return sb.append('}').toString();
    }
}
