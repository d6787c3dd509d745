/*
 * Binder stub that unpacks incoming transactions for a context manager pending result and forwards
 * each one to the matching onResult overload. Every handled code reads a Status first, then zero,
 * one or two further parcelables, and finishes by writing a no-exception reply.
 */
package app.cast.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.zzazd;
import com.google.android.gms.internal.zzbkj;
import com.google.android.gms.internal.zzbkl;
import com.google.android.gms.internal.zzblr;

public abstract class PendingResultStub
extends BinderStub
implements ContextManagerPendingResult {
    public PendingResultStub() {
        // Attaching the descriptor lets queryLocalInterface hand this same object to callers in
        // the same process.
        this.attachInterface(this, "com.google.android.gms.contextmanager.internal.IContextManagerPendingResult");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // When the inherited zza reports a transaction as handled, this returns true before
        // reading any data.
        if (this.zza(code, data, reply, flags)) return true;
        // Codes that are not listed, such as 4, return false without writing to reply.
        switch (code) {
            default: {
                return false;
            }
            case 8: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR), ParcelHelper.createParcelable(data, zzbkj.CREATOR));
                break;
            }
            case 7: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR), ParcelHelper.createParcelable(data, zzbkl.CREATOR));
                break;
            }
            case 6: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR), ParcelHelper.createParcelable(data, zzazd.CREATOR));
                break;
            }
            case 5: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR), ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                break;
            }
            case 3: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR), ParcelHelper.createParcelable(data, zzblr.CREATOR));
                break;
            }
            case 2: {
                // Code 2 reads two DataHolder values, in order after the Status, using the same
                // creator for both.
                Status status = ParcelHelper.createParcelable(data, Status.CREATOR);
                Parcelable.Creator creator = DataHolder.CREATOR;
                this.onResult(status, (DataHolder)ParcelHelper.createParcelable(data, creator), (DataHolder)ParcelHelper.createParcelable(data, creator));
                break;
            }
            // Code 1 carries only a Status and drops through to the reply write.
            case 1: {
                this.onResult(ParcelHelper.createParcelable(data, Status.CREATOR));
            }
        }
        // Every handled code reaches this point, so the caller's reply always reports no
        // exception.
        reply.writeNoException();
        return true;
    }
}
