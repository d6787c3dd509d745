package auth.sms;

import app.platform.android.services.tasks.Task;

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
