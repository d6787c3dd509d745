/*
 * Interface exposing a mode value and a nullable description for a numeric code. It also defines
 * int constants for five modes, 0 to 4, and two types, 0 to 1.
 */
package auth.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.Nullable;

public interface AuthTypes {
    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
    int MODE_THIRD = 2;
    int MODE_FOURTH = 3;
    int MODE_FIFTH = 4;
    int TYPE_FIRST = 0;
    int TYPE_SECOND = 1;

    @Nullable
    String describeCode(int code);

    int getMode();

    /**
     * Both annotations use SOURCE retention, so they are not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SignInModeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SignInTypeDef {
    }
}
