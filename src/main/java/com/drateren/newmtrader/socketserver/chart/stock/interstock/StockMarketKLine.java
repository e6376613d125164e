/*
 * Keeps candlestick (K-line) series for stock charts: it requests them through a
 * StockChartsDateFeed, merges the replies into cached lists and patches the newest bar from live
 * quotes. Each request records a KLineInfo under the feed's current message ID in kLineTypeMap.
 * chartsDataNotify finds that entry by the reply's msgID and merges the parsed bars into
 * kLineDataMap, keyed first by exchange plus contract and then by type plus interval.
 * marketDataNotify edits stockklinelinkedlist, which is set only as a side effect of the
 * getkLineDataMap lookups, so a series must be looked up before live quotes have any effect. State
 * is also shared through Global flags such as gKBaseLineTag, gHaveMoreKLine, gGettingMoreKLine and
 * hasReceiveKlineBase.
 */
package com.drateren.newmtrader.socketserver.chart.stock.interstock;

import android.content.Context;

import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.chart.GlobalPicFunction;
import com.drateren.newmtrader.socketserver.chart.HandleChartsListener;
import com.drateren.newmtrader.socketserver.chart.KLineInfo;
import com.drateren.newmtrader.socketserver.chart.MarketDataAnalysis;
import com.drateren.newmtrader.socketserver.chart.MarketDataForAly;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.InternalStorageUtil;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public class StockMarketKLine implements HandleChartsListener {


    /**
     * Wall-clock milliseconds of the last automatic re-request made from marketDataNotify, used
     * for the 10 second and 10 minute throttles; the local Calendar named lastTime inside
     * marketDataNotify shadows it, so that code uses this.lastTime.
     */
    private long lastTime = 0;
    /**
     * Previous quote, used as the base for volume differences; null means the next matching quote
     * only primes it and does not change a bar.
     */
    private MarketInfo lastMarketlInfo = null;
    /**
     * Last accepted quote, used to skip a repeat with the same code, price and filled number.
     */
    private MarketInfo prevMarketlInfo = new MarketInfo();
    /**
     * Series found by the most recent getkLineDataMap lookup; each lookup sets it to null first,
     * and marketDataNotify updates its last bar.
     */
    private LinkedList<MarketDataForAly> stockklinelinkedlist;
    private MarketDataAnalysis marketDataAnalysis = new MarketDataAnalysis();
    private StockChartsDateFeed chartsDateFeed;
    /**存储请求的k线类型<MSGID, 合约名称>**/
    private HashMap<String, KLineInfo> kLineTypeMap = new HashMap<String, KLineInfo>();
    /**存储k线的TYpe和对应的合约对应的K现数据**/
    private HashMap<String/**合约**/, HashMap<String/** K线表**/, LinkedList<MarketDataForAly>/**K线数据**/>> kLineDataMap = new HashMap<String, HashMap<String/** K线表**/, LinkedList<MarketDataForAly>/**K线数据**/>>();
    /**
     * Context saved by the request methods and reused by requestOnceChart and marketDataNotify
     * when they re-request.
     */
    private Context mContext;
    private String oldClose;

    /**
     * Links the feed both ways and clears lastMarketlInfo, so the first quote after a new feed
     * only becomes the volume base.
     */
    public void setChartsListener(StockChartsDateFeed chartsListener) {
        lastMarketlInfo = null;
        chartsDateFeed = chartsListener;
        chartsListener.setChartsListener(this);
    }

    @Override
    public void requestOnceChart() {
        // Re-sends the request stored for the feed's current message ID as a user request that
        // keeps the cache; the stored interval came from an int, so parseInt gets it back.
        if(kLineTypeMap == null) return;
        KLineInfo info = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
        if(info == null) return;
        sendKlineMarketDataReq(mContext, info.exChangeNo, info.commodityNo, info.contactNo, info.klineType, Integer.parseInt(info.klineIneterval), false, false);
    }

    @Override
    public void chartsDataNotify(MessageInfo msgInfo) {
        try {


            // Only replies whose msgID was saved by savekLineTypeMap are handled; any other reply
            // is logged and dropped.
            KLineInfo kLineInfo = kLineTypeMap.get(msgInfo.msgID);
            if(kLineInfo == null) {
                LogUtils.e("StockMarketKLine 返回的msgID本地没有");
                return;
            }

            // The tag is reset to 100 before parsing and becomes 107 when the reply has at most
            // one bar or is older history put in front.
            Global.gKBaseLineTag = new LineTag(100);

            LinkedList<MarketDataForAly> list = marketDataAnalysis.convertMarketDataFromMessageLinkedList(msgInfo.msgDetail, kLineInfo.klineType);

            // One bar or none means the server has no more history, so gHaveMoreKLine is cleared.
            if (list.isEmpty() || list.size() == 1) {
                Global.gHaveMoreKLine = false;
                Global.gKBaseLineTag = new LineTag(107);
            }

            // The key is exchange and contract joined with no separator, for example "A" + "1"
            // gives "A1".
            HashMap<String, LinkedList<MarketDataForAly>> klineMap = getkLineDataMap(kLineInfo.exChangeNo+kLineInfo.contactNo);
            if(klineMap == null) {
                klineMap = new HashMap<String, LinkedList<MarketDataForAly>>() ;
            }
            // An empty reply ends here, so no empty series is ever stored.
            if (list == null || list.size() <= 0) {
                return;
            }

            // Series key is type then interval as text, for example "5" + "1" gives "51"; the
            // lookups in the request methods build the same key.
            String cktype = kLineInfo.klineType + kLineInfo.klineIneterval;
            // The analyser gets the global stock lists for this exchange and commodity before the
            // bars are merged.
            marketDataAnalysis.setSingeDstInfo(kLineInfo.exChangeNo, kLineInfo.commodityNo, Global.stockLstDstInfo);
            marketDataAnalysis.setSingeTradeTime(kLineInfo.commodityNo, Global.stockLstTradeTimeInfo);


            // An existing series is merged under a lock on that list; a first reply is stored as
            // it is at the put below.
            if(klineMap.get(cktype) != null){

                synchronized (klineMap.get(cktype)) {
                    int linenums = list.size();
                    if(linenums == 0 ) return;
                    Calendar listFristMTime = list.getFirst().marketTime;
                    //从新的数据中判断
                    LinkedList<MarketDataForAly> olist = klineMap.get(cktype);
                    // A cached list that is empty simply takes the whole reply.
                    if (olist.isEmpty()) {
                        olist.addAll(list);
                        return;
                    }
                    Calendar listLastTime = list.getLast().marketTime;
                    Calendar oldListFirstTime = olist.getFirst().marketTime;


                    LogUtils.e("StockMarketKLine----------listLastTime: "+ DateUtils.parseCalendarToString(listLastTime)+ " oldListFirstTime: "+ DateUtils.parseCalendarToString(oldListFirstTime));


                    // A reply that ends at or before the oldest cached bar is older history. A bar
                    // that matches the boundary is dropped, and the rest are pushed to the front
                    // from last to first, which keeps time order. Example: cache starts 10:00,
                    // reply is 09:58, 09:59, 10:00; 10:00 is dropped, then 09:59 and 09:58 are
                    // added in front.
                    if (listLastTime.compareTo(oldListFirstTime) <= 0) {
                        LogUtils.e(	"StockMarketKLine----------add more list to oldlist");
                        if (listLastTime.compareTo(oldListFirstTime) == 0) {
                            list.pollLast();
                        }
                        MarketDataForAly marketInfo = null;
                        while ((marketInfo = list.pollLast()) != null) {
                            olist.addFirst(marketInfo);
                        }


                        Global.gKBaseLineTag = new LineTag(107);
                        LogUtils.e("StockMarketKLine----------more list size = "	+ linenums);
                    } else{
                        MarketDataForAly mMarketDataForAly;
                        // Otherwise the reply is a refresh. Bars are popped off the tail until one
                        // not later than the first new bar has been popped; an earlier one is put
                        // back. Then the whole reply is appended. A resent bar is replaced, not
                        // duplicated.
                        do {
                            // Example: cache 10:00, 10:01, 10:02 and reply from 10:01. 10:02 is
                            // popped and dropped, 10:01 is popped and equal so the loop breaks,
                            // then the reply is appended. The result is 10:00, then the reply's
                            // bars.
                            mMarketDataForAly = olist.pollLast();
                            if(mMarketDataForAly != null && listFristMTime.compareTo(mMarketDataForAly.marketTime) >= 0){
                                if(listFristMTime.compareTo(mMarketDataForAly.marketTime) > 0){
                                    olist.addLast(mMarketDataForAly);
                                }
                                break;
                            }
                        }while(mMarketDataForAly != null);
                        olist.addAll(list);
                    }
                }

            }
            else{
                klineMap.put(cktype, list);
            }

            // Storing the map back is needed when it was created new above; for an existing map it
            // puts back the same object.
            kLineDataMap.put(kLineInfo.exChangeNo+kLineInfo.contactNo, klineMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean marketDataNotify(MarketInfo marketInfo) {
        try {
            if(stockklinelinkedlist == null || stockklinelinkedlist.size() == 0){
                return false;
            }

            // Only the contract of the request under the current message ID is updated.
            KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
            if(kLineInfo == null) {
                return false;
            }

            String commodityNo = kLineInfo.contactNo;

            //Step 3 只用实时行情更新和当前合约对应的K现图
            if(CommonUtils.isEmpty(commodityNo) || !commodityNo.equals(marketInfo.code)) return false;


            if(marketInfo == null) {
                marketInfo = Global.contractMarketMap.get(kLineInfo.exChangeNo+commodityNo);
            }

            //非最新行情 不刷新 Step 4  行情判断
            if(marketInfo == null) return false;

            //Step 6 现价为0  的行情不刷新
            if(CommonUtils.isEmpty(marketInfo.currPrice) || Double.parseDouble(marketInfo.currPrice) == 0) return false;

            // A quote equal to the last accepted one in code, price and filled number changes
            // nothing.
            if(marketInfo.code.equals(prevMarketlInfo.code) && marketInfo.currPrice.equals(prevMarketlInfo.currPrice) && marketInfo.filledNum.equals(prevMarketlInfo.filledNum)){
                return false;
            }

            prevMarketlInfo = marketInfo;

            int tradeVolDiff = 0;

            //Step 6 第一次请求K线不刷新
            if(lastMarketlInfo == null){
                lastMarketlInfo = marketInfo;
                return false;
            }else if(!marketInfo.code.equals(lastMarketlInfo.code)){
                lastMarketlInfo = marketInfo;
                return false;
            }


            //Step 7 计算更新K线所需数据
            if(MarketConst.ANY_DAYS.equals(kLineInfo.klineType)){
                return true;
            }

            MarketInfo lastMarketInfo = lastMarketlInfo;
            if(lastMarketInfo == null) return false;
            synchronized(lastMarketInfo){
                // Volume difference example: previous filled 1200, current 1250, so 50 is added to
                // an intraday bar; an empty current value gives 0.
                int oldFilledNum = CommonUtils.isEmpty(lastMarketlInfo.filledNum) ? 0 : Integer.parseInt(lastMarketlInfo.filledNum);
                tradeVolDiff = CommonUtils.isEmpty(marketInfo.filledNum) ? 0 : Integer.parseInt(marketInfo.filledNum) - oldFilledNum;

                //最后一根K线
                MarketDataForAly mMarketDataForAly = stockklinelinkedlist.getLast();
                //行情时间晚于最后一根K线时重新请求K线
                Calendar lastTime = DateUtils.parseStringToCalendar(marketInfo.time);
                // A quote later than the last bar on a series that is not daily means a new bar
                // has begun. The series is re-requested as a market update, at most once every 10
                // seconds and not while older history is loading.
                int diff = lastTime.compareTo(mMarketDataForAly.marketTime);
                if(diff > 0 && !MarketConst.DAY.equals(kLineInfo.klineType)){

                    //当前系统时间-上次请多更多数据的时间 >10 再去请求
                    if(System.currentTimeMillis() - this.lastTime > 1000 * 10 && !Global.gGettingMoreKLine){
                        sendKlineMarketDataReq(mContext, kLineInfo.exChangeNo, kLineInfo.commodityNo, kLineInfo.contactNo, kLineInfo.klineType, Integer.parseInt(kLineInfo.klineIneterval), true, false);
                        this.lastTime = System.currentTimeMillis();
                    }
                }else {

                    // Daily series are re-requested at most every 10 minutes. In other cases the
                    // last bar is updated in place.
                    if(MarketConst.DAY.equals(kLineInfo.klineType) && System.currentTimeMillis() - this.lastTime > 1000 * 60 * 10 && !Global.gGettingMoreKLine){
                        sendKlineMarketDataReq(mContext, kLineInfo.exChangeNo, kLineInfo.commodityNo, kLineInfo.contactNo, kLineInfo.klineType, Integer.parseInt(kLineInfo.klineIneterval), true, false);
                        this.lastTime = System.currentTimeMillis();
                        return false;
                    }


                    //Step 8 更新分时数据的行情
                    if (Global.hasReceiveKlineBase) {
                        //更新最新价格
                        if (CommonUtils.getFloat(marketInfo.currPrice) > mMarketDataForAly.high) {
                            mMarketDataForAly.high = CommonUtils.getFloat(marketInfo.currPrice);
                        }
                        if (CommonUtils.getFloat(marketInfo.currPrice) < mMarketDataForAly.low) {
                            mMarketDataForAly.low = CommonUtils.getFloat(marketInfo.currPrice);
                        }
                        mMarketDataForAly.close = CommonUtils.getFloat(marketInfo.currPrice);

                        // A daily bar takes the day's total filled number, while an intraday bar
                        // adds the difference since the previous quote.
                        if(MarketConst.DAY.equals(kLineInfo.klineType) ){
                            mMarketDataForAly.tradeVol = CommonUtils.getFloat(marketInfo.filledNum);
                        }else{
                            mMarketDataForAly.tradeVol += tradeVolDiff;
                        }

                    }
                }

                // This quote becomes the base for the next volume difference.
                lastMarketlInfo = marketInfo;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Returns all series of one exchange-and-contract key, or null when nothing is cached.
     */
    private HashMap<String, LinkedList<MarketDataForAly>> getkLineDataMap(String exchType_commdityNo){
        if(kLineDataMap == null || kLineDataMap.size() == 0) return null;
        return kLineDataMap.get(exchType_commdityNo);
    }

    /**
     * Lookup by full series key; as a side effect it sets stockklinelinkedlist, to null on a miss.
     */
    private LinkedList<MarketDataForAly> getkLineDataMap(String exchType_commdityNo ,String linetype){
        stockklinelinkedlist = null;
        if(kLineDataMap == null || kLineDataMap.size() == 0) return null;
        if(kLineDataMap.get(exchType_commdityNo)==null) return null;
        stockklinelinkedlist = kLineDataMap.get(exchType_commdityNo).get(linetype);
        return stockklinelinkedlist;
    }
    /**
     * 获取K现对象
     * @param exchType_commdityNo
     * @param type
     * @param linelens
     * @return
     */
    public LinkedList<MarketDataForAly> getkLineDataMap(String exchType_commdityNo ,String type,int linelens){
        stockklinelinkedlist = null;
        if(kLineDataMap == null || kLineDataMap.size() == 0) return null;
        if(kLineDataMap.get(exchType_commdityNo)==null) return null;
        stockklinelinkedlist = kLineDataMap.get(exchType_commdityNo).get(type+linelens);
        return stockklinelinkedlist;
    }


    public boolean getIsIndex(){
        return marketDataAnalysis.getIsIndex();
    }
    /**
     * 存储当前请求的k线类型
     * @param exChangeNo
     * @param commodityNo
     * @param contactNo
     * @param klineType
     * @param klineIneterval
     */
    private void savekLineTypeMap(String exChangeNo, String commodityNo, String contactNo, String klineType, int klineIneterval){
        // Records the request under the message ID the feed reports now, replacing any entry with
        // that ID; chartsDataNotify and marketDataNotify find their contract through this entry.
        KLineInfo kLineInfo = new KLineInfo();
        kLineInfo.exChangeNo = exChangeNo;
        kLineInfo.commodityNo = commodityNo;
        kLineInfo.contactNo = contactNo;
        kLineInfo.klineType = klineType;
        kLineInfo.klineIneterval = klineIneterval + "";
        kLineTypeMap.put(chartsDateFeed.getMarketMessageID(), kLineInfo);
    }




    @Override
    public void transactionDetailNotify(MessageInfo msgInfo) {
        // Replaces the global transaction list with one record per semicolon-separated part, each
        // given oldClose. An empty detail still splits into one empty part, so one record is built
        // from it.
        Global.transactionList.clear();
        String  msgDetail = msgInfo.msgDetail;
        String[] strings = msgDetail.split(";");
        for (String tmpStr : strings) {
            TransactionDetailInfo info = new TransactionDetailInfo();
            info.MyReadString(tmpStr);
            info.setOldClose(getOldClose());
            Global.transactionList.add(info);
        }
    }

    public String getOldClose() {
        return oldClose;
    }

    public void setOldClose(String oldClose) {
        this.oldClose = oldClose;
    }

    /**
     * 像下载k线图
     * @param mContext
     * @param exChangeNo 交易所编号
     * @param commodityNo 商品编号
     * @param contactNo 合约编号
     * @param klineType k线类型 日、周、月k
     * @param klineInterval k线周期
     * @param isMarketUpdate 
     * @param clearList 
     * @return
     */
    public boolean sendKlineMarketDataReq(Context mContext,String exChangeNo,String commodityNo,String contactNo,String klineType, int klineInterval, boolean isMarketUpdate, boolean clearList)
    {
        try {
        	// The context is saved for later re-requests made by requestOnceChart and
        	// marketDataNotify.
        	this.mContext = mContext;

            if(Global.tradeDay ==  null ){
                Global.tradeDay = DateUtils.getGMT8Calendar();
            }
            
            // The stock lists are loaded from internal storage when they are missing; if they are
            // still empty, the method returns false without sending.
            if((Global.stockLstDstInfo == null || Global.stockLstDstInfo.size() == 0) && InternalStorageUtil.isFileExists("StockDstInfo")){
                GlobalPicFunction.createStockAllDstInfo(InternalStorageUtil.read(null, "StockDstInfo"));
            }

            if(Global.stockLstDstInfo ==null ||  Global.stockLstDstInfo.size() == 0 ) return false;

            if((Global.stockLstTradeTimeInfo == null || Global.stockLstTradeTimeInfo.size() == 0) && InternalStorageUtil.isFileExists("StockTradeTimeInfo")){
                GlobalPicFunction.createStockAllTradeTimeInfo(InternalStorageUtil.read(null, "StockTradeTimeInfo"));
            }
            if( Global.stockLstTradeTimeInfo ==null ||  Global.stockLstTradeTimeInfo.size() == 0 ) return false;


            LinkedList<MarketDataForAly> mlist = null;

            // This lookup also sets stockklinelinkedlist to the cached series or null.
            mlist = getkLineDataMap(exChangeNo+contactNo ,klineType+klineInterval);

            // clearList empties the cache, so the code below sends a full request.
            if(clearList && mlist != null && !mlist.isEmpty()){
                mlist.clear();
            }
            
            int len = 0;
            if(mlist != null && !mlist.isEmpty()){
                len = mlist.size();
            }


            String startTime = null;

            // With at most one cached bar, 500 records are requested with no start time. Otherwise
            // the request is incremental: it starts from a cached bar and record is 0.
            int record = 500;
            if(mlist != null && len > 1){
                //再K线界面循环请求的时候不在添加了
                if(!isMarketUpdate){
                    LogUtils.e("StockMarketKLine" + "----------sendKlineMarketDataReq----------has historylist notify klineview update");
                    chartsDateFeed.getAddMarketMessageID();
                    savekLineTypeMap(exChangeNo, commodityNo, contactNo, klineType, klineInterval);
                    chartsDateFeed.notifyKlineUpdate();
                }


                // The start bar is c bars from the end; a market update uses 2, so with 300 bars
                // it starts at index 298, the second-last bar. The len > 1 check keeps that index
                // valid.
                int c = marketDataAnalysis.getReqCountByKType(klineType, len);

                if(isMarketUpdate)
                {

                    LogUtils.e("StockMarketKLine" + "----------sendKlineMarketDataReq" + "-----------ismarketupdate");
                    c = 2;
                }



                Calendar time = mlist.get(len-c).marketTime;
                startTime = DateUtils.parseCalendarToString(time);

                record = 0;
            }



            String ktype =marketDataAnalysis.getKType(klineType, klineInterval);


            marketDataAnalysis.createInterVals();

            // When the feed is not connected it returns false; a user request with cached bars has
            // already saved its mapping by then.
            if(!chartsDateFeed.isConnected()){
                LogUtils.e("StockMarketKLine sendKlineMarketDataReq chartsDateFeed is not Connected");
                return false;
            }
            
            // Clearing hasReceiveKlineBase stops live patching until the base is received again;
            // only user requests set gHaveMoreKLine again.
            Global.hasReceiveKlineBase = false;
            if(!isMarketUpdate){
                Global.gHaveMoreKLine = true;
            }
            chartsDateFeed.sendKlineMarketDataReq( exChangeNo,  commodityNo,  contactNo,  ktype,  startTime,  null,  record);

            savekLineTypeMap(exChangeNo, commodityNo, contactNo, klineType, klineInterval);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取更多k线图
     * @param mContext
     * @param exChangeNo 交易所编号
     * @param commodityNo 商品编号
     * @param contactNo 合约编号
     * @param klineType k线类型 日、周、月k
     * @param klineInterval k线周期
     * @return
     */
    public boolean sendKlineMarketDataMoreReq(Context mContext,String exChangeNo,String commodityNo,String contactNo,String klineType, int klineInterval)
    {
        try {
            this.mContext = mContext;

            LinkedList<MarketDataForAly> mlist = null;

            mlist = getkLineDataMap(exChangeNo+contactNo ,klineType+klineInterval);
            // Works only with a cached series and asks for bars up to its oldest one; without a
            // cache it returns false.
            if(mlist != null && !mlist.isEmpty()){
                LogUtils.e("StockMarketKLine----------sendKlineMarketDataMoreReq");
                String startTime = null;
                String endTime = null;

                // Setting gGettingMoreKLine pauses the automatic re-requests in marketDataNotify.
                Global.gGettingMoreKLine = true;

                // The end time is the oldest cached bar, so the reply ends at or before it and
                // chartsDataNotify puts it in front, dropping the boundary bar.
                Calendar time = mlist.getFirst().marketTime;
                endTime = DateUtils.parseCalendarToString(time);

                // Types whose code is 14 or more also get a start time one year before the oldest
                // bar; other types send no start time.
                if(DataCastUtil.stringToInt(klineType) >= 14){
                    Calendar calendar = (Calendar)time.clone();
                    calendar.add(Calendar.YEAR, -1);
                    startTime = DateUtils.parseCalendarToString(calendar);

                }

                LogUtils.e("StockMarketKLine" + "----------sendKlineMarketDataMoreReq" + "----------startTime = "
                        + startTime + " endTime = " + endTime);
                String ktype =marketDataAnalysis.getKType(klineType, klineInterval);

                if(!chartsDateFeed.isConnected()){
                    LogUtils.e("StockMarketKLine sendKlineMarketDataMoreReq chartsDateFeed is not Connected");
                    return false;
                }


                Global.hasReceiveKlineBase = false;
                chartsDateFeed.sendKlineMarketDataReq( exChangeNo,  commodityNo,  contactNo,  ktype,  startTime,  endTime, 500);
                savekLineTypeMap(exChangeNo, commodityNo, contactNo, klineType, klineInterval);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;

    }
}
