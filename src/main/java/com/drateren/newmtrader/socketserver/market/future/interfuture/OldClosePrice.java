/*
 * Parses a settlement-price message into Global.oldCloseMap and uses Global.gIsNeedReloadOldClose
 * to record whether a reload is still needed.
 */
package com.drateren.newmtrader.socketserver.market.future.interfuture;

import android.content.Context;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.LogUtils;

public class OldClosePrice {

	public OldClosePrice(Context context) {
		
	}

	public void UpdateOldPrice(String marketInfo) {
		try {
			// Text after the first "&" holds "^"-separated "key@price" items, e.g. "a@1^b@2"
			// stores a as 1 and b as 2. An item without "@" throws, which leaves the flag true but
			// keeps the items already stored.
			String date = marketInfo.substring(marketInfo.indexOf("&") + 1);
			String[] arrayItem = date.split("\\^");
			LogUtils.e("开始处理结算价 > " + arrayItem.length);
			for (int i = 0; i < arrayItem.length; i++) {
				String[] arrayGno = arrayItem[i].split("@");

				Global.oldCloseMap.put(arrayGno[0], arrayGno[1]);
			}
			LogUtils.e("结算价更新完毕");
			Global.gIsNeedReloadOldClose = false;
		} catch (Exception e) {
			LogUtils.e("结算价更新出现异常");
			Global.gIsNeedReloadOldClose = true;
			e.printStackTrace();
		}
	}
}
