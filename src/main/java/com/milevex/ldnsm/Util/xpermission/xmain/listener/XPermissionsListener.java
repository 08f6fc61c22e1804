package com.milevex.ldnsm.Util.xpermission.xmain.listener;

/**
 * Description：权限申请监听
 */
public interface XPermissionsListener {

    /**
     * @param type    返回的某个权限申请
     * @param resCode 当前权限申请的结果
     */
    void onXPermissions(int type, int resCode);
}
