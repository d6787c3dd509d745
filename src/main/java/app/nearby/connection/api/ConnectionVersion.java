/*
 * Wraps a single int version, fixed once by the constructor.
 */
package app.nearby.connection.api;

import com.google.android.gms.common.internal.Hide;

@Hide
public final class ConnectionVersion {

	  public ConnectionVersion(int version) {
	  this.version = version;
	}
  private final int version;
	}
