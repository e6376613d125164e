/*
 * Shows a bottom-anchored confirmation dialog that summarises an order before it is sent.
 * ButterKnife binds the layout's views into the annotated fields during construction, setMeg fills
 * them and colours them for buy or sell, and the caller attaches its own listeners to the buttons
 * returned by getDialogButton. The expected order is construct, setMeg, show, and finally
 * deleteDialog. deleteDialog sets the bound fields back to null, so nothing may touch them
 * afterwards.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class TradeCheckDialog extends Dialog {

    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exchangeNo)
    TextView tvExchangeNo;
    @BindView(R.id.tv_contractno)
    TextView tvContractno;
    @BindView(R.id.tv_contractname)
    AutofitTextView tvContractname;
    @BindView(R.id.tv_ordertype)
    TextView tvOrdertype;
    @BindView(R.id.ll_entrusprice)
    LinearLayout llEntrusprice;
    @BindView(R.id.tv_entrusprice)
    TextView tvEntrusprice;
    @BindView(R.id.tv_pricetext)
    TextView tvPriceText;
    @BindView(R.id.tv_triggerprice)
    TextView tvTriggerprice;
    @BindView(R.id.ll_triggerprice)
    LinearLayout llTriggerprice;
    @BindView(R.id.tv_entruscount)
    TextView tvEntruscount;
    @BindView(R.id.tv_counttext)
    TextView tvCountText;
    @BindView(R.id.tv_validtime)
    TextView tvValidtime;
    @BindView(R.id.dialog_btn_cancel)
    TextView dialogBtnCancel;
    @BindView(R.id.dialog_btn_confirm)
    TextView dialogBtnConfirm;

    private Context context;

    public TradeCheckDialog(Context context) {
        super(context);
        this.context = context;

        // Views are bound here, so setMeg and getDialogButton can be used right after
        // construction.
        init();
    }

    private void init() {
        // The layout is inflated with a null parent, so its root loses its own layout params; the
        // explicit MATCH_PARENT params are passed to replace them.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_trade_check,
                null), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must come after setContentView, because ButterKnife looks the required views up in the
        // dialog's window and they exist only once the content is set.
        unbinder = ButterKnife.bind(this);
        // Taps outside do not cancel the dialog, so it closes through its buttons; the back key is
        // not changed here.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // getWindow can return null, so window styling is skipped in that case instead of
        // throwing.
        if (null != window) {
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawableResource(R.color.full_transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With BOTTOM gravity, y is measured upward from the bottom edge, so the dialog sits
            // 160 raw pixels (not dp) above it.
            lp.y = 160;
            window.setAttributes(lp);
        }
    }

    /**
     * orderType "1" selects the buy strings and red colours; any other value, including an empty
     * string, selects the sell ones, and a null orderType throws NullPointerException at the first
     * equals. entrusprice and triggerprice may be null to hide their rows; the other values are
     * concatenated as they are, so a null one shows as "   null". Must not run after deleteDialog,
     * since the fields are null by then.
     */
    public void setMeg(String orderType, String businessTypeNo, String contractNo, String contractNameLong, String ordertype,
                       String entrusprice, String triggerprice, String entruscount, String validtime) {
        tvTitle.setText(orderType.equals("1") ? context.getString(R.string.orderpage_ordercheck_buycheck) :
                context.getString(R.string.orderpage_ordercheck_salecheck));
        // The title uses colorRed2 for buy, while the value fields below use colorRed.
        tvTitle.setTextColor(orderType.equals("1") ? context.getResources().getColor(R.color.colorRed2) :
                context.getResources().getColor(R.color.colorGreen));
        tvPriceText.setText(orderType.equals("1") ? context.getString(R.string.orderpage_ordercheck_buyprice) :
                context.getString(R.string.orderpage_ordercheck_saleprice));
        tvCountText.setText(orderType.equals("1") ? context.getString(R.string.orderpage_ordercheck_buycount) :
                context.getString(R.string.orderpage_ordercheck_salecount));
        // The three leading spaces pad each value away from its label; every value field uses the
        // same prefix.
        tvExchangeNo.setText("   " + businessTypeNo);
        tvContractno.setText("   " + contractNo);
        tvContractname.setText("   " + contractNameLong);
        tvOrdertype.setText("   " + ordertype);
        // A null price hides the whole row and clears the old text, so a dialog reused for an
        // order without this price shows nothing left from an earlier call.
        if (entrusprice == null) {
            llEntrusprice.setVisibility(View.GONE);
            tvEntrusprice.setText(null);
        } else {
            llEntrusprice.setVisibility(View.VISIBLE);
            tvEntrusprice.setText("   " + entrusprice);
            tvEntrusprice.setTextColor(orderType.equals("1") ? context.getResources().getColor(R.color.colorRed):
                    context.getResources().getColor(R.color.colorGreen));
        }
        // Same rule as the price row: null hides the trigger row and wipes text left by an earlier
        // call.
        if (triggerprice == null) {
            llTriggerprice.setVisibility(View.GONE);
            tvTriggerprice.setText(null);
        } else {
            llTriggerprice.setVisibility(View.VISIBLE);
            tvTriggerprice.setText("   " + triggerprice);
            tvTriggerprice.setTextColor(orderType.equals("1") ? context.getResources().getColor(R.color.colorRed):
                    context.getResources().getColor(R.color.colorGreen));
        }
        tvEntruscount.setText("   " + entruscount);
        tvEntruscount.setTextColor(orderType.equals("1") ? context.getResources().getColor(R.color.colorRed):
                context.getResources().getColor(R.color.colorGreen));
        tvValidtime.setText("   " + validtime);
        dialogBtnConfirm.setText(orderType.equals("1") ? context.getString(R.string.orderpage_ordercheck_button_buycheck) :
                context.getString(R.string.orderpage_ordercheck_button_salecheck));
        dialogBtnConfirm.setTextColor(orderType.equals("1") ? context.getResources().getColor(R.color.colorRed):
                context.getResources().getColor(R.color.colorGreen));
    }

    /**
     * true returns the confirm button and false the cancel button; neither has a listener here, so
     * the caller must attach one and dismiss the dialog itself.
     */
    public TextView getDialogButton(boolean isSure) {
        return isSure ? dialogBtnConfirm : dialogBtnCancel;
    }

    /**
     * Call at most once: unbinder is kept after the first call, and a second unbind throws
     * IllegalStateException ("Bindings already cleared.").
     */
    public void deleteDialog() {
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

}
