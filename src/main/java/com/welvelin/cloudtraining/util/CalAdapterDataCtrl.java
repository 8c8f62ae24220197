/*
 * Builds the 42 labels of a six-week month grid and links calendar-event or attendance records to
 * the grid cells. initData works out which month to show from today's month plus a month offset,
 * then calls getCalendar. getCalendar asks SpecialCalendar for the month's length, the previous
 * month's length and the weekday of the 1st, then has getDaysAndScheDay fill dayNumber. The type
 * passed to initData picks the record kind: 1 for GetCalendarEvents and 2 for GetAttendance, while
 * any other value leaves dayNumber and both maps unchanged. Each matching record gets its cell
 * index through setPosition and goes into a map keyed by match order.
 */
package com.welvelin.cloudtraining.util;

import android.text.TextUtils;

import com.welvelin.cloudtraining.bean.GetAttendance;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 用户定制日历数据
 */
public class CalAdapterDataCtrl 
{  
	/**
	 * Six rows of seven days, so every cell index used below runs from 0 to 41.
	 */
	public static final int CALENDAR_VIEW_SIZE = 42;
	private boolean isLeapYear = false;
    private int daysOfMonth = 0;
    /**
     * Index of the grid cell that holds day 1, which is also the number of leading cells filled
     * from the previous month; set by getCalendar.
     */
    private int dayOfWeek = 0;
    /**
     * Length of the previous month, used to number the leading cells.
     */
    private int lastDaysOfMonth = 0; 
    /**
     * Cell labels, each a day number followed by a period; rebuilt on every getCalendar call when
     * type is 1 or 2.
     */
    private String[] dayNumber = new String[CALENDAR_VIEW_SIZE];  
    private SpecialCalendar specialCalendar = null;   
    /**
     * Year and month (1 to 12) chosen by initData, plus today's day of month.
     */
    private String currentShowYear = "";  
    private String currentShowMonth = "";
    private String currentShowDay = ""; 
    
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");  
    /**
     * Cell index of the selected date held in sys_year, sys_month and sys_day, or -1 when that
     * date is not in the shown month; only initData resets it, so a direct getCalendar call keeps
     * the old value if nothing matches.
     */
    private int currentFlag = -1;    //同步当前要选中的日期  
    
    /**
     * Keys run 0, 1, 2 and so on in match order, so index loops up to size() reach every entry;
     * filled only when type is 2.
     */
    private HashMap<Integer, GetAttendance> schDateTagFlag = new HashMap<Integer, GetAttendance>();  //存储有考勤的日期  
    /**
     * Same key scheme as schDateTagFlag, filled only when type is 1.
     */
    private HashMap<Integer, GetCalendarEvents> schDateTagFlagEvents = new HashMap<Integer, GetCalendarEvents>();    //存储日程对象
    
    /**
     * Set to the year and month being laid out whenever a cell of that month is filled.
     */
    private String showYear = "";  
    private String showMonth = "";  
    
    private String currentDate = ""; //当前日期  
    /**
     * Today's year, month (1 to 12) and day, parsed from currentDate; initData counts its month
     * offset from these.
     */
    private int year_c = 0;  
    private int month_c = 0;  
    private int day_c = 0;  
      
    
    /**
     * Selected date from initData, each part passed through Tools.getTwoNo so that cell dates can
     * be compared in the same form.
     */
    private String sys_year = "";
    private String sys_month = "";  
    private String sys_day = "";

    /**
     * 1 selects calendar events and 2 selects attendance; set in initData and read by
     * getDaysAndScheDay.
     */
    private int type = 0;   //type判断调用模块
      
    public CalAdapterDataCtrl() 
    {
    }  
      
    //获取当前系统时期
    public void getCurrentDate() 
    {
        // Formats the current time as year-month-day without zero padding, then splits on '-' to
        // fill the three numeric fields.
        Date date = new Date();  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");  
        currentDate = sdf.format(date);
        this.year_c = Integer.parseInt(currentDate.split("-")[0]);
        this.month_c = Integer.parseInt(currentDate.split("-")[1]);
        this.day_c = Integer.parseInt(currentDate.split("-")[2]);
    }
      /**
       * 初始化数据
       * @param jumpMonth  相对当前月份的偏移月数
       * @param year      选中的年
       * @param month     选中的月
       * @param day       选中的日
       * @param ds        相关数据
       * @param type      调用此类的模板  
       */
    public void initData(int jumpMonth, String year, String month, String day, List ds, int type)
    {     
        // Order matters: today's date must be loaded before the offset is applied, and currentFlag
        // is cleared so that a stale cell is not kept when the selected date lies outside the new
        // month.
        this.type = type;  
        getCurrentDate();
        currentFlag = -1;    
        
        // year, month and day must be decimal strings; otherwise parseInt throws
        // NumberFormatException.
        sys_year = Tools.getTwoNo(Integer.parseInt(year));
        sys_month = Tools.getTwoNo(Integer.parseInt(month));
        sys_day = Tools.getTwoNo(Integer.parseInt(day));
          
        // A new SpecialCalendar is made on each call, and getCalendar depends on it being set.
        specialCalendar = new SpecialCalendar();       
            
        int stepYear = year_c;  
        // Month before it is brought into 1..12; for example, November with jumpMonth 2 gives 13.
        int stepMonth = month_c + jumpMonth ;
        
        if (stepMonth > 0) 
        {
            // Positive totals: 13 becomes January of the next year. Multiples of 12 need the minus
            // one because 12 is December of the same year and 24 is December of the next year.
            if (stepMonth % 12 == 0) 
            {  
                stepYear = year_c + stepMonth / 12 - 1;  
                stepMonth = 12;  
            } else 
            {  
                stepYear = year_c + stepMonth / 12;  
                stepMonth = stepMonth % 12;  
            }  
        } 
        else 
        {  
            // Zero or negative totals: Java's / truncates toward zero and % keeps the dividend's
            // sign, so 0 gives December of last year, -1 gives November of last year and -12 gives
            // December two years back.
            stepYear = year_c - 1 + stepMonth / 12;  
            stepMonth = stepMonth % 12 + 12;  
            if (stepMonth % 12 == 0) 
            {  
            }  
        }  
        currentShowYear = String.valueOf(stepYear);  
        currentShowMonth = String.valueOf(stepMonth);    
        // The shown day is always today's day of month, whatever month is shown.
        currentShowDay = String.valueOf(day_c);  
          
        getCalendar(Integer.parseInt(currentShowYear),  
                Integer.parseInt(currentShowMonth), ds);  
    }  
    /**
     * Can be called directly for a given year and month, but it reuses type and the sys_ fields
     * from the last initData call and needs specialCalendar to be set.
     */
    public void getCalendar(int year, int month, List ds)
    {  
        // lastDaysOfMonth is requested for month - 1, which is 0 when month is January.
        isLeapYear = specialCalendar.isLeapYear(year);              
        daysOfMonth = specialCalendar.getDaysOfMonth(isLeapYear, month);     
        dayOfWeek = specialCalendar.getWeekdayOfMonth(year, month);     
        lastDaysOfMonth = specialCalendar.getDaysOfMonth(isLeapYear, month - 1);      
        getDaysAndScheDay(year, month, ds);  
    }    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void getDaysAndScheDay(int year, int month, List list)
    {  
        	// Next-month day counter for the trailing cells, starting at 1.
        	int j = 1;
        	// flag counts matches and is used as the map key for each matched record.
        	int flag = 0;   //匹配到的数据序号
        switch (type) 
        {
        	
        case 1:
        	 // 得到当前月的日历日期start  
            List<GetCalendarEvents> getCalendarEvents = (List<GetCalendarEvents>) list;
            // Before re-matching, each earlier match gets position -1. The map is not cleared
            // here, so new matches overwrite keys from 0 upward while any higher keys from an
            // earlier call stay in the map with position -1.
            if((null != getCalendarEvents) && (getCalendarEvents.size() > 0))
            {  
                for(int i = 0; i < schDateTagFlagEvents.size(); i++)
                {  
                	schDateTagFlagEvents.get(i).setPosition(-1);
                }  
            }
            // With no records, the map is emptied instead.
            if (null == getCalendarEvents || getCalendarEvents.size() == 0)
            {
            	schDateTagFlagEvents.clear();
            }
            
            String day;  
            for (int i = 0; i < dayNumber.length; i++)
            {  
                if(i < dayOfWeek)
                {  //每月1号之前的格子显示上月末尾的号数  
                    // Leading cells: for example, a 30-day previous month with dayOfWeek 3 gives
                    // temp 28, and cells 0 to 2 get the labels 28., 29. and 30.
                    int temp = lastDaysOfMonth - dayOfWeek + 1;  
                    dayNumber[i] = (temp + i) + ".";  
                }
                else if(i < daysOfMonth + dayOfWeek)
                {   
                    // Cell i holds day i - dayOfWeek + 1; with dayOfWeek 3, cell 3 is day 1 and a
                    // 31-day month ends at cell 33.
                    day = String.valueOf(i - dayOfWeek + 1);   //得到的日期  
                    dayNumber[i] = (i - dayOfWeek + 1) + ".";  
                      
                    // Month and day go through the same Tools.getTwoNo as the stored selection,
                    // while the year is compared as its plain string.
                    if(sys_year.equals(String.valueOf(year)) && sys_month.equals(Tools.getTwoNo(month)) && sys_day.equals(Tools.getTwoNo(Integer.parseInt(day))))
                    {  
                        currentFlag = i;  
                    }

                    if((getCalendarEvents != null) && (getCalendarEvents.size() > 0))
                    {  
                        // Every event is checked against every day cell, and a new formatter is
                        // created for each check.
                        for (int j2 = 0; j2 < getCalendarEvents.size(); j2++)
                        {  
                            SimpleDateFormat sdf = new SimpleDateFormat(  
                            		"yyyy-MM-dd"); 
                            Date date = null;  
                            try 
                            {  

                            	// Null events and events with an empty showdate are skipped; a
                            	// showdate that fails to parse logs the ParseException and that
                            	// event is skipped too.
                            	if((null != getCalendarEvents.get(j2)) && (!TextUtils.isEmpty(getCalendarEvents.get(j2).getShowdate())))
                            	{
                            		date = sdf.parse(getCalendarEvents.get(j2).getShowdate());  
                            		Calendar calendar = Calendar.getInstance();  
                            		
                            		calendar.setTime(date);  
                            		
                            		int scheyear = calendar.get(Calendar.YEAR);  
                            		// Calendar.MONTH is 0-based, so 1 is added to compare it with
                            		// the 1-based month argument.
                            		int schemonth = calendar.get(Calendar.MONTH) + 1;  
                            		int scheday = calendar.get(Calendar.DAY_OF_MONTH);  
                            		
                            		if(scheyear == year && schemonth == month && scheday == Integer.parseInt(day))
                            		{      
                            			// A matched event gets the cell index as its position and
                            			// takes the next map key, so several events on one day
                            			// each get their own key.
                            			getCalendarEvents.get(j2).setPosition(i);
                            			schDateTagFlagEvents.put(flag, getCalendarEvents.get(j2));
                            			flag++;
                            		}
                            	}
                            	
                            } catch (ParseException e) 
                            {  
                                e.printStackTrace();  
                            }  
                        }  
                    }  
                    // The same year and month are written again for each day cell of the shown
                    // month.
                    setShowYear(String.valueOf(year));  
                    setShowMonth(String.valueOf(month));                      
                }
                else
                {   
                    // Trailing cells count up from 1 for the next month; with 31 days starting at
                    // cell 3, cells 34 to 41 hold 1. to 8.
                    dayNumber[i] = j + ".";  
                    j++;  
                }  
            }    
        break;
        
        case 2:  
        	// Same layout as case 1, but for attendance records, whose getAtddate is parsed with
        	// the pattern yyyy-M-d and whose matches go into schDateTagFlag.
        	List<GetAttendance> attendances = (List<GetAttendance>) list;
            if((null != attendances) && (attendances.size() > 0))
            {  
                // Same position reset and partial key reuse as for events.
                for(int i = 0; i < schDateTagFlag.size(); i++)
                {  
                	schDateTagFlag.get(i).setPosition(-1);
                }  
            }
            
            if (null == attendances || attendances.size() == 0)
            {
            	schDateTagFlag.clear();
            }
            
            for (int i = 0; i < dayNumber.length; i++)
            {  
                if(i < dayOfWeek)
                {  //每月1号之前的格子显示上月末尾的号数  
                    int temp = lastDaysOfMonth - dayOfWeek + 1;  
                    dayNumber[i] = (temp + i) + ".";  
                } else if(i < daysOfMonth + dayOfWeek)
                {   
                    // Reuses the day variable declared in case 1, because all cases share the
                    // switch block's scope.
                    day = String.valueOf(i - dayOfWeek + 1);   //得到的日期  
                    dayNumber[i] = (i - dayOfWeek + 1) + ".";  
                      
                    if(sys_year.equals(String.valueOf(year)) && sys_month.equals(Tools.getTwoNo(month)) && sys_day.equals(Tools.getTwoNo(Integer.parseInt(day))))
                    {  
                        currentFlag = i;  
                    }  
  
                    if((attendances != null) && (attendances.size() > 0))
                    {  
                        for (int j2 = 0; j2 < attendances.size(); j2++)
                        {  
                            SimpleDateFormat sdf = new SimpleDateFormat(  
                            		"yyyy-M-d");                       
                            Date date = null;  
                            try 
                            {  
                                // A date that fails to parse logs the exception, and that record
                                // is skipped.
                                date = sdf.parse(attendances.get(j2).getAtddate());  
                                Calendar calendar = Calendar.getInstance();  
                                
                                calendar.setTime(date);  
                                
                                int scheyear = calendar.get(Calendar.YEAR);  
                                int schemonth = calendar.get(Calendar.MONTH) + 1;  
                                int scheday = calendar.get(Calendar.DAY_OF_MONTH);  
                                if(scheyear == year && schemonth == month && scheday == Integer.parseInt(day))
                                {      
                                	attendances.get(j2).setPosition(i);
                                	schDateTagFlag.put(flag, attendances.get(j2));
                                    flag++;
                                }                                                 
                            } catch (ParseException e) 
                            {  
                                e.printStackTrace();  
                            }                             
                        }  
                    }  
                    setShowYear(String.valueOf(year));  
                    setShowMonth(String.valueOf(month));                      
                } else {   
                    dayNumber[i] = j + ".";  
                    j++;  
                }  
            } 
		break;
		// Any other type leaves dayNumber and both maps as they were.
		default:
		break;
        }
    } 
    public void setCurrentShowYear(String currentShowYear)
    {  
        this.currentShowYear = currentShowYear;  
    }  
    public String getCurrentShowMonth()
    {  
        return currentShowMonth;  
    }  
    public void setCurrentShowMonth(String currentShowMonth)
    {  
        this.currentShowMonth = currentShowMonth;  
    }  
    public String getCurrentShowDay()
    {
        return currentShowDay;  
    }  
    public void setCurrentShowDay(String currentShowDay)
    {
        this.currentShowDay = currentShowDay;  
    }  
    public void setCurrentDate(String currentDate)
    {  
        this.currentDate = currentDate;  
    }  
    public int getYear_c() 
    {  
        return year_c;  
    }  
    public void setYear_c(int year_c)
    {  
        this.year_c = year_c;  
    }  
    public int getMonth_c() 
    {  
        return month_c;  
    }  
    public void setMonth_c(int month_c)
    {  
        this.month_c = month_c;  
    }  
    public int getDay_c() 
    {  
        return day_c;  
    }  
    public void setDay_c(int day_c)
    {  
        this.day_c = day_c;  
    }  
    
    /**
     * Cell index of day 1 of the shown month.
     */
    public int getStartPositon() 
    {
        return dayOfWeek;  
    }  
    
    public int getEndPosition() 
    {  
        // Cell index of the last day; for example, dayOfWeek 3 with 31 days gives 33.
        return (dayOfWeek + daysOfMonth - 1);  
    }  
      
    public String getDateByClickItem(int position)
    {
        // Returns the label with its trailing period; position must be from 0 to 41, or the array
        // access throws.
        return dayNumber[position];  
    }  
    
    public void setShowYear(String showYear) 
    {  
        this.showYear = showYear;  
    }  
    
    public void setShowMonth(String showMonth)
    {  
        this.showMonth = showMonth;  
    }  
    
    /**
     * 日历总格数
     * @return
     */
    public static int getCalendarViewSize() 
    {  
        return CALENDAR_VIEW_SIZE;  
    }

	public boolean isLeapYear()
	{
		return isLeapYear;
	}

	public void setLeapYear(boolean isLeapYear)
	{
		this.isLeapYear = isLeapYear;
	}

	public int getDaysOfMonth()
	{
		return daysOfMonth;
	}

	public void setDaysOfMonth(int daysOfMonth)
	{
		this.daysOfMonth = daysOfMonth;
	}

	public int getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public int getLastDaysOfMonth()
	{
		return lastDaysOfMonth;
	}

	public void setLastDaysOfMonth(int lastDaysOfMonth)
	{
		this.lastDaysOfMonth = lastDaysOfMonth;
	}

	public String[] getDayNumber()
	{
		// Returns the live array, so changes made by the caller show up in the grid.
		return dayNumber;
	}

	public void setDayNumber(String[] dayNumber)
	{
		this.dayNumber = dayNumber;
	}

	public SpecialCalendar getSpecialCalendar()
	{
		return specialCalendar;
	}

	public void setSpecialCalendar(SpecialCalendar specialCalendar)
	{
		this.specialCalendar = specialCalendar;
	}

	public String getCurrentShowYear()
	{
		return currentShowYear;
	}

	public SimpleDateFormat getSdf()
	{
		return sdf;
	}

	public void setSdf(SimpleDateFormat sdf)
	{
		this.sdf = sdf;
	}

	public int getCurrentFlag()
	{
		// Holds -1 when the selected date is not in the shown month.
		return currentFlag;
	}

	public void setCurrentFlag(int currentFlag)
	{
		this.currentFlag = currentFlag;
	}

	public HashMap<Integer, GetAttendance> getSchDateTagFlag()
	{
		// Live map with keys in match order; entries from earlier calls may remain with position
		// -1.
		return schDateTagFlag;
	}

	public void setSchDateTagFlag(HashMap<Integer, GetAttendance> schDateTagFlag)
	{
		this.schDateTagFlag = schDateTagFlag;
	}

	public HashMap<Integer, GetCalendarEvents> getSchDateTagFlagEvents()
	{
		return schDateTagFlagEvents;
	}

	public void setSchDateTagFlagEvents(HashMap<Integer, GetCalendarEvents> schDateTagFlagEvents)
	{
		this.schDateTagFlagEvents = schDateTagFlagEvents;
	}

	public String getShowYear()
	{
		return showYear;
	}
  
    public String getShowMonth() 
    {  
        return showMonth;  
    }  
      
    //选中的日期   
    public String getSys_year()
    {  
        return sys_year;  
    }  
    public void setSys_year(String sys_year) 
    {  
        this.sys_year = sys_year;  
    }  
    public String getSys_month() 
    {  
        return sys_month;  
    }  
    public void setSys_month(String sys_month) 
    {  
        this.sys_month = sys_month;  
    }  
    public String getSys_day() 
    {  
        return sys_day;  
    }  
    public void setSys_day(String sys_day)
    {  
        this.sys_day = sys_day;  
    }  
}
