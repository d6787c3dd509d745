/*
 * Holds trend points, history points and a prediction, along with two moving-average smoothers.
 * Each smoother writes a point's smoothedValue from the rawValue of that point and the points
 * after it. Only smoothFive is reached from outside, through logSmoothed, which smooths trend in
 * place and then logs every point. The trend list has to be set first, by one of the populated
 * constructors.
 */
package app.trend;

import android.util.Log;

import cn.com.pelberio.Abbott.PredictionData;

import java.util.ArrayList;
import java.util.List;

public class GlucoseTrend {
    public List<TrendPoint> trend;
    public PredictionData prediction;
    public List<TrendPoint> history;
    public byte[] buffer;

    /**
     * Starts an empty record: a prediction stamped with the current time and the given result,
     * empty trend and history lists, and a two-byte buffer.
     */
    public GlucoseTrend(PredictionData.Result result) {
        this.prediction = new PredictionData();
        this.prediction.timestamp = System.currentTimeMillis();
        this.prediction.result = result;
        trend = new ArrayList<>();
        history = new ArrayList<>();
        buffer = new byte[2];
    }


    /**
     * Pairs a timestamp with a trend record.
     */
    public static class TrendSample {
        public long timestamp;
        public GlucoseTrend trend;
        public TrendSample() {}
        public TrendSample(long timestamp, GlucoseTrend trend) {
            this.timestamp = timestamp;
            this.trend = trend;
        }
    }

    /**
     * Leaves every field null, so trend must be assigned before logSmoothed runs.
     */
    public GlucoseTrend() {}

    public GlucoseTrend(PredictionData prediction, List<TrendPoint> trend, List<TrendPoint> history) {
        this.prediction = prediction;
        this.trend = trend;
        this.history = history;

    }

    /**
     * Computes a forward three-point average with integer sums and division, so results truncate.
     * For raw values 6, 9, 12, 3, index 0 gets 9, index 1 gets 8, and the last two both get
     * (12+3)/2 = 7.
     */
    private void smoothThree() {
        int i = 0;
        while (i < trend.size() - 2) {
            trend.get(i).smoothedValue = (trend.get(i).rawValue + trend.get(i+1).rawValue + trend.get(i+2).rawValue) / 3;
            i++;
        }
        if (trend.size() >= 2) {
            int v = (trend.get(trend.size() - 2).rawValue + trend.get(trend.size() - 1).rawValue) / 2;
            trend.get(trend.size() - 2).smoothedValue = v;
            trend.get(trend.size() - 1).smoothedValue = v;
        } else if (trend.size() == 1) {
            trend.get(trend.size() - 1).smoothedValue = trend.get(trend.size() - 1).rawValue;
        }
    }

    /**
     * With fewer than five points, each smoothedValue is just its rawValue. Otherwise each point
     * averages itself and the next four, the last points use shrinking windows of 4, 3 and 2, and
     * the final point copies the one before it. For raw values 10, 20, 30, 40, 50 the results are
     * 30, 35, 40, 45, 45, with integer truncation throughout.
     */
    private void smoothFive() {

        int i = 0;
        if (trend.size() < 5) {
            while (i < trend.size()) {
                trend.get(i).smoothedValue = trend.get(i).rawValue;
                i++;
            }
            return;
        }

        while (i < trend.size() - 4) {
            trend.get(i).smoothedValue = (trend.get(i).rawValue + trend.get(i+1).rawValue + trend.get(i+2).rawValue + trend.get(i+3).rawValue + trend.get(i+4).rawValue) / 5;
            i++;
        }
        trend.get(trend.size() - 4).smoothedValue = (trend.get(trend.size() - 4).rawValue + trend.get(trend.size() - 3).rawValue + trend.get(trend.size() - 2).rawValue + trend.get(trend.size() - 1).rawValue) / 4;
        trend.get(trend.size() - 3).smoothedValue = (trend.get(trend.size() - 3).rawValue + trend.get(trend.size() - 2).rawValue + trend.get(trend.size() - 1).rawValue) / 3;
        trend.get(trend.size() - 2).smoothedValue = (trend.get(trend.size() - 2).rawValue + trend.get(trend.size() - 1).rawValue) / 2;
        trend.get(trend.size() - 1).smoothedValue = trend.get(trend.size() - 2).smoothedValue;
    }

    /**
     * Smoothing runs before logging, so calling this changes smoothedValue on every trend point.
     */
    public void logSmoothed() {
        smoothFive();
        for (int i = 0; i < trend.size(); i++) {
            Log.e("xxx", i + " raw val " + trend.get(i).rawValue + " smoothed " + trend.get(i).smoothedValue);
        }
    }


}
