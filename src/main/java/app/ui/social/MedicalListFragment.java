/*
 * Shows a paged list of medical institutions from the agency-list API and supports
 * pull-to-refresh, load-more and filtering by province. Refresh, initial load and setProvince set
 * page to 1; load-more increments it first. Each then calls loadData, which sends the current page
 * and province. The response handlers use page to decide whether to replace or append to the
 * adapter's data, and to close the matching refresh or load-more indicator. On failure they roll
 * page back.
 */
package app.ui.social;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MedicalListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MedicalStructureAdapter adapter;
    /**
     * One-based page number of the request in flight or last loaded. Load-more increments it
     * before requesting, and the failure paths decrement it so a retry asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * Province filter sent with every request; empty until setProvince is called.
     */
    private String province = "";

    /**
     * Reads page and province when called, so callers must set page before calling.
     */
    private void loadData() {
        CommonParams request = new SignedRequest();
        // Sent as a decimal string, e.g. page 3 becomes "3".
        request.put("page", page + "");
        request.put("province", province);
        RxHelper.subscribe(ApiClient.getApi().getAgencyList(request.getParams()), new BaseObserver<MedicalStructureListModel>() {
            @Override
            public void showError(String error) {
                super.showError(error);
                // Page 1 means the call came from a refresh, the initial load or setProvince, so
                // only the refresh indicator is open.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Rollback: if a load-more for page 2 fails, page returns to 1 so the next
                    // load-more asks for page 2 again.
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(MedicalStructureListModel medicalStructureListModel) {
                List<MedicalStructureListModel.DataBean> data = medicalStructureListModel.getData();
                // A null data list is treated differently from an empty one. On a later page, null
                // takes the finishLoadMore(false) branch, while an empty list takes
                // finishLoadMoreWithNoMoreData().
                if (data == null) {
                    if (page == 1) {
                        refreshLayout.finishRefresh(false);
                        // A null first page empties the list instead of leaving the rows from the
                        // earlier province or refresh.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }
                } else {
                    if (page == 1) {
                        refreshLayout.finishRefresh(true);
                        // Clearing before the addAll below makes page 1 replace the rows rather
                        // than append to them.
                        adapter.getData().clear();
                        // The list's visibility is decided from every page-1 response with a
                        // non-null list.
                        recyclerView.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                    } else if (data.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    // On later pages the rows are appended, e.g. 10 rows from page 2 go after page
                    // 1's rows.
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

    /**
     * Must run before the first loadData, because the response handlers close indicators on
     * refreshLayout.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new RefreshHeaderView(getActivity()));
        refreshLayout.setEnableRefresh(true);
        // Auto load-more is off, so load-more fires only when the user drags up at the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showError and the null-data branch undo it on
                // failure.
                page++;
                loadData();
            }
        });
    }

    /**
     * Requires initView to have run, since the response handlers use refreshLayout, adapter and
     * recyclerView. Resetting to page 1 makes the new province's first page replace the current
     * rows.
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
        // First request: page 1 with an empty province.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medical_list;
    }
}
