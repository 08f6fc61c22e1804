/*
 * Shows a titled dialog with two equal-width buttons as a DialogFragment. The setters store the
 * title, button texts and listeners in fields, and onCreateView reads those fields only when it
 * builds the view. Set them before show2bNoMsg.
 */
package com.othershe.nicedialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own confirm dialog (not part of the NiceDialog library): a title over two buttons.
 * Each button closes the dialog and then runs its listener, if it has one. The view is built in
 * code, so no layout is needed.
 */
public class XDialog extends DialogFragment {
    private String title;
    private String btn1Text;
    private OnButtonClick btn1Click;
    private String btn2Text;
    private OnButtonClick btn2Click;

    /**
     * Each setter returns this, so a dialog can be set up in one chain.
     */
    public static XDialog newDialog() {
        return new XDialog();
    }

    public XDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public XDialog setBtn1(String text, OnButtonClick click) {
        btn1Text = text;
        btn1Click = click;
        return this;
    }

    /**
     * This gives a second button that only closes the dialog.
     */
    public XDialog setBtn2(String text) {
        return setBtn2(text, null);
    }

    public XDialog setBtn2(String text, OnButtonClick click) {
        btn2Text = text;
        btn2Click = click;
        return this;
    }

    /**
     * Shows the two-button form, with no message under the title.
     */
    public void show2bNoMsg(FragmentManager manager) {
        // Shown under the fragment tag "XDialog".
        show(manager, "XDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window's own title bar, so only the TextView title shows; theme
        // 0 leaves the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 16 dp in pixels; for example, density 2.0 gives 32 px. It is used for the outer padding
        // and the gap under the title.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(16);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, 0, 0, padding);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 on each button splits the row's width equally between the two.
        buttons.addView(newButton(context, btn1Text, btn1Click), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // This button is built even if setBtn2 was never called; it then shows no text.
        buttons.addView(newButton(context, btn2Text, btn2Click), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private Button newButton(Context context, String text, final OnButtonClick click) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes whether or not a listener is set; the
                // listener then receives the tapped button.
                dismiss();
                if (click != null) {
                    click.buttonClick(v);
                }
            }
        });
        return button;
    }

    public interface OnButtonClick {
        void buttonClick(View v);
    }
}
