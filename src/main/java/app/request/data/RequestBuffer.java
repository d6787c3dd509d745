/*
 * An entity buffer over a DataHolder that hands out each entry as a zzb object built from the
 * holder, a row and a column.
 */
package app.request.data;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.request.zzb;

@Deprecated
public final class RequestBuffer extends zzg {
	
	@Hide
    public RequestBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }
	
    @Override
    @Hide
    public final Object zzl(int row, int column) {
        return new zzb(this.zzfxb, row, column);
    }

    @Override
    @Hide
    public final String zzalj() {
        // Names the holder column that holds each request's external id.
        return "external_request_id";
    }
}
