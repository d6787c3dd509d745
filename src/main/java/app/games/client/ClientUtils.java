package app.games.client;

/**
 * Has no members. Only the private constructor is declared.
 */
public final class ClientUtils {

    /**
     * Private ctor to prevent instantiation.
     */
    private ClientUtils() {
    }
}
