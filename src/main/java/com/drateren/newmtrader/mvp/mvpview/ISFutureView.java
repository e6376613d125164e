/*
 * Callbacks through which SFuturePresenter delivers exchange codes, commodity names headed by a
 * default entry, and contract lists to the screen.
 */
package com.drateren.newmtrader.mvp.mvpview;

import com.drateren.newmtrader.beans.ContractInfo;

import java.util.List;

public interface ISFutureView extends IBaseView {

    void afterGetSFutureExList(List<String> exnoList);

    void afterGetSFutureCommNameList(List<String> commNameList);

    void afterGetSFutureList(List<ContractInfo> contractInfoList);
}
