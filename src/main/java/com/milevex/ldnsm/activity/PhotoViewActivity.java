/*
 * Pages full-screen through the image URLs passed in the intent and shows an "n/total" counter.
 * The adapter creates one ImageView per page and loads its URL with Glide. Tapping any page
 * finishes the screen, playing the return shared-element transition.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;

/**
 * Full-screen pages of the "photoarray" image URLs; a tap closes the screen.
 */
public class PhotoViewActivity extends HttpActivity {

    @BindView(R.id.photo_pager)
    ViewPager photoPager;
    @BindView(R.id.photo_index_tv)
    TextView photoIndexTv;
    /**
     * Read once in onCreate; both the adapter and the counter read its length, so it has to be
     * present in the intent.
     */
    private String[] photoarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        photoarray = getIntent().getStringArrayExtra("photoarray");
        // Same name the caller gives its image for the shared-element transition.
        ViewCompat.setTransitionName(photoPager, "photoarray");
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the first page, so the counter is set by hand.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Positions start at zero, so page 0 of three shows "1/3".
        photoIndexTv.setText((position + 1) + "/" + photoarray.length);
    }

    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoarray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView that instantiateItem returns, so it is matched by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes with the return shared-element transition where the platform
                    // supports it, and plainly otherwise.
                    supportFinishAfterTransition();
                }
            });
            Glide.with(PhotoViewActivity.this).load(photoarray[position]).into(imageView);
            // The page has to be added to the container before it is returned, or the pager shows
            // nothing for it.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager drops pages far from the current one; removing the view here keeps the
            // container from filling up.
            container.removeView((View) object);
        }
    }
}
