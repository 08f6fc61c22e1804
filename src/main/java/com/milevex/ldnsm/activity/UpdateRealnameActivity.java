/*
 * Edits one text field of the profile, the real name or the nickname, chosen by the "type" extra.
 * UserInfoActivity sends "100" for the real name and "200" for the nickname, and passes the
 * current value in "name". The same type string drives the title and hint in onCreate and the
 * request key in onViewClicked, so the two switches must stay in step. The trimmed text is sent
 * through UserInfoPresenter.updateUserInfo, and updateUserSuccess closes the screen.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.myinterface.UserInfointerface;
import com.milevex.ldnsm.mypresenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

/**
 * 更换真实姓名或昵称
 */
public class UpdateRealnameActivity extends HttpActivity implements UserInfointerface {
    @BindView(R.id.name_edit)
    EditText nameEdit;
    private String name;
    private String tpye;
    private UserInfoPresenter userInfoPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_realname);
        ButterKnife.bind(this);
        name=getIntent().getStringExtra("name");
        tpye=getIntent().getStringExtra("type");
        // Any other type value leaves the default title and hint, and a later submit sends
        // nothing.
        switch (tpye){
            case "100":
                addTitleName("修改真实姓名");
                nameEdit.setHint("请输入真实姓名");
                break;
            case "200":
                addTitleName("修改昵称");
                nameEdit.setHint("请输入昵称");
                break;
        }
        if(name!=null){
            nameEdit.setText(name);
        }
        userInfoPresenter=new UserInfoPresenter(this);
    }

    /**
     * Left empty because this screen never requests the profile; it only sends updates.
     */
    @Override
    public void updateUserInfo(UserInfobean.DataBean dataBean) {

    }

    @Override
    public void updateUserSuccess() {
         finish();
    }

    @OnClick(R.id.put_in)
    public void onViewClicked() {
        String mname=nameEdit.getText().toString().trim();
        Map<String,Object> map;
        switch (tpye){
            case "100":
                // Because the input was trimmed, whitespace-only text counts as empty and shows
                // the toast without a request.
                if(mname==null||mname.equals("")){
                    XToast.make("请填写真是姓名").show();
                       break;
                }
                 map=new HashMap<>();
                 // Only the one chosen key is sent; the server request carries either realname or
                 // nickname, never both.
                 map.put("realname",mname);
                 showLoading();
                 userInfoPresenter.updateUserInfo(map);
                break;
            case "200":

                if(mname==null||mname.equals("")){
                    XToast.make("请填写昵称").show();
                    break;
                }
                map=new HashMap<>();
                map.put("nickname",mname);
                showLoading();
                userInfoPresenter.updateUserInfo(map);
                break;
        }

    }
}
