/*
 * Declares an empty final class marked with the Hide annotation.
 */
package app.games.results;

import com.google.android.gms.common.internal.Hide;

@Hide
public final class HiddenHolder {}
