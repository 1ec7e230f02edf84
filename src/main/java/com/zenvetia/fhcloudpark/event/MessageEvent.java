/*
 * Immutable event with an integer code and an optional payload; the one-argument constructor
 * leaves data null.
 */
package com.zenvetia.fhcloudpark.event;

/**
 * 事件总线上的消息：事件码和可选的数据
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
