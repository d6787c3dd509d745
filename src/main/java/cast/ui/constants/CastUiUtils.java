package cast.ui.constants;

/**
 * Has no members; the private constructor keeps the class from being instantiated.
 */
public final class CastUiUtils {
	
	
	
    /**
     * Hide default constructor for utility class
     */
    private CastUiUtils() {
    }
}
