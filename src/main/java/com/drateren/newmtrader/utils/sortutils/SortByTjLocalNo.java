/*
 * Orders condition entries by tjSequence, largest first. Each value goes through
 * DataCastUtil.stringToInt, and f2 - f1 is returned: f1 = 3 and f2 = 7 give 4, placing o2 ahead.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.utils.DataCastUtil;

import java.util.Comparator;

/**
 * 条件单序号倒序排序
 */

public class SortByTjLocalNo implements Comparator<ConditionResponseInfo> {
    @Override
    public int compare(ConditionResponseInfo o1, ConditionResponseInfo o2) {
        int f1 = DataCastUtil.stringToInt(o1.tjSequence);
        int f2 = DataCastUtil.stringToInt(o2.tjSequence);
        return f2 - f1;
    }
}
