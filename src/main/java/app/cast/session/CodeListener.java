/*
 * Callback through which a single integer status code is reported.
 */
package app.cast.session;

public interface CodeListener {
    void onStatusChanged(int code);
}
