package com.cydatro.webviewandroid.events;

/**
 * Base type for sticky EventBus events; it carries no fields itself.
 */
public class WebBaseEvent {

    /*
        领域模型，被 EventBus 用于sticky传递信息
     */

    public WebBaseEvent() {
    }
}
