/*
 * Orders notifications by message ID, largest first. Both IDs go through DataCastUtil.stringToInt
 * and the difference is negated: converted values 7 and 3 give 4, negated to -4, so 7 leads. Any
 * exception returns 1.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.utils.DataCastUtil;

import java.util.Comparator;

/**
 * 消息ID倒序排序
 */

public class SortByMsgId implements Comparator<NotificationBean> {
    @Override
    public int compare(NotificationBean o1, NotificationBean o2) {
        int f1;

        try{
            f1 = DataCastUtil.stringToInt(o1.getMsgID())-DataCastUtil.stringToInt(o2.getMsgID());
        }catch (Exception e){
            return 1;
        }

        return -f1;
    }
}
