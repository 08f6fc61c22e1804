/*
 * Message screen with three entries. The hand-over and system entries open their activities
 * directly. The chat entry asks the server for the customer-service account using the user's
 * token; on code 200 with data it caches that account's nickname and avatar in RongIM and opens a
 * private chat with it. Any other code shows the server's message in a toast, and a network
 * failure shows a fixed toast.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.HandoverMsgActivity;
import com.milevex.ldnsm.activity.MsgActivity;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.RongyunInfobean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class HomemsgFragment extends HttpFragment {
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_msg_layout,container,false);
        unbinder = ButterKnife.bind(this,view);
        titleNameTv.setText("消息");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references when the view is torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.hand_over_layout, R.id.msg_layout, R.id.system_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hand_over_layout: //交接单
                startActivity(new Intent(getContext(), HandoverMsgActivity.class));
                break;
            case R.id.msg_layout: //聊天消息
                // An HttpModel is built with this fragment before the static netApi() is used; the
                // instance itself is not kept.
                new HttpModel<>(this);
                HttpModel.netApi().selectRongYunCustomer(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<RongyunInfobean>() {
                    @Override
                    public void onResponse(Call<RongyunInfobean> call, Response<RongyunInfobean> response) {
                        // HTTP 错误时 body 为空
                        if (response.body() == null) {
                            return;
                        }
                        // Any code other than 200 shows the server's message; the "" + prefix
                        // turns a null message into the text "null".
                        if (response.body().getCode()!=200){
                            XToast.make(""+response.body().getMsg()).show();
                        }else {
                            RongyunInfobean.DataBean dataBean = response.body().getData();
                            // A success reply without data opens nothing.
                            if (dataBean!=null){
                                // The user info is cached before the chat opens, with the numeric
                                // user id turned into a string for UserInfo.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(""+dataBean.getUserId(), dataBean.getNickname(), Uri.parse(dataBean.getAvatar())));
                                RongIM.getInstance().startPrivateChat(getContext(), dataBean.getUserId(), dataBean.getNickname());
                            }
                        }
                    }

                    // A network failure is told with a toast.
                    @Override
                    public void onFailure(Call<RongyunInfobean> call, Throwable t) {
                        XToast.make("网络开小差啦...").show();
                    }
                });
                break;
            case R.id.system_layout: //系统消息
                startActivity(new Intent(getContext(), MsgActivity.class));
                break;
        }
    }
}
