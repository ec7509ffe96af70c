/*
 * Thin helpers over the default EventBus: events are pooled android.os.Message objects carrying
 * the event code in what and an optional payload in obj. register and unregister check
 * registration first, so repeated calls do not throw.
 */
package com.ly.pet_social.utils;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    public static void postMessage(int eventCode) {
        Message message = Message.obtain();
        message.what = eventCode;
        EventBus.getDefault().post(message);
    }
    public static void register(Object object){
        if(!EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().register(object);
        }
    }
    public static void unregister(Object object){
        if(EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().unregister(object);
        }
    }

    public static void post(int code, Object o) {
        Message message = Message.obtain();
        message.what = code;
        message.obj = o;
        EventBus.getDefault().post(message);
    }
}
