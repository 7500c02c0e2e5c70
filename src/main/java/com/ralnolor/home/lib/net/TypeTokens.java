package com.ralnolor.home.lib.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析回调的泛型类型
 */
public class TypeTokens {

    /**
     * The first generic argument of subclass's superclass, e.g. FeedDetail for
     * new BaseHttpCallback&lt;FeedDetail&gt;(){}; Object when there is none.
     */
    public static Type resolve(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) superclass).getActualTypeArguments();
        if (params.length == 0
                || !(params[0] instanceof Class || params[0] instanceof ParameterizedType)) {
            return Object.class;
        }
        return params[0];
    }
}
