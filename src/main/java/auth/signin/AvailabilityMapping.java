/*
 * Maps each availability state to a switch key at index state minus one: FALLBACK (3) gives 1,
 * AVAILABLE (4) gives 2, others 0.
 */
package auth.signin;

public final class AvailabilityMapping {
  public static final int[] availabilityMap = new int[SignInClient.AvailabilityState.getAllStates().length];

  static {
    try {
      availabilityMap[SignInClient.AvailabilityState.STATE_FALLBACK - 1] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      availabilityMap[SignInClient.AvailabilityState.STATE_AVAILABLE - 1] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
