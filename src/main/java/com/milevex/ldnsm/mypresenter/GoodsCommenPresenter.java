/*
 * Loads the comment list for a product with the stored user token and the caller's params, then
 * passes the limit time and the comment list to the view as two separate arguments. Nothing
 * reaches the view when the reply's data section is null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsCommenbean;
import com.milevex.ldnsm.myinterface.GoodsCommeninterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class GoodsCommenPresenter extends HttpPresenter<GoodsCommeninterface> {

    /**
     * Typed model whose data success reads to get the limit time and the comments.
     */
    HttpModel<GoodsCommenbean> goodsCommenbeanHttpModel = new HttpModel<>(this);
    public GoodsCommenPresenter(GoodsCommeninterface goodsCommeninterface) {
        super(goodsCommeninterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsCommeninterface mIncite, BaseData baseBean) {
        // The data comes from the model rather than from baseBean; a null data section skips the
        // view call.
        GoodsCommenbean.DataBean dataBean = goodsCommenbeanHttpModel.getData().getData();
        if (dataBean!=null){
            // The limit time travels with the list, so the view gets both values from a single
            // reply.
            mIncite.updateGoodsCommenList(dataBean.getLimitTime(),dataBean.getCommentList());
        }
    }
    public void selectGoodsCommentList(Map<String, Object> params){
        // Params such as paging or the product id go through unchanged, with the token read at
        // call time.
        Call<GoodsCommenbean> methodCall = goodsCommenbeanHttpModel.netApi().selectGoodsCommentList(UserSp.getInstance().getTO_KEN(),params);
        goodsCommenbeanHttpModel.doPost(methodCall);
    }
}
