/*
 * Orders fill records newest first by parsing filledDate and filledTime, joined with a space, as
 * yyyy-MM-dd HH:mm:ss and negating the date comparison.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.FilledResponseInfo;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class SortByFilledNoDeal implements Comparator<FilledResponseInfo> {
    @Override
    public int compare(FilledResponseInfo o1, FilledResponseInfo o2) {
        int f1;

        try{
            // A parse failure, including a null field that becomes the text null, returns 1 and
            // puts o1 after o2.
            SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f1 = convertFormat.parse(o1.filledDate+" "+o1.filledTime).compareTo(convertFormat.parse(o2.filledDate+" "+o2.filledTime));
        }catch (Exception e){
            return 1;
        }

        return -f1;
    }
}
