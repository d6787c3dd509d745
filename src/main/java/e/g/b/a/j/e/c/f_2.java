/*
 * Empty hidden interface that declares no methods or constants.
 */
package e.g.b.a.j.e.c;

import com.google.android.gms.common.internal.Hide;

@Hide
public interface f_2 {
}
