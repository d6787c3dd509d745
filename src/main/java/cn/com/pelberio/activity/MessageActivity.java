/*
 * Shows the user's message list. The list is filled with three MessageItem objects built with
 * default values and shown through MessageAdapter, with no network request.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import app.model.MessageItem;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.MessageAdapter;
import app.ui.base.BaseBarActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseBarActivity {

    private MyListviewNight listView;


    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.main_user_message));

        listView = findViewById(R.id.list_view);

        // Three items created with the no-argument constructor, so the list always shows three
        // rows made from default values.
        List<MessageItem> messageList = new ArrayList<>();
        messageList.add(new MessageItem());
        messageList.add(new MessageItem());
        messageList.add(new MessageItem());


        MessageAdapter adapter = new MessageAdapter(this,messageList);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }


}
