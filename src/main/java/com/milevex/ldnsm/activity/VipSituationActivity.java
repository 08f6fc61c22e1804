/*
 * Shows how many members a business has and lists them. onCreate binds the views, sets the title,
 * and attaches a vertical RecyclerView to an adapter built over memberListBeans. It then calls
 * selectBusinessInfo, which fetches the business info asynchronously with the stored token. On a
 * 200 code it writes the member count and refills that same list before notifying the adapter.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.VipSituationAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.BusinessInfobean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class VipSituationActivity extends HttpActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.memberAmount)
    TextView memberAmount;

    private VipSituationAdapter vipSituationAdapter;
    /**
     * Starts empty so the adapter has a list to show before the response arrives; it is only
     * refilled, never reassigned.
     */
    private List<BusinessInfobean.DataBean.MemberListBean> memberListBeans=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_situation);
        ButterKnife.bind(this);
        addTitleName("会员情况");

        vipSituationAdapter=new VipSituationAdapter(this,memberListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(vipSituationAdapter);

        selectBusinessInfo();

    }

    public void selectBusinessInfo(){
        // An HttpModel is built with this activity before the static netApi() call; the instance
        // itself is not kept.
        new HttpModel<>(this);
        HttpModel.netApi().selectBusinessInfo(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<BusinessInfobean>() {
            @Override
            public void onResponse(@NonNull Call<BusinessInfobean> call, @NonNull Response<BusinessInfobean> response) {
                // Only code 200 updates the screen. Any other code shows the server message, and a
                // transport failure or an HTTP error leaves the screen as it is.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode()==200){
                    BusinessInfobean.DataBean dataBean=response.body().getData();

                    // A 200 response that carries no data changes nothing on screen.
                    if (dataBean!=null){
                        memberAmount.setText("会员总数: "+dataBean.getMemberAmount()+"人");
                        // Clearing before addAll stops rows from a previous response from being
                        // repeated, and the list object stays the one handed to the adapter in
                        // onCreate.
                        memberListBeans.clear();
                        memberListBeans.addAll(dataBean.getMemberList());
                        vipSituationAdapter.notifyDataSetChanged();
                    }
                }else {
                    XToast.make(""+response.body().getMsg()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusinessInfobean> call, @NonNull Throwable t) {

            }
        });
    }
}
