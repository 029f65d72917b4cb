/*
 * Describes one unit of work as an integer code picked from the POST_ constants, a map of string
 * parameters and the BaseActivity tied to it. The class only stores these three values and runs no
 * logic of its own. They are set together through the three-argument constructor, or one by one
 * through the setters after the empty constructor.
 */
package com.meltania.shimao.model;

import com.meltania.shimao.base.BaseActivity;

import java.io.Serializable;
import java.util.Map;

public class Task implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each code is a compile-time int constant, so it can serve as a case label in a switch. The
	 * values are whole codes, not single-bit flags: many of them set several bits, so testing with
	 * & would match more than one code.
	 */
	public static final int POST_ROOMCOUNT = 0x8;
	public static final int POST_INVITECODE = 0x10;
	/**
	 * 0x18 is 0x10 | 0x8, the bits of POST_INVITECODE and POST_ROOMCOUNT together, so it is told
	 * apart only by comparing with ==.
	 */
	public static final int POST_SUBMIT_ORDER = 0x18;
	public static final int POST_LOAD_ORDER_CM = 0x14;
	public static final int POST_REGISTER = 0x20;
	public static final int POST_MERCHANTLIST = 0x6;
	public static final int POST_LOADLIMIT = 0xa0;
	public static final int POST_UPDATA_PASSWORD = 0x10000;
	public static final int POST_SAVE_DATUM = 0x4000;
	public static final int POST_RECEIVE = 0x3000;
	public static final int POST_PM_LOADDATUM = 0x20000;
	public static final int POST_MESSAGE_COUNT = 0x500;
	public static final int POST_MESSAGE_LIST = 0xa00;
	public static final int POST_MESSAGE_DETAIL = 0x1400;
	public static final int POST_CANCEL_COLLECT = 0x5000;
	public static final int POST_COLLECT_LIST = 0x2800;
	public static final int POST_HELP = 0x10000000;
	public static final int POST_SETTING_VERSION = 0x2000000;
	public static final int POST_LOAD_MESSAGE = 0x4000000;
	public static final int POST_SUBMIT_MESSAGE = 0x8000000;
	public static final int POST_DEFAULT_RESRT_EDIT = 0x30000000;
	public static final int POST_DELETE_RESRT_EDIT = 0x60000000;
	public static final int POST_SALES = 0x1800000;
	public static final int POST_SALES_INFO = 0x3000000;
	public static final int POST_PPBILL = 0x100;
	public static final int POST_DEFAULT_RESRT = 0x180;
	public static final int POST_UPDATA_RESRT = 0xc0;
	public static final int POST_LOAD_CONSIGNEE = 0x30;
	public static final int POST_USER_CODE = 0x8000;
	public static final int POST_LOADPROTOCOL = 0x50;
	public static final int POST_VF_CODE = 0x40;
	public static final int POST_HOUSE = 0x80;
	public static final int POST_PK_HOUSE = 0x200;
	public static final int POST_SUBMIT_RESRT = 0x60;
	public static final int POST_ORDER_COMMENT = 0x6000;
	public static final int POST_LOAD_OL_BILL = 0x600;
	public static final int POST_LOAD_FC_BILL = 0x300;
	public static final int POST_LOAD_ORDER_DETAIL = 0xc00;
	/**
	 * The literal is above Integer.MAX_VALUE, so as an int it is negative: 0xc0000000 is
	 * -1073741824, and it still matches itself exactly in a switch.
	 */
	public static final int POST_LOAD_ORDER_DETAIL_INDETAIL = 0xc0000000;
	public static final int POST_PKBILL = 0x400;
	public static final int POST_CREATE_PKBILL = 0x1000;
	public static final int POST_CREATE_PPBILL = 0x800;
	public static final int POST_DELETE_PP_BILL_ITEM = 0x400000;
	public static final int POST_DELETE_PK_BILL_ITEM = 0x1000000;
	public static final int POST_BILL_PAY_PK_DETAIL_CANCEL = 0x1;
	public static final int POST_BILL_PAY_PK_DETAIL = 0x40000000;
	/**
	 * 0x80000000 is Integer.MIN_VALUE, -2147483648, and is the only code here that sets just the
	 * sign bit.
	 */
	public static final int POST_BILL_PAY_PP_DETAIL_CANCEL = 0x80000000; // 取消拼拼单号
	public static final int POST_BILL_PAY_PP_DETAIL = 0x20000000; // 拼拼订单支付
	public static final int POST_BILL_PAY_PP = 0x100000; // 拼拼单号
	public static final int POST_PAY_PP = 0x180000;
	public static final int POST_BILL_PAY_PK = 0x200000; // 拼客单号
	public static final int POST_PAY_PK = 0x300000;
	public static final int POST_PAY_MERGE = 0x600000;
	public static final int POST_PAY_GOODS = 0xc00000;
	public static final int POST_LOAD_CONSIGNEE_EDIT = 0x18000000;
	public static final int POST_HEALTH = 0xc;
	public static final int POST_CANCEL_ORDER = 0xa;
	public static final int POST_RENT_HOUDINGON = 0xa000;
	public static final int POST_VIRTUAL = 0x1800;
	public static final int POST_LOADDATUM = 0x2000;
	public static final int POST_CHECKVERSION = 0x4;
	public static final int POST_LOADDATUM_USERINFO = 0x28;
	public static final int POST_SUBMIT_HOUSE = 0x28000;
	public static final int POST_COLLECT_HOUSE = 0x50000;
	public static final int POST_SALE_HOUDINGON = 0x14000;
	public static final int POST_LOGIN = 0x2;
	public static final int POST_PAYERROR = 0x140;
	public static final int POST_ADDROOM = 0x40000;
	public static final int POST_REMOVEROOM = 0x80000;
	public static final int POST_GET_CODE = 0x280000;
	public static final int POST_GET_COUNT = 0x140000;
	public static final int POST_GET_CONDITIONS = 0xa0000;
	public static final int POST_ADDROOM_COUNT = 0x6000000;
	public static final int POST_ADDROOM_MARK = 0xc000000;
	public static final int POST_SUBMIT_INIT_AGEN = 0x30000;
	public static final int POST_PAYPLAT = 0xc0000;
	public static final int POST_GET_PICTURE = 0x500000;
	public static final int POST_GET_TTGY = 0xa00000;
	public static final int POST_SUBMIT_INIT = 0xc000;
	public static final int POST_LOAD_COMMENT = 0x18000;
	public static final int POST_LOAD_COMMENT_LIST = 0x60000;
	public static final int POST_LOAD_SEND_HOUSSE = 0x280;

	/**
	 * Zero after the empty constructor, and no POST_ code is zero, so such a Task matches none of
	 * them until setTaskID is called.
	 */
	private int taskID;
	/**
	 * Stored by reference in the constructor and in setTaskParam, so later changes to the caller's
	 * map show through getTaskParam.
	 */
	private Map<String, String> taskParams;
	/**
	 * Null after the empty constructor; nothing here checks it before getActivity returns it.
	 */
	private BaseActivity activity;

	/**
	 * Leaves taskID at 0 and both references null until the setters fill them.
	 */
	public Task() {
		super();

	}

	/**
	 * Takes the three values as given, with no null check and no range check on taskID.
	 */
	public Task(int taskID, Map<String, String> taskParams,
			BaseActivity activity) {
		super();
		this.taskID = taskID;
		this.taskParams = taskParams;
		this.activity = activity;
	}

	public BaseActivity getActivity() {
		return activity;
	}

	public int getTaskID() {
		return taskID;
	}

	/**
	 * Returns the same map instance held in the field, or null if none was set.
	 */
	public Map<String, String> getTaskParam() {
		return taskParams;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public void setTaskParam(Map<String, String> taskParams) {
		this.taskParams = taskParams;
	}
}
