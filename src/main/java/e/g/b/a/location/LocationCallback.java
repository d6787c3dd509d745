/*
 * Binder interface for delivering location results and availability changes; both calls may throw
 * RemoteException across the process boundary.
 */
package e.g.b.a.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

@Hide
public interface LocationCallback extends IInterface {
    void onLocationResult(LocationResult locationResult) throws RemoteException;

    void onLocationAvailability(LocationAvailability locationAvailability) throws RemoteException;
}
