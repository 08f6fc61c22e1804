/*
 * Builds the account screen. It shows the cached avatar and nickname, asks the coupon presenter
 * for the coupon count and asks the user info presenter for the role and business authentication
 * status. Taps on its rows open other activities. The presenters call back into updateMyCouponList
 * and updateUserInfo, which fill the coupon label, store the role type in UserSp and show or hide
 * role-specific rows. Taps on the VIP and authentication rows read that stored role and status, so
 * their result depends on whether a user info response has arrived.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.AddFeedBackActivity;
import com.milevex.ldnsm.activity.ApplyTireRepairActivity;
import com.milevex.ldnsm.activity.AuthenticationActivty;
import com.milevex.ldnsm.activity.CorrectPasswordActivity;
import com.milevex.ldnsm.activity.CreditOrderListActivity;
import com.milevex.ldnsm.activity.GoodsOrderListActivity;
import com.milevex.ldnsm.activity.GoodsRefundOrderLisActivity;
import com.milevex.ldnsm.activity.InstalmentOrderListActivity;
import com.milevex.ldnsm.activity.MyCollectionActivity;
import com.milevex.ldnsm.activity.MyCouponActivity;
import com.milevex.ldnsm.activity.PutVipuserActivity;
import com.milevex.ldnsm.activity.SettingActivity;
import com.milevex.ldnsm.activity.UserInfoActivity;
import com.milevex.ldnsm.activity.VipInfoActivity;
import com.milevex.ldnsm.activity.VipUserinfoActivity;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.MyCouponbean;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.myView.CircleImageView;
import com.milevex.ldnsm.myinterface.MyCouponinterface;
import com.milevex.ldnsm.myinterface.UserInfointerface;
import com.milevex.ldnsm.mypresenter.MyCouponPresenter;
import com.milevex.ldnsm.mypresenter.UserInfoPresenter;

import java.util.List;

import toast.XToast;

/**
 * 我的界面
 */
public class Myfragment extends HttpFragment implements MyCouponinterface, UserInfointerface {

    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_fun_tv)
    TextView titleFunTv;
    @BindView(R.id.headImgV)
    CircleImageView headImgV;
    @BindView(R.id.nikeName_tv)
    TextView nikeNameTv;
    @BindView(R.id.await_payTv)
    TextView awaitPayTv;
    @BindView(R.id.await_fhTv)
    TextView awaitFhTv;
    @BindView(R.id.await_shTv)
    TextView awaitShTv;
    @BindView(R.id.await_azTv)
    TextView awaitAzTv;
    @BindView(R.id.await_pjTv)
    TextView awaitPjTv;
    @BindView(R.id.coupon_number_tv)
    TextView couponNumberTv;
    @BindView(R.id.vip_layout)
    LinearLayout vip_layout;
    @BindView(R.id.vip_tv)
    TextView vip_tv;
    @BindView(R.id.enterprise_user_layout)
    LinearLayout enterprise_user_layout;
    @BindView(R.id.apply_repair_layout)
    LinearLayout apply_repair_layout;
    @BindView(R.id.stages_layout)
    LinearLayout stages_layout;
    @BindView(R.id.repair_stages_layout)
    LinearLayout repair_stages_layout;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields.
     */
    Unbinder unbinder;
    private MyCouponPresenter myCouponPresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * False until the first onResume, which follows onCreateView; it lets onResume skip the load
     * that onCreateView already started.
     */
    private boolean isResume = false;
    /**
     * Business authentication status from the latest user info response. It is -1 until a response
     * arrives, so before that both authentication paths open their activity instead of showing the
     * pending toast.
     */
    private Integer mbusiness_auth_status = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_my_layout, container, false);
        // Binding must come before any bound view field is used below.
        unbinder = ButterKnife.bind(this, view);
        titleNameTv.setText("我的");
        myCouponPresenter = new MyCouponPresenter(this);
        // The coupon count request is sent once here; later requests come from onHiddenChanged.
        myCouponPresenter.selectMyCoupon();
        // Must be created before init(), which calls selecUserInfo on it.
        userInfoPresenter = new UserInfoPresenter(this);
        init();
        return view;
    }

    private void init() {
        // Avatar and nickname come from the cached UserSp values, so they appear at once while the
        // fresh user info request is still pending.
        Glide.with(getContext()).load(UserSp.getInstance().getHEAD_PIC_URL()).into(headImgV);
        nikeNameTv.setText(UserSp.getInstance().getNICK_NAME());
        userInfoPresenter.selecUserInfo();
        // Puts the settings icon to the right of the title action and an icon above each
        // order-state label; this runs again on every init call.
        titleFunTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_my_stting, 0);
        awaitPayTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_my_await_pay, 0, 0);
        awaitFhTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_my_iawait_fh, 0, 0);
        awaitShTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_my_iawait_sh, 0, 0);
        awaitAzTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_my_iawait_az, 0, 0);
        awaitPjTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_my_iawait_pj, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, because onCreateView has just run init; later resumes reload the
        // cached profile and request user info again.
        if (isResume) {
            init();
        }
        isResume = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only coupons are refetched when the fragment becomes visible again; user info is
        // refreshed only through onResume. The null check covers a call that comes before
        // onCreateView has created the presenter.
        if (!hidden) {
            if (myCouponPresenter != null) {
                myCouponPresenter.selectMyCoupon();
            }
        }
    }

    @OnClick({R.id.safety_layout, R.id.my_order_layout, R.id.await_payTv, R.id.await_shTv, R.id.await_fhTv,
            R.id.await_azTv, R.id.await_pjTv, R.id.my_after_sale_lauout, R.id.coupon_layout, R.id.collect_layout, R.id.opinion_layout, R.id.title_fun_tv
            , R.id.enterprise_user_layout, R.id.userinfo_layout, R.id.vip_layout, R.id.apply_repair_layout, R.id.repair_stages_layout
            , R.id.stages_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.safety_layout:
                startActivity(new Intent(getContext(), CorrectPasswordActivity.class));
                break;
            case R.id.my_order_layout:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class));
                break;
            // Each order-state shortcut opens the same order list with a "type" extra: await_payTv
            // sends 100, await_fhTv 200, await_shTv 300, await_azTv 400 and await_pjTv 500. The
            // cases below are not listed in value order.
            case R.id.await_payTv:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class).putExtra("type", 100));
                break;
            case R.id.await_shTv:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class).putExtra("type", 300));
                break;
            case R.id.await_fhTv:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class).putExtra("type", 200));
                break;
            case R.id.await_azTv:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class).putExtra("type", 400));
                break;
            case R.id.await_pjTv:
                startActivity(new Intent(getContext(), GoodsOrderListActivity.class).putExtra("type", 500));
                break;
            case R.id.coupon_layout:
                startActivity(new Intent(getContext(), MyCouponActivity.class));
                break;
            case R.id.my_after_sale_lauout:
                startActivity(new Intent(getContext(), GoodsRefundOrderLisActivity.class));
                break;
            case R.id.collect_layout:
                startActivity(new Intent(getContext(), MyCollectionActivity.class));
                break;
            case R.id.opinion_layout:
                startActivity(new Intent(getContext(), AddFeedBackActivity.class));
                break;
            case R.id.title_fun_tv:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.enterprise_user_layout:
                // Status 1 blocks a new submission with a toast; any other value, including the
                // initial -1, opens the authentication screen.
                if (mbusiness_auth_status == 1) {
                    XToast.make("您已提交认证，等待审核").show();
                } else {
                    startActivity(new Intent(getContext(), AuthenticationActivty.class));
                }
                break;
            case R.id.userinfo_layout:
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.vip_layout:
                // The role comes from UserSp, as written by updateUserInfo. A role other than 1, 2
                // or 3 makes the tap do nothing.
                switch (UserSp.getInstance().getMY_ROLETYPE()) {
//                    普通用户
                    case 1:
                        // An ordinary user with a pending authentication gets the same toast as on
                        // the enterprise row.
                        if (mbusiness_auth_status == 1) {
                            XToast.make("您已提交认证，等待审核").show();
                        } else {
                            startActivity(new Intent(getContext(), PutVipuserActivity.class));
                        }
                        break;
//                    会员级用户
                    case 2:
                        startActivity(new Intent(getContext(), VipUserinfoActivity.class));
                        break;
//                    企业级用户
                    case 3:
                        startActivity(new Intent(getContext(), VipInfoActivity.class));
                        break;
                }
                break;
            case R.id.apply_repair_layout:
                startActivity(new Intent(getContext(), ApplyTireRepairActivity.class));
                break;
            case R.id.repair_stages_layout:
                startActivity(new Intent(getContext(), CreditOrderListActivity.class));
                break;
            case R.id.stages_layout:
                startActivity(new Intent(getContext(), InstalmentOrderListActivity.class));
                break;
        }
    }

    @Override
    public void updateMyCouponList(List<MyCouponbean.DataBean.CouponListBean> couponListBeanList) {
        // Shows the size of the returned list followed by "张"; for example, 3 entries give "3张".
        couponNumberTv.setText(couponListBeanList.size() + "张");
    }

    @Override
    public void updateUserInfo(UserInfobean.DataBean dataBean) {
        // Stored so that onViewClicked can pick the VIP row's target later from UserSp.
        UserSp.getInstance().setMY_ROLETYPE(dataBean.getRoleType());
        mbusiness_auth_status = dataBean.getBusiness_auth_status();
        // Role 1 shows vip_layout and enterprise_user_layout and hides the three repair and stages
        // rows. Role 2 hides enterprise_user_layout and the three repair and stages rows. Role 3
        // hides enterprise_user_layout and shows the three repair and stages rows. Only role 1
        // sets vip_layout, and any other role leaves every row as it was.
        switch (dataBean.getRoleType()) {
//            普通用户
            case 1:
                vip_layout.setVisibility(View.VISIBLE);
                enterprise_user_layout.setVisibility(View.VISIBLE);
                apply_repair_layout.setVisibility(View.GONE);
                stages_layout.setVisibility(View.GONE);
                repair_stages_layout.setVisibility(View.GONE);
                vip_tv.setText("认证为企业会员");
                break;
//                会员级用户
            case 2:
                enterprise_user_layout.setVisibility(View.GONE);
                apply_repair_layout.setVisibility(View.GONE);
                stages_layout.setVisibility(View.GONE);
                repair_stages_layout.setVisibility(View.GONE);
                vip_tv.setText("查看企业信息");
                break;
//                企业认证用户
            case 3:
                enterprise_user_layout.setVisibility(View.GONE);
                apply_repair_layout.setVisibility(View.VISIBLE);
                stages_layout.setVisibility(View.VISIBLE);
                repair_stages_layout.setVisibility(View.VISIBLE);
                vip_tv.setText("企业信息");
                break;
        }

    }

    /**
     * Nothing on this screen triggers a user update, so the callback does nothing.
     */
    @Override
    public void updateUserSuccess() {

    }
}
