/*
 * Stores the signed-in user's profile, token, role and location as key/value pairs through the
 * inherited getValue and setValue. It hands out one shared instance, created on the first
 * getInstance call. Each getter passes a fallback to getValue: -1 for the user id, sex, role type
 * and release category id, 0 for the user role, and an empty string for text values. The two bulk
 * setters write through getInstance(), so they fill the shared instance rather than the object
 * they are called on.
 */
package com.milevex.ldnsm.base;

import android.content.Context;

public class UserSp extends BaseSharePreference {
    private static UserSp userSp;

    /**
     * These key strings name the stored values. Changing one makes its getter look up a different
     * key from the one earlier data was saved under.
     */
    private final String OPEN_ID = "open_id";
    private final String USER_ID = "user_id";
    private final String KEY_USER_NAME = "user_name";
    private final String HEAD_PIC_URL = "head_pic_url";
    private String USER_ROLE = "user_role";
    private String TO_KEN = "to_ken";
    private String SEX = "SEX";
    private String CITY_DISTRICT = "CityDistrict";

    private String PROVINCE = "Province";
    private String MY_CITY = "My_City";
    private String DISTRICT = "District";
    private String MY_ROLETYPE = "roleType";
    private String RELEASECATEGORYLIST_ID = "releasecategorylistid";
    private String CITY = "CITY";
    private String NICK_NAME = "nickname";
    private String UPADTE_VERSION = "upadte_version";

    //我的身份
    public int getMY_ROLETYPE() {
        // The role type lives under "roleType", which is separate from the "user_role" value read
        // by getUSER_ROLE.
        return getValue(MY_ROLETYPE, -1);
    }

    public void setMY_ROLETYPE(int roleType) {
        setValue(MY_ROLETYPE, roleType);
    }
    
    public int getUSER_ID() {
        return getValue(USER_ID, -1);
    }

    public void setUSER_ID(int userId) {
        setValue(USER_ID, userId);
    }

    public int getReleaseCategoryListID() {
        return getValue(RELEASECATEGORYLIST_ID, -1);
    }

    public void setReleaseCategoryListID(int id) {
        setValue(RELEASECATEGORYLIST_ID, id);
    }

    public String getProvince() {
       return getValue(PROVINCE, "");
    }

    public void setProvince(String province) {
       setValue(PROVINCE, province);
    }

    public String getMycity() {
        return getValue(MY_CITY, "");
    }

    public void setMycity(String mycity) {
        setValue(MY_CITY, mycity);
    }

    public String getDistrict() {
        return getValue(DISTRICT, "");
    }

    public void setDistrict(String district) {
        setValue(DISTRICT, district);
    }

    public String getCity() {
        return getValue(CITY, "");
    }

    public void setCity(String city) {
        setValue(CITY, city);
    }

    public String getCityDistrict() {
        return getValue(CITY_DISTRICT, "");
    }

    public void setCityDistrict(String cityDistrict) {
        setValue(CITY_DISTRICT, cityDistrict);
    }

    public int getSEX() {
        return getValue(SEX, -1);
    }

    public void setSEX(int sex) {
        setValue(SEX, sex);
    }

    public String getUPADTE_VERSION() {
        return getValue(UPADTE_VERSION, "");
    }

    public void setUPADTE_VERSION(String version) {
        setValue(UPADTE_VERSION, version);
    }

    public String getTO_KEN() {
        return getValue(TO_KEN, "");
    }

    public void setTO_KEN(String token) {
        setValue(TO_KEN, token);
    }

    public Integer getUSER_ROLE() {
        // Falls back to 0 here, unlike the -1 used by the other numeric getters.
        return getValue(USER_ROLE, 0);
    }

    public void setUSER_ROLE(Integer roleId) {
        // Unboxes the argument, so passing null throws NullPointerException.
        setValue(USER_ROLE, roleId.intValue());
    }

    /**
     * Saves the user name under the nickname key, so getNICK_NAME returns it and the "user_name"
     * key is left untouched.
     */
    public void setData(String open_id, String userName, String headPicUrl) {
        UserSp.getInstance().setOPEN_ID(open_id);
        UserSp.getInstance().setNICK_NAME(userName);
        UserSp.getInstance().setHEAD_PIC_URL(headPicUrl);
    }

    /**
     * Writes five values to the shared instance. The open id and "user_role" are not touched, and
     * role_type goes to the "roleType" key.
     */
    public void setUserDate(int role_type, String Token, int user_id, String userName, String headPicUrl) {        
        UserSp.getInstance().setNICK_NAME(userName);        
        UserSp.getInstance().setHEAD_PIC_URL(headPicUrl);
        UserSp.getInstance().setMY_ROLETYPE(role_type);
        UserSp.getInstance().setTO_KEN(Token);
        UserSp.getInstance().setUSER_ID(user_id);
    }


    public UserSp(Context context) {
        // Passes the name "user" to the base class together with the context.
        super(context, "user");
    }

    public void setHEAD_PIC_URL(String headPicUrl) {
        setValue(HEAD_PIC_URL, headPicUrl);
    }

    public String getHEAD_PIC_URL() {
        return getValue(HEAD_PIC_URL, "");
    }

    public void setOPEN_ID(String open_id) {
        setValue(OPEN_ID, open_id);
    }

    public String getOPEN_ID() {
        return getValue(OPEN_ID, "");
    }

    public void setKEY_USER_NAME(String userName) {
        setValue(KEY_USER_NAME, userName);
    }

    public String getKEY_USER_NAME() {
        return getValue(KEY_USER_NAME, "");
    }

    public String getNICK_NAME() {
        return getValue(NICK_NAME, "");
    }

    public void setNICK_NAME(String nickName) {
        setValue(NICK_NAME, nickName);
    }

    /**
     * Creates the instance from BaseApp.getApp() on first use. The null check is repeated inside
     * the lock, so a thread that waited on the lock does not build a second object.
     */
    public static final UserSp getInstance() {
        if (userSp == null) {
            synchronized (UserSp.class) {
                if (userSp == null) {
                    userSp = new UserSp(BaseApp.getApp());
                }
            }
        }
        return userSp;
    }

    /**
     * Same lazy creation, but with the caller's context. Once an instance exists the argument is
     * ignored, so the context used comes from whichever getInstance call ran first.
     */
    public static final UserSp getInstance(Context context) {
        if (userSp == null) {
            synchronized (UserSp.class) {
                if (userSp == null) {
                    userSp = new UserSp(context);
                }
            }
        }
        return userSp;
    }
}
