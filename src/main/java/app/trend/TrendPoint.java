package app.trend;

import app.core.common.trend.TrendBase;

/**
 * One point of a sensor trend: the raw reading and the value smoothing writes next to it.
 */
public class TrendPoint extends TrendBase {
    public int rawValue;
    public int smoothedValue;
}
