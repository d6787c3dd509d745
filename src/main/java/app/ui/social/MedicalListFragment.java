package app.ui.social;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.g0;

import cn.com.pelberio.R;
import cn.com.pelberio.model.MedicalStructureListModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.adapter2.MedicalStructureAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseFragment;
import app.ui.base.CommonParams;
import app.ui.chart.RefreshHeaderView;

import e.l.a.a.c.j_2;
import e.l.a.a.h.b_2;
import e.l.a.a.h.d_2;

import java.util.List;

/**
 * Paged list of medical structures, filtered by province. page is 1-based. An empty province is
 * what SocialFragment passes when "全部" is picked.
 */
public class MedicalListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MedicalStructureAdapter adapter;
    private int page = 1;
    private boolean firstLoad = true;//是否第一次加载
    private String province = "";

    /**
     * Requests the current page and province. A page-1 result replaces the list, and any later
     * page is appended to it.
     */
    private void loadData() {
        CommonParams request = new SignedRequest();
        request.put("page", page + "");
        request.put("province", province);
        RxHelper.subscribe(ApiClient.getApi().getMedicalList(request.getParams()), new BaseObserver<MedicalStructureListModel>() {
            @Override
            public void showError(String error) {
                super.showError(error);
            }

            @Override
            public void onSuccess(MedicalStructureListModel medicalStructureListModel) {
                List<MedicalStructureListModel.DataBean> data = medicalStructureListModel.getData();
                // A null data list is treated differently from an empty one. On a later page, null
                // takes the p(false) branch, while an empty list takes T().
                if (data == null) {
                    if (page == 1) {
                        refreshLayout.O(false);
                        adapter.getData().clear();
                    } else
                        refreshLayout.p(false);
                } else {
                    if (page == 1) {
                        refreshLayout.O(true);
                        adapter.getData().clear();
                        // The list's visibility is decided only once, from the first page-1
                        // response with a non-null list. Later refreshes leave it as that response
                        // set it.
                        if (firstLoad) {
                            firstLoad = false;
                            recyclerView.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    } else if (data.size() == 0) {
                        refreshLayout.T();
                    } else {
                        refreshLayout.p(true);
                    }
                    // For page 1 this follows the clear above, so the rows are replaced rather
                    // than duplicated.
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void initRefresh() {
        refreshLayout.k(new RefreshHeaderView(getActivity()));
        refreshLayout.X(true);
        refreshLayout.H(false);
        refreshLayout.c(false);
        refreshLayout.d(false);
        refreshLayout.h0(false);
        refreshLayout.I(false);
        refreshLayout.n(false);
        refreshLayout.k0(new d_2() {
            @Override
            public void q(@g0 j_2 refreshLayout) {
                // Pull-to-refresh always restarts from the first page.
                page = 1;
                loadData();
            }
        });
        refreshLayout.f0(new b_2() {
            @Override
            public void n(@g0 j_2 refreshLayout) {
                // page is advanced before the request is sent, so onSuccess sees page > 1 and
                // appends.
                page++;
                loadData();
            }
        });
    }

    /**
     * Called by SocialFragment when a province is picked. Resetting page to 1 makes the new
     * filter's rows replace the old ones.
     */
    public void setProvince(String province) {
        this.province = province;
        this.page = 1;
        loadData();
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new MedicalStructureAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        initRefresh();
        // Runs after the adapter and refresh layout are assigned, because onSuccess uses both.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medical_list;
    }
}
