/*
 * Lists saved trade accounts by name inside an account-selection popup. Tapping a row hands that
 * account to the listener and then dismisses the popup, while the delete icon asks the popup to
 * remove the account. The listener and the popup are both set after construction and are optional;
 * a missing one just skips its step.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.popup.SelTradeAccountPop;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.bean.TradeAccountBean;

import java.util.List;

public class SelTradeAccountPopAdapter extends CommonAdapter<TradeAccountBean> {


    /**
     * Receives the account of the tapped row.
     */
    private IAccountPopClickedListener accountPopClickedListener;
    /**
     * Dismissed after a row tap, and used to carry out deletes.
     */
    private SelTradeAccountPop selTradeAccountPop;


    public SelTradeAccountPopAdapter(Context context, int layoutId, List<TradeAccountBean> datas) {
        super(context, layoutId, datas);
    }

    public void setAccountPopClickedListener(IAccountPopClickedListener accountPopClickedListener) {
        this.accountPopClickedListener = accountPopClickedListener;
    }

    public void setTradeAccountPop(SelTradeAccountPop selTradeAccountPop) {
        this.selTradeAccountPop = selTradeAccountPop;
    }

    public interface IAccountPopClickedListener {
        void onAccountPopClicked(TradeAccountBean tradeAccountBean);
    }

    @Override
    protected void convert(ViewHolder holder, final TradeAccountBean tradeAccountBean, int position, List payloads) {
        holder.setText(R.id.tv_account, tradeAccountBean.getAccountName());

        // The listener runs before the popup is dismissed.
        holder.getConvertView().setOnClickListener(v -> {
            if (accountPopClickedListener != null) {
                accountPopClickedListener.onAccountPopClicked(tradeAccountBean);
            }
            if (selTradeAccountPop != null) {
                selTradeAccountPop.dismiss();
            }
        });

        // 删除账号
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left entirely to the popup; the adapter does not change its own list
                // here.
                if (selTradeAccountPop != null) {
                    selTradeAccountPop.deleteAccount(tradeAccountBean);
                }
            }
        });
    }




}
