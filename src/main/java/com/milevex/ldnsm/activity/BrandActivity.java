/*
 * Shows the car brands from BrandPresenter in a ListView sorted by initial, with a letter header
 * on the first row of each initial and a SideBar that scrolls to a letter. onCreate wires the
 * adapter and the side bar, then starts the request. updateBrandList replaces, sorts and
 * redisplays brandList, which both the adapter and the side bar listener read. Until the reply
 * arrives the list is empty and side bar touches do nothing.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.Brandbean;
import com.milevex.ldnsm.myView.SideBar;
import com.milevex.ldnsm.myinterface.Brandinterface;
import com.milevex.ldnsm.mypresenter.BrandPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Car brands sorted by first letter, with a header per letter; the side bar jumps to a letter.
 * Its view binding is the committed BrandActivity_ViewBinding.
 */
public class BrandActivity extends HttpActivity implements Brandinterface {

    @BindView(R.id.listView)
    ListView listViews;
    @BindView(R.id.side_bar)
    SideBar sideBars;
    private BrandPresenter brandPresenter;
    /**
     * Kept sorted by initial after each update; both row positions and side bar jumps index into
     * it.
     */
    private List<Brandbean.DataBean.CarCategoryListBean> brandList = new ArrayList<>();
    private BrandAdapter brandAdapter = new BrandAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        addTitleName("选择品牌");
        listViews.setAdapter(brandAdapter);
        sideBars.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Linear scan for the first brand with the touched letter; since the list is
                // sorted, this is the row that carries the header. A letter with no brands leaves
                // the selection unchanged.
                for (int i = 0; i < brandList.size(); i++) {
                    if (s.equalsIgnoreCase(brandList.get(i).getInitial())) {
                        listViews.setSelection(i);
                        break;
                    }
                }
            }
        });
        brandPresenter = new BrandPresenter(this);
        showLoading();
        brandPresenter.selectCarCategoryList();
    }

    @Override
    public void updateBrandList(List<Brandbean.DataBean.CarCategoryListBean> list) {
        // Replaced rather than appended, so each reply shows only its own brands.
        brandList.clear();
        brandList.addAll(list);
        // Collections.sort is stable, so brands sharing an initial keep the order the server sent;
        // letters compare without case, so 'a' and 'A' fall together.
        Collections.sort(brandList, new Comparator<Brandbean.DataBean.CarCategoryListBean>() {
            @Override
            public int compare(Brandbean.DataBean.CarCategoryListBean o1, Brandbean.DataBean.CarCategoryListBean o2) {
                return o1.getInitial().compareToIgnoreCase(o2.getInitial());
            }
        });
        brandAdapter.notifyDataSetChanged();
    }

    class BrandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return brandList.size();
        }

        @Override
        public Object getItem(int position) {
            return brandList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_layout, parent, false);
            }
            // Views are looked up on every call because rows are recycled without a holder.
            TextView letterTv = convertView.findViewById(R.id.brand_letter_tv);
            TextView nameTv = convertView.findViewById(R.id.brand_name_tv);
            ImageView logoImg = convertView.findViewById(R.id.brand_logo_img);
            String letter = brandList.get(position).getInitial();
            // The letter header shows only on the first brand of its letter.
            boolean first = position == 0 || !letter.equalsIgnoreCase(brandList.get(position - 1).getInitial());
            // Visibility is set both ways because a recycled row may still carry a header from its
            // last use; for initials A, A, B only rows 0 and 2 show one.
            letterTv.setVisibility(first ? View.VISIBLE : View.GONE);
            letterTv.setText(letter.toUpperCase());
            nameTv.setText(brandList.get(position).getName());
            Glide.with(BrandActivity.this).load(brandList.get(position).getLogo()).into(logoImg);
            return convertView;
        }
    }
}
