/*
 * Checks a set of runtime permissions against the activity stored by init and reports the outcome
 * through an XPermissionsListener. A Builder collects the request code, permissions and listener.
 * builder() drops the permissions already granted and answers at once if none remain; otherwise it
 * may show an explanation dialog before handing the rest to PermissionFragment. The fragment is
 * looked up by tag and added at most once per activity, and it folds the grant results into a
 * single code for the listener. init must run before any builder() call, since every check and the
 * fragment manager go through the static activity.
 */
package com.milevex.ldnsm.Util.xpermission.xutils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.milevex.ldnsm.Util.xpermission.xmain.listener.XPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an activity that does not handle onRequestPermissionsResult itself:
 * the request goes through a headless fragment added to the activity, which gets the answer.
 * The listener gets resultCode 0 when every permission is granted, -1 otherwise.
 */
public class XPermissions {
    public static final int RESULT_GRANTED = 0;
    public static final int RESULT_DENIED = -1;
    private static final String FRAGMENT_TAG = "XPermissions";
    /**
     * Shared by every Builder and replaced by each init call, so requests always go through the
     * most recently initialised activity.
     */
    private static FragmentActivity mActivity;

    public static void init(FragmentActivity activity) {
        mActivity = activity;
    }

    public static Builder requestPermissions() {
        return new Builder();
    }

    public static class Builder {
        private int requestCode;
        private boolean shouldShow;
        /**
         * Empty by default, so a builder with no permissions set reports RESULT_GRANTED straight
         * away.
         */
        private String[] permissions = new String[0];
        private XPermissionsListener listener;

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * true: explain in a dialog before asking again for a permission the user refused.
         */
        public Builder setShouldShow(boolean shouldShow) {
            this.shouldShow = shouldShow;
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setOnXPermissionsListener(XPermissionsListener listener) {
            this.listener = listener;
            return this;
        }

        public void builder() {
            final List<String> missing = new ArrayList<>();
            // True when any one of the missing permissions would show a rationale; the flags are
            // ORed, so for three missing permissions with rationale false, true, false the dialog
            // still shows.
            boolean rationale = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                    rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
                }
            }
            if (missing.isEmpty()) {
                if (listener != null) {
                    listener.onXPermissions(requestCode, RESULT_GRANTED);
                }
                return;
            }
            // Without both the flag and a rationale the request goes out directly; the dialog
            // cannot be cancelled, so its only exit is the request itself.
            if (shouldShow && rationale) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("应用需要这些权限才能正常使用")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request(missing);
                            }
                        }).show();
            } else {
                request(missing);
            }
        }

        private void request(List<String> missing) {
            FragmentManager manager = mActivity.getSupportFragmentManager();
            PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                // commitNow adds the fragment synchronously, so it is attached before
                // requestPermissions is called on it.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            }
            // Overwritten on each request, so when two requests share the fragment only the later
            // builder's listener receives answers.
            fragment.listener = listener;
            fragment.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * Headless fragment that receives the permission answer.
     */
    public static class PermissionFragment extends Fragment {
        XPermissionsListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result means the request was interrupted, not answered.
            if (grantResults.length == 0) {
                return;
            }
            int resultCode = RESULT_GRANTED;
            // A single non-granted entry makes the whole result RESULT_DENIED, so grants {0, -1}
            // give -1; the loop does not stop early, which leaves the outcome unchanged.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    resultCode = RESULT_DENIED;
                }
            }
            if (listener != null) {
                listener.onXPermissions(requestCode, resultCode);
            }
        }
    }
}
