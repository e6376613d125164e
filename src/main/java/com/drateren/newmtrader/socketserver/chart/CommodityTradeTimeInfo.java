/*
 * One trading-session record for a commodity, filled field by field by GlobalPicFunction from a
 * comma-separated server record. It is Serializable so deepCopy can clone it through a Java
 * serialization round trip.
 */
package com.drateren.newmtrader.socketserver.chart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

public class CommodityTradeTimeInfo implements Serializable {
	public String commodityNo; 
	public Calendar expireDate; 
	public int crossday;		//跨天 0-不跨天 1-跨天
	public String stage; 	// 阶段 A B C D
	public int summerType;
	public String open;
	public String close;
	public String closeUncalc;
	public String isNextDay; //是否次日 0-顺序（本日） 1-逆序（次日）

	public CommodityTradeTimeInfo(){

	}

	/**
	 * 深拷贝
	 *
	 * @return 深拷贝的对象
	 * @throws Exception 异常
	 */
	public   Object   deepCopy()   throws   Exception   {
		ByteArrayOutputStream bo =   new   ByteArrayOutputStream();
		ObjectOutputStream oo =   new   ObjectOutputStream(bo);
		// The whole object graph is written, including the Calendar, so the copy shares no mutable
		// state with the original. Any field type added later must be Serializable, or writeObject
		// throws NotSerializableException.
		oo.writeObject(this);
		ByteArrayInputStream bi =   new   ByteArrayInputStream(bo.toByteArray());
		ObjectInputStream oi =   new   ObjectInputStream(bi);
		return   (oi.readObject());
	}
}
