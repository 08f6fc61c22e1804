/*
 * Screen for posting a comment on an order. The user picks a grade with three text views, types
 * the content and adds pictures from the picture selector into a grid. Submitting checks the
 * grade, the content and that at least one picture exists, then uploads each picture through
 * RetrofitUtil.PostFileup. The returned URLs are joined with commas. When every upload has
 * answered, postSaveDate sends id, content, grade and the joined URLs with the user token, and
 * finishes the screen on code 200.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PictureSelectorConfig;
import com.milevex.ldnsm.Util.RetrofitUtil;
import com.milevex.ldnsm.adapter.TyreRepairGridViewAdapter;
import com.milevex.ldnsm.adapter.minepage.MainConstant;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myView.SourcePanelGlidView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import toast.XToast;

public class GoodsOrderCommentActivity extends HttpActivity {
    @BindView(R.id.good_tv)
    TextView goodTv;
    @BindView(R.id.centre_tv)
    TextView centreTv;
    @BindView(R.id.bad_tv)
    TextView badTv;
    @BindView(R.id.conten_edit)
    EditText contenEdit;
    @BindView(R.id.gridView)
    SourcePanelGlidView gridView;
    /**
     * Shows mPicList in the grid; its delete callback removes a picture, and it is given
     * MAX_SELECT_PIC_NUM as the cap.
     */
    private TyreRepairGridViewAdapter mGridViewAddImgAdapter;
    /**
     * 0 means no grade chosen yet and blocks submitting; onViewClicked sets 1, 2 or 3 for the
     * good, centre and bad views.
     */
    private int grade = 0;
    /**
     * Comma-joined URLs of the pictures uploaded during the current submit.
     */
    private String mImage = "";
    /**
     * mUploadedCount counts successful uploads, and postSaveDate runs when it reaches mimgSize,
     * the picture count taken at the start of the submit.
     */
    private int mUploadedCount = 0;
    private int mimgSize = 0;
    /**
     * Order id from the Intent, or -1 when absent; sent as "id" with the comment.
     */
    private int id;
    /**
     * Local file paths of the chosen pictures; the adapter holds this same list, so edits followed
     * by notifyDataSetChanged show up in the grid.
     */
    private ArrayList<String> mPicList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_comment);
        ButterKnife.bind(this);
        addTitleName("发表评价");
        id = getIntent().getIntExtra("id", -1);
        initGridView();
    }


    private void initGridView() {
        mGridViewAddImgAdapter = new TyreRepairGridViewAdapter(this, mPicList,
                new TyreRepairGridViewAdapter.deleteConfigOnclicklistner() {
                    @Override
                    public void onClick(View v, int position) {
                        mPicList.remove(position);
                        mGridViewAddImgAdapter.notifyDataSetChanged();
                    }
                }, MainConstant.MAX_SELECT_PIC_NUM);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last grid cell opens the picker, and only while the list is
                // below the cap. The picker is limited to the remaining room: with 3 pictures
                // chosen it may add the cap minus 3.
                if (position == parent.getChildCount() - 1 && mPicList.size() != MainConstant.MAX_SELECT_PIC_NUM) {
                    selectPic(MainConstant.MAX_SELECT_PIC_NUM - mPicList.size());
                }
            }
        });
    }

    private void selectPic(int maxTotal) {
        // Picked media come back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, maxTotal);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are read only when the result is RESULT_OK; the REQUEST_CODE_MAIN check
        // below is separate and uses its own result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector request code
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(picList);
                    break;
            }
        }
        // This path replaces the whole list with the "img_list" extra instead of appending to it.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> keptPicList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(keptPicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }

    }

    private void refreshAdapter(List<LocalMedia> picList) {
        // New picks are appended to the existing list, and only compressed items are added: their
        // compressed path is what gets uploaded, and uncompressed picks are skipped.
        for (LocalMedia localMedia : picList) {
            //被压缩后的图片路径
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.good_tv, R.id.centre_tv, R.id.bad_tv, R.id.put_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_tv:
                grade = 1;
                goodTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_good_pj_yes, 0, 0, 0);
                goodTv.setTextColor(getResources().getColor(R.color.goods_list_text_EB));
                centreTv.setTextColor(getResources().getColor(R.color.text_7d));
                badTv.setTextColor(getResources().getColor(R.color.text_7d));
                centreTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_centre_pj_no, 0, 0, 0);
                badTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bad_pj_no, 0, 0, 0);
                break;
            case R.id.centre_tv:
                grade = 2;
                goodTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_good_pj_no, 0, 0, 0);
                centreTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_centre_pj_yes, 0, 0, 0);
                badTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bad_pj_no, 0, 0, 0);
                centreTv.setTextColor(getResources().getColor(R.color.goods_list_text_EB));
                goodTv.setTextColor(getResources().getColor(R.color.text_7d));
                badTv.setTextColor(getResources().getColor(R.color.text_7d));
                break;
            case R.id.bad_tv:
                grade = 3;
                goodTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_good_pj_no, 0, 0, 0);
                centreTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_centre_pj_no, 0, 0, 0);
                badTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bad_pj_yse, 0, 0, 0);
                badTv.setTextColor(getResources().getColor(R.color.goods_list_text_EB));
                goodTv.setTextColor(getResources().getColor(R.color.text_7d));
                centreTv.setTextColor(getResources().getColor(R.color.text_7d));
                break;
            case R.id.put_in:
                // Checks run in order (grade, then non-blank trimmed content, then at least one
                // picture); the first one that fails shows its toast and nothing is uploaded.
                if (grade == 0) {
                    XToast.make("请选择评价类型").show();
                } else {

                    if (contenEdit.getText().toString().trim() == null || contenEdit.getText().toString().trim().equals("")) {
                        XToast.make("请填写评价内容").show();
                    } else {
                        if (mPicList.size() < 1) {
                            XToast.make("请选择上传图片").show();
                        } else {

                            postPicAddComment();

                        }

                    }

                }
                break;
        }
    }

    private void postPicAddComment() {
        // Reset for each submit so URLs and counts from an earlier attempt do not carry over.
        mUploadedCount = 0;
        mImage = "";
        mimgSize = mPicList.size();
        // One upload starts per picture without waiting for the others, so URLs are joined in the
        // order their callbacks arrive.
        for (int i = 0; i < mPicList.size(); i++) {
            showLoading();
            RetrofitUtil.PostFileup(mPicList.get(i), new RetrofitUtil.upFiletoImgUrl() {

                @Override
                public void ingUrl(String url) {
                    // The helper reports a timeout with this text instead of a URL; the joined
                    // string and count are cleared and loading is dismissed.
                    if (url.equals("请求超时")) {
                        mImage = "";
                        mUploadedCount = 0;
                        XToast.make("请求超时，请重试！").show();
                        dismissLoading();
                    } else {

                        // An empty URL is neither appended nor counted toward mimgSize.
                        if (url != null && !url.equals("")) {
                            // The first URL starts the string and later ones follow a comma. With
                            // pictures returning "a", "b", "c", mImage becomes "a,b,c". The third
                            // callback makes the count equal mimgSize (3) and calls postSaveDate.
                            if ("".equals(mImage)) {
                                mImage = url;
                                mUploadedCount++;
                                if (mUploadedCount == mimgSize) {
                                    mUploadedCount = 0;
                                    postSaveDate();
                                }

                            } else {
                                mImage = mImage + "," + url;
                                mUploadedCount++;
                                if (mUploadedCount == mimgSize) {
                                    mUploadedCount = 0;
                                    postSaveDate();
                                }
                            }
                        }
                    }

                }
            });
        }

    }
    private void postSaveDate() {
        // Request body: the order id, the trimmed text, the grade 1 to 3 and the comma-joined
        // image URLs.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", contenEdit.getText().toString().trim());
        map.put("grade", grade);
        map.put("image", mImage);
        // The new instance is not kept; the request is built from the static netApi() with the
        // token from UserSp.
        new HttpModel<>(this);
        HttpModel.netApi().addGoodsOrderComment(UserSp.getInstance().getTO_KEN(), map).enqueue(new retrofit2.Callback<HunanNodateBean>() {
            @Override
            public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                // Only code 200 confirms and closes the screen; other codes and failures leave it
                // open with the server's message or a network notice.
                dismissLoading();
                if (response.body() != null && response.body().getCode() == 200) {

                    XToast.make("发布评价成功").show();

                    finish();
                } else {
                    XToast.make(response.body() == null ? "网络开小差啦..." : "" + response.body().getMsg()).show();
                }
            }

            @Override
            public void onFailure(Call<HunanNodateBean> call, Throwable t) {
                dismissLoading();
                XToast.make("网络开小差啦...").show();
            }
        });
    }
}
