/*
 * User profile accessors. Display name, email, phone number and photo URL are annotated nullable;
 * the provider id, uid and verified flag are not.
 */
package auth.internal;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface UserInfo {
    @Nullable
    String getDisplayName();

    @Nullable
    String getEmail();

    @Nullable
    String getPhoneNumber();

    @Nullable
    Uri getPhotoUrl();

    String getProviderId();

    String getUid();

    boolean isEmailVerified();
}
