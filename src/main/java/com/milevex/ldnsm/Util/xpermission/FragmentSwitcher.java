/*
 * Keeps one fragment from a fixed list visible in a container view, hiding the one shown before.
 * Each fragment is added under its tag the first time it is shown and afterwards only hidden, so
 * its state survives switching. The constructor shows the first entry when the list is non-empty.
 */
package com.milevex.ldnsm.Util.xpermission;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {
    public static class FragmentInfo {
        public Fragment fragment;
        public String tag;

        public FragmentInfo(Fragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private List<FragmentInfo> list;
    private FragmentManager mFm;
    private int mFrameLayoutId;
    /**
     * -1 means nothing shown yet, so the first showFragment has nothing to hide.
     */
    private int showingIndex = -1;

    public FragmentSwitcher(List<FragmentInfo> platformFragments, FragmentManager fm, int id) {
        list = platformFragments;
        mFm = fm;
        mFrameLayoutId = id;
        if (platformFragments.size() > 0) {
            showFragment(0);
        }
    }

    public void showFragment(int position) {
        FragmentTransaction transaction = mFm.beginTransaction();
        if (showingIndex >= 0) {
            transaction.hide(list.get(showingIndex).fragment);
        }

        if (!list.get(position).fragment.isAdded()) {
            transaction.add(mFrameLayoutId, list.get(position).fragment, list.get(position).tag);
        }
        transaction.show(list.get(position).fragment);

        showingIndex = position;
        // Commits even after the activity has saved its state, at the cost that such a switch may
        // not be restored.
        transaction.commitAllowingStateLoss();
    }
}
