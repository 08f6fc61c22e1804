/*
 * Shows the user's cart as a list and keeps a running total of the selected rows. selectUserCart
 * runs on create, on resume and whenever the fragment is shown again. Its callback,
 * updateShoppingCartList, refills the list the adapter shares and recomputes the total, and the
 * delete and edit success callbacks refetch in the same way. A row's effective_status decides its
 * handling: 2 is selected, 0 is unselected, and select-all skips rows with status 1. Checkout
 * sends the selected rows to AddPreCartPresenter and opens VerifyOrderActivity on success, while
 * leaving edit mode saves every row's amount.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.CommonUtil;
import com.milevex.ldnsm.activity.VerifyOrderActivity;
import com.milevex.ldnsm.adapter.ShoppingCartAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.bean.ShoppingCartbean;
import com.milevex.ldnsm.myinterface.AddPreCartInterface;
import com.milevex.ldnsm.myinterface.ShoppingCartinterface;
import com.milevex.ldnsm.mypresenter.AddPreCartPresenter;
import com.milevex.ldnsm.mypresenter.ShoppingCartPresenter;
import com.othershe.nicedialog.XDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

//购物车
public class ShoppingCartFragment extends HttpFragment implements AddPreCartInterface, ShoppingCartinterface, BaseAdapter.OnItemClick {
    @BindView(R.id.mrecycleView)
    RecyclerView mrecycleView;
    @BindView(R.id.check_all)
    TextView checkAll;
    @BindView(R.id.money_Tv)
    TextView moneyTv;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    @BindView(R.id.delete_goods)
    TextView deleteGoods;
    Unbinder unbinder;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_fun_tv)
    TextView titleFunTv;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Flips on each check_all tap, and updateShoppingCartList clears it when data is reloaded
     * while it is set.
     */
    private boolean allChecked = false;        //判断是否全选反选
    /**
     * Sum of price × amount over rows with status 2, adjusted step by step by the adapter
     * callbacks and rebuilt from zero on select-all and on reload.
     */
    private BigDecimal allmoney = new BigDecimal(0); //共用的合计

    /**
     * The adapter is given this same list instance, so new data is copied in with clear and addAll
     * rather than by reassigning the field.
     */
    private List<ShoppingCartbean.DataBean.CartListBean> cartListBeans = new ArrayList<>();


    private boolean notEditing = true;  //判断是否是编辑状态


    private ShoppingCartPresenter shoppingCartPresenter;
    private AddPreCartPresenter addPreCartPresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        titleNameTv.setText("购物车");
        titleFunTv.setText("编辑");

        checkAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_invalid, 0, 0, 0);
        deleteTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_delete, 0, 0, 0);
        deleteTv.setVisibility(View.GONE);


        // The onResume and onHiddenChanged null checks depend on these presenters, which exist
        // only once this method has run.
        shoppingCartPresenter = new ShoppingCartPresenter(this);
        addPreCartPresenter = new AddPreCartPresenter(this);

        showLoading();

        shoppingCartPresenter.selectUserCart();

        //初始化RecyclerView
        shoppingCartAdapter = new ShoppingCartAdapter(getActivity(), cartListBeans);

        shoppingCartAdapter.setOnItemClick(this);
        //加减号的点击事件  修改合计
        shoppingCartAdapter.setGoodsaddReduceinterListener(new ShoppingCartAdapter.GoodsaddReduceinterListener() {
            @Override
            public void getType(int type, int position) {
                // Codes from the adapter: 1001 and 1002 select or unselect a row and add or remove
                // its whole line total. 1003 and 1004 change the amount by one and move the total
                // by one unit price, but only for a selected row. Example: price 12.50 and amount
                // 2, so selecting adds 25.00, and a following + makes the amount 3 and adds
                // another 12.50.
                switch (type) {
                    case 1001: //商品选中

                        cartListBeans.get(position).setEffective_status(2);
                        allmoney = allmoney.add(cartListBeans.get(position).getGoods_price().multiply(new BigDecimal(cartListBeans.get(position).getGoods_amount())));
                        moneyTv.setText("合计：￥" + allmoney);
                        shoppingCartAdapter.notifyDataSetChanged();
                        break;

                    case 1002://商品取消选中
                        cartListBeans.get(position).setEffective_status(0);
                        allmoney = allmoney.subtract(cartListBeans.get(position).getGoods_price().multiply(new BigDecimal(cartListBeans.get(position).getGoods_amount())));
                        moneyTv.setText("合计：￥" + allmoney);
                        shoppingCartAdapter.notifyDataSetChanged();
                        break;
                    case 1003: // +
                        cartListBeans.get(position).setGoods_amount(cartListBeans.get(position).getGoods_amount() + 1);
                        // An unselected row was never counted in the total, so changing its amount
                        // leaves the total alone.
                        if (cartListBeans.get(position).getEffective_status() == 2) {
                            allmoney = allmoney.add(cartListBeans.get(position).getGoods_price());
                            moneyTv.setText("合计：￥" + allmoney);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                        break;
                    case 1004: // -
                        cartListBeans.get(position).setGoods_amount(cartListBeans.get(position).getGoods_amount() - 1);
                        if (cartListBeans.get(position).getEffective_status() == 2) {
                            allmoney = allmoney.subtract(cartListBeans.get(position).getGoods_price());
                            moneyTv.setText("合计：￥" + allmoney);
                        }

                        shoppingCartAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });


        mrecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mrecycleView.setAdapter(shoppingCartAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound views are null after this.
        unbinder.unbind();
    }


    @OnClick({R.id.check_all, R.id.to_pay, R.id.deleteTv, R.id.delete_goods, R.id.title_fun_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_goods:
                // With an empty list no dialog opens and no request is sent.
                if (cartListBeans.size() < 1) {
                    XToast.make("购物车还未添加商品").show();
                    return;
                }

                XDialog.newDialog()
                        .setTitle("是否删除失效商品")
                        .setBtn1("删除", new XDialog.OnButtonClick() {
                            @Override
                            public void buttonClick(View v) {
                                // Runs only on the 删除 button, and success comes back through
                                // updatedeleteInvalidGoods, which refetches the cart.
                                shoppingCartPresenter.deleteInvalidGoods();
                            }
                        }).setBtn2("取消").show2bNoMsg(getFragmentManager());
                break;
            //点击合计支付
            case R.id.to_pay:
                // Each selected row becomes one map with goods_id and goods_amount, plus a fixed
                // instalment_amount of 1 and submit_type of 2, so two selected rows give a
                // cartList of two maps.
                List<Map<String, Object>> mpayList = new ArrayList<>();
                for (int i = 0; i < cartListBeans.size(); i++) {
                    if (cartListBeans.get(i).getEffective_status() == 2) {
                        Map<String, Object> ids = new HashMap<>();
                        ids.put("goods_id", cartListBeans.get(i).getGoods_id());
                        ids.put("goods_amount", cartListBeans.get(i).getGoods_amount());
                        ids.put("instalment_amount", 1);
                        ids.put("submit_type", 2);
                        mpayList.add(ids);
                    }
                }

                if (mpayList.size() < 1) {
                    XToast.make("请选择商品").show();
                    return;
                }

                Map<String, Object> paymap = new HashMap<>();
                paymap.put("cartList", mpayList);
                // On success the presenter calls addPreCartsuccess, which opens the order
                // confirmation screen.
                addPreCartPresenter.addPreCart(paymap);

                break;
            case R.id.title_fun_tv:
                //没有商品不让编辑
                if (cartListBeans.size() < 1) {
                    XToast.make("请先添加商品到购物车").show();
                    return;
                }

                // Entering edit mode only changes the UI. Leaving it sends goods_id and
                // goods_amount for every row, not just the selected ones, to updateUserCart, and
                // its callback refetches the list.
                if (notEditing) {
                    titleFunTv.setText("完成");
                    deleteTv.setVisibility(View.VISIBLE);
                    shoppingCartAdapter.setEditMode(true);
                    shoppingCartAdapter.notifyDataSetChanged();
                    notEditing = false;

                } else {

                    titleFunTv.setText("编辑");
                    deleteTv.setVisibility(View.GONE);
                    shoppingCartAdapter.setEditMode(false);
                    List<Map<String, Object>> cartList = new ArrayList<>();
                    for (int i = 0; i < cartListBeans.size(); i++) {
                        Map<String, Object> ids = new HashMap<>();
                        ids.put("goods_id", cartListBeans.get(i).getGoods_id());
                        ids.put("goods_amount", cartListBeans.get(i).getGoods_amount());

                        cartList.add(ids);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("cartList", cartList);
                    shoppingCartPresenter.updateUserCart(map);


                    notEditing = true;

                }
                break;
            //点击删除
            case R.id.deleteTv:
                //把选中的添加到要删除的集合里面
                final List<Map<String, Object>> mapList = new ArrayList<>();
                // Deletion sends each selected row's id field rather than its goods_id.
                for (int i = 0; i < cartListBeans.size(); i++) {
                    if (cartListBeans.get(i).getEffective_status() == 2) {
                        Map<String, Object> ids = new HashMap<>();
                        ids.put("id", cartListBeans.get(i).getId());

                        mapList.add(ids);
                    }
                }

                if (mapList.size() < 1) {
                    XToast.make("请选择删除商品").show();
                    return;
                }

                XDialog.newDialog()
                        .setTitle("是否删除")
                        .setBtn1("删除", new XDialog.OnButtonClick() {
                            @Override
                            public void buttonClick(View v) {
                                // mapList is final so this callback can read it, and edit mode is
                                // reset only once the user confirms, not when the dialog opens.
                                Map<String, Object> map = new HashMap<>();
                                map.put("ids", mapList);
                                showLoading();
                                shoppingCartPresenter.deleteUserCart(map);
                                titleFunTv.setText("编辑");
                                deleteTv.setVisibility(View.GONE);
                                shoppingCartAdapter.setEditMode(false);
                                notEditing = true;
                            }
                        }).setBtn2("取消").show2bNoMsg(getFragmentManager());


                break;
            //点击全选反选按钮
            case R.id.check_all:
                // The total is rebuilt from zero on each tap: selecting all sums every row whose
                // status is not 1, and unselecting leaves the total at zero. Example: rows (price
                // 10, amount 1, status 0) and (price 5, amount 2, status 1) give a total of 10
                // when all are selected.
                allmoney = new BigDecimal(0);
                if (allChecked == false) {
                    checkAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_valid, 0, 0, 0);
                    for (int i = 0; i < cartListBeans.size(); i++) {
                        if (cartListBeans.get(i).getEffective_status() != 1) {
                            cartListBeans.get(i).setEffective_status(2);
                            allmoney = allmoney.add(cartListBeans.get(i).getGoods_price().multiply(new BigDecimal(cartListBeans.get(i).getGoods_amount())));
                        }
                    }
                    moneyTv.setText("合计：￥" + allmoney);
                    allChecked = true;
                    shoppingCartAdapter.notifyDataSetChanged();
                } else {
                    checkAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_invalid, 0, 0, 0);
                    for (int i = 0; i < cartListBeans.size(); i++) {
                        if (cartListBeans.get(i).getEffective_status() != 1) {
                            cartListBeans.get(i).setEffective_status(0);
                        }
                    }
                    moneyTv.setText("合计：￥" + allmoney);
                    allChecked = false;
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void updateShoppingCartList(List<ShoppingCartbean.DataBean.CartListBean> cartListBeans) {
        // The parameter shadows the field, so the loops below read the incoming list, while the
        // field holds a copy of the same row references.
        this.cartListBeans.clear();
        this.cartListBeans.addAll(cartListBeans);
        shoppingCartAdapter.notifyDataSetChanged();
        allmoney = new BigDecimal(0);
        // After a reload, only rows the server returns with status 2 count toward the total.
        for (int i = 0; i < cartListBeans.size(); i++) {
            if (cartListBeans.get(i).getEffective_status() == 2) {
                allmoney = allmoney.add(cartListBeans.get(i).getGoods_price().multiply(new BigDecimal(cartListBeans.get(i).getGoods_amount())));
            }

        }
        moneyTv.setText("合计：￥" + allmoney);
        // The rows are shared with the field, so these status changes reach the adapter's rows;
        // with every row unselected the total is 0 again.
        if (allChecked) {
            allChecked = false;
            checkAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_invalid, 0, 0, 0);
            for (int i = 0; i < cartListBeans.size(); i++) {
                if (cartListBeans.get(i).getEffective_status() != 1) {
                    cartListBeans.get(i).setEffective_status(0);
                }
            }
            allmoney = new BigDecimal(0);
            moneyTv.setText("合计：￥" + allmoney);
        }


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible, and the null check covers a change
        // before onCreateView has made the presenter.
        if (hidden == false) {
            if (shoppingCartPresenter != null) {
                shoppingCartPresenter.selectUserCart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, and is skipped while no view has created the presenter yet.
        if (shoppingCartPresenter != null) {
            shoppingCartPresenter.selectUserCart();
        }
    }

    /**
     * Each success callback shows a toast and then refetches, so the list and total follow the
     * server after a delete or an edit.
     */
    @Override
    public void updatedeleteUserCart() {
        XToast.make("删除成功").show();
        shoppingCartPresenter.selectUserCart();
    }

    @Override
    public void updatedeleteInvalidGoods() {
        XToast.make("删除成功").show();
        shoppingCartPresenter.selectUserCart();
    }

    @Override
    public void updateupdateUserCart() {
        XToast.make("编辑成功").show();
        shoppingCartPresenter.selectUserCart();
    }


    @Override
    public void itemClick(View v, int position) {
        // Only rows with status 1 react to a tap; they call CommonUtil.goodsInvalidDialog.
        if (cartListBeans.get(position).getEffective_status() == 1) {
            CommonUtil.goodsInvalidDialog(getActivity());
        }
    }

    /**
     * No extras are put on the intent, so VerifyOrderActivity receives no order data from here.
     */
    @Override
    public void addPreCartsuccess() {
        startActivity(new Intent(getContext(), VerifyOrderActivity.class));
    }
}
