/*
 * Empty final class; its private constructor blocks instantiation from other classes.
 */
package auth.sms;

public final class SmsApiUtils {

    private SmsApiUtils() { }
}
