/*
 * Callback contract for session lifecycle events, grouped into start, resume, end and suspend
 * phases. Failures carry an integer error code, and suspension reports whether reconnecting is
 * possible.
 */
package app.cast.session;

public interface SessionManagerListener<T extends SessionState> {

    void onSessionStarting(T session);
    void onSessionStarted(T session, String sessionId);
    void onSessionStartFailed(T session, int errorCode);

    void onSessionResumed(T session);
    void onSessionResumeFailed(T session, int errorCode);

    void onSessionEnding(T session, int errorCode);
    void onSessionEnded(T session, String appState);
    void onSessionEndFailed(T session, int errorCode);

    void onSessionSuspended(T session, boolean reconnectable);
}
