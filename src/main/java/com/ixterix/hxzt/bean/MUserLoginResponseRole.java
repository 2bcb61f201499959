/*
 * Carries the login reply: operator name, the current and previous dates, the initialization
 * status, the instruction mode and level, the session number and the password-change flag. read
 * decodes these from the supplied input into a new instance, in a fixed sequence. write returns
 * null, so this type is only decoded, never sent.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 登录应答
 */
public class MUserLoginResponseRole extends MBaseRole implements BaseRole {
	private static final long serialVersionUID = 3230399603878740489L;
	/*
	 * 客户姓名
	 */
	private String operatorName;
	/** 本次交易日期 */
	private String startupDate;
	/** 上次登陆日期 */
	private String prevStartupDate;
	/** 上次交易日期 */
	private String prevTradeDate;
	/**
	 * 初始化状态编码
	 * <p>
	 * 0 可以操作
	 * </p>
	 * <p>
	 * 2 初始化未完成
	 * </p>
	 * <p>
	 * 3 正在初始化
	 * </p>
	 * <p>
	 * 4 提示输入口令初始化失败
	 * </p>
	 */
	private String initializeStatusCode;
	/** 指令模式编号 */
	private Integer instrucModeNo;
	/** 指令级别编号 */
	private Integer instrucLevelNo;
	/** 会话NO */
	private Integer sessionNO;
	/** 需要修改密码标志，0 不需要修改；1 必须修改 */
	private String needChangePasswordFlagCode;
	
	/**
	 * Leaves every field null; read relies on this and then assigns the fields directly.
	 */
	public MUserLoginResponseRole() {
	}
	
	/**
	 * Stores each argument as given, with no validation.
	 */
	public MUserLoginResponseRole(String operatorName, String startupDate,
			String prevStartupDate, String prevTradeDate,
			String initializeStatusCode, Integer instrucModeNo,
			Integer instrucLevelNo, Integer sessionNO,
			String needChangePasswordFlagCode) {
		super();
		this.operatorName = operatorName;
		this.startupDate = startupDate;
		this.prevStartupDate = prevStartupDate;
		this.prevTradeDate = prevTradeDate;
		this.initializeStatusCode = initializeStatusCode;
		this.instrucModeNo = instrucModeNo;
		this.instrucLevelNo = instrucLevelNo;
		this.sessionNO = sessionNO;
		this.needChangePasswordFlagCode = needChangePasswordFlagCode;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getStartupDate() {
		return startupDate;
	}

	public void setStartupDate(String startupDate) {
		this.startupDate = startupDate;
	}

	public String getPrevStartupDate() {
		return prevStartupDate;
	}

	public void setPrevStartupDate(String prevStartupDate) {
		this.prevStartupDate = prevStartupDate;
	}

	public String getPrevTradeDate() {
		return prevTradeDate;
	}

	public void setPrevTradeDate(String prevTradeDate) {
		this.prevTradeDate = prevTradeDate;
	}

	

	public String getInitializeStatusCode() {
		return initializeStatusCode;
	}

	public void setInitializeStatusCode(String initializeStatusCode) {
		this.initializeStatusCode = initializeStatusCode;
	}

	public Integer getInstrucModeNo() {
		return instrucModeNo;
	}

	public void setInstrucModeNo(Integer instrucModeNo) {
		this.instrucModeNo = instrucModeNo;
	}

	public Integer getInstrucLevelNo() {
		return instrucLevelNo;
	}

	public void setInstrucLevelNo(Integer instrucLevelNo) {
		this.instrucLevelNo = instrucLevelNo;
	}

	public Integer getSessionNO() {
		return sessionNO;
	}

	public void setSessionNO(Integer sessionNO) {
		this.sessionNO = sessionNO;
	}

	public String getNeedChangePasswordFlagCode() {
		return needChangePasswordFlagCode;
	}

	public void setNeedChangePasswordFlagCode(String needChangePasswordFlagCode) {
		this.needChangePasswordFlagCode = needChangePasswordFlagCode;
	}
	
	

	@Override
	public String toString() {
		// The label printed here is fixed text, not derived from getClass().
		return "TradeClientUserLoginResponseRole [operatorName=" + operatorName
				+ ", startupDate=" + startupDate + ", prevStartupDate="
				+ prevStartupDate + ", prevTradeDate=" + prevTradeDate
				+ ", initializeStatusCode=" + initializeStatusCode
				+ ", instrucModeNO=" + instrucModeNo + ", instrucLevelNO="
				+ instrucLevelNo + ", sessionNO=" + sessionNO
				+ ", needChangePasswordFlagCode=" + needChangePasswordFlagCode
				+ "]";
	}

	@Override
	public byte[] write() {
		return null;
	}

	@Override
	public Object read(FstKryoObjectInput fi) {
		// Stays null if decoding fails, so the caller gets null rather than a partly filled reply.
		MUserLoginResponseRole role = null;
		try {
			// The result is a new object; the instance read is called on keeps its own fields
			// unchanged.
			role = new MUserLoginResponseRole();
			// The reads follow the wire order exactly: five UTF strings, then three
			// variable-length ints, then one more string. Swapping any two misaligns everything
			// after them.
			role.operatorName = fi.readStringUTF();
			role.startupDate = fi.readStringUTF();
			role.prevStartupDate = fi.readStringUTF();
			role.prevTradeDate = fi.readStringUTF();
			role.initializeStatusCode = fi.readStringUTF();
			// readVInt yields an int that is auto-boxed, so after a successful read these three
			// Integer fields are never null.
			role.instrucModeNo = fi.readVInt();
			role.instrucLevelNo = fi.readVInt();
			role.sessionNO = fi.readVInt();
			role.needChangePasswordFlagCode = fi.readStringUTF();
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException discards whatever fields were already read.
			role = null;
		}
		return role;
	}

}
