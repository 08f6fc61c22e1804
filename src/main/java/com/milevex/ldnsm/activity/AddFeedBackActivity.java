/*
 * A feedback form where the user picks a category, enters text and submits it through
 * AddFeedBackPresenter. The two radio buttons and their row layouts are kept mutually exclusive by
 * hand, with the type field recording the current choice. On submit, type, the trimmed content and
 * a fixed appType are packed into a map for the presenter.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.myinterface.AddFeedBackinterface;
import com.milevex.ldnsm.mypresenter.AddFeedBackPresenter;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class AddFeedBackActivity extends HttpActivity implements AddFeedBackinterface{


    @BindView(R.id.radio_dysfunction)
    RadioButton radiodysfunction;
    @BindView(R.id.radio_else_issue)
    RadioButton radioElseIssue;
    @BindView(R.id.content_edit)
    EditText contentEdit;

    private AddFeedBackPresenter addFeedBackPresenter;
    /**
     * Defaults to 1, so submitting without touching either option sends the "function fault"
     * category.
     */
    private  int   type=1;/**   1 代表功能故障  2 代表其他问题    **/
    private String editconten="";
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed_back);
        ButterKnife.bind(this);
        addTitleName("意见反馈");
        addFeedBackPresenter = new AddFeedBackPresenter(this, this);
    }


    /**
     * A tap on either the button or its surrounding row selects that category.
     */
    @OnClick({R.id.radio_dysfunction, R.id.dysfunction_layout, R.id.radio_else_issue, R.id.else_issue_layout,R.id.hand_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_dysfunction:
            case R.id.dysfunction_layout:
                // Each branch sets both buttons explicitly, so only one option stays checked at a
                // time.
                radioElseIssue.setChecked(false);
                radiodysfunction.setChecked(true);
                type =1;
                break;
            case R.id.radio_else_issue:
            case R.id.else_issue_layout:
                radioElseIssue.setChecked(true);
                radiodysfunction.setChecked(false);
                type =2;
                break;
            case R.id.hand_in:
                editconten = contentEdit.getText().toString().trim();
                // Category 1 may be submitted with empty text, which is sent as an empty string.
                // Category 2 requires text.
                if (type==1){
                    if (editconten.equals("")||editconten==null){
                        editconten="";


                    }

                }else{
                    if (editconten.equals("")||editconten==null){
                        XToast.make("请输入您的问题或建议").show();
                        // This break leaves the switch before showLoading, so no request is sent.
                        break;

                    }

                }
                showLoading();
                // Keys "type", "content" and "appType" form the request body. For example,
                // choosing category 2 and typing text gives type=2, content=that text and
                // appType=1.
                Map<String,Object> map =new HashMap<>();
                map.put("type",type);
                map.put("content",editconten);
                map.put("appType",1);
                addFeedBackPresenter.addFeedBack(map);
                break;
        }
    }


}
