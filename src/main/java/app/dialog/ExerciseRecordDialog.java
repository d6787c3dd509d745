/*
 * Record dialog that lists SportEntity items through a RecordDataAdapter under a fixed title.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import app.adapter2.RecordDataAdapter;
import app.model.SportEntity;

import java.util.List;

public class ExerciseRecordDialog extends RecordDialog {

  private List<SportEntity> exercises;

  /**
   * Keeps the caller's list. The adapter is built from it only when onCreate runs at first show.
   */
  public ExerciseRecordDialog(Context context, List<SportEntity> entities) {
    super(context);
    this.exercises = entities;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // titleView and listView come from RecordDialog's onCreate, so super must run first.
    titleView.setText("运动记录");
    RecordDataAdapter adapter = new RecordDataAdapter(context, exercises);
    listView.setAdapter(adapter);
  }
}
