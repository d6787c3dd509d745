/*
 * Pairs a PlacePicker host with a BinderToken made from an int id and a fresh Binder, then
 * dispatch() passes that token's handle and details back to the host.
 */
package app.tasks.pending;

import android.os.Binder;
import android.view.View;

import com.google.android.gms.common.internal.Hide;

@Hide
public class BinderHolder {
    public PlacePicker host;
    public BinderToken token;

    private BinderHolder(PlacePicker placePicker, int i) {
        this.host = placePicker;
        createToken(i);
    }

    /**
     * The SyntheticArgs value is ignored; it only makes this public overload distinct from the
     * private one.
     */
    public BinderHolder(PlacePicker placePicker, int i, SyntheticArgs args) {
        this(placePicker, i);
    }

    public void createToken(int tokenId) {
        this.token = new BinderToken(tokenId, new Binder(), null);
    }

    public void attachView(View view) {
    }

    public void dispatch() {
        this.host.dispatchToken(this.token.handle, this.token.details());
    }
}
