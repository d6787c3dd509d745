/*
 * Interface that declares a single namespace string constant.
 */
package auth.internal;

public interface FirebaseConstants {
    public static final String NAMESPACE = "firebase";
}
