/*
 * Client for the account transfer API. Each public method rejects null arguments, wraps a request
 * in a call object and passes it to the inherited zza (for c and e) or zzb (for d, f and g),
 * returning the resulting e.g.b.a.r0.g_2. When the call runs, zza on b_3 stores the result holder
 * and issues the remote call to the il service. Listener callbacks then either complete the holder
 * with a value through setResult or fail it with an AccountTransferException through c.
 */
package e.g.b.a.j.e.c;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;

import c.b.g0;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zzde;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.api.zzd;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzawj;
import com.google.android.gms.internal.zzawp;
import com.google.android.gms.internal.zzawr;
import com.google.android.gms.internal.zzawt;
import com.google.android.gms.internal.zzawv;

import app.cast.widgets.cl;
import app.cast.widgets.el;
import app.cast.widgets.hl;
import app.cast.widgets.il;

public class b_2 extends GoogleApi<q> {
    /**
     * Builds an el client from the q options when the API connects.
     */
    private static final Api.zza<el, q> b = new g_2();
    private static final Api.zzf<el> a = new Api.zzf<>();
    /**
     * Both constructors pass this Api, which joins the name, builder b and key a.
     */
    private static final Api<q> c = new Api<>("AccountTransfer.ACCOUNT_TRANSFER_API", b, a);

    @Hide
    public static abstract class b_3<T> extends zzde {
        /**
         * Null until zza runs, so a call to c or setResult before then would throw a
         * NullPointerException.
         */
        private e.g.b.a.r0.h_2<T> a;

        private b_3() {
        }

        // Lets the call classes outside this file reach the private constructor.
        public b_3(g_2 ignored) {
            this();
        }

        public abstract void b(il service) throws RemoteException;

        public final void c(Status status) {
            b_2.h(this.a, status);
        }

        public final void setResult(T result) {
            this.a.c(result);
        }

        @Override
        public final void zza(Api.zzb client, e.g.b.a.r0.h_2 resultHolder) throws RemoteException {
            this.a = resultHolder;
            // The holder is stored first because the remote call's callbacks complete it; only
            // then is the cast service handed to b.
            b((il) ((el) client).zzalw());
        }
    }

    @Hide
    public static class a_2<T> extends cl {
        private b_3<T> a;

        public a_2(b_3<T> transferCallback) {
            this.a = transferCallback;
        }

        @Override
        public final void P1(Status status) {
            this.a.c(status);
        }
    }

    @Hide
    public static abstract class c_2 extends b_3<Void> {
        /**
         * Shared listener for calls that return no value: o_2 turns success into a null result and
         * a status into failure.
         */
        public hl b = new o_2(this);

        private c_2() {
        }

        // Lets the call classes outside this file reach the private constructor.
        public c_2(g_2 ignored) {
            this();
        }
    }

    @Hide
    public b_2(@g0 Activity activity) {
        // No options object is passed, so the builder receives null as its options.
        super(activity, c, null, new zzd().zza(new zzg()).zzahy());
    }

    @Hide
    public b_2(@g0 Context context) {
        super(context, c, null, new zzd().zza(new zzg()).zzahy());
    }

    /**
     * Every failure becomes an AccountTransferException carrying the status.
     */
    private static void h(e.g.b.a.r0.h_2 resultHolder, Status status) {
        resultHolder.b(new AccountTransferException(status));
    }

    /**
     * Public route to h for code outside this class.
     */
    public static void i(e.g.b.a.r0.h_2 resultHolder, Status status) {
        h(resultHolder, status);
    }

    public e.g.b.a.r0.g_2<DeviceMetaData> c(String accountType) {
        // A null account type fails here, before any call object is created.
        zzbq.checkNotNull(accountType);
        return zza(new k_2(this, new zzawj(accountType)));
    }

    public e.g.b.a.r0.g_2<Void> d(String accountType, int dataType) {
        zzbq.checkNotNull(accountType);
        return zzb(new n_2(this, new zzawp(accountType, dataType)));
    }

    public e.g.b.a.r0.g_2<byte[]> e(String accountType) {
        zzbq.checkNotNull(accountType);
        return zza(new i_2(this, new zzawr(accountType)));
    }

    public e.g.b.a.r0.g_2<Void> f(String accountType, byte[] data) {
        zzbq.checkNotNull(accountType);
        zzbq.checkNotNull(data);
        return zzb(new h_2(this, new zzawt(accountType, data)));
    }

    public e.g.b.a.r0.g_2<Void> g(String accountType, PendingIntent intent) {
        zzbq.checkNotNull(accountType);
        zzbq.checkNotNull(intent);
        return zzb(new m_2(this, new zzawv(accountType, intent)));
    }
}
