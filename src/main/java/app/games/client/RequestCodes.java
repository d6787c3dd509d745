/*
 * Holds eight consecutive int constants, 10001 to 10008. The private constructor stops any
 * instance from being made.
 */
package app.games.client;

public final class RequestCodes {
    public static final int REQUEST_CODE_1 = 10001;
    public static final int REQUEST_CODE_2 = 10002;
    public static final int REQUEST_CODE_3 = 10003;
    public static final int REQUEST_CODE_4 = 10004;
    public static final int REQUEST_CODE_5 = 10005;
    public static final int REQUEST_CODE_6 = 10006;
    public static final int REQUEST_CODE_7 = 10007;
    public static final int REQUEST_CODE_8 = 10008;

    private RequestCodes() {
    }
}
