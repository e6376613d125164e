/*
 * Shows a popup listing K-line period labels and turns a tap into a new value for
 * Global.gKlineCycle. getInstances inflates the layout, sets the callback and the isH flag, then
 * calls init(), which builds one of two label lists and an adapter whose click handler maps the
 * tapped position to a MarketConst period. After writing the global, the popup dismisses itself
 * and reports the position and label to UpdateCall. show() and dismiss() dim and restore the host
 * Activity's background, so the content view's context must be an Activity.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class KLineMoreDialog extends PopupWindow {

    private RecyclerView recyclerView;

    /**
     * Labels shown in the list, filled by init(); init appends rather than clears, so calling it
     * twice would duplicate every row.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Selects the short five-label set (true) or the full ten-label set (false); it must be set
     * before init(), and every click reads it again to pick the period.
     */
    private boolean isH = false;
    private UpdateCall updateCall;

    /**
     * Builds a focusable, wrap-content popup; the content view must contain rv_kline_more, because
     * every later method reaches the context through this RecyclerView.
     */
    public KLineMoreDialog(View contentView) {
        super(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,true);
        recyclerView = contentView.findViewById(R.id.rv_kline_more);
        recyclerView.setLayoutManager(new MyLayoutManager(recyclerView.getContext()));
    }

    /**
     * setH runs before init() because init reads isH once to choose which labels to add; the
     * callback may be null, which the click handler allows for.
     */
    public static KLineMoreDialog getInstances(Context context, UpdateCall updateCall, boolean isH) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_kline_more,null);
        final KLineMoreDialog dialog = new KLineMoreDialog(contentView);
        dialog.setUpdateCall(updateCall);
        dialog.setH(isH);
        dialog.init();
        return dialog;
    }

    public void setUpdateCall(UpdateCall updateCall) {
        this.updateCall = updateCall;
    }

    public void setH(boolean h) {
        isH = h;
    }

    /**
     * Resolves strings through the RecyclerView's context, so it works only once the constructor
     * has assigned recyclerView.
     */
    private String getString(int id) {
        return recyclerView.getContext().getString(id);
    }

    public void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The isH list has five labels and the other has ten, so the adapter's positions run 0–4
        // or 0–9.
        if (isH) {
            list.add(getString(R.string.text_3fen));
            list.add(getString(R.string.text_10fen));
            list.add(getString(R.string.text_120fen));
            list.add(getString(R.string.text_180fen));
            list.add(getString(R.string.text_240fen));
        } else {
            list.add(getString(R.string.text_1fen));
            list.add(getString(R.string.text_3fen));
            list.add(getString(R.string.text_5fen));
            list.add(getString(R.string.text_10fen));
            list.add(getString(R.string.text_15fen));
            list.add(getString(R.string.text_30fen));
            list.add(getString(R.string.text_60fen));
            list.add(getString(R.string.text_120fen));
            list.add(getString(R.string.text_180fen));
            list.add(getString(R.string.text_240fen));
        }
        recyclerView.setAdapter(new CommonAdapter<String>(recyclerView.getContext(),R.layout.item_kline_more,list) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position, List mDatas) {
                holder.setText(R.id.tv_time,s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions 0–4 map to different periods depending on isH; positions 5–9
                        // exist only in the ten-label list. Example: with isH true, position 2
                        // sets MIN120, matching the label text_120fen; with isH false, the same
                        // position sets MIN05, matching text_5fen.
                        switch (position) {
                            case 0:
                                if (isH) {
                                    Global.gKlineCycle = MarketConst.MIN03;
                                } else {
                                    Global.gKlineCycle = MarketConst.MIN01;
                                }
                                break;
                            case 1:
                                if (isH) {
                                    Global.gKlineCycle = MarketConst.MIN10;
                                } else {
                                    Global.gKlineCycle = MarketConst.MIN03;
                                }
                                break;
                            case 2:
                                if (isH) {
                                    Global.gKlineCycle = MarketConst.MIN120;
                                } else {
                                    Global.gKlineCycle = MarketConst.MIN05;
                                }
                                break;
                            case 3:
                                if (isH) {
                                    Global.gKlineCycle = MarketConst.MIN180;
                                } else {
                                    Global.gKlineCycle = MarketConst.MIN10;
                                }
                                break;
                            case 4:
                                if (isH) {
                                    Global.gKlineCycle = MarketConst.MIN240;
                                } else {
                                    Global.gKlineCycle = MarketConst.MIN15;
                                }
                                break;
                            case 5:
                                Global.gKlineCycle = MarketConst.MIN30;
                                break;
                            case 6:
                                Global.gKlineCycle = MarketConst.MIN60;
                                break;
                            case 7:
                                Global.gKlineCycle = MarketConst.MIN120;
                                break;
                            case 8:
                                Global.gKlineCycle = MarketConst.MIN180;
                                break;
                            case 9:
                                Global.gKlineCycle = MarketConst.MIN240;
                                break;
                        }
                        // The global is written before the callback runs, so the callback already
                        // sees the new cycle; dismiss() also restores the background alpha.
                        dismiss();
                        if (updateCall != null) {
                            updateCall.neewUpdate(position, s);
                        }
                    }
                });
            }
        });
    }

    public void show() {
        if (!isShowing()) {
            // The cast requires the inflating context to be an Activity; the window is dimmed to
            // half alpha before the popup is placed, centred horizontally with no offset.
            Activity activity = (Activity) recyclerView.getContext();
            CommonUtils.backgroundAlpha(activity,0.5f);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Every call to dismiss() brings the Activity background back to full alpha, undoing the
     * dimming from show().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Activity activity = (Activity) getContentView().getContext();
        CommonUtils.backgroundAlpha(activity,1.0f);
    }

    /**
     * Unlike calling dismiss() directly, this does nothing when the popup is already closed.
     */
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface UpdateCall{
        /**
         * Receives the tapped adapter position and its label text.
         */
        void neewUpdate(int i, String s);
    }

    /**
     * Sizes the RecyclerView from its first item alone: the width is the size in the parent's
     * width spec, and the height is that one item's measured height.
     */
    public class MyLayoutManager extends LinearLayoutManager {
        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int count = state.getItemCount();
            // With no items there is nothing to measure, so the default measuring is used.
            if(count == 0){
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                return;
            }
            // Only position 0 is fetched and measured, so items of different heights do not change
            // the result.
            View v = recycler.getViewForPosition(0);
            if(v !=null){
                measureChild(v, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = v.getMeasuredHeight();
                setMeasuredDimension(measuredWidth,measuredHeight);
            }
        }
    }

}
