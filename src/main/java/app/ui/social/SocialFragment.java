/*
 * Builds the social tab: a banner carousel, a province picker and a child MedicalListFragment.
 * When the device is online, initState adds the list fragment and starts the banner and province
 * requests. Otherwise it shows an error view whose click runs initState again. The province
 * response rebuilds the picker with a leading "全部" entry. A selection writes the choice into the
 * address text and passes the province to the child list, with "全部" sent as an empty string.
 * onResume rebuilds the picker so its colours follow the current night setting.
 */
package app.ui.social;

import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.model.AddressModel;
import cn.com.pelberio.model.BannerModel;

import com.youth.banner.Banner;

import app.adapter2.BannerAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseFragment;
import app.ui.base.CommonParams;
import app.user.SessionCache;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends BaseFragment {
    private Banner banner;
    private TextView addressView;
    private View errorView;
    private View contentView;
    /**
     * Created by addMedicalFragment; picker selections call its setProvince.
     */
    private MedicalListFragment medicalFragment;
    /**
     * Null until the first non-null province response, so tapping the address before then does
     * nothing.
     */
    private OptionsPickerView<String> picker;
    private String province = "";
    /**
     * Index 0 is "全部" and the rest are server provinces. Picker option indexes map straight onto
     * this list.
     */
    private List<String> provinces = new ArrayList<>();

    /**
     * 获取省市列表
     */
    private void loadAddresses() {
        CommonParams request = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getCityList(request.getParams()), new BaseObserver<AddressModel>() {
            @Override
            public void onSuccess(AddressModel entity) {
                // A null list keeps the previous provinces and picker as they were.
                if (entity.getData() == null)
                    return;
                // Cleared first so a repeated load, e.g. after a retry, does not duplicate
                // entries.
                provinces.clear();
                provinces.add("全部");
                for (AddressModel.DataBean address : entity.getData())
                    provinces.add(address.getProvince());
                showPicker(provinces);
            }
        });
    }

    /**
     * 获取banner图
     */
    private void loadBanners() {
        CommonParams request = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getBannerList(request.getParams()), new BaseObserver<BannerModel>() {
            @Override
            public void onSuccess(BannerModel entity) {
                if (entity.getData() == null)
                    return;
                showBanners(entity.getData());
            }
        });
    }

    private void showBanners(List<BannerModel.DataBean> banners) {
        BannerAdapter bannerAdapter = new BannerAdapter(banners, getActivity());
        // Rounded corners of 20, a new slide every 4000 ms and 1000 ms per scroll animation.
        banner.setAdapter(bannerAdapter)
                .setBannerRound(20.0f)
                .setLoopTime(4000L)
                .setScrollTime(1000)
                .setOrientation(Banner.HORIZONTAL)
                .start();
    }

    private void addMedicalFragment() {
        medicalFragment = new MedicalListFragment();
        // Places the list into the R.id.fragment_medical container inside the content view.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_medical, medicalFragment).commit();
    }

    private void showPicker(List<String> addresses) {
        // The picker shows one column, so only options1 is used.
        picker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                addressView.setText(addresses.get(options1));
                // Maps the chosen text to the filter. Index 0 gives "全部" and so an empty province;
                // any other index gives that province name, trimmed.
                province = "全部".equals(addressView.getText().toString().trim()) ? "" : addressView.getText().toString().trim();
                // medicalFragment is set at this point, because showPicker is reached only after
                // initState's online branch has called addMedicalFragment.
                medicalFragment.setProvince(province);
            }
        }).setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))//分隔线颜色
                .build();
        picker.setPicker(addresses);
        picker.getDialogContainerLayout().setBackgroundColor(getResources().getColor(R.color.black));
    }

    private void initState() {
        // When offline, no fragment is added and no request is sent until the retry view is
        // tapped.
        if (!isNetworkConnected()) {
            showRetry();
        } else {
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // The child list is added before the requests start, so it exists before any picker
            // selection can reach it.
            addMedicalFragment();
            loadBanners();
            loadAddresses();
        }
    }

    public void showRetry() {
        // Tapping the error view re-runs initState, which checks the network again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initState();
            }
        });
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        TextView titleView = view.findViewById(R.id.title_title);
        titleView.setText(getString(R.string.main_social_title));
        view.findViewById(R.id.title_back_image).setVisibility(View.GONE);
        banner = view.findViewById(R.id.banner);
        addressView = view.findViewById(R.id.tvAddress);
        errorView = view.findViewById(R.id.error_view);
        contentView = view.findViewById(R.id.lineContent);
        // This fragment is the click listener; onClick ignores every id except tvAddress.
        addressView.setOnClickListener(this);
        initState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tvAddress)
            return;
        if (picker != null)
            picker.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // size > 1 means at least one province besides "全部" has loaded. Rebuilding reads
        // SessionCache.isLateAppNightStatus() again for the picker colours.
        if (provinces != null && provinces.size() > 1)
            showPicker(provinces);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social;
    }
}
