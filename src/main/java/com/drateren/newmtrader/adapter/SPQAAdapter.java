/*
 * Backs a list of questions in which one row, the first by default, is drawn in blue and the rest
 * in grey. The text shown is the Chinese or English question, chosen by the current system
 * language. The selection is held as an index, and setSelected moves the highlight by redrawing
 * every row.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class SPQAAdapter extends BaseAdapter {

    private List<QuestionInfo> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Blue marks the selected row; grey marks the rest.
     */
    int colorSelected = Color.parseColor("#2072cf");
    int colorUnSelected = Color.parseColor("#666666");

    /**
     * 默认选中第一条
     */
    private int selectedPositn = 0;

    public SPQAAdapter(List<QuestionInfo> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 对选中的position条目进行设置
     *
     * @param positon
     */
    public void setSelected(int positon) {
        // Any int is accepted; an index outside 0 to count-1 leaves every row grey.
        selectedPositn = positon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_qa, parent, false);
        convertView.findViewById(R.id.layout);
        TextView textView = convertView.findViewById(R.id.textView);
        QuestionInfo data = datas.get(position);
        // The row at selectedPositn is the only one drawn in colorSelected.
        if (selectedPositn == position)
            textView.setTextColor(colorSelected);
        else
            textView.setTextColor(colorUnSelected);
        String display = "";
        // A Chinese system language shows question at 16 sp; any other language shows question_en
        // at 14 sp, setTextSize defaulting to sp units.
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            display = data.question;
            textView.setText(display);
            textView.setTextSize(16);
        } else {
            display = data.question_en;
            textView.setText(display);
            textView.setTextSize(14);
        }
        return convertView;
    }
}
