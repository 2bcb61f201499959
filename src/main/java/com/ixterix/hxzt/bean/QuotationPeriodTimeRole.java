/*
 * Holds one instrument's trading sessions (night, morning and afternoon) as begin/end strings
 * whose first four characters are read as HHMM, and turns them into chart labels. getSparseArray
 * and getTime(int) both count minutes from the start of the first session. They use the session
 * lengths that NGTUtils reports, so an offset falls into the night, then the morning, then the
 * afternoon session in turn. haveNightTime decides whether the night session takes part; a null or
 * empty night bound leaves it out.
 */
package com.ixterix.hxzt.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ixterix.hxzt.util.NGTUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 盘口各交易时间实体类，描述各交易时间
 *
 */
public class QuotationPeriodTimeRole implements Serializable {
	private static final long serialVersionUID = 6421828727961806159L;
	/**
	 * All six times default to the empty string, so a role built with the no-argument constructor
	 * reports no night session until the setters fill them in.
	 */
	private String timeNightBegin = "";
	private String timeNightEnd = "";
	private String timeMorningBegin = "";
	private String timeMorningEnd = "";
	private String timeAfternoonBegin = "";
	private String timeAfternoonEnd = "";

	public QuotationPeriodTimeRole() {
	}

	public QuotationPeriodTimeRole(String timeNightBegin, String timeNightEnd,
			String timeMorningBegin, String timeMorningEnd,
			String timeAfternoonBegin, String timeAfternoonEnd) {
		// Values are stored as given; the time helpers slice characters 0-2 and 2-4, so each
		// string is expected in HHMM form.
		this.timeNightBegin = timeNightBegin;
		this.timeNightEnd = timeNightEnd;
		this.timeMorningBegin = timeMorningBegin;
		this.timeMorningEnd = timeMorningEnd;
		this.timeAfternoonBegin = timeAfternoonBegin;
		this.timeAfternoonEnd = timeAfternoonEnd;
	}

	/**
	 * 取得夜盘交易开始时间
	 * 
	 * @return
	 */
	public String getTimeNightBegin() {
		return timeNightBegin;
	}

	/**
	 * 设置夜盘交易开始时间
	 * 
	 * @param timeNightBegin
	 */
	public void setTimeNightBegin(String timeNightBegin) {
		this.timeNightBegin = timeNightBegin;
	}

	/**
	 * 取得夜盘交易结束时间
	 * 
	 * @return
	 */
	public String getTimeNightEnd() {
		return timeNightEnd;
	}

	/**
	 * 设置夜盘交易结束时间
	 * 
	 * @param timeNightEnd
	 */
	public void setTimeNightEnd(String timeNightEnd) {
		this.timeNightEnd = timeNightEnd;
	}

	/**
	 * 取得上午交易开始时间
	 * 
	 * @return
	 */
	public String getTimeMorningBegin() {
		return timeMorningBegin;
	}

	/**
	 * 设置上午交易开始时间
	 * 
	 * @param timeMorningBegin
	 */
	public void setTimeMorningBegin(String timeMorningBegin) {
		this.timeMorningBegin = timeMorningBegin;
	}

	/**
	 * 取得上午交易结束时间
	 * 
	 * @return
	 */
	public String getTimeMorningEnd() {
		return timeMorningEnd;
	}

	/**
	 * 设置上午交易结束时间
	 * 
	 * @param timeMorningEnd
	 */
	public void setTimeMorningEnd(String timeMorningEnd) {
		this.timeMorningEnd = timeMorningEnd;
	}

	/**
	 * 取得下午交易开始时间
	 * 
	 * @return
	 */
	public String getTimeAfternoonBegin() {
		return timeAfternoonBegin;
	}

	/**
	 * 设置下午交易开始时间
	 * 
	 * @param timeAfternoonBegin
	 */
	public void setTimeAfternoonBegin(String timeAfternoonBegin) {
		this.timeAfternoonBegin = timeAfternoonBegin;
	}

	/**
	 * 取得下午交易结束时间
	 * 
	 * @return
	 */
	public String getTimeAfternoonEnd() {
		return timeAfternoonEnd;
	}

	/**
	 * 设置下午交易结束时间
	 * 
	 * @param timeAfternoonEnd
	 */
	public void setTimeAfternoonEnd(String timeAfternoonEnd) {
		this.timeAfternoonEnd = timeAfternoonEnd;
	}

	/**
	 * Two roles are equal when all six time strings match; TextUtils.equals counts two nulls as
	 * equal, so null fields do not throw here.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QuotationPeriodTimeRole other = (QuotationPeriodTimeRole) obj;
		if (!TextUtils.equals(timeAfternoonBegin, other.timeAfternoonBegin))
			return false;
		if (!TextUtils.equals(timeAfternoonEnd, other.timeAfternoonEnd))
			return false;
		if (!TextUtils.equals(timeMorningBegin, other.timeMorningBegin))
			return false;
		if (!TextUtils.equals(timeMorningEnd, other.timeMorningEnd))
			return false;
		if (!TextUtils.equals(timeNightBegin, other.timeNightBegin))
			return false;
		if (!TextUtils.equals(timeNightEnd, other.timeNightEnd))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the six fields that equals compares, so equal roles always give equal
		// hash codes.
		return Arrays.hashCode(new Object[] { timeAfternoonBegin, timeAfternoonEnd, timeMorningBegin,
				timeMorningEnd, timeNightBegin, timeNightEnd });
	}

	@Override
	public String toString() {
		return "QuotationPeriodTimeRole [timeNightBegin=" + timeNightBegin
				+ ", timeNightEnd=" + timeNightEnd + ", timeMorningBegin="
				+ timeMorningBegin + ", timeMorningEnd=" + timeMorningEnd
				+ ", timeAfternoonBegin=" + timeAfternoonBegin
				+ ", timeAfternoonEnd=" + timeAfternoonEnd + "]";
	}

	/**
	 * 判断是否有夜盘
	 * 
	 * @return
	 */
	public boolean haveNightTime() {
		// TextUtils.isEmpty is true for null or zero-length text, so both night bounds must be
		// present for the night session to count.
		if (TextUtils.isEmpty(timeNightBegin) || TextUtils.isEmpty(timeNightEnd)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 得到各时间点对应的值
	 * 
	 * @return SparseArray
	 */
	public SparseArray<String> getSparseArray() {
		// Keys are minute offsets from the start of the trading day and values are the labels
		// drawn there; where one session ends and the next begins, both times share one key as
		// "end/begin".
		SparseArray<String> mTimeSparseArray = new SparseArray<String>();
		if (this.haveNightTime()) {
			mTimeSparseArray.put(0, getTime(timeNightBegin));

			// The night session ends at its own length in minutes, so the night end and the
			// morning begin share that offset.
			mTimeSparseArray.put(
					NGTUtils.getNightMinutesQty(this),
					getTime(timeNightEnd) + "/" + getTime(timeMorningBegin));
			mTimeSparseArray
					.put(NGTUtils.getNightMinutesQty(this)
							+ NGTUtils.getMorningMinutesQty(this),
							getTime(timeMorningEnd) + "/"
									+ getTime(timeAfternoonBegin));
			// The last key is the sum of all three session lengths and carries only the afternoon
			// end.
			mTimeSparseArray.put(
					NGTUtils.getNightMinutesQty(this)
							+ NGTUtils.getMorningMinutesQty(this)
							+ NGTUtils.getAfternoonMinutesQty(this),
					getTime(timeAfternoonEnd));
		} else {
			// Without a night session the morning begin sits at offset 0, and the later keys are
			// the morning length and the morning plus afternoon lengths.
			mTimeSparseArray.put(0, getTime(timeMorningBegin));
			mTimeSparseArray.put(NGTUtils.getMorningMinutesQty(this),
					getTime(timeMorningEnd) + "/" + getTime(timeAfternoonBegin));
			mTimeSparseArray
					.put(NGTUtils.getMorningMinutesQty(this)
							+ NGTUtils.getAfternoonMinutesQty(this),
							getTime(timeAfternoonEnd));
		}
		return mTimeSparseArray;
	}

	/**
	 * Reads the first two characters as hours and the next two as minutes, e.g. "0930" gives
	 * "09:30"; a string shorter than four characters makes substring throw.
	 */
	public String getTime(String time) {
		String hour = time.substring(0, 2);
		String mis = time.substring(2, 4);
		String result = hour + ":" + mis;
		return result;
	}

	/**
	 * Converts a minute offset from the trading-day start back to a clock time, e.g. with no night
	 * session and a morning begin of "0930", 45 gives 0 hours and 30+45=75 minutes, carried to
	 * "10:15".
	 */
	public String getTime(int minute) {
		String mDateStr = "";
		int mDataHour = 0;
		int mDataMinute = 0;
		String minutes = "";
		String hour = "";
		int hourQty;
		int minuteQty;

		// Negative offsets have no clock time and yield the empty string.
		if (minute < 0) {
			return mDateStr;
		}

		int morningQty = NGTUtils.getMorningMinutesQty(this);

		if (this.haveNightTime()) {
			int nightQty = NGTUtils.getNightMinutesQty(this);

			// Offsets below the night length are added to the night begin.
			if (minute >= 0 && minute < nightQty) {
				hour = timeNightBegin.substring(0, 2);
				minutes = timeNightBegin.substring(2, 4);

				hourQty = minute / 60;
				minuteQty = minute % 60;

				mDataHour = hourQty + Integer.valueOf(hour);

				// Night sessions can run past midnight. Hours of 24 and above are brought back by
				// 24.
				if (mDataHour >= 24) {
					mDataHour = mDataHour - 24;
				}

				mDataMinute = minuteQty + Integer.valueOf(minutes);
			} else if (minute >= nightQty && minute < nightQty + morningQty) {
				hour = timeMorningBegin.substring(0, 2);
				minutes = timeMorningBegin.substring(2, 4);
				// Subtracting the night length makes the offset relative to the morning begin.
				minute = minute - nightQty;
				hourQty = minute / 60;
				minuteQty = minute % 60;

				mDataHour = hourQty + Integer.valueOf(hour);
				mDataMinute = minuteQty + Integer.valueOf(minutes);
			} else if (minute >= nightQty + morningQty) {
				hour = timeAfternoonBegin.substring(0, 2);
				minutes = timeAfternoonBegin.substring(2, 4);
				// Offsets at or past night plus morning are counted from the afternoon begin, with
				// no upper bound on the offset.
				minute = minute - nightQty - morningQty;
				hourQty = minute / 60;
				minuteQty = minute % 60;

				mDataHour = hourQty + Integer.valueOf(hour);
				mDataMinute = minuteQty + Integer.valueOf(minutes);
			}
		} else {
			if (minute >= 0 && minute < morningQty) {
				hour = timeMorningBegin.substring(0, 2);
				minutes = timeMorningBegin.substring(2, 4);

				hourQty = minute / 60;
				minuteQty = minute % 60;

				mDataHour = hourQty + Integer.valueOf(hour);
				mDataMinute = minuteQty + Integer.valueOf(minutes);
			} else if (minute >= morningQty) {
				hour = timeAfternoonBegin.substring(0, 2);
				minutes = timeAfternoonBegin.substring(2, 4);

				// Without a night session, offsets past the morning length are counted from the
				// afternoon begin.
				minute = minute - morningQty;
				hourQty = minute / 60;
				minuteQty = minute % 60;

				mDataHour = hourQty + Integer.valueOf(hour);
				mDataMinute = minuteQty + Integer.valueOf(minutes);
			}
		}

		// minute % 60 and the start minutes are each below 60, so their sum stays under 120 and
		// one carry is enough; e.g. a night begin of "2345" plus 20 gives 65 minutes, which
		// becomes hour (23+1)%24=0 and minute 5.
		if (mDataMinute >= 60) {
			mDataHour = (mDataHour + 1) % 24;
			mDataMinute = mDataMinute - 60;
		}

		// Only the minute is zero-padded; the hour prints without a leading zero, e.g. "0:05".
		if (mDataMinute < 10) {
			mDateStr = mDataHour + ":" + "0" + mDataMinute;
		} else {
			mDateStr = mDataHour + ":" + mDataMinute;
		}

		return mDateStr;
	}
}
