/*
 * Binder client proxy bound to the phenotype service interface descriptor; it declares no calls of
 * its own beyond BinderProxy.
 */
package app.cast.widgets;

import android.os.IBinder;

public final class PhenotypeServiceProxy
extends BinderProxy
implements PhenotypeService {
    public PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
