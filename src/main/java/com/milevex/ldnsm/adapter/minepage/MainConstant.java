/*
 * Holds shared constants: the limit of 6 pictures, several int codes, and the String keys for
 * passing a picture path, an image list and a position.
 */
package com.milevex.ldnsm.adapter.minepage;

public class MainConstant {
    public static final int MAX_SELECT_PIC_NUM = 6;//最多添加6张图片
    public static final int REQUEST_CODE_MAIN = 10;
    public static final int GET_SITE_NAME = 12;
    public static final int GET_VIDEO_CODE = 66;
    public static final int RESULT_CODE_VIEW_IMG = 11;

    /* 传递的String值：图片路径，用以图片浏览*/
    public static final String PIC_PATH = "pic_path";
    /**
     * Key names for values carried between screens.
     */
    public static final String IMG_LIST = "img_list";
    public static final String POSITION = "position";
}
