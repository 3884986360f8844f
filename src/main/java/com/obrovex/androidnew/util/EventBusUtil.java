package com.obrovex.androidnew.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Goes through the default EventBus, so every screen registered here receives every posted
 * MessageEvent in its @Subscribe method.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
