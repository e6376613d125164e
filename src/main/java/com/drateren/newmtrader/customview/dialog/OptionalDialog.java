/*
 * Builds a small menu dialog of five buttons for one contract and wires each button to an action.
 * The actions are: toggle the contract in the watch list, add or edit its reminder, open an order
 * screen, open the management screen, and open the management screen's warning list. getInstances
 * sets the contract before init() inflates the layout and attaches the listeners, because init()
 * reads the contract. show() refreshes the first button's label from the current watch-list state
 * before displaying it. An optional MyChooseDeleteCall lets the host supply the tag used for
 * watch-list changes and be told after a removal.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ManagementActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;

/**
 * 自选的菜单，用于行情的listView
 */

public class OptionalDialog {

    private Context context;

    /**
     * Null only if init() has not run. Because the constructor is private and the factory always
     * calls init(), instances from getInstances have a dialog.
     */
    private Dialog dialog;

    private OptionalDialog(Context context) {
        this.context = context;
    }

    /**
     * The order matters: init() calls RemindUtils.isHave(contractInfo) to pick bt2's label, so the
     * contract must be set first. Changing it later with setContractInfo does not update that
     * label.
     */
    public static OptionalDialog getInstances(Context context, ContractInfo contractInfo) {
        OptionalDialog instances = new OptionalDialog(context);

        instances.setContractInfo(contractInfo);

        instances.init();

        return instances;
    }

    private Button bt1;
    private Button bt2;
    private Button bt3;
    private Button bt4;
    private Button bt5;
    private ContractInfo contractInfo;
    private MyChooseDeleteCall chooseDeleteCall;

    /**
     * Implemented by a host list that shows the watch list. tag() supplies the tag passed to add
     * or delete, and onDelete() is called only after a removal.
     */
    public interface MyChooseDeleteCall {

        void onDelete();

        String tag();

    }

    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    public void setChooseDeleteCall(MyChooseDeleteCall chooseDeleteCall) {
        this.chooseDeleteCall = chooseDeleteCall;
    }

    private void init() {

        // The view is inflated without a parent, then the ScrollView found inside it becomes the
        // dialog content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_listview_menu, null);

        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        bt1 = (Button) contentView.findViewById(R.id.bt_1);
        bt2 = (Button) contentView.findViewById(R.id.bt_2);
        bt3 = (Button) contentView.findViewById(R.id.bt_3);
        bt4 = (Button) contentView.findViewById(R.id.bt_4);
        bt5 = (Button) contentView.findViewById(R.id.bt_5);

        // This label is only a placeholder. show() always replaces it with the add or remove text.
        bt1.setText(R.string.text_tianjiadaozixuan);
        // Chosen once when the menu is built. Reopening the same instance with show() does not
        // re-check reminder state.
        if (RemindUtils.isHave(contractInfo)) {
            bt2.setText(R.string.text_xiugaitixing);
        } else {
            bt2.setText(R.string.text_tianjiatixing);
        }
        bt3.setText(R.string.text_xiadan);
        bt4.setText(R.string.text_editmychoose);
        bt5.setText(R.string.text_yujinlist);

        Dialog mDialog = new Dialog(context, R.style.dialog_market);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = mDialog;

        // The toggle looks at membership at click time. With no callback the tag stays "", so the
        // add or delete is done with an empty tag.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                //如果是在自选里面，删除这个itemTag
                String tag = "";
                if (chooseDeleteCall != null) {
                    tag = chooseDeleteCall.tag();
                }

                if (ChooseUtils.isInChoose(contractInfo)) {
                    ChooseUtils.deleteChoose(contractInfo, tag);
                    if (chooseDeleteCall != null) {
                        chooseDeleteCall.onDelete();
                    }
                } else {
                    ChooseUtils.addChoose(contractInfo, tag);
                }
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // For exchange "ASX" the menu closes and only a toast appears. The reminder dialog
                // is not opened.
                if (contractInfo.getExchangeNo().equals("ASX")) {
                    ToastUtil.showShort(R.string.toast_asx_early_warning);
                    return;
                }
                RemindUtils.showOrHide(context, contractInfo, null);
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared contract list is reset to just this contract at index 0, so the
                // detail screen opened below starts on it.
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;

                // Only FUTURE and STOCK set an order contract. Any other general type leaves both
                // global order contracts as they were.
                switch (MarketTpye.generalType(MarketUtils.getType(contractInfo))) {
                    case FUTURE:
                        Global.gContractInfoForOrder = contractInfo;
                        break;
                    case STOCK:
                        Global.gContractInfoForOrder_stock = contractInfo;
                        break;
                }

                Intent intent = new Intent(OptionalDialog.this.context, ContractDetailActivity2.class);
                intent.putExtra("from", "OptionalDialog");
                OptionalDialog.this.context.startActivity(intent);
                dismiss();
            }
        });

        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.navigateTo(ManagementActivity.class);
                dismiss();
            }
        });

        bt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagementActivity.class);
                // The "showYuJin" extra set to true asks ManagementActivity to open its warning
                // list. bt4 opens the same activity without this extra.
                intent.putExtra("showYuJin", true);
                context.startActivity(intent);
                dismiss();
            }
        });

    }

    /**
     * The label reflects ChooseUtils state now, not at creation, so one instance can be shown
     * again after the watch list changes.
     */
    public void show() {

        if (ChooseUtils.isInChoose(contractInfo)) {
            bt1.setText(context.getString(R.string.marketviewutils_removetomychoose));
        } else {
            bt1.setText(context.getString(R.string.marketviewutils_addtomychoose));
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
