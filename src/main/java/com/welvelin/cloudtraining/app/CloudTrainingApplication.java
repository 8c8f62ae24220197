/*
 * Sets up process-wide services when the app process starts and holds static state that screens
 * share: the logged-in user, screen size, browse mode, filter lists, key material, the image
 * loader and the instant-messaging listeners. onCreate runs the start-up steps in a fixed order,
 * and the static helpers rely on the fields it fills, for example app, mContext and
 * mLocationClient. Incoming socket events reach haveNewMsg, sendMsgSuccess, sendMsgError and the
 * connection methods. These write to the message database and then pass the event to up to four
 * registered listeners. Two request chains come back through success and fail: the public-key and
 * AES upload exchange, and the sender lookup (memdetail) that releases deferred message callbacks.
 */
package com.welvelin.cloudtraining.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.HomeTabActivity;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.activity.LoginActivity;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.AreaList;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.FilterModel;
import com.welvelin.cloudtraining.bean.GetReddot;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.Origin;
import com.welvelin.cloudtraining.bean.UploadFileInfo;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.service.NetworkMonitorService;
import com.welvelin.cloudtraining.service.UploadLocalStudyRecordService;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgListener;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgTabCummListener;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgTabListener;
import com.welvelin.cloudtraining.socket.listener.SocketImRecentMsgListener;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.socket.utils.SocketBeanManager;
import com.welvelin.cloudtraining.socket.utils.Utils;
import com.taldarel.frame.controller.AESCoder;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CalendarScheduleDbUtil;
import com.welvelin.cloudtraining.util.LyLocationManager;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.download.DownLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.JsonUtil;
import com.taldarel.util.Logger;
import com.tencent.openqq.IMBaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTrainingApplication extends IMBaseApplication implements OnRequestListener, LyLocationManager.OnLocationCallBack, BDLocationListener {

    /**
     * Assigned in onCreate and returned by getApp; the static IM methods reach instance state
     * through it, so they must not run before onCreate.
     */
    private static CloudTrainingApplication app;
    public static BDLocation bdLocation;
    /**
     * Receives every Baidu location result forwarded by onReceiveLocation; only one listener is
     * held, and each call to onBdStartReceiveLocationListener replaces the previous one.
     */
    public static BdLocationListener bdLocationInter;
    /**
     * Set in onCreate; getVersionName reads it, so that method depends on the application having
     * been created.
     */
    public static Context mContext;
    /**
     * Filled lazily by getVersionName and then reused for the life of the process.
     */
    public static String mVersionName;
    public static List<UploadFileInfo> list = new ArrayList<>();
    public static Map<String, DownLoader> downLoadMap = new HashMap<>();
    /**
     * 屏幕宽
     */
    public static int screenWidth;
    /**
     * 屏幕高
     */
    public static int screenHeight;
    /**
     * 屏幕密度
     */
    public static float screenDensity;
    /**
     * 安装唯一标识
     */
    public static String sn;
    /**
     * 对称密钥
     */
    public static String KEY_CT = "";
    /**
     * 公共密钥
     */
    public static String KEY_PUB = "";
    /**
     * Storage key under which setUser persists the Login object and getUser reads it back.
     */
    public static final String PRE_KEY_USER = "pre_key_user";
    /**
     * Storage key under which AreaThread saves the area list parsed from the raw resource.
     */
    public static final String PRE_KEY_AREA = "pre_key_area";
    /**
     * In-memory copy of the logged-in user; getUser fills it from storage on first use and setUser
     * replaces it.
     */
    private static Login user = null;

    /**
     * Storage key for the saved browse mode; initBrowseModeData maps any stored value other than
     * BROWSE_MODE_NOMAL to BROWSE_MODE_ECONOMIZE.
     */
    public static final String BROWSE_MODE_DATA_KEY = "BrowseMode";
    public static final int BROWSE_MODE_NOMAL = 0;
    public static final int BROWSE_MODE_ECONOMIZE = 1;

    public static GetReddot getReddot;

    /**
     * 接口调用来源
     */
    public static Origin origin = new Origin();
    /**
     * 需要统一关闭的activity列表
     */
    public static List<Activity> actsNeedToFinish = new ArrayList<>();
    /**
     * 所有activity列表
     */
    public static List<Activity> actsAll = new ArrayList<>();
    /**
     * 安全初始化是否完成
     */
    public static boolean secInitFinish;

    /**
     * Default image options, assigned at the end of initImageLoader; the loaders treat a null
     * value as a sign that the loader still needs initializing.
     */
    public static DisplayImageOptions options = null;
    public static ImageLoader imageLoader = null;
    /**
     * Starts as true and is set in onCreate from the active network's state.
     */
    public static boolean isNetworkConnected = true;
    /**
     * Stops loginFailure from stacking dialogs; set when the dialog opens and cleared when it is
     * confirmed or cancelled.
     */
    public static boolean isLoginFailureDialogShowing = false;

    /**
     * Filter lists shared by screens; onCreate fills only FEET_TYPES_FILTER and
     * CLASS_TYPES_FILTER, each starting with an empty-code entry that means all.
     */
    public static List<BusParam> GP_TYPES = new ArrayList<>();
    public static List<BusParam> GP_MR_TYPES = new ArrayList<>();
    public static List<FilterModel> CLASS_TYPES = new ArrayList<>();
    public static List<FilterModel> CLASS_TYPES_FILTER = new ArrayList<>();
    public static List<BusParam> FEET_TYPES = new ArrayList<>();
    public static List<FilterModel> FEET_TYPES_FILTER = new ArrayList<>();

    public static long studyLong = 0;// 学习时长
    public static long studyLonger = 60;

    public static String hangupmsg = "";
    public static int hanguptime = 0;
    public static int DELCOURSEPLAYDATATIME = 90;
    /**
     * Created and given its listener in onCreate, configured by initLocation, and started by
     * onBdStartReceiveLocationListener.
     */
    public static LocationClient mLocationClient = null;
    /**
     * Current browse mode, set by initBrowseModeData; the browse-mode-aware image loaders skip
     * loading unless it equals BROWSE_MODE_NOMAL.
     */
    public static int BROWS_EMODE = 0;
    public static boolean isUploadPhoneInfo = false;

    public static final String FLAG_NO_USE_PARAM = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";


    @Override
    public void onCreate() {
        super.onCreate();
        // A stored industry number overrides the compiled default in Constants; when none is
        // stored, the default is saved so later launches read it back.
        Object tmpObject = Tools.readObject(this, "pre_key_industry_no");//缓存中取值
        if (tmpObject == null || TextUtils.isEmpty((String) tmpObject)) {//缓存中没取值，存入一个默认值
            Tools.saveObject(this,Constants.INDUSTRY_NO,"pre_key_industry_no");
        } else {//取到值，重新赋值
            Constants.INDUSTRY_NO = (String) tmpObject;
        }
        // app and mContext are set before any service starts, because helpers reached from those
        // services call getApp or read mContext.
        app = this;
        SDKInitializer.initialize(getApplicationContext());
        mContext = this;
        // Passing this as the callback routes fixes from LyLocationManager to updateLocation,
        // which stores longitude and latitude.
        locationManager = LyLocationManager.getInstance(getApplicationContext(), this);
        CalendarScheduleDbUtil.createCalendarDb(getApplicationContext());
        Logger.is_print_log = false;
        StatService.setSessionTimeOut(30);//设置session超时时间
        StatService.setLogSenderDelayed(0);//设置日志发送延时
        StatService.setDebugOn(false);//关闭统计SDK调试

        // registerLocationListener(this) routes Baidu results to onReceiveLocation; initLocation
        // must come after this line because it configures mLocationClient.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(this);    //注册监听函数
        JPushInterface.setDebugMode(true);     //极光推送
        JPushInterface.init(this);
        initLocation();
        // Only an active network in the CONNECTED state counts as connected; any other state, or
        // no active network at all (null info), sets the flag to false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        NetworkInfo.State state;
        if (info != null) {
            state = info.getState();
            if (state == NetworkInfo.State.CONNECTED) {
                isNetworkConnected = true;
            } else {
                isNetworkConnected = false;
            }
        } else {
            isNetworkConnected = false;
        }
        startService(new Intent(this, UploadLocalStudyRecordService.class));
        startService(new Intent(this, NetworkMonitorService.class));
        // Parsing the area JSON runs on its own thread, so onCreate does not wait for it.
        new AreaThread().start();
        // Reads the installation identifier, creating it on the first launch; an I/O failure there
        // throws out of onCreate.
        sn = getUUid(getApplicationContext());
        KEY_PUB = (String) Tools.readObject(getApplicationContext(), "pre_key_pub");
        KEY_CT = (String) Tools.readObject(getApplicationContext(), "pre_key_ct");
        // On first launch no symmetric key is stored, so a 64-character random key is generated
        // and persisted; later launches reuse the same key.
        if (TextUtils.isEmpty(KEY_CT)) {
            KEY_CT = AESCoder.getRandomString(64);
            Tools.saveObject(getApplicationContext(), KEY_CT, "pre_key_ct");
        }
        startService(new Intent(this, DownLoadManageService.class));
        // Each call appends three more entries to the static list; onCreate calls it once per
        // process.
        setFeetType();
        setCusOpentype();
        initImageLoader(this);
        initBrowseModeData();
    }

    /**
     * Maps the stored int to a mode. For example, a stored 1 or 5 gives economize mode, while a
     * stored 0 or nothing stored gives normal mode. It then sets up OkHttp, which makes the HTTP
     * client the last step of onCreate.
     */
    private void initBrowseModeData() {
        Object object = Tools.readObject(this, BROWSE_MODE_DATA_KEY);
        if (object != null) {
            int browseMode = (int) object;
            if (browseMode != BROWSE_MODE_NOMAL) {
                BROWS_EMODE = BROWSE_MODE_ECONOMIZE;
            } else {
                BROWS_EMODE = BROWSE_MODE_NOMAL;
            }
        } else {
            BROWS_EMODE = BROWSE_MODE_NOMAL;
        }
        initOkHttp();
    }
    private void initOkHttp() {
        // The shared OkHttpUtils client fails a connect or a read after 10 seconds (10000 ms).
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded during application start-up.
        MultiDex.install(this);
    }

    private void initLocation() {

        // With a scan span of 0, each start() of mLocationClient produces a single fix, in the
        // bd09ll coordinate system, with address, description and POI data.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//发起定位请求的间隔，0为仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Builds the fee filter: all (empty code), free ("free") and charge ("charge"), each initially
     * checked.
     */
    public static void setFeetType() {
        FilterModel each;

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("");
        each.setName("全部");
        FEET_TYPES_FILTER.add(each);

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("free");
        each.setName("免费");
        FEET_TYPES_FILTER.add(each);

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("charge");
        each.setName("收费");
        FEET_TYPES_FILTER.add(each);
    }

    /**
     * Builds the course-openness filter: all (empty code), fully public ("1") and non-public
     * ("999"), each initially checked.
     */
    public void setCusOpentype() {
        FilterModel each;

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("");
        each.setName("全部");
        CLASS_TYPES_FILTER.add(each);

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("1");
        each.setName("完全公开");
        CLASS_TYPES_FILTER.add(each);

        each = new FilterModel();
        each.setChecked(true);
        each.setCode("999");
        each.setName("非公开");
        CLASS_TYPES_FILTER.add(each);
    }

    @Override
    public void onTerminate() {
        // Stops the three services started in onCreate, cancels outstanding Controller requests
        // and releases the location manager before the framework teardown.
        stopService(new Intent(this, NetworkMonitorService.class));
        stopService(new Intent(this, DownLoadManageService.class));
        stopService(new Intent(this, UploadLocalStudyRecordService.class));
        Controller.stopAllRequest();
        if (locationManager != null) {
            locationManager.destroyLocationManager();
        }
        super.onTerminate();
    }

    public static GetReddot getGetReddot() {
        return getReddot;
    }

    public static void setGetReddot(GetReddot getReddot) {
        CloudTrainingApplication.getReddot = getReddot;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        // The first call reads the version through Tools using mContext; later calls return the
        // cached string.
        if (TextUtils.isEmpty(mVersionName)) {
            mVersionName = Tools.getVersionName(mContext);
        }
        return mVersionName;
    }

    /**
     * Returns the cached user if present, otherwise loads it from storage under PRE_KEY_USER and
     * caches it; returns null when neither source has one.
     */
    public static Login getUser(Context context) {
        if (user != null) {
            return user;
        }
        Object tmp = Tools.readObject(context,
                PRE_KEY_USER);
        if (tmp != null) {
            user = (Login) tmp;
            return user;
        }
        return null;
    }

    /**
     * Updates the memory cache and the stored copy together, so a later process start sees the
     * same user through getUser.
     */
    public static void setUser(Context context, Login tmpUser) {
        Logger.e("Result", "设置用户:" + tmpUser);
        user = tmpUser;
        Tools.saveObject(context, user, PRE_KEY_USER);
    }

    /**
     * The stub image always shows while loading, and loadingResId covers an empty URI or a
     * failure. rounde is the corner radius passed to RoundedBitmapDisplayer, and 0 was passed by
     * every call here. RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT downsamples
     * by an integer factor.
     */
    public static DisplayImageOptions getDisplayOption(int rounde,
                                                       int loadingResId, boolean iscacheInMemory, boolean iscacheOnDisk) {
        return new DisplayImageOptions.Builder().showStubImage(R.drawable.img_loading_fail) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(loadingResId) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(loadingResId) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(iscacheInMemory) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(iscacheOnDisk) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(rounde))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
    }

    /**
     * Configures the image loader singleton: lowered thread priority, one cached size per image in
     * memory, MD5-named disk cache files and LIFO ordering, so the most recently requested images
     * load first. The options built here become the static default used by the other loaders.
     */
    public static void initImageLoader(Context context) {

        DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.img_loading_fail).showImageForEmptyUri(R.drawable.img_loading_fail)
                .showImageOnFail(R.drawable.img_loading_fail).cacheInMemory().cacheOnDisc().cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        options = localOptions;
    }

    /**
     * Loads nothing in economize mode or for an empty URL. Otherwise it prefixes the relative path
     * with IMG_URL_FRONT; for example, "a/b.jpg" becomes IMG_URL_FRONT + "a/b.jpg". Exceptions are
     * swallowed, so a failure leaves the view as it was.
     */
    public static void loadImage(Context context, ImageView iv, String url) {
        if (BROWS_EMODE != BROWSE_MODE_NOMAL || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (imageLoader == null || options == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(RequestService.IMG_URL_FRONT + url, iv, options,null);
        } catch (Exception e) {
        }

    }

    /**
     * Also skips in economize mode, but it builds per-call options with memory and disk caching
     * and loadingResId as the placeholder, and it does not check for an empty URL.
     */
    public static void loadImage(Context context, ImageView iv, String url,
                                 int loadingResId) {
        if (BROWS_EMODE != BROWSE_MODE_NOMAL) {
            return;
        }
        try {
            if (imageLoader == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(RequestService.IMG_URL_FRONT + url, iv, CloudTrainingApplication.getDisplayOption(0, loadingResId, true, true), null);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the loader above but with no browse-mode check, so these images load in economize
     * mode too.
     */
    public static void loadImageExam(Context context, ImageView iv, String url,
                                 int loadingResId) {
        try {
            if (imageLoader == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(RequestService.IMG_URL_FRONT + url, iv, CloudTrainingApplication.getDisplayOption(0, loadingResId, true, true), null);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the URL exactly as given with the singleton's default options; it relies on
     * initImageLoader having run in onCreate.
     */
    public static void loadLocImage(Context context, ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    /**
     * Ignores browse mode; the listener receives the loader's progress and result callbacks for
     * the prefixed URL.
     */
    public static void loadImageWithListener(Context context, ImageView iv,
                                             String url, ImageLoadingListener imageLoadingListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (imageLoader == null || options == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(RequestService.IMG_URL_FRONT + url, iv,
                    options, imageLoadingListener);
        } catch (Exception e) {
        }

    }

    /**
     * Takes an absolute URL (no IMG_URL_FRONT prefix) and lets the caller choose the placeholder
     * and whether to cache in memory or on disk.
     */
    public static void loadImageByCompleteUrl(Context context, ImageView iv,
                                              String url, int loadingResId, boolean iscacheInMemory,
                                              boolean iscacheOnDisk) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (imageLoader == null || options == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(url, iv, getDisplayOption(0, loadingResId, iscacheInMemory, iscacheOnDisk), null);
        } catch (Exception e) {
        }

    }

    /**
     * Absolute URL with the static default options and a caller-supplied listener.
     */
    public static void loadImageByCompleteUrlWithListener(Context context,
                                                          ImageView iv, String url,
                                                          ImageLoadingListener imageLoadingListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (imageLoader == null || options == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(url, iv, options, imageLoadingListener);
        } catch (Exception e) {
        }
    }

    /**
     * Here options is the parameter, which hides the static field, so the null check and the
     * display call both use the caller's options.
     */
    public static void loadImageByCompleteUrlWithListener(Context context,
                                                          ImageView iv, String url, DisplayImageOptions options,
                                                          ImageLoadingListener imageLoadingListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (imageLoader == null || options == null) {
                initImageLoader(context);
            }
            imageLoader.displayImage(url, iv, options, imageLoadingListener);
        } catch (Exception e) {
        }
    }


    /**
     * 获取屏幕的尺寸
     */
    public static DisplayMetrics getScreen(Activity activity) {
        // Fills the metrics from the activity's default display.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * File name, under the app's files directory, that holds the installation identifier.
     */
    private final static String INSTALLATION = "INSTALLATION";

    /**
     * Caches the identifier after the first read so the file is read at most once per process.
     */
    private static String sID = null;


    /**
     * Reads the whole file into a string with the platform default charset.
     */
    private static String readInstallationFile(File installation)
            throws IOException {
        RandomAccessFile random = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) random.length()];
        random.readFully(bytes);
        random.close();
        return new String(bytes);
    }

    /**
     * Writes a new random UUID string (36 characters with dashes); getUUid calls it only when the
     * file does not exist yet.
     */
    private static void writeInstallationFile(File installation)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * For messages with params, marks the stored P2P message with status 2 and the current time.
     * It then flags the bean and informs the chat and recent-list listeners, skipping any that are
     * not registered.
     */
    public static void sendMsgSuccess(BeanYxlAll msg) {
        if (msg.getParams() != null){
            ImDbUtil.updateP2PMessageStatus(msg.getSerial(), 2, new Date().getTime());
        }

        msg.setSendSuccess(true);
        if (socketMsgListener != null) {
            socketMsgListener.onSendSuccess(msg);
        }
        if (socketImRecentMsgListener != null){
            socketImRecentMsgListener.onSendSuccess(msg);
        }
    }

    /**
     * Mirror of sendMsgSuccess: the stored status becomes 1 and the listeners receive onSendFail.
     */
    public static void sendMsgError(BeanYxlAll msg) {
        if (msg.getParams() != null) {
            ImDbUtil.updateP2PMessageStatus(msg.getSerial(), 1, new Date().getTime());
        }
        msg.setSendSuccess(false);
        if (socketMsgListener != null) {
            socketMsgListener.onSendFail(msg);
        }
        if (socketImRecentMsgListener != null){
            socketImRecentMsgListener.onSendFail(msg);
        }
    }

    /**
     * Drops messages with no params, an empty body, or a decoded body containing the transport
     * type, and saves every other message. A message from another account whose sender is not in
     * the database waits: a callback is queued and memdetail is requested, so delivery and the
     * notification happen only in success or fail. Messages from the current account, or from
     * known senders, are delivered at once.
     */
    public static void haveNewMsg(final BeanYxlAll beanYxlAll) {

        // 过滤空消息及传输类消息
        if (beanYxlAll.getParams() == null
                || TextUtils.isEmpty(beanYxlAll.getParams().getBody())
                || Utils.decodeBase642(beanYxlAll.getParams().getBody()).contains(MsgType.TRANSPORT.getType())
                ) {
            return;
        }

        Log.e("------->", "--收到新消息---111111---->" + Utils.decodeBase642(beanYxlAll.getParams().getBody()));

        // 将消息存入数据库
        ImDbUtil.saveMessage(SocketBeanManager.beanYxlAll2ImMessage(beanYxlAll, false, true));

        // 他人发来的消息若发送者不在数据库中,先刷新用户信息再回调及显示通知
        if (!beanYxlAll.getFrom().equals(getApp().getMsgFrom())) {
            // 如果数据库中无此用户信息,则需要从服务器刷新用户信息
            if (ImDbUtil.getImUserInfo(beanYxlAll.getFrom()) == null) {
                setOnDbNoUserInfoListener(new OnDbNoUserInfoListener() {
                    @Override
                    public void onUserInfoRefreshed() {
                        registerHaveMsgListener(beanYxlAll);
                        showMsgNotify(beanYxlAll);
                    }
                });
                RequestService.memdetail(getApp(), beanYxlAll.getFrom());
                return;
            }
        }

        registerHaveMsgListener(beanYxlAll);
        showMsgNotify(beanYxlAll);
    }

    /**
     * Builds the notification from stored sender info and returns silently when there is none. The
     * bundle keys carry the sender to ImSocketMessageActivity. Text shows the decoded body from
     * index 8 onward; for example, a 20-character decoded body shows characters 8 to 19. Pictures,
     * voice and files show fixed labels, other types show nothing, and the sender's id is passed
     * as the notification id.
     */
    private static void showMsgNotify(BeanYxlAll beanYxlAll) {
        ImUserInfo userInfo = ImDbUtil.getImUserInfo(beanYxlAll.getFrom());
        if (userInfo == null) {
            return;
        }


        MsgType msgType = Utils.getMsgType(beanYxlAll);

        Bundle bundle = new Bundle();
        bundle.putString("key_acc_no", userInfo.getAccno());
        bundle.putString("key_user_nick", userInfo.getNickName());
        bundle.putString("key_head_img", userInfo.getHeadImg());

        if (msgType == MsgType.TEXT) {
            String text = Utils.decodeBase642(beanYxlAll.getParams().getBody());
            showNotify(getApp(),
                    userInfo.getNickName(),
                    userInfo.getNickName(),
                    text.substring(8, text.length()),
                    userInfo.getId(),
                    bundle);
        }else if (msgType == MsgType.PICTURE){
            showNotify(getApp(),
                    userInfo.getNickName(),
                    userInfo.getNickName(),
                    "[图片]",
                    userInfo.getId(),
                    bundle);
        }else if (msgType == MsgType.RECORD){
            showNotify(getApp(),
                    userInfo.getNickName(),
                    userInfo.getNickName(),
                    "[语音]",
                    userInfo.getId(),
                    bundle);
        }else if (msgType == MsgType.FILE){
            showNotify(getApp(),
                    userInfo.getNickName(),
                    userInfo.getNickName(),
                    "[文件]",
                    userInfo.getId(),
                    bundle);
        }
    }

    /**
     * Global switch for message notifications; when false, messages are still saved and listeners
     * still called, but no notification is shown.
     */
    public static boolean isShowNotify = true;
    private static void showNotify(Context context, String ticker, String contentTitle, String contentText, int notificationId, Bundle bundle) {
        if (isShowNotify) {
            Utils.showSimpleNotify(
                    context,
                    "来自" + ticker + "的消息",
                    contentTitle,
                    contentText,
                    notificationId,
                    ImSocketMessageActivity.class,
                    bundle);
        }
    }

    /**
     * Tells the recent-list listener first, then the chat listener; either may be unregistered.
     */
    public static void connectionFail() {
        if (socketImRecentMsgListener != null) {
            socketImRecentMsgListener.connectionFail();
        }
        if (socketMsgListener != null) {
            socketMsgListener.connectionFail();
        }

    }

    public static void connectionSuccess() {
        if (socketImRecentMsgListener != null) {
            socketImRecentMsgListener.connectionSuccess();
        }
        if (socketMsgListener != null) {
            socketMsgListener.connectionSuccess();
        }
    }

    /**
     * Only the recent-list listener is told to log in again.
     */
    public static void reLogin() {
        if (socketImRecentMsgListener != null) {
            socketImRecentMsgListener.reLogin();
        }
    }

    /**
     * The chat and recent-list listeners receive the message itself, while the two tab listeners
     * only get a signal to refresh.
     */
    private static void registerHaveMsgListener(BeanYxlAll beanYxlAll) {
        if (socketMsgListener != null) {
            socketMsgListener.onHaveMsg(beanYxlAll);
        }
        if (socketImRecentMsgListener != null) {
            socketImRecentMsgListener.onHaveMsg(beanYxlAll);
        }
        if (socketImMsgTabListener != null) {
            socketImMsgTabListener.onHaveMsgMainTab();
        }
        if (socketImMsgTabCummListener != null) {
            socketImMsgTabCummListener.onHaveMsgCummTab();
        }
    }

    /**
     * One slot per listener kind; each setter replaces the previous listener, and dispatch skips a
     * slot that is null.
     */
    private static SocketImMsgListener                socketMsgListener;
    private static SocketImRecentMsgListener          socketImRecentMsgListener;
    private static SocketImMsgTabListener             socketImMsgTabListener;
    private static SocketImMsgTabCummListener         socketImMsgTabCummListener;
    /**
     * FIFO of deferred deliveries, one per memdetail request; ConcurrentLinkedQueue allows adding
     * and polling from different threads without extra locking.
     */
    private final  ConcurrentLinkedQueue<OnDbNoUserInfoListener> pendingUserInfoListeners = new ConcurrentLinkedQueue<>();

    /**
     * Adds to the queue on the application instance, so it needs getApp to be non-null.
     */
    private static void setOnDbNoUserInfoListener(OnDbNoUserInfoListener onDbNoUserInfoListener) {
        getApp().pendingUserInfoListeners.add(onDbNoUserInfoListener);
    }

    private interface OnDbNoUserInfoListener {
        void onUserInfoRefreshed();
    }

    /**
     * Reads only the cached user, not storage; it returns an empty string when no user is cached,
     * so haveNewMsg then treats every sender as someone else.
     */
    public String getMsgFrom(){
        return user != null ? user.getAccno() : "";
    }

    public static CloudTrainingApplication getApp(){
        return app;
    }

    public void setSocketMsgListener(SocketImMsgListener socketMsgListener) {
        CloudTrainingApplication.socketMsgListener = socketMsgListener;
    }

    public void setSocketImRecentMsgListener(SocketImRecentMsgListener socketImRecentMsgListener) {
        CloudTrainingApplication.socketImRecentMsgListener = socketImRecentMsgListener;
    }

    public void setSocketImMsgTabListener(SocketImMsgTabListener socketImMsgTabListener) {
        CloudTrainingApplication.socketImMsgTabListener = socketImMsgTabListener;
    }

    public void setSocketImMsgTabCummListener(SocketImMsgTabCummListener socketImMsgTabCummListener) {
        CloudTrainingApplication.socketImMsgTabCummListener = socketImMsgTabCummListener;
    }

    /**
     * 安装唯一标识，首次调用时生成并保存到文件
     */
    private static synchronized String getUUid(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /**
     * Finishes each activity in the list but leaves the entries in place.
     */
    public static void clearActsNeedToFinish() {
        for (Activity act : actsNeedToFinish) {
            if (act != null) {
                act.finish();
            }
        }
    }

    /**
     * Same as above for the list of all activities; entries are not removed.
     */
    public static void clearActsAll() {
        for (Activity act : actsAll) {
            if (act != null) {
                act.finish();
            }
        }
    }

    /**
     * Initializes lazily when Tools.is0orNull judges the string form of the value zero or null;
     * initScreenWH casts the context to Activity, so the first caller must pass an Activity.
     */
    public static float getScreenDensity(Context context) {
        if (Tools.is0orNull(String.valueOf(screenDensity))) {
            initScreenWH(context);
        }
        return screenDensity;
    }

    public static int getScreenHeight(Context context) {
        if (Tools.is0orNull(String.valueOf(screenHeight))) {
            initScreenWH(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (Tools.is0orNull(String.valueOf(screenWidth))) {
            initScreenWH(context);
        }
        return screenWidth;
    }

    /**
     * Sets width, height and density together from the activity's default display.
     */
    private static void initScreenWH(Context context) {
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        screenDensity = metric.density;
    }

    /**
     * 获取公共密钥
     */
    private void getPubLicSecret() {
        // The reply arrives in success or fail under the getPublicsecret tag.
        RequestService.getPublicsecret(this);
    }

    /**
     * 上传aes对称密钥
     */
    public void uploadAes() {
        // Sleeps 500 ms on the calling thread before starting.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Without a public key it fetches one first; success then stores the key and calls
        // uploadAes again, which now takes the else branch. Success of setAes sets secInitFinish.
        if (TextUtils.isEmpty(KEY_PUB)) {
            getPubLicSecret();
        } else {
            RequestService.setAes(this, KEY_CT, KEY_PUB);
        }
    }

    private static KeyStore mKeyStore;

    public void loginFailure(final Activity activity,
                             final com.taldarel.frame.controller.Error error) {
        // The socket stops and the user data is cleared before the dialog checks, so a null or
        // finishing activity still ends the session but shows no dialog.
        ServiceSocketManager.getServiceManager().stopSocketService();

        Tools.clearUserData(activity, false);// 清除登录信息
        Tools.saveObject(this, false, "pre_key_is_auto_login");
        if (!isLoginFailureDialogShowing) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            isLoginFailureDialogShowing = true;
            AlertUtil.showConfirmAlerDialog(activity,
                    error == null ? "抱歉，登录已失效，请重新登录" : error.getMsg(),
                    "重新登录", "", false, new AlertUtil.CallBackConfirmAlertDialog() {

                        @Override
                        public void confirm() {
                            isLoginFailureDialogShowing = false;
                            // Opens the login screen flagged as a login failure and finishes the
                            // current activity unless it is the home tab.
                            Intent intent = new Intent(activity,
                                    LoginActivity.class);
                            intent.putExtra("key_is_login_failure", true);
                            activity.startActivity(intent);
                            if (!(activity instanceof HomeTabActivity)) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void canceled() {
                            isLoginFailureDialogShowing = false;
                        }
                    });
        }
    }

    /**
     * The first call loads one X.509 certificate from assets into an empty KeyStore of the default
     * type under the alias "ly", and later calls return it. If an exception comes before the
     * KeyStore is created, null is returned and the next call tries again.
     */
    public static KeyStore getKeyStore(Context context) {
        // Create a KeyStore containing our trusted CAs
        if (mKeyStore == null) {
            try {
                // Load CAs from an InputStream
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                InputStream caInput = context.getAssets().open("luyoue.crt");
                Certificate ca = cf.generateCertificate(caInput);

                // Create a KeyStore containing our trusted CAs
                mKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                mKeyStore.load(null, null);
                mKeyStore.setCertificateEntry("ly", ca);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mKeyStore;

    }

    @Override
    public void success(Events<Enum<?>> tag, Object result) {
        switch ((RequestMethod) tag.type) {
            case getPublicsecret:
                // Persists the fetched public key, then repeats uploadAes so that the symmetric
                // key is sent with it.
                KEY_PUB = (String) result;
                Tools.saveObject(getApplicationContext(), KEY_PUB,
                        "pre_key_pub");
                uploadAes();
                break;
            case setAes:
                secInitFinish = true;
                break;

            // The sender info is saved before the callback runs, so showMsgNotify can find the
            // user by account.
            case memdetail:
                Login login = (Login) result;
                if(login != null){
                    ImUserInfo userInfo = new ImUserInfo();
                    userInfo.setAccno(login.getAccno());
                    userInfo.setHeadImg(login.getHeadimg());
                    userInfo.setNickName(login.getMemname());
                    ImDbUtil.saveUserInfo(userInfo);
                }

                // Pending callbacks are queued in request order; each memdetail reply takes and
                // runs the oldest one, so every callback runs once.
                OnDbNoUserInfoListener onDbNoUserInfoListener = pendingUserInfoListeners.poll();
                if (onDbNoUserInfoListener != null){
                    onDbNoUserInfoListener.onUserInfoRefreshed();
                }
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> tag, Object result) {
        // Errors arrive as Error objects and are shown as toasts, except where noted.
        switch ((RequestMethod) tag.type) {
            case getPublicsecret:
                AlertUtil.showErrorToast(getApplicationContext(), (com.taldarel.frame.controller.Error) result);
                break;
            case setAes:
                com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) result;
                // Error id "990501" on setAes starts the key exchange again by fetching a fresh
                // public key; any other error only shows a toast.
                if ("990501".equals(error.getId())) {
                    getPubLicSecret();
                } else {
                    AlertUtil.showShotToast(getApplicationContext(), error.getMsg());
                }
                break;

            case memdetail:
                // A failed lookup still removes and runs one queued callback, which keeps the
                // queue matched to the responses. The message is then delivered to the listeners,
                // but showMsgNotify finds no user and shows nothing.
                OnDbNoUserInfoListener onDbNoUserInfoListener = pendingUserInfoListeners.poll();
                if (onDbNoUserInfoListener != null){
                    onDbNoUserInfoListener.onUserInfoRefreshed();
                }
                break;
        }
    }

    @Override
    public void updateLocation(Location location) {
        // Longitude and latitude are stored as strings under separate keys.
        if (location != null) {
            Logger.i("Location", "获取到经纬度：" + location.getLongitude() + "," + location.getLatitude());
            Tools.saveObject(getApplicationContext(), String.valueOf(location.getLongitude()), "pre_key_longitude");
            Tools.saveObject(getApplicationContext(), String.valueOf(location.getLatitude()), "pre_key_latitude");
        }
    }

    /**
     * Created in onCreate with this as callback and released in onTerminate.
     */
    private static LyLocationManager                  locationManager;

    /**
     * 定位接口
     */
    public static void onBdStartReceiveLocationListener(BdLocationListener bdLocationListener){
        // Starts the client before storing the listener; with a scan span of 0, each start yields
        // a single result through onReceiveLocation.
        mLocationClient.start();
        bdLocationInter = bdLocationListener;

    }
    /**
     * 百度定位回调，转发给当前的定位监听
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Passes the Baidu result to whichever listener was registered last.
        bdLocationInter.getLocation(location);
    }

    public interface BdLocationListener{
        void getLocation(BDLocation location);
    }

    /**
     * Parses the bundled area data and saves the result, which is null if parsing failed, under
     * PRE_KEY_AREA.
     */
    class AreaThread extends Thread {
        @Override
        public void run() {
            Tools.saveObject(getApplicationContext(), getAreaData(),
                    PRE_KEY_AREA);
        }
    }

    /**
     * Reads the raw area resource line by line, joins the lines without separators and decodes the
     * JSON into AreaList. Any exception is printed and null is returned.
     */
    private AreaList getAreaData() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(getApplicationContext().getResources()
                .openRawResource(R.raw.area)));
        StringBuilder sb = new StringBuilder();
        String areaJson;
        try {
            while ((areaJson = reader.readLine()) != null) {
                sb.append(areaJson);
            }
            reader.close();
            AreaList list = (AreaList) JsonUtil.decodeObjectWithDefaultValue(
                    AreaList.class, new JSONObject(sb.toString()));
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logs the event; no caches are released here.
        Logger.d("IM", "WL_DEBUG onLowMemory");
    }
}
