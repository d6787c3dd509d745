/*
 * Turns an EntityResult into an Entity by freezing the result's Freezable and casting the frozen
 * value. A null result or a null Freezable yields null.
 */
package app.games.client;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.data.Entity;
import app.games.client.data.Wrapper;

public final class FreezableResultConverter
    implements zzbo<Wrapper.EntityResult, Entity> {

  @Override
  public final Entity zzb(Wrapper.EntityResult r) {

    Wrapper.EntityResult result = r;
    if (result != null) {

      Freezable data = result.getFreezable();
      if (data != null) {
        return (Entity) data.freeze();
      }
    }

    return null;
  }
}
