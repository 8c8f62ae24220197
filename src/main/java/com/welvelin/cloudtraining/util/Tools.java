/*
 * Static helpers for an Android app: app version lookup, Wi-Fi check, Java-serialized objects
 * stored as Base64 strings in one private SharedPreferences file, date, number, price and duration
 * formatting, list and JSON conversion, keyboard and view sizing, login gating and file copying or
 * deletion. saveObject and readObject share the "cloud_training_pref" store, and getAreaName,
 * addLoginMobileHistory and clearUserData go through them, so values must be written with
 * saveObject to be read back. Both loginEd overloads start LoginActivity for a result with
 * REQUEST_CODE_TO_LOGIN, so the calling activity's onActivityResult must check that code.
 */
package com.welvelin.cloudtraining.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.LoginActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AreaList;
import com.welvelin.cloudtraining.bean.AreaList.Area;
import com.welvelin.cloudtraining.bean.GroupDetail;
import com.taldarel.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	
	/**
	 * Request code passed to startActivityForResult whenever these helpers open the login screen.
	 */
	public static final int REQUEST_CODE_TO_LOGIN=1001;
	
	/**
	 * The only text forms of zero that is0orNull accepts; spellings such as "00" or "0.000" are
	 * not treated as zero.
	 */
	public static final String ZERO="0";
	public static final String ZERO_1="0.0";
	public static final String ZERO_2="0.00";
	
	public static int getVersionCode(Context ctx) {  
		// Stays 0 when the package lookup fails, because the exception is swallowed.
		int versionCode = 0;  
        PackageManager pm = ctx.getPackageManager();  
        PackageInfo pi;
        try {  
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);  
            versionCode = pi.versionCode;  
        } catch (PackageManager.NameNotFoundException e) {  
        }  
        return versionCode;  
    }  
      
    //取得版本名  
    public static String getVersionName(Context ctx) {  
        // Any failure leaves the empty string as the result after printing the stack trace.
        String versionName = "";  
        try {
        	PackageManager pm = ctx.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);  
            versionName = pi.versionName;  
		} catch (Exception e) {
			e.printStackTrace();
		}
        return versionName;  
    }  
	
	/**
	 * 判断是否为wifi网络
	 */
	public static boolean isWifi(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		// Only the active network is checked, so this is false both with no connection and on
		// mobile data.
		if(activeNetInfo!=null&&activeNetInfo.getType()==ConnectivityManager.TYPE_WIFI)
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Serializes ser with Java serialization, Base64-encodes the bytes and commits them under key.
	 * ser must be Serializable; otherwise the IOException is caught, nothing is written and any
	 * older value for key stays. The method is synchronized on the class together with readObject,
	 * so a read never runs between serialize and commit.
	 */
	public static synchronized void saveObject(Context cxt,Object ser,String key) {
		SharedPreferences preferences = cxt.getSharedPreferences(
				"cloud_training_pref",
				Activity.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(ser);
			String objBase64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, objBase64);
			// commit writes synchronously, so a readObject right after this call sees the new
			// value.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	 
	public static synchronized Object readObject(Context cxt,String key) {
		SharedPreferences preferences = cxt.getSharedPreferences(
				"cloud_training_pref",
				Activity.MODE_PRIVATE);
		Object obj = null;
		// A missing key yields an empty string, so no stream header can be read and the method
		// returns null, the same as for corrupt data or a class that no longer matches the stored
		// bytes.
		String objBase64 = preferences.getString(key, "");
		byte[] objBytes = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		} catch (Exception e) {
			obj = null;
		} finally {
			try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}
	
	public static boolean is0orNull(String value)
	{
		// True for null, "", "0", "0.0" and "0.00".
		return TextUtils.isEmpty(value)||ZERO.equals(value)||ZERO_1.equals(value)||ZERO_2.equals(value);
	}
	
	/**
	 * Checks only fields declared on obj's own class, static ones included, and ignores superclass
	 * fields. Field.get boxes primitives, so any class with a primitive field yields false; a
	 * class with no declared fields yields true. obj must not be null.
	 */
	public static boolean isEmptyObject(Object obj) {
		boolean flag = true;
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				if (field.get(obj) != null) {
					flag = false;
					break;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatToYearMonthDay(String dateStr) {
		String returnStr = "";
		if (TextUtils.isEmpty(dateStr)) {
			returnStr = "";
		} else {
			// Parsing and formatting with the same pattern normalizes the text: parse stops after
			// the day, so a date-time string is cut to its date, single-digit months or days gain
			// a leading zero, and lenient parsing rolls out-of-range values into the next month or
			// year. Unparseable input returns "".
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date=sdf.parse(dateStr);
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
				returnStr=sdf2.format(date);
			} catch (Exception e) {
				Logger.i("luyoucina", "Format date error, date string:" + dateStr);
			}
		}
		return returnStr;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatToYearMonthDayHourMinute(String dateStr) {
		String returnStr = "";
		if (TextUtils.isEmpty(dateStr)) {
			returnStr = "";
		} else {
			// Same normalization at minute precision; seconds and anything after the minutes are
			// dropped.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date date=sdf.parse(dateStr);
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				returnStr=sdf2.format(date);
			} catch (Exception e) {
				Logger.i("luyoucina", "Format date error, date string:" + dateStr);
			}
		}
		return returnStr;
	}
	
	public static String getLoadDataWithBaseURLString(String data){
    	// matches() needs the whole string to be one element with a matching closing tag, or one
    	// self-closing tag. Since '.' does not cross line breaks here, multi-line HTML counts as
    	// plain text and gets wrapped.
    	Pattern htmlPattern = Pattern.compile("<(\\S*?)[^>]*>.*?</\\1>|<.*? />");
    	Matcher matcher = htmlPattern.matcher(data);
    	boolean isHtml=matcher.matches();
    	if (!isHtml) {
    		StringBuffer stringBuffer=new StringBuffer();
    		// Plain text is wrapped in a minimal UTF-8 page whose paragraph breaks long unbroken
    		// words and adds 12px padding.
    		stringBuffer.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
    		.append(data)
    		.append("</p></body></html>");
    		data=String.valueOf(stringBuffer);
		}
    	return data;
    }
	
	public static String parseNumber(double numberNoParse) {
		// At most two decimals with trailing zeros dropped and half-even rounding, e.g. 3.456
		// gives "3.46" and 2.0 gives "2". Default-locale symbols are used, so the separator may be
		// a comma.
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(numberNoParse);
	}
	
	public static boolean isSdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * hashMap转jsonObject
	 */
	public static JSONObject jsonObjectString(HashMap<String, String> map) {
		// Returns null for a null map, and also when any put throws, discarding entries already
		// added.
		JSONObject jsonObject = null;
		if (map != null) {
			jsonObject = new JSONObject();
			Iterator<Map.Entry<String, String>> iterator = map.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				try {
					jsonObject.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return jsonObject;
	}
	
	/**
	 * List转带[]的字符串
	 */
	public static String list2ArrayString(List<String> listResource)
	{
		// Elements are not quoted, e.g. ["a","b"] gives "[a,b]"; a null or empty list gives ""
		// rather than "[]". Elements containing commas split apart when read back by
		// arrayString2List.
		StringBuffer returnStr=new StringBuffer();
		
		if (listResource!=null&&listResource.size()>0) {
			int size = listResource.size();
			returnStr.append("[");
			for (int i = 0; i < size; i++) {
				returnStr.append(listResource.get(i));
				if (i!=size-1) {
					returnStr.append(",");
				}
			}
			returnStr.append("]");
		}
		return returnStr.toString();
	}
	
	/**
	 * 带[]的字符串转List<String>
	 */
	public static List<String> arrayString2List(String arrayString) {
		List<String> returnList = new ArrayList<String>();
		if (!TextUtils.isEmpty(arrayString)) {
			if (arrayString.startsWith("[")) {
				arrayString = arrayString.substring(1);
			}
			if (arrayString.endsWith("]")) {
				arrayString = arrayString.substring(0, arrayString.length()-1);
			}
			String[] split = arrayString.split(",");
			for (String str : split) {
				returnList.add(str);
			}
		}
		return returnList;
	}
	
	public static JSONArray list2JsonArray(List<String> listResource)
	{
		// Null or empty input gives an empty array, never null.
		JSONArray jsonArr = new JSONArray();
		
		if (listResource!=null&&listResource.size()>0) {
			try {
				for (int i = 0; i < listResource.size(); i++) {
					jsonArr.put(listResource.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonArr;
	}

	/**
	 * json array 转 list(json字符串集合)
	 * */
	public static List<String> jsonArray2List(JSONArray jsonArray) {
		// Every element must be a JSON object; at the first element that is not, the JSONException
		// ends the loop and the objects collected so far are returned.
		List<String> returnList = new ArrayList<String>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					returnList.add(jsonObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return returnList;
	}
	
	/**
	 * 数组转List
	 */
	public static List<String> stringArray2List(String[] array) {
		// Copies the elements in order; a null array gives an empty list.
		List<String> returnList=new ArrayList<String>();
		if (array!=null) {
			for (String str : array) {
				returnList.add(str);
			}
		}
		return returnList;
	}
	
	//将int转为两位整数
	public static String getTwoNo(int resultInt) {
		// Pads to at least two digits: 5 gives "05", 123 stays "123", -3 gives "-03".
		DecimalFormat dfInt = new DecimalFormat("00");
		return dfInt.format(resultInt);
	}
	
	public static void hideKeyBoard(final Activity activity)
	{
		// The window token comes from the focused view, so nothing happens when no view has focus.
		if (activity!=null&&activity.getCurrentFocus()!=null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showKeyBoard(final Activity activity) {
		if (activity != null && activity.getCurrentFocus() != null
				&& activity.getCurrentFocus() instanceof EditText) {
			// The Handler binds to the calling thread's Looper, so this must run on a thread that
			// has one. toggleSoftInput hides a keyboard that is already shown instead of showing
			// it.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					InputMethodManager inputMethodManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 200);
		}
	}
	
	/**
	 * 根据code获取名称
	 */
	public static void getAreaName(Context ctx, List<Area> areaListParam,String code,String[] name){
		// Depth-first search of the area tree for the entry whose getV equals code, writing its
		// getN into name[0]. name is both result and stop flag: once set, every pending recursive
		// call returns at once. Callers must pass name[0] as null; with no match it stays null. A
		// null areaListParam loads the AreaList saved under "pre_key_area", which must exist.
		if (name[0]==null) {
			List<Area> areaList=areaListParam;
			if (null==areaList) {
				areaList=((AreaList)readObject(ctx,"pre_key_area")).getList();
			}
			for (Area area : areaList) {
				if (code.equals(area.getV())) {
					name[0]=area.getN();
					return;
				}else {
					if (area.getS()!=null) {
						getAreaName(ctx, area.getS(), code, name);
					}
				}
			}
			
		}
	}
	
	//进行图片压缩
	public static Bitmap resizeBitmap(Bitmap bitmap,int width) {
		Bitmap result=null;
		if (bitmap==null) {
			return result;
		}
		int sWidth=bitmap.getWidth();
		int sHeight=bitmap.getHeight();
		// Keeps the aspect ratio with integer division, e.g. 800x600 scaled to width 400 gives
		// height 300.
		int newHeight=width*sHeight/sWidth;
		
		// A new bitmap is created only when both width and height differ; otherwise null is
		// returned and the caller keeps the original.
		if (bitmap.getWidth()!=width&&bitmap.getHeight()!=newHeight) {
			result=Bitmap.createScaledBitmap(bitmap, width, newHeight, true);
		}
		return result;
	}
	
	/**
	 * 格式化金额（金额后的0去掉）
	 */
	public static String formatPrice(String price){
		// Recursively strips trailing zeros and then a trailing dot, but only while a dot is
		// present: "12.50" gives "12.5", "12.00" goes to "12." then "12", and "100" stays
		// unchanged.
		if (TextUtils.isEmpty(price)) {
			price="";
		}else if(price.contains(".")&&(price.endsWith("0")||price.endsWith("."))){
			price=formatPrice(price.substring(0, price.length()-1));
		}
		return price;
	}
	
	/**
	 * 判断是否登录
	 */
	public static boolean loginEd(Activity activityP){
		// True when a user is stored; otherwise starts LoginActivity for a result and returns
		// false so the caller can stop and resume in onActivityResult.
		boolean result=true;
		if (CloudTrainingApplication.getUser(activityP)==null) {
			Intent intent2Login=new Intent(activityP,LoginActivity.class);
			activityP.startActivityForResult(intent2Login, REQUEST_CODE_TO_LOGIN);
			result=false;
		}
		return result;
	}
	
	/**
	 * 判断是否登录
	 */
	public static boolean loginEd(final Activity activityP,boolean isCanCancel){
		boolean result=true;
		if (CloudTrainingApplication.getUser(activityP)==null) {
			if (isCanCancel) {
				// Asks first; login starts only on confirm and cancel does nothing. The method
				// returns false at once without waiting for the choice.
				AlertUtil.showConfirmAlerDialog(activityP, "亲爱的用户，请先登录", "登录", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
					
					@Override
					public void confirm() {
						Intent intent2Login=new Intent(activityP,LoginActivity.class);
						activityP.startActivityForResult(intent2Login, REQUEST_CODE_TO_LOGIN);
					}
					
					@Override
					public void canceled() {
						
					}
				});
				result=false;
			}else{
				// Without the cancel option, falls through to the overload that opens the login
				// screen directly.
				result=loginEd(activityP);
			}
		}
		return result;
	}
	
	/**
	 * 为登录账号做记录
	 */
	public static void addLoginMobileHistory(Context cxt,String mobile){
		// History is one comma-separated string, oldest first, with the latest login moved to the
		// end, e.g. "a,b,c" after logging in with b becomes "a,c,b". The stored value must be a
		// String for this cast.
		String mobileHistory=(String) Tools.readObject(cxt, "pre_key_login_mobile_history");
		if (TextUtils.isEmpty(mobileHistory)) {
			mobileHistory=mobile;
		} else {
			String[] split = mobileHistory.split(",");
			List<String> list=new ArrayList<String>();
			for (String strMobile : split) {
				list.add(strMobile);
			}
			if (list.contains(mobile)) {
				list.remove(mobile);
			}
			// Adding at index size appends, so the most recent number is always last.
			list.add(list.size(), mobile);
			StringBuffer stringBuffer=new StringBuffer();
			for (String strMobile : list) {
				stringBuffer.append(strMobile);
				// The separator is chosen by comparing values with the last entry, which relies on
				// the entries being unique; removing before appending keeps them so.
				if (!strMobile.equals(list.get(list.size()-1))) {
					stringBuffer.append(",");
				}
			}
			mobileHistory=stringBuffer.toString();
		}
		Tools.saveObject(cxt, mobileHistory, "pre_key_login_mobile_history");
	}
	
	/**
	 * 清楚用户信息
	 */
	public static void clearUserData(Context cxt,boolean isClearPwd) {
		// The "key_logout" broadcast goes out first, then the stored user is cleared, the saved
		// password optionally blanked and the session fields on origin emptied.
		cxt.sendBroadcast(new Intent("key_logout"));
		CloudTrainingApplication.setUser(cxt, null);
		if (isClearPwd) {
			Tools.saveObject(cxt, "", "pre_pwd");
		}
		if (CloudTrainingApplication.origin != null) {
			CloudTrainingApplication.origin.setLoginkey("");
			CloudTrainingApplication.origin.setReqaccno("");
			CloudTrainingApplication.origin.setReqaccname("");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isAppOnline(Context cxt){ 
	   // True only when a process whose name exactly equals the package name has foreground
	   // importance; a process with a suffix such as ":remote" is not counted.
	   boolean isExist=false; 
	   ActivityManager am= (ActivityManager) cxt.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE); 
	   List<RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
	   if(list.size()!=0) {
	      for (RunningAppProcessInfo process : list) {
	    	  if(process.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND&&process.processName.equals(cxt.getPackageName())) {
	    		 isExist=true; 
	             break; 
	           }
	      }
	   }
	   return isExist; 
	}
	
	public static String getTopActivity(Context context)
    {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);    
	    // Asks only for the most recent task, so the list must contain at least one entry for
	    // get(0).
	    List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);    
	    return runningTaskInfos.get(0).topActivity.getClassName();
    }
	
	/**
	 * 组类型赋值
	 */
	public static void setGroupType(TextView tvType,GroupDetail group){
		// Text is set from the type name; the background colour follows the position of gptype in
		// GP_TYPES (green, red, blue, orange), blue when it matches none, and stays unchanged when
		// gptype is empty. Each typeLength check guards its index.
		if (tvType!=null&&group!=null) {
			tvType.setText(group.getGptypename());
			if (!TextUtils.isEmpty(group.getGptype())) {
				int typeLength=CloudTrainingApplication.GP_TYPES.size();
				if (typeLength>=1&&group.getGptype().equals(CloudTrainingApplication.GP_TYPES.get(0).getBusparamcode())) {
					tvType.setBackgroundResource(R.drawable.ic_round_green);
				}else if (typeLength>=2&&group.getGptype().equals(CloudTrainingApplication.GP_TYPES.get(1).getBusparamcode())) {
					tvType.setBackgroundResource(R.drawable.ic_round_red);
				}else if (typeLength>=3&&group.getGptype().equals(CloudTrainingApplication.GP_TYPES.get(2).getBusparamcode())) {
					tvType.setBackgroundResource(R.drawable.ic_round_blue);
				}else if (typeLength>=4&&group.getGptype().equals(CloudTrainingApplication.GP_TYPES.get(3).getBusparamcode())) {
					tvType.setBackgroundResource(R.drawable.ic_round_orange);
				}else {
					tvType.setBackgroundResource(R.drawable.ic_round_blue);
				}
			}
		}
	}
	
	/**
	 * 秒格式化
	 */
	public static String formatSecondForShow(String second){
		// Seconds become days, hours or minutes; minutes appear only when both days and hours are
		// zero, and under a minute shows as 1 minute. E.g. 90061 gives 1 day and 1 hour, 30 gives
		// 1 minute. Non-numeric, zero or negative input gives "".
		String returnStr="";
		if (TextUtils.isEmpty(second)) {
			return returnStr;
		}
		try {
			long sec = Long.parseLong(second);
			if (sec<=0) {
				returnStr="";
			} else {
				long day = sec / (24 * 3600); 
				long hour = sec % (24 * 3600) / 3600; 
				long minute = sec % 3600 / 60; 
				StringBuffer stringBuffer=new StringBuffer();
				if (day>0) {
					stringBuffer.append(day+"天");
				}
				if (hour>0) {
					stringBuffer.append(hour+"小时");
				}
				if (day<=0&&hour<=0) {
					stringBuffer.append((minute>0?minute:1) +"分钟");
				}  
				returnStr=stringBuffer.toString();
			}
		} catch (Exception e) {
			returnStr="";
		}
		return returnStr;
	}
	
	public static void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Measures every row with unspecified size, sums the heights and adds one divider between
		// each pair of rows, then sets that as the fixed height, so a list inside a scrolling
		// parent shows all rows. The list must already have layout params.
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int index = 0; index < len; index++) {
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
	
	public static File getPFile(File file) {
		// Writes "lycache" in the grandparent directory of file, holding the four bytes '%PDF'
		// followed by all of file's bytes. Any older lycache is deleted first, so each call
		// replaces the previous result. Returns null on an IOException.
		File fileT = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] bytes1 = {'%', 'P','D','F'};
			fileT = new File(file.getAbsoluteFile().getParentFile()
					.getParent() + "/lycache");
			
			if(fileT != null && fileT.exists()){
				fileT.delete();
			}
			
			fileT.createNewFile();
			FileOutputStream fos = new FileOutputStream(fileT, true);
			fos.write(bytes1);
			byte[] buffer = new byte[1024];
			int length = 0;
			while((length = fis.read(buffer)) != -1){
				fos.write(buffer, 0, length);
			}
			fos.close();
			fis.close();
			return fileT;
		} catch (IOException e) {
			e.printStackTrace();
			fileT = null;
		}		
		return fileT;
	}
	
	public static void deleteAllFiles(File dir) {
		// Recursively deletes files only; the directories themselves, dir included, are kept.
		if (dir != null) {
			if (dir.isDirectory()) {
				File[] arrFile = dir.listFiles();
				for (int i = 0; i < arrFile.length; i++) {
					deleteAllFiles(arrFile[i]);
				}
			} else {
				dir.delete();
			}
		}
	}
	
	public static View getLine(Activity activity)
	{
		// One-pixel-high, full-width separator view using the bg_line drawable.
		View view=new View(activity);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(layoutParams);
		view.setBackgroundResource(R.drawable.bg_line);
		return view;
	}
	
	public static String getStatusStr(String status){
		// Maps the attendance codes 0 to 4 and 9 to their labels; null or any other code gives "".
		return "0".equals(status)?"正常":
			"1".equals(status)?"迟到":
				"2".equals(status)?"早退":
					"3".equals(status)?"缺卡":
						"4".equals(status)?"旷工":
							"9".equals(status)?"其他":"";
	}
	
	/**
	 * 搜索的字体颜色改变
	 */
	public static String fillTextColor(Context cxt,String name,String searchKey){
		// Only the first occurrence is used: name is split into the text before it, the key and
		// the text after, which fill the search_fill_color format string. E.g. "abcab" with key
		// "ab" gives "", "ab" and "cab".
		if (cxt!=null&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(searchKey)&&name.contains(searchKey)) {
			String namePro=name.substring(0,name.indexOf(searchKey));
			String nameBac=name.substring(namePro.length()+searchKey.length(),name.length());
			name=String.format(cxt.getString(R.string.search_fill_color),namePro,searchKey,nameBac);
		}
		return name;
	}
	
	public static String getUUID() {
		// A random UUID in its 36-character hyphenated form.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	/**
	 * Under an hour gives "mm:ss", otherwise "hh:mm:ss", capped at "99:59:59" once hours exceed
	 * 99. E.g. 125 gives "02:05", and 3725 gives 62 minutes, so hour 1, minute 2, second
	 * 3725-3600-120=5, that is "01:02:05". Zero or negative gives "00:00".
	 */
	public static String secToTime(int time) {  
        String timeStr = null;  
        int hour = 0;  
        int minute = 0;  
        int second = 0;  
        if (time <= 0)  
            return "00:00";  
        else {  
            minute = time / 60;  
            if (minute < 60) {  
                second = time % 60;  
                timeStr = unitFormat(minute) + ":" + unitFormat(second);  
            } else {  
                hour = minute / 60;  
                if (hour > 99)  
                    return "99:59:59";  
                minute = minute % 60;  
                second = time - hour * 3600 - minute * 60;  
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);  
            }  
        }  
        return timeStr;  
    }  
  
	/**
	 * Pads 0 to 9 with a leading zero; larger and negative values are returned as they are.
	 */
	private static String unitFormat(int i) {  
	    String retStr = null;  
	    if (i >= 0 && i < 10)  
	        retStr = "0" + Integer.toString(i);  
	    else  
	        retStr = "" + i;  
	    return retStr;  
    }  
}
