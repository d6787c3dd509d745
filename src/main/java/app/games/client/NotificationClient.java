/*
 * Sets a notification mode through an operation passed to zzb. The modes are bit masks built from
 * ResultCodes.CODE_ONE.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Hide;

import app.games.client.pending.results.BaseGamesClient;
import app.games.tasks.ApiTask;

public class NotificationClient extends BaseGamesClient
{
    public final static int MODE_ONE = ResultCodes.CODE_ONE;

    /**
     * 1 << 1 = 2.
     */
    public final static int MODE_TWO = ResultCodes.CODE_ONE << ResultCodes.CODE_ONE;

    /**
     * 1 << 4 = 16.
     */
    public final static int MODE_SIXTEEN = ResultCodes.CODE_ONE << 4;

    public final static int MODE_THREE = MODE_ONE | MODE_TWO;

    /**
     * 1 | 2 | 16 = 19, combining all three single-bit modes.
     */
    public final static int MODE_NINETEEN = MODE_ONE | MODE_TWO | MODE_SIXTEEN;

    /**
     * Constructor for internal use only.
     */
    @Hide
    public NotificationClient(@NonNull Activity activity, @NonNull GamesApis.Builder options)
    {
        super(activity, options);
    }

    /**
     * Constructor for internal use only.
     */
    @Hide
    public NotificationClient(@NonNull Context context, @NonNull GamesApis.Builder options)
    {
        super(context, options);
    }

    public ApiTask<Void> setNotificationMode(int mode)
    {
        // The mode is forwarded unchecked, so any int, including combinations such as MODE_THREE,
        // reaches NotificationModeTask.
        return zzb(new NotificationModeTask(this, mode));
    }

    /**
     * Applies {@link #MODE_NINETEEN}.
     */
    public ApiTask<Void> clearNotificationMode()
    {
        // Goes through setNotificationMode, so it returns the same kind of task and follows the
        // same path.
        return setNotificationMode(MODE_NINETEEN);
    }

}
