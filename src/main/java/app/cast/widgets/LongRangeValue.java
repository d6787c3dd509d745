/*
 * Holds a lower and an upper long bound that round-trip through StringMapValue's map form, stored
 * under key 0 for lowerBound and key 1 for upperBound.
 */
package app.cast.widgets;

import java.util.HashMap;

public final class LongRangeValue
extends StringMapValue<Integer, Long> {
    /**
     * Both bounds start at -1 until fromString supplies parsed values.
     */
    public long lowerBound = -1L;
    public long upperBound = -1L;

    public LongRangeValue() {
    }

    public LongRangeValue(String serialized) {
        this();
        this.fromString(serialized);
    }

    @Override
    public final HashMap<Integer, Long> toHashMap() {
        HashMap<Integer, Long> hashMap = new HashMap<Integer, Long>();
        hashMap.put(0, this.lowerBound);
        hashMap.put(1, this.upperBound);
        return hashMap;
    }

    @Override
    public final void fromString(String serialized) {
        HashMap map = StringMapValue.parseMap(serialized);
        // When parseMap returns null the current bounds stay unchanged.
        if (map != null) {
            this.lowerBound = (Long)map.get(0);
            this.upperBound = (Long)map.get(1);
        }
    }
}
