/*
 * Wraps fastjson parsing so that null or empty input gives null or an empty list instead of
 * reaching the parser.
 */
package com.syvinor.util.network;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与实体互转（fastjson：String 字段可以接收嵌套的对象或数组，得到其 JSON 文本）
 */
public class JsonOrEntyTools {

    /**
     * json 为空时返回 null
     */
    public static Object getEnty(String json, Class<?> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // clazz decides the runtime type; callers cast the returned Object back.
        return JSON.parseObject(json, clazz);
    }

    /**
     * JSON 数组转实体列表；json 为空时返回空列表
     */
    public static List getEntyList(String json, Class<?> clazz) {
        // A new list on every call, so callers may add to it.
        ArrayList list = new ArrayList();
        if (json == null || json.length() == 0) {
            return list;
        }
        List parsed = JSON.parseArray(json, clazz);
        // Guards against a null from parseArray, so the result is never null.
        if (parsed != null) {
            list.addAll(parsed);
        }
        return list;
    }
}
