package com.fennevia.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期类 <br>
 * 默认格式：yyyy/MM/dd HH:mm:ss.SSS <br>
 * 提供年、月、日、时、分、秒相加，相减，比较大小， <br>
 * 获得当前日期，获得单个日期值，计算某月的最大天数，日期翻転等功能 <br>
 * 获得日期时间差
 */
public class DateEx implements Cloneable {
	private static String sDefaultTemplate = "yyyy/MM/dd HH:mm:ss.SSS";
	private Calendar mCalendar = null;
	private String mTemplate = null;

	public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy/MM/dd HH:mm:ss.SSS";
	public static final String yyyy_MM_dd_HH_mm_ss = "yyyy/MM/dd HH:mm:ss";
 	public static final String yyyy_MM_dd_HH_mm_ss_ = "yyyy-MM-dd HH:mm:ss";
 	public static final String yyyy_MM_dd = "yyyy/MM/dd";
 	public static final String yyyy_MM_dd_ = "yyyy-MM-dd";
 	public static final String yyyyMMddHHmmss = "yyyyMMddHHmmss";
 	public static final String yyyyMMdd = "yyyyMMdd";

	/**
	 * 构造函数
	 */
	public DateEx() {
		mCalendar = Calendar.getInstance();
	}

	/**
	 * 构造函数
	 * @param milliseconds Date含有的毫秒值
	 */
	public DateEx(long milliseconds) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(milliseconds);
	}

	/**
	 * 构造函数
	 * @param template 日期格式
	 */
	public DateEx(String template) {
		mCalendar = Calendar.getInstance();
		mTemplate = template;
	}

	/**
	 * 构造函数
	 * @param template 日期格式
	 * @param milliseconds Date含有的毫秒值
	 */
	public DateEx(String template, long milliseconds) {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(milliseconds);
		mTemplate = template;
	}

	/**
	 * 构造函数
	 *
	 * @param template 日期格式
	 * @param dateString 初始化日期
	 */
	public DateEx(String template, String dateString) {
		mCalendar = Calendar.getInstance();
		mTemplate = template;
		// If parsing fails, the object keeps the current time.
		this.setDate(dateString);
	}

	/**
	 * 设置日期格式
	 * @param template 日期格式
	 */
	public void setTemplate(String template) {
		mTemplate = template;
	}

	/**
	 * 获得日期格式
	 * @return 日期格式
	 */
	public String getTemplate() {
		// Instances without their own template follow the shared default, which setDefaultTemplate
		// can change for all of them.
		return mTemplate != null ? mTemplate : sDefaultTemplate;
	}

	/**
	 * 设置日期毫秒数
	 * @param milliseconds Date含有的毫秒值
	 */
	public void setTimeMillis(long milliseconds) {
		mCalendar.setTimeInMillis(milliseconds);
	}

	/**
	 * 获取当前日期的毫秒数
	 * @return Date含有的毫秒值
	 */
	public long getTimeMillis() {
		return mCalendar.getTimeInMillis();
	}

	/**
	 * 设置日期，按照当前的日期格式解析
	 * @param date 日期字符串
	 * @return 是否设置成功
	 */
	public boolean setDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(getTemplate(),Locale.getDefault());

		try {
			// Any failure, including a null string, returns false and leaves the calendar
			// unchanged.
			Date temp = sdf.parse(date);
			mCalendar.setTime(temp);
		} catch(Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 判断是否在此日期之前
	 * @param dateTimeString 日期
	 * @return 结果
	 */
	public boolean before(String dateTimeString) {
		return this.compare(dateTimeString) < 0;
	}

	/**
	 * 判断是否在此日期之后
	 * @param dateTimeString 日期
	 * @return 结果
	 */
	public boolean after(String dateTimeString) {
		return this.compare(dateTimeString) > 0;
	}

    /**
     * 日期比较
     * @param dateTimeString 日期
     * @return 结果，负数表示在此之前，正数表示在此之后
     */
    public long compare(String dateTimeString) {
    	// Both sides are reparsed through the template, so only the fields it contains are
    	// compared. With yyyy/MM/dd, any two times on the same day compare equal.
    	DateEx date1 = new DateEx(getTemplate(),this.toString());
    	// If the string does not parse, this side keeps the current moment.
    	DateEx date2 = new DateEx(getTemplate(),dateTimeString);
        return date1.mCalendar.compareTo(date2.mCalendar);
    }

    /**
     * 日期相加
     * @param year 年数
     */
    public DateEx addYear(int year) {
    	mCalendar.add(Calendar.YEAR, year);
        return this;
    }

    /**
     * 日期相加
     * @param month 月数
     */
    public DateEx addMonth(int month) {
    	// Calendar.add clamps the day to the target month, so Jan 31 plus one month gives the last
    	// day of February.
    	mCalendar.add(Calendar.MONTH, month);
        return this;
    }

    /**
     * 日期相加
     * @param day 天数
     */
    public DateEx addDay(int day) {
    	mCalendar.add(Calendar.DAY_OF_MONTH, day);
        return this;
    }

    /**
     * 日期相加
     * @param hour 小时数
     */
    public DateEx addHour(int hour) {
    	mCalendar.add(Calendar.HOUR_OF_DAY, hour);
        return this;
    }

    /**
     * 日期相加
     * @param minute 分钟数
     */
    public DateEx addMinute(int minute) {
    	mCalendar.add(Calendar.MINUTE, minute);
        return this;
    }

    /**
     * 日期相加
     * @param second 秒数
     */
    public DateEx addSecond(int second) {
    	mCalendar.add(Calendar.SECOND, second);
        return this;
    }

    /**
     * 日期相加
     * @param milliseconds           毫秒数
     */
    public DateEx addMillisecond(int milliseconds) {
    	mCalendar.add(Calendar.MILLISECOND, milliseconds);
        return this;
    }

    /**
     * 获得日期时间差
     * @param dateTimeString 日期
     * @return 时间差
     */
    public long intervalDay(String dateTimeString) {
    	DateEx temp = new DateEx(getTemplate(),dateTimeString);
    	// Copying this object's time of day onto the parsed date leaves only whole days between
    	// them.
    	temp.mCalendar.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY));
    	temp.mCalendar.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE));
    	temp.mCalendar.set(Calendar.SECOND, mCalendar.get(Calendar.SECOND));
    	temp.mCalendar.set(Calendar.MILLISECOND, mCalendar.get(Calendar.MILLISECOND));
    	// Positive when the argument is later. Integer division drops a partial day, for example
    	// 47 hours gives 1.
    	return - (this.getTimeMillis() - temp.getTimeMillis()) / (24*60*60*1000);
    }

    /**
     * 获得日期时间差
     * @param dateTimeString 日期
     * @return 时间差
     */
    public long intervalSecond(String dateTimeString) {
    	DateEx temp = new DateEx(getTemplate(),dateTimeString);
    	// Copying the milliseconds makes the division below yield whole seconds.
    	temp.mCalendar.set(Calendar.MILLISECOND, mCalendar.get(Calendar.MILLISECOND));
    	return - (this.getTimeMillis() - temp.getTimeMillis()) / (1000);
    }

    /**
     * 获得日期时间差
     * @param dateTimeString 日期
     * @return 时间差
     */
    public DateField interval(String dateTimeString) {
    	Calendar c1 = this.mCalendar;
    	Calendar c2 = new DateEx(getTemplate(),dateTimeString).mCalendar;
    	return this.getInterval(c1, c2);
    }

	/**
	 * 获取当前日期时间字符串，日期格式转换成和默认日期格式相同
	 * @return 当前时间的字符串 String类型
	 */
	public String getNow() {
		// The current time is rendered with this object's template.
		return new DateEx(System.currentTimeMillis()).toString(getTemplate());
	}

	/**
	 * 获取日期的年份
	 * @return 日期的年份
	 */
	public int getYear() {
		return mCalendar.get(Calendar.YEAR);
	}

	/**
	 * 获取日期的月份
	 * @return 日期的月份
	 */
	public int getMonth() {
		// Calendar months are 0-based; this returns 1 to 12.
		return mCalendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取日期中的某天
	 * @return 日期中的某天
	 */
	public int getDay() {
		return mCalendar.get(Calendar.DATE);
	}

	/**
	 * 获取日期中时
	 * @return 日期中时
	 */
	public int getHour() {
		return mCalendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取日期中分
	 * @return 日期中分
	 */
	public int getMinute() {
		return mCalendar.get(Calendar.MINUTE);
	}

	/**
	 * 获取日期中秒
	 * @return 日期中秒
	 */
	public int getSecond() {
		return mCalendar.get(Calendar.SECOND);
	}

	/**
	 * 获取日期中毫秒（SSS）
	 * @return 日期中毫秒
	 */
	public int getMillisecond() {
		return mCalendar.get(Calendar.MILLISECOND);
	}

	/**
	 * 获得当前日期的月份的最后一天
	 * @return 月份最后一天
	 */
	public int getDayEndOfMonth() {
		return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 翻转年份至上一年
	 */
	public void turnBeforeYear() {
		mCalendar.add(Calendar.YEAR, -1);
	}

	/**
	 * 翻转年份至下一年
	 */
	public void turnNextYear() {
		mCalendar.add(Calendar.YEAR, 1);
	}

	/**
	 * 翻转月份至上一个月
	 */
	public void turnBeforeMonth() {
		mCalendar.add(Calendar.MONTH, -1);
	}

	/**
	 * 翻转月份至下一个月
	 */
	public void turnNextMonth() {
		mCalendar.add(Calendar.MONTH, 1);
	}

	/**
	 * 翻转日为前一天
	 */
	public void turnBeforeDay() {
		mCalendar.add(Calendar.DATE, -1);
	}

	/**
	 * 翻转日为后一天
	 */
	public void turnNextDay() {
		mCalendar.add(Calendar.DATE, 1);
	}

	/**
	 * 翻转日为月初
	 */
	public void turnDayStartOfMonth() {
		mCalendar.set(Calendar.DATE, 1);
	}

	/**
	 * 翻转日为月末
	 */
	public void turnDayEndOfMonth() {
		// getActualMaximum follows the month and leap year, for example 29 in February 2012.
		mCalendar.set(Calendar.DATE, mCalendar.getActualMaximum(Calendar.DATE));
	}

	/**
	 * 设置年、月、日、小时、分钟、秒、毫秒
	 * @param y 年
	 * @param m 月
	 * @param d 日
	 * @param h 小时
	 * @param n 分钟
	 * @param s 秒钟
	 * @param ms 毫秒
	 */
	public final void set(int y, int m, int d, int h, int n, int s, int ms) {
		// This overload leaves milliseconds untouched, so they are set separately.
		mCalendar.set(y, m - 1, d, h, n, s); // 月份的0是第一月
		mCalendar.set(Calendar.MILLISECOND, ms);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public DateEx clone() {
		DateEx date = new DateEx();
		// The calendar is copied so that adding to the clone does not move this date.
		date.mCalendar = (Calendar)mCalendar.clone();
		date.mTemplate = mTemplate;
		return date;
	}

	/**
	 * 将日期毫秒值用默认格式转换成字符串
	 *
	 * @param millisecond 需要转换的日期的毫秒值
	 * @return 字符串类型
	 */
	public String format(long millisecond) {
		// Formats using this object's template, not the shared default.
		return new DateEx(this.getTemplate(),millisecond).toString();
	}

	/**
	 * 将DateTime用默认格式转换成字符串
	 *
	 * @return 字符串类型
	 */
	@Override
	public String toString() {
		return this.toString(this.getTemplate());
	}

	/**
	 * 将DateTime转换成字符串
	 *
	 * @param template 字符串表示的日期格式
	 * @return 字符串类型
	 */
	public String toString(String template) {
		SimpleDateFormat sdf = new SimpleDateFormat(template,Locale.getDefault());
		Date temp = mCalendar.getTime();
		return sdf.format(temp);
	}

	/**
	 * 设置默认日期格式
	 * @param template 日期格式
	 */
	public static void setDefaultTemplate(String template) {
		// A null template is ignored so getTemplate never returns null.
		if (template != null) {
			sDefaultTemplate = template;
		}
	}

	/**
	 * 获得两日期差
	 * @param c1 开始日期
	 * @param c2 要比较的日期
	 * @return 日期差
	 */
	private DateField getInterval(Calendar c1, Calendar c2) {
		// Both calendars are read field by field, with borrows carried upward. Each day borrow
		// adds the length of the earlier date's month. Example: 2013/01/30 to 2013/03/01 gives
		// month 2 and day -29, which becomes day 2 (31 days in January) and month 1.
		DateField field = new DateField();
		// Positive when c1 is earlier, negative when c1 is later, and 0 when both are equal.
		// Swapping on negative makes c2 always the later one, so every field difference counts
		// forward.
		field.signed = -c1.compareTo(c2);
		if (field.signed < 0) {
			Calendar t = c1;
			c1 = c2;
			c2 = t;
		}

		field.year = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		field.month = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
		field.day = c2.get(Calendar.DATE) - c1.get(Calendar.DATE);
		field.hour = c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY);
		field.minute = c2.get(Calendar.MINUTE) - c1.get(Calendar.MINUTE);
		field.second = c2.get(Calendar.SECOND) - c1.get(Calendar.SECOND);
		field.millisecond = c2.get(Calendar.MILLISECOND) - c1.get(Calendar.MILLISECOND);

		if (field.millisecond < 0) {
			field.millisecond += 1000;
			field.second--;
		}

		if (field.second < 0) {
			field.second += 60;
			field.minute--;
		}

		if (field.minute < 0) {
			field.minute += 60;
			field.hour--;
		}

		if (field.hour < 0) {
			field.hour += 24;
			field.day--;
		}

		if (field.day < 0) {
			field.day += c1.getActualMaximum(Calendar.DATE);
			field.month--;
		}

		if (field.month < 0) {
			field.month += 12;
			field.year--;
		}

		return field;
	}

	/**
	 * 根据提供的日期格式将字符串日期的值分解并取得相应的值
	 * @param template 日期格式
	 * @param dateString 要分解的日期字符串
	 * @return 分解结果
	 */
	private DateField getDateField(String template, String dateString) {
		String regex = "[yMdHmsS]+";
		DateField datefield = new DateField();
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(template);
	    int tstart = 0, dstart = 0, dend;
	    boolean first = true;

	    while(true) {
	    	if (!matcher.find(tstart)) {
	    		break;
	    	}
	    	tstart = matcher.end();
	    	if (first) {
	    		// The first value in the date string is taken to start at the same offset as the
	    		// first pattern letter in the template.
	    		dstart += matcher.start(); //日期格式可能不从首字符开始，日期字符串按相同偏移开始
	    		first = false;
	    	}
	        int ch = matcher.group().charAt(0);
	    	dend = dstart + matcher.group().length();

	    	//如果后面还有分隔符，则尝试将分隔符左边的值取出
	    	// 提供的日期格式：yyyy-MM-dd HH:mm:ss
	    	// 提供的日期字符串：2013-03-30 06:57:01
	        if(matcher.find()) {
	        	// A value ends where the next template separator appears in the date string.
	        	// Adjacent letters with no separator, as in yyyyMMdd, fall back to the width of
	        	// the letter run.
	        	String separator = template.substring(tstart, matcher.start());
	        	if (separator.length() != 0) {
	        		dend = dateString.indexOf(separator, dstart);
	        	}
	        }
	        try {
	        	int value = Integer.parseInt(dateString.substring(dstart,dend));
		        // The next value starts one character past the end, so each separator is taken as
		        // one character long.
		        dstart = dend + 1;
		        switch (ch) {
		        case 'y' :
		            datefield.year = value;
		            break;
		        case 'M' :
		            datefield.month = value;
		            break;
		        case 'd' :
		            datefield.day = value;
		            break;
		        case 'H' :
		            datefield.hour = value;
		            break;
		        case 'm' :
		            datefield.minute = value;
		            break;
		        case 's' :
		            datefield.second = value;
		            break;
		        case 'S' :
		        	datefield.millisecond = value;
		            break;
		        default:
		            break;
		        }
	        } catch(Exception e) {
        		// Any non-numeric text or out-of-range substring makes the whole result null.
        		return null;
	        }
	    }
	    return datefield;
	}

	/**
	 * 将日期按照提供的日期格式转换成字符串
	 * @param template 日期格式
	 * @param df 日期
	 * @return 格式化后的日期字符串
	 */
	private String getString(String template, DateField df) {
		//匹配正则表达式的字符串
		String[] regexs = new String[] {"y+" ,"M+" ,"d+" ,"H+" ,"m+" ,"s+" ,"S+"};
		int matchlength = 0;
	    StringBuilder date = new StringBuilder(template);
		String regex;
		String value = null;

		try {
			for (int i = 0, l = regexs.length; i < l; i++) {
				regex = regexs[i];
				matchlength = 0;
		        Pattern pattern = Pattern.compile(regex);
		        Matcher matcher = pattern.matcher(date.toString());

		        while (matcher.find()) {
		        	// 按匹配到的格式字符长度用0补齐
		        	switch (regex.charAt(0)) {
		        	case 'y' :
		        		// Values are zero-padded to the run width but never cut. Year 2013 with
		        		// "yy" stays "2013", and month 3 with "MM" gives "03".
		        		value = String.format("%0" + matcher.group().length() + "d",df.year);
			            break;
			        case 'M' :
			            value = String.format("%0" + matcher.group().length() + "d",df.month);
			            break;
			        case 'd' :
			            value = String.format("%0" + matcher.group().length() + "d",df.day);
			            break;
			        case 'H' :
			            value = String.format("%0" + matcher.group().length() + "d",df.hour);
			            break;
			        case 'm' :
			            value = String.format("%0" + matcher.group().length() + "d",df.minute);
			            break;
			        case 's' :
			            value = String.format("%0" + matcher.group().length() + "d",df.second);
			            break;
			        case 'S' :
			            value = String.format("%0" + matcher.group().length() + "d",df.millisecond);
			            break;
			        default: break;
		        	}
		        	// Edits shift later positions in the builder, while the matcher still reports
		        	// positions in the builder as it was before this letter. matchlength carries that shift.
		        	date.delete(matcher.start() + matchlength, matcher.end() + matchlength); // 删除已转换的格式字符
		        	date.insert(matcher.start() + matchlength, value);	// 插入转换后的字符
		        	//新长度 - 原长度 = -matcher.group().length() + value.length()
		        	matchlength += (-matcher.group().length() + value.length());
		        }
			}
		} catch(Exception e) {
			return "";
		}
		return date.toString();
	}

	/**
	 * Inner class, so toString(template) can reach the outer getString.
	 */
	public class DateField {
		public int signed = 1;
		public int year;
    	public int month;
    	public int day;
    	public int hour;
    	public int minute;
    	public int second;
    	public int millisecond;
    	@Override
    	public String toString() {
    		return "" + (signed < 0 ? "超过" : "还有") + "" + year + "年" + month +
    		"月" + day + "天" + hour+"时" + minute + "分" + second+"秒" + millisecond +
    		"毫";
    	}
    	public String toString(String template) {
    		// Renders field values in place of the pattern letters; any failure yields an empty
    		// string.
    		return DateEx.this.getString(template, this);
    	}
	};

	public static String getTodayDate() {
		return new DateEx(DateEx.yyyy_MM_dd,System.currentTimeMillis()).toString();
	}

	public static boolean isToday(String dateString) {
    	if (TextUtils.isEmpty(dateString)) {
    		return false;
    	}

    	// True only for today's date in yyyy/MM/dd; a string that does not parse stays the current
    	// moment, which compares after today's midnight.
    	return new DateEx(DateEx.yyyy_MM_dd,System.currentTimeMillis()).compare(dateString) == 0;
	}
}
