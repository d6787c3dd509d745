/*
 * Shows the "me" tab: a header with the cached user's avatar, name and phone, and a menu of rows
 * that each open another screen. initView only binds the views and registers this fragment as the
 * click listener for every row. The data is filled in by refreshUserInfo on each onResume, so
 * changes made on other screens show up when the user comes back. onClick switches on the view id
 * and opens the matching activity, logging an analytics event first for some rows.
 */
package app.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DeviceInfoActivity;
import cn.com.pelberio.activity.MySmartDeviceActivity;
import cn.com.pelberio.activity.RecordLifeActivity;
import cn.com.pelberio.activity.RelativeActivity;
import cn.com.pelberio.activity.RiskTipsActivity;
import cn.com.pelberio.activity.SetChartShowTypeActivity;
import cn.com.pelberio.activity.SetHightScopeActivity;
import cn.com.pelberio.activity.SettingActivity;
import cn.com.pelberio.activity.SwitchCompactActivity;
import cn.com.pelberio.activity.UserInfoActivity;
import cn.com.pelberio.activity.UserPraiseListActivity;
import cn.com.pelberio.activity.UserSetTimeActivity;
import cn.com.pelberio.activity.WearRecordActivity;
import cn.com.pelberio.activity.WearStepActivity;
import cn.com.pelberio.model.UserModel;

import app.image.ImageLoader;
import app.ui.base.BaseFragment;
import app.util.AnalyticsHelper;
import app.util.AppUtils2;
import app.user.SessionCache;

public class UserFragment extends BaseFragment {
    private TextView nameView;
    private TextView idView;
    private ImageView avatarView;
    /**
     * Divider and row for device info, always shown or hidden together from
     * SessionCache.isShowDeviceInfo.
     */
    private View deviceInfoLine;
    private View deviceInfoLayout;

    /**
     * Reads SessionCache each time rather than keeping a copy, so it reflects edits made
     * elsewhere.
     */
    private void refreshUserInfo() {
        UserModel.DataEntity model = SessionCache.getUserInfo();
        // With no cached user the header is left as it was, but the device-info visibility below
        // is still applied.
        if (model != null) {
            // R.mipmap.ic_user is shown when the avatar cannot be loaded.
            ImageLoader.loadWithError(getActivity(), model.getAvatar(), avatarView, R.mipmap.ic_user);
            // With a nickname, the name line shows it and the id line shows the mobile number.
            // With a null or empty nickname, the mobile number moves to the name line and the id
            // line is hidden.
            if (!TextUtils.isEmpty(model.getNickName())) {
                nameView.setText(model.getNickName());
                idView.setText(model.getMobile());
                idView.setVisibility(View.VISIBLE);
            } else {
                nameView.setText(model.getMobile());
                idView.setVisibility(View.GONE);
            }
        }

        // Checked again on every resume, so the row appears or disappears when the cached flag
        // changes.
        if (SessionCache.isShowDeviceInfo()) {
            deviceInfoLine.setVisibility(View.VISIBLE);
            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            deviceInfoLine.setVisibility(View.GONE);
            deviceInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        TextView titleView = view.findViewById(R.id.title_title);
        titleView.setText(getString(R.string.main_user_title));
        view.findViewById(R.id.title_back_image).setVisibility(View.GONE);
        view.findViewById(R.id.user_info_layout).setOnClickListener(this);
        avatarView = view.findViewById(R.id.user_image);
        nameView = view.findViewById(R.id.user_name);
        idView = view.findViewById(R.id.user_id);
        view.findViewById(R.id.user_alarm_layout).setOnClickListener(this);
        deviceInfoLine = view.findViewById(R.id.device_info_line);
        deviceInfoLayout = view.findViewById(R.id.device_info_layout);
        // The listener is set even when the row is hidden by refreshUserInfo; a GONE view receives
        // no clicks.
        deviceInfoLayout.setOnClickListener(this);
        view.findViewById(R.id.device_manager_layout).setOnClickListener(this);
        view.findViewById(R.id.user_record_layout).setOnClickListener(this);
        view.findViewById(R.id.user_hight_scope_layout).setOnClickListener(this);
        view.findViewById(R.id.user_relative_layout).setOnClickListener(this);
        view.findViewById(R.id.user_life_layout).setOnClickListener(this);
        view.findViewById(R.id.user_intro_layout).setOnClickListener(this);
        view.findViewById(R.id.user_setting_layout).setOnClickListener(this);
        view.findViewById(R.id.user_time_set_layout).setOnClickListener(this);
        view.findViewById(R.id.user_praise_layout).setOnClickListener(this);
        view.findViewById(R.id.watch_login_layout).setOnClickListener(this);
        view.findViewById(R.id.device_chart_type_layout).setOnClickListener(this);
        view.findViewById(R.id.user_switch_compact_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case opens one screen. Where an analytics event is logged, it is logged before the
        // screen starts.
        switch (view.getId()) {
            case R.id.user_info_layout://人员信息
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // The "from" extra is 0 here; the intro row below sends 1 to a different screen.
                intent.putExtra("from", 0);
                AppUtils2.startActivityIntent(getActivity(), intent);
                break;
            case R.id.user_alarm_layout://风险提示
                AnalyticsHelper.getInstance().onHighLowSettingEvent();
                AppUtils2.startActivityClass(getActivity(), RiskTipsActivity.class);
                break;
            case R.id.device_info_layout://设备信息
                AnalyticsHelper.getInstance().onHomeDataConnectEvent();
                AppUtils2.startActivityClass(getActivity(), DeviceInfoActivity.class);
                break;
            case R.id.device_manager_layout://设备管理
                // Delegates to AppUtils2.openDeviceDetail with the context instead of starting an
                // activity class directly.
                AppUtils2.openDeviceDetail(getContext());
                break;
            case R.id.user_record_layout://测量记录
                AppUtils2.startActivityClass(getActivity(), WearRecordActivity.class);
                break;
            case R.id.user_hight_scope_layout://目标范围
                AnalyticsHelper.getInstance().onTargetRangeEvent();
                AppUtils2.startActivityClass(getActivity(), SetHightScopeActivity.class);
                break;
            case R.id.user_relative_layout://亲情关联
                AppUtils2.startActivityClass(getActivity(), RelativeActivity.class);
                break;
            case R.id.user_life_layout://生活记录
                AppUtils2.startActivityClass(getActivity(), RecordLifeActivity.class);
                break;
            case R.id.user_intro_layout://产品说明
                // Reuses the intent variable declared in the first case, since Java scopes it to
                // the whole switch.
                intent = new Intent(getContext(), WearStepActivity.class);
                intent.putExtra("from", 1);
                // Also sends step 0 along with from 1.
                intent.putExtra("step", 0);
                AppUtils2.startActivityIntent(getActivity(), intent);
                break;
            case R.id.user_setting_layout://设置
                AppUtils2.startActivityClass(getActivity(), SettingActivity.class);
                break;
            case R.id.user_time_set_layout:
                // Logs onLoginEvent before opening the time-setting screen.
                AnalyticsHelper.getInstance().onLoginEvent();
                AppUtils2.startActivityClass(getActivity(), UserSetTimeActivity.class);
                break;
            case R.id.user_praise_layout://点赞列表
                AppUtils2.startActivityClass(getActivity(), UserPraiseListActivity.class);
                break;
            case R.id.watch_login_layout://手表登录
                AppUtils2.startActivityClass(getActivity(), MySmartDeviceActivity.class);
                break;
            case R.id.device_chart_type_layout://图形展示数据
                AnalyticsHelper.getInstance().onChartShowEvent();
                AppUtils2.startActivityClass(getActivity(), SetChartShowTypeActivity.class);
                break;
            case R.id.user_switch_compact_layout:
                AppUtils2.startActivityClass(getActivity(), SwitchCompactActivity.class);
                break;
            // Ids that were given this listener but have no case here do nothing.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the header is filled after initView has
        // bound the views.
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }
}
