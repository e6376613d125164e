/*
 * A single-layout adapter built on MultiItemTypeAdapter. The constructor registers a delegate that
 * binds rows through the abstract convert. addHeaderView and addFooterView register more delegates
 * that match position 0 or the last index of mDatas and bind through a Convert callback. The
 * hasHeader and hasFooter flags make the main delegate skip those positions, so each row has one
 * matching layout.
 */
package com.drateren.newmtrader.customview.rvadapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.drateren.newmtrader.customview.rvadapter.base.ItemViewDelegate;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private boolean hasHeader = false;
    private boolean hasFooter = false;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Leaves position 0 to the header delegate once a header exists.
                if (hasHeader) {
                    if (position == 0) {
                        return false;
                    }
                }
                if (hasFooter) {
                    // The size is read at bind time; with 5 items and a footer, position 4 goes to
                    // the footer layout.
                    if (position == mDatas.size() - 1) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position, List<Object> payloads) {
                CommonAdapter.this.convert(holder, t, position, payloads);
            }
        });
    }

    /**
     * The argument t is never read. The flag is set before notifyDataSetChanged so the rebind
     * already excludes the footer position from the main delegate.
     */
    public void addFooterView(Object t, final int foodLayouId, final Convert convert) {
        hasFooter = true;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return foodLayouId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position, List<Object> payloads) {
                // A null callback leaves the footer layout inflated but unbound.
                if (convert != null) {
                    convert.convert(holder, t, position, payloads);
                }
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return position == mDatas.size() - 1;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Each call registers another delegate that matches position 0.
     */
    public void addHeaderView(Object t, final int foodLayouId, final Convert convert) {
        hasHeader = true;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return foodLayouId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position, List<Object> payloads) {
                if (convert != null) {
                    convert.convert(holder, t, position, payloads);
                }
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return position == 0;
            }
        });
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder holder, T t, int position, List<Object> payloads);

    /**
     * The item arrives as Object, so implementers must cast it themselves.
     */
    public interface Convert {
        public void convert(ViewHolder holder, Object t, int position, List<Object> payloads);
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }
}
