/*
 * Hosts the main tabbed screen. It places five fragments in one frame and swaps them when one of
 * four text tabs or the service image is tapped, then recolours the tab icons and labels to mark
 * the choice. On creation it requests the app's required permissions and asks again for coarse
 * location every three seconds until that is granted. When a login token is stored, it starts chat
 * registration through a presenter that is given this activity as its callback. Tab views, the
 * switcher and a context sit in static fields so the static methods can drive tab state, and those
 * methods only work after onCreate has run init.
 */
package com.milevex.ldnsm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.IsPermission;
import com.milevex.ldnsm.Util.xpermission.FragmentSwitcher;
import com.milevex.ldnsm.Util.xpermission.xmain.listener.XPermissionsListener;
import com.milevex.ldnsm.Util.xpermission.xutils.XPermissions;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.RongyunInfobean;
import com.milevex.ldnsm.config.AppConfig;
import com.milevex.ldnsm.fragment.HomeServiceFragment;
import com.milevex.ldnsm.fragment.HomemsgFragment;
import com.milevex.ldnsm.fragment.Myfragment;
import com.milevex.ldnsm.fragment.ShoppingCartFragment;
import com.milevex.ldnsm.fragment.StoreFragment;
import com.milevex.ldnsm.myinterface.RongYunRegisterInterface;
import com.milevex.ldnsm.mypresenter.RongYunRegisterPresenter;

import fjyj.mvp.ActivityLifecycleManage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

/**
 * Acts as the RongYunRegisterInterface target for its own presenter; updateRongYunToken is the
 * entry point that connects the chat library.
 */
public class HomeActivity extends HttpActivity implements RongYunRegisterInterface {



    /**
     * Text tabs in the order store, shopping, messages, my; UiInif walks this list to colour the
     * chosen label and grey the others. The list is static, so it outlives an instance, which is
     * why init clears it before filling it.
     */
    static List<TextView> TvBtlist = new ArrayList<>();
    /**
     * Set in init. showFragment takes an index into mFragments: 0 service, 1 my, 2 messages, 3
     * store, 4 shopping cart.
     */
    public static FragmentSwitcher fragmentSwitcher;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    private HomeServiceFragment homeServiceFragment;
    private HomemsgFragment homemsgFragment;
    private Myfragment myfragment;
    private StoreFragment storeFragment;
    private ShoppingCartFragment shoppingCartFragment;

    /**
     * Static so that UiInif and ToUiInif can reach them. Each onCreate rebinds them to the newest
     * screen, and they are null before the first init.
     */
    public static TextView homeStoreBt, homeShoppingBt, homeMsgsBt, homeMyBt;
    public static ImageView homeServiceImgBt;
    /**
     * Gives ToUiInif a context for loading a drawable, since a static method has no this.
     */
    private static Context mcontext;

    private RongYunRegisterPresenter rongYunRegisterPresenter;


    /**
     * Only this coarse location entry is polled by the runnable in onCreate, apart from the wider
     * set asked for in fistRequestPermissions.
     */
    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Created while the activity is built, so posted runnables run on that thread's looper;
     * onDestroy empties it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to come before any tap, because the @OnClick handler is wired to the views
        // here.
        ButterKnife.bind(this);
        mcontext = this;
        // XPermissions is set up with this activity before fistRequestPermissions builds its
        // request.
        XPermissions.init(this);

        fistRequestPermissions();
        rongYunRegister();

        init();
        // 每3秒检查一次定位权限，直到获得权限为止
        final Runnable r = new Runnable() {
            public void run() {
                if (!IsPermission.getIsPermissions(HomeActivity.this, locationPermissions)) {
                    IsPermission.getPermission(locationPermissions);
                    mHandler.postDelayed(this, 3000);
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        // The first check runs after 100 ms. While the permission is still missing, the runnable
        // asks again and reposts itself, so a grant made just after one check is seen at most 3000
        // ms later. At that point every pending message on mHandler is dropped.
        mHandler.postDelayed(r, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The permission check above stops with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void rongYunRegister() {
        rongYunRegisterPresenter=new RongYunRegisterPresenter(this);
        // Registration runs only when a login token exists; a null or empty token skips the
        // presenter call.
        if (UserSp.getInstance().getTO_KEN()!=null&&!UserSp.getInstance().getTO_KEN().equals("")){
            rongYunRegisterPresenter.rongYunRegister();
        }
    }

    /**
     * Holds the messages tab's view id once init has run; it stays 0 until then.
     */
    public static Integer homeMsgsBtId=0;



    /**
     * Asks for AppConfig.needPermissions under request code 203 with setShouldShow(false). Any
     * result other than RESULT_GRANTED ends the activities tracked by ActivityLifecycleManage.
     */
    public void fistRequestPermissions() {
        XPermissions.requestPermissions()
                .setRequestCode(203)
                .setShouldShow(false)
                .setPermissions(AppConfig.needPermissions)
                .setOnXPermissionsListener(new XPermissionsListener() {
                    @Override
                    public void onXPermissions(int requestCode, int resultCode) {
                        if (resultCode != XPermissions.RESULT_GRANTED) { //不是成功的
                            ActivityLifecycleManage.getInstance().finishAll();
                        }
                    }
                }).builder();
    }

    /**
     * The order in which init adds entries fixes the indices that onViewClicked passes to
     * showFragment.
     */
    private List<FragmentSwitcher.FragmentInfo> mFragments = new ArrayList<>();

    /**
     * 初始化控件
     */
    private void init() {
        homeStoreBt = findViewById(R.id.home_store_bt);
        homeShoppingBt = findViewById(R.id.home_shopping_bt);
        homeMsgsBt = findViewById(R.id.home_msgs_bt);
        homeMsgsBtId= R.id.home_msgs_bt;
        homeMyBt = findViewById(R.id.home_my_bt);
        homeServiceImgBt = findViewById(R.id.home_service_imgBt);





        // Start-up icons mark the service tab as selected, since only its image uses the yes
        // variant; label colours are not set here.
        homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store, 0, 0);
        homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
        homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
        homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
        homeServiceImgBt.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_homepag_fuwu_yes));

        // A recreated screen lists its own tabs only.
        TvBtlist.clear();
        TvBtlist.add(homeStoreBt);
        TvBtlist.add(homeShoppingBt);
        TvBtlist.add(homeMsgsBt);
        TvBtlist.add(homeMyBt);

        homeServiceFragment = new HomeServiceFragment();
        myfragment = new Myfragment();
        homemsgFragment = new HomemsgFragment();
        storeFragment = new StoreFragment();
        shoppingCartFragment = new ShoppingCartFragment();

        mFragments.add(new FragmentSwitcher.FragmentInfo(homeServiceFragment, "homeService"));
        mFragments.add(new FragmentSwitcher.FragmentInfo(myfragment, "myfragment"));
        mFragments.add(new FragmentSwitcher.FragmentInfo(homemsgFragment, "homemsgFragment"));
        mFragments.add(new FragmentSwitcher.FragmentInfo(storeFragment, "storeFragment"));
        mFragments.add(new FragmentSwitcher.FragmentInfo(shoppingCartFragment, "shoppingCartFragment"));

        // Hands the five fragments and the frame_layout container to FragmentSwitcher, which the
        // tab handlers then address by list index.
        fragmentSwitcher = new FragmentSwitcher(mFragments, getSupportFragmentManager(), R.id.frame_layout);


    }

    /**
     * Switches the icons to the store-selected set, as UiInif does for the store id, but leaves
     * the label colours unchanged. It dereferences the static views and mcontext, so init must
     * have run first.
     */
    public static void ToUiInif() {
        homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store_yes, 0, 0);
        homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
        homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
        homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
        homeServiceImgBt.setImageDrawable(ContextCompat.getDrawable(mcontext, R.mipmap.ic_homepag_fuwu_no));

    }

    @OnClick({R.id.home_store_bt, R.id.home_shopping_bt, R.id.home_msgs_bt, R.id.home_my_bt, R.id.home_service_imgBt})
    public void onViewClicked(View view) {
        // Every tap checks the stored token first. Without one, the user is sent to the login
        // screen and the current tab and icons stay as they are.
        if (UserSp.getInstance().getTO_KEN().equals("")) {
            startActivity(new Intent(this, UserLoginActivity.class));
        } else {
            // Each case recolours the tabs and then shows the fragment at its position in
            // mFragments; for example, the shopping tab maps to index 4, shoppingCartFragment.
            switch (view.getId()) {
                case R.id.home_store_bt://到店
                    UiInif(homeStoreBt, view.getId());

                    HomeActivity.fragmentSwitcher.showFragment(3);


                    break;
                case R.id.home_shopping_bt://购物车
                    UiInif(homeShoppingBt, view.getId());

                    HomeActivity.fragmentSwitcher.showFragment(4);

                    break;
                case R.id.home_msgs_bt://消息
                    UiInif(homeMsgsBt, view.getId());

                    HomeActivity.fragmentSwitcher.showFragment(2);

                    break;
                case R.id.home_my_bt://我的
                    UiInif(homeMyBt, view.getId());

                    HomeActivity.fragmentSwitcher.showFragment(1);

                    break;
                case R.id.home_service_imgBt://服务
                    // The service tab is an image, not a label, so null is passed and all four
                    // labels turn grey.
                    UiInif(null, view.getId());

                    HomeActivity.fragmentSwitcher.showFragment(0);

                    break;
            }
        }

    }

    /**
     * @param v  被选中的文字按钮，为空时全部置灰
     * @param id 当前点击的id
     */
    public static void UiInif(TextView v, int id) {
        // Each listed id sets the yes icon for its own tab and the plain or no icon for the rest.
        // An id that is not listed changes no icons, and only the colour loop runs.
        switch (id) {
            case R.id.home_msgs_bt:
                homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store, 0, 0);
                homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
                homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_yes, 0, 0);
                homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
                homeServiceImgBt.setImageResource(R.mipmap.ic_homepag_fuwu_no);
                break;
            case R.id.home_my_bt:
                homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store, 0, 0);
                homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
                homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
                homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_yes, 0, 0);
                homeServiceImgBt.setImageResource(R.mipmap.ic_homepag_fuwu_no);

                break;
            case R.id.home_service_imgBt:
                homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store, 0, 0);
                homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
                homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
                homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
                homeServiceImgBt.setImageResource(R.mipmap.ic_homepag_fuwu_yes);

                break;
            case R.id.home_shopping_bt:

                homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store, 0, 0);
                homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_yes, 0, 0);
                homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
                homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
                homeServiceImgBt.setImageResource(R.mipmap.ic_homepag_fuwu_no);

                break;
            case R.id.home_store_bt:

                homeStoreBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_store_yes, 0, 0);
                homeShoppingBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_shoppin_no, 0, 0);
                homeMsgsBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_msg_no, 0, 0);
                homeMyBt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_my_no, 0, 0);
                homeServiceImgBt.setImageResource(R.mipmap.ic_homepag_fuwu_no);

                break;
        }
        // Example: with v set to homeShoppingBt, entry 1 matches by reference and gets the
        // selected colour, while entries 0, 2 and 3 turn grey. Matching is by identity, so a
        // TextView that is not in the list leaves all four grey.
        for (int i = 0; i < TvBtlist.size(); i++) {
            if (v == null) {
                // Color.LTGRAY is the unselected text colour; -13421773 below is the selected one.
                TvBtlist.get(i).setTextColor(Color.LTGRAY);
            } else {
                if (v == TvBtlist.get(i)) {
                    v.setTextColor(-13421773);
                } else {
                    TvBtlist.get(i).setTextColor(Color.LTGRAY);
                }

            }

        }
    }

    @Override
    public void updateRongYunToken(String token) {
        // Only a successful connection installs the user info provider. A bad token or an error
        // leaves it unset.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                //调用融云
                RongyunUserinfo();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    private void RongyunUserinfo() {
        // The provider ignores the requested userId and always answers with getRongyunUserinfo,
        // which looks up the customer tied to the stored login token.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {

                return getRongyunUserinfo();


            }
        }, true);

    }

    private UserInfo getRongyunUserinfo() {
        // A one-element array lets the anonymous callback write a result into this method's local
        // variable.
        final UserInfo[] userInfo = new UserInfo[1];
        new HttpModel<RongyunInfobean>(this).netApi()
                .selectRongYunCustomer(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<RongyunInfobean>() {
            @Override
            public void onResponse(Call<RongyunInfobean> call, Response<RongyunInfobean> response) {
                // A null data block is ignored; a non-200 code with data shows the server message
                // instead. An HTTP error, without a body, is ignored too.
                if (response.body() == null) {
                    return;
                }
                RongyunInfobean.DataBean dataBean = response.body().getData();
                if (dataBean != null) {
                    if (response.body().getCode() == 200) {
                        // String concatenation turns the id into text, so a userId of 42 becomes
                        // "42" for the chat library.
                        userInfo[0] =new UserInfo("" + dataBean.getUserId(), dataBean.getNickname(), Uri.parse(dataBean.getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + dataBean.getUserId(), dataBean.getNickname(), Uri.parse(dataBean.getAvatar())));

                        // Besides the customer from the response, the cache also receives the
                        // local user's id, nickname and avatar URL read from UserSp.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + UserSp.getInstance().getUSER_ID(), UserSp.getInstance().getNICK_NAME(), Uri.parse(UserSp.getInstance().getHEAD_PIC_URL())));

                    } else {
                        XToast.make("" + response.body().getMsg()).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<RongyunInfobean> call, Throwable t) {
                // A transport failure leaves the slot empty rather than holding a user.
                userInfo[0] =null;
            }
        });
        return userInfo[0];
    }


}
