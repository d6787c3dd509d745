/*
 * Wraps a MIME type string that is lowercased at construction, so equality, hashing and the folder
 * and prefix checks all ignore case.
 */
package drive.metadata.types;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;

@Hide
public final class MimeType {
    private String mimeType;

    private MimeType(String mimeType) {
        this.mimeType = mimeType.toLowerCase();
    }

    public static MimeType fromString(String mimeType) {
        // Null passes and yields null. For an empty string, the condition handed to checkArgument
        // is false.
        zzbq.checkArgument(mimeType == null || !mimeType.isEmpty());
        if (mimeType == null) {
            return null;
        }
        return new MimeType(mimeType);
    }

    public final boolean isFolder() {
        // Example: an upper-case spelling of this string is lowercased in the constructor, so it
        // still matches here.
        return mimeType.equals("application/vnd.google-apps.folder");
    }

    public final boolean isGoogleApps() {
        return mimeType.startsWith("application/vnd.google-apps");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != MimeType.class) {
            return false;
        }
        return mimeType.equals(((MimeType) obj).mimeType);
    }

    @Override
    public final int hashCode() {
        return mimeType.hashCode();
    }

    @Override
    public final String toString() {
        return mimeType;
    }
}
