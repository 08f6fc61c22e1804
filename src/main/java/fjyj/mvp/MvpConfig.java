/*
 * Global network settings kept in mutable static fields; baseUrl starts null.
 */
package fjyj.mvp;

public class MvpConfig {
    public static int timeOut = 30;
    public static String baseUrl;
}
