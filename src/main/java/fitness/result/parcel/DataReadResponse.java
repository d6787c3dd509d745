package fitness.result.parcel;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.List;

public class DataReadResponse extends Response<DataReadResult> {
    /**
     * Leaves the result unset; the getters below read getResult(), so set one before calling them.
     */
    @Hide
    public DataReadResponse() {
    }

    public DataReadResponse(DataReadResult dataReadResult) {
        super(dataReadResult);
    }

    /**
     * Returns the data buckets from the response.
     * @return A List of {@link Bucket} objects representing the data response.
     */
    public List<Bucket> getBuckets() {
        return ((DataReadResult) getResult()).getBuckets();
    }

    /**
     * Returns the data set for the data read from the given data source.
     */
    public DataSet getDataSet(DataSource dataSource) {
        return ((DataReadResult) getResult()).getDataSet(dataSource);
    }

    /**
     * Picks the DataType overload of getDataSet, as opposed to the DataSource form above.
     */
    public DataSet getDataSetForType(DataType dataType) {
        return ((DataReadResult) getResult()).getDataSet(dataType);
    }

    public List<DataSet> getDataSets() {
        return ((DataReadResult) getResult()).getDataSets();
    }

    /**
     * Status belongs to the wrapped result, not to this response.
     */
    public Status getResultStatus() {
        return getResult().getStatus();
    }
}
