/*
 * Callback contract for events from a cast device: application connection, disconnect and error
 * codes, text and binary messages, data acknowledgements, stream status, volume, standby, active
 * input and status updates. The interface extends IInterface and every method declares
 * RemoteException. Callers must therefore handle that exception whenever the implementation is a
 * proxy for another process.
 */
package app.cast.widgets;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.internal.zzbdd;
import com.google.android.gms.internal.zzbdx;

public interface CastDeviceCallbacks extends IInterface {
    void onActiveInputChanged(int i) throws RemoteException;

    void onApplicationConnected(ApplicationMetadata applicationMetadata, String str, String str2, boolean z) throws RemoteException;

    void onBinaryMessage(String str, byte[] bArr) throws RemoteException;

    void onDataAck(String str, long j) throws RemoteException;

    void onDisconnectedCode(int i) throws RemoteException;

    void onErrorCode(int i) throws RemoteException;

    void onRemoteStatus(zzbdx zzbdx) throws RemoteException;

    void onStandbyChanged(int i) throws RemoteException;

    void onStatusDispatched(zzbdd zzbdd) throws RemoteException;

    void onStreamStatusChanged(String str, long j, int i) throws RemoteException;

    void onTextMessage(String str, String str2) throws RemoteException;

    void onVolumeChanged(int i) throws RemoteException;

    void onVolumeSet(String str, double d, boolean z) throws RemoteException;
}
