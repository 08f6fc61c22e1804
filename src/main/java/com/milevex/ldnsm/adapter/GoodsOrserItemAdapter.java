package com.milevex.ldnsm.adapter;

import android.content.Context;

import com.milevex.ldnsm.bean.GoodsOrderListbean;

import java.util.List;

/**
 * Goods of one order in a row of the goods order list.
 */
public class GoodsOrserItemAdapter extends OrderGoodsAdapter {

    public GoodsOrserItemAdapter(Context context, List<GoodsOrderListbean.DataBean.OrderListBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
