/*
 * Binder interface type for an orientation listener; declares no methods of its own.
 */
package e.g.b.a.location;

import android.os.IInterface;

import com.google.android.gms.common.internal.Hide;

@Hide
public interface DeviceOrientationListener extends IInterface {

}
