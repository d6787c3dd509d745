/*
 * Exposes DataType fields through the FieldAccessor interface via one shared instance, which
 * DataPointAccessor.getDataTypeAccessor returns; the indexed methods fetch the Field at that
 * position in the list from DataType's Db and read values from it.
 */
package fitness.data.parcel;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import app.cast.widgets.FieldAccessor;

@Hide
public final class DataTypeAccessor implements FieldAccessor {
  public static final DataTypeAccessor INSTANCE = new DataTypeAccessor();
  
  private DataTypeAccessor() {}
  
  /**
   * The index counts into the Db list, so valid values run from 0 to getFieldCount minus 1.
   */
  private static Field getFieldAt(DataType dataType, int index) {
    return (Field)dataType.Db().get(index);
  }
  
  @Override
  public final int getFieldCount(Object dataType) {
    return ((DataType)dataType).Db().size();
  }
  
  @Override
  public final int getFieldFormat(Object dataType, int index) {
    return getFieldAt((DataType)dataType, index).e6();
  }
  
  @Override
  public final String getFieldName(Object dataType, int index) {
    return getFieldAt((DataType)dataType, index).getName();
  }
  
  @Override
  public final boolean hasFieldNamed(String name) {
    // Checks only the name and uses no DataType; a name counts as known when
    // FieldTypeLookup.fromName returns non-null.
    return FieldTypeLookup.fromName(name) != null;
  }
  
  @Override
  public final boolean isOptional(Object dataType, int index) {
    // A null flag counts as false, so only an explicit TRUE marks the field optional.
    return Boolean.TRUE.equals(getFieldAt((DataType)dataType, index).Cb());
  }
  
  @Override
  public final String getTypeName(Object dataType) {
    return ((DataType)dataType).getName();
  }
}
