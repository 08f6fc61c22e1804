/*
 * Submits an after-sale refund request for one order: a reason text plus up to three pictures. The
 * order id, picture and name come from the launching intent, and the presenter fills in the
 * customer phone number. Pictures chosen in the picture selector are held as local paths in
 * mPicList, which the grid shows and which its delete action shrinks. On submit each path is
 * uploaded, the returned URLs are joined with commas, and the refund request is sent once every
 * upload has answered. With no pictures the request is sent at once with no image value.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PictureSelectorConfig;
import com.milevex.ldnsm.Util.RetrofitUtil;
import com.milevex.ldnsm.adapter.TyreRepairGridViewAdapter;
import com.milevex.ldnsm.adapter.minepage.MainConstant;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectServicelistBean;
import com.milevex.ldnsm.myView.SourcePanelGlidView;
import com.milevex.ldnsm.myinterface.SelectServicelistinterface;
import com.milevex.ldnsm.mypresenter.SelectServicelistPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class AfterSaleActivity extends HttpActivity implements SelectServicelistinterface {

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.edit_view)
    EditText editView;
    @BindView(R.id.gridView)
    SourcePanelGlidView gridView;
    @BindView(R.id.phone_v)
    TextView phoneV;
    private String imgUrl;
    private String Titltstr;
    /**
     * Order id from the intent; it is 0 if the extra is missing.
     */
    private int id;

    private SelectServicelistPresenter selectServicelistPresenter;


    //上传后得到的图片地址，以逗号拼接
    private String mImage = "";
    /**
     * mUploadedCount counts finished uploads and mimgSize counts started ones. When they match, the
     * joined URLs are submitted.
     */
    private int mUploadedCount = 0;
    private int mimgSize = 0;
    /**
     * 暂存待上传的本地图片路径
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    //图片上传adapter
    private TyreRepairGridViewAdapter mGridViewAddImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ButterKnife.bind(this);
        addTitleName("申请售后");
        imgUrl = getIntent().getStringExtra("img");
        Titltstr = getIntent().getStringExtra("name");
        id =getIntent().getIntExtra("id",0);
        Glide.with(this).load(imgUrl).into(imgView);
        nameTv.setText(Titltstr);
        selectServicelistPresenter=new SelectServicelistPresenter(this);
        // The answer arrives in updateselectSystemSetting, which shows the customer phone number.
        selectServicelistPresenter.getselectSystemSetting();
        initGridView();
    }
    /**
     * 初始化GridView
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new TyreRepairGridViewAdapter(this, mPicList, new TyreRepairGridViewAdapter.deleteConfigOnclicklistner() {
            @Override
            public void onClick(View v, int position) {
                //删除
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }, 3);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last cell does anything, and only while fewer than three
                // pictures are held; the picker is asked for the remaining room, e.g. one picture
                // held means up to 2 more.
                if ((position == parent.getChildCount() - 1) && (mPicList.size() != 3)) {
                    //添加图片
                    selectPic(3 - mPicList.size());
                }
            }
        });
    }
    /**
     * 图片选择
     */
    private void selectPic(int maxTotal) {
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //多选图片返回
                case PictureConfig.CHOOSE_REQUEST:
                    // Picked pictures are appended to what is already held, not put in its place.
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(picList);
                    break;
            }
        }
        // Checked outside the RESULT_OK branch because this return uses its own result code; the
        // list kept in the image viewer replaces mPicList wholesale.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> keptPicList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(keptPicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 刷新图片选择adapter
     *
     * @param picList
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        // Only compressed entries are kept, and the compressed path is what gets uploaded; an
        // uncompressed pick is dropped without notice.
        for (LocalMedia localMedia : picList) {
            //获取图片路径，添加到图片数据，供上传服务器
            if (localMedia.isCompressed()) {
                //图片地址
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }

        }
    }
    @OnClick(R.id.put_in)
    public void onViewClicked() {
        // With pictures, the upload step calls postDate itself once all URLs are in; otherwise the
        // request goes out straight away with a null image value.
        if (mPicList.size() > 0) {
            postPicApplyRefund();
        } else {
            postDate(null);
        }
    }
    //申请售后
    private void postDate(String refundImage) {
        // refundReason is the raw edit text, which may be empty; refundImage is the comma-joined
        // URL list or null.
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("refundReason",editView.getText().toString());
        map.put("refundImage",refundImage);
        new HttpModel<>(this);
        HttpModel.netApi().applyRefundGoodsOrder(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<HunanNodateBean>() {
            @Override
            public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                // A refusal shows the server's message and keeps the form, as does an HTTP error.
                if (response.body() == null || response.body().getCode() != 200) {
                    dismissLoading();
                    XToast.make(response.body() == null ? "网络开小差啦..." : response.body().getMsg()).show();
                    return;
                }
                XToast.make("申请成功，等待审核").show();

                finish();
            }

            @Override
            public void onFailure(Call<HunanNodateBean> call, Throwable t) {
                dismissLoading();
                XToast.make("网络开小差啦...").show();
            }
        });

    }
    /**
     * 上传图片
     */
    private void postPicApplyRefund() {
        //图片上传
        mUploadedCount = 0;
        // Reset on each submit so that a retry after a timeout starts counting and joining from
        // zero.
        mImage = "";
        // The target count is fixed before any upload starts, so each callback compares against
        // the number of pictures held at submit time.
        mimgSize = mPicList.size();
        for (int i = 0; i < mPicList.size(); i++) {
            showLoading();
            // Each callback appends its URL when its answer arrives, so the joined string follows
            // the order in which answers come in rather than the order of mPicList.
            RetrofitUtil.PostFileup(mPicList.get(i), new RetrofitUtil.upFiletoImgUrl() {
                @Override
                public void ingUrl(String url) {
                    // The count is reset and this upload never adds to it, so it cannot reach
                    // mimgSize in this round and no request is sent.
                    if (url.equals("请求超时")) {
                        mImage = "";
                        mUploadedCount = 0;
                        XToast.make("请求超时，请重试！").show();
                        dismissLoading();
                    } else if (url != null && !url.equals("")) {
                        // The first URL starts the string with no leading comma; e.g. three
                        // uploads give "a,b,c", and the third answer triggers postDate.
                        if ("".equals(mImage)) {
                            mImage = url;
                            mUploadedCount += 1;
                            if (mUploadedCount == mimgSize) {
                                mUploadedCount = 0;
                                postDate(mImage);
                            }
                        } else {
                            mImage = mImage + "," + url;
                            mUploadedCount += 1;
                            if (mUploadedCount == mimgSize) {
                                mUploadedCount = 0;
                               postDate(mImage);
                            }
                        }
                    }
                }
            });
        }
    }
    @Override
    public void updateSelectServicelist(List<SelectServicelistBean.DataBean.ServiceListBean> serviceListBeanList) {

    }

    @Override
    public void updateselectSystemSetting(String custom_phone) {
        phoneV.setText(custom_phone);
    }
}
