/*
 * Manages the user's shopping cart. It loads the cart list and sends three kinds of change: delete
 * chosen items, delete invalid goods, and update an item. Loading uses a typed cart model tagged
 * "1". The three changes share one model tagged "2" to "4", so success tells them apart only by
 * tag and just notifies the view for those.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.ShoppingCartbean;
import com.milevex.ldnsm.myinterface.ShoppingCartinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class ShoppingCartPresenter extends HttpPresenter<ShoppingCartinterface> {
    HttpModel<ShoppingCartbean> shoppingCartbeanHttpModel = new HttpModel<>(this);
    /**
     * Its response body is never read; only the tag of the finished call matters.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    public ShoppingCartPresenter(ShoppingCartinterface shoppingCartinterface) {
        super(shoppingCartinterface);
    }


    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, ShoppingCartinterface mIncite, BaseData baseBean) {
        switch (callFlag.flagString) {
            case "1":
                ShoppingCartbean.DataBean dataBean = shoppingCartbeanHttpModel.getData().getData();
                if (dataBean != null) {
                    // getCartList() is forwarded as returned, so the view may receive null or an
                    // empty list whenever the data block itself is present.
                    mIncite.updateShoppingCartList(dataBean.getCartList());
                }
                break;
            case "2":
                // Cases "2" to "4" each call a separate view method so the view can react to the
                // specific change.
                mIncite.updatedeleteUserCart();

                break;
            case "3":
                mIncite.updatedeleteInvalidGoods();

                break;
            case "4":
                mIncite.updateupdateUserCart();
                break;
        }

    }

    //    获取购物车商品信息
    public void selectUserCart() {
        Call<ShoppingCartbean> call = shoppingCartbeanHttpModel.netApi().selectUserCart(UserSp.getInstance().getTO_KEN());
        shoppingCartbeanHttpModel.doPost(call, "1");
    }

    //    删除购物车商品
    public void deleteUserCart(Map<String, Object> map) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().deleteUserCart(UserSp.getInstance().getTO_KEN(), map);
        hunanNodateBeanHttpModel.doPost(call, "2");
    }

    //删除失效商品
    public void deleteInvalidGoods() {
        // Takes no map: only the token is sent.
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().deleteInvalidGoods(UserSp.getInstance().getTO_KEN());
        hunanNodateBeanHttpModel.doPost(call, "3");
    }

    //修改购物车商品
    public void updateUserCart(Map<String, Object> map) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().updateUserCart(UserSp.getInstance().getTO_KEN(), map);
        hunanNodateBeanHttpModel.doPost(call, "4");
    }
}
