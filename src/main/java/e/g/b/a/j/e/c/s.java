package e.g.b.a.j.e.c;

import com.google.android.gms.common.internal.Hide;

/**
 * Marker interface with no members.
 */
@Hide
public interface s {

}
