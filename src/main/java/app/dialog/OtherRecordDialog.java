/*
 * Record dialog that lists MessageItem entries through a DailyOtherAdapter under a fixed title.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import app.adapter2.DailyOtherAdapter;
import app.model.MessageItem;

import java.util.List;

public class OtherRecordDialog extends RecordDialog {

  private List<MessageItem> records;

  /**
   * Keeps the caller's list. The adapter is built from it only when onCreate runs at first show.
   */
  public OtherRecordDialog(Context context, List<MessageItem> entities) {
    super(context);
    this.records = entities;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // titleView and listView come from RecordDialog's onCreate, so super must run first.
    titleView.setText("其他记录");
    DailyOtherAdapter adapter = new DailyOtherAdapter(context, records);
    listView.setAdapter(adapter);
  }
}
