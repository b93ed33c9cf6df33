/*
 * Helpers for JSON text handled with fastjson. One tests whether a string parses as a JSON object
 * or array. The other pulls the text of a "msg" or "message" key out of a JSON object and
 * otherwise returns the input unchanged.
 */
package com.syvinor.util;

import com.alibaba.fastjson.JSONObject;

public class XStringUtils {
    /**
     * 判断是否是json
     */
    public static boolean isJSONValid(String content){
        // Object parsing is tried first, and array parsing only when that throws, so either shape
        // counts as valid.
        try {
            JSONObject.parseObject(content);
        } catch (Exception e) {
            try {
                JSONObject.parseArray(content);
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断字符串是否存在msg
     */
    public static String isContaintMsg(String isContainString){
        //判断当前字符串是否存在msg
        if (isContainString.contains("msg")){
            // The contains check is only a substring match, so the text must still parse as an
            // object before the key is read.
            JSONObject json = parseObjectOrNull(isContainString);
            if (json != null) {
                return json.getString("msg");
            }
        }
        // Only reached when "msg" is absent or the text is no JSON object, so "msg" wins when both
        // keys appear.
        if (isContainString.contains("message")){
            JSONObject json = parseObjectOrNull(isContainString);
            if (json != null) {
                return json.getString("message");
            }
        }
        // Reached when neither word appears or the text is not a JSON object. A null argument is
        // not allowed, because contains is called on it first.
        return isContainString;
    }

    private static JSONObject parseObjectOrNull(String content) {
        try {
            Object parsed = JSONObject.parse(content);
            // JSON.parse can also return an array or a scalar. Mapping those to null makes the
            // caller fall through to the next key or to the raw string.
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (Exception e) {
            return null;
        }
    }

}
