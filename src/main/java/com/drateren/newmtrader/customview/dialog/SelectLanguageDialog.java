/*
 * Builds a dialog with a title and up to three option buttons, hiding any part whose text is null,
 * and keeps the views so the caller can wire clicks. Text can be given as resource ids or strings.
 * The id form converts to strings and delegates, with an id of zero or less turning into null and
 * so hiding that part. selectItem marks one button as chosen by its view, its text or a resource
 * id, and clears the other two. createDialog must run first, because selectItem and the getters
 * use the views it stores.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;

/**
 * 选择语言的dialog
 */

public class SelectLanguageDialog {

    private Context context;

    public SelectLanguageDialog(Context context) {
        this.context = context;
    }

    /**
     * For example, passing 0 as item3_text makes getString return null, so the third button is
     * hidden.
     */
    public Dialog createDialog(int title_text, int item1_text, int item2_text, int item3_text) {
        return createDialog(getString(title_text),
                getString(item1_text),
                getString(item2_text),
                getString(item3_text));
    }

    /**
     * A non-positive id is treated as "no text". A positive id that does not exist in the
     * resources would make context.getString throw.
     */
    private String getString(int id) {
        if (id > 0) {
            return context.getString(id);
        }
        return null;
    }

    /**
     * Set on every createDialog call, so after a second call they refer to the newest dialog's
     * views.
     */
    private TextView title;
    private Button item1;
    private Button item2;
    private Button item3;

    public Dialog createDialog(String title_text, String item1_text, String item2_text, String item3_text) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_language, null);
        title = (TextView) contentView.findViewById(R.id.title);
        item1 = (Button) contentView.findViewById(R.id.item1);
        item2 = (Button) contentView.findViewById(R.id.item2);
        item3 = (Button) contentView.findViewById(R.id.item3);

        if (title_text == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(title_text);
        }

        if (item1_text == null) {
            item1.setVisibility(View.GONE);
        } else {
            item1.setText(item1_text);
        }

        if (item2_text == null) {
            item2.setVisibility(View.GONE);
        } else {
            item2.setText(item2_text);
        }

        if (item3_text == null) {
            item3.setVisibility(View.GONE);
        } else {
            item3.setText(item3_text);
        }

        // The dialog is returned unshown. Showing it and attaching item click listeners through
        // the getters are the caller's job.
        Dialog dialog = new Dialog(context, R.style.dialog_market);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    /**
     * 对当前的选项进行处理，
     *
     * @param view 当前的textView
     */
    public void selectItem(View view) {
        // The argument must be a TextView, or the cast throws. The buttons here qualify because
        // Button extends TextView.
        TextView thisTV = (TextView) view;

        int labelColor = Color.parseColor("#666666");
        int SelectedColor = Color.parseColor("#ffffff");

        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
        item1.setTextColor(labelColor);
        item2.setTextColor(labelColor);
        item3.setTextColor(labelColor);

        // All three buttons are reset first, so exactly one button ends up selected and shown in
        // white, whichever was selected before.
        thisTV.setSelected(true);
        thisTV.setTextColor(SelectedColor);
    }

    /**
     * 选择
     *
     * @param currentValue
     */
    public void selectItem(String currentValue) {
        // Any value that matches neither item1 nor item2 falls through to item3, including a value
        // the dialog does not list. A null currentValue throws here.
        if (currentValue.equals(item1.getText().toString())) {
            selectItem(item1);
        } else if (currentValue.equals(item2.getText().toString())) {
            selectItem(item2);
        } else {
            selectItem(item3);
        }
    }

    /**
     * The id goes through getString, so an id of zero or less gives null and selectItem(String)
     * then throws.
     */
    public void selectItem(int item_text) {
        selectItem(getString(item_text));
    }

    public Button getItem1() {
        return item1;
    }

    public Button getItem2() {
        return item2;
    }

    public Button getItem3() {
        return item3;
    }

    public TextView getTitle() {
        return title;
    }

}
