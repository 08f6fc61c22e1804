/*
 * Application subclass that enables MultiDex before anything else loads, keeps a static reference
 * to itself, and hands itself to XToast so toasts can be built without passing a context.
 */
package fjyj.mvp;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import toast.XToast;

public class APP extends MultiDexApplication {
    private static APP app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Must run before any XToast.make call, since the factories read the context and shared
        // Toast set here.
        XToast.register(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // getApp returns this instance from here on, also to content providers, which start before
        // onCreate.
        app = this;
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public static APP getApp(){
        if (app == null){
            synchronized (APP.class){
               if (app==null){
                   app = new APP();
               }
            }
        }
        return app;
    }
}
