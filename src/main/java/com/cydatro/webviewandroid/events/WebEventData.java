/*
 * Holds the payload of one event: a JSON object, an optional MjsCallback and an event name.
 * UiModule posts it as a sticky EventBus event just before starting an activity, so that activity
 * can read the data after it starts and, when a callback is attached, reply through it.
 */
package com.cydatro.webviewandroid.events;

import com.alibaba.fastjson.JSONObject;
import com.cydatro.webviewandroid.constants.MjsCallback;

public class WebEventData extends WebBaseEvent {

    /*
        领域模型，被 EventBus 用于sticky传递信息
     */
    private JSONObject eventData;
    /**
     * Null unless set; only openToChoose fills it, so receivers must check for null before calling
     * back.
     */
    private MjsCallback callback;
    private String eventName;

    public WebEventData(JSONObject data) {
        this.eventData = data;
    }

    public WebEventData() {
    }

    public JSONObject getEventData() {
        return eventData;
    }

    public void setEventData(JSONObject eventData) {
        this.eventData = eventData;
    }

    public MjsCallback getCallback() {
        return callback;
    }

    public void setCallback(MjsCallback callback) {
        this.callback = callback;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
