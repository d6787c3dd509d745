/*
 * Shows exercise types loaded from the bundled sport.json asset, grouped under section title rows,
 * and returns the tapped type to the caller. loadSportTypes parses the JSON with Gson into three
 * groups and puts a made-up title entity of type 1 before each group that is not null. The
 * resulting flat list goes to TypeAdapter, which uses each entity's type to choose one of two row
 * layouts. Tapping a title row is ignored. Tapping a sport row sets RESULT_OK with "name" and
 * "calorie" extras and finishes, and AddSportActivity reads those extras under request code 1.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.SportTypeData;
import cn.com.pelberio.view.MyListviewNight;

import com.google.gson.Gson;

import app.adapter2.BaseListAdapter;
import app.ui.base.BaseBarActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AddSportTypeActivity extends BaseBarActivity {
    private MyListviewNight listView;
    private TypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sport_type;
    }

    /**
     * List adapter with two row kinds: type 0 rows show a sport name and type 1 rows show a group
     * title.
     */
    public class TypeAdapter extends BaseListAdapter<SportTypeData.Entity> {
        public TypeAdapter(Context context) {
            super(context);
        }

        public TypeAdapter(Context context, List<SportTypeData.Entity> datas) {
            super(context, datas);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            SportTypeData.Entity e = getItem(position);
            // The entity's type field is used as the view type as it stands, so it has to be 0 or
            // 1 to stay within getViewTypeCount.
            return e.getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView only passes back a convertView of the same view type, so the holder taken
            // from getTag has the matching TextView set.
            int type = getItemViewType(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case 0:
                        // 运动项目布局
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_add_sport_type_item,
                                parent, false);
                        holder.nameView = convertView.findViewById(R.id.name);
                        break;
                    case 1:
                        // 分类标题布局
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_add_sport_type_title,
                                parent, false);
                        holder.titleView = convertView.findViewById(R.id.title);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SportTypeData.Entity e = getItem(position);
            // A null entity leaves whatever text the recycled row already had.
            if (null != e) {
                switch (type) {
                    case 0:
                        holder.nameView.setText(e.getSportName());
                        break;
                    case 1:
                        holder.titleView.setText(e.getSportName());
                        break;
                }
            }
            return convertView;
        }
    }

    /**
     * Per-row view cache: sport rows set only nameView and title rows set only titleView, and the
     * other field stays null.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView titleView;
    }

    /**
     * Reads the whole stream as UTF-8 and joins its lines without the line breaks. JSON allows no
     * raw newlines inside strings, so the parsed content does not change. Read errors are printed,
     * and the text read so far is returned.
     */
    private static String readStream(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(isr);
        String line = "";
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds the list in a fixed order: mild, then moderate, then intensive, each group after its
     * title row. If Gson returns null, for example for empty text, the list stays empty. If the
     * asset cannot be opened, the IOException is printed and no adapter is set.
     */
    private void loadSportTypes() {
        try {
            InputStream is = getAssets().open("sport.json");
            String jsonString;
            try {
                jsonString = readStream(is);
            } finally {
                // The stream is closed in finally even when reading throws.
                is.close();
            }

            Gson gson = new Gson();
            SportTypeData sportTypeData = gson.fromJson(jsonString, SportTypeData.class);

            List<SportTypeData.Entity> types = new ArrayList<>();

            // 类型 1 为分类标题
            //轻度运动
            if (null != sportTypeData) {
                List<SportTypeData.Entity> mildExercise = sportTypeData.getMildExercise();

                if (null != mildExercise) {
                    SportTypeData.Entity title = new SportTypeData.Entity();
                    title.setType(1);
                    title.setSportName("轻度运动");
                    types.add(title);
                    types.addAll(mildExercise);
                }

                //中度运动
                List<SportTypeData.Entity> moderateExercise = sportTypeData.getModerateExercise();

                if (null != moderateExercise) {
                    SportTypeData.Entity title = new SportTypeData.Entity();
                    title.setType(1);
                    title.setSportName("中度运动");
                    types.add(title);
                    types.addAll(moderateExercise);
                }

                //高强度运动
                List<SportTypeData.Entity> intensiveExiercise = sportTypeData.getIntensiveExiercise();

                if (null != intensiveExiercise) {
                    SportTypeData.Entity title = new SportTypeData.Entity();
                    title.setType(1);
                    title.setSportName("高强度运动");
                    types.add(title);
                    types.addAll(intensiveExiercise);
                }
            }

            adapter = new TypeAdapter(this, types);
            listView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_sport_type));
        listView = findViewById(R.id.list_view);
        // The handler reads the adapter field, which is only assigned when loadSportTypes runs
        // below.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title rows of type 1 cannot be selected.
                if (adapter.getItem(position).getType() == 1) {
                    return;
                }

                Intent data = new Intent();
                data.putExtra("name", adapter.getItem(position).getSportName());
                // getSportExertion is passed as the hourly calorie rate that AddSportActivity
                // multiplies by the duration.
                data.putExtra("calorie", adapter.getItem(position).getSportExertion());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        loadSportTypes();
    }
}
