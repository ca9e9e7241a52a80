// Stand-in for the OneSignal SDK (its served versions need Firebase and Play services that are not served): an opened push.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
