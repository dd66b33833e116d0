/*
 * Formats elapsed time as relative text and counts whole calendar days, months and years between
 * two millisecond timestamps. daysBetween truncates both instants to local midnight before
 * subtracting, and monthsBetween and yearsBetween divide its result by 30 and 365 and never return
 * less than 1. timeAgo picks a unit from the raw elapsed milliseconds and calls those methods for
 * the larger units. Both Calendar fields are shared static state that every call overwrites, so
 * timeAgo reads the year from fromCalendar before yearsBetween resets it.
 */
package com.raldeza.bobo.utils;

import java.util.Calendar;

public class TimeUtils {
	private static Calendar fromCalendar = Calendar.getInstance();
	private static Calendar toCalendar = Calendar.getInstance();

	public static long nowMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Counts midnight crossings rather than 24-hour spans: from 23:00 on one day to 01:00 the next
	 * gives 1, and a to earlier than from gives a negative count.
	 */
	public static long daysBetween(long from, long to) {
		fromCalendar.setTimeInMillis(from);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);
		toCalendar.setTimeInMillis(to);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);
		return (toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
	}

	/**
	 * 获得时间差描述(最小单位为分钟)
	 * 
	 * @param time
	 *            单位毫秒
	 */
	public static String timeAgo(long time) {
		String ret = null;
		fromCalendar.setTimeInMillis(time);
		long targetTime = System.currentTimeMillis();
		if (time > targetTime) {
			ret = "刚刚";
		} else {
			long delt = targetTime - time;
			toCalendar.setTimeInMillis(targetTime);
			// Years are reported only for a time in an earlier calendar year that is at least 365
			// days old, so a time on 31 Dec seen on 1 Jan reports hours or days.
			if (fromCalendar.get(Calendar.YEAR) < toCalendar.get(Calendar.YEAR)
					&& delt >= 365L * 24 * 60 * 60 * 1000) {
				ret = yearsBetween(time, toCalendar.getTimeInMillis()) + "年前";
			} else if (delt >= 31L * 24 * 60 * 60 * 1000) {
				ret = monthsBetween(time, toCalendar.getTimeInMillis()) + "月前";
			} else if (delt < 31L * 24 * 60 * 60 * 1000 && delt > 24 * 60 * 60 * 1000) {
				ret = daysBetween(time, toCalendar.getTimeInMillis()) + "天前";
			} else if (delt >= 60 * 60 * 1000 && delt < 24 * 60 * 60 * 1000) {
				ret = delt / (60 * 60 * 1000) + "小时前";
			} else if (delt >= 60 * 1000 && delt < 60 * 60 * 1000) {
				ret = delt / (60 * 1000) + "分钟前";
			} else {
				ret = "刚刚";
			}
		}
		return ret;
	}

	/**
	 * Uses 30-day months, so 59 days gives 1 and 60 gives 2; zero or negative day counts also give
	 * 1.
	 */
	public static long monthsBetween(long from, long to) {
		long delt = daysBetween(from, to) / 30;
		return delt <= 0 ? 1 : delt;
	}

	public static long yearsBetween(long from, long to) {
		long delt = daysBetween(from, to) / 365;
		return delt <= 0 ? 1 : delt;
	}

}
