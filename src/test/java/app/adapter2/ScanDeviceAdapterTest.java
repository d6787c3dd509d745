/*
 * Checks that ScanDeviceAdapter's row for a Bluetooth device without a name shows the
 * unknown-device string in place of the name, along with the device's address.
 */
package app.adapter2;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import cn.com.pelberio.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanDeviceAdapterTest {

    @Test
    public void unnamedDeviceShowsTheUnknownLabelAndItsAddress() {
        Context context = RuntimeEnvironment.getApplication();
        // A remote device made from an address alone has no name, so the row has to fall back to
        // the unknown label.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
        ScanDeviceAdapter adapter = new ScanDeviceAdapter(context, Collections.singletonList(device));

        // A null convertView makes the adapter build a new row under the given parent.
        View row = adapter.getView(0, null, new FrameLayout(context));

        assertEquals(context.getString(R.string.device_scan_unknow),
                ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals("00:11:22:33:AA:BB", ((TextView) row.findViewById(R.id.device_address)).getText().toString());
    }
}
