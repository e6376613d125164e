/*
 * Drives a cascading exchange, then commodity, then contract selection for the screen. Each
 * request queries SFutureModel and pushes the result to an ISFutureView callback. The view is held
 * as a strong field rather than through the base class's weak reference. The presenter also
 * remembers the first exchange as the current selection.
 */
package com.drateren.newmtrader.mvp.mvppresenter;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.mvp.mvpmodel.SFutureModel;
import com.drateren.newmtrader.mvp.mvpview.ISFutureView;

import java.util.ArrayList;
import java.util.List;

public class SFuturePresenter extends BasePresenter {

    private Context context;
    private ISFutureView iSFutureView;
    private SFutureModel sFutureModel;
    private String selectedExno;
    /**
     * A single list is handed to the view on every call. It is cleared and refilled each time, so
     * the view keeps receiving the same instance.
     */
    private List<String> commNameList;

    public SFuturePresenter(Context context, ISFutureView iSFutureView) {
        this.context = context;
        this.iSFutureView = iSFutureView;
        sFutureModel = new SFutureModel(context);
        commNameList = new ArrayList<String>();
    }

    @Override
    public void onMvpStart() {
        super.onMvpStart();
    }

    @Override
    public void onMvpStop() {
        super.onMvpStop();
    }


    public void getSFutureExnoList() {
        if (sFutureModel == null) {
            return;
        }
        List<String> exList = sFutureModel.getSFutureExnoList();
        // The exchange is recorded and the view notified only for a non-empty result. On a null or
        // empty result the view gets no callback, and selectedExno keeps its previous value.
        if (exList != null && exList.size() > 0) {
            this.selectedExno = exList.get(0);
            iSFutureView.afterGetSFutureExList(exList);
        }
    }

    public void getSFutureComNameList(String exno) {
        if (sFutureModel == null) {
            return;
        }
        List<String> comNameList = sFutureModel.getSFutureCommodityNameList(exno);
        commNameList.clear();
        if (comNameList != null) {
            commNameList.addAll(comNameList);
        }
        // The label from R.string.tab1fragment_allcontractinfo is inserted at index 0, after the
        // DAO names are copied and even when the query returned null. For example, names [A, B]
        // become [label, A, B], and a null result becomes [label].
        commNameList.add(0, getDefaultString());
        iSFutureView.afterGetSFutureCommNameList(commNameList);
    }

    public void getSFutureInfoList(String exno, String commodityName) {
        // This method also checks the view for null. The result is forwarded as is, including
        // null.
        if (sFutureModel == null || iSFutureView == null) {
            return;
        }
        List<ContractInfo> contractInfoList = sFutureModel.getSFutureList(exno, commodityName);
        iSFutureView.afterGetSFutureList(contractInfoList);
    }

    public String getDefaultString() {
        return context.getString(R.string.tab1fragment_allcontractinfo);
    }

    /**
     * Null until getSFutureExnoList receives a non-empty exchange list.
     */
    public String getSelectedExno() {
        return selectedExno;
    }
}
