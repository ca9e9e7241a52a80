// Stand-in for the OneSignal SDK (its served versions need Firebase and Play services that are not served): a push's content.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String body;
    public JSONObject additionalData;
}
