package awareness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Response wrapping an {@link ActivityResult}.
 */
public class ActivityRecognitionResponse extends Response<ActivityResult> {
    @Hide
    public ActivityRecognitionResponse() {
    }

    /**
     * Returns the activity recognition result of the wrapped result.
     */
    public ActivityRecognitionResult getActivityRecognitionResult() {
        // This wraps an ActivityResult but returns its ActivityRecognitionResult. A result must be
        // set before calling.
        return getResult().getActivityRecognitionResult();
    }
}
