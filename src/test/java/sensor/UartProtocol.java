// Part of the glucose sensor stand-in (GlucoseSensor): the protocol the newer version's
// PelberioServiceManager speaks over the Nordic-UART-style service. Worked out from the app's
// parser (ReceiveDataTask, BloodSugarFormula) and the commands it writes (HealthConstants.BleUuids):
// a frame is 5A A5, a command, a payload length, the payload and a CRC-16/MODBUS of all before it,
// high byte first. The sensor sends 1 (started: readings follow), 4 (up to four readings of six
// bytes: a spare byte, package number, current, voltage; little-endian) and 5 (no more readings
// for now). The app writes 2 after each reading it took; when all of a frame's readings are
// taken, the sensor sends the next frame, or 5 once it has sent all it has. A 2 written while no
// frame is on the way is a query: the readings due, or 5.
package sensor;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

class UartProtocol implements GlucoseSensor.Protocol {
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final int STARTED = 1;
    static final int TAKEN = 2;
    static final int READINGS = 4;
    static final int DONE = 5;
    /** Current (raw units) per mmol/L. */
    static final int GAIN = 20;
    static final int VOLTAGE = 30;

    private boolean startedSent;
    /** Readings the app has taken. */
    private int taken;
    /** Readings in the frame on its way, and how many of them the app has not taken yet. */
    private int inFrame;
    private int untaken;
    private boolean batchOpen;

    @Override
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(GlucoseSensor.CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    @Override
    public void notificationsOn(GlucoseSensor sensor) {
        if (!startedSent) {
            startedSent = true;
            sensor.notify(NOTIFY, frame(STARTED, new byte[]{0}));
        }
        sendNext(sensor);
    }

    @Override
    public void written(GlucoseSensor sensor, UUID characteristic, byte[] value) {
        if (!taken(characteristic, value, 4)) {
            return;
        }
        if (untaken == 0) {
            // A query with nothing on the way: the readings due, or 5 when there are none.
            batchOpen = true;
            sendNext(sensor);
        } else if (--untaken == 0) {
            taken += inFrame;
            inFrame = 0;
            sendNext(sensor);
        }
    }

    /** Whether the app wrote the command that takes frames (5A A5 02 ...), at least minLength bytes. */
    static boolean taken(UUID characteristic, byte[] value, int minLength) {
        return WRITE.equals(characteristic) && value.length >= minLength && (value[0] & 0xFF) == 0x5A
                && (value[1] & 0xFF) == 0xA5 && value[2] == TAKEN;
    }

    @Override
    public void tick(GlucoseSensor sensor) {
        sendNext(sensor);
    }

    @Override
    public void disconnected(GlucoseSensor sensor) {
        inFrame = 0;
        untaken = 0;
    }

    private void sendNext(GlucoseSensor sensor) {
        if (inFrame > 0) {
            return;
        }
        int due = sensor.readingsDue();
        if (taken < due) {
            inFrame = untaken = Math.min(4, due - taken);
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            for (int n = taken + 1; n <= taken + inFrame; n++) {
                int current = Math.round(sensor.glucose(n) * GAIN);
                records.write(0);
                records.write(n & 0xFF);
                records.write((n >> 8) & 0xFF);
                records.write(current & 0xFF);
                records.write((current >> 8) & 0xFF);
                records.write(VOLTAGE);
            }
            batchOpen = true;
            sensor.notify(NOTIFY, frame(READINGS, records.toByteArray()));
        } else if (batchOpen) {
            batchOpen = false;
            sensor.notify(NOTIFY, frame(DONE, new byte[]{0}));
        }
    }

    static byte[] frame(int command, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x5A);
        out.write(0xA5);
        out.write(command);
        out.write(payload.length);
        out.write(payload, 0, payload.length);
        int crc = crc16(out.toByteArray());
        out.write(crc >> 8);
        out.write(crc & 0xFF);
        return out.toByteArray();
    }

    /** CRC-16/MODBUS: reflected polynomial 0xA001, starting at 0xFFFF. */
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
