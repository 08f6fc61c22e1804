/*
 * Runs three separate requests for one view: the default address, the repair list with its car
 * cost, and the custom phone from the system settings. Each request method uses its own HttpModel
 * and tags its post with a flag string, "1", "2" or "3". The single success callback switches on
 * that flag to choose which model holds the fresh reply. Adding a request therefore needs its own
 * model, a new flag and a matching case.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;
import com.milevex.ldnsm.bean.SelectSystemSettingbean;
import com.milevex.ldnsm.myinterface.SelectDefaultAddressinterface;

import fjyj.mvp.base.CallFlag;

import java.util.List;

import retrofit2.Call;

public class SelectDefaultAddressPresenter extends HttpPresenter<SelectDefaultAddressinterface> {

    public SelectDefaultAddressPresenter(SelectDefaultAddressinterface selectDefaultAddressinterface) {
        super(selectDefaultAddressinterface);
    }

    /**
     * There is one model per request type, and success reads each reply back from the model whose
     * flag matches.
     */
    HttpModel<SelectDefaultAddressbean> selectDefaultAddressbeanHttpModel = new HttpModel<>(this);
    HttpModel<SelectRepairListbean> selectRepairListbeanHttpModel = new HttpModel<>(this);
    HttpModel<SelectSystemSettingbean> selectSystemSettingbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, SelectDefaultAddressinterface mIncite, BaseData baseBean) {

        // A flag outside "1" to "3" matches no case, so it triggers no callback.
        switch (flag.flagString) {
            case "1":
                SelectDefaultAddressbean.DataBean dataBean = selectDefaultAddressbeanHttpModel.getData().getData();
                mIncite.updateSelectDefaultAddress(dataBean);
                break;
            case "2":
                // The list gates the callback: when it is null, the car cost read below is not
                // reported either.
                List<SelectRepairListbean.DataBean.RepairListBean>  repairListBeans = selectRepairListbeanHttpModel.getData().getData().getRepairList();

                if (repairListBeans != null) {
                    mIncite.updateSelectRepairList(repairListBeans,selectRepairListbeanHttpModel.getData().getData().getCar_cost());
                }
                break;
            case "3":
                SelectSystemSettingbean.DataBean  settingDataBean= selectSystemSettingbeanHttpModel.getData().getData();
                if (settingDataBean!=null){
                    mIncite.updateselectSystemSetting(settingDataBean.getCustom_phone());
                }
                break;
        }


    }

    public void SelectDefaultAddress() {

        Call<SelectDefaultAddressbean> call = selectDefaultAddressbeanHttpModel.
                netApi().PostselectDefaultAddress(UserSp.getInstance().getTO_KEN());

        // Flag "1" routes the reply to the default-address case in success.
        selectDefaultAddressbeanHttpModel.doPost(call,"1");
    }
    public void SelectRepairList() {

        Call<SelectRepairListbean> call = selectRepairListbeanHttpModel.
                netApi().SelectRepairList(UserSp.getInstance().getTO_KEN());

        selectRepairListbeanHttpModel.doPost(call,"2");
    }

    public void getselectSystemSetting() {
        String token = UserSp.getInstance().getTO_KEN();
        // With no stored token, for example null or "", nothing is posted, so
        // updateselectSystemSetting is never called for this request.
        if (token != null && !token.equals("")) {

        Call<SelectSystemSettingbean>  call = selectSystemSettingbeanHttpModel.
                netApi().selectSystemSetting(token);

        selectSystemSettingbeanHttpModel.doPost(call,"3");
        }
    }

}
