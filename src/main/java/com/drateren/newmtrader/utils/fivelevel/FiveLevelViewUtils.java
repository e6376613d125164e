/*
 * Builds a column of bid/ask depth rows inside a given LinearLayout, with the number of rows fixed
 * by the market type at construction. The constructor inflates one row per level, numbers it,
 * keeps its ViewHolder in viewHolderList in display order and appends it to rootView. updateView
 * then writes a MarketContract's price and size fields into those rows by index. clearView resets
 * the same four cells of every row to "--". Both rely on the list holding exactly the rows init
 * created, so updateView only touches indices that init made for that type.
 */
package com.drateren.newmtrader.utils.fivelevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.utils.MarketTpye;

import java.util.ArrayList;
import java.util.List;

public class FiveLevelViewUtils {

    private LinearLayout rootView;
    private LayoutInflater inflater;

    private MarketTpye tpye;

    /**
     * Row holders in top-to-bottom order; index i shows level i+1, so updateView can address depth
     * levels by position.
     */
    private List<ViewHolder> viewHolderList;

    public FiveLevelViewUtils(MarketTpye type, LinearLayout rootView) {
        this.tpye = type;
        this.rootView = rootView;
        this.inflater = LayoutInflater.from(rootView.getContext());
        // The list must exist before init runs, since init fills it.
        viewHolderList = new ArrayList<>();
        init();
    }

    /**
     * 初始化view
     */
    private void init() {
        // The starting 1 is always overwritten: any type not listed gets 5 levels, HK gets 10, and
        // US and SG get a single level.
        int level = 1;
        switch (tpye) {
            default:
                level = 5;
                break;
            case HK:
                level = 10;
                break;
            case US:
                level = 1;
                break;
            case SG:
                level = 1;
                break;
        }
        for (int i = 0; i < level; i++) {
            // The row is inflated without a parent, so layout_* attributes on the item layout's
            // root are not applied; addView below gives the row rootView's default layout params
            // instead.
            View item = inflater.inflate(R.layout.item_five_level, null);
            ViewHolder viewHolder = new ViewHolder(item);
            // Level labels are 1-based, e.g. the fourth pass (i = 3) labels its row "4" on both
            // the buy and sell sides.
            viewHolder.tvBuyNumber.setText("" + (i + 1));
            viewHolder.tvSellNumber.setText("" + (i + 1));
            viewHolderList.add(viewHolder);
            rootView.addView(item);
        }
    }

    /**
     * 一键清除设置默认值
     */
    public void clearView() {
        // Only prices and amounts are reset; the level numbers set in init are left as they are.
        for (ViewHolder holder : viewHolderList) {
            holder.tvBuyPrice.setText("--");
            holder.tvBuyAmount.setText("--");
            holder.tvSellPrice.setText("--");
            holder.tvSellAmount.setText("--");
        }
    }

    /**
     * 赋值
     */
    public void updateView(MarketContract contract) {
        // Level 1 is written for every market type, because each type gets at least one row.
        viewHolderList.get(0).tvBuyPrice.setText(isNull(contract.buyPrice));
        viewHolderList.get(0).tvBuyAmount.setText(isNull(contract.buyNumber));
        viewHolderList.get(0).tvSellPrice.setText(isNull(contract.salePrice));
        viewHolderList.get(0).tvSellAmount.setText(isNull(contract.saleNumber));

        switch (tpye) {
            // default has no body of its own and falls through into HK, so every type other than
            // US and SG fills rows 2–5 here, which matches the five rows init created for them.
            default:
            case HK:
                viewHolderList.get(1).tvBuyPrice.setText(isNull(contract.buyPrice2));
                viewHolderList.get(1).tvBuyAmount.setText(isNull(contract.buyNumber2));
                viewHolderList.get(1).tvSellPrice.setText(isNull(contract.salePrice2));
                viewHolderList.get(1).tvSellAmount.setText(isNull(contract.saleNumber2));

                viewHolderList.get(2).tvBuyPrice.setText(isNull(contract.buyPrice3));
                viewHolderList.get(2).tvBuyAmount.setText(isNull(contract.buyNumber3));
                viewHolderList.get(2).tvSellPrice.setText(isNull(contract.salePrice3));
                viewHolderList.get(2).tvSellAmount.setText(isNull(contract.saleNumber3));

                viewHolderList.get(3).tvBuyPrice.setText(isNull(contract.buyPrice4));
                viewHolderList.get(3).tvBuyAmount.setText(isNull(contract.buyNumber4));
                viewHolderList.get(3).tvSellPrice.setText(isNull(contract.salePrice4));
                viewHolderList.get(3).tvSellAmount.setText(isNull(contract.saleNumber4));

                viewHolderList.get(4).tvBuyPrice.setText(isNull(contract.buyPrice5));
                viewHolderList.get(4).tvBuyAmount.setText(isNull(contract.buyNumber5));
                viewHolderList.get(4).tvSellPrice.setText(isNull(contract.salePrice5));
                viewHolderList.get(4).tvSellAmount.setText(isNull(contract.saleNumber5));

                // Only HK has rows at indices 5–9; without this check a five-row type would throw
                // IndexOutOfBoundsException on get(5).
                if(tpye == MarketTpye.HK){
                    viewHolderList.get(5).tvBuyPrice.setText(isNull(contract.buyPrice6));
                    viewHolderList.get(5).tvBuyAmount.setText(isNull(contract.buyNumber6));
                    viewHolderList.get(5).tvSellPrice.setText(isNull(contract.salePrice6));
                    viewHolderList.get(5).tvSellAmount.setText(isNull(contract.saleNumber6));

                    viewHolderList.get(6).tvBuyPrice.setText(isNull(contract.buyPrice7));
                    viewHolderList.get(6).tvBuyAmount.setText(isNull(contract.buyNumber7));
                    viewHolderList.get(6).tvSellPrice.setText(isNull(contract.salePrice7));
                    viewHolderList.get(6).tvSellAmount.setText(isNull(contract.saleNumber7));

                    viewHolderList.get(7).tvBuyPrice.setText(isNull(contract.buyPrice8));
                    viewHolderList.get(7).tvBuyAmount.setText(isNull(contract.buyNumber8));
                    viewHolderList.get(7).tvSellPrice.setText(isNull(contract.salePrice8));
                    viewHolderList.get(7).tvSellAmount.setText(isNull(contract.saleNumber8));

                    viewHolderList.get(8).tvBuyPrice.setText(isNull(contract.buyPrice9));
                    viewHolderList.get(8).tvBuyAmount.setText(isNull(contract.buyNumber9));
                    viewHolderList.get(8).tvSellPrice.setText(isNull(contract.salePrice9));
                    viewHolderList.get(8).tvSellAmount.setText(isNull(contract.saleNumber9));

                    viewHolderList.get(9).tvBuyPrice.setText(isNull(contract.buyPrice10));
                    viewHolderList.get(9).tvBuyAmount.setText(isNull(contract.buyNumber10));
                    viewHolderList.get(9).tvSellPrice.setText(isNull(contract.salePrice10));
                    viewHolderList.get(9).tvSellAmount.setText(isNull(contract.saleNumber10));
                }
                break;
            // US and SG have a single row, already filled above, so nothing more is written.
            case US:
            case SG:

                break;
        }
    }


    /**
     * Maps null or empty text to the same "--" placeholder that clearView uses, so a missing field
     * looks like a cleared cell; any other string, including whitespace, is shown unchanged.
     */
    private String isNull(String str) {
        if (str == null || str.equals("")) {
            return "--";
        }
        return str;
    }

    /**
     * Caches the six TextViews of one inflated row so that updates avoid repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        public View root;
        public TextView tvBuyNumber;
        public TextView tvBuyPrice;
        public TextView tvBuyAmount;

        public TextView tvSellNumber;
        public TextView tvSellPrice;
        public TextView tvSellAmount;

        /**
         * The lookups expect item_five_level to contain all six ids; if an id is absent, that
         * field stays null.
         */
        public ViewHolder(View item) {
            this.root = item;
            tvBuyNumber = (TextView) item.findViewById(R.id.tv_buy_number);
            tvBuyPrice = (TextView) item.findViewById(R.id.tv_buy_price);
            tvBuyAmount = (TextView) item.findViewById(R.id.tv_buy_amount);
            tvSellNumber = (TextView) item.findViewById(R.id.tv_sell_number);
            tvSellPrice = (TextView) item.findViewById(R.id.tv_sell_price);
            tvSellAmount = (TextView) item.findViewById(R.id.tv_sell_amount);
        }
    }

}
