/*
 * Forwards the finished order's goods list to OrderGoodsAdapter, which inflates and binds every
 * row.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;

import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;

import java.util.List;

/**
 * Goods of a finished service order.
 */
public class ServiceFinishAdapter extends OrderGoodsAdapter {

    public ServiceFinishAdapter(Context context, List<SelectServiceOrderDetailbean.DataBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
