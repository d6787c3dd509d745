/*
 * Reads typed values from a DataHolder at the given position, returning the caller's default when
 * a key fails the zzgj/zzgl test. Scalar getters read the value directly. The list and parcelable
 * getters first fetch raw bytes, parse them into an ArrayValues message, then deserialize or box
 * its entries. A parse failure is logged under the SafeDataBufferRef tag and the default is
 * returned rather than an exception.
 */
package app.places.parcel;

import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.zzc;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgp;
import com.google.android.gms.internal.zzflr;

import app.cast.widgets.ArrayValues;
import app.cast.widgets.ParcelableSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Hide
public class SafeDataBuffer extends zzc {

    public SafeDataBuffer(DataHolder holder, int position) {
        super(holder, position);
    }

    private final byte[] getRawBytes(String key, byte[] defaultValue) {
        // Bytes are read only when zzgj(key) is true and zzgl(key) is false. Otherwise null is
        // returned.
        if (this.zzgj(key) && !this.zzgl(key)) {
            return this.getByteArray(key);
        }
        return null;
    }

    public final float getFloatOrDefault(String key, float defaultValue) {
        return this.zzgj(key) && !this.zzgl(key) ? this.getFloat(key) : defaultValue;
    }

    public final <E extends zzbgp> E getParcelable(String key, Parcelable.Creator<E> creator) {
        byte[] bytes = this.getRawBytes(key, null);
        // A key with no bytes yields null rather than an object.
        return bytes == null ? null : ParcelableSerializer.deserialize(bytes, creator);
    }

    public final <E extends zzbgp> List<E> getParcelableList(String key, Parcelable.Creator<E> creator, List<E> default_v) {
        byte[] bytes = this.getRawBytes(key, null);
        if (bytes != null) {
            try {
                ArrayValues values = ArrayValues.parseFrom(bytes);
                // A parsed message without byteArrays falls through to the default, as does a key
                // with no bytes.
                if (values.byteArrays != null) {
                    List list = new ArrayList(values.byteArrays.length);
                    byte[][] arr = values.byteArrays;
                    int l = arr.length;

                    // Elements are deserialized in array order, so three stored arrays give a list
                    // of three objects in the same order.
                    for (int l1 = 0; l1 < l; ++l1) {
                        list.add(ParcelableSerializer.deserialize(arr[l1], creator));
                    }
                    return list;
                }
            } catch (zzflr ex) {
                // Level 6 is Log.ERROR, and the message is written only when that level is enabled
                // for the tag.
                if (Log.isLoggable("SafeDataBufferRef", 6)) {
                    Log.e("SafeDataBufferRef", "Cannot parse byte[]", ex);
                }
            }
        }
        return default_v;
    }

    public final String getStringOrDefault(String key, String default_v) {
        return this.zzgj(key) && !this.zzgl(key) ? this.getString(key) : default_v;
    }

    public final List<Integer> getIntegerList(String key, List<Integer> default_v) {
        byte[] bytes = this.getRawBytes(key, null);
        if (bytes != null) {
            try {
                ArrayValues values = ArrayValues.parseFrom(bytes);
                if (values.ints != null) {
                    List list = new ArrayList(values.ints.length);
                    for (int i = 0; i < values.ints.length; ++i) {
                        // Each int is boxed into an Integer, so ints {3, 7} become the list [3,
                        // 7].
                        list.add(values.ints[i]);
                    }
                    return list;
                }
            } catch (zzflr ex) {
                if (Log.isLoggable("SafeDataBufferRef", 6)) {
                    Log.e("SafeDataBufferRef", "Cannot parse byte[]", ex);
                }
            }
        }
        return default_v;
    }

    public final List<String> getStringList(String key, List<String> default_v) {
        byte[] bytes = this.getRawBytes(key, null);
        if (bytes != null) {
            try {
                ArrayValues values = ArrayValues.parseFrom(bytes);
                if (values.strings != null) {
                    // Arrays.asList returns a fixed-size view over the parsed array, so callers
                    // cannot add or remove entries.
                    return Arrays.asList(values.strings);
                }
            } catch (zzflr ex) {
                if (Log.isLoggable("SafeDataBufferRef", 6)) {
                    Log.e("SafeDataBufferRef", "Cannot parse byte[]", ex);
                }
            }
        }
        return default_v;
    }

    public final int getIntOrDefault(String key, int defaultValue) {
        // Uses the same guard as the float and string getters: the default is returned when
        // zzgj(key) is false or zzgl(key) is true.
        return this.zzgj(key) && !this.zzgl(key) ? this.getInteger(key) : defaultValue;
    }
}
