package fitness.result.parcel;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.List;

public class SessionReadResponse extends Response<SessionReadResult> {
    /**
     * Leaves the result unset; the getters below read getResult(), so set one before calling them.
     */
    @Hide
    public SessionReadResponse() {
    }

    /**
     * Wraps the given result; every getter reads through it.
     */
    public SessionReadResponse(SessionReadResult sessionReadResult) {
        super(sessionReadResult);
    }

    /**
     * Gets the data sets for the given session from the request.
     */
    public List<DataSet> getDataSetsForSession(Session session) {
        // Delegates to the one-argument getDataSet overload; the two-argument form below narrows
        // it by type.
        return ((SessionReadResult) getResult()).getDataSet(session);
    }

    /**
     * Gets the DataSets associated with the given {@link Session} for the given
     * {@link DataType}.
     * @param session The session associated with the collected data.
     * @param dataType The type of data to be filtered by.
     * @return A list of {@link DataSet} objects associated with the given filters.
     */
    public List<DataSet> getDataSetsForSessionAndType(
        Session session,
        DataType dataType) {
        return ((SessionReadResult) getResult()).getDataSet(session, dataType);
    }

    /**
     * Gets the sessions from the request.
     */
    public List<Session> getSessions() {
        return ((SessionReadResult) getResult()).getSessions();
    }

    /**
     * Gets the status of this read.
     */
    public Status getResultStatus() {
        // Read from the wrapped result, so a result must be set first.
        return getResult().getStatus();
    }

}
