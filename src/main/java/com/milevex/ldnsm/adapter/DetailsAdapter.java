/*
 * Binds a product details list whose rows come in four kinds: a product header with price,
 * quantity stepper, installment options and coupon entry; a comments header; the first comment
 * with up to three images; and an HTML description in a WebView. Each DetailsBean only picks the
 * row kind through getItemViewType, which also records the layout that getLayoutId returns. The
 * content shown comes from the single dataBean and HTML string given to the constructor. User
 * actions go out as integer codes through OnItemnumerAddsubListener, and each bound row reports
 * its height and view type through OnItemHeightListener on every layout pass.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.bean.DetailsBean;
import com.milevex.ldnsm.bean.GoodsDetailbean;
import com.milevex.ldnsm.myView.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import toast.XToast;

public class DetailsAdapter extends ListBaseAdapter<DetailsBean> {

    /**
     * Receives row heights; while it is null the layout callbacks still fire but report nothing.
     */
    private OnItemHeightListener listener;
    /**
     * Last height reported from any row; every report overwrites it.
     */
    private int height = 0;
    /** The layout listener last added for each measured view, so that a rebind replaces it. */
    private Map<View, ViewTreeObserver.OnGlobalLayoutListener> heightListeners = new HashMap<>();
    /**
     * Layout chosen by the latest getItemViewType call; getLayoutId just returns it, so it matches
     * only the position that was asked about last.
     */
    private int layoutID;
    /**
     * Receives click codes; the handlers call it without a null check, so numerAddsub must be
     * called before the user can tap a button in the header or comments rows.
     */
    private OnItemnumerAddsubListener onItemnumerAddsubListener;
    /**
     * Chosen quantity, held once by the adapter rather than per row; the subtract handler keeps it
     * at 1 or more, and add has no upper limit.
     */
    private int mamount = 1;
    /**
     * Selected installment button: 0 none, 1 for two payments, 2 for three, 3 for four.
     */
    private int mStages = 0;
    private String url;
    /**
     * Product data shown by every row kind; the list items only decide which kind each row is.
     */
    private GoodsDetailbean.DataBean dataBean;


    /**
     * url is the HTML description body and dataBean the product; both are read at bind time.
     */
    public DetailsAdapter(GoodsDetailbean.DataBean dataBean,Context context, String url) {
        super(context);
        this.url = url;
        this.dataBean = dataBean;
    }


    /**
     * Maps the bean type to a view type and its layout: 1 gives 1001 with item_details1, 2 gives
     * 1002 with item_details3, 3 gives 1003 with item_details4, and 4 gives 1004 with
     * item_details2. For example, a bean of type 4 yields 1004 and leaves layoutID set to
     * item_details2.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mDataList.get(position).getType();
        switch (type) {
            case 1:
                layoutID = R.layout.item_details1;
                type = 1001;
                break;
            case 2:
                layoutID = R.layout.item_details3;
                type = 1002;
                break;
            case 3:
                layoutID = R.layout.item_details4;
                type = 1003;
                break;
            case 4:
                layoutID = R.layout.item_details2;
                type = 1004;
                break;
            default:
                // Any other type keeps the base class's view type and leaves layoutID at whatever
                // the previous call set.
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {




        // Asking again also resets layoutID to this row's layout.
        int type = getItemViewType(position);
        if (type == 1001) {//主界面0
            final LinearLayout item=holder.getView(R.id.item);
            final TextView goodsTitle=holder.getView(R.id.title_name);
            final TextView money_tv=holder.getView(R.id.money_tv);
            final TextView amount_tv=holder.getView(R.id.amount_tv);
            final View activity_view=holder.getView(R.id.activity_view);
            final View fenqi_view=holder.getView(R.id.fenqi_view);



            final View subtract_bt=holder.getView(R.id.subtract_bt);
            final View add_bt=holder.getView(R.id.add_bt);
            subtract_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below 1 the count stays put and a toast is shown instead; code 0 tells the
                    // listener the count went down.
                    if (mamount>1) {//至少要买一件商品
                        mamount--;
                        amount_tv.setText(mamount + "");
                        onItemnumerAddsubListener.setOnItemnumerAddsubListener(0);
                    } else {
                        XToast.make("不能购买少于1件商品").show();
                    }
                }
            });
            add_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 1 reports an increase; only the code is passed, not the new count.
                    mamount++;
                    amount_tv.setText(mamount + "");
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(1);
                }
            });

            final LinearLayout activity_hd__layout=holder.getView(R.id.activity_hd__layout);
            activity_hd__layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 3 reports a tap on the activity entry.
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(3);
                }
            });

            final LinearLayout fengqi_layout=holder.getView(R.id.fengqi_layout);
            final TextView one_qi_tv=holder.getView(R.id.one_qi_tv);
            final TextView two_qi_tv=holder.getView(R.id.two_qi_tv);
            final TextView tree_qi_tv=holder.getView(R.id.tree_qi_tv);


            goodsTitle.setText(dataBean.getName());
            money_tv.setText(dataBean.getPrice()+"");


            // Each option shows the price split into 2, 3 or 4 parts at two decimals, rounding
            // half up: a price of 99.99 gives 50.00, 33.33 and 25.00.
            if (dataBean.getBy_stages_status()==1){//能分期
                fengqi_layout.setVisibility(View.VISIBLE);
                fenqi_view.setVisibility(View.VISIBLE);

                one_qi_tv.setText("分2期\n\n¥"+dataBean.getPrice().divide(new BigDecimal(2),2, RoundingMode.HALF_UP));
                two_qi_tv.setText("分3期\n\n¥"+dataBean.getPrice().divide(new BigDecimal(3),2, RoundingMode.HALF_UP));
                tree_qi_tv.setText("分4期\n\n¥"+dataBean.getPrice().divide(new BigDecimal(4),2, RoundingMode.HALF_UP));

            }else{
                fengqi_layout.setVisibility(View.GONE);
                fenqi_view.setVisibility(View.GONE);
            }

            // The three installment handlers work alike. Tapping an unselected option marks it and
            // clears the other two, while tapping the selected one clears all three and sets
            // mStages to 0. The code sent (1002, 1003 or 1004) names the button, not whether it
            // was selected or cleared.
            one_qi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mStages!=1){
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_yes));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        mStages=1;
                    }else{
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        mStages=0;
                    }
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(1002);
                }
            });



            two_qi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mStages!=2){
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_yes));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        mStages=2;
                    }else{
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        mStages=0;
                    }
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(1003);
                }
            });



            tree_qi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mStages!=3){
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_yes));
                        mStages=3;
                    }else{
                        one_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        two_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        tree_qi_tv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.bg_stages_no));
                        mStages=0;
                    }
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(1004);

                }
            });

            // A coupon status of 0 shows the activity entry and its divider; any other value hides
            // both.
            if (dataBean.getCoupon_status()==0){
                activity_hd__layout.setVisibility(View.VISIBLE);
                activity_view.setVisibility(View.VISIBLE);
            }else{
                activity_hd__layout.setVisibility(View.GONE);
                activity_view.setVisibility(View.GONE);
            }


            // The whole header row is measured and reported as type 1001.
            getMeasureHeight(item, type);
        }
        if (type == 1002) {//主界面2
            final LinearLayout item = holder.getView(R.id.item);

            TextView all_comment=holder.getView(R.id.all_comment);

            all_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 reports a request to see all comments.
                    onItemnumerAddsubListener.setOnItemnumerAddsubListener(2);
                }
            });

            getMeasureHeight(item, type);
        }
        if (type == 1003) {//主界面3
            final ConstraintLayout item = holder.getView(R.id.item);
            //评论
            final CircleImageView avatar_url=holder.getView(R.id.avatar_url);
            final TextView nickname=holder.getView(R.id.nickname);
            final ImageView grade_img=holder.getView(R.id.grade_img);
            final TextView gradeTV=holder.getView(R.id.gradeTV);
            final TextView createTime=holder.getView(R.id.createTime);
            final TextView content=holder.getView(R.id.content);
            final LinearLayout imgs_layout=holder.getView(R.id.imgs_layout);
            final ImageView image1=holder.getView(R.id.image1);
            final ImageView image2=holder.getView(R.id.image2);
            final ImageView image3=holder.getView(R.id.image3);

            // Only the first comment is shown. With an empty list no view in the row is touched,
            // so the row keeps whatever visibility it already had, but it is still measured below.
            if (dataBean.getCommentList().size()>0){
                item.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dataBean.getCommentList().get(0).getAvatar_url()).into(avatar_url);
                nickname.setText(dataBean.getCommentList().get(0).getNickname());
                createTime.setText(dataBean.getCommentList().get(0).getCreateTime());
                content.setText(dataBean.getCommentList().get(0).getContent());
                // Grades 1, 2 and 3 map to the good, middle and negative icon, label and color;
                // any other grade leaves these views as the layout or an earlier bind left them.
                switch (dataBean.getCommentList().get(0).getGrade()){
                    case 1:
                        grade_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_good_pj));
                        gradeTV.setText("好评");
                        gradeTV.setTextColor(Color.parseColor("#E7462E"));
                        break;
                    case 2:
                        grade_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_middle_pj));
                        gradeTV.setText("中评");
                        gradeTV.setTextColor(Color.parseColor("#E7A42E"));
                        break;
                    case 3:
                        grade_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_negative_pj));
                        gradeTV.setText("差评");
                        gradeTV.setTextColor(Color.parseColor("#55625D"));
                        break;
                }
                String str=dataBean.getCommentList().get(0).getImage();
                // Image URLs are comma separated, so "a.jpg,b.jpg" gives two entries. One URL
                // fills image1, two fill image1 and image2, and three or more fill all three slots
                // and ignore the rest. Slots that are not filled keep what they showed before.
                if (str!=null&&!str.equals("")){
                    String images[]=str.split(",");
                    if (images.length>0&&images.length<2){
                        imgs_layout.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(images[0]).into(image1);
                    }else if (images.length>1&&images.length<3){
                        imgs_layout.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(images[0]).into(image1);
                        Glide.with(mContext).load(images[1]).into(image2);
                    }else{
                        imgs_layout.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(images[0]).into(image1);
                        Glide.with(mContext).load(images[1]).into(image2);
                        Glide.with(mContext).load(images[2]).into(image3);
                    }
                }else{
                    imgs_layout.setVisibility(View.GONE);
                }

            }

            getMeasureHeight(item, type);
        }
        if (type == 1004) {//主界面4

        WebView webView=holder.getView(R.id.webView);
        // 处理HTML
        // 得到配置对象
        WebSettings mSetting = webView.getSettings();
        //支持js
        mSetting.setJavaScriptEnabled(true);
        mSetting.setBlockNetworkImage(false);//解决图片不显示
        mSetting.setBuiltInZoomControls(true);//显示放大缩小按钮
        mSetting.setSupportZoom(false);// 不支持缩放


        // url holds HTML markup, not an address. Every img tag gets a 100% width style so images
        // fit the WebView; the field keeps the markup as given, so a rebind styles it once again.
        // null is passed as the base URL.
        webView.loadDataWithBaseURL(null, url.replaceAll("<img", "<img style='width:100%'"), "text/html", "utf-8", null);

            // The WebView itself is measured, so height reports follow the page as it loads and
            // lays out.
            getMeasureHeight(webView, type);
        }


    }


    /**
     * view 获取高度的方法
     *
     * @param view 使用控件
     * @param type 控件类型
     */
    public void getMeasureHeight(final View view, final int type) {
        // Each bind replaces the view's global layout listener, which stays registered, so the
        // height is reported again on every later layout pass. Nothing is reported while listener
        // is null.
        ViewTreeObserver observer = view.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener heightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (listener != null) {
                    height = view.getHeight();
                    listener.setOnItemHeightListener(height, type);
                }
            }
        };
        // put returns the listener stored earlier for this view, which is removed from the
        // observer before the new one is added, so a rebind leaves one listener per view; on a
        // view's first bind put returns null.
        observer.removeOnGlobalLayoutListener(heightListeners.put(view, heightListener));
        observer.addOnGlobalLayoutListener(heightListener);
    }

    /**
     * Can be set before or after binding, because the null check runs inside each layout callback.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a row's height in pixels from View.getHeight, together with its view type from 1001
     * to 1004.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height, int type);
    }


    //商品加减
    public interface OnItemnumerAddsubListener {
        /**
         * Codes sent are 0 for quantity down, 1 for quantity up, 2 for all comments, 3 for the
         * activity entry, and 1002 to 1004 for the two, three and four payment installment
         * buttons.
         */
        void setOnItemnumerAddsubListener(int type);
    }

    /**
     * Registers the click code receiver; only the latest one is kept.
     */
    public void numerAddsub(OnItemnumerAddsubListener onItemnumerAddsubListener) {
        this.onItemnumerAddsubListener = onItemnumerAddsubListener;
    }
}
