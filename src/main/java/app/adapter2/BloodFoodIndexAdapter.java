/*
 * Shows one row per MealRecord with its date and eight blood sugar readings, each drawn as a
 * colored status cell. setRecords replaces the list and refreshes. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill them, sending each reading
 * through styleBloodSugar with a ceiling of 7 or 10. A missing reading shows a slash on its own
 * background.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MealRecord;
import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;

import java.util.ArrayList;
import java.util.List;

public class BloodFoodIndexAdapter extends RecyclerView.Adapter<BloodFoodIndexAdapter.BloodFoodHolder>{
    /**
     * Starts empty so getItemCount works before setRecords is called. setRecords stores the
     * caller's list itself, so later changes to that list show up at the next bind.
     */
    private List<MealRecord> records;
    private Context context;

    public BloodFoodIndexAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    // below 4.4 is low, above maxSugar is high, otherwise normal
    private void styleBloodSugar(TextView tv, PelberioEntity entity, int maxSugar) {
        // A null entity means no reading for that slot. Both bounds are strict: exactly 4.4 or
        // exactly maxSugar counts as normal. For example, 8.2 with maxSugar 7 is high, but with
        // maxSugar 10 it is normal.
        if (entity != null) {
            tv.setText("" + entity.getBloodSugar());
            if (entity.getBloodSugar() < 4.4) {
                tv.setBackgroundResource(R.drawable.bg_blood_food_status_low);
            } else if (entity.getBloodSugar() > maxSugar) {
                tv.setBackgroundResource(R.drawable.bg_blood_food_status_high);
            }
            else
                tv.setBackgroundResource(R.drawable.bg_blood_food_status_normal);
        } else {
            tv.setText("/");
            tv.setBackgroundResource(R.drawable.bg_blood_food_status_null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BloodFoodHolder holder, int position) {
        MealRecord rec = records.get(position);
        // A date of zero or less is treated as unset and gets a placeholder instead of a formatted
        // date.
        if (rec.getDate() > 0) {
            holder.timeText.setText(DateUtil.formatDotMonthDay(rec.getDate()));
        } else {
            holder.timeText.setText("--.--");
        }

        // Readings whose getter ends in Second are compared against 10 and all others against 7,
        // so a cell's background depends on both the value and its slot.
        styleBloodSugar(holder.valueText1, rec.getStart(), 7);
        styleBloodSugar(holder.valueText2, rec.getBreakfast(), 7);
        styleBloodSugar(holder.valueText3, rec.getBreakfastSecond(), 10);
        styleBloodSugar(holder.valueText4, rec.getDinner(), 7);
        styleBloodSugar(holder.valueText5, rec.getDinnerSecond(), 10);
        styleBloodSugar(holder.valueText6, rec.getLunch(), 7);
        styleBloodSugar(holder.valueText7, rec.getLunchSecond(), 10);
        styleBloodSugar(holder.valueText8, rec.getEnd(), 7);
    }

    @NonNull
    @Override
    public BloodFoodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_data_index_blood_food_adapter, viewGroup, false);
        return new BloodFoodHolder(itemView);
    }

    public void setRecords(List<MealRecord> records) {
        // A null list keeps the current rows, yet the refresh still runs.
        if (records != null)
            this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
    public class BloodFoodHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView valueText1, valueText2, valueText3, valueText4, valueText5,valueText6,valueText7,valueText8;
        public BloodFoodHolder(@NonNull View itemView) {
            super(itemView);

            // Views are found once per holder, so each bind only sets text and backgrounds.
            timeText = itemView.findViewById(R.id.tvTime);
            valueText1 = itemView.findViewById(R.id.tv1);
            valueText2 = itemView.findViewById(R.id.tv2);
            valueText3 = itemView.findViewById(R.id.tv3);
            valueText4 = itemView.findViewById(R.id.tv4);
            valueText5 = itemView.findViewById(R.id.tv5);
            valueText6 = itemView.findViewById(R.id.tv6);
            valueText7 = itemView.findViewById(R.id.tv7);
            valueText8 = itemView.findViewById(R.id.tv8);
        }
    }
}
