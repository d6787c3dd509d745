/*
 * Wraps an IIndoorBuildingDelegate to report a building's active and default level indexes,
 * whether it is underground, and its levels. getLevels receives the levels as raw IBinder objects.
 * It turns each one into an IndoorLevel through LevelShim, first fromBinder and then wrap. Remote
 * failures become RuntimeRemoteException, and equality and hash codes come from the delegate.
 */
package maps.wrapper;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import c.b.g0;
import maps.wrapper.internal.IIndoorBuildingDelegate;
import maps.wrapper.internal.IIndoorLevelDelegate;
import maps.wrapper.internal.IIndoorLevelDelegateStub;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuilding {

    @g0
    private final IIndoorBuildingDelegate delegate;

    /**
     * LevelShim.INSTANCE whenever the public constructor is used; checked non-null alongside the
     * delegate.
     */
    @g0
    private final LevelShim shim;

    /**
     * Takes an explicit LevelShim; the public constructor below fixes it to the shared instance.
     */
    @Hide
    private IndoorBuilding(@g0 IIndoorBuildingDelegate iIndoorBuildingDelegate,
                           @g0 LevelShim levelShim) {
        this.delegate = zzbq
            .checkNotNull(iIndoorBuildingDelegate, "delegate");
        this.shim = zzbq.checkNotNull(levelShim, "shim");
    }

    @Hide
    public IndoorBuilding(@g0 IIndoorBuildingDelegate iIndoorBuildingDelegate) {
        this(iIndoorBuildingDelegate, LevelShim.INSTANCE);
    }

    public final int getActiveLevelIndex() {
        try {
            return this.delegate.In();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int getDefaultLevelIndex() {
        try {
            return this.delegate.G8();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final List<IndoorLevel> getLevels() {
        try {
            List<IBinder> binders = this.delegate.Th();
            // Sized to the binder count up front; an empty binder list yields a new, empty list.
            List<IndoorLevel> arrayList = new ArrayList<>(binders.size());
            for (IBinder binder : binders) {
                // Keeps the delegate's order; each binder gets a fresh IndoorLevel, so reading the
                // same level twice gives distinct objects that compare equal only through
                // IndoorLevel.equals.
                arrayList.add(LevelShim.wrap(LevelShim.fromBinder(binder)));
            }
            // A new ArrayList per call, so editing it does not change what the delegate returns
            // next time.
            return arrayList;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isUnderground() {
        try {
            return this.delegate.Uf();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IndoorBuilding)) {
            return false;
        }
        try {
            return this.delegate.Ve(((IndoorBuilding) obj).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.delegate.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Groups the two conversion steps getLevels uses; the private constructor limits it to the
     * single INSTANCE.
     */
    @Hide
    public static final class LevelShim {

        @Hide
        public static final LevelShim INSTANCE = new LevelShim();

        private LevelShim() {
        }

        @g0
        @Hide
        public static IIndoorLevelDelegate fromBinder(IBinder iBinder) {
            return IIndoorLevelDelegateStub.Dr(iBinder);
        }

        @g0
        @Hide
        public static IndoorLevel wrap(@g0 IIndoorLevelDelegate iIndoorLevelDelegate) {
            return new IndoorLevel(iIndoorLevelDelegate);
        }
    }
}
