/*
 * Presenter that attaches to a host view through a weak reference and registers itself with it, so
 * the host's lifecycle events reach it. It acts as a host too: models constructed with it register
 * here, and it relays each lifecycle event to them. The event chain therefore runs activity to
 * presenter to models. On destroy, it drops its view reference first, then destroys and releases
 * its children.
 */
package fjyj.mvp;

import fjyj.mvp.base.Lifecycle;
import fjyj.mvp.base.MvpIncite;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class MvpPresenter<T extends MvpIncite> implements Lifecycle, MvpIncite {
    /**
     * Weak so a presenter still held by a pending call does not keep the destroyed view in memory.
     */
    WeakReference<T> mIncite;
    private Set<Lifecycle> lifecycles = new HashSet<>();

    public MvpPresenter(T t) {
        onAttach(t);
    }

    protected T mIncite() {
        return mIncite != null ? mIncite.get() : null;
    }


    private void onAttach(T t) {
        mIncite = new WeakReference<T>(t);
        // Registering here means the host must still be dispatching events after the presenter is
        // built; see MvpActivity for when onCreate is missed.
        t.register(this);
    }

    @Override
    public final void onCreate() {
        for (Lifecycle ll : lifecycles) {
            ll.onCreate();
        }
    }

    @Override
    public void onRestart() {
        for (Lifecycle ll : lifecycles) {
            ll.onRestart();
        }
    }

    @Override
    public void onStart() {
        for (Lifecycle ll : lifecycles) {
            ll.onStart();
        }
    }

    @Override
    public void onResume() {
        for (Lifecycle ll : lifecycles) {
            ll.onResume();
        }
    }

    @Override
    public void onPause() {
        for (Lifecycle ll : lifecycles) {
            ll.onPause();
        }
    }

    @Override
    public void onStop() {
        for (Lifecycle ll : lifecycles) {
            ll.onStop();
        }
    }

    @Override
    public void onDestroy() {

        // Cleared before children are destroyed, so mIncite() returns null for the rest of
        // teardown.
        if (mIncite != null) {
            mIncite.clear();
        }

        mIncite = null;

        for (Lifecycle ll : lifecycles) {
            ll.onDestroy();
        }
        // Releases the child models after they have had onDestroy.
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
