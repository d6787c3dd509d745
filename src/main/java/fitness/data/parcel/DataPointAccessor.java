/*
 * Adapts DataPoint to the PointAccessor interface through one shared instance: each method that
 * takes a point casts it to DataPoint and forwards to DataPoint's own members, and
 * getDataTypeAccessor hands out DataTypeAccessor.INSTANCE for the matching field queries.
 */
package fitness.data.parcel;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import app.cast.widgets.FieldAccessor;
import app.cast.widgets.PointAccessor;

import java.util.concurrent.TimeUnit;

@Hide
public final class DataPointAccessor implements PointAccessor {
  public static final DataPointAccessor INSTANCE = new DataPointAccessor();
  
  private DataPointAccessor() {}
  
  @Override
  public final FieldAccessor<DataType> getDataTypeAccessor() {
    return DataTypeAccessor.INSTANCE;
  }
  
  @Override
  public final int getIntField(Object point, int index) {
    // An argument that is not a DataPoint makes this cast, like the one in each method taking a
    // point, throw ClassCastException.
    return ((DataPoint)point).Wb(index).Eb();
  }
  
  @Override
  public final long getTimeSpan(Object point, TimeUnit unit) {
    DataPoint dataPoint = (DataPoint)point;
    // Both calls get the same unit, so the span is Gb minus Ib in that unit.
    return dataPoint.Gb(unit) - dataPoint.Ib(unit);
  }
  
  @Override
  public final boolean hasField(Object point, int index) {
    return ((DataPoint)point).Wb(index).Ib();
  }
  
  @Override
  public final double getDoubleField(Object point, int index) {
    return ((DataPoint)point).Wb(index).Db();
  }
  
  @Override
  public final Object getRawValue(Object point) {
    return ((DataPoint)point).Fb();
  }
  
  @Override
  public final String getTypeName(Object point) {
    return ((DataPoint)point).Fb().getName();
  }
}
