package com.milevex.ldnsm.adapter;

import android.app.Activity;

import com.milevex.ldnsm.bean.GoodsOrderDetailbean;

import java.util.List;

/**
 * Goods of one order on the order detail screen.
 */
public class MyOrderInfoAdapter extends OrderGoodsAdapter {

    public MyOrderInfoAdapter(Activity context, List<GoodsOrderDetailbean.DataBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
