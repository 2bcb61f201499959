/*
 * Decodes a paged list of fan entries, each with a customer code, name, nickname, two numeric
 * values, an attention flag and a head image. read reads a three-integer page header into an
 * MResponseCommonRole attached to the returned MBaseWidthPageRole, then getSize() records of seven
 * fields each into a list set as its result object. If reading fails it logs the message and
 * returns null. toM681006ResponseRole copies one decoded entry onto an M681006ResponseRole.
 */
package com.ixterix.hxzt.bean.common;

import android.util.Log;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.MResponseCommonRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class M685006ResponseRole extends MBaseRole {
	private String fansCustCode;
	private String fanscustName;
	private String fanscustNickname;
	private Double fanscustbullValue;
	/**
	 * Arrives as a double but is narrowed to an int by toM681006ResponseRole.
	 */
	private Double fanscustbullFans;
	private String isAttent;// 是否关注
	private String fansCustHeadImg;

	/**
	 * Used by read to create each record before its setters run.
	 */
	public M685006ResponseRole() {
		super();
	}

	public M685006ResponseRole(String fansCustCode, String fanscustName,
			String fanscustNickname, Double fanscustbullValue,
			Double fanscustbullFans, String isAttent, String fansCustHeadImg) {
		super();
		this.fansCustCode = fansCustCode;
		this.fanscustName = fanscustName;
		this.fanscustNickname = fanscustNickname;
		this.fanscustbullValue = fanscustbullValue;
		this.fanscustbullFans = fanscustbullFans;
		this.isAttent = isAttent;
		this.fansCustHeadImg = fansCustHeadImg;
	}

	public String getFansCustCode() {
		return fansCustCode;
	}

	public void setFansCustCode(String fansCustCode) {
		this.fansCustCode = fansCustCode;
	}

	public String getFanscustName() {
		return fanscustName;
	}

	public void setFanscustName(String fanscustName) {
		this.fanscustName = fanscustName;
	}

	public String getFanscustNickname() {
		return fanscustNickname;
	}

	public void setFanscustNickname(String fanscustNickname) {
		this.fanscustNickname = fanscustNickname;
	}

	public Double getFanscustbullValue() {
		return fanscustbullValue;
	}

	public void setFanscustbullValue(Double fanscustbullValue) {
		this.fanscustbullValue = fanscustbullValue;
	}

	public Double getFanscustbullFans() {
		return fanscustbullFans;
	}

	public void setFanscustbullFans(Double fanscustbullFans) {
		this.fanscustbullFans = fanscustbullFans;
	}

	public String getIsAttent() {
		return isAttent;
	}

	public void setIsAttent(String isAttent) {
		this.isAttent = isAttent;
	}
	

	public String getFansCustHeadImg() {
		return fansCustHeadImg;
	}

	public void setFansCustHeadImg(String fansCustHeadImg) {
		this.fansCustHeadImg = fansCustHeadImg;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role =  null ;
		try {
			ByteArrayInputStream byteInput =  new ByteArrayInputStream(
			result.getBodys());
			SolvirenFstKryoObjectInput fstInput = new SolvirenFstKryoObjectInput(byteInput);
			MResponseCommonRole page = new MResponseCommonRole();
			// The header holds total rows, page number and page record size, in that order, and
			// must be consumed before the first record.
			page.setTotalRowSize(fstInput.readVInt());
			page.setPageNO(fstInput.readVInt());
			page.setPageRecordSize(fstInput.readVInt());
			role = new MBaseWidthPageRole() ;
			// Page info is attached before records are read, but the whole role becomes null if a
			// later read fails.
			role.setPageRole(page);
			RespRecord rs = (RespRecord) result ; 
			List<M685006ResponseRole> lists = new ArrayList<M685006ResponseRole>();
			// The record count comes from the package; a package that is not a RespRecord throws
			// ClassCastException, which is not caught here.
			int size = rs.getSize() ; 
			M685006ResponseRole role1 = null;
			if(size > 0 ){
				for (int i = 0; i < size; i++) {
					role1 = new M685006ResponseRole();
					// Seven fields per record in fixed order; any mismatch with the body's layout
					// shifts every later field and record.
					role1.setFansCustCode(fstInput.readStringUTF());
					role1.setFanscustName(fstInput.readStringUTF());
					role1.setFanscustNickname(fstInput.readStringUTF());
					role1.setFanscustbullValue(fstInput.readVDouble());
					role1.setFanscustbullFans(fstInput.readVDouble());
					role1.setIsAttent(fstInput.readStringUTF());
					role1.setFansCustHeadImg(fstInput.readStringUTF());
					lists.add(role1);
				}
			}
			role.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			// String.valueOf turns a null exception message into the text null before it is
			// logged.
			Log.e("数据6850069解析错误：",String.valueOf(e.getMessage()));
			role = null ;
		}
		return role;
	}
	public M681006ResponseRole toM681006ResponseRole(){
		M681006ResponseRole role = new M681006ResponseRole();
		role.setCustCode(this.fansCustCode);
		role.setCustHeadImg(this.fansCustHeadImg);
		role.setCustNickname(this.fanscustNickname);
		// intValue truncates toward zero, so 12.9 fans become 12; a null fanscustbullFans throws
		// NullPointerException.
		role.setBullFuns(this.fanscustbullFans.intValue());
		role.setBullValue(this.fanscustbullValue);
		// The attention flag is 1 for every entry whatever isAttent holds; fanscustName and
		// isAttent are not copied across.
		role.setAttentFlag("1");
		return role ;
	}
}
