/*
 * Singleton wrapper over greenrobot's default EventBus whose register and unregister check
 * isRegistered first, so repeated or unmatched calls do nothing.
 */
package com.zenvetia.fhcloudpark.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局事件总线；重复注册、未注册的注销都不出错
 */
public class EventBusProvider {
    private static final EventBusProvider instance = new EventBusProvider();
    /**
     * Because this is the default bus, subscribers registered on EventBus.getDefault() directly
     * also receive these posts.
     */
    private final EventBus bus = EventBus.getDefault();

    public static EventBusProvider getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        bus.post(event);
    }
}
