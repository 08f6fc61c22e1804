/*
 * Binds each comment into a row that shows the avatar, nickname, time, text, a grade icon with a
 * coloured label, and up to three images. The grade picks among three fixed styles, and any other
 * value clears them. The image field is a comma-separated list that is split and laid across three
 * fixed slots. Every view is set on every bind, so recycled rows carry nothing over from an
 * earlier comment.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.GoodsCommenbean;
import com.milevex.ldnsm.myView.CircleImageView;

import java.util.List;

/**
 * All comments of a goods item, drawn like the first comment on the goods detail screen.
 */
public class GoodsCommenListAdapter extends BaseAdapter<GoodsCommenListAdapter.ViewHolder> {
    Activity context;
    List<GoodsCommenbean.DataBean.CommentListBean> commentListBeans;

    public GoodsCommenListAdapter(Activity context, List<GoodsCommenbean.DataBean.CommentListBean> commentListBeans) {
        this.context = context;
        this.commentListBeans = commentListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_commen_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsCommenbean.DataBean.CommentListBean bean = commentListBeans.get(position);
        // Glide loads the avatar asynchronously into the round image view.
        Glide.with(context).load(bean.getAvatar_url()).into(holder.avatarImg);
        holder.nicknameTv.setText(bean.getNickname());
        holder.createTimeTv.setText(bean.getCreateTime());
        holder.contentTv.setText(bean.getContent());
        // Grades 1, 2 and 3 are good, middle and negative.
        switch (bean.getGrade()) {
            case 1:
                holder.gradeImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_good_pj));
                holder.gradeTv.setText("好评");
                holder.gradeTv.setTextColor(Color.parseColor("#E7462E"));
                break;
            case 2:
                holder.gradeImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_middle_pj));
                holder.gradeTv.setText("中评");
                holder.gradeTv.setTextColor(Color.parseColor("#E7A42E"));
                break;
            case 3:
                holder.gradeImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_negative_pj));
                holder.gradeTv.setText("差评");
                holder.gradeTv.setTextColor(Color.parseColor("#55625D"));
                break;
            default:
                // Grades outside 1 to 3 clear the icon and the label, so a recycled row shows no
                // stale grade.
                holder.gradeImg.setImageDrawable(null);
                holder.gradeTv.setText("");
                break;
        }
        // The comma-separated images fill up to three slots; unused slots are hidden.
        String image = bean.getImage();
        // A null or empty field gives no images, "a,b" gives two, and "," gives none, since split
        // drops trailing empty strings.
        String[] images = image == null || image.equals("") ? new String[0] : image.split(",");
        // The whole image row collapses when there are no images, so it takes no space.
        holder.imagesLayout.setVisibility(images.length > 0 ? View.VISIBLE : View.GONE);
        ImageView[] slots = {holder.commentImage1, holder.commentImage2, holder.commentImage3};
        // Extra images past the third are not shown.
        for (int i = 0; i < slots.length; i++) {
            if (i < images.length) {
                slots[i].setVisibility(View.VISIBLE);
                Glide.with(context).load(images[i]).into(slots[i]);
            } else {
                // INVISIBLE, not GONE, keeps the slot's space, so two images stay in the first two
                // columns and the third column stays empty.
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per comment in the list passed to the constructor.
        return commentListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.avatar_img)
        CircleImageView avatarImg;
        @BindView(R.id.nickname_tv)
        TextView nicknameTv;
        @BindView(R.id.grade_img)
        ImageView gradeImg;
        @BindView(R.id.grade_tv)
        TextView gradeTv;
        @BindView(R.id.create_time_tv)
        TextView createTimeTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.images_layout)
        LinearLayout imagesLayout;
        @BindView(R.id.comment_image1)
        ImageView commentImage1;
        @BindView(R.id.comment_image2)
        ImageView commentImage2;
        @BindView(R.id.comment_image3)
        ImageView commentImage3;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
