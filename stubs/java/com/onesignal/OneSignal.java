// Stand-in for the OneSignal SDK (its served versions need Firebase and Play services that are not
// served): keeps the opened-notification handler and the tags it is given, hands out an id made
// once for this install, and passes an opened push to the handler. It reaches no push service.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            OneSignal.context = context.getApplicationContext();
            openedHandler = handler;
        }
    }

    private static Context context;
    private static NotificationOpenedHandler openedHandler;
    private static final JSONObject tags = new JSONObject();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Tags are only merged into this process's copy and never sent to a server, unlike the real
     * SDK.
     */
    public static void sendTags(JSONObject sent) throws JSONException {
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            tags.put(key, sent.get(key));
        }
    }

    public static JSONObject getTags() {
        return tags;
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences preferences = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("userId", userId).apply();
        }
        // The registration id is always null in this stub; the real SDK passes the push token once
        // registered.
        handler.idsAvailable(userId, null);
    }

    /** What the push service does when the user opens a notification. */
    public static void openNotification(String body, JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.body = body;
        result.notification.payload.additionalData = additionalData;
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }
}
