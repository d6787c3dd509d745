package app.safetynet;

/**
 * Holds no members; the private constructor prevents instances.
 */
public final class SafetyNetUtils {

  private SafetyNetUtils() {
  }
}
