/*
 * Lists pending conditional orders, each row expanding on tap into a bar with modify and delete
 * buttons. Every bind records its holder by position and formats the trigger, order, stop,
 * validity and creation text. It then resets the row to collapsed and sizes a placeholder from the
 * screen width minus two 100dp buttons and 40px. A tap collapses every recorded holder, then opens
 * or toggles the tapped row, tracked in clickedItem and isModifyShow. Modify opens the add
 * activity in edit mode with the record; delete needs two taps, the second sending a delete
 * request through the TraderDataFeed for Global.userAccount.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateren.beans.ConditionDelRequestInfo;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CloudOrderAddActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudOrderNotTouchAdapter extends CommonAdapter<ConditionResponseInfo> {

    /**
     * Same list reference handed to the superclass; the modify and delete handlers index into it
     * with the position captured at bind time.
     */
    private List<ConditionResponseInfo> infoList;
    private TraderDataFeed traderDataFeed;
    /**
     * Maps a position to the holder last bound there; a recycled holder can remain under old keys
     * as well, and the collapse loop touches every entry.
     */
    private Hashtable<Integer, ViewHolder> holdTable;
    /**
     * -1 means no row has been opened yet, since adapter positions start at 0.
     */
    private int clickedItem = -1;
    private int windowsWidth;
    private int buttonWidth;
    /**
     * Computed once; e.g. a 1080px window at density 3 gives 300px buttons and 1080 - 600 - 40 =
     * 440px.
     */
    private int placeHolderViewWidth;
    private boolean isModifyShow;
    private Context context;
    private FuturesDao futuresDao;
    /**
     * Overwritten on every bind, so it holds the decimal count of whichever row was bound last.
     */
    private int dotNum;

    public CloudOrderNotTouchAdapter(Context context, int layoutId, List<ConditionResponseInfo> datas, TraderDataFeed traderDataFeed) {
        super(context, layoutId, datas);
        this.context = context;
        this.infoList = datas;
        this.traderDataFeed = traderDataFeed;
        holdTable = new Hashtable<Integer, ViewHolder>();
        futuresDao = new FuturesDao(context);
        windowsWidth = DensityUtil.getWindowWidth(context);
        buttonWidth = DensityUtil.dip2px(context, 100);
        placeHolderViewWidth = windowsWidth - 2 * buttonWidth - 40;
    }

    /**
     * Records the holder before binding so the row-tap handler can collapse it later.
     */
    @Override
    protected void convert(ViewHolder holder, ConditionResponseInfo conditionResponseInfo, int position, List payload) {
        holdTable.put(position, holder);
        initView(holder, conditionResponseInfo);
        viewListener(holder, position);
    }

    private void initView(ViewHolder holder, ConditionResponseInfo conditionResponseInfo) {
        // Key is exchangeNo followed by contractNo; -1 means no database entry and falls back to
        // four decimals.
        dotNum = futuresDao.getDotNumByKey(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo);
        if (dotNum == -1) {
            dotNum = 4;
        }
        holder.setText(R.id.tv_content_info, conditionResponseInfo.contractName);
        String str1 = "";
        // Trigger methods "1", "2" and "3" map to three labels, and any other value leaves the
        // label empty. Here and below, equals is called on the record's fields, so those fields
        // must not be null.
        if (conditionResponseInfo.tjTriggerMethod.equals("1")) {
            str1 = getString(R.string.conditionorder_show6);
        } else if (conditionResponseInfo.tjTriggerMethod.equals("2")) {
            str1 = getString(R.string.conditionorder_show7);
        } else if (conditionResponseInfo.tjTriggerMethod.equals("3")) {
            str1 = getString(R.string.conditionorder_show8);
        }
        //触发条件
        if (CommonUtils.isEmpty(conditionResponseInfo.tjTriggerCondition) || conditionResponseInfo.tjTriggerCondition.equals("1")) {
            // An empty condition or "1" is a price trigger, shown as method label, then ＞＝ when
            // the compare flag is "1" and ＜＝ otherwise, then the trigger price at dotNum decimals.
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show9));
            String str2 = conditionResponseInfo.tjTriggerCompare.equals("1") ? "＞＝" : "＜＝";
            holder.setText(R.id.tv_content_condition, new StringBuilder().append(str1).append(str2).append(ArithDecimal.formatDouNum(conditionResponseInfo.tjTriggerPrice, dotNum)).toString());
        } else if (conditionResponseInfo.tjTriggerCondition.equals("2")) {
            // Condition "2" is time-only and shows the trigger time string unchanged.
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show10));
            holder.setText(R.id.tv_content_condition, conditionResponseInfo.tjTriggerTime);
        } else if (conditionResponseInfo.tjTriggerCondition.equals("3")) {
            // Condition "3" prefixes the trigger time to the same price text; any other condition
            // writes neither the type view nor the condition view.
            holder.setText(R.id.tv_content_type, getString(R.string.conditionorder_show11));
            String str2 = conditionResponseInfo.tjTriggerCompare.equals("1") ? "＞＝" : "＜＝";
            holder.setText(R.id.tv_content_condition, new StringBuilder().append(conditionResponseInfo.tjTriggerTime).append(str1).append(str2).append(ArithDecimal.formatDouNum(conditionResponseInfo.tjTriggerPrice, dotNum)).toString());
        }
        //委托内容
        String str2 = conditionResponseInfo.tjOrderDirect.equals("1") ? getString(R.string.conditionorder_show12) : getString(R.string.conditionorder_show13);
        // Order type "1" shows the order price at dotNum decimals; any other type shows a fixed
        // label instead of a price.
        String str3 = conditionResponseInfo.tjOrderType.equals("1") ? ArithDecimal.formatDouNum(conditionResponseInfo.tjOrderPrice, dotNum) : getString(R.string.conditionorder_show14);
        // Joined as direction, price or label, then quantity followed by the unit string,
        // separated by commas.
        holder.setText(R.id.tv_content_order, new StringBuilder().append(str2).append(",").append(str3).append(",").append(conditionResponseInfo.tjOrderQuentity).append(getString(R.string.conditionorder_show15)).toString());
        //止损止盈
        holder.setText(R.id.tv_content_zhisun_triggerprice, conditionResponseInfo.stopLossPrice);
        // Stop-loss and stop-profit values are shown as the raw strings from the record, without
        // decimal formatting.
        holder.setText(R.id.tv_content_zhisun_validdot, conditionResponseInfo.stopLossDot);
        holder.setText(R.id.tv_content_zhiying_triggerprice, conditionResponseInfo.stopProfitPrice);
        holder.setText(R.id.tv_content_zhiying_validdot, conditionResponseInfo.stopProfitDot);
        //有效期
        String str4 = "";
        // Validity "1" and "2" map to labels; every other value, including an unknown one, shows
        // "IOC".
        if (conditionResponseInfo.tjOrderValidate.equals("1")) {
            str4 = getString(R.string.conditionorder_show16);
        } else if (conditionResponseInfo.tjOrderValidate.equals("2")) {
            str4 = getString(R.string.conditionorder_show17);
        } else {
            str4 = "IOC";
        }
        holder.setText(R.id.tv_content_validtime, str4);
        //创建时间
        holder.setText(R.id.tv_content_createtime, conditionResponseInfo.tjAcceptTime);
        // Each bind deselects the row and hides the action bar, so a recycled holder never shows
        // another row's expanded state.
        holder.getView(R.id.ll_content).setSelected(false);
        holder.getView(R.id.ll_modify).setVisibility(View.GONE);
        View placeHolderView = holder.getView(R.id.view_placeholder);
        ViewGroup.LayoutParams viewParams = placeHolderView.getLayoutParams();
        // The placeholder width is reapplied on every bind from the value computed in the
        // constructor.
        viewParams.width = placeHolderViewWidth;
        placeHolderView.setLayoutParams(viewParams);
    }

    private void viewListener(ViewHolder holder, final int position) {

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses every recorded holder first, so at most one row is expanded after the
                // tap.
                Iterator iter = holdTable.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    ViewHolder holder = (ViewHolder) entry.getValue();
                    ((LinearLayout) holder.getView(R.id.ll_content)).setSelected(false);
                    ((LinearLayout) holder.getView(R.id.ll_modify)).setVisibility(View.GONE);
                }
                LinearLayout ll = ((LinearLayout) holder.getView(R.id.ll_content));
                LinearLayout ll2 = ((LinearLayout) holder.getView(R.id.ll_modify));
                // Trace: tapping row 2 opens it and sets clickedItem to 2; tapping it again hides
                // the bar; a third tap reopens it. Tapping row 5 while row 2 is open collapses 2
                // in the loop and opens 5.
                if (position == clickedItem) {
                    if (isModifyShow) {
                        ll2.setVisibility(View.GONE);
                        isModifyShow = false;
                    } else {
                        ll2.setVisibility(View.VISIBLE);
                        isModifyShow = true;
                        ll.setSelected(true);
                        // Opening a row resets the delete button to its first-stage text, so a
                        // half-confirmed delete starts over.
                        holder.setText(R.id.btn_delete, getString(R.string.conditionorder_show18));
                    }
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    isModifyShow = true;
                    clickedItem = position;
                    ll.setSelected(true);
                    holder.setText(R.id.btn_delete, getString(R.string.conditionorder_show18));
                }
            }
        });

        holder.getView(R.id.btn_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CloudOrderAddActivity.class);
                intent.putExtra("pageType", 1);
                // The record is passed as a Serializable extra, so ConditionResponseInfo must
                // implement Serializable at runtime or the cast throws.
                intent.putExtra("modifyInfo", (Serializable) infoList.get(position));
                ActivityUtils.navigateTo(intent);
            }
        });

        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button deleteBtn = ((Button) holder.getView(R.id.btn_delete));
                // The first tap is detected by the button still showing the first-stage text. It
                // switches to the confirm text, at size 12 in sp when
                // judgeCurrentSystemLanguageIsCN returns false.
                if (deleteBtn.getText().toString().equals(getString(R.string.conditionorder_show18))) {
                    if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                        deleteBtn.setTextSize(12);
                    }
                    deleteBtn.setText(getString(R.string.conditionorder_show19));
                } else {
                    ConditionDelRequestInfo requestInfo = new ConditionDelRequestInfo();
                    // The condition to delete is identified by the tjSequence of the record at the
                    // bound position.
                    requestInfo.conditionNo = infoList.get(position).tjSequence;
                    traderDataFeed.sendDelConditionOrderInfo(requestInfo, Global.userAccount);
                }
            }
        });
    }

    /**
     * Returns the live table itself, so callers see and affect the adapter's own entries.
     */
    public Hashtable<Integer, ViewHolder> getHoldTable() {
        return holdTable;
    }

    public int getPlaceHolderViewWidth() {
        return placeHolderViewWidth;
    }

    /**
     * Resolves string resources through the context stored in the constructor.
     */
    private String getString(int id) {
        return context.getString(id);
    }
}
