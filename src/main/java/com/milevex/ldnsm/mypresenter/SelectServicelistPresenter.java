/*
 * Loads the service list and the system settings for the view, and each request is sent only when
 * a saved token is present. Each request method builds a retrofit Call from its own HttpModel and
 * posts it with a tag: "1" for the list and "2" for the settings. success switches on
 * callFlag.flagString using those same tags. It reads the parsed response from the matching model
 * rather than from baseBean, then hands the extracted value to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectServicelistBean;
import com.milevex.ldnsm.bean.SelectSystemSettingbean;
import com.milevex.ldnsm.myinterface.SelectServicelistinterface;

import fjyj.mvp.base.CallFlag;

import java.util.List;

import retrofit2.Call;

public class SelectServicelistPresenter extends HttpPresenter<SelectServicelistinterface> {

    /**
     * Each model is given this presenter. Keeping one model per response type lets success read a
     * typed result from the model that matches the tag.
     */
    HttpModel<SelectServicelistBean> selectServicelistBeanHttpModel = new HttpModel<>(this);
    HttpModel<SelectSystemSettingbean> selectSystemSettingbeanHttpModel = new HttpModel<>(this);

    public SelectServicelistPresenter(SelectServicelistinterface selectServicelistinterface) {
        super(selectServicelistinterface);
    }


    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, SelectServicelistinterface mIncite, BaseData baseBean) {
        switch (callFlag.flagString) {
            // 获取服务列表
            case "1":
                List<SelectServicelistBean.DataBean.ServiceListBean> serviceListBeanList = selectServicelistBeanHttpModel.getData().getData().getServiceList();
                // A null or empty list is dropped, and the view gets no update call for it.
                if (serviceListBeanList != null && serviceListBeanList.size() > 0) {
                    mIncite.updateSelectServicelist(serviceListBeanList);
                }
                break;
            // 获取系统配置
            case "2":
                // Only the custom_phone field of the settings reaches the view. A null data block
                // skips the call.
                SelectSystemSettingbean.DataBean dataBean = selectSystemSettingbeanHttpModel.getData().getData();
                if (dataBean != null) {
                    mIncite.updateselectSystemSetting(dataBean.getCustom_phone());
                }
                break;
        }

    }

    //    服务/列表
    public void getPostSelectServicelist() {
        String token = UserSp.getInstance().getTO_KEN();
        // With a null or empty token no request is made, so neither branch of success is reached
        // for this call.
        if (token == null || token.equals("")) {
            return;
        }
        Call<SelectServicelistBean> call = selectServicelistBeanHttpModel.netApi().PostSelectServicelist(token);
        selectServicelistBeanHttpModel.doPost(call, "1");
    }

    //    获取系统配置
    public void getselectSystemSetting() {
        String token = UserSp.getInstance().getTO_KEN();
        // Same token guard as the service-list request.
        if (token == null || token.equals("")) {
            return;
        }
        Call<SelectSystemSettingbean> call = selectSystemSettingbeanHttpModel.netApi().selectSystemSetting(token);
        selectSystemSettingbeanHttpModel.doPost(call, "2");
    }
}
