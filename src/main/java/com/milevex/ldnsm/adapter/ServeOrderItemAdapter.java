package com.milevex.ldnsm.adapter;

import android.content.Context;

import com.milevex.ldnsm.bean.ServiceOrderbean;

import java.util.List;

/**
 * Goods of one service order in a row of the service order list.
 */
public class ServeOrderItemAdapter extends OrderGoodsAdapter {

    public ServeOrderItemAdapter(Context context, List<ServiceOrderbean.DataBean.OrderListBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
