// Stand-in for the JPush SDK (not served by any registry; the push service is not rebuilt): only the members this app calls.
package cn.jpush.android.api;

/**
 * A notification: its title, its text and its extras, a JSON string.
 */
public class NotificationMessage {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
