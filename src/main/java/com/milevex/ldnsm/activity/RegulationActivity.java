/*
 * Shows the pricing rules as a list. onCreate attaches RegulationAdapter to repairListBeans, shows
 * the loading state and requests the repair list from SelectDefaultAddressPresenter. The presenter
 * answers through updateSelectRepairList, which refills the list; the other two callbacks are left
 * empty.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.RegulationAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.SelectDefaultAddressinterface;
import com.milevex.ldnsm.mypresenter.SelectDefaultAddressPresenter;

import java.util.ArrayList;
import java.util.List;

public class RegulationActivity extends HttpActivity implements SelectDefaultAddressinterface {

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;

    private RegulationAdapter regulationAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans = new ArrayList<>();
    private SelectDefaultAddressPresenter selectDefaultAddressPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulation);
        ButterKnife.bind(this);
        addTitleName("计价规则");
        regulationAdapter = new RegulationAdapter(repairListBeans, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(RegulationActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(regulationAdapter);
        selectDefaultAddressPresenter = new SelectDefaultAddressPresenter(this);
        showLoading();
        selectDefaultAddressPresenter.SelectRepairList();
    }

    @Override
    public void updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean dataBean) {
    }

    @Override
    public void updateSelectRepairList(List<SelectRepairListbean.DataBean.RepairListBean> beans, String car_cost) {
        // Clearing and refilling keeps the adapter's reference valid before notifying it; car_cost
        // is not used here.
        repairListBeans.clear();
        repairListBeans.addAll(beans);
        regulationAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateselectSystemSetting(String Custom_phone) {

    }
}
