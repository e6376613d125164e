/*
 * Lists triggered stop-profit/stop-loss orders. For each item it looks up a price pattern by
 * contract, then writes contract, side, order type, quantity, trigger prices, dot values, validity
 * and status as text. Code strings are compared constant-first, so a null field falls to the last
 * branch instead of throwing. Labels come through getString, which gives "" when no context is
 * held.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;

import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class YingsunHasTriggerAdapter extends CommonAdapter<YingSunListResponseInfo>{

   /**
    * Kept only so getString can resolve resources.
    */
   private Context context;

    public YingsunHasTriggerAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        this.context=context;
    }


    @Override
    protected void convert(ViewHolder holder, YingSunListResponseInfo infoo, int p, List ps) {
        initView(holder,infoo);
    }

    private void initView(ViewHolder holder,YingSunListResponseInfo infoo) {
        if(infoo==null){
            return;
        }

        // The key is exchangeNo and contractNo joined with no separator; a contract missing from
        // tickLengthhashMap passes -1 to CommonUtils.dataFormatPattern. Both trigger prices below
        // use this pattern.
        String pattern = CommonUtils.dataFormatPattern(Global.tickLengthhashMap.get(infoo.exchangeNo + infoo.contractNo) == null
                ? -1 : Global.tickLengthhashMap.get(infoo.exchangeNo + infoo.contractNo).intValue(), 1);

        try{
            //合约
            if(infoo.contractName==null||CommonUtils.isEmpty(infoo.contractName)){
                holder.setText(R.id.tv_yingsun_has_trigger_content_contract,infoo.contractNo);
            }else{
                holder.setText(R.id.tv_yingsun_has_trigger_content_contract,infoo.contractName);
            }

            //买入买出
            if("1".equals(infoo.buySale)){
                holder.setText(R.id.tv_yingsun_has_trigger_content_deal,getString(R.string.orderpage_buy));
            }else{
                holder.setText(R.id.tv_yingsun_has_trigger_content_deal,getString(R.string.orderpage_sale));
            }
            //委托类型
            holder.setText(R.id.tv_yingsun_has_trigger_content_type,"1".equals(infoo.orderType)?getString(R.string.orderpage_xianjia):getString(R.string.orderpage_shijia));
            //数量
            holder.setText(R.id.tv_yingsun_has_trigger_content_ordernum,infoo.orderQuantity);

            //止损
            holder.setText(R.id.tv_yingsun_has_trigger_content_zhisun_triggerprice,CommonUtils.dataFormat(pattern,infoo.stopLossPrice));
            // Dot values appear only when orderType is "1"; for other types the column is blanked.
            holder.setText(R.id.tv_yingsun_has_trigger_content_zhisun_dot,"1".equals(infoo.orderType)? infoo.stopLossDot:"");

            //止盈
            holder.setText(R.id.tv_yingsun_has_trigger_content_zhiying_triggerprice,CommonUtils.dataFormat(pattern,infoo.stopProfitPrice));
            holder.setText(R.id.tv_yingsun_has_trigger_content_zhiying_dot,"1".equals(infoo.orderType)?infoo.stopProfitDot:"");

            //有效期
            holder.setText(R.id.tv_yingsun_has_trigger_content_trigger_validdate,"1".equals(infoo.isPermanent)?getString(R.string.orderpage_tradorder_validtime_forever):getString(R.string.orderpage_tradorder_validtime_today));

            //状态
            holder.setText(R.id.tv_yingsun_has_trigger_content_trigger_status,"0".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status1):
                    "3".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status2):
                    "4".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status3):
                    "5".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status4):
                    "6".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status5):
                    "7".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status6):
                    "8".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status7):
                    "9".equals(infoo.status)?getString(R.string.orderpage_zhiyingsun_status8):getString(R.string.orderpage_zhiyingsun_status9));


        }catch (Exception e){
            // A failure stops filling the row partway and is only printed.
            e.printStackTrace();
        }


    }

    /**
     * Returns "" when context is null, so labels become blank instead of throwing.
     */
    private String getString(int id){
        if(context!=null){
            return context.getString(id);
        }else{
            return "";
        }
    }





}
