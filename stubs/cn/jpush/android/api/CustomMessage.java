// Stand-in for the JPush SDK (not served by any registry; the push service is not rebuilt): only the members this app calls.
package cn.jpush.android.api;

/**
 * A custom (in-app) message: its text and its extra, a JSON string.
 */
public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
