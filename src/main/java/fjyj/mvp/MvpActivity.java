/*
 * Activity base that relays each of its lifecycle callbacks to every registered Lifecycle object,
 * such as a presenter or model. Registration happens through the MvpIncite methods, usually from
 * the constructors of MvpPresenter or MvpModel. Callbacks go out right after the matching super
 * call. On destroy, every object is released.
 */
package fjyj.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import fjyj.mvp.base.Lifecycle;
import fjyj.mvp.base.MvpIncite;

import java.util.HashSet;
import java.util.Set;

public class MvpActivity extends AppCompatActivity implements MvpIncite {
    /**
     * A set, so registering the same object twice still gives it one callback per event; dispatch
     * order is not defined. Registering or unregistering from inside a callback during dispatch
     * breaks the fail-fast HashSet iteration.
     */
    private Set<Lifecycle> lifecycles = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only objects registered before this loop receive onCreate; one created after
        // super.onCreate returns in a subclass starts getting events from onStart.
        for (Lifecycle li : lifecycles){
            li.onCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Lifecycle li : lifecycles){
            li.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Lifecycle li : lifecycles){
            li.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (Lifecycle li : lifecycles){
            li.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Lifecycle li : lifecycles){
            li.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Lifecycle li : lifecycles){
            li.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Lifecycle li : lifecycles){
            li.onDestroy();
        }
        // Cleared after dispatch so destroyed presenters and models are no longer held by the
        // activity.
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

    protected void prepare(){

    }
}
