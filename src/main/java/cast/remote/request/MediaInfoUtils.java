package cast.remote.request;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.util.zzs;

import java.util.Locale;

import support.annotation.NonNull;

/**
 * Utility class for {@link MediaInfo}
 */
public class MediaInfoUtils {
    /**
     * Hide default constructor
     */
    private MediaInfoUtils() {
    }

    /**
     * Returns url for the i-th image in {@link MediaMetadata}
     *
     * @param mediaInfo {@link MediaInfo} instance that contains {@link MediaMetadata}
     * @param index index of the image to be returned
     * @return Image url, or {@code null} if there is none
     */
    public static Uri getImageUri(final MediaInfo mediaInfo, final int index) {
        if (mediaInfo == null) {
            return null;
        }
        
        final MediaMetadata metadata = mediaInfo.getMetadata();
        // The index must be below the image count; a null metadata, a null list or a list that is
        // too short gives null.
        if (metadata == null || metadata.getImages() == null || metadata.getImages().size() <= index) {
            return null;
        }
        
        return ((WebImage) metadata.getImages().get(index)).getUrl();
    }

    /**
     * Returns url for the i-th image in {@link MediaMetadata}
     *
     * @param mediaInfo {@link MediaInfo} instance that contains {@link MediaMetadata}
     * @param i index of the image to be returned
     * @return Image url as a string, or {@code null} if there is none
     */
    public static String getImageUrl(final MediaInfo mediaInfo, final int i) {
        final Uri u = getImageUri(mediaInfo, i);
        // Null whenever getImageUri finds no image, for the same reasons.
        return ((u == null) ? null : u.toString());
    }

    /**
     * Returns the locale of the track
     *
     * @param track {@link MediaTrack} instance
     * @return {@link Locale} for the track or {@code null} if there is none
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Locale getTrackLocale(@NonNull final MediaTrack track) {
        if (track.getLanguage() == null) {
            return null;
        } else {
            // Uses Locale.forLanguageTag when zzs.zzanx() is true, and otherwise splits the tag by
            // hand.
            if (zzs.zzanx()) {
                return Locale.forLanguageTag(track.getLanguage());
            }
            
            // Only the first two parts are used: "pt-BR-x" gives language pt and country BR, while
            // "en" gives a language-only locale.
            final String[] parts = track.getLanguage().split("-");
            return ((parts.length == 1) ? (new Locale(parts[0])) : (new Locale(parts[0], parts[1])));
        }
    }
}
