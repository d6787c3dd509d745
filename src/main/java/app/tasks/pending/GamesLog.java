/*
 * Static logging helpers that forward a tag, a message and, for three of them, a Throwable to one
 * shared zzal built with "Games".
 */
package app.tasks.pending;

import com.google.android.gms.common.internal.zzal;

import app.cast.widgets.ConfigFlag;

public final class GamesLog {
    private static final zzal logger = new zzal("Games");
    /**
     * Boolean config flag keyed games.play_games_dogfood that defaults to false.
     */
    private static final ConfigFlag<Boolean> dogfoodFlag = ConfigFlag.ofBoolean("games.play_games_dogfood", false);

    /**
     * Each helper calls a different zzal method; the Throwable is passed through as given, null
     * included.
     */
    public static void logError(String tag, String msg, Throwable t) {
        logger.zzb(tag, msg, t);
    }

    public static void logWarning(String tag, String msg, Throwable t) {
        logger.zzc(tag, msg, t);
    }

    public static void logSevere(String tag, String msg, Throwable t) {
        logger.zzd(tag, msg, t);
    }

    public static void logDebug(String tag, String msg) {
        logger.zzv(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        logger.zzw(tag, msg);
    }
}
