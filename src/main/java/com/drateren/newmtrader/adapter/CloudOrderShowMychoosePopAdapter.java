/*
 * Shows contracts in a popup where a tapped name becomes the one highlighted entry. Unless its
 * exchange number is "NY-INE", the tap also posts an EventBus SetCloudOrderInfo carrying the
 * contract and the cloudOrderType given at construction. Every bound holder is kept in a set so
 * that a tap can clear the highlight on all of them before marking the tapped one. Binding
 * restores the highlight by comparing each item with selectedInfo by reference.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.utils.ToastUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CloudOrderShowMychoosePopAdapter extends CommonAdapter<ContractInfo> {

    private int cloudOrderType;
    /**
     * Grows with each distinct holder bound; the set drops repeats of the same holder.
     */
    private Set<ViewHolder> holderSet;
    private ContractInfo selectedInfo;
    private Context context;

    public CloudOrderShowMychoosePopAdapter(Context context, int layoutId, List<ContractInfo> datas, int cloudOrderType) {
        super(context, layoutId, datas);
        this.cloudOrderType = cloudOrderType;
        this.context = context;
        holderSet = new HashSet<>();
    }

    @Override
    protected void convert(ViewHolder holder, final ContractInfo info, int position, List<Object> payLoads) {
        holderSet.add(holder);
        // Reference comparison, so an equal but different instance, for example after the list is
        // reloaded, is not highlighted.
        holder.getView(R.id.tv_name).setSelected(info == selectedInfo);
        holder.setText(R.id.tv_name, info.getContractName());
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "NY-INE" contracts show a toast instead of posting the event, yet still become
                // the selected entry below.
                if (info.getExchangeNo().equals("NY-INE")) {
                    ToastUtil.showShort(context.getString(R.string.conditionorder_check10));
                } else{
                    EventBusUtil.SetCloudOrderInfo setCloudOrderInfo = new EventBusUtil.SetCloudOrderInfo();
                    setCloudOrderInfo.setContractInfo(info);
                    setCloudOrderInfo.setCloudOrderType(cloudOrderType);
                    EventBus.getDefault().post(setCloudOrderInfo);
                }
                // Clearing must come before marking, otherwise the tapped view would be unselected
                // again by the loop.
                reSetSelect();
                selectedInfo = info;
                holder.getView(R.id.tv_name).setSelected(true);
            }
        });
    }

    /**
     * Clears every holder ever bound, including ones now showing other items, whose highlight the
     * next bind recomputes.
     */
    private void reSetSelect() {
        Iterator iterator = holderSet.iterator();
        while (iterator.hasNext()) {
            ViewHolder holder = (ViewHolder) iterator.next();
            holder.getView(R.id.tv_name).setSelected(false);
        }
    }

}
