/*
 * Shows the signed-in user's profile and routes each row to its editor. The real name and nickname
 * open UpdateRealnameActivity with type "100" or "200", the phone opens UpdatePhoneActivity and
 * the address opens AddresslistActivity. Gender and avatar are changed here through bottom
 * dialogs. UserInfoPresenter delivers the profile to updateUserInfo, which caches it in dataBean,
 * fills the views and copies the nickname and avatar to UserSp and the RongIM cache. Every
 * successful update reloads the profile, and onResume reloads it too, so edits made on child
 * screens appear on return.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.RetrofitUtil;
import com.milevex.ldnsm.Util.TakePictureManager;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.myView.CircleImageView;
import com.milevex.ldnsm.myinterface.UserInfointerface;
import com.milevex.ldnsm.mypresenter.UserInfoPresenter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

/**
 * 个人信息
 */
public class UserInfoActivity extends HttpActivity implements UserInfointerface, TakePictureManager.takePictureCallBackListener {


    @BindView(R.id.realname_tv)
    TextView realnameTv;

    @BindView(R.id.phone_Tv)
    TextView phoneTv;

    @BindView(R.id.heand_circleImage)
    CircleImageView heandCircleImage;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;

    private UserInfoPresenter userInfoPresenter;
    /**
     * Stays null until the first profile load. Until then, clicks on the real name, phone and
     * nickname rows are ignored, because they need current values to pass along.
     */
    private UserInfobean.DataBean dataBean;
    private TakePictureManager mTakePictureManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        addTitleName("个人信息");
        userInfoPresenter = new UserInfoPresenter(this);
        userInfoPresenter.selecUserInfo();
        //拍照
        mTakePictureManager = new TakePictureManager(this);
        mTakePictureManager.setTailor(1, 1, 400, 400);//照片裁剪的宽与高的比例,生成图片的宽与高
        // The capture outcome comes back through successful or failed below.
        mTakePictureManager.setTakePictureCallBackListener(this);
    }

    @OnClick({R.id.realname_layout, R.id.phone_layout, R.id.heand_layout, R.id.gender_layout, R.id.nickname_layout, R.id.address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.realname_layout:
                // Starting the editor requires the loaded profile so it can be pre-filled with the
                // current real name.
                if (dataBean != null) {
                    startActivity(new Intent(this, UpdateRealnameActivity.class).putExtra("name", dataBean.getRealname()).putExtra("type", "100"));
                }
                break;
            case R.id.phone_layout:
                if (dataBean != null) {
                    startActivity(new Intent(this, UpdatePhoneActivity.class).putExtra("phone", dataBean.getPhone()));
                }
                break;
            case R.id.heand_layout:
                modifyHeadPic();
                break;
            case R.id.gender_layout:
                updateGender();
                break;
            case R.id.nickname_layout:
                if (dataBean != null) {
                    startActivity(new Intent(this, UpdateRealnameActivity.class).putExtra("name", dataBean.getNickname()).putExtra("type", "200"));
                }
                break;
            case R.id.address_layout:
                // Not guarded by dataBean: the address list is opened without passing any profile
                // value.
                startActivity(new Intent(this,AddresslistActivity.class));
                break;
        }
    }


    /**
     * Shows a bottom dialog with camera, album and cancel buttons. Camera and album hand off to
     * TakePictureManager and then dismiss the dialog. The picture returns through onActivityResult
     * into the manager, which then calls successful.
     */
    private void modifyHeadPic() {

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
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(0)
                .show(getSupportFragmentManager());
    }

    /**
     * The gender dialog layout reuses the camera, folder and cancel button ids. The camera id
     * sends gender 1 and the folder id sends gender 2, matching the 1 and 2 labels in
     * updateUserInfo. Each choice shows loading and dismisses the dialog; updateUserSuccess then
     * reloads the profile.
     */
    private void updateGender() {

        NiceDialog.init()
                .setLayoutId(R.layout.dialog_select_gender)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.pop_selectimage_btn_camera).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("gender",1);
                                showLoading();
                                userInfoPresenter.updateUserInfo(map);
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.pop_selectimage_btn_folder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("gender",2);
                                showLoading();
                                userInfoPresenter.updateUserInfo(map);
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
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(0)
                .show(getSupportFragmentManager());
    }


    /**
     * Called with each loaded profile. The copy in dataBean is what later row clicks pass to the
     * editor screens.
     */
    @Override
    public void updateUserInfo(UserInfobean.DataBean dataBean) {
        this.dataBean = dataBean;
        Glide.with(this).load(dataBean.getAvatar_url()).into(heandCircleImage);
        realnameTv.setText(dataBean.getRealname());
        phoneTv.setText(dataBean.getPhone());
        // Maps 0, 1 and 2 to their labels. Any other value leaves genderTv with its previous text.
        switch (dataBean.getGender()) {
            case 0:
                genderTv.setText("未知");
                break;
            case 1:
                genderTv.setText("男");
                break;
            case 2:
                genderTv.setText("女");
                break;
        }
        nicknameTv.setText(dataBean.getNickname());
        addressTv.setText(dataBean.getAddress());

        // Mirrors the nickname and avatar URL into UserSp, so the values stored at login follow
        // later edits.
        UserSp.getInstance(this).setNICK_NAME(dataBean.getNickname());
        UserSp.getInstance(this).setHEAD_PIC_URL( dataBean.getAvatar_url());
        // Refreshes the RongIM user info cache for the current user id, turned into a string, with
        // the new nickname and parsed avatar URI.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo( UserSp.getInstance().getUSER_ID()+""  ,dataBean.getNickname(), Uri.parse( dataBean.getAvatar_url() )));
    }

    /**
     * Shared by the gender, avatar and other field updates. Reloading here is what makes the
     * changed value appear.
     */
    @Override
    public void updateUserSuccess() {
        XToast.make("修改成功").show();
        userInfoPresenter.selecUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
      userInfoPresenter.selecUserInfo();
    }

    /**
     * Uploads the picture file first. The callback passes either the new image URL or the literal
     * timeout string. Only the timeout case hides the loading indicator here. Otherwise the URL is
     * saved as avatarUrl through updateUserInfo, whose success reloads the profile and avatar.
     */
    @Override
    public void successful(boolean isTailor, File outFile, Uri filePath) {//拍照成功回调
        RetrofitUtil.postAddFileup(outFile,new RetrofitUtil.upFiletoImgUrl() {
            @Override
            public void ingUrl(String url) {
                if(url.equals("请求超时")){
                    XToast.make("请求超时，请重试！").show();
                    dismissLoading();
                }else {

                    Map<String, Object> map = new HashMap<>();
                    map.put("avatarUrl", url);
                    showLoading();
                    userInfoPresenter.updateUserInfo(map);
                }
            }
        });
    }


    /**
     * Permission denials and other capture errors produce no message and no request.
     */
    @Override
    public void failed(int errorCode, List<String> deniedPermissions) {
    }

    // 拍照代码结束--------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results must be forwarded here for the manager to crop them and reach
        // successful.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can continue its capture after the user answers its permission
        // request.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
