/*
 * Lets the user reorder the five market tabs by dragging rows in a list, then saves the chosen
 * order. initView builds the label list from the positions in Global.fragmentSortMap, or in a
 * fixed default order. It hands that same list to the adapter and the drag callback and attaches
 * the touch helper. On confirm, afterSort maps each label back to its fragment key, writes the new
 * positions into the shared map and persists them as a comma-separated string, and the activity
 * returns RESULT_OK. Going back leaves the map and preferences untouched.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MarketTabSortAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerItemTouchCallBack;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketTabSortActivity extends BaseActivity {


    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.tv_actionbar_right)
    TextView tvActionbarRight;
    @BindView(R.id.rv_tabsort)
    RecyclerView rvTabsort;

    private List<String> tabList;
    private MarketTabSortAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * One slot per tab; a saved position is used directly as the index, so stored positions must
     * be 0 to 4.
     */
    private String[] tabArray = new String[5];

    @Override
    protected int layoutId() {
        return R.layout.activity_tab_sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        rvTabsort.setLayoutManager(new MyRecyclerLinearLayoutManager(this, OrientationHelper.VERTICAL, false));//为RecyclerView设置线性布局
        rvTabsort.setHasFixedSize(true);//如果Item高度固定，增加该属性能提高效率
        rvTabsort.setItemAnimator(new DefaultItemAnimator());//设置默认的动画类
        rvTabsort.addItemDecoration(new MyDividerItemDecoration(this, OrientationHelper.VERTICAL));//添加分割线

        //初始化
        tabList = new ArrayList<>();
        // Only FRAGMENT_FUTURE is checked, but the branch then reads all five keys, so a saved
        // order is expected to hold every one of them.
        if (Global.fragmentSortMap.containsKey(Constant.FRAGMENT_FUTURE)) {//判断顺序表里是否已有保存的排序
            // Each label lands at its saved position; e.g. if FRAGMENT_HK maps to 0 and
            // FRAGMENT_FUTURE to 1, the text_ganggu label comes first and text_qihuo second.
            tabArray[Global.fragmentSortMap.get(Constant.FRAGMENT_FUTURE)] = getString(R.string.text_qihuo);
            tabArray[Global.fragmentSortMap.get(Constant.FRAGMENT_HK)] = getString(R.string.text_ganggu);
            tabArray[Global.fragmentSortMap.get(Constant.FRAGMENT_US)] = getString(R.string.text_meigu);
            tabArray[Global.fragmentSortMap.get(Constant.FRAGMENT_KR)] = getString(R.string.text_hangu);
            tabArray[Global.fragmentSortMap.get(Constant.FRAGMENT_SG)] = getString(R.string.text_xingu);
            tabList.addAll(Arrays.asList(tabArray));
        } else {
            tabList.add(getString(R.string.text_qihuo));
            tabList.add(getString(R.string.text_ganggu));
            tabList.add(getString(R.string.text_meigu));
            tabList.add(getString(R.string.text_hangu));
            tabList.add(getString(R.string.text_xingu));
        }

        // The adapter and the drag callback below receive the same tabList instance, so whatever
        // order that list holds when the user confirms is what afterSort reads.
        adapter = new MarketTabSortAdapter(this, R.layout.item_market_tab_sort, tabList);
        rvTabsort.setAdapter(adapter);//为rvTabsort设置适配器

        itemTouchHelper = new ItemTouchHelper(new MyRecyclerItemTouchCallBack(adapter, tabList));//创建ItemTouchHelper并指定其回调类
        itemTouchHelper.attachToRecyclerView(rvTabsort);//将ItemTouchHelper关联到rvTabsort
    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_actionbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves without saving; the result stays at the platform default, RESULT_CANCELED.
            case R.id.iv_actionbar_left://返回
                finish();
                break;
            // The order is written before finish() so a caller reacting to RESULT_OK finds the
            // updated map.
            case R.id.tv_actionbar_right://排序完成
                afterSort();
                setResult(RESULT_OK);//返回结果
                finish();
                break;
        }
    }

    /**
     * 完成排序之后
     */
    private void afterSort() {
        // Grows across the loop in display order, one key per position.
        String sortString = "";
        for (int i = 0; i < tabList.size(); i++) {
            // Labels are matched by their localized text, so each list entry must equal one of the
            // five strings exactly; an entry matching none adds nothing to the map or the string.
            if (tabList.get(i).equals(getString(R.string.text_qihuo))) {
                Global.fragmentSortMap.put(Constant.FRAGMENT_FUTURE, i);
                sortString = buildSortString(i, sortString, Constant.FRAGMENT_FUTURE);
            } else if (tabList.get(i).equals(getString(R.string.text_ganggu))) {
                Global.fragmentSortMap.put(Constant.FRAGMENT_HK, i);
                sortString = buildSortString(i, sortString, Constant.FRAGMENT_HK);
            } else if (tabList.get(i).equals(getString(R.string.text_meigu))) {
                Global.fragmentSortMap.put(Constant.FRAGMENT_US, i);
                sortString = buildSortString(i, sortString, Constant.FRAGMENT_US);
            } else if (tabList.get(i).equals(getString(R.string.text_hangu))) {
                Global.fragmentSortMap.put(Constant.FRAGMENT_KR, i);
                sortString = buildSortString(i, sortString, Constant.FRAGMENT_KR);
            } else if (tabList.get(i).equals(getString(R.string.text_xingu))) {
                Global.fragmentSortMap.put(Constant.FRAGMENT_SG, i);
                sortString = buildSortString(i, sortString, Constant.FRAGMENT_SG);
            }
        }
        // Persists the same order under "fragment_sort" so it outlives the in-memory map.
        SharePrefUtil.put(null, "fragment_sort", sortString);
    }

    /**
     * 根据传入值拼接字符串，用于存储自定义排序
     *
     * @param i            当前位置，最后一位（4）后不加逗号
     * @param sortGroup    已拼接的字符串
     * @param fragmentSort 要追加的页面标识
     * @return 拼接后的字符串
     */
    private String buildSortString(int i, String sortGroup, String fragmentSort) {
        // Adds a comma after every position except 4. At i=0 the string becomes the key plus a
        // comma, while at i=4 the key is appended alone, so five entries leave no trailing comma.
        sortGroup += fragmentSort;
        if (i != 4)
            sortGroup += ",";
        return sortGroup;
    }
}
