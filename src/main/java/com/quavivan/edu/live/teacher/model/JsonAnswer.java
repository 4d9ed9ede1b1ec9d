/*
 * Turns one HTTP answer into a ResultCallback call. JsonParser reads the body in
 * ApiResult.message. On success, the Reader gets the text of the data field and its value is
 * passed on; any other code goes to onError with the server's code and message. toMap is a ready
 * Reader for answers whose data is a flat object.
 */
package com.quavivan.edu.live.teacher.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers one request's callback: the answer's "data" read by the given reader on success, the
 * server's code and message otherwise, and 3 "网络异常" when no answer came (as TeacherInfoModel).
 */
class JsonAnswer<T> implements ResultListener<ApiResult> {

    /**
     * Builds T from the text of the answer's data field, which is null when the field is missing.
     */
    interface Reader<T> {
        T read(String data);
    }

    private final ResultCallback<T> callback;
    private final Reader<T> reader;

    JsonAnswer(ResultCallback<T> callback, Reader<T> reader) {
        this.callback = callback;
        this.reader = reader;
    }

    @Override
    public void handleResponse(ApiResult result) {
        JsonParser parser = new JsonParser(result.message);
        if (parser.isSuccess()) {
            callback.onSuccess(reader.read(parser.getField("data")));
        } else {
            callback.onError(parser.getCode(), parser.getMessage());
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        callback.onError(3, "网络异常");
    }

    /** A JSON object's fields as text. */
    static Map<String, String> toMap(String data) {
        Map<String, String> map = new HashMap<String, String>();
        // Each value becomes text: {"id":7,"no":"A1"} gives id → "7" and no → "A1".
        JSONObject object = JSON.parseObject(data);
        for (String key : object.keySet()) {
            map.put(key, object.getString(key));
        }
        return map;
    }
}
