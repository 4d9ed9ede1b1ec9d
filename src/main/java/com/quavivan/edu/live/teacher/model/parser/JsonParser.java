/*
 * Wraps one parse of the answer text and answers every query from it. When the text cannot be
 * parsed, the object is kept as null and each getter falls back: not a success, code -1, a null
 * message and null fields.
 */
package com.quavivan.edu.live.teacher.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the server's answer {"code":0,"message":"ok","data":...}; code 0 is success.
 */
public class JsonParser {

    private JSONObject json;

    public JsonParser(String text) {
        try {
            json = JSON.parseObject(text);
        } catch (RuntimeException e) {
            json = null;
        }
    }

    public boolean isSuccess() {
        return json != null && json.containsKey("code") && getCode() == 0;
    }

    /** The answer's code; -1 when the answer has none. */
    public int getCode() {
        Integer code = json == null ? null : json.getInteger("code");
        return code == null ? -1 : code;
    }

    public String getMessage() {
        return json == null ? null : json.getString("message");
    }

    /** A field of the answer as text (objects and lists as JSON); null when missing. */
    public String getField(String name) {
        return json == null ? null : json.getString(name);
    }

    /** The object in a JSON text; null for empty text. */
    public <T> T parseObject(String text, Class<T> type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return JSON.parseObject(text, type);
    }
}
