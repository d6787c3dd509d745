// Part of the glucose sensor stand-in (GlucoseSensor): the protocol the older version's
// BluetoothLeService (cn.com.pelberio.homepage.utils) speaks over the same UART service. Worked out
// from its parser (handleData, DeviceInfo.getDeviceInfo, DeviceInfoManager.addCurrent): its frames
// are the newer protocol's (5A A5, command, length, payload, CRC), but a command-4 frame carries one
// reading (spare byte, package number, current, voltage; little-endian), which the service takes
// from bytes 5 to 9, and the service acknowledges each frame once with command 2. The sensor sends
// 1 (started) when notifications are on, then one reading a frame, the next once the last is
// acknowledged; a reading not acknowledged when the link drops is sent again next time.
package sensor;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class OldUartProtocol implements GlucoseSensor.Protocol {
    /** The sensor's battery (0.1 V), which the service reads from each reading. */
    static final int VOLTAGE = 31;

    private boolean startedSent;
    /** Readings the app has acknowledged. */
    private int taken;
    private boolean onTheWay;

    @Override
    public BluetoothGattService service() {
        return new UartProtocol().service();
    }

    @Override
    public void notificationsOn(GlucoseSensor sensor) {
        if (!startedSent) {
            startedSent = true;
            sensor.notify(UartProtocol.NOTIFY, UartProtocol.frame(UartProtocol.STARTED, new byte[]{0}));
        }
        sendNext(sensor);
    }

    @Override
    public void written(GlucoseSensor sensor, UUID characteristic, byte[] value) {
        if (!UartProtocol.taken(characteristic, value, 3)) {
            return;
        }
        if (onTheWay) {
            onTheWay = false;
            taken++;
        }
        sendNext(sensor);
    }

    @Override
    public void tick(GlucoseSensor sensor) {
        sendNext(sensor);
    }

    @Override
    public void disconnected(GlucoseSensor sensor) {
        onTheWay = false;
    }

    private void sendNext(GlucoseSensor sensor) {
        if (onTheWay || taken >= sensor.readingsDue()) {
            return;
        }
        int n = taken + 1;
        int current = Math.round(sensor.glucose(n) * UartProtocol.GAIN);
        onTheWay = true;
        sensor.notify(UartProtocol.NOTIFY, UartProtocol.frame(UartProtocol.READINGS,
                new byte[]{0, (byte) n, (byte) (n >> 8), (byte) current, (byte) (current >> 8), VOLTAGE}));
    }
}
