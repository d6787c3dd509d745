// Stand-in for the JPush SDK (not served by any registry; the push service is not rebuilt): only the members this app calls.
package cn.jpush.android.api;

/**
 * The result of a command sent to the push service.
 */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
