/*
 * Packs an iBeacon UUID with optional major and minor values into a 16-, 18- or 20-byte big-endian
 * array for the BeaconPrefix base, and reads the parts back at fixed offsets. The UUID fills bytes
 * 0–15, the major 16–17 and the minor 18–19.
 */
package nearby.messages.client;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;

import app.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * An implementation of a {@link BeaconPrefix} based on the iBeacon Id (UUID,
 * Major, Minor) data.
 */
@Hide
public final class IBeaconIdPrefix extends BeaconPrefix
{


    /**
     * Constructor of {@link IBeaconIdPrefix}.
     *
     * @param proximityUuid The beacon's UUID.
     * @param major Optional 16 bit major value.
     * @param minor Optional 16 bit minor value.
     */
    public IBeaconIdPrefix(UUID proximityUuid, @Nullable Short major, @Nullable Short minor) 
    {
        this(toBytes(proximityUuid, major, minor));
    }

    public IBeaconIdPrefix(byte[] bytes) 
    {
        super(bytes);
        // Java requires super first, so this length test runs only after the BeaconPrefix
        // constructor has been given the bytes.
        zzbq.checkArgument(bytes.length == 16 || bytes.length == 18 || bytes.length == 20, "Prefix must be a UUID, a UUID and a major, or a UUID, a major, and a minor.");
    }

    private static byte[] toBytes(UUID proximityUuid, @Nullable Short major, @Nullable Short minor) 
    {
        // Example: a UUID plus major 5 gives capacity 18, and the major is written as bytes 0x00
        // 0x05 at offsets 16 and 17.
        int capacity = 16;
        if (major != null)
            capacity += 2;
        if (minor != null)
            capacity += 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(capacity);
        byteBuffer.putLong(proximityUuid.getMostSignificantBits()).putLong(proximityUuid.getLeastSignificantBits());
        if (major != null) {
            byteBuffer.putShort(major);
        }
        if (minor != null) {
            byteBuffer.putShort(minor);
        }
        return byteBuffer.array();
    }

    // getter methods

    public final UUID getProximityUuid() 
    {
        ByteBuffer byteBuffer = ByteBuffer.wrap(getBytes());
        return new UUID(byteBuffer.getLong(), byteBuffer.getLong());
    }

    public final Short getMajor() 
    {
        byte[] bytes = getBytes();
        // A prefix shorter than 18 bytes holds only the UUID, so there is no major.
        if (bytes.length < 18) return null;
        return ByteBuffer.wrap(bytes).getShort(16);
    }

    public final Short getMinor() 
    {
        byte[] bytes = getBytes();
        // Only the full 20-byte form has a value at offset 18.
        if (bytes.length != 20) return null;
        return ByteBuffer.wrap(bytes).getShort(18);
    }

    @Override
    public final String toString() 
    {
        String proximityUuid = String.valueOf(getProximityUuid());
        String major = String.valueOf(getMajor());
        String minor = String.valueOf(getMinor());
        
        // 47 is the length of the fixed text below (30 + 8 + 8 + 1 characters), so the builder
        // starts large enough; an absent major or minor prints as null.
        StringBuilder stringBuilder = new StringBuilder(((47 + proximityUuid.length()) + major.length()) + minor.length());
        stringBuilder.append("IBeaconIdPrefix{proximityUuid=").append(proximityUuid).append(", major=").append(major).append(", minor=").append(minor).append('}');
        return stringBuilder.toString();
    }
}
