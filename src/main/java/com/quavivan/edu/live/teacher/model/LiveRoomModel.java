/*
 * Polls a live room's events with one GET whose answer comes back through this listener under
 * PageParams type 40. Each fetchEvents call replaces the stored callback. Both handleResponse and
 * handleFailure ignore answers of another type, answers without paging, and answers that arrive
 * when no callback is set.
 */
package com.quavivan.edu.live.teacher.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.RoomEvent;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a live room's events (users joining and leaving, comments, messages, likes) that came
 * after a cursor: the number of the last event already seen, 0 for all.
 */
public class LiveRoomModel extends BaseModel implements ResultListener<ApiResult> {

    private ResultCallback<List<RoomEvent>> eventsCallback;

    public LiveRoomModel(HttpService httpService) {
        super(httpService);
    }

    public void fetchEvents(String roomId, long since, ResultCallback<List<RoomEvent>> callback) {
        eventsCallback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("room_id", roomId);
        // roomId is sent as given and since as its decimal text, for example 1523 → "1523".
        params.put("since", String.valueOf(since));
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/live/room/events", params, this,
                new PageParams(getRequestId(), 40));
    }

    @Override
    public void handleResponse(ApiResult result) {
        if (result == null || result.paging == null || result.paging.type != 40 || eventsCallback == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        if (parser.isSuccess()) {
            // data is read directly as the event array, not as an object holding a list.
            List<RoomEvent> events = JSON.parseArray(parser.getField("data"), RoomEvent.class);
            // A null from parseArray becomes an empty list, so a success never hands the callback
            // null.
            eventsCallback.onSuccess(events == null ? new ArrayList<RoomEvent>() : events);
        } else {
            eventsCallback.onError(parser.getCode(), parser.getMessage());
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result != null && result.paging != null && result.paging.type == 40 && eventsCallback != null) {
            // The same code 3 and text as the other models send for a network failure.
            eventsCallback.onError(3, "网络异常");
        }
    }
}
