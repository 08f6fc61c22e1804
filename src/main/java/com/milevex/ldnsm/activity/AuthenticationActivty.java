/*
 * Enterprise certification form: collects a business name, contact phone, province/city/district
 * from a picker, a detailed address and a license photo taken by camera or picked from the album.
 * On submit it validates the fields, uploads the photo through RetrofitUtil and, once a URL comes
 * back, sends it with the form fields and the stored user id through AuthenticationPresenter. The
 * picker callback writes mprovince, mcity and mdistrict, and the TakePictureManager callback
 * writes mfile; isPostdate and the submit path read them. Activity results and permission results
 * must be forwarded to TakePictureManager, or its callbacks never reach this screen.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.CityPickerUtil;
import com.milevex.ldnsm.Util.RetrofitUtil;
import com.milevex.ldnsm.Util.TakePictureManager;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.myinterface.Authenticationinterface;
import com.milevex.ldnsm.mypresenter.AuthenticationPresenter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

public class AuthenticationActivty extends HttpActivity implements TakePictureManager.takePictureCallBackListener, Authenticationinterface {
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.provinceTv)
    TextView provinceTv;
    /**
     * Bound to the view with id city; the field name differs from the id.
     */
    @BindView(R.id.city)
    TextView cityviev;
    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.detailed_addressEdit)
    EditText detailedAddressEdit;
    @BindView(R.id.business_img)
    ImageView businessImg;
    /**
     * Created in onCreate; it relies on onActivityResult and onRequestPermissionsResult below to
     * finish its flows.
     */
    private TakePictureManager mTakePictureManager;
    private AuthenticationPresenter authenticationPresenter;
    /**
     * Empty until the picker returns; an empty province blocks submission in isPostdate.
     */
    private String mprovince = "";
    private String mcity = "";
    private String mdistrict = "";
    /**
     * Null until successful delivers a photo; isPostdate requires it before any upload.
     */
    private File mfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_activty);
        ButterKnife.bind(this);
        addTitleName("认证为企业");
        mTakePictureManager = new TakePictureManager(this);
        // Registers this activity so that successful and failed are called here.
        mTakePictureManager.setTakePictureCallBackListener(this);
        authenticationPresenter = new AuthenticationPresenter(this);
    }

    @OnClick({R.id.address_layout, R.id.present_bt, R.id.business_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard, if active, is hidden before the picker is shown.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//没有强制隐藏
                }
                // The picker opens with the given province preselected and an empty city; its
                // callback updates both the stored strings and the three labels together.
                CityPickerUtil.selectAddress("湖南省", "", this, new CityPickerUtil.provinceCityDistrict() {
                    @Override
                    public void provinceCityDistrict(String province, String city, String district) {
                        mprovince = province;
                        mcity = city;
                        mdistrict = district;
                        provinceTv.setText(province);
                        cityviev.setText(city);
                        areaTv.setText(district);
                    }
                });
                break;
            case R.id.business_img:
                modifyHeadPic();
                break;
            case R.id.present_bt:
                if (isPostdate()) {
                    showLoading();
                    // The photo is uploaded first; the info map is built only in the callback, so
                    // the edit fields are read at that moment, not at the time of the tap.
                    RetrofitUtil.postAddFileup(mfile, new RetrofitUtil.upFiletoImgUrl() {
                        @Override
                        public void ingUrl(String url) {
                            // The timeout marker string is the only failure case handled here; it
                            // dismisses loading and sends nothing, so the user can tap submit
                            // again.
                            if (url.equals("请求超时")) {
                                XToast.make("请求超时，请重试！").show();
                                dismissLoading();
                            } else {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("businessLicense", url);
                                // The user id is the one stored by
                                // AuthenticationActivity.updateRegister when registration
                                // succeeded.
                                map.put("userId", UserSp.getInstance().getUSER_ID());
                                map.put("businessName", nameEdit.getText().toString().trim());
                                map.put("linkPhone", phoneEdit.getText().toString().trim());
                                map.put("province", mprovince);
                                map.put("city", mcity);
                                map.put("area", mdistrict);
                                map.put("address", detailedAddressEdit.getText().toString().trim());
                                // The success result returns in updateBusinessinfointerface.
                                authenticationPresenter.updateBusinessInfo(map);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: name, phone, province, detailed address, license file. Only the first
     * failure is reported as a toast, and it returns true only when every check passes. The region
     * check looks at mprovince alone, and the phone only needs to be non-empty here, with no
     * length rule.
     */
    private boolean isPostdate() {
        boolean isPost = false;
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String detailedAddress = detailedAddressEdit.getText().toString().trim();
        if (name != null && !name.equals("")) {
            if (phone != null && !phone.equals("")) {
                if (mprovince.equals("")) {
                    XToast.make("请选择省市区").show();
                } else if (detailedAddress != null && !detailedAddress.equals("")) {
                    if (mfile == null) {
                        XToast.make("请上传营业执照").show();
                    } else {
                        isPost = true;
                    }
                } else {
                    XToast.make("请输入详细地址").show();
                }
            } else {
                XToast.make("请输入联系电话").show();
            }
        } else {
            XToast.make("请输入企业名称").show();
        }
        return isPost;
    }

    //选择拍照或相册获取图片
    private void modifyHeadPic() {
        // Shows a bottom dialog with camera, album and cancel buttons; each dismisses the dialog,
        // and the first two start a TakePictureManager flow whose result later arrives in
        // successful.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_select_userinfo)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.pop_selectimage_btn_camera).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTakePictureManager.startTakeWayByCarema();
                                dialog.dismiss();
                            }
                        });

                        holder.getView(R.id.pop_selectimage_btn_folder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTakePictureManager.startTakeWayByAlbum();
                                dialog.dismiss();
                            }
                        });

                        holder.getView(R.id.pop_selectimage_btn_canle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setShowBottom(true)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setWidth(0).show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is passed on without filtering by request code; the manager decides which
        // results belong to it.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results also go to the manager so that a camera or album request waiting on a
        // permission can continue.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void successful(boolean isTailor, File outFile, Uri filePath) {
        // A new photo replaces any earlier one; the preview loads from the Uri while the File is
        // what gets uploaded.
        mfile = outFile;
        Glide.with(this).load(filePath).into(businessImg);
    }

    @Override
    public void failed(int errorCode, List<String> deniedPermissions) {

    }

    @Override
    public void updateBusinessinfointerface() {
        // Called after the presenter reports success; it closes the form.
        XToast.make("提交成功，等待审核").show();
        finish();
    }
}
