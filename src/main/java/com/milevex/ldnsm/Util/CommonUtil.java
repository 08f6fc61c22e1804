package com.milevex.ldnsm.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The app's small dialogs.
 */
public class CommonUtil {

    /**
     * Update prompt: the message with 取消 and 立即更新; 立即更新 calls gotoupdate.
     */
    public static void selectAppupdates(Activity activity, String msg, final selectAppupdateinterface selectAppupdateinterface) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectAppupdateinterface.gotoupdate();
                    }
                }).show();
    }

    /**
     * Tells the user that the tapped goods can no longer be bought.
     */
    public static void goodsInvalidDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("该商品已失效")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Service chooser: 1 补胎 (tyre repair), 2 换胎 (tyres from the store).
     */
    public static void HomeServiceStyte(Activity activity, final selectHomeServicestyteinterface selectHomeServicestyteinterface) {
        new AlertDialog.Builder(activity)
                .setTitle("请选择服务")
                .setItems(new String[]{"补胎", "换胎"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectHomeServicestyteinterface.serviceChosen(which + 1);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The message with a left button that only closes and a right button that calls
     * dialogOnClickType.
     */
    public static void haveOrderDialog(String leftBtn, String rightBtn, String msg, Activity activity, final selectHaveOrder selectHaveOrder) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(leftBtn, null)
                .setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectHaveOrder.dialogOnClickType();
                    }
                }).show();
    }

    public interface selectAppupdateinterface {
        void gotoupdate();
    }

    public interface selectHomeServicestyteinterface {
        void serviceChosen(int Servicestyte);
    }

    public interface selectHaveOrder {
        void dialogOnClickType();
    }
}
