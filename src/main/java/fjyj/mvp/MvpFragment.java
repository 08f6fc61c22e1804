/*
 * Holds a set of Lifecycle objects and calls each one's matching method after the fragment's own
 * lifecycle method has run. Because it is a HashSet, the objects are called in no fixed order, and
 * registering the same object twice has no effect. After onDestroy has passed on the event, the
 * set is emptied, so the fragment keeps no registered objects after destruction.
 */
package fjyj.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import fjyj.mvp.base.Lifecycle;
import fjyj.mvp.base.MvpIncite;

import java.util.HashSet;
import java.util.Set;

/**
 * Fragment counterpart of MvpActivity: forwards each lifecycle callback to the registered objects
 * after the framework call. A fragment has no onRestart, so that event is never passed on.
 */
public class MvpFragment extends Fragment implements MvpIncite {
    private Set<Lifecycle> lifecycles = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Objects registered after onCreate has run miss this event.
        for (Lifecycle li : lifecycles) {
            li.onCreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (Lifecycle li : lifecycles) {
            li.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Lifecycle li : lifecycles) {
            li.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Lifecycle li : lifecycles) {
            li.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (Lifecycle li : lifecycles) {
            li.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Lifecycle li : lifecycles) {
            li.onDestroy();
        }
        // The set is cleared after the loop, so every registered object hears onDestroy first.
        lifecycles.clear();
    }

    @Override
    public void register(Lifecycle presenter) {
        lifecycles.add(presenter);
    }

    @Override
    public void unregister(Lifecycle presenter) {
        lifecycles.remove(presenter);
    }
}
