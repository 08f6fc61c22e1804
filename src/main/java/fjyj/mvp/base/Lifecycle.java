package fjyj.mvp.base;

/**
 * The host lifecycle events that an MvpIncite passes on to what is registered with it.
 */
public interface Lifecycle {
    void onCreate();

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();
}
