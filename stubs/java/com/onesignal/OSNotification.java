// Stand-in for the OneSignal SDK (its served versions need Firebase and Play services that are not served): a received push.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
