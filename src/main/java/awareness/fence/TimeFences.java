package awareness.fence;

import c.b.h0;
import c.b.o0;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.internal.zzbke;

import app.cast.widgets.fy;
import app.cast.widgets.gy;
import app.cast.widgets.hy;

import java.util.TimeZone;

/**
 * Fence methods for checking the time state.
 */
public final class TimeFences {
    /**
     * timeInstantFence accepts only these two labels, and any other value throws.
     */
    public static final int TIME_INSTANT_LABEL_START = 1;

    public static final int TIME_INSTANT_LABEL_END = 2;

    /**
     * Day numbers run from Sunday = 1 to Saturday = 7, the same numbering as the DAY_OF_WEEK field
     * of java.util.Calendar.
     */
    public static final int DAY_SUNDAY = 1;

    public static final int DAY_MONDAY = 2;

    public static final int DAY_TUESDAY = 3;

    public static final int DAY_WEDNESDAY = 4;

    public static final int DAY_THURSDAY = 5;

    public static final int DAY_FRIDAY = 6;

    public static final int DAY_SATURDAY = 7;

    /**
     * These have the same values as the DAY_ constants, so the two sets are interchangeable by
     * value.
     */
    public static final int WEEK_DAY_SUNDAY = 1;

    public static final int WEEK_DAY_MONDAY = 2;

    public static final int WEEK_DAY_TUESDAY = 3;

    public static final int WEEK_DAY_WEDNESDAY = 4;

    public static final int WEEK_DAY_THURSDAY = 5;

    public static final int WEEK_DAY_FRIDAY = 6;

    public static final int WEEK_DAY_SATURDAY = 7;

    private TimeFences() {
    }

    /**
     * Returns a time instant fence.
     *
     * @param timeInstantLabel {@link #TIME_INSTANT_LABEL_START} or {@link #TIME_INSTANT_LABEL_END}
     * @param startTimeMillis  start time in milliseconds
     * @param interval         interval of the trigger
     * @throws IllegalArgumentException for any other label
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence timeInstantFence( int timeInstantLabel, long startTimeMillis, long interval) {
        fy timeInstantFilter;

        // A label such as 0 or 3 falls through to default and throws before any fence is built.
        switch (timeInstantLabel) {
            case TIME_INSTANT_LABEL_START:
                timeInstantFilter = fy.c(startTimeMillis, interval);
                break;
            case TIME_INSTANT_LABEL_END:
                timeInstantFilter = fy.d(startTimeMillis, interval);
                break;
            default:
                throw new IllegalArgumentException("Unknown time instant label = " + timeInstantLabel);
        }
        // This line is reached only with a filter built from one of the two known labels.
        return zzbke.Ob(timeInstantFilter);
    }

    /**
     * Returns a time interval fence (interval type 2) between the given offsets in the given time zone.
     */
    public static AwarenessFence timeIntervalFence(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        // Interval type 2 is the only difference from the deprecated factories, which pass 5 to 11
        // instead.
        return zzbke.Pb(gy.a(2, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 10.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy10(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        // The deprecated factories differ only in the interval type, and types 5 through 11 all go
        // to the same gy.a.
        return zzbke.Pb(gy.a(10, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Returns a time interval fence between the given millis, without a time zone.
     */
    public static AwarenessFence timeIntervalFenceUtc(long startMillisInDay, long endMillisInDay) {
        // No time zone is taken here. The start and end are not compared, so a start after the end
        // is not rejected here.
        return zzbke.Pb(gy.e(startMillisInDay, endMillisInDay));
    }

    /**
     * Returns a time interval fence for the given label between the given offsets in the given time zone.
     */
    public static AwarenessFence timeIntervalFenceWithLabel(int startStopLabel, @h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        // startStopLabel is not validated here, unlike the label in timeInstantFence.
        return zzbke.Pb(gy.c(startStopLabel, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 6.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy6(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(6, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 11.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy11(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(11, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 5.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy5(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(5, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 9.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy9(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(9, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Returns a fence for the given day of week.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence dayOfWeekFence(int dayOfWeek) {
        // dayOfWeek is not range-checked, so values outside 1 to 7 are passed on.
        return zzbke.Qb(hy.b(1, dayOfWeek));
    }

    /**
     * Time interval fence with interval type 7.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy7(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(7, timeZone, startOffsetMillis, endOffsetMillis));
    }

    /**
     * Time interval fence with interval type 8.
     */
    @Deprecated
    public static AwarenessFence timeFenceLegacy8(@h0 TimeZone timeZone, long startOffsetMillis, long endOffsetMillis) {
        return zzbke.Pb(gy.a(8, timeZone, startOffsetMillis, endOffsetMillis));
    }
}
