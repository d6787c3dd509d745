/*
 * On any received broadcast, posts a connect-status notification saying glucose monitor setup is
 * finished and asking for a fasting fingertip reading.
 */
package cn.com.pelberio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.user.NotificationHelper;

public class InitFinishedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.getInstance().notifyConnectStatus("动态血糖仪初始化中", "血糖仪初始化完成，请在空腹状态下输入指尖血糖");
    }
}
