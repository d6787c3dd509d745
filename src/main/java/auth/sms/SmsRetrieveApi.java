package auth.sms;

import com.google.android.gms.tasks.Task;

/**
 * API implemented by SMS retriever clients.
 */
public interface SmsRetrieveApi {
    /**
     * Starts retrieving SMS messages.
     * @return a Task for the started retriever
     */
    Task<Void> startSmsRetriever();
}
