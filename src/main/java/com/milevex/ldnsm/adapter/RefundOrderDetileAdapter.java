package com.milevex.ldnsm.adapter;

import android.app.Activity;

import com.milevex.ldnsm.bean.RefundOrderListDetailbean;

import java.util.List;

/**
 * Goods of one after-sale order on its detail screen.
 */
public class RefundOrderDetileAdapter extends OrderGoodsAdapter {

    public RefundOrderDetileAdapter(Activity context, List<RefundOrderListDetailbean.DataBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
