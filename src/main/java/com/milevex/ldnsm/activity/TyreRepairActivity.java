/*
 * Builds a tyre repair order. The user picks an address and a time, writes a fault description,
 * attaches photos and sets quantities of repair items before submitting. On create it asks
 * SelectDefaultAddressPresenter for the default address and the repair item list, and the answers
 * arrive in updateSelectDefaultAddress and updateSelectRepairList. Submitting checks the form in
 * isPostDatelaw and uploads every photo through RetrofitUtil. The order map is sent through
 * AddRepairOrderPresenter only after the upload count matches the picture count, and postSuccess
 * then opens AwaitOrderActivity. The fee mTotal follows the plus and minus item clicks step by
 * step instead of being recomputed from the list.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PictureSelectorConfig;
import com.milevex.ldnsm.Util.RetrofitUtil;
import com.milevex.ldnsm.Util.TimeSelectorDialogUtil;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.adapter.TyreRepairAdapter;
import com.milevex.ldnsm.adapter.TyreRepairGridViewAdapter;
import com.milevex.ldnsm.adapter.minepage.MainConstant;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;
import com.milevex.ldnsm.bean.SelectRepairListpost;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.AddRepairOrderinterface;
import com.milevex.ldnsm.myinterface.SelectDefaultAddressinterface;
import com.milevex.ldnsm.mypresenter.AddRepairOrderPresenter;
import com.milevex.ldnsm.mypresenter.SelectDefaultAddressPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

public class TyreRepairActivity extends HttpActivity implements AddRepairOrderinterface, View.OnTouchListener
        , SelectDefaultAddressinterface, TyreRepairAdapter.TyreRepairitemOnClick {
    @BindView(R.id.no_select_layout)
    LinearLayout noSelectLayout;
    @BindView(R.id.have_select_layout)
    LinearLayout haveSelectLayout;
    @BindView(R.id.describeTv)
    EditText describeTv;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.nikeName_tv)
    TextView nikeNameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.time_Tv)
    TextView time_Tv;
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.startingTv)
    TextView startingTv;
    @BindView(R.id.totalTv)
    TextView totalTv;
    /**
     * Comma-joined image URLs built by the upload callbacks. It is reset to empty at each submit
     * and on an upload timeout.
     */
    private String mImage = "";
    /**
     * Successful uploads counted in the current submit. Each callback compares it with mimgSize to
     * decide when to send the order.
     */
    private int mUploadedCount = 0;
    /**
     * 上传图片总数
     */
    private int mimgSize = 0;
    /**
     * Service fee sum, moved by one item's cost on each plus or minus click. It starts at zero and
     * is not reset when the repair list reloads.
     */
    BigDecimal mTotal = BigDecimal.ZERO;

    private AddRepairOrderPresenter addRepairOrderPresenter;
    private SelectDefaultAddressPresenter selectDefaultAddressPresenter;
    private TyreRepairGridViewAdapter mGridViewAddImgAdapter;
    /**
     * Local paths of the chosen pictures. The grid adapter is built on this same list, so changes
     * here show after notifyDataSetChanged.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private TyreRepairAdapter tyreRepairAdapter;
    /**
     * Items shown by tyreRepairAdapter. Each item's amount holds the quantity the user set.
     */
    private List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans = new ArrayList<>();
    /**
     * Rebuilt from repairListBeans at each submit, keeping only items whose amount is above zero.
     */
    private List<SelectRepairListpost> postRepairListBeans = new ArrayList<>();


    /**
     * 地址id
     */
    private int maddress_id = -1;
    /**
     * 维修时间
     */
    private String repairTime = "-1";
    /**
     * 故障描述
     */
    private String problemDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyre_repair);

        ButterKnife.bind(this);
        addTitleName("补胎服务");

        initGridView();
        addRepairOrderPresenter = new AddRepairOrderPresenter(this);
        selectDefaultAddressPresenter = new SelectDefaultAddressPresenter(this);
        // Lets the description box scroll inside the page, as handled in onTouch.
        describeTv.setOnTouchListener(this);
        tyreRepairAdapter = new TyreRepairAdapter(repairListBeans, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tyreRepairAdapter.setTyreRepairitemOnClick(this);
        recyclerView.setAdapter(tyreRepairAdapter);
        // Two separate requests whose answers come back through the interface callbacks below.
        selectDefaultAddressPresenter.SelectDefaultAddress();
        selectDefaultAddressPresenter.SelectRepairList();
    }

    /**
     * 初始化gridView
     */
    private void initGridView() {
        // The delete callback removes the picture at the tapped position from the shared list and
        // redraws the grid. The adapter also gets the maximum picture count.
        mGridViewAddImgAdapter = new TyreRepairGridViewAdapter(this, mPicList, new TyreRepairGridViewAdapter.deleteConfigOnclicklistner() {
            @Override
            public void onClick(View v, int position) {
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }, MainConstant.MAX_SELECT_PIC_NUM);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only the last grid child, the add cell, opens the picker, and only while the list is
            // below MAX_SELECT_PIC_NUM. The picker is limited to the free slots, for example
            // MAX_SELECT_PIC_NUM minus 4 when 4 pictures are chosen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*点击最后一项（+）可添加图片*/
                if (position == parent.getChildCount() - 1 && mPicList.size() != MainConstant.MAX_SELECT_PIC_NUM) {
                    selectPic(MainConstant.MAX_SELECT_PIC_NUM - mPicList.size());

                }
            }
        });
    }

    /**
     * 打开相册
     */
    private void selectPic(int maxTotal) {
        // Media chosen in the picker are read back in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the description can still scroll, the parent is told not to intercept touches, so
        // a drag scrolls the text instead of the page. On finger-up the parent gets touches back,
        // and returning false leaves normal EditText handling in place.
        if (view.getId() == R.id.describeTv) {
            if (canVerticalScroll(describeTv)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离 
        int scrollY = editText.getScrollY();
        //editText内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //editText的高度 - 上下内边距的高度 ,就是显示内容的可视化高度。
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //溢出差
        int scrollDifference = scrollRange - scrollExtent;
        // A difference of zero means the text fits exactly, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // For example, 300 px of text in a 200 px visible area gives a difference of 100. Then
        // scrollY 0 returns true because 0 < 99, and any scrollY above 0 returns true as well.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The chosen media are added to the grid through refreshAdapter.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(list);
                    break;
            }
        }
        // This is checked outside the RESULT_OK branch. A result with request REQUEST_CODE_MAIN and
        // result RESULT_CODE_VIEW_IMG replaces the whole picture list with the "img_list" extra.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            List<String> keptPicList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(keptPicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 添加图片
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            // Only compressed media are added, under their compressed path. Any other item is
            // skipped.
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();//压缩后的图片路径
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.no_select_layout, R.id.have_select_layout, R.id.select_time_layout, R.id.regulationTv, R.id.put_in_bt, R.id.serveimage, R.id.immediatelyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both address layouts open the address list, and onRestart reloads the default
            // address on return.
            case R.id.no_select_layout:
                startActivity(new Intent(this, AddresslistActivity.class));
                break;
            case R.id.have_select_layout:
                startActivity(new Intent(this, AddresslistActivity.class));
                break;
            case R.id.select_time_layout:
                // The picked time replaces repairTime, which isPostDatelaw needs to differ from
                // "-1".
                TimeSelectorDialogUtil.TimePicker(this, new TimeSelectorDialogUtil.SetTimeSelector() {
                    @Override
                    public void Time(String time) {
                        repairTime = time;
                        time_Tv.setText(time);
                    }
                });
                break;
            case R.id.regulationTv:
                //服务规则
                startActivity(new Intent(this, RegulationActivity.class));
                break;
            case R.id.put_in_bt:
                postPicaddRepairOrder();
                break;
            case R.id.serveimage:
                selectDefaultAddressPresenter.getselectSystemSetting();
                break;
            case R.id.immediatelyTv:
                XToast.make("已选择尽快安装").show();
                // An empty repairTime means as soon as possible, and it passes the "-1" check in
                // isPostDatelaw.
                repairTime = "";
                time_Tv.setText("");
                break;
        }
    }

    private void postPicaddRepairOrder() {
        // Resets the upload state so a previous partial or timed-out attempt does not carry into
        // this one.
        mUploadedCount = 0;
        mImage = "";
        if (isPostDatelaw()) {
            //上传多张图片
            if (mPicList.size() == 0) {
                XToast.make("请选择上传图片").show();
            } else if (postRepairListBeans.size() < 1) {
                XToast.make("请选择维修选项").show();
            } else {
                // Target count for the callbacks, fixed from the list size when the submit starts.
                mimgSize = mPicList.size();
                // Every picture is uploaded at once. Each successful callback raises
                // mUploadedCount, and postSaveDate runs only when mUploadedCount reaches mimgSize.
                // URLs are joined with commas in the order the uploads finish, not in list order.
                // An empty URL is not counted.
                for (int i = 0; i < mPicList.size(); i++) {
                    showLoading();
                    RetrofitUtil.PostFileup(mPicList.get(i), new RetrofitUtil.upFiletoImgUrl() {
                        @Override
                        public void ingUrl(String url) {
                            // The timeout marker resets the joined URLs and the count, so the user
                            // has to submit again.
                            if (url.equals("请求超时")) {
                                //上传图片接口 请求超时，请重试！
                                mImage = "";
                                mUploadedCount = 0;
                                XToast.make("请求超时，请重试！").show();
                                dismissLoading();
                            } else {
                                if (url != null && !url.equals("")) {
                                    // The first URL starts the string with no leading comma, and
                                    // later ones follow a comma, for example "a" and then "a,b".
                                    if ("".equals(mImage)) {
                                        //第一次调用
                                        mImage = url;
                                        mUploadedCount++;
                                        if (mUploadedCount == mimgSize) {
                                            mUploadedCount = 0;
                                            //执行上传数据接口
                                            postSaveDate();
                                        }
                                    } else {
                                        mImage = mImage + "," + url;
                                        mUploadedCount++;
                                        if (mUploadedCount == mimgSize) {
                                            mUploadedCount = 0;
                                            //执行上传数据接口
                                            postSaveDate();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 上传数据
     */
    private void postSaveDate() {
        // Order payload: address id, trimmed description, comma-joined image URLs, time ("" for as
        // soon as possible) and the items whose amount is above zero.
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", maddress_id);
        map.put("problemDetail", problemDetail);
        map.put("problemImage", mImage);
        map.put("repairTime", repairTime);
        map.put("repairList", postRepairListBeans);
        showLoading();
        addRepairOrderPresenter.addRepairOrder(map);
    }

    /**
     * 提交数据检测
     */
    private boolean isPostDatelaw() {
        // Checks address, then time, then description, and stops with a toast at the first one
        // missing. Only when all three pass are problemDetail and postRepairListBeans refreshed
        // and true returned.
        boolean isPost = false;
        if (maddress_id == -1) {
            XToast.make("请选择地址").show();
        } else if (repairTime.equals("-1") || repairTime == null) {
            XToast.make("请选择时间").show();
        } else {
            // The text is trimmed, so a description of only spaces counts as empty.
            problemDetail = describeTv.getText().toString().trim();
            if (problemDetail.equals("") || problemDetail == null) {
                XToast.make("请填写故障信息").show();
            } else {
                postRepairListBeans.clear();
                for (int i = 0; i < repairListBeans.size(); i++) {
                    if (repairListBeans.get(i).getAmount() > 0) {
                        postRepairListBeans.add(new SelectRepairListpost(repairListBeans.get(i).getId(),
                                repairListBeans.get(i).getAmount()));
                    }
                }
                isPost = true;
            }
        }
        return isPost;
    }

    @Override
    public void updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean dataBean) {
        // A null answer means there is no default address. The empty layout shows and maddress_id
        // goes back to -1, so submitting asks for an address.
        if (dataBean == null) {
            haveSelectLayout.setVisibility(View.GONE);
            noSelectLayout.setVisibility(View.VISIBLE);
            maddress_id = -1;
        } else {
            maddress_id = dataBean.getId();
            haveSelectLayout.setVisibility(View.VISIBLE);
            noSelectLayout.setVisibility(View.GONE);
            nikeNameTv.setText(dataBean.getLink_man() + "    " + dataBean.getLink_phone());
            addressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea()
                    + dataBean.getAddress());
        }
    }

    @Override
    public void updateSelectRepairList(List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans,
                                       String car_cost) {
        // Refills the list the adapter already holds instead of replacing it, so the adapter sees
        // the new items.
        this.repairListBeans.clear();
        this.repairListBeans.addAll(repairListBeans);
        tyreRepairAdapter.notifyDataSetChanged();
        startingTv.setText("出车起步价：" + car_cost + "元");
        // Shows the current mTotal, which this method does not recompute from the new items'
        // amounts.
        totalTv.setText("服务费合计：" + mTotal + "元");
    }

    /**
     * Receives the support phone number after the service image requests system settings, and
     * hands it to Utils.callPhone.
     */
    @Override
    public void updateselectSystemSetting(String Custom_phone) {
        //拨打客服电话
        Utils.callPhone(this, Custom_phone, getSupportFragmentManager());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //返回页面时刷新默认地址
        if (selectDefaultAddressPresenter != null) {
            // Coming back from the address list reloads the default address, so a newly chosen one
            // shows up.
            showLoading();
            selectDefaultAddressPresenter.SelectDefaultAddress();
        }
    }

    @Override
    public void itemOnClick(int position, int type) {
        // Type 1 is plus and type 2 is minus, as the adapter reports them.
        switch (type) {
            case 1:
                //加
                repairListBeans.get(position).setAmount(repairListBeans.get(position).getAmount() + 1);
                Calculatetotal(1, repairListBeans.get(position).getCost());
                tyreRepairAdapter.notifyDataSetChanged();
                break;
            case 2:
                //减
                if (repairListBeans.get(position).getAmount() >= 1) {
                    repairListBeans.get(position).setAmount(repairListBeans.get(position).getAmount() - 1);
                    Calculatetotal(2, repairListBeans.get(position).getCost());
                    tyreRepairAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 1代表+，2代表-
     */
    private void Calculatetotal(int type, BigDecimal money) {
        // For example, with costs 30 and 15, a plus on both and then a minus on the first gives 0
        // + 30 + 15 − 30 = 15. BigDecimal keeps the amounts exact.
        switch (type) {
            case 1:
                mTotal = mTotal.add(money);
                break;
            case 2:
                mTotal = mTotal.subtract(money);
                break;
        }
        totalTv.setText("服务费合计：" + mTotal + "元");
    }

    @Override
    public void postSuccess() {
        // Reached after the order is accepted. The form is finished so the back button does not
        // return to it.
        startActivity(new Intent(this, AwaitOrderActivity.class));
        finish();
    }
}
