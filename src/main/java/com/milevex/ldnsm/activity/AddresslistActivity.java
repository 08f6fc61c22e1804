/*
 * Shows the user's address list and lets each row be edited, deleted or made the default. The
 * presenter fetches the list and reports back through updateSelectUserAddress, which refills the
 * one list instance the adapter was built on. The delete and set-default calls report success
 * through their own callbacks, and each of those re-fetches the list so the screen matches the
 * server. The list is also re-fetched in onRestart, so coming back from the address editor
 * refreshes it.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.AddresslistAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectUserAddressbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.SelectUserAddressinterface;
import com.milevex.ldnsm.mypresenter.SelectUserAddressPresenter;
import com.othershe.nicedialog.XDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

public class AddresslistActivity extends HttpActivity implements SelectUserAddressinterface, AddresslistAdapter.itemOnClick{
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    private SelectUserAddressPresenter selectUserAddressPresenter;
    private AddresslistAdapter addresslistAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<SelectUserAddressbean.DataBean.AddressListBean> listBeans= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        ButterKnife.bind(this);
        addTitleName("地址管理");
        selectUserAddressPresenter=new SelectUserAddressPresenter(this);
        showLoading();

        selectUserAddressPresenter.getselectUserAddress();
        addresslistAdapter=new AddresslistAdapter(listBeans,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(addresslistAdapter);

        addresslistAdapter.setItemOnClick(this);
    }

    @OnClick(R.id.statistics_address)
    public void onViewClicked() {
        // Opens the address editor with no id extra, unlike the row edit action, which passes the
        // row's id.
        startActivity(new Intent(this,AddresslActivity.class));
    }



    @Override
    public void updateSelectUserAddress(List<SelectUserAddressbean.DataBean.AddressListBean> listBeans) {
        this.listBeans.clear();
        this.listBeans.addAll(listBeans);
        addresslistAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatesetDefaultAddress() {
        XToast.make("设置成功").show();
        selectUserAddressPresenter.getselectUserAddress();
    }

    @Override
    public void updatedeleteUserAddress() {
        XToast.make("删除成功").show();
        selectUserAddressPresenter.getselectUserAddress();
    }

    @Override
    public void itemOnClick(int type,final int position) {
        // Declared final so the dialog's button callback can fill it when the user confirms.
        final Map<String,Object> map=new HashMap<>();
        switch (type){
            case 1:
                startActivity(new Intent(this,AddresslActivity.class).putExtra("id",listBeans.get(position).getId()));
                break;
            case 2:
                XDialog.newDialog().setBtn1("取消",null).setTitle("确定删除").setBtn2("确定", new XDialog.OnButtonClick() {
                    @Override
                    public void buttonClick(View v) {
                        map.put("id",listBeans.get(position).getId());
                        showLoading();
                        selectUserAddressPresenter.deleteUserAddress(map);
                    }
                }).show2bNoMsg(getSupportFragmentManager());
                break;
            case 3:
                map.put("id",listBeans.get(position).getId());
                showLoading();
                selectUserAddressPresenter.setDefaultAddress(map);
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches on return to this screen, for example after saving in the address editor.
        if (selectUserAddressPresenter!=null){
            selectUserAddressPresenter.getselectUserAddress();
        }
    }
}
