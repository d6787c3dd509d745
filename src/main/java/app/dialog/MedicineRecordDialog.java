/*
 * Record dialog that lists MedicineEntity items through a MedicineRecordAdapter under a fixed
 * title.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.com.pelberio.entity.MedicineEntity;

import app.adapter2.MedicineRecordAdapter;

import java.util.List;

public class MedicineRecordDialog extends RecordDialog {

  private List<MedicineEntity> medicines;

  /**
   * Keeps the caller's list. The adapter is built from it only when onCreate runs at first show.
   */
  public MedicineRecordDialog(Context context, List<MedicineEntity> entities) {
    super(context);
    this.medicines = entities;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // titleView and listView come from RecordDialog's onCreate, so super must run first.
    titleView.setText("用药记录");
    MedicineRecordAdapter adapter = new MedicineRecordAdapter(context, medicines);
    listView.setAdapter(adapter);
  }
}
