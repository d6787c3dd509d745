/*
 * Immutable record of a found endpoint, with an id and name, built either from a name or from a
 * BluetoothDevice.
 */
package app.nearby.connection.api;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Hide;

public final class DiscoveredEndpoint {
	/**
	 * Bluetooth form: the name becomes a fixed marker string, and the device is stored but has no
	 * getter.
	 */
	@Hide
		public DiscoveredEndpoint(String id, BluetoothDevice bluetoothDevice) {
	  this.id = id;
	  this.name = "__UNRECOGNIZED_BLUETOOTH_DEVICE__";
	  this.bluetoothDevice = bluetoothDevice;
	}

	  public DiscoveredEndpoint(String id, String name) {
	  this.id = id;
	  this.name = name;
	  this.bluetoothDevice = null;
	}

	  public final String getName() {
	  return name;
	}
  public final String getId() {
	  return id;
	}
  private final String id;
  private final String name;
  /**
   * Null whenever the name constructor is used.
   */
  @Nullable
  private final BluetoothDevice bluetoothDevice;
	}
