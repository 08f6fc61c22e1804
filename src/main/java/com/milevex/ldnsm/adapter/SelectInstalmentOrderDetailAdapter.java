/*
 * Passes the instalment order's goods list to OrderGoodsAdapter, which does all inflating and
 * binding; only the element type differs.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;

import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;

import java.util.List;

/**
 * Goods bought with one instalment order.
 */
public class SelectInstalmentOrderDetailAdapter extends OrderGoodsAdapter {

    public SelectInstalmentOrderDetailAdapter(Activity context, List<InstalmentOrderDetailbean.DataBean.GoodsListBean> goodsListBeans) {
        super(context, goodsListBeans);
    }
}
