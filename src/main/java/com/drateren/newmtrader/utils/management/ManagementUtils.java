/*
 * Binds a MarketListView as a management screen for either the user's chosen contracts (Optional)
 * or price alerts (EarlyWarning), and keeps its rows and the stored data in step. inits picks the
 * row binder, title view and editing mode by type: Optional rows get delete and pin buttons plus
 * drag sorting, EarlyWarning rows get slide-to-delete. contractInfoList is the row data handed to
 * the view, and updateData refills it in place. Every delete asks for confirmation in an
 * AlertDialog, then changes the list, refreshes the view and only then removes the stored records.
 * Reordering persists new sort numbers through MyChooseDao and reloads the whole list from
 * ChooseUtils.
 */
package com.drateren.newmtrader.utils.management;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.dialog.OptionalDialog;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagementUtils<T> {

    public enum ManagementType {EarlyWarning, Optional,}

    //根据不同目的的页面可初始化不同的管理页面
    private ManagementType type;
    private MarketListView marketListView;
    /**
     * Row data shared with the view; it is the object passed to setContentBind in inits, so it is
     * cleared and refilled, never reassigned. In Optional mode its items are cast to ContractInfo;
     * EarlyWarning rows are bound as RemindContractBean.
     */
    List<T> contractInfoList = new ArrayList<>();
    Context context;
    MyChooseDao myChooseDao;

    /**
     * Private so callers go through getInstance; the view and type must be set before inits runs
     * because inits reads both.
     */
    private ManagementUtils(MarketListView marketHomeListView, ManagementType type) {
        this.marketListView = marketHomeListView;
        this.type = type;
        inits();
    }

    /**
     * Builds a new instance on every call and returns the raw type, so the caller picks the
     * element type by how it uses updateData.
     */
    public static ManagementUtils getInstance(MarketListView marketHomeListView, ManagementType type) {
        return new ManagementUtils(marketHomeListView, type);
    }


    /**
     * The type is fixed at construction, so the binders chosen here stay for the life of the
     * object; only Optional registers R.id.fl_sort as the drag handle and a drag listener.
     */
    private void inits() {
        context = marketListView.getContext();
        myChooseDao = new MyChooseDao(BaseApp.getInstance());
        switch (type) {
            case Optional:
                marketListView.setContentBind(new OptionalContentBind(), contractInfoList);
                marketListView.setTitleViewBind(new OptionalTitleBind());
                marketListView.setDragViewId(R.id.fl_sort);
                marketListView.setDragListener(new OptionalDragListener());
                break;
            case EarlyWarning:
                marketListView.setContentBind(new EarlyyWarningContentBind(), contractInfoList);
                marketListView.setTitleViewBind(new EarlyyWarningTitleBind());
                marketListView.openSlideDelete();
                break;
        }
    }

    /**
     * Clears and re-adds instead of assigning a new list so the list object given to the view in
     * inits keeps holding the rows; an empty newInfoList leaves an empty screen.
     */
    public void updateData(List<T> newInfoList) {
        contractInfoList.clear();
        contractInfoList.addAll(newInfoList);
        marketListView.notifyDataSetChanged();
    }


    /**
     * 长按合约
     */
    private void onItemLongClick(ContractInfo infoNew, int position) {
        final ContractInfo info = infoNew;
        OptionalDialog.getInstances(context, info).show();
    }

    /**
     * position is the row index captured when the row was bound; in Optional mode it selects the
     * contract named in the confirmation message.
     */
    private void deleteAtPosition(final int position) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        switch (type) {
            case EarlyWarning:

                break;
            case Optional:
                final ContractInfo contractInfo = (ContractInfo) contractInfoList.get(position);

                dialog.setTitle(R.string.text_shanchuheyue)
                        .setMessage(
                                String.format(context
                                        .getString(R.string.text_shanchuheyuemessage), contractInfo.getContractName())
                        )
                        .setPositiveButton(R.string.text_queding, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the row and redraws before deleting the stored choice,
                                // so the screen changes first and ChooseUtils then drops the
                                // record for the same contract.
                                contractInfoList.remove(position);
                                marketListView.notifyDataSetChanged();

                                ChooseUtils.deleteChoose(contractInfo);
                            }
                        }).setNegativeButton(R.string.text_quxiao, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();


                break;
        }


    }

    /**
     * Asks for confirmation with a message that depends on the type; on confirm the list is
     * emptied and the view redrawn, then every stored alert (RemindUtils) or every stored choice
     * (ChooseUtils) is deleted.
     */
    public void deleteAll() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        switch (type) {
            case EarlyWarning:
                dialog.setTitle(R.string.text_shanchusuoyou)
                        .setMessage(R.string.text_shanchusuoyouyujing)
                        .setPositiveButton(R.string.text_queding, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                contractInfoList.clear();
                                marketListView.notifyDataSetChanged();

                                RemindUtils.deleteAll();
                            }
                        }).setNegativeButton(R.string.text_quxiao, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();
                break;
            case Optional:
                dialog.setTitle(R.string.text_shanchusuoyou).setMessage(R.string.text_shanchusuoyouzixuan)
                        .setPositiveButton(R.string.text_queding, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                contractInfoList.clear();
                                marketListView.notifyDataSetChanged();

                                ChooseUtils.deleteAll();
                            }
                        }).setNegativeButton(R.string.text_quxiao, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();
                break;
        }


    }


    /**
     * Reads the item now at toPosition, so the list must already show the move; its key is
     * exchange number plus contract number, and MyChooseDao shifts sort numbers from fromPosition
     * to toPosition.
     */
    private void moved(int fromPosition, int toPosition) {
        ContractInfo info = (ContractInfo) contractInfoList.get(toPosition);
        myChooseDao
                .resortBySortNo(info.getExchangeNo() + info.getContractNo(), fromPosition,
                        toPosition);
        ChooseUtils.noticeUpdate();

        // Reloads every stored choice so the rows follow the sort order just saved rather than the
        // in-memory order.
        updateData((List<T>) ChooseUtils.getAllChoose());

    }


    /**
     * Draws one alert row: contract name, high and low trigger prices, and whether the alert has
     * fired.
     */
    private class EarlyyWarningContentBind implements MarketListView.ContentViewBind<RemindContractBean> {

        @Override
        public int getContentLayoutId() {
            return R.layout.item_earlyy_warning;
        }

        @Override
        public void onViewBind(RemindContractBean model, ViewHolder holder, int position, boolean currSelected) {
            // Both prices are reset to "--" first because holders are reused, so a row without a
            // price never shows the value from a row bound earlier.
            holder.setText(R.id.tv_max, "--");
            holder.setText(R.id.tv_min, "--");

            holder.setText(R.id.tv_name, model.getContractName());
            if (!CommonUtils.isEmpty(model.getHighPrice())) {
                holder.setText(R.id.tv_max, model.getHighPrice());
            }
            if (!CommonUtils.isEmpty(model.getLowPrice())) {
                holder.setText(R.id.tv_min, model.getLowPrice());
            }
            // An empty trigger time counts as not triggered and shows R.string.text_no; any other
            // value shows R.string.text_yes.
            if (CommonUtils.isEmpty(model.getTriggerTime())) {
                holder.setText(R.id.tv_triggered, context.getString(R.string.text_no));
            } else {
                holder.setText(R.id.tv_triggered, context.getString(R.string.text_yes));
            }
        }

        @Override
        public void onCreateViewHolder(ViewHolder holder) {

        }
    }

    /**
     * Draws one chosen-contract row with its name and wires its delete and pin buttons to the
     * captured position.
     */
    private class OptionalContentBind implements MarketListView.ContentViewBind<ContractInfo> {

        @Override
        public int getContentLayoutId() {
            return R.layout.item_optional;
        }

        @Override
        public void onViewBind(ContractInfo model, ViewHolder holder, final int position, boolean currSelected) {
            holder.setText(R.id.tv_name, model.getContractName());
            holder.getView(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAtPosition(position);
                }
            });

            holder.getView(R.id.fl_sticky).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pins the row to the top: for position 3, the item leaves index 3 and is
                    // inserted at 0, and items 0 to 2 shift to 1 to 3; moved(3, 0) then reads that
                    // item at index 0 and stores its new sort number.
                    contractInfoList.add(0, contractInfoList.remove(position));
                    marketListView.notifyDataSetChanged();

                    moved(position, 0);
                }
            });
        }

        @Override
        public void onCreateViewHolder(ViewHolder holder) {

        }
    }

    private class OptionalTitleBind implements MarketListView.TitleViewBind {

        @Override
        public View getTitleView() {
            // Inflated with a null root, so the view returned is not attached to any parent.
            return LayoutInflater.from(marketListView.getContext()).inflate(R.layout.title_optional, null);
        }
    }

    private class EarlyyWarningTitleBind implements MarketListView.TitleViewBind {

        @Override
        public View getTitleView() {
            return LayoutInflater.from(marketListView.getContext()).inflate(R.layout.title_early_warning, null);
        }
    }

    /**
     * Only the end of a drag is persisted; onMove does nothing, so intermediate steps are not
     * written.
     */
    private class OptionalDragListener implements MarketListView.DragListener {

        @Override
        public void onMove(int fromPosition, int toPosition) {
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            moved(fromPosition, toPosition);
        }

        @Override
        public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        }
    }
}
