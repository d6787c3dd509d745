/*
 * Implements a games client on top of the zzab base client. It binds to the service named by zzhm
 * and zzhn, and each request method casts zzalw() to d0 and forwards its arguments. Many
 * operations come in pairs: one throws RemoteException, and a twin catches it, logs through h1 and
 * returns null, -1, false or nothing. Replies come back through nested e_2 subclasses that wrap a
 * zzn result holder or a zzci listener holder and turn DataHolder or Bundle payloads into the
 * nested result and notifier classes. Connection callbacks fill the cached player, game and popup
 * flag that later calls read.
 */
package e.g.b.a.v.a0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zzai;
import com.google.android.gms.common.api.internal.zzaj;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.common.api.internal.zzn;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzab;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.common.internal.zzr;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.internal.zzy;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomEntity;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.zza;
import com.google.android.gms.games.snapshot.zze;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.video.VideoCapabilities;

import app.cast.widgets.bf0;
import app.cast.widgets.df0;
import app.cast.widgets.ef0;
import app.cast.widgets.rz0;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class a_2 extends zzab {
    /**
     * Current player, filled from the connection bundle in zza or loaded once by T. zza(zzj)
     * clears it, and Y0 reads it so it can skip a remote call.
     */
    private PlayerEntity c;
    /**
     * Current game, filled the same way as c but loaded by V. zza(zzj) also clears it.
     */
    private GameEntity d;
    /**
     * Last non-null bundle returned by zzagp. Q hands it out at most once and then sets it back to
     * null.
     */
    private Bundle k;
    /**
     * Called through a.a() before several quest, event and disconnect calls, and through a.c in
     * O1. The shown code never reassigns it.
     */
    private df0 a = new e.g.b.a.v.a0.k_2(this);
    /**
     * Welcome-popup flag read from the connection bundle. zza(IInterface) acts on it once and
     * resets it, and disconnect and onConnectionFailed clear it so a stale true is not acted on
     * after a failed or ended session.
     */
    private boolean f = false;
    private boolean j = false;
    /**
     * Value of clientSettings.zzami(). zzabt sends it under the gamePackageName key on every
     * connection attempt.
     */
    private final String b;
    /**
     * Local Binder created once per client and handed to the service by the room calls c1 and m.
     * The same instance is reused across those calls.
     */
    private final Binder g;
    /**
     * Popup helper. Its b field supplies the binder wrapped in zzabt, the values sent with J1, M0,
     * N0, w and x, and the object r0 passes to zzy.
     */
    private final e.g.b.a.v.a0.f_2 e_4;
    /**
     * hashCode() captured at construction. It is sent with listener registrations, with ma, N3,
     * z5, uf and Fd, and with o8 on disconnect, so each of those calls carries the same long for
     * this instance.
     */
    private final long h;
    /**
     * Options whose flags a and i decide whether a view is attached to the popup helper and
     * whether the r0 callback is registered. Its e() seeds the connection bundle.
     */
    private final e.g.b.a.v.e_2.a_2 i;

    public a_2(Context context, Looper looper, zzr clientSettings, e.g.b.a.v.e_2.a_2 options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 1, clientSettings, connectionCallbacks, onConnectionFailedListener);
        // Settings are read once here. Later changes to clientSettings do not reach b, e_4 or the
        // popup view.
        b = clientSettings.zzami();
        g = new Binder();
        int gravity = clientSettings.zzame();
        // e_4 must exist before T1 runs below, because T1 forwards straight to e_4.a. The int from
        // zzame() becomes the helper's initial b.b, the same field l1 overwrites later.
        e_4 = new e.g.b.a.v.a0.i_2(this, gravity);
        h = hashCode();
        this.i = options;
        // A view is attached only when options.i is false and either the settings carry a view or
        // the context is an Activity. With an Activity context but no view, T1 receives null.
        if (!options.i && (clientSettings.zzamk() != null || context instanceof Activity)) {
            T1(clientSettings.zzamk());
        }
    }

    /**
     * M and N are static bridges. They let the inner t2 send the exceptions it catches to the
     * private loggers h1 and P.
     */
    public static void M(a_2 client, RemoteException exception) {
        h1(exception);
    }

    public static void N(a_2 client, SecurityException exception) {
        P(exception);
    }

    /**
     * Logs a SecurityException under the GamesClientImpl tag with a sign-out hint. h1 does the
     * same for RemoteException.
     */
    private static void P(SecurityException exception) {
        e.g.b.a.v.a0.m_2.c("GamesClientImpl", "Is player signed out?", exception);
    }

    /**
     * Reads only the first room row and freezes it, so the Room stays usable after the buffer is
     * released. The finally block releases the buffer on both the empty and the non-empty path,
     * and an empty holder yields null.
     */
    private static Room W0(DataHolder holder) {
        AbstractDataBuffer<Room> buffer = new e.g.b.a.v.d0.i.j_2(holder);
        try {
            return buffer.getCount() > 0 ? buffer.get(0).freeze() : null;
        } finally {
            buffer.release();
        }
    }

    /**
     * Public entry to W0 used by the d1 and c0 notifiers when they turn a DataHolder into a Room.
     */
    public static Room X0(DataHolder holder) {
        return W0(holder);
    }

    private static void h1(RemoteException exception) {
        e.g.b.a.v.a0.m_2.b("GamesClientImpl", "service died", exception);
    }

    // Completes the pending call with status code 4 when the service rejects it.
    private static <R> void v(zzn<R> resultHolder, SecurityException exception) {
        // The null check is needed because A, M0, N0, w and x accept a null holder. In that case a
        // rejected call finishes silently.
        if (resultHolder != null) {
            resultHolder.zzu(e.g.b.a.v.i_2.a(4));
        }
    }

    /**
     * A null resultHolder yields a null callback, so the service gets no reply target. A
     * SecurityException still goes through v, which ignores the null holder, and a RemoteException
     * propagates.
     */
    public final void A(zzn<e.g.b.a.v.b0.j_2.d_2> resultHolder, String id, long value, String tag)
            throws RemoteException {
        p1 callbacks = resultHolder == null ? null : new p1(resultHolder);
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Q4(callbacks, id, value, tag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. B0 below is the twin that maps a failed call to false.
     */
    public final boolean A0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).el();
    }

    /**
     * Registers through x1 and only logs a RemoteException. A SecurityException from x8 is not
     * caught here and reaches the caller.
     */
    public final void A1(zzci<e.g.b.a.v.d0.j.b_2> listener) {
        try {
            x1(listener);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Shared shape of the request methods: wrap the holder in the matching e_2 subclass, whose
     * constructor rejects a null holder, then call the service. A SecurityException completes the
     * holder through v, while a RemoteException propagates to the caller.
     */
    public final void B(zzn<e.g.b.a.v.d0.j.f_2.c_2> resultHolder, String id, String value) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).ze(new t1(resultHolder), id, value);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Returns false whenever A0 throws RemoteException, so the caller cannot tell a false answer
     * from a failed call.
     */
    public final boolean B0() {
        try {
            return A0();
        } catch (RemoteException exception) {
            h1(exception);
            return false;
        }
    }

    /**
     * The reply arrives in h2.O4 as a raw status code plus VideoCapabilities. h2 wraps them in an
     * i2 built with new Status(code).
     */
    public final void B1(zzn<e.g.b.a.v.i0.b_2.b_3> resultHolder) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).pi(new h2(resultHolder));
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * The reply arrives in o0.bj, which freezes the first row into a t result, or null when the
     * holder is empty.
     */
    public final void C(zzn<e.g.b.a.v.b0.j_2.b_2> resultHolder, String id, String value, int first, int second)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).lr(new o0(resultHolder), null, value, first, second);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Sends this client's h to ma. D0 is the twin that only logs a RemoteException.
     */
    public final void C0() throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).ma(h);
    }

    /**
     * a.a() runs before zzalw, so it happens even when the service call then throws. The reply
     * reaches s0.H6 and becomes a b2 holding the first quest, if any.
     */
    public final void C1(zzn<e.g.b.a.v.e0.d_2.a_2> resultHolder, String id) throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).m9(new s0(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Order matters here. The contents must still be open, the bitmap teleporter gets the cache
     * directory before the change is sent, and G0() is read before close. The SnapshotContents is
     * closed before the request goes out and stays closed if the call then throws.
     */
    public final void D(zzn<e.g.b.a.v.g0.c_2.d_2> resultHolder, String id, String value, e.g.b.a.v.g0.b_2 change,
            SnapshotContents contents) throws RemoteException {
        // Fails the precondition when these contents were already closed, for example by an
        // earlier D, O or u call on the same object.
        zzbq.zza(!contents.isClosed(), "SnapshotContents already closed");
        BitmapTeleporter teleporter = change.x2();
        // A change without a bitmap returns null from x2 and skips the temp-directory step.
        if (teleporter != null) {
            teleporter.setTempDir(getContext().getCacheDir());
        }
        zzc driveContents = contents.G0();
        contents.close();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).gb(new n1(resultHolder), id, value, (zze) change, driveContents);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Twin of C0 that swallows and logs a RemoteException.
     */
    public final void D0() {
        try {
            C0();
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Throwing form. E1 is the logging twin.
     */
    public final void D1(String id) throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).F3(id);
    }

    /**
     * q0 answers through either ep or mi, and both wrap the holder in a v result exposing an r
     * player buffer.
     */
    public final void E(zzn<e.g.b.a.v.t.a_2> resultHolder, String id, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Yg(new q0(resultHolder), id, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Does nothing while disconnected, so callers may invoke it at any time. The same of() call
     * also opens disconnect.
     */
    @Hide
    public final void E0() {
        if (isConnected()) {
            try {
                ((e.g.b.a.v.a0.d0) zzalw()).of();
                return;
            } catch (RemoteException exception) {
                h1(exception);
                return;
            }
        }
    }

    public final void E1(String id) {
        try {
            D1(id);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Same reply path as D: n1 builds an f0 from whichever of Me or w4 the service calls.
     */
    public final void F(zzn<e.g.b.a.v.g0.c_2.d_2> resultHolder, String id, boolean flag, int count)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).zc(new n1(resultHolder), id, flag, count);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Returns the int from m7, or -1 when the call throws RemoteException. A SecurityException is
     * not caught and reaches the caller.
     */
    public final int F0(zzci<e.g.b.a.v.d0.i.c_2.a_2> listener, byte[] data, String id, String value) {
        try {
            return f(listener, data, id, value);
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * Registers a quest listener under h. v0 notifies only when a reply carries at least one quest
     * row. A RemoteException is only logged.
     */
    public final void F1(zzci<e.g.b.a.v.e0.c_2> listener) {
        try {
            v0 callbacks = new v0(listener);
            ((e.g.b.a.v.a0.d0) zzalw()).V5(callbacks, h);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * w1 turns the reply into a z1, which freezes the first TurnBasedMatch row. H sends the same
     * kind of update without the extra string.
     */
    public final void G(zzn<e.g.b.a.v.d0.j.f_2.f_3> resultHolder, String id, byte[] data, String value,
            ParticipantResult[] results) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).d9(new w1(resultHolder), id, data, value, results);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form of a1. The service builds the Intent from the two ints and the flag.
     */
    public final Intent G0(int first, int second, boolean flag) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Sb(first, second, flag);
    }

    /**
     * l2 builds the result from the raw status code and the bundle parsed by i0.a_2.f.
     */
    public final void G1(zzn<e.g.b.a.v.i0.b_2.d_2> resultHolder) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).xj(new l2(resultHolder));
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Same reply type as G. Only the service entry point and the missing string argument differ.
     */
    public final void H(zzn<e.g.b.a.v.d0.j.f_2.f_3> resultHolder, String id, byte[] data, ParticipantResult[] results)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).e5(new w1(resultHolder), id, data, results);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Returns null instead of throwing when the Intent cannot be fetched.
     */
    public final Intent H0(PlayerEntity entity) {
        try {
            return i(entity);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * m1 completes the holder with a q2, whose status comes from l_2.b rather than new Status.
     */
    public final void H1(zzn<e.g.b.a.v.g0.c_2.b_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Tf(new m1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Same q0 reply path as E, with no id.
     */
    public final void I(zzn<e.g.b.a.v.t.a_2> resultHolder, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).L4(new q0(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Logging twin of j. It returns null on a RemoteException, but a failed freeze or cast in j is
     * not caught.
     */
    public final Intent I0(Room room, int count) {
        try {
            return j(room, count);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Catches RemoteException itself instead of using a throwing twin. The same shape appears in
     * K1, Z, a0, b0, b1, r0, s0 and t0.
     */
    public final Intent I1(String id) {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).j7(id);
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * The ids arrive as varargs and are passed to ye unchanged, so an empty call sends an empty
     * array. a.a() runs first, and s2 wraps the reply in an o_2.
     */
    public final void J(zzn<e.g.b.a.v.z.b_2.a_2> resultHolder, boolean flag, String... ids) throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).ye(new s2(resultHolder), flag, ids);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Logging twin of k, null on failure.
     */
    public final Intent J0(String id, boolean first, boolean second, int count) {
        try {
            return k(id, first, second, count);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Reads e_4.b at call time, so the popup values sent along reflect any earlier l1 or T1
     * change.
     */
    public final void J1(String id) {
        try {
            e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
            e.g.b.a.v.a0.h_2 popupInfo = e_4.b;
            service.Gl(id, popupInfo.a, popupInfo.a());
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * a.a() runs first. The values array and count go to V7 unchanged, and w0 wraps the reply in a
     * w that builds a fresh quest buffer per g1 call.
     */
    public final void K(zzn<e.g.b.a.v.e0.d_2.c_2> resultHolder, int[] values, int count, boolean flag)
            throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).V7(new w0(resultHolder), values, count, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Logging twin of m. A RemoteException is swallowed, and the listeners get no event for it.
     */
    public final void K0(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener,
            zzci<? extends e.g.b.a.v.d0.i.f_2> roomStatusListener,
            zzci<? extends e.g.b.a.v.d0.i.b_2> messageListener, e.g.b.a.v.d0.i.d_2 config) {
        try {
            m(roomListener, roomStatusListener, messageListener, config);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Returns null when the service call fails. Otherwise the Intent comes straight from D7.
     */
    public final Intent K1(String id, int first, int second) {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).D7(id, first, second);
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * e1 turns the reply into an a2 whose per-id results come from ef0.c(holder).
     */
    public final void L(zzn<e.g.b.a.v.f0.c_2.b_2> resultHolder, String[] ids) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).sc(new e1(resultHolder), ids);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * f2 completes the holder with a g2 built from the raw status code and the boolean.
     */
    public final void L0(zzn<e.g.b.a.v.i0.b_2.a_2> resultHolder, int count) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).E8(new f2(resultHolder), count);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Registers a request listener under h. z0 forwards removals by id and notifies only for a
     * non-empty request holder.
     */
    public final void L1(zzci<e.g.b.a.v.f0.b_2> listener) {
        try {
            z0 callbacks = new z0(listener);
            ((e.g.b.a.v.a0.d0) zzalw()).R6(callbacks, h);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * As in A, a null holder is allowed and yields a null callback. The popup values from e_4.b
     * are read at call time.
     */
    public final void M0(zzn<e.g.b.a.v.y.b_2.b_3> resultHolder, String id) throws RemoteException {
        c2 callbacks = resultHolder == null ? null : new c2(resultHolder);
        try {
            e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
            e.g.b.a.v.a0.h_2 popupInfo = e_4.b;
            service.un(callbacks, id, popupInfo.a, popupInfo.a());
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * j2 rejects a null listener before any remote call. A SecurityException from g4 is caught
     * neither here nor in N1.
     */
    public final void M1(zzci<e.g.b.a.v.i0.b_2.c_2> listener) throws RemoteException {
        j2 callbacks = new j2(listener);
        ((e.g.b.a.v.a0.d0) zzalw()).g4(callbacks, h);
    }

    /**
     * Same as M0 with an extra count, sent through y5.
     */
    public final void N0(zzn<e.g.b.a.v.y.b_2.b_3> resultHolder, String id, int count) throws RemoteException {
        c2 callbacks = resultHolder == null ? null : new c2(resultHolder);
        try {
            e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
            e.g.b.a.v.a0.h_2 popupInfo = e_4.b;
            service.y5(callbacks, id, count, popupInfo.a, popupInfo.a());
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Logging twin of M1 for RemoteException only.
     */
    public final void N1(zzci<e.g.b.a.v.i0.b_2.c_2> listener) {
        try {
            M1(listener);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Unlike D and u, no change and no result holder are sent. The contents are closed before the
     * remote call, so they stay closed even if to throws.
     */
    public final void O(Snapshot snapshot) throws RemoteException {
        SnapshotContents contents = snapshot.rb();
        zzbq.zza(!contents.isClosed(), "Snapshot already closed");
        zzc driveContents = contents.G0();
        contents.close();
        ((e.g.b.a.v.a0.d0) zzalw()).to(driveContents);
    }

    /**
     * j_2 combines the two reply holders into a y result. y reads one frozen entry from the first
     * holder and keeps the second as its buffer.
     */
    public final void O0(zzn<e.g.b.a.v.b0.j_2.c_2> resultHolder, String id, int first, int second, int third,
            boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Gg(new j_2(resultHolder), id, first, second, third, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Makes no remote call itself. The id and count go to a.c.
     */
    public final void O1(String id, int count) {
        a.c(id, count);
    }

    /**
     * u0 keeps milestoneId so that n2 can pick the matching milestone from the returned quest. u0
     * rejects a null milestoneId before the call.
     */
    public final void P0(zzn<e.g.b.a.v.e0.d_2.b_2> resultHolder, String id, String milestoneId)
            throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Lf(new u0(resultHolder, milestoneId), id, milestoneId);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. Q1 is the logging twin.
     */
    public final void P1(String id, int count) throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).sd(id, count);
    }

    @c.b.h0
    public final Bundle Q() {
        Bundle bundle = zzagp();
        Bundle result = bundle == null ? k : bundle;
        k = null;
        return result;
    }

    /**
     * k_2 wraps the reply in an i_2 exposing a b0.b_2 buffer over the whole holder.
     */
    public final void Q0(zzn<e.g.b.a.v.b0.j_2.a_2> resultHolder, String id, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Qq(new k_2(resultHolder), id, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final void Q1(String id, int count) {
        try {
            P1(id, count);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Throwing form. S returns null instead.
     */
    public final String R() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Hn();
    }

    /**
     * Same reply path as Q0 without an id.
     */
    public final void R0(zzn<e.g.b.a.v.b0.j_2.a_2> resultHolder, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).z6(new k_2(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. S1 is the logging twin.
     */
    public final void R1(String id, int count) throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).H9(id, count);
    }

    public final String S() {
        try {
            return R();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * om receives the ids before the flag, the reverse of this method's parameter order. a.a()
     * runs first, as in K.
     */
    public final void S0(zzn<e.g.b.a.v.e0.d_2.c_2> resultHolder, boolean flag, String[] ids) throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).om(new w0(resultHolder), ids, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final void S1(String id, int count) {
        try {
            R1(id, count);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * zzalv runs before the lock. The synchronized block makes concurrent first calls load the
     * player only once. If n7 returns no rows, c stays null and the next call asks the service
     * again. When the connection bundle already carried a player, zza filled c and no remote call
     * happens.
     */
    public final Player T() throws RemoteException {
        zzalv();
        synchronized (this) {
            if (c == null) {
                // The buffer is released in finally, and the entry is frozen first so c outlives
                // it. The cast assumes the frozen Player is a PlayerEntity.
                AbstractDataBuffer<Player> buffer = new e.g.b.a.v.r(((e.g.b.a.v.a0.d0) zzalw()).n7());
                try {
                    if (buffer.getCount() > 0) {
                        c = (PlayerEntity) buffer.get(0).freeze();
                    }
                } finally {
                    buffer.release();
                }
            }
        }
        return c;
    }

    /**
     * Same a2 reply as L, sent through ya instead of sc.
     */
    public final void T0(zzn<e.g.b.a.v.f0.c_2.b_2> resultHolder, String[] ids) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).ya(new e1(resultHolder), ids);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Hands the view to the popup helper. The constructor also calls this.
     */
    public final void T1(View view) {
        e_4.a(view);
    }

    /**
     * Logging twin of T. It returns null on RemoteException, which callers cannot tell apart from
     * having no player.
     */
    public final Player U() {
        try {
            return T();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Logging twin of O. The contents were already closed in O before any remote failure.
     */
    public final void U0(Snapshot snapshot) {
        try {
            O(snapshot);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Same lazy load as T, but for the current game, from W8 through a d_2 buffer.
     */
    public final Game V() throws RemoteException {
        zzalv();
        synchronized (this) {
            if (d == null) {
                AbstractDataBuffer<Game> buffer = new e.g.b.a.v.d_2(((e.g.b.a.v.a0.d0) zzalw()).W8());
                try {
                    if (buffer.getCount() > 0) {
                        d = (GameEntity) buffer.get(0).freeze();
                    }
                } finally {
                    buffer.release();
                }
            }
        }
        return d;
    }

    /**
     * serverClientId is checked by zzbq.zzh before any remote call. w2 builds an x2 from the
     * status code, mapped through l_2.b, and the returned string.
     */
    @Hide
    public final void V0(String serverClientId, zzn<e.g.b.a.v.e_2.b_2> resultHolder) throws RemoteException {
        zzbq.zzh(serverClientId, "Please provide a valid serverClientId");
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Vb(serverClientId, new w2(resultHolder));
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Logging twin of V, null on RemoteException.
     */
    public final Game W() {
        try {
            return V();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    public final Intent X() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).cl();
    }

    public final Intent Y() {
        try {
            return X();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Uses the cached player's A() when one is present and calls n6 only when c is null. After
     * zza(zzj) clears c, the next call goes remote.
     */
    public final String Y0(boolean flag) throws RemoteException {
        PlayerEntity player = c;
        if (player != null) {
            return player.A();
        }
        return ((e.g.b.a.v.a0.d0) zzalw()).n6();
    }

    /**
     * Null when ac fails. Otherwise the service's Intent is returned unchanged.
     */
    public final Intent Z() {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).ac();
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * Logging twin of Y0, null on RemoteException.
     */
    public final String Z0(boolean flag) {
        try {
            return Y0(true);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    public final Intent a0() {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).Qd();
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * Logging twin of G0, null on failure.
     */
    public final Intent a1(int first, int second, boolean flag) {
        try {
            return G0(first, second, flag);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    public final Intent b0() {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).lf();
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * The int array is passed to X3 as is.
     */
    public final Intent b1(int[] values) {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).X3(values);
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * Sends h to N3. d0 is the logging twin.
     */
    public final void c0() throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).N3(h);
    }

    /**
     * g1 requires the room listener, while the status and message listeners may be null, in which
     * case their events are dropped. The shared Binder g, config.e() and h travel with the call.
     */
    public final void c1(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener,
            zzci<? extends e.g.b.a.v.d0.i.f_2> roomStatusListener,
            zzci<? extends e.g.b.a.v.d0.i.b_2> messageListener, e.g.b.a.v.d0.i.d_2 config) throws RemoteException {
        g1 callbacks = new g1(roomListener, roomStatusListener, messageListener);
        ((e.g.b.a.v.a0.d0) zzalw()).U6(callbacks, g, config.e(), false, h);
    }

    public final void d0() {
        try {
            c0();
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * s1 completes the holder with a c_2, which freezes the first match row. j1 uses the same
     * reply with El instead of sk.
     */
    public final void d1(zzn<e.g.b.a.v.d0.j.f_2.b_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).sk(new s1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * f is cleared first so a later reconnect does not act on an old popup flag. The service then
     * gets of(), a.a() runs, and o8(h) is sent. A failure in of() skips the other two, but every
     * RemoteException is only logged, so super.disconnect() still runs.
     */
    @Override
    public final void disconnect() {
        f = false;
        if (isConnected()) {
            try {
                e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
                service.of();
                a.a();
                service.o8(h);
            } catch (RemoteException exception) {
                e.g.b.a.v.a0.m_2.d("GamesClientImpl", "Failed to notify client disconnect.");
            }
        }
        super.disconnect();
    }

    /**
     * Throwing form. o0 is the logging twin.
     */
    public final String e() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Tq();
    }

    /**
     * Sends h to z5. f0 is the logging twin.
     */
    public final void e0() throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).z5(h);
    }

    /**
     * d2 wraps the reply in an n_2 that exposes a y.a_2 buffer over the whole holder.
     */
    public final void e1(zzn<e.g.b.a.v.y.b_2.a_2> resultHolder, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).p8(new d2(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * y0 tolerates a null listener and then ignores the service's reply. The int from m7 is
     * returned as is.
     */
    public final int f(zzci<e.g.b.a.v.d0.i.c_2.a_2> listener, byte[] data, String id, String value)
            throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).m7(new y0(listener), data, id, value);
    }

    public final void f0() {
        try {
            e0();
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Sends the data with a null participant array, unlike g, which sends the given ids.
     */
    public final int f1(byte[] data, String id) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).ih(data, id, null);
    }

    /**
     * The null check sits before the try, so a null array fails there instead of becoming -1. A
     * RemoteException from ih returns -1.
     */
    public final int g(byte[] data, String id, String[] participantIds) {
        zzbq.checkNotNull(participantIds, "Participant IDs must not be null");
        try {
            zzbq.checkNotNull(participantIds, "Participant IDs must not be null");
            return ((e.g.b.a.v.a0.d0) zzalw()).ih(data, id, participantIds);
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * Sends h to uf and only logs a RemoteException.
     */
    public final void g0() {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).uf(h);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Throwing form of p1.
     */
    public final Intent g1(int first, int second, boolean flag) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Jl(first, second, flag);
    }

    /**
     * Type, data, count and description go to i8. The icon travels inside the returned Intent
     * under the REQUEST_ITEM_ICON extra.
     */
    public final Intent h(int type, byte[] data, int count, Bitmap icon, String description) {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).i8(type, data, count, description);
            zzbq.checkNotNull(icon, "Must provide a non null icon");
            intent.putExtra("com.google.android.gms.games.REQUEST_ITEM_ICON", icon);
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * Sends h to Fd and only logs a RemoteException.
     */
    public final void h0() {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Fd(h);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Throwing form of H0. The entity is passed to H4 unchanged.
     */
    public final Intent i(PlayerEntity entity) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).H4(entity);
    }

    public final Intent i0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).En();
    }

    /**
     * Logging twin of c1.
     */
    public final void i1(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener,
            zzci<? extends e.g.b.a.v.d0.i.f_2> roomStatusListener,
            zzci<? extends e.g.b.a.v.d0.i.b_2> messageListener, e.g.b.a.v.d0.i.d_2 config) {
        try {
            c1(roomListener, roomStatusListener, messageListener, config);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Freezes the room and casts the result to RoomEntity, so the Room passed in must freeze to a
     * RoomEntity or a ClassCastException escapes.
     */
    public final Intent j(Room room, int count) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Ac((RoomEntity) room.freeze(), count);
    }

    public final Intent j0() {
        try {
            return i0();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Same s1 reply as d1, sent through El.
     */
    public final void j1(zzn<e.g.b.a.v.d0.j.f_2.b_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).El(new s1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form of J0. All four arguments pass straight to Tk.
     */
    public final Intent k(String id, boolean first, boolean second, int count) throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Tk(id, first, second, count);
    }

    public final Intent k0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).mq();
    }

    /**
     * a.a() runs first, then Aq. s2 wraps the reply in an o_2, as in J.
     */
    public final void k1(zzn<e.g.b.a.v.z.b_2.a_2> resultHolder, boolean flag) throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Aq(new s2(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Ignored while disconnected, like E0. A RemoteException is logged, and the binder and bundle
     * are not retried.
     */
    @Hide
    public final void l(IBinder binder, Bundle bundle) {
        if (isConnected()) {
            try {
                ((e.g.b.a.v.a0.d0) zzalw()).xo(binder, bundle);
                return;
            } catch (RemoteException exception) {
                h1(exception);
                return;
            }
        }
    }

    public final Intent l0() {
        try {
            return k0();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Writes straight into the popup info's b field. Later reads of e_4.b, such as in J1, M0 or
     * r0.fn, see the new value.
     */
    public final void l1(int gravity) {
        e_4.b.b = gravity;
    }

    /**
     * Same listener wrapping as c1, but sent through pp with config.m(), f() and d() plus the
     * shared Binder g and h.
     */
    public final void m(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener,
            zzci<? extends e.g.b.a.v.d0.i.f_2> roomStatusListener,
            zzci<? extends e.g.b.a.v.d0.i.b_2> messageListener, e.g.b.a.v.d0.i.d_2 config) throws RemoteException {
        g1 callbacks = new g1(roomListener, roomStatusListener, messageListener);
        ((e.g.b.a.v.a0.d0) zzalw()).pp(callbacks, g, config.m(), config.f(), config.d(), false, h);
    }

    /**
     * Throwing form. n0 maps its failure to a fixed fallback value.
     */
    public final int m0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).qi();
    }

    public final void m1(int value) throws RemoteException {
        ((e.g.b.a.v.a0.d0) zzalw()).Dj(value);
    }

    /**
     * The room-only g1 leaves its status and message listener fields null, so only the four room
     * events from jf, r2, rh and xl reach a listener.
     */
    public final void n(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener, String id) {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).mo(new g1(roomListener), id);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * On RemoteException this twin returns 4368 rather than the -1 its neighbours use, so callers
     * must not test for -1 here.
     */
    public final int n0() {
        try {
            return m0();
        } catch (RemoteException exception) {
            h1(exception);
            return 4368;
        }
    }

    public final void n1(int value) {
        try {
            m1(value);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * g_2 wraps the reply in a q exposing a d0.a_2 buffer.
     */
    public final void o(zzn<e.g.b.a.v.d0.c_2.a_2> resultHolder, int count) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Na(new g_2(resultHolder), count);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final String o0() {
        try {
            return e();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Logging twin of f1, -1 on failure.
     */
    public final int o1(byte[] data, String id) {
        try {
            return f1(data, id);
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * Runs the base handling first, then clears f, so a later successful connection only shows a
     * popup if its own bundle asks for one.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        super.onConnectionFailed(result);
        f = false;
    }

    /**
     * c1 sets the bundle's class loader before wrapping it in x, so the DataHolder values can be
     * unparceled when S1 reads them.
     */
    public final void p(zzn<e.g.b.a.v.f0.c_2.a_2> resultHolder, int first, int second, int third)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Pm(new c1(resultHolder), first, second, third);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. q0 returns -1 on failure.
     */
    public final int p0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).l6();
    }

    public final Intent p1(int first, int second, boolean flag) {
        try {
            return g1(first, second, flag);
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Same q0 reply path as E and I, with a count and two flags.
     */
    @Hide
    public final void q(zzn<e.g.b.a.v.t.a_2> resultHolder, int count, boolean first, boolean second)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).vn(new q0(resultHolder), count, first, second);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final int q0() {
        try {
            return p0();
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * Registers an invitation listener under h. d_2 notifies only when a reply carries an
     * invitation row. t1 is the logging twin.
     */
    public final void q1(zzci<e.g.b.a.v.d0.e_2> listener) throws RemoteException {
        d_2 callbacks = new d_2(listener);
        ((e.g.b.a.v.a0.d0) zzalw()).Ha(callbacks, h);
    }

    /**
     * x1 sets the bundle's class loader, then wraps status and bundle in an s result whose release
     * hands cleanup to its d0.j.a_2.
     */
    public final void r(zzn<e.g.b.a.v.d0.j.f_2.e_2> resultHolder, int count, int[] values) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).zo(new x1(resultHolder), count, values);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final Intent r0() {
        Intent intent;
        try {
            intent = ((e.g.b.a.v.a0.d0) zzalw()).S8();
        } catch (RemoteException exception) {
            h1(exception);
            intent = null;
        }
        return intent;
    }

    /**
     * Same t1 reply as B, with only the id.
     */
    public final void r1(zzn<e.g.b.a.v.d0.j.f_2.c_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Ui(new t1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Sends the value from buffer.h().a(), not the buffer itself, with the two ints.
     */
    public final void s(zzn<e.g.b.a.v.b0.j_2.c_2> resultHolder, e.g.b.a.v.b0.f_2 buffer, int first, int second)
            throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Mp(new j_2(resultHolder), buffer.h().a(), first, second);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Catches RemoteException itself and returns -1 in that case.
     */
    public final int s0() {
        int result;
        try {
            result = ((e.g.b.a.v.a0.d0) zzalw()).in();
        } catch (RemoteException exception) {
            h1(exception);
            result = -1;
        }
        return result;
    }

    /**
     * p0 turns the reply into a u holding the first PlayerStats row, or null when the holder is
     * empty.
     */
    public final void s1(zzn<e.g.b.a.v.h0.b_2.a_2> resultHolder, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).sr(new p0(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * The query object is unpacked into four separate arguments in the order e, f, d, c.
     */
    public final void t(zzn<e.g.b.a.v.d0.j.f_2.b_2> resultHolder, e.g.b.a.v.d0.j.d_2 query) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).jo(new s1(resultHolder), query.e(), query.f(), query.d(), query.c());
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Same shape as s0 but reads pm.
     */
    public final int t0() {
        int result;
        try {
            result = ((e.g.b.a.v.a0.d0) zzalw()).pm();
        } catch (RemoteException exception) {
            h1(exception);
            result = -1;
        }
        return result;
    }

    public final void t1(zzci<e.g.b.a.v.d0.e_2> listener) {
        try {
            q1(listener);
            return;
        } catch (RemoteException exception) {
            h1(exception);
            return;
        }
    }

    /**
     * Same open check, teleporter setup and close-before-send order as D. In place of an id it
     * sends snapshot.u().e1(). l1 turns the reply into an o2 holding the first metadata row.
     */
    public final void u(zzn<e.g.b.a.v.g0.c_2.a_2> resultHolder, Snapshot snapshot, e.g.b.a.v.g0.b_2 change)
            throws RemoteException {
        SnapshotContents contents = snapshot.rb();
        zzbq.zza(!contents.isClosed(), "Snapshot already closed");
        BitmapTeleporter teleporter = change.x2();
        if (teleporter != null) {
            teleporter.setTempDir(getContext().getCacheDir());
        }
        zzc driveContents = contents.G0();
        contents.close();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).A3(new l1(resultHolder), snapshot.u().e1(), (zze) change, driveContents);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. v0 returns -1 on failure.
     */
    public final int u0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).Jn();
    }

    /**
     * v2 wraps the reply in a p exposing a d_2 game buffer over the whole holder.
     */
    public final void u1(zzn<e.g.b.a.v.j_2.a_2> resultHolder) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Ig(new v2(resultHolder));
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final int v0() {
        try {
            return u0();
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * r1 completes the holder with an e2, whose status comes from l_2.b, together with the
     * returned string.
     */
    public final void v1(zzn<e.g.b.a.v.d0.j.f_2.a_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).zh(new r1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Same null-tolerant pattern and popup values as M0, sent through Ro.
     */
    public final void w(zzn<e.g.b.a.v.y.b_2.b_3> resultHolder, String id) throws RemoteException {
        c2 callbacks = resultHolder == null ? null : new c2(resultHolder);
        try {
            e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
            e.g.b.a.v.a0.h_2 popupInfo = e_4.b;
            service.Ro(callbacks, id, popupInfo.a, popupInfo.a());
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Throwing form. x0 returns -1 on failure.
     */
    public final int w0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).rq();
    }

    /**
     * o1 wraps the reply in a z, whose q7 builds a new metadata buffer over the holder on every
     * call.
     */
    public final void w1(zzn<e.g.b.a.v.g0.c_2.c_3> resultHolder, boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).y3(new o1(resultHolder), flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Same as w with an extra count, sent through Np.
     */
    public final void x(zzn<e.g.b.a.v.y.b_2.b_3> resultHolder, String id, int count) throws RemoteException {
        c2 callbacks = resultHolder == null ? null : new c2(resultHolder);
        try {
            e.g.b.a.v.a0.d0 service = (e.g.b.a.v.a0.d0) zzalw();
            e.g.b.a.v.a0.h_2 popupInfo = e_4.b;
            service.Np(callbacks, id, count, popupInfo.a, popupInfo.a());
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final int x0() {
        try {
            return w0();
        } catch (RemoteException exception) {
            h1(exception);
            return -1;
        }
    }

    /**
     * Registers a turn-based match listener under h. b0 forwards removals by id and notifies only
     * for a non-empty match holder.
     */
    public final void x1(zzci<e.g.b.a.v.d0.j.b_2> listener) throws RemoteException {
        b0 callbacks = new b0(listener);
        ((e.g.b.a.v.a0.d0) zzalw()).x8(callbacks, h);
    }

    /**
     * Same j_2 reply as O0, sent through pl instead of Gg.
     */
    public final void y(zzn<e.g.b.a.v.b0.j_2.c_2> resultHolder, String id, int first, int second, int third,
            boolean flag) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).pl(new j_2(resultHolder), id, first, second, third, flag);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final Intent y0() throws RemoteException {
        return ((e.g.b.a.v.a0.d0) zzalw()).W7();
    }

    /**
     * a.a() runs before Cq. k1 completes the holder with the status built from code 0 when the
     * service calls zzako. zza(zzp) relies on this.
     */
    @Hide
    public final void y1(zzn<Status> resultHolder) throws RemoteException {
        a.a();
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).Cq(new k1(resultHolder));
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Only the "played_with" collection is accepted. "friends" throws IllegalArgumentException
     * with "Invalid player collection: friends", while an empty string gives the bare prefix. The
     * check runs before any remote call.
     */
    @Hide
    public final void z(zzn<e.g.b.a.v.t.a_2> resultHolder, String collection, int count, boolean first,
            boolean second) throws RemoteException {
        collection.hashCode();
        if (!collection.equals("played_with")) {
            throw new IllegalArgumentException(collection.length() != 0
                    ? "Invalid player collection: ".concat(collection)
                    : new String("Invalid player collection: "));
        }
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).ad(new q0(resultHolder), collection, count, first, second);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    public final Intent z0() {
        try {
            return y0();
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * u1 wraps the reply in an r, which freezes the first match row.
     */
    public final void z1(zzn<e.g.b.a.v.d0.j.f_2.d_2> resultHolder, String id) throws RemoteException {
        try {
            ((e.g.b.a.v.a0.d0) zzalw()).ge(new u1(resultHolder), id);
            return;
        } catch (SecurityException exception) {
            v(resultHolder, exception);
            return;
        }
    }

    /**
     * Only a success code with a bundle updates state. The class loader is set first so the
     * PlayerEntity and GameEntity parcelables can be read. With code 0 and show_welcome_popup
     * true, f and j become true and the caches are filled before the base class continues.
     */
    @Override
    public final void zza(int resultCode, IBinder binder, Bundle bundle, int connectionId) {
        if (resultCode == 0 && bundle != null) {
            bundle.setClassLoader(a_2.class.getClassLoader());
            j = f = bundle.getBoolean("show_welcome_popup");
            c = (PlayerEntity) bundle.getParcelable("com.google.android.gms.games.current_player");
            d = (GameEntity) bundle.getParcelable("com.google.android.gms.games.current_game");
        }
        super.zza(resultCode, binder, bundle, connectionId);
    }

    /**
     * Runs after the base class has the service. A pending popup is shown once through e_4.b() and
     * f is reset. Unless options.a or options.i is set, an r0 around e_4 is registered under h,
     * and a RemoteException there is only logged.
     */
    @Override
    public final void zza(@c.b.g0 IInterface serviceInterface) {
        e.g.b.a.v.a0.d0 gamesService = (e.g.b.a.v.a0.d0) serviceInterface;
        super.zza(gamesService);
        if (f) {
            e_4.b();
            f = false;
        }
        e.g.b.a.v.e_2.a_2 options = this.i;
        if (!options.a && !options.i) {
            try {
                gamesService.xk(new r0(e_4), h);
                return;
            } catch (RemoteException exception) {
                h1(exception);
                return;
            }
        }
    }

    /**
     * Clears both caches before the base handling, so T, V and Y0 go to the service again after
     * the next connection.
     */
    @Override
    public final void zza(zzj callbacks) {
        c = null;
        d = null;
        super.zza(callbacks);
    }

    /**
     * Routes this callback through y1 with an l_2 wrapper. If the remote call throws,
     * callbacks.zzako() runs directly so the caller is not left waiting.
     */
    @Override
    public final void zza(@c.b.g0 zzp callbacks) {
        try {
            y1(new e.g.b.a.v.a0.l_2(this, callbacks));
            return;
        } catch (RemoteException exception) {
            callbacks.zzako();
            return;
        }
    }

    /**
     * Builds the connection bundle from the options' e() and adds the package value b, the device
     * locale string, a BinderWrapper around e_4.b.a, the number 6 under API_VERSION and the
     * sign-in options from rz0.e(zzamr()). It is rebuilt on each call, so the locale is current.
     */
    @Override
    public final Bundle zzabt() {
        String localeString = getContext().getResources().getConfiguration().locale.toString();
        Bundle bundle = i.e();
        bundle.putString("com.google.android.gms.games.key.gamePackageName", b);
        bundle.putString("com.google.android.gms.games.key.desiredLocale", localeString);
        bundle.putParcelable("com.google.android.gms.games.key.popupWindowToken", new BinderWrapper(e_4.b.a));
        bundle.putInt("com.google.android.gms.games.key.API_VERSION", 6);
        bundle.putBundle("com.google.android.gms.games.key.signInOptions", rz0.e(zzamr()));
        return bundle;
    }

    @Override
    public final boolean zzacc() {
        return true;
    }

    /**
     * Stores a non-null result in k, after setting its class loader, so Q can fall back to it
     * later. A RemoteException is logged and yields null without touching k.
     */
    @Override
    public final Bundle zzagp() {
        try {
            Bundle bundle = ((e.g.b.a.v.a0.d0) zzalw()).zzagp();
            if (bundle != null) {
                bundle.setClassLoader(a_2.class.getClassLoader());
                k = bundle;
            }
            return bundle;
        } catch (RemoteException exception) {
            h1(exception);
            return null;
        }
    }

    /**
     * Works on a copy, so the caller's set is never changed. With e_2.i present, the full scope
     * e_2.f must be absent. Otherwise at least one of e_2.f and e_2.g is required. {f, g} becomes
     * {f}, {g} stays {g}, and an empty set fails the check.
     */
    @Override
    public final Set zzb(Set scopes) {
        Set result = new HashSet<>(scopes);
        boolean containsFullGamesScope = scopes.contains(e.g.b.a.v.e_2.f);
        Scope liteScope = e.g.b.a.v.e_2.g;
        boolean containsLiteGamesScope = scopes.contains(liteScope);
        if (scopes.contains(e.g.b.a.v.e_2.i)) {
            zzbq.zza(!containsFullGamesScope, "Cannot have both %s and %s!", "https://www.googleapis.com/auth/games",
                    "https://www.googleapis.com/auth/games.firstparty");
        } else {
            zzbq.zza(containsFullGamesScope || containsLiteGamesScope, "Games APIs requires %s function.",
                    "https://www.googleapis.com/auth/games_lite");
            // The full games scope already covers the lite one.
            if (containsLiteGamesScope && containsFullGamesScope) {
                result.remove(liteScope);
            }
        }
        return result;
    }

    /**
     * A null binder yields null. A same-process binder whose local interface is already a d0 is
     * used directly, and anything else is wrapped in a new e0.
     */
    @Override
    public final IInterface zzd(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.games.internal.IGamesService");
        if (localInterface instanceof e.g.b.a.v.a0.d0) {
            return (e.g.b.a.v.a0.d0) localInterface;
        }
        return new e.g.b.a.v.a0.e0(binder);
    }

    @Override
    public final String zzhm() {
        return "com.google.android.gms.games.service.START";
    }

    /**
     * Must match the descriptor zzd passes to queryLocalInterface, or same-process binders would
     * always be wrapped in e0.
     */
    @Override
    public final String zzhn() {
        return "com.google.android.gms.games.internal.IGamesService";
    }

    public static final class a_3 implements e.g.b.a.v.i0.b_2.e_2 {
        private String a;

        @Override
        public final Status getStatus() {
            throw new NoSuchMethodError();
        }

        @Override
        public final String i() {
            return a;
        }
    }

    /**
     * m2, i2 and g2 build their Status with new Status(code) in the callbacks, while q2, y1, x2
     * and e2 get theirs through l_2.b.
     */
    public static final class m2 implements e.g.b.a.v.i0.b_2.d_2 {
        private final Status a;
        private final e.g.b.a.v.i0.a_2 b;

        public m2(Status status, e.g.b.a.v.i0.a_2 data) {
            a = status;
            b = data;
        }

        @Override
        public final e.g.b.a.v.i0.a_2 B3() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    public static final class i2 implements e.g.b.a.v.i0.b_2.b_3 {
        private final Status a;
        private final VideoCapabilities b;

        public i2(Status status, VideoCapabilities capabilities) {
            a = status;
            b = capabilities;
        }

        @Override
        public final VideoCapabilities R0() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    public static final class g2 implements e.g.b.a.v.i0.b_2.a_2 {
        private final Status a;
        private final boolean b;

        public g2(Status status, boolean value) {
            a = status;
            b = value;
        }

        @Override
        public final boolean Na() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    public static final class q2 implements e.g.b.a.v.g0.c_2.b_2 {
        private final Status a;
        private final String b;

        /**
         * The raw code is mapped through l_2.b here, not by the caller.
         */
        public q2(int statusCode, String id) {
            a = e.g.b.a.v.l_2.b(statusCode);
            b = id;
        }

        @Override
        public final String e1() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    /**
     * Keeps only the first metadata row as a SnapshotMetadataEntity, or null when the holder is
     * empty. The base class still owns the holder for status and release.
     */
    public static final class o2 extends u2 implements e.g.b.a.v.g0.c_2.a_2 {
        private final SnapshotMetadata a;

        public o2(DataHolder holder) {
            super(holder);
            AbstractDataBuffer<SnapshotMetadata> buffer = new e.g.b.a.v.g0.a_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = new SnapshotMetadataEntity(buffer.get(0));
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
        }

        @Override
        public final SnapshotMetadata p8() {
            return a;
        }
    }

    /**
     * Snapshot open result with up to two snapshots. a comes from row 0 with contents, and c comes
     * from row 1 with conflictContents. b carries the id given by the service, and e wraps
     * resolutionContents.
     */
    public static final class f0 extends u2 implements e.g.b.a.v.g0.c_2.d_2 {
        private final Snapshot a;
        private final Snapshot c;
        private final String b;
        private final zzc d;
        private final SnapshotContents e;

        /**
         * One-row form used by w4. id, conflictContents and resolutionContents are all null here.
         */
        public f0(DataHolder holder, zzc contents) {
            this(holder, null, contents, null, null);
        }

        public f0(DataHolder holder, String id, zzc contents, zzc conflictContents, zzc resolutionContents) {
            super(holder);
            AbstractDataBuffer<SnapshotMetadata> buffer = new e.g.b.a.v.g0.a_2(holder);
            try {
                if (buffer.getCount() == 0) {
                    a = null;
                    c = null;
                } else {
                    int count = buffer.getCount();
                    boolean valid = true;
                    // Two or more rows take this branch. Row 0 becomes a with contents, row 1
                    // becomes c with conflictContents, and any further rows are ignored.
                    if (count != 1) {
                        SnapshotMetadataEntity entity = new SnapshotMetadataEntity(buffer.get(0));
                        a = new SnapshotEntity(entity, new zza(contents));
                        SnapshotMetadataEntity conflictEntity = new SnapshotMetadataEntity(buffer.get(1));
                        c = new SnapshotEntity(conflictEntity, new zza(conflictContents));
                    } else {
                        // With exactly one row, the holder's status code must not be 4004, or
                        // checkState fails. c is then null.
                        com.google.android.gms.common.internal.zzc.checkState(holder.getStatusCode() == 4004 ? false
                                : valid);
                        SnapshotMetadataEntity entity = new SnapshotMetadataEntity(buffer.get(0));
                        a = new SnapshotEntity(entity, new zza(contents));
                        c = null;
                    }
                }
            } finally {
                buffer.release();
            }
            b = id;
            d = resolutionContents;
            // e is built even when resolutionContents is null, so cb never returns null. d keeps
            // the raw value.
            e = new zza(resolutionContents);
        }

        @Override
        public final SnapshotContents cb() {
            return e;
        }

        @Override
        public final String g6() {
            return b;
        }

        @Override
        public final Snapshot h9() {
            return a;
        }

        @Override
        public final Snapshot t9() {
            return c;
        }
    }

    /**
     * q7 builds a new metadata buffer over the base class's holder on each call. Callers own each
     * buffer they get.
     */
    public static final class z extends u2 implements e.g.b.a.v.g0.c_2.c_3 {
        public z(DataHolder holder) {
            super(holder);
        }

        @Override
        public final e.g.b.a.v.g0.a_2 q7() {
            return new e.g.b.a.v.g0.a_2(zzfxb);
        }
    }

    public static final class u extends u2 implements e.g.b.a.v.h0.b_2.a_2 {
        private final PlayerStats a;

        /**
         * Copies the first stats row into a com.google.android.gms.games.stats.zza before the
         * buffer is released. No rows gives null.
         */
        public u(DataHolder holder) {
            super(holder);
            AbstractDataBuffer<PlayerStats> buffer = new e.g.b.a.v.h0.a_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = new com.google.android.gms.games.stats.zza(buffer.get(0));
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
        }

        @Override
        public final PlayerStats X4() {
            return a;
        }
    }

    public static final class n2 extends u2 implements e.g.b.a.v.e0.d_2.b_2 {
        private final Quest b;
        private final Milestone a;

        /**
         * Finds the milestone whose Ya() equals milestoneId in the first quest's q2 list. The
         * early returns still run the finally block, so the buffer is always released. With
         * milestones [m1, m2] and an id matching m2, a is m2. With no match, a is null and b keeps
         * the quest. With no quest rows, both are null.
         */
        public n2(DataHolder holder, String milestoneId) {
            super(holder);
            AbstractDataBuffer<Quest> buffer = new e.g.b.a.v.e0.b_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    List<Milestone> list = (b = new QuestEntity(buffer.get(0))).q2();
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        if (list.get(index).Ya().equals(milestoneId)) {
                            a = list.get(index);
                            return;
                        }
                    }
                    a = null;
                    return;
                }
                a = null;
                b = null;
            } finally {
                buffer.release();
            }
        }

        @Override
        public final Quest H0() {
            return b;
        }

        @Override
        public final Milestone p5() {
            return a;
        }
    }

    public static final class b2 extends u2 implements e.g.b.a.v.e0.d_2.a_2 {
        private final Quest a;

        /**
         * Copies the first quest into a QuestEntity before the buffer is released. An empty holder
         * gives null.
         */
        public b2(DataHolder holder) {
            super(holder);
            AbstractDataBuffer<Quest> buffer = new e.g.b.a.v.e0.b_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = new QuestEntity(buffer.get(0));
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
        }

        @Override
        public final Quest H0() {
            return a;
        }
    }

    public static final class w extends u2 implements e.g.b.a.v.e0.d_2.c_2 {
        private final DataHolder a;

        /**
         * Keeps the holder so g1 can build a new quest buffer per call over the same data.
         */
        public w(DataHolder holder) {
            super(holder);
            a = holder;
        }

        @Override
        public final e.g.b.a.v.e0.b_2 g1() {
            return new e.g.b.a.v.e0.b_2(a);
        }
    }

    public static final class x implements e.g.b.a.v.f0.c_2.a_2 {
        private final Status a;
        private final Bundle b;

        public x(Status status, Bundle bundle) {
            a = status;
            b = bundle;
        }

        /**
         * Maps 1 to "GIFT" and 2 to "WISH". Any other type is logged and looked up as
         * "UNKNOWN_TYPE". A missing key returns null rather than an empty buffer.
         */
        @Override
        public final e.g.b.a.v.f0.a_2 S1(int type) {
            String key;
            if (type != 1) {
                if (type != 2) {
                    // The capacity 33 is the 22 characters of "Unknown request type: " plus 11,
                    // the longest int text such as -2147483648.
                    e.g.b.a.v.a0.m_2.e("RequestType",
                            new StringBuilder(33).append("Unknown request type: ").append(type).toString());
                    key = "UNKNOWN_TYPE";
                } else {
                    key = "WISH";
                }
            } else {
                key = "GIFT";
            }
            if (!b.containsKey(key)) {
                return null;
            }
            DataHolder holder = (DataHolder) b.get(key);
            return new e.g.b.a.v.f0.a_2(holder);
        }

        @Override
        public final Status getStatus() {
            return a;
        }

        /**
         * Closes every DataHolder stored in the bundle and skips null entries. Every value under
         * each key is cast to DataHolder.
         */
        @Override
        public final void release() {
            for (String key : b.keySet()) {
                DataHolder parcelable = (DataHolder) b.getParcelable(key);
                if (parcelable != null) {
                    parcelable.close();
                }
            }
        }
    }

    public static final class a2 extends u2 implements e.g.b.a.v.f0.c_2.b_2 {
        private final ef0 a;

        /**
         * The per-id lookups in I9 and the id set in f8 both come from the ef0 that ef0.c builds
         * from the holder.
         */
        public a2(DataHolder holder) {
            super(holder);
            a = ef0.c(holder);
        }

        @Override
        public final int I9(String id) {
            return a.b(id);
        }

        @Override
        public final Set<String> f8() {
            return a.a();
        }
    }

    public static final class x2 implements e.g.b.a.v.e_2.b_2 {
        private final Status a;
        private final String b;

        public x2(Status status, String code) {
            a = status;
            b = code;
        }

        @Override
        public final String a0() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    public static final class e2 implements e.g.b.a.v.d0.j.f_2.a_2 {
        private final Status a;
        private final String b;

        public e2(Status status, String id) {
            a = status;
            b = id;
        }

        @Override
        public final String O() {
            return b;
        }

        @Override
        public final Status getStatus() {
            return a;
        }
    }

    /**
     * l_2, z1, c_2 and r add no state. Each pairs the v1 match extraction with one result
     * interface.
     */
    public static final class l_2 extends v1 implements e.g.b.a.v.d0.j.f_2.c_2 {
        public l_2(DataHolder holder) {
            super(holder);
        }
    }

    public static final class z1 extends v1 implements e.g.b.a.v.d0.j.f_2.f_3 {
        public z1(DataHolder holder) {
            super(holder);
        }
    }

    public static final class c_2 extends v1 implements e.g.b.a.v.d0.j.f_2.b_2 {
        public c_2(DataHolder holder) {
            super(holder);
        }
    }

    public static final class r extends v1 implements e.g.b.a.v.d0.j.f_2.d_2 {
        public r(DataHolder holder) {
            super(holder);
        }
    }

    /**
     * Freezes the first match row so k() outlives the released buffer, and returns null when the
     * holder has no rows.
     */
    public static class v1 extends u2 {
        private TurnBasedMatch a;

        public v1(DataHolder holder) {
            super(holder);
            AbstractDataBuffer<TurnBasedMatch> buffer = new e.g.b.a.v.d0.j.c_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = buffer.get(0).freeze();
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
        }

        public TurnBasedMatch k() {
            return a;
        }
    }

    public static final class q1 extends u2 implements e.g.b.a.v.b0.j_2.d_2 {
        private final e.g.b.a.v.b0.k_2 a;

        /**
         * The holder is closed in finally right after k_2 is built, even if that constructor
         * throws.
         */
        public q1(DataHolder holder) {
            super(holder);
            try {
                a = new e.g.b.a.v.b0.k_2(holder);
            } finally {
                holder.close();
            }
        }

        @Override
        public final e.g.b.a.v.b0.k_2 w8() {
            return a;
        }
    }

    public static final class v extends u2 implements e.g.b.a.v.t.a_2 {
        private final e.g.b.a.v.r a;

        public v(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.r(holder);
        }

        @Override
        public final e.g.b.a.v.r D0() {
            return a;
        }
    }

    /**
     * Wraps the bundle in a d0.j.a_2 at construction, and release delegates to its g().
     */
    public static final class s implements e.g.b.a.v.d0.j.f_2.e_2 {
        private final Status a;
        private final e.g.b.a.v.d0.j.a_2 b;

        public s(Status status, Bundle bundle) {
            a = status;
            b = new e.g.b.a.v.d0.j.a_2(bundle);
        }

        @Override
        public final Status getStatus() {
            return a;
        }

        @Override
        public final e.g.b.a.v.d0.j.a_2 k5() {
            return b;
        }

        @Override
        public final void release() {
            b.g();
        }
    }

    public static final class q extends u2 implements e.g.b.a.v.d0.c_2.a_2 {
        private final e.g.b.a.v.d0.a_2 a;

        public q(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.d0.a_2(holder);
        }

        @Override
        public final e.g.b.a.v.d0.a_2 X2() {
            return a;
        }
    }

    public static final class t extends u2 implements e.g.b.a.v.b0.j_2.b_2 {
        private final e.g.b.a.v.b0.g_2 a;

        /**
         * Freezes the first row and casts it to b0.g_2. An empty holder gives null.
         */
        public t(DataHolder holder) {
            super(holder);
            AbstractDataBuffer<e.g.b.a.v.b0.e_2> buffer = new e.g.b.a.v.b0.f_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = (e.g.b.a.v.b0.g_2) buffer.get(0).freeze();
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
        }

        @Override
        public final e.g.b.a.v.b0.e_2 f4() {
            return a;
        }
    }

    public static final class y extends u2 implements e.g.b.a.v.b0.j_2.c_2 {
        private final e.g.b.a.v.b0.c_2 a;
        private final e.g.b.a.v.b0.f_2 b;

        /**
         * The base class takes itemsHolder, so status and release follow it. The first holder is
         * read for one frozen b0.c_2 entry and released through its buffer, and b exposes
         * itemsHolder as a buffer.
         */
        public y(DataHolder holder, DataHolder itemsHolder) {
            super(itemsHolder);
            AbstractDataBuffer<e.g.b.a.v.b0.a_2> buffer = new e.g.b.a.v.b0.b_2(holder);
            try {
                if (buffer.getCount() > 0) {
                    a = (e.g.b.a.v.b0.c_2) buffer.get(0).freeze();
                } else {
                    a = null;
                }
            } finally {
                buffer.release();
            }
            b = new e.g.b.a.v.b0.f_2(itemsHolder);
        }

        @Override
        public final e.g.b.a.v.b0.f_2 B5() {
            return b;
        }

        @Override
        public final e.g.b.a.v.b0.a_2 U8() {
            return a;
        }
    }

    public static final class i_2 extends u2 implements e.g.b.a.v.b0.j_2.a_2 {
        private final e.g.b.a.v.b0.b_2 a;

        public i_2(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.b0.b_2(holder);
        }

        @Override
        public final e.g.b.a.v.b0.b_2 p2() {
            return a;
        }
    }

    public static final class p extends u2 implements e.g.b.a.v.j_2.a_2 {
        private final e.g.b.a.v.d_2 a;

        public p(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.d_2(holder);
        }

        @Override
        public final e.g.b.a.v.d_2 Qa() {
            return a;
        }
    }

    public static final class o_2 extends u2 implements e.g.b.a.v.z.b_2.a_2 {
        private final e.g.b.a.v.z.a_2 a;

        public o_2(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.z.a_2(holder);
        }

        @Override
        public final e.g.b.a.v.z.a_2 bb() {
            return a;
        }
    }

    public static final class y1 implements e.g.b.a.v.y.b_2.b_3 {
        private final Status a;
        private final String b;

        /**
         * Status is mapped from the raw code by l_2.b. The string is kept as given.
         */
        public y1(int statusCode, String value) {
            a = e.g.b.a.v.l_2.b(statusCode);
            b = value;
        }

        @Override
        public final Status getStatus() {
            return a;
        }

        @Override
        public final String j0() {
            return b;
        }
    }

    public static final class n_2 extends u2 implements e.g.b.a.v.y.b_2.a_2 {
        private final e.g.b.a.v.y.a_2 a;

        public n_2(DataHolder holder) {
            super(holder);
            a = new e.g.b.a.v.y.a_2(holder);
        }

        @Override
        public final e.g.b.a.v.y.a_2 xa() {
            return a;
        }
    }

    /**
     * Base for the DataHolder results. The result's Status is derived from the holder's own status
     * code through l_2.b.
     */
    public static class u2 extends zzaj {
        public u2(DataHolder holder) {
            super(holder, e.g.b.a.v.l_2.b(holder.getStatusCode()));
        }
    }

    /**
     * Notifier carrying a status code, an int and a recipient id. A null listener is skipped
     * instead of being called.
     */
    public static final class x0 implements zzcl {
        private final int a;
        private final int c;
        private final String b;

        public x0(int statusCode, int token, String recipientId) {
            a = statusCode;
            c = token;
            b = recipientId;
        }

        /**
         * Empty zzajh overrides like this one recur in each notifier below, so a failure to notify
         * has no extra handling.
         */
        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            e.g.b.a.v.d0.i.c_2.a_2 callback = (e.g.b.a.v.d0.i.c_2.a_2) listener;
            if (callback != null) {
                callback.a(a, c, b);
            }
        }
    }

    public static final class e0 implements zzcl {
        private final RealTimeMessage a;

        public e0(RealTimeMessage message) {
            a = message;
        }

        @Override
        public final void zzajh() {}

        /**
         * Hands the same RealTimeMessage instance to the listener's O0.
         */
        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.i.b_2) listener).O0(a);
        }
    }

    public static final class h0 implements zzcl {
        private final String a;

        public h0(String id) {
            a = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.i.f_2) listener).B1(a);
        }
    }

    public static final class g0 implements zzcl {
        private final String a;

        public g0(String id) {
            a = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.i.f_2) listener).T2(a);
        }
    }

    /**
     * k0, i0, j0, n0, m0 and l0 differ only in which method of the d0.i.f_2 listener they call
     * with the room and id list.
     */
    public static final class k0 extends b_2 {
        public k0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.m(room, ids);
        }
    }

    public static final class i0 extends b_2 {
        public i0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.e(room, ids);
        }
    }

    public static final class j0 extends b_2 {
        public j0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.j(room, ids);
        }
    }

    public static final class n0 extends b_2 {
        public n0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.d(room, ids);
        }
    }

    public static final class m0 extends b_2 {
        public m0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.g(room, ids);
        }
    }

    public static final class l0 extends b_2 {
        public l0(DataHolder holder, String[] ids) {
            super(holder, ids);
        }

        @Override
        public final void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids) {
            listener.b(room, ids);
        }
    }

    /**
     * r2, p2, f1 and i1 each forward the room to one d0.i.f_2 method and carry no id list.
     */
    public static final class r2 extends d1 {
        public r2(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.f_2 listener, Room room) {
            listener.l(room);
        }
    }

    public static final class p2 extends d1 {
        public p2(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.f_2 listener, Room room) {
            listener.h(room);
        }
    }

    public static final class f1 extends d1 {
        public f1(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.f_2 listener, Room room) {
            listener.i(room);
        }
    }

    public static final class i1 extends d1 {
        public i1(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.f_2 listener, Room room) {
            listener.k(room);
        }
    }

    /**
     * h1, h_2 and j1 pass the status code before the room, the reverse of their own a(listener,
     * room, statusCode) order.
     */
    public static final class h1 extends c0 {
        public h1(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.h_2 listener, Room room, int statusCode) {
            listener.c(statusCode, room);
        }
    }

    /**
     * Carries a status code and an id to the room listener's r2 without any DataHolder.
     */
    public static final class m_2 implements zzcl {
        private final int a;
        private final String b;

        public m_2(int statusCode, String id) {
            a = statusCode;
            b = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.i.h_2) listener).r2(a, b);
        }
    }

    public static final class h_2 extends c0 {
        public h_2(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.h_2 listener, Room room, int statusCode) {
            listener.a(statusCode, room);
        }
    }

    public static final class j1 extends c0 {
        public j1(DataHolder holder) {
            super(holder);
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.h_2 listener, Room room, int statusCode) {
            listener.f(statusCode, room);
        }
    }

    public abstract static class b_2 extends d1 {
        private final ArrayList<String> a = new ArrayList<>();

        /**
         * Copies the ids once at construction. A null array throws NullPointerException, and an
         * empty array gives an empty list passed to every notification.
         */
        public b_2(DataHolder holder, String[] ids) {
            super(holder);
            int length = ids.length;
            for (int index = 0; index < length; index++) {
                a.add(ids[index]);
            }
        }

        @Override
        public final void a(e.g.b.a.v.d0.i.f_2 listener, Room room) {
            b(listener, room, a);
        }

        public abstract void b(e.g.b.a.v.d0.i.f_2 listener, Room room, ArrayList<String> ids);
    }

    /**
     * Turns the holder into the first frozen Room, or null when it is empty, before calling a.
     * Subclasses never see the raw holder.
     */
    public abstract static class d1 extends zzai {
        public d1(DataHolder holder) {
            super(holder);
        }

        public abstract void a(e.g.b.a.v.d0.i.f_2 listener, Room room);

        @Override
        public final void zza(Object listener, DataHolder holder) {
            a((e.g.b.a.v.d0.i.f_2) listener, a_2.X0(holder));
        }
    }

    public abstract static class c0 extends zzai {
        public c0(DataHolder holder) {
            super(holder);
        }

        public abstract void a(e.g.b.a.v.d0.i.h_2 listener, Room room, int statusCode);

        /**
         * Same as d1, but also passes the holder's status code, so listeners still get a code when
         * the room is null.
         */
        @Override
        public final void zza(Object listener, DataHolder holder) {
            a((e.g.b.a.v.d0.i.h_2) listener, a_2.X0(holder), holder.getStatusCode());
        }
    }

    /**
     * b1 and a0 forward a removed id, and a1, t0, d0 and e_2 forward a frozen GameRequest, Quest,
     * TurnBasedMatch or Invitation to the listener.
     */
    public static final class b1 implements zzcl {
        private final String a;

        public b1(String id) {
            a = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.f0.b_2) listener).K1(a);
        }
    }

    public static final class a1 implements zzcl {
        private final GameRequest a;

        public a1(GameRequest request) {
            a = request;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.f0.b_2) listener).a(a);
        }
    }

    public static final class t0 implements zzcl {
        private final Quest a;

        public t0(Quest quest) {
            a = quest;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.e0.c_2) listener).a(a);
        }
    }

    public static final class a0 implements zzcl {
        private final String a;

        public a0(String id) {
            a = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.j.b_2) listener).Y0(a);
        }
    }

    public static final class d0 implements zzcl {
        private final TurnBasedMatch a;

        public d0(TurnBasedMatch match) {
            a = match;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.j.b_2) listener).a(a);
        }
    }

    public static final class f_2 implements zzcl {
        private final String a;

        public f_2(String id) {
            a = id;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.e_2) listener).I1(a);
        }
    }

    public static final class e_2 implements zzcl {
        private final Invitation a;

        public e_2(Invitation invitation) {
            a = invitation;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.d0.e_2) listener).a(a);
        }
    }

    /**
     * Forwards the int from j2.g0 to the listener's g0.
     */
    public static final class k2 implements zzcl {
        private final int a;

        public k2(int value) {
            a = value;
        }

        @Override
        public final void zzajh() {}

        @Override
        public final void zzu(Object listener) {
            ((e.g.b.a.v.i0.b_2.c_2) listener).g0(a);
        }
    }

    /**
     * Callback adapters start here. Each result adapter rejects a null holder in its constructor
     * and calls setResult once per service reply.
     */
    public static final class l2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.i0.b_2.d_2> a;

        public l2(zzn<e.g.b.a.v.i0.b_2.d_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Rb(int statusCode, Bundle bundle) {
            // The bundle is parsed by i0.a_2.f before the m2 is built. The Status comes from new
            // Status(code), not from l_2.b.
            a.setResult(new m2(new Status(statusCode), e.g.b.a.v.i0.a_2.f(bundle)));
        }
    }

    public static final class j2 extends e.g.b.a.v.a0.e_2 {
        private final zzci<e.g.b.a.v.i0.b_2.c_2> a;

        public j2(zzci<e.g.b.a.v.i0.b_2.c_2> listener) {
            a = zzbq.checkNotNull(listener, "Callback must not be null");
        }

        @Override
        public final void g0(int value) {
            // Posts a k2 through the listener holder rather than calling the listener directly.
            a.zza(new k2(value));
        }
    }

    public static final class h2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.i0.b_2.b_3> a;

        public h2(zzn<e.g.b.a.v.i0.b_2.b_3> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void O4(int statusCode, VideoCapabilities capabilities) {
            a.setResult(new i2(new Status(statusCode), capabilities));
        }
    }

    public static final class f2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.i0.b_2.a_2> a;

        public f2(zzn<e.g.b.a.v.i0.b_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Wl(int statusCode, boolean value) {
            a.setResult(new g2(new Status(statusCode), value));
        }
    }

    public static final class m1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.g0.c_2.b_2> a;

        public m1(zzn<e.g.b.a.v.g0.c_2.b_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void M7(int statusCode, String id) {
            a.setResult(new q2(statusCode, id));
        }
    }

    public static final class l1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.g0.c_2.a_2> a;

        public l1(zzn<e.g.b.a.v.g0.c_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void xm(DataHolder holder) {
            a.setResult(new o2(holder));
        }
    }

    public static final class n1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.g0.c_2.d_2> a;

        public n1(zzn<e.g.b.a.v.g0.c_2.d_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Me(DataHolder holder, String id, zzc contents, zzc conflictContents,
                zzc resolutionContents) {
            // The conflict form: all five values go to f0. When the holder has two or more rows,
            // h9 and t9 return different snapshots.
            a.setResult(new f0(holder, id, contents, conflictContents, resolutionContents));
        }

        @Override
        public final void w4(DataHolder holder, zzc contents) {
            // The single-snapshot form, with no conflict or resolution contents.
            a.setResult(new f0(holder, contents));
        }
    }

    public static final class o1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.g0.c_2.c_3> a;

        public o1(zzn<e.g.b.a.v.g0.c_2.c_3> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Cn(DataHolder holder) {
            a.setResult(new z(holder));
        }
    }

    public static final class p0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.h0.b_2.a_2> a;

        public p0(zzn<e.g.b.a.v.h0.b_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void ec(DataHolder holder) {
            a.setResult(new u(holder));
        }
    }

    public static final class w0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.e0.d_2.c_2> a;

        public w0(zzn<e.g.b.a.v.e0.d_2.c_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void P3(DataHolder holder) {
            a.setResult(new w(holder));
        }
    }

    public static final class u0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.e0.d_2.b_2> a;
        private final String b;

        public u0(zzn<e.g.b.a.v.e0.d_2.b_2> resultHolder, String milestoneId) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
            b = zzbq.checkNotNull(milestoneId, "MilestoneId must not be null");
        }

        @Override
        public final void c8(DataHolder holder) {
            a.setResult(new n2(holder, b));
        }
    }

    public static final class s0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.e0.d_2.a_2> a;

        public s0(zzn<e.g.b.a.v.e0.d_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void H6(DataHolder holder) {
            a.setResult(new b2(holder));
        }
    }

    public static final class c1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.f0.c_2.a_2> a;

        public c1(zzn<e.g.b.a.v.f0.c_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        /**
         * The class loader must be set before x reads the DataHolder values. The status comes from
         * l_2.b.
         */
        @Override
        public final void hi(int statusCode, Bundle bundle) {
            bundle.setClassLoader(c1.class.getClassLoader());
            Status status = e.g.b.a.v.l_2.b(statusCode);
            a.setResult(new x(status, bundle));
        }
    }

    public static final class e1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.f0.c_2.b_2> a;

        public e1(zzn<e.g.b.a.v.f0.c_2.b_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Ih(DataHolder holder) {
            a.setResult(new a2(holder));
        }
    }

    /**
     * Popup callback registered in zza(IInterface). fn reads a.b at call time, so a later l1
     * change is reflected.
     */
    public static final class r0 extends e.g.b.a.v.a0.j_2 {
        private final e.g.b.a.v.a0.f_2 a;

        public r0(e.g.b.a.v.a0.f_2 popupManager) {
            a = popupManager;
        }

        @Override
        public final zzy fn() {
            return new zzy(a.b);
        }
    }

    public static final class w2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.e_2.b_2> a;

        public w2(zzn<e.g.b.a.v.e_2.b_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Wp(int statusCode, String code) {
            Status status = e.g.b.a.v.l_2.b(statusCode);
            a.setResult(new x2(status, code));
        }
    }

    public static final class k1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<Status> a;

        public k1(zzn<Status> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        /**
         * Completes the holder with the status built from code 0 whenever the service calls zzako.
         * No other reply data is used.
         */
        @Override
        public final void zzako() {
            Status status = e.g.b.a.v.l_2.b(0);
            a.setResult(status);
        }
    }

    /**
     * The listener may be null, and then cp drops the reply.
     */
    public static final class y0 extends e.g.b.a.v.a0.e_2 {
        private zzci<e.g.b.a.v.d0.i.c_2.a_2> a;

        public y0(zzci<e.g.b.a.v.d0.i.c_2.a_2> listener) {
            a = listener;
        }

        @Override
        public final void cp(int statusCode, int token, String recipientId) {
            zzci<e.g.b.a.v.d0.i.c_2.a_2> listener = a;
            if (listener != null) {
                listener.zza(new x0(statusCode, token, recipientId));
            }
        }
    }

    /**
     * Holds three listener holders. a is required and gets the room events jf, r2, rh and xl. b
     * receives the status events, and c receives the messages. When b or c is null, their events
     * are silently dropped.
     */
    public static final class g1 extends e.g.b.a.v.a0.e_2 {
        private final zzci<? extends e.g.b.a.v.d0.i.h_2> a;
        private final zzci<? extends e.g.b.a.v.d0.i.f_2> b;
        private final zzci<? extends e.g.b.a.v.d0.i.b_2> c;

        public g1(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener) {
            a = zzbq.checkNotNull(roomListener, "Callbacks must not be null");
            b = null;
            c = null;
        }

        public g1(zzci<? extends e.g.b.a.v.d0.i.h_2> roomListener,
                zzci<? extends e.g.b.a.v.d0.i.f_2> roomStatusListener,
                zzci<? extends e.g.b.a.v.d0.i.b_2> messageListener) {
            a = zzbq.checkNotNull(roomListener, "Callbacks must not be null");
            b = roomStatusListener;
            c = messageListener;
        }

        @Override
        public final void B1(String id) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new h0(id));
            }
        }

        @Override
        public final void Dd(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new i0(holder, ids));
            }
        }

        @Override
        public final void Ed(DataHolder holder) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new p2(holder));
            }
        }

        @Override
        public final void Li(DataHolder holder) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new i1(holder));
            }
        }

        @Override
        public final void Lj(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new l0(holder, ids));
            }
        }

        @Override
        public final void Nb(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new k0(holder, ids));
            }
        }

        @Override
        public final void O0(RealTimeMessage message) {
            zzci<? extends e.g.b.a.v.d0.i.b_2> listener = c;
            if (listener != null) {
                listener.zza(new e0(message));
            }
        }

        @Override
        public final void T2(String id) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new g0(id));
            }
        }

        @Override
        public final void Yb(DataHolder holder) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new r2(holder));
            }
        }

        @Override
        public final void ff(DataHolder holder) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new f1(holder));
            }
        }

        @Override
        public final void gi(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new m0(holder, ids));
            }
        }

        @Override
        public final void jf(DataHolder holder) {
            // No null check here, because both constructors require a.
            a.zza(new h1(holder));
        }

        @Override
        public final void qh(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new n0(holder, ids));
            }
        }

        @Override
        public final void r2(int statusCode, String id) {
            a.zza(new m_2(statusCode, id));
        }

        @Override
        public final void rh(DataHolder holder) {
            a.zza(new h_2(holder));
        }

        @Override
        public final void tf(DataHolder holder, String[] ids) {
            zzci<? extends e.g.b.a.v.d0.i.f_2> listener = b;
            if (listener != null) {
                listener.zza(new j0(holder, ids));
            }
        }

        @Override
        public final void xl(DataHolder holder) {
            a.zza(new j1(holder));
        }
    }

    public static final class r1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.a_2> a;

        public r1(zzn<e.g.b.a.v.d0.j.f_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void B4(int statusCode, String id) {
            Status status = e.g.b.a.v.l_2.b(statusCode);
            a.setResult(new e2(status, id));
        }
    }

    public static final class t1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.c_2> a;

        public t1(zzn<e.g.b.a.v.d0.j.f_2.c_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void yc(DataHolder holder) {
            a.setResult(new l_2(holder));
        }
    }

    public static final class w1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.f_3> a;

        public w1(zzn<e.g.b.a.v.d0.j.f_2.f_3> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Ua(DataHolder holder) {
            a.setResult(new z1(holder));
        }
    }

    public static final class s1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.b_2> a;

        public s1(zzn<e.g.b.a.v.d0.j.f_2.b_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Ff(DataHolder holder) {
            a.setResult(new c_2(holder));
        }
    }

    public static final class u1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.d_2> a;

        public u1(zzn<e.g.b.a.v.d0.j.f_2.d_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void ae(DataHolder holder) {
            a.setResult(new r(holder));
        }
    }

    public static final class x1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.j.f_2.e_2> a;

        public x1(zzn<e.g.b.a.v.d0.j.f_2.e_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        /**
         * The class loader is set before s wraps the bundle, so parcelables inside can be read.
         */
        @Override
        public final void Mj(int statusCode, Bundle bundle) {
            bundle.setClassLoader(x1.class.getClassLoader());
            Status status = e.g.b.a.v.l_2.b(statusCode);
            a.setResult(new s(status, bundle));
        }
    }

    public static final class p1 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.b0.j_2.d_2> a;

        public p1(zzn<e.g.b.a.v.b0.j_2.d_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Ji(DataHolder holder) {
            a.setResult(new q1(holder));
        }
    }

    public static final class q0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.t.a_2> a;

        public q0(zzn<e.g.b.a.v.t.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        /**
         * Both reply entry points build the same v result over the holder.
         */
        @Override
        public final void ep(DataHolder holder) {
            a.setResult(new v(holder));
        }

        @Override
        public final void mi(DataHolder holder) {
            a.setResult(new v(holder));
        }
    }

    /**
     * The listener is not null-checked, so a null holder fails on the first event.
     */
    public static final class z0 extends e.g.b.a.v.a0.e_2 {
        private final zzci<e.g.b.a.v.f0.b_2> a;

        public z0(zzci<e.g.b.a.v.f0.b_2> listener) {
            a = listener;
        }

        @Override
        public final void K1(String id) {
            a.zza(new b1(id));
        }

        /**
         * Freezes the first request before releasing the buffer, and notifies only when one
         * exists. An empty holder produces no callback.
         */
        @Override
        public final void i6(DataHolder holder) {
            AbstractDataBuffer<GameRequest> buffer = new e.g.b.a.v.f0.a_2(holder);
            GameRequest request;
            try {
                if (buffer.getCount() > 0) {
                    request = buffer.get(0).freeze();
                } else {
                    request = null;
                }
            } finally {
                buffer.release();
            }
            if (request != null) {
                a.zza(new a1(request));
            }
        }
    }

    public static final class v0 extends e.g.b.a.v.a0.e_2 {
        private final zzci<e.g.b.a.v.e0.c_2> a;

        public v0(zzci<e.g.b.a.v.e0.c_2> listener) {
            a = listener;
        }

        /**
         * Returns the first quest frozen, or null. The buffer is released on both paths.
         */
        private static Quest Dr(DataHolder holder) {
            AbstractDataBuffer<Quest> buffer = new e.g.b.a.v.e0.b_2(holder);
            try {
                return buffer.getCount() > 0 ? buffer.get(0).freeze() : null;
            } finally {
                buffer.release();
            }
        }

        @Override
        public final void p5(DataHolder holder) {
            Quest quest = Dr(holder);
            if (quest != null) {
                a.zza(new t0(quest));
            }
        }
    }

    public static final class b0 extends e.g.b.a.v.a0.e_2 {
        private final zzci<e.g.b.a.v.d0.j.b_2> a;

        public b0(zzci<e.g.b.a.v.d0.j.b_2> listener) {
            a = listener;
        }

        @Override
        public final void Y0(String id) {
            a.zza(new a0(id));
        }

        /**
         * Same pattern as z0.i6, for turn-based matches.
         */
        @Override
        public final void kk(DataHolder holder) {
            AbstractDataBuffer<TurnBasedMatch> buffer = new e.g.b.a.v.d0.j.c_2(holder);
            TurnBasedMatch match;
            try {
                if (buffer.getCount() > 0) {
                    match = buffer.get(0).freeze();
                } else {
                    match = null;
                }
            } finally {
                buffer.release();
            }
            if (match != null) {
                a.zza(new d0(match));
            }
        }
    }

    public static final class d_2 extends e.g.b.a.v.a0.e_2 {
        private final zzci<e.g.b.a.v.d0.e_2> a;

        public d_2(zzci<e.g.b.a.v.d0.e_2> listener) {
            a = listener;
        }

        @Override
        public final void I1(String id) {
            a.zza(new f_2(id));
        }

        /**
         * Same pattern, for invitations.
         */
        @Override
        public final void r3(DataHolder holder) {
            AbstractDataBuffer<Invitation> buffer = new e.g.b.a.v.d0.a_2(holder);
            Invitation invitation;
            try {
                if (buffer.getCount() > 0) {
                    invitation = buffer.get(0).freeze();
                } else {
                    invitation = null;
                }
            } finally {
                buffer.release();
            }
            if (invitation != null) {
                a.zza(new e_2(invitation));
            }
        }
    }

    public static final class g_2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.d0.c_2.a_2> a;

        public g_2(zzn<e.g.b.a.v.d0.c_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Y7(DataHolder holder) {
            a.setResult(new q(holder));
        }
    }

    public static final class o0 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.b0.j_2.b_2> a;

        public o0(zzn<e.g.b.a.v.b0.j_2.b_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void bj(DataHolder holder) {
            a.setResult(new t(holder));
        }
    }

    public static final class j_2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.b0.j_2.c_2> a;

        public j_2(zzn<e.g.b.a.v.b0.j_2.c_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        /**
         * Passes both holders to y in the order the service gives them. The second one becomes the
         * result's status source.
         */
        @Override
        public final void Bq(DataHolder holder, DataHolder itemsHolder) {
            a.setResult(new y(holder, itemsHolder));
        }
    }

    public static final class k_2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.b0.j_2.a_2> a;

        public k_2(zzn<e.g.b.a.v.b0.j_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void oh(DataHolder holder) {
            a.setResult(new i_2(holder));
        }
    }

    public static final class s2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.z.b_2.a_2> a;

        public s2(zzn<e.g.b.a.v.z.b_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void ul(DataHolder holder) {
            a.setResult(new o_2(holder));
        }
    }

    public static final class v2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.j_2.a_2> a;

        public v2(zzn<e.g.b.a.v.j_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void Nq(DataHolder holder) {
            a.setResult(new p(holder));
        }
    }

    public static final class c2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.y.b_2.b_3> a;

        public c2(zzn<e.g.b.a.v.y.b_2.b_3> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void r6(int statusCode, String value) {
            a.setResult(new y1(statusCode, value));
        }
    }

    public static final class d2 extends e.g.b.a.v.a0.e_2 {
        private final zzn<e.g.b.a.v.y.b_2.a_2> a;

        public d2(zzn<e.g.b.a.v.y.b_2.a_2> resultHolder) {
            a = zzbq.checkNotNull(resultHolder, "Holder must not be null");
        }

        @Override
        public final void jk(DataHolder holder) {
            a.setResult(new n_2(holder));
        }
    }

    /**
     * Inner class bound to the enclosing client. It is built on the main looper, with 1000 passed
     * to bf0, and sends event increments only while that client is connected.
     */
    public final class t2 extends bf0 {
        private a_2 f;

        public t2() {
            super(a_2.this.getContext().getMainLooper(), 1000);
            f = a_2.this;
        }

        /**
         * When connected, the id and count go straight to D5. Otherwise a warning is logged and
         * the increment is not sent. Either exception is logged through the static bridges M and
         * N.
         */
        @Override
        public final void d(String eventId, int count) {
            try {
                if (f.isConnected()) {
                    ((e.g.b.a.v.a0.d0) f.zzalw()).D5(eventId, count);
                    return;
                }
                // The capacity adds 89 to the id length: 78 characters of fixed text plus 11 for
                // the longest int. An id "abc" gives 92.
                int length = String.valueOf(eventId).length() + 89;
                e.g.b.a.v.a0.m_2.e("GamesClientImpl",
                        new StringBuilder(length).append("Unable to increment event ").append(eventId).append(" by ")
                        .append(count).append(" because the games client is no longer connected").toString());
                return;
            } catch (RemoteException exception) {
                a_2.M(f, exception);
                return;
            } catch (SecurityException exception) {
                a_2.N(f, exception);
                return;
            }
        }
    }
}
