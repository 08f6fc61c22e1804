/*
 * Posts an add-to-pre-cart request with the current user token and tells the view through
 * addPreCartsuccess when the base presenter's success hook fires. The reply body is never read;
 * only the fact of success is passed on.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.AddPreCartInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class AddPreCartPresenter extends HttpPresenter<AddPreCartInterface> {

    /**
     * Created in the field initializer with this presenter as owner, before the constructor body
     * runs.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public AddPreCartPresenter(AddPreCartInterface addPreCartInterface) {
        super(addPreCartInterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, AddPreCartInterface mIncite, BaseData baseBean) {
        // Every successful reply leads to the same view call, because this presenter makes only
        // one kind of request.
        mIncite.addPreCartsuccess();
    }
    public void addPreCart(Map<String, Object> params){
        // The token is fetched at call time; params are passed through without checks.
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().addPreCart(UserSp.getInstance().getTO_KEN(),params);
        hunanNodateBeanHttpModel.doPost(methodCall);
    }
}
