/*
 * Empty final class; its private constructor blocks instantiation from other classes.
 */
package auth.sms.internal;

public final class SmsInternalUtils {
    private SmsInternalUtils() { }
}
