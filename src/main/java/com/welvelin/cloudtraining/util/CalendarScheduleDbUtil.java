/*
 * Wraps one shared static xUtils DbUtils database used as a local cache. createCalendarDb opens
 * the database with a version and an upgrade listener and creates the IM tables, and it must run
 * before any other static method because they all use the db field it sets. The calendar methods
 * save, update, delete and query GetCalendarEvents rows, mostly through prefix LIKE matches on
 * showDate or caetid. Every operation catches DbException, prints it and carries on, so failed
 * queries return null (or an empty list for the month query) and failed writes are silent.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.welvelin.cloudtraining.bean.GetCalendarEventDetail;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.welvelin.cloudtraining.im.persist.bean.ImGroupInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImHintMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImMediaInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUnReadCount;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作
 */
public class CalendarScheduleDbUtil {
	
	/**
	 * Set only by createCalendarDb; until then it is null, and every other static method would
	 * throw NullPointerException.
	 */
	public static DbUtils db;
	private static final String DB_NAME = "lycache.db";
	/**
	 * Passed to DbUtils.create together with LyDBUpgrade; onUpgrade compares versions against this
	 * value.
	 */
	private static final int DB_VERSION = 6;	
	private static Context context;

	public CalendarScheduleDbUtil(Context context) {
		CalendarScheduleDbUtil.context = context;
	}
	
	public static void createCalendarDb(Context context){
		// Only the IM tables are created here, not the calendar event tables.
		db = DbUtils.create(context, DB_NAME,DB_VERSION,new LyDBUpgrade());
		try {
			db.createTableIfNotExist(ImMessage.class);
			db.createTableIfNotExist(ImUserInfo.class);
			db.createTableIfNotExist(ImGroupInfo.class);
			db.createTableIfNotExist(ImHintMessage.class);
			db.createTableIfNotExist(ImMediaInfo.class);
			db.createTableIfNotExist(ImUnReadCount.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/***************************************      为日历列表服务    ***************************************************************/
	//根据日期时间查询日历数据
	public static List<GetCalendarEvents> findCalendarListDataWithTime(String date){
		List<GetCalendarEvents> listTotals = null;
		try {
			// Prefix match on showDate LIKE date%, so a year-month prefix returns every day of
			// that month, sorted by showDate; returns null if the query fails.
			listTotals = db.findAll(Selector.from(GetCalendarEvents.class).where(WhereBuilder.b("showDate", "LIKE", date+"%")).orderBy("showDate"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listTotals;
	}
	
	//删除所有日历列表数据
	public static void deleteListData(){
		try {
			db.deleteAll(GetCalendarEvents.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//插入日历列表多条数据
	public static void insertCalendarListData(List<GetCalendarEvents> listTotals){
		try {
			// Writes the whole list in one call; a failure is only printed.
			db.saveAll(listTotals);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//插入日历一条数据
		public static void insertCalendarListOneData(GetCalendarEvents data){
			try {
				db.save(data);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	
	
	//根据caetId删除日历数据
	public static void deleteListOneData(String caetid){
		try {
			// Prefix match, so a caetid of 12 also deletes rows whose caetid is 123.
			db.delete(GetCalendarEvents.class, WhereBuilder.b("caetid", "LIKE", caetid+"%"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//根据caetId更新日历数据
	public static void updateListData(GetCalendarEvents totals,String caetid){
		try {
			// No % is appended, so the whole value must match as a LIKE pattern; SQLite's LIKE
			// ignores ASCII case and treats % or _ inside caetid as wildcards.
			db.update(totals, WhereBuilder.b("caetid", "LIKE", caetid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//根据月份查询日历数据
	public static List<GetCalendarEvents> findCalenderListDataWithMonth(String months){
		// Starts as an empty list, which is what gets returned if findAll throws; otherwise
		// findAll's result replaces it.
		List<GetCalendarEvents> listTotals = new ArrayList<GetCalendarEvents>();
		try {
			listTotals = db.findAll(Selector.from(GetCalendarEvents.class).where(WhereBuilder.b("showDate", "LIKE", months+"%")).orderBy("showDate"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listTotals;
	}
	//根据caetId查询日历数据
	public static List<GetCalendarEvents> findCalendarListDataWithCaetId(String caetid){
		List<GetCalendarEvents> listTotals = null;
		try {
			// Prefix match on caetid, ordered by caetid; returns null on failure.
			listTotals = db.findAll(Selector.from(GetCalendarEvents.class).where(WhereBuilder.b("caetid", "LIKE", caetid+"%")).orderBy("caetid"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listTotals;
	}
	//查询所有日历数据
	public static List<GetCalendarEvents> findAllListData(){
		List<GetCalendarEvents> listTotals = null;
		try {
			listTotals = db.findAll(GetCalendarEvents.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listTotals;
	}
	/***************************************      为日历详情服务    ***************************************************************/
	public static void modifyCalendarDetailData(GetCalendarEvents totals){
		try {
			// Writes only the listed columns of the stored row matching this entity, so other
			// fields of totals are not saved.
			db.update(totals, "position","id","caetid","eventtitle","startdate","enddate","isallday","alerttype","ctagid","ctagname","ckdid","ckdname","accno","memname","tag","tagname");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//插入单条日历数据
	public static void insertCalendarDetailData(GetCalendarEvents calendarModel){
		try {
			db.save(calendarModel);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public static void insertCalendarEvents(GetCalendarEvents calendarModel){
		try {
			// Same save as insertCalendarDetailData.
			db.save(calendarModel);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//根据CaetId更新日历数据
	public static void updateDetailData(GetCalendarEvents totals,String caetid ){
		try {
			// Same whole-value LIKE match as updateListData.
			db.update(totals, WhereBuilder.b("caetid", "LIKE", caetid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//根据caetId查询数据
	public static List<GetCalendarEvents> findCalendarDetailDataWithCaetId(String caetid){
		List<GetCalendarEvents> listTotals = null;
		try {
			// Queries the GetCalendarEventDetail table by caetid prefix, ordered by caetid;
			// returns null on failure.
			listTotals = db.findAll(Selector.from(GetCalendarEventDetail.class).where(WhereBuilder.b("caetid", "LIKE", caetid+"%")).orderBy("caetid"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listTotals;
	}
	//根据id删除
	public static void deletedCalendarDetailData(String id){
		try {
			// Deletes by primary key from the GetCalendarEventDetail table.
			db.deleteById(GetCalendarEventDetail.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 数据库版本升级
	 */
	public static class LyDBUpgrade implements DbUtils.DbUpgradeListener{
		@Override
		public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
			// One try covers every step, so a DbException from any ALTER or DROP skips the rest,
			// including the table creation at the end.
			try {
				//更新数据库历史版本。
				if (oldVersion < DB_VERSION && dbUtils != null) {
					// Runs only when oldVersion is below DB_VERSION; a target of 5 adds three
					// columns to ImMessage, and a target of 6 drops and recreates ImMessage, which
					// discards its stored rows.
					if(dbUtils.tableIsExist(ImMessage.class)){
						if(newVersion == 5){
							dbUtils.execNonQuery("alter table com_welvelin_cloudtraining_im_persist_bean_ImMessage add groupId varchar DEFAULT \"-1\"");//增加群组id字段
							dbUtils.execNonQuery("alter table com_welvelin_cloudtraining_im_persist_bean_ImMessage add type int DEFAULT 1");//增加消息类型字段
							dbUtils.execNonQuery("alter table com_welvelin_cloudtraining_im_persist_bean_ImMessage add reserve1 varchar DEFAULT \"-1\"");//增加保留字段
						}else if(newVersion == 6){ //以前的表弃用
							dbUtils.dropTable(ImMessage.class);//删除ImMessage表
							dbUtils.createTableIfNotExist(ImMessage.class);//重建为新表
						}
					}
					if(dbUtils.tableIsExist(ImUserInfo.class))
					{
						if(newVersion == 6){
							// Existing rows get isGotHistory 0 through the column default.
							dbUtils.execNonQuery("alter table com_welvelin_cloudtraining_im_persist_bean_ImUserInfo add isGotHistory int DEFAULT 0");//增加是否已经获取了私聊历史消息的字段
						}
					}
					if(dbUtils.tableIsExist(ImGroupInfo.class))
					{
						if(newVersion == 6){
							dbUtils.execNonQuery("alter table com_welvelin_cloudtraining_im_persist_bean_ImGroupInfo add isGotHistory int DEFAULT 0");//增加群聊是否已经获取了历史消息的字段
						}
					}
					/**创建尚不存在的表**/
					dbUtils.createTableIfNotExist(ImMessage.class);
					// Runs after the per-table changes so that any table missing before the
					// upgrade exists afterwards.
					dbUtils.createTableIfNotExist(ImUserInfo.class);
					dbUtils.createTableIfNotExist(ImGroupInfo.class);
					dbUtils.createTableIfNotExist(ImHintMessage.class);
					dbUtils.createTableIfNotExist(ImMediaInfo.class);
					dbUtils.createTableIfNotExist(ImUnReadCount.class);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
