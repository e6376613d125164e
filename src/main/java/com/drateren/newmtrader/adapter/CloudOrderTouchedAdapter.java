/*
 * Binds condition-order records into list rows, turning coded fields into text from string
 * resources and formatting prices to each contract's decimal places looked up through FuturesDao.
 * Every bound holder is recorded in holdTable by position, so tapping a row can first collapse the
 * modify bar on all recorded holders and then open or toggle it on the tapped row. clickedItem and
 * isModifyShow together track which row's bar is open. The add button re-sends the row's record
 * through TraderDataFeed under newly numbered local ids and then persists the advanced counters.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudOrderTouchedAdapter extends CommonAdapter<ConditionResponseInfo> {

    /**
     * Position of the row whose modify bar was last opened; -1 means no row has been tapped yet.
     */
    private int clickedItem = -1;
    /**
     * Whether the modify bar of the clickedItem row is currently visible; only meaningful together
     * with clickedItem.
     */
    private boolean isModifyShow;
    private Context context;

    private List<ConditionResponseInfo> infoList;

    /**
     * Maps each adapter position to the holder most recently bound there, so a tap can reset every
     * row on screen, not just the tapped one.
     */
    private Hashtable<Integer, ViewHolder> holdTable;

    private TraderDataFeed traderDataFeed;

    /**
     * Decimal places for the row being bound; reassigned on every bind, so it always reflects the
     * last item passed to initView.
     */
    private int dotNum;

    private FuturesDao futuresDao;

    /**
     * 窗口宽度
     */
    private int windowsWidth;
    /**
     * 该view的宽度
     */
    private int placeHolderViewWidth;
    /**
     * 按钮宽度
     */
    private int buttonWidth;

    public CloudOrderTouchedAdapter(Context context, int layoutId, List<ConditionResponseInfo> infoList, TraderDataFeed traderDataFeed) {
        super(context, layoutId, infoList);
        this.context = context;
        this.infoList = infoList;
        this.traderDataFeed = traderDataFeed;

        futuresDao = new FuturesDao(context);
        holdTable = new Hashtable<>();

        windowsWidth = DensityUtil.getWindowWidth(context);
        buttonWidth = DensityUtil.dip2px(context, 100);
        // Example: a 1080px window at density 3 gives a 300px button and a 1080 - 300 - 40 = 740px
        // placeholder.
        placeHolderViewWidth = windowsWidth - buttonWidth - 40;
    }

    @Override
    protected void convert(ViewHolder holder, ConditionResponseInfo item, final int position, List<Object> payloads) {
        // A later bind at the same position replaces the earlier holder, so the table holds one
        // holder per position.
        holdTable.put(position, holder);
        if (position == clickedItem) {
            // Binding hides the modify bar, so the open state of this row no longer holds.
            isModifyShow = false;
        }
        initView(holder, item);
        viewListener(holder, position);
    }

    /**
     * 初始化view
     *
     * @param holder
     * @param item
     */
    private void initView(ViewHolder holder, ConditionResponseInfo item) {

        // The lookup key is exchangeNo and contractNo joined with no separator; a result of -1
        // falls back to 4 decimal places.
        dotNum = futuresDao.getDotNumByKey(item.exchangeNo + item.contractNo);
        if (dotNum == -1) {
            dotNum = 4;
        }

        holder.setText(R.id.tv_content_info, item.contractName);

        String tmpCondition = "";
        if (item.tjTriggerMethod.equals("1")) {
            tmpCondition = getString(R.string.conditionorder_show6);
        } else if (item.tjTriggerMethod.equals("2")) {
            tmpCondition = getString(R.string.conditionorder_show7);
        } else if (item.tjTriggerMethod.equals("3")) {
            tmpCondition = getString(R.string.conditionorder_show8);
        }

        // An empty condition is treated the same as "1"; in both cases the text is the trigger
        // method, a full-width ≥ when tjTriggerCompare is "1" (≤ otherwise) and the price.
        if (CommonUtils.isEmpty(item.tjTriggerCondition) ||
                item.tjTriggerCondition.equals("1")) {
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show9));
            holder.setText(R.id.tv_content_condition, tmpCondition
                    + (item.tjTriggerCompare.equals("1") ? "＞＝" : "＜＝")
                    + ArithDecimal.formatDouNum(item.tjTriggerPrice, dotNum));
        } else if (item.tjTriggerCondition.equals("2")) {//time
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show10));
            holder.setText(R.id.tv_content_condition, item.tjTriggerTime);
        } else if (item.tjTriggerCondition.equals("3")) {//组合条件
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show11));
            holder.setText(R.id.tv_content_condition,
                    item.tjTriggerTime + tmpCondition
                            + (item.tjTriggerCompare.equals("1") ? "＞＝" : "＜＝")
                            + ArithDecimal.formatDouNum(item.tjTriggerPrice, dotNum));
        }


        // Builds "direction,price,quantity+unit"; the price is formatted only when tjOrderType is
        // "1", otherwise a fixed resource string replaces it.
        holder.setText(R.id.tv_content_order,
                getString(item.tjOrderDirect.equals("1") ?
                        R.string.conditionorder_show12 : R.string.conditionorder_show13) + ","
                        + (item.tjOrderType.equals("1") ?
                        ArithDecimal.formatDouNum(item.tjOrderPrice, dotNum) : getString(R.string.conditionorder_show14))
                        + "," + item.tjOrderQuentity + getString(R.string.conditionorder_show15));

        holder.setText(R.id.tv_content_zhisun_triggerprice, item.stopLossPrice);
        holder.setText(R.id.tv_content_zhisun_validdot, item.stopLossDot);
        holder.setText(R.id.tv_content_zhiying_triggerprice, item.stopProfitPrice);
        holder.setText(R.id.tv_content_zhiying_validdot, item.stopProfitDot);

        String tmpValid = "";
        // Only "1" and "2" map to resources; any other value, including an unexpected one, is
        // shown as IOC.
        if (item.tjOrderValidate.equals("1")) {
            tmpValid = getString(R.string.conditionorder_show16);
        } else if (item.tjOrderValidate.equals("2")) {
            tmpValid = getString(R.string.conditionorder_show17);
        } else {
            tmpValid = "IOC";
        }

        holder.setText(R.id.tv_content_validtime, tmpValid);

        holder.setText(R.id.tv_content_createtime, item.tjAcceptTime);
        if (item.tjStatus.equals("0")) {//0-未触发
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show20));
        } else if (item.tjStatus.equals("1")) {//1-触发
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show21));
        } else if (item.tjStatus.equals("2")) {//2-挂撤
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show22));
        } else if (item.tjStatus.equals("3")) {//3-错单
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show23));
        } else if (item.tjStatus.equals("4")) {//4-已删除
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show24));
        } else if (item.tjStatus.equals("5")) {//5-已经终止
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show25));
        } else if (item.tjStatus.equals("6")) {//6-失败
            holder.setText(R.id.tv_content_result, getString(R.string.conditionorder_show26));
        }

        holder.setText(R.id.tv_content_touchedtime, item.tjRealTriggerTime);

        // Every bind clears the selection and hides the modify bar, so a recycled holder never
        // shows another row's open state.
        holder.getView(R.id.ll_content).setSelected(false);
        holder.getView(R.id.ll_modify).setVisibility(View.GONE);

        // The placeholder width is computed once in the constructor and applied here on each bind.
        View vPlaceHolderView = holder.getView(R.id.view_placeholder);
        ViewGroup.LayoutParams layoutParams = vPlaceHolderView.getLayoutParams();
        layoutParams.width = placeHolderViewWidth;
        vPlaceHolderView.setLayoutParams(layoutParams);
    }

    private void viewListener(final ViewHolder holder, final int position) {

        // Tapping a row closes every recorded row first, then applies the toggle to this row.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置所有item不选中，修改栏不显示
                for (Iterator<Map.Entry<Integer, ViewHolder>> it = holdTable.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, ViewHolder> item = it.next();
                    ((LinearLayout) item.getValue().getView(R.id.ll_content)).setSelected(false);
                    ((LinearLayout) item.getValue().getView(R.id.ll_modify)).setVisibility(View.GONE);
                }
                LinearLayout llContent = ((LinearLayout) holder.getView(R.id.ll_content));
                LinearLayout llModify = ((LinearLayout) holder.getView(R.id.ll_modify));
                // A second tap on the open row hides its bar; ll_content stays unselected because
                // the loop above already cleared it. A tap on a closed row or on a different row
                // opens its bar and selects it.
                if (position == clickedItem) {
                    if (isModifyShow) {
                        llModify.setVisibility(View.GONE);
                        isModifyShow = false;
                    } else {
                        llModify.setVisibility(View.VISIBLE);
                        isModifyShow = true;
                        llContent.setSelected(true);
                    }
                } else {
                    llModify.setVisibility(View.VISIBLE);
                    isModifyShow = true;
                    clickedItem = position;
                    llContent.setSelected(true);
                }
            }
        });

        holder.getView(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConditionResponseInfo info = infoList.get(position);
                // The new number is the stored counter plus one; the counter is only written back
                // after sending, so with no feed the next tap reuses the same number.
                long conditionOrderLocalNo = TradeUtil.getConditionOrderLocalNo() + 1;
                info.tjLocalNo = "TJM" + conditionOrderLocalNo;
                long yingsunLocalNo = 0;
                // localNo is renumbered only when the record already had one; an empty localNo
                // stays empty and its counter is left alone.
                if (!CommonUtils.isEmpty(info.localNo)) {
                    yingsunLocalNo = TradeUtil.getZhiYingSunLocalNo() + 1;
                    info.localNo = "YSM" + yingsunLocalNo;
                }
                //重置以下字段
                info.yingsunNo = "";
                info.status = "0";
                info.frontId = "";
                info.tjSequence = "";
                info.tjStatus = "0";
                info.tracePriceDiff = "";
                info.openPrice = "";

                if (traderDataFeed != null) {
                    traderDataFeed.sendConditionOrderInfo(info, Global.userAccount);

                    SharePrefUtil.put(null, "conditionOrderLocalNo", "" + conditionOrderLocalNo);

                    // Checked after the reassignment above, so this is true exactly when localNo
                    // was renumbered.
                    if (!CommonUtils.isEmpty(info.localNo)) {
                        SharePrefUtil.put(null, "yingsunLocalNo", "" + yingsunLocalNo);
                    }
                }
            }
        });
    }

    /**
     * Returns the live table itself, so callers see and can change the same map the click handler
     * walks.
     */
    public Hashtable<Integer, ViewHolder> getHoldTable() {
        return holdTable;
    }

    public int getPlaceHolderViewWidth() {
        return placeHolderViewWidth;
    }

    /**
     * Resolves resources through the Context given to the constructor.
     */
    private String getString(int id) {
        return context.getString(id);
    }
}
