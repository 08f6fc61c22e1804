/*
 * Fetches the user's address list, and sets or deletes an address, for the view. The list request
 * uses its own model with tag "1". Set-default and delete share a second model with tags "2" and
 * "3". success matches on those tags: it unpacks the address list for "1", and only signals
 * completion for the other two.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectUserAddressbean;
import com.milevex.ldnsm.myinterface.SelectUserAddressinterface;

import fjyj.mvp.base.CallFlag;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SelectUserAddressPresenter extends HttpPresenter<SelectUserAddressinterface> {
    HttpModel<SelectUserAddressbean> selectUserAddressbeanHttpModel = new HttpModel<>(this);
    /**
     * Shared by the set-default and delete requests. Its parsed body is never read; the two
     * outcomes are told apart only by their tags.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    public SelectUserAddressPresenter(SelectUserAddressinterface selectUserAddressinterface) {
        super(selectUserAddressinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, SelectUserAddressinterface mIncite, BaseData baseBean) {
        switch (callFlag.flagString) {
            case "1":
                SelectUserAddressbean.DataBean data = selectUserAddressbeanHttpModel.getData().getData();
                // A missing data block becomes a null list, so that response never reaches the
                // view. An empty list is still forwarded.
                List<SelectUserAddressbean.DataBean.AddressListBean> listBeans = data == null ? null : data.getAddressList();
                if (listBeans != null) {
                    mIncite.updateSelectUserAddress(listBeans);
                }
                break;
            case "2":
                mIncite.updatesetDefaultAddress();
                break;
            case "3":
                mIncite.updatedeleteUserAddress();
                break;
        }
    }

    public void getselectUserAddress() {
        // The token is sent as read from UserSp, with no check for null or empty.
        Call<SelectUserAddressbean> call = selectUserAddressbeanHttpModel.netApi().PostselectUserAddress(UserSp.getInstance().getTO_KEN());
        selectUserAddressbeanHttpModel.doPost(call, "1");
    }

    public void setDefaultAddress(Map<String, Object> map) {
        // The map is passed straight through as request parameters; its keys come from the caller.
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().setDefaultAddress(UserSp.getInstance().getTO_KEN(), map);
        hunanNodateBeanHttpModel.doPost(call, "2");
    }

    public void deleteUserAddress(Map<String, Object> map) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().deleteUserAddress(UserSp.getInstance().getTO_KEN(), map);
        hunanNodateBeanHttpModel.doPost(call, "3");
    }
}
