package com.garbeto.sopcastsdk.util;

import com.alibaba.fastjson.JSON;

/**
 * 对阿里巴巴json解析包的二次封装
 * Alibaba json parsing package secondary encapsulation
 */

public class JsonUtils {
    /**
     * 将json数据转换为javabean对象
     */
    public static <T> T fromJson(String result, Class<T> type) {
        // Delegates to fastjson; exceptions from JSON.parseObject reach the caller.
        return JSON.parseObject(result, type);
    }

    /**
     * 将javabean对象转换json数据
     */
    public static <T> String toJson(T entity) {
        return JSON.toJSONString(entity);
    }


}
