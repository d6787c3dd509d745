package app.ui.chart;

import android.graphics.Color;

import app.user.SessionCache;

import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class RangeLineDataSet extends LineDataSet {

    public List<Entry> yValues;
    public RangeLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        yValues = yVals;
    }

    /**
     * Entries whose getY() lies strictly between the target low and high get a light green; the
     * last index and everything else use the superclass result.
     */
    @Override
    public int getColor(int index) {
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        float targetH = userInfo.getTarget_high();
        float targetL = userInfo.getTarget_low();
        if (index<yValues.size() - 1) {
            if (yValues.get(index).getY() < targetH && yValues.get(index).getY() > targetL)
                return Color.parseColor("#e3fae5");
            else
                return super.getColor(index);
        } else {
            return super.getColor(index);
        }
    }
}
