/*
 * Record dialog that lists FoodEntity items through a FoodRecordAdapter under a fixed title.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.com.pelberio.entity.FoodEntity;

import app.adapter2.FoodRecordAdapter;

import java.util.List;

public class FoodRecordDialog extends RecordDialog {

  private List<FoodEntity> foods;

  /**
   * Keeps the caller's list. The adapter is built from it only when onCreate runs at first show.
   */
  public FoodRecordDialog(Context context, List<FoodEntity> entities) {
    super(context);
    this.foods = entities;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // titleView and listView come from RecordDialog's onCreate, so super must run first.
    titleView.setText("饮食记录");
    FoodRecordAdapter adapter = new FoodRecordAdapter(context, foods);
    listView.setAdapter(adapter);
  }


}
