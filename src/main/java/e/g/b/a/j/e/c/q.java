package e.g.b.a.j.e.c;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Hide;

/**
 * Optional options with no fields. b_2 passes null, so builders get a null q.
 */
@Hide
public final class q implements Api.ApiOptions.Optional {
}
