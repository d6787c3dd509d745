package awareness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Interface for the result of the activity recognition request.
 */
public interface ActivityResult extends Result {
    /**
     * Returns the requested activity recognition result.
     */
    ActivityRecognitionResult getActivityRecognitionResult();
}
