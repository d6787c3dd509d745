package app.core.common.trend;

import java.io.Serializable;

/**
 * Base of the sensor trend values: the moment (epoch milliseconds) the value belongs to.
 */
public class TrendBase implements Serializable {
    public long timestamp;
}
