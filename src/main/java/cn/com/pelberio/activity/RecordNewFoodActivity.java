/*
 * Builds a food record screen: a RecyclerView of typed rows drawn by a MultiTypeAdapter, plus a
 * date label that opens a date picker. onCreate sets the layout and calls initView. initView seeds
 * today's date, registers one binder per row class and then fills the list through loadItems. The
 * year, month and day fields hold the chosen date; they set the picker's starting value and are
 * overwritten by its result.
 */
package cn.com.pelberio.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.R;

import app.ui.base.BaseActivity;
import app.adapter.FoodOrderAdapter;
import app.adapter.FoodTopAdapter;
import app.model.PlaceholderModel;
import app.model.StringListHolder;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordNewFoodActivity extends BaseActivity {

    /**
     * Shared by the back button and the date label; any other id matches no case and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_layout:
                    finish();
                    break;

                case R.id.tvTime:
                    showDatePicker();
                    break;
            }
        }
    };

    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in the constructor, so it already exists when loadItems appends to it.
     */
    private List<Object> items;
    // month is kept zero-based, as Calendar and DatePickerDialog expect
    private int year, month, day;
    private TextView dateText;

    public RecordNewFoodActivity() {
        items = new ArrayList<>();
    }

    /**
     * Appends one PlaceholderModel row and three StringListHolder rows, the last of which holds a
     * four-entry list. Each row is drawn by the binder registered for its class, so a new row type
     * needs a register call first.
     */
    private void loadItems() {
        items.add(new PlaceholderModel());
        items.add(new StringListHolder());
        items.add(new StringListHolder());

        StringListHolder holder = new StringListHolder();
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        holder.setItems(list);
        items.add(holder);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void showDatePicker() {
        // The picker opens on the stored date. On set, it stores the new date and writes month+1
        // and the day into the label; picking March 5 gives m=2, so the label starts with 3.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int dayOfMonth) {
                year = y;
                month = m;
                day = dayOfMonth;
                dateText.setText((month + 1) + "月" + day + "日");
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void initView() {
        // Today's date from the default calendar is where the picker starts the first time it
        // opens.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        findViewById(R.id.title_back_layout).setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);

        // Registration comes before loadItems because the adapter finds each row's binder by the
        // row's class when binding.
        adapter.register(PlaceholderModel.class, new FoodTopAdapter(context));
        adapter.register(StringListHolder.class, new FoodOrderAdapter(context));
        loadItems();

        // In this code the label's text is set only inside onDateSet.
        dateText = (TextView) findViewById(R.id.tvTime);
        dateText.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_new_food);
        initView();
    }
}
