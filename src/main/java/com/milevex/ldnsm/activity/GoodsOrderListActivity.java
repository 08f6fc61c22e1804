/*
 * Order list screen with two tabs, goods orders and service orders, swapped inside frame_layout by
 * a FragmentSwitcher. The Intent's "type" extra, when it is 100 to 500, makes the goods fragment
 * switch to order type 1 to 5 after a 500 ms delay while loading is shown. Tapping a tab shows
 * fragment 0 or 1 and recolors the two tab labels.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.xpermission.FragmentSwitcher;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.fragment.GoodsOrserFragment;
import com.milevex.ldnsm.fragment.ServeOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListActivity extends HttpActivity {
    @BindView(R.id.goods_orser)
    TextView goodsOrser;
    @BindView(R.id.serve_order)
    TextView serveOrder;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    private GoodsOrserFragment goodsOrserFragment;
    private ServeOrderFragment serveOrderFragment;
    /**
     * Each onCreate makes a switcher for the new fragments; it lives with this screen.
     */
    public FragmentSwitcher fragmentSwitcher;
    private List<FragmentSwitcher.FragmentInfo> mFragments = new ArrayList<>();
    /**
     * 0, the default, means no preselected order type; otherwise it comes from the "type" extra.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_list);
        ButterKnife.bind(this);
        serveOrderFragment = new ServeOrderFragment();
        goodsOrserFragment = new GoodsOrserFragment();
        mType = getIntent().getIntExtra("type", 0);
        // The order of adding sets the switcher indices: 0 is the goods fragment and 1 is the
        // service fragment, as used by onViewClicked.
        mFragments.add(new FragmentSwitcher.FragmentInfo(goodsOrserFragment, "goodsOrserFragment"));
        mFragments.add(new FragmentSwitcher.FragmentInfo(serveOrderFragment, "serveOrderFragment"));
        fragmentSwitcher = new FragmentSwitcher(mFragments, getSupportFragmentManager(), R.id.frame_layout);
        if (mType != 0) {
            showLoading();

             // Runs once after 500 ms and maps 100 to 1, 200 to 2, 300 to 3, 400 to 4 and 500 to
             // 5. Any other non-zero type sets nothing but still dismisses loading.
             // removeCallbacksAndMessages(null) drops anything else still queued on mHandler.
             Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        switch (mType) {
                            case 100:
                                goodsOrserFragment.setOrderType(1);
                                mHandler.removeCallbacksAndMessages(null);
                                break;
                            case 200:
                                goodsOrserFragment.setOrderType(2);
                                mHandler.removeCallbacksAndMessages(null);
                                break;
                            case 300:
                                goodsOrserFragment.setOrderType(3);
                                mHandler.removeCallbacksAndMessages(null);
                                break;
                            case 400:
                                goodsOrserFragment.setOrderType(4);
                                mHandler.removeCallbacksAndMessages(null);
                                break;
                            case 500:
                                goodsOrserFragment.setOrderType(5);
                                mHandler.removeCallbacksAndMessages(null);
                                break;

                        }
                        dismissLoading();
                    }
                };
                mHandler.postDelayed(r, 500);

        }
    }

    /**
     * Initialized when the activity is constructed, before onCreate runs, so it exists when
     * onCreate posts to it. The no-argument Handler binds to the constructing thread's Looper, so
     * the delayed runnable runs on that thread.
     */
    private Handler mHandler = new Handler();

    @OnClick({R.id.back_tv, R.id.goods_orser, R.id.serve_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.goods_orser:
                // Shows the goods fragment at index 0 and highlights its label while greying the
                // other.
                fragmentSwitcher.showFragment(0);
                goodsOrser.setTextColor(getResources().getColor(R.color.goods_list_text_EB));
                serveOrder.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                break;
            case R.id.serve_order:
                // Shows the service fragment at index 1 and highlights its label while greying the
                // goods label.
                fragmentSwitcher.showFragment(1);
                serveOrder.setTextColor(getResources().getColor(R.color.goods_list_text_EB));
                goodsOrser.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                break;
        }
    }
}
