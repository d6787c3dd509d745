/*
 * Declares the connection-controller operations that ConnectionControllerStub receives over binder
 * and dispatches by transaction code.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.internal.Hide;

@Hide
public interface ConnectionControllerInterface extends IInterface {

    /**
     * Served by transaction 1, which reads both strings in this order.
     */
    void connectTo(String deviceId, String deviceName)
            throws RemoteException;

    void stopSession(String sessionIds)
            throws RemoteException;

    void launchApp(String deviceId, LaunchOptions options)
            throws RemoteException;

    /**
     * The status arrives as a single int under code 4.
     */
    void setDeviceState(int status)
            throws RemoteException;

    int getState()
            throws RemoteException;

}
