package fjyj.mvp.base;

/**
 * A host that passes its lifecycle events on to the registered objects.
 */
public interface MvpIncite {
    void register(Lifecycle presenter);

    void unregister(Lifecycle presenter);
}
