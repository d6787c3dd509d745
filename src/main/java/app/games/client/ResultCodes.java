/*
 * Holds the shared int codes -1, 0 and 1; other classes shift CODE_ONE to build bit flags.
 */
package app.games.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ResultCodes
{

    public final static int CODE_NONE = -1;

    public final static int CODE_OK = 0;

    public final static int CODE_ONE = 1;

    /**
     * SOURCE retention means this marker exists only in source and cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }

    /**
     * Throwing as well as being private stops instantiation even through reflection.
     */
    private ResultCodes() {
        // Uninstantiable
        throw new AssertionError("Uninstantiable");
    }

}
