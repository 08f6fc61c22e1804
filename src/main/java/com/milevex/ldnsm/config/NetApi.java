/*
 * Declares, through Retrofit annotations, the server calls the app makes; Retrofit generates the
 * implementation at runtime. Each method returns a Call that sends nothing until it is executed or
 * enqueued, and a Call can run only once unless it is cloned. The return type names the bean the
 * reply is converted into. Many action calls share HunanNodateBean, and three payment calls share
 * PayOrderAgainbean. The methods are grouped by what they send: a body only, a token only, or
 * both.
 */
package com.milevex.ldnsm.config;

import com.milevex.ldnsm.base.RegisterStatusbean;
import com.milevex.ldnsm.bean.AdvertisementListbean;
import com.milevex.ldnsm.bean.Alipaybean;
import com.milevex.ldnsm.bean.AppVersionbean;
import com.milevex.ldnsm.bean.ApplyTireRepairbean;
import com.milevex.ldnsm.bean.Brandbean;
import com.milevex.ldnsm.bean.BusinessCodebean;
import com.milevex.ldnsm.bean.BusinessInfobean;
import com.milevex.ldnsm.bean.CollectGoodsbean;
import com.milevex.ldnsm.bean.CreditOrderDetailbean;
import com.milevex.ldnsm.bean.CreditOrderListbean;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.bean.GoodsCommenbean;
import com.milevex.ldnsm.bean.GoodsDetailbean;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.bean.GoodsRefundOrderListbean;
import com.milevex.ldnsm.bean.HandoverMsgbean;
import com.milevex.ldnsm.bean.HotSearchListbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;
import com.milevex.ldnsm.bean.MaliPaybean;
import com.milevex.ldnsm.bean.MwxPaybean;
import com.milevex.ldnsm.bean.MyCollectionbean;
import com.milevex.ldnsm.bean.MyCouponbean;
import com.milevex.ldnsm.bean.PayOrderAgainbean;
import com.milevex.ldnsm.bean.RefundOrderListDetailbean;
import com.milevex.ldnsm.bean.Registerbean;
import com.milevex.ldnsm.bean.RongYunRegisterbean;
import com.milevex.ldnsm.bean.RongyunInfobean;
import com.milevex.ldnsm.bean.SelectAddressDetaibean;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;
import com.milevex.ldnsm.bean.SelectRepairOrderDetailbean;
import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;
import com.milevex.ldnsm.bean.SelectServicelistBean;
import com.milevex.ldnsm.bean.SelectSystemSettingbean;
import com.milevex.ldnsm.bean.SelectUserAddressbean;
import com.milevex.ldnsm.bean.ServiceOrderPaybean;
import com.milevex.ldnsm.bean.ServiceOrderbean;
import com.milevex.ldnsm.bean.ShoppingCartbean;
import com.milevex.ldnsm.bean.SystemListbean;
import com.milevex.ldnsm.bean.UpdateUserInfobean;
import com.milevex.ldnsm.bean.UsefulListbean;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.bean.UserLoginbean;
import com.milevex.ldnsm.bean.UserPreCartbean;
import com.milevex.ldnsm.bean.UserSearchListbean;
import com.milevex.ldnsm.bean.Wxpaybean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The server API. Each call is a POST to a path equal to the method name; the token goes in the
 * "token" header and the map, when there is one, as the JSON body.
 */
public interface NetApi {

    // Account, no token
    @POST("PostUserLogin")
    Call<UserLoginbean> PostUserLogin(@Body Map<String, Object> map);

    @POST("Postregister")
    Call<Registerbean> Postregister(@Body Map<String, Object> map);

    /**
     * Map<String, Object> is not checked at compile time, so the caller must supply whatever keys
     * and value types the server expects.
     */
    @POST("PostsendSms")
    Call<HunanNodateBean> PostsendSms(@Body Map<String, Object> map);

    @POST("PostPassword")
    Call<HunanNodateBean> PostPassword(@Body Map<String, Object> map);

    /**
     * Returns RegisterStatusbean from the base package rather than the bean package that holds the
     * other reply types.
     */
    @POST("PostupdateRegister")
    Call<RegisterStatusbean> PostupdateRegister(@Body Map<String, Object> map);

    // Token only
    @POST("rongYunRegister")
    Call<RongYunRegisterbean> rongYunRegister(@Header("token") String token);

    /**
     * A null token makes Retrofit leave the header out entirely, so a missing session shows up in
     * the server's reply, not as a local error.
     */
    @POST("selectRongYunCustomer")
    Call<RongyunInfobean> selectRongYunCustomer(@Header("token") String token);

    /**
     * Retrofit sends the path string, not the method name. Renaming the method leaves the request
     * unchanged, while editing the string changes the endpoint.
     */
    @POST("selecUserInfo")
    Call<UserInfobean> selecUserInfo(@Header("token") String token);

    @POST("selectSystemSetting")
    Call<SelectSystemSettingbean> selectSystemSetting(@Header("token") String token);

    @POST("SelectRepairList")
    Call<SelectRepairListbean> SelectRepairList(@Header("token") String token);

    @POST("PostselectDefaultAddress")
    Call<SelectDefaultAddressbean> PostselectDefaultAddress(@Header("token") String token);

    /**
     * The request carries nothing but the token, so no order details reach the server with it.
     */
    @POST("selectUsefulList")
    Call<UsefulListbean> selectUsefulList(@Header("token") String token);

    @POST("SelectDoingOrderbean")
    Call<DoingOrderbean> SelectDoingOrderbean(@Header("token") String token);

    @POST("selectBusinessInfo")
    Call<BusinessInfobean> selectBusinessInfo(@Header("token") String token);

    @POST("signOutBusinessMember")
    Call<HunanNodateBean> signOutBusinessMember(@Header("token") String token);

    @POST("PostselectUserAddress")
    Call<SelectUserAddressbean> PostselectUserAddress(@Header("token") String token);

    @POST("selectMyCoupon")
    Call<MyCouponbean> selectMyCoupon(@Header("token") String token);

    @POST("selectCarCategoryList")
    Call<Brandbean> selectCarCategoryList(@Header("token") String token);

    @POST("PostSelectServicelist")
    Call<SelectServicelistBean> PostSelectServicelist(@Header("token") String token);

    @POST("selectAdvertisementList")
    Call<AdvertisementListbean> selectAdvertisementList(@Header("token") String token);

    /**
     * Reads the cart into ShoppingCartbean. The calls that change the cart return HunanNodateBean
     * instead, so this is the call that yields the cart rows.
     */
    @POST("selectUserCart")
    Call<ShoppingCartbean> selectUserCart(@Header("token") String token);

    /**
     * Takes no body, so the client does not say which entries are removed.
     */
    @POST("deleteInvalidGoods")
    Call<HunanNodateBean> deleteInvalidGoods(@Header("token") String token);

    @POST("selectUserPreCart")
    Call<UserPreCartbean> selectUserPreCart(@Header("token") String token);

    @POST("selectHotSearchList")
    Call<HotSearchListbean> selectHotSearchList(@Header("token") String token);

    @POST("selectUserSearchList")
    Call<UserSearchListbean> selectUserSearchList(@Header("token") String token);

    /**
     * Like the read above it, this sends only the token. With no body it cannot name single search
     * entries.
     */
    @POST("deleteUserSearchList")
    Call<HunanNodateBean> deleteUserSearchList(@Header("token") String token);

    // Token and map
    @POST("changePwd")
    Call<HunanNodateBean> changePwd(@Header("token") String token, @Body Map<String, Object> map);

    @POST("changePhone")
    Call<HunanNodateBean> changePhone(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Replies with UpdateUserInfobean, which declares no members beyond those of BaseData.
     */
    @POST("updateUserInfo")
    Call<UpdateUserInfobean> updateUserInfo(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Unlike most reads, this one sends a body as well as the token.
     */
    @POST("selectAppVersion")
    Call<AppVersionbean> selectAppVersion(@Header("token") String token, @Body Map<String, Object> map);

    @POST("postAddFeedBack")
    Call<HunanNodateBean> postAddFeedBack(@Header("token") String token, @Body Map<String, Object> map);

    @POST("PostupdateBusinessInfo")
    Call<HunanNodateBean> PostupdateBusinessInfo(@Header("token") String token, @Body Map<String, Object> map);

    @POST("closeRepairOrder")
    Call<HunanNodateBean> closeRepairOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("changeBusinessCode")
    Call<BusinessCodebean> changeBusinessCode(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Fills HandoverMsgbean, whose item type the SystemListbean items extend, so the replies of
     * this call and selectSystemList share one item shape.
     */
    @POST("selectTradeList")
    Call<HandoverMsgbean> selectTradeList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addUserAddress")
    Call<HunanNodateBean> addUserAddress(@Header("token") String token, @Body Map<String, Object> map);

    @POST("updateUserAddress")
    Call<HunanNodateBean> updateUserAddress(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectAddressDetai")
    Call<SelectAddressDetaibean> selectAddressDetai(@Header("token") String token, @Body Map<String, Object> map);

    @POST("setDefaultAddress")
    Call<HunanNodateBean> setDefaultAddress(@Header("token") String token, @Body Map<String, Object> map);

    @POST("deleteUserAddress")
    Call<HunanNodateBean> deleteUserAddress(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectSystemList")
    Call<SystemListbean> selectSystemList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectMyCollection")
    Call<MyCollectionbean> selectMyCollection(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Query values for list reads like this one travel in the map. The interface checks none of
     * the keys, so paging or filters hold only if the caller includes them.
     */
    @POST("selectGoodsList")
    Call<GoodsListbean> selectGoodsList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("deleteUserCart")
    Call<HunanNodateBean> deleteUserCart(@Header("token") String token, @Body Map<String, Object> map);

    @POST("updateUserCart")
    Call<HunanNodateBean> updateUserCart(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addPreCart")
    Call<HunanNodateBean> addPreCart(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectGoodsDetail")
    Call<GoodsDetailbean> selectGoodsDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addUserCart")
    Call<HunanNodateBean> addUserCart(@Header("token") String token, @Body Map<String, Object> map);

    @POST("collectGoods")
    Call<CollectGoodsbean> collectGoods(@Header("token") String token, @Body Map<String, Object> map);

    @POST("receiveCoupon")
    Call<HunanNodateBean> receiveCoupon(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectGoodsCommentList")
    Call<GoodsCommenbean> selectGoodsCommentList(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * WeChat and Alipay payments here have their own reply types, MwxPaybean and MaliPaybean,
     * separate from those of repairOrderWxPay and repairOrderAliPay further down.
     */
    @POST("WxPayChangeOrder")
    Call<MwxPaybean> WxPayChangeOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("AliPayChangeOrder")
    Call<MaliPaybean> AliPayChangeOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectGoodsOrderList")
    Call<GoodsOrderListbean> selectGoodsOrderList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("cancelGoodsOrder")
    Call<HunanNodateBean> cancelGoodsOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("applyRefundGoodsOrder")
    Call<HunanNodateBean> applyRefundGoodsOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("confirmGoodsOrder")
    Call<HunanNodateBean> confirmGoodsOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectGoodsOrderDetail")
    Call<GoodsOrderDetailbean> selectGoodsOrderDetail(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * payOrderAgain, creditOrderPay and instalmentOrderPay all return PayOrderAgainbean, so one
     * handler can read the reply of any of the three.
     */
    @POST("payOrderAgain")
    Call<PayOrderAgainbean> payOrderAgain(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addGoodsOrderComment")
    Call<HunanNodateBean> addGoodsOrderComment(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addServiceOrder")
    Call<HunanNodateBean> addServiceOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectGoodsRefundOrderList")
    Call<GoodsRefundOrderListbean> selectGoodsRefundOrderList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectRefundOrderListDetail")
    Call<RefundOrderListDetailbean> selectRefundOrderListDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectCreditOrderList")
    Call<CreditOrderListbean> selectCreditOrderList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectCreditOrderDetail")
    Call<CreditOrderDetailbean> selectCreditOrderDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("creditOrderPay")
    Call<PayOrderAgainbean> creditOrderPay(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectInstalmentOrderList")
    Call<SelectInstalmentOrderListbean> selectInstalmentOrderList(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectInstalmentOrderDetail")
    Call<InstalmentOrderDetailbean> selectInstalmentOrderDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("instalmentOrderPay")
    Call<PayOrderAgainbean> instalmentOrderPay(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectServiceOrder")
    Call<ServiceOrderbean> selectServiceOrder(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Repair orders have three payment calls: WeChat data comes back as Wxpaybean, Alipay as
     * Alipaybean, and the offline call replies with HunanNodateBean.
     */
    @POST("repairOrderWxPay")
    Call<Wxpaybean> repairOrderWxPay(@Header("token") String token, @Body Map<String, Object> map);

    @POST("repairOrderAliPay")
    Call<Alipaybean> repairOrderAliPay(@Header("token") String token, @Body Map<String, Object> map);

    @POST("repairOrderOfflinePay")
    Call<HunanNodateBean> repairOrderOfflinePay(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectRepairOrderDetail")
    Call<SelectRepairOrderDetailbean> selectRepairOrderDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("evaluateRepairOrder")
    Call<HunanNodateBean> evaluateRepairOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addRepairOrder")
    Call<HunanNodateBean> addRepairOrder(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * applyTireRepair returns ApplyTireRepairbean, while applyTireRepairCheck below replies with
     * HunanNodateBean. Both send the token and a map.
     */
    @POST("applyTireRepair")
    Call<ApplyTireRepairbean> applyTireRepair(@Header("token") String token, @Body Map<String, Object> map);

    @POST("applyTireRepairCheck")
    Call<HunanNodateBean> applyTireRepairCheck(@Header("token") String token, @Body Map<String, Object> map);

    @POST("cancelRepairOrder")
    Call<HunanNodateBean> cancelRepairOrder(@Header("token") String token, @Body Map<String, Object> map);

    @POST("selectServiceOrderDetail")
    Call<SelectServiceOrderDetailbean> selectServiceOrderDetail(@Header("token") String token, @Body Map<String, Object> map);

    @POST("addServiceOrderComment")
    Call<HunanNodateBean> addServiceOrderComment(@Header("token") String token, @Body Map<String, Object> map);

    /**
     * Has its own reply type, ServiceOrderPaybean, unlike the goods-order, credit and instalment
     * payments that share PayOrderAgainbean.
     */
    @POST("serviceOrderPay")
    Call<ServiceOrderPaybean> serviceOrderPay(@Header("token") String token, @Body Map<String, Object> map);
}
