/*
 * Maps a dangerous Android permission string to an integer code for its permission group, so a
 * caller can treat every permission of one group the same way. The nine static fields hold the
 * group codes, and getCheckType compares the string against each group's permissions in turn. It
 * returns the code of the first group that matches, or -1 when none does.
 */
package com.milevex.ldnsm.Util.xpermission.xmain.utils;

/**
 * 单一权限申请，设置危险权限对应的不同组
 * 同一组类型的权限如果有一条被允许了，那么同一组的权限就已经允许了
 */
public class PermissionsGroup {
    /**
     * Group codes run from 1 to 9 and are all distinct, so -1 can never be mistaken for a real
     * group.
     */
    public static int CALENDAR = 1;
    public static int CAMERA = 2;
    public static int CONTACTS = 3;
    public static int LOCATION = 4;
    public static int MICROPHONE = 5;
    public static int PHONE = 6;
    public static int SENSORS = 7;
    public static int SMS = 8;
    public static int STORAGE = 9;

    /**
     * 根据需要检测的权限描述，匹配是哪种类型的权限，并返回
     * 危险权限组如下
     * <p>
     * Permission Group     Permissions
     * CALENDAR             READ_CALENDAR
     * WRITE_CALENDAR
     * CAMERA               CAMERA
     * CONTACTS             READ_CONTACTS
     * WRITE_CONTACTS
     * GET_ACCOUNTS
     * LOCATION             ACCESS_FINE_LOCATION
     * ACCESS_COARSE_LOCATION
     * MICROPHONE           RECORD_AUDIO
     * PHONE                READ_PHONE_STATE
     * CALL_PHONE
     * READ_CALL_LOG
     * WRITE_CALL_LOG
     * ADD_VOICEMAIL
     * USE_SIP
     * PROCESS_OUTGOING_CALLS
     * SENSORS              BODY_SENSORS
     * SMS                  SEND_SMS
     * RECEIVE_SMS
     * READ_SMS
     * RECEIVE_WAP_PUSH
     * RECEIVE_MMS
     * STORAGE              READ_EXTERNAL_STORAGE
     * WRITE_EXTERNAL_STORAGE
     */
    public static int getCheckType(String permission) {
        // Calls equals on the argument itself, so a null permission throws NullPointerException.
        // For example, ACCESS_COARSE_LOCATION fails the calendar, camera and contacts tests and
        // then returns LOCATION, which is 4. Since the branches test disjoint sets of strings, the
        // order of the checks does not change the result.
        if (permission.equals(android.Manifest.permission.READ_CALENDAR)
                || permission.equals(android.Manifest.permission.WRITE_CALENDAR)) {
            return CALENDAR;
        } else if (permission.equals(android.Manifest.permission.CAMERA)) {
            return CAMERA;
        } else if (permission.equals(android.Manifest.permission.READ_CONTACTS)
                || permission.equals(android.Manifest.permission.WRITE_CONTACTS)
                || permission.equals(android.Manifest.permission.GET_ACCOUNTS)) {
            return CONTACTS;
        } else if (permission.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)
                || permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return LOCATION;
        } else if (permission.equals(android.Manifest.permission.RECORD_AUDIO)) {
            return MICROPHONE;
        } else if (permission.equals(android.Manifest.permission.READ_PHONE_STATE)
                || permission.equals(android.Manifest.permission.CALL_PHONE)
                || permission.equals(android.Manifest.permission.READ_CALL_LOG)
                || permission.equals(android.Manifest.permission.WRITE_CALL_LOG)
                || permission.equals("com.android.voicemail.permission.ADD_VOICEMAIL")
                || permission.equals(android.Manifest.permission.USE_SIP)
                || permission.equals(android.Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            return PHONE;
        } else if (permission.equals(android.Manifest.permission.BODY_SENSORS)) {
            return SENSORS;
        } else if (permission.equals(android.Manifest.permission.SEND_SMS)
                || permission.equals(android.Manifest.permission.RECEIVE_SMS)
                || permission.equals(android.Manifest.permission.READ_SMS)
                || permission.equals(android.Manifest.permission.RECEIVE_WAP_PUSH)
                || permission.equals(android.Manifest.permission.RECEIVE_MMS)) {
            return SMS;
        } else if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                || permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return STORAGE;
        } else {
            // Any permission not listed above falls through to here, such as
            // android.permission.INTERNET, so callers must handle -1 as "no dangerous group".
            return -1;
        }
    }

}
