/*
 * Routes a courseware or library item, picked from the course catalog or the download manager, to
 * a viewer. Video goes to VideoActivity, a downloaded local file goes to the system file opener,
 * and anything else goes to ResourceShowByWebActivity. A start method copies the item's ids into
 * shared fields, then either plays at once from the in-memory caches plus the download database or
 * sends a detail request through RequestService. The success and fail callbacks later resume the
 * same play methods, and fail rebuilds the item from its download record so downloaded content can
 * still open. The caches and fields live in one lazily created instance, so each start overwrites
 * what a pending callback will read.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CompanyLibraryListModel;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.LibraryResource;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.PPTVUtil;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PPTVSdkStatusListener;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the OnRequestListener for every request it sends, so responses come back to success or
 * fail on this same instance.
 */
public class PlayerManager implements OnRequestListener {
    private static PlayerManager instance;
    /**
     * Holds the last context passed to start; it is cast to BaseActivity for the progress
     * indicator calls, so those paths need the caller to be a BaseActivity.
     */
    private Context context;
    /**
     * Holds library items already played or fetched, searched linearly by bookid in getLibModel;
     * nothing in this class removes entries, so they last as long as the singleton.
     */
    private ArrayList<CompanyLibraryListModel.CompanyLibraryItemModel> cacheModels = new ArrayList<CompanyLibraryListModel.CompanyLibraryItemModel>();
    /**
     * Holds courseware details seen so far, matched by getCuswareid in getCoursewareinfoDetailApp;
     * a hit lets a later start skip the network request.
     */
    private ArrayList<GetCoursewareinfoDetailApp> cacheCourseList = new ArrayList<GetCoursewareinfoDetailApp>();
    private boolean mInit = false;
    /**
     * These ids describe the item being played; the request callbacks and playCourseByWeb read
     * them instead of taking parameters, so they reflect the most recent start call.
     */
    private String cswname;
    private String cuwidapp;
    private String bookid;
    private String courseId;
    private String cswno;
    private String from;
    /**
     * Holds the detail last handed to playCourse; playCourseByWeb reads its file path, so it must
     * be set before that method runs.
     */
    private GetCoursewareinfoDetailApp cinfo;
    private Boolean hasCached;//是否有缓存
    private Boolean showDetail=true;

    /**
     * Holds the download record given to the download-manager start; when it is null,
     * playFromDownLoadManageActivity does nothing.
     */
    private DownLoadManageFileModle fileModel;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object together with its caches.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }
    /**
     * Entry point for the download manager: it stores the record and the source tag, then initData
     * dispatches on the tag.
     */
    public void start(Context contexts, DownLoadManageFileModle model, String from,Boolean hasCached){
        this.context = contexts;
        this.fileModel = model;
        this.from = from;
        this.hasCached = hasCached;
        initData();
    }

    /**
     * Entry point for the course catalog: the intent extras carry the item ids, and a null intent
     * leaves everything except the context untouched.
     */
    public void start(android.content.Context context, Intent intent) {
        this.context = context;
        if (intent != null) {
            from = intent.getStringExtra("from");
            playFromCourseCatalogActivity(intent);
        }
    }

    private void initData(){
        // Only the download-manager tag starts playback; the catalog and library tags match but
        // take no action, and so does any unlisted tag.
        switch (from) {
            case "DownloadManageActivity":
                playFromDownLoadManageActivity();
                break;
            case "CourseCatalogActivity":
                break;
            case "CompanyLibraryActivity":
                break;
        }
    }

    /**
     * Checks the courseware cache first; on a miss, the reply continues in success or fail, and
     * fail falls back to the matching download record.
     */
    private void playFromCourseCatalogActivity(Intent intent) {
        courseId = intent.getStringExtra("courseId");
        cswno = intent.getStringExtra("cswno");
        cuwidapp = intent.getStringExtra("cuwidapp");
        cswname = intent.getStringExtra("cswname");
        GetCoursewareinfoDetailApp result = getCoursewareinfoDetailApp(cuwidapp);
        if (result != null) {
            playCourse(result);
        } else {
            RequestService.getCoursewareinfoDetailApp(this, cuwidapp);
        }
    }

    /**
     * For the two handled origins, playback happens here only when the item is cached and its
     * database path names an existing file. Every other case shows the progress bar and requests
     * fresh details, and the callback finishes the job.
     */
    private void playFromDownLoadManageActivity(){
        if(null != fileModel){
            courseId = fileModel.getCourseID();
            cswno = fileModel.getCswno();
            cuwidapp = fileModel.getCuwidapp();
            // The download record holds a library item's bookid in its cuwidapp field, so both
            // keys take the same value.
            bookid = cuwidapp;//图书馆时会用到
            cswname = fileModel.getFileName();

            String mAccno = CloudTrainingApplication.getUser(context).getAccno();
            // Gets the path of the downloaded copy for this item and account, or null when none is
            // recorded.
            String localPath = LocalDataManageDB.getInstance().getLocalPath(cuwidapp,mAccno);
            // Only the library and courseware origin tags are handled; a record with any other
            // origin leads to no action.
            if(fileModel.getFileOriginate().equals("from_library")){//图书馆中的资料
                CompanyLibraryListModel.CompanyLibraryItemModel libModel = getLibModel(bookid);
                if(null == libModel){
                    ((BaseActivity) context).startProgressBar();
                    RequestService.viewLibrary(this, null, bookid);
                }else if(null != localPath){
                    File file = new File(localPath);
                    if(file.exists() && file.isFile()){
                        playLibrary(libModel);
                    }else{
                        ((BaseActivity) context).startProgressBar();
                        RequestService.viewLibrary(this, null, bookid);
                    }
                }else{
                    ((BaseActivity) context).startProgressBar();
                    RequestService.viewLibrary(this, null, bookid);
                }
            }else if (fileModel.getFileOriginate().equals("from_courseware")) {//来自于课程中的资料
                GetCoursewareinfoDetailApp result = getCoursewareinfoDetailApp(cuwidapp);
                // Courseware needs both a cache hit and an existing local file to play at once;
                // otherwise the details are fetched again.
                if(null!=result){
                    if(null==localPath){
                        ((BaseActivity) context).startProgressBar();
                        RequestService.getCoursewareinfoDetailApp(this, cuwidapp);
                    }else {
                        File file = new File(localPath);
                        if(file.exists() && file.isFile()){
                            playCourse(result);
                        }else{
                            ((BaseActivity) context).startProgressBar();
                            RequestService.getCoursewareinfoDetailApp(this, cuwidapp);
                        }
                    }
                }else{
                    ((BaseActivity) context).startProgressBar();
                    RequestService.getCoursewareinfoDetailApp(this, cuwidapp);
                }
            }
        }
    }

    /**
     * Returns the first cached detail whose courseware id equals the argument, or null when none
     * matches or the cache is empty.
     */
    private GetCoursewareinfoDetailApp getCoursewareinfoDetailApp(String cuwidapp) {
        for (GetCoursewareinfoDetailApp d : cacheCourseList) {
            if (d.getCuswareid().equals(cuwidapp)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Passing a null path makes the two-argument version look up the downloaded path in the
     * database.
     */
    private void playCourse(GetCoursewareinfoDetailApp cinfo) {
        playCourse(cinfo, null);
    }
    //播放视频有一数据来源是cinfo的，另一种是本地localPath
    private void playCourse(GetCoursewareinfoDetailApp cinfo,String localPath) {

        // Caches the detail once per courseware id and keeps it in this.cinfo, so playCourseByWeb
        // can later read its remote file path.
        if (cinfo != null) {
            this.cinfo = cinfo;
            if (getCoursewareinfoDetailApp(cinfo.getCuswareid()) == null) {
                cacheCourseList.add(cinfo);
            }
            String mAccno = CloudTrainingApplication.getUser(context).getAccno();
            // A path supplied by the caller, as in the fail fallback, takes priority over the
            // database lookup.
            if(null==localPath){
                localPath = LocalDataManageDB.getInstance().getLocalPath(cinfo.getCuswareid(),mAccno);
            }
            String filepath = cinfo.getFilepath();
            String filesuffix = cinfo.getFilesuffix();
            ((BaseActivity) context).stopProgressBar();

            // Nothing opens when the detail has no remote file path, even if a local copy exists.
            if (cinfo == null || TextUtils.isEmpty(filepath)) {
                return;
            }

            if (!TextUtils.isEmpty(filesuffix)) {
                // Example: suffix ppyun with a downloaded file at localPath becomes a
                // VideoActivity intent whose url is localPath and whose suffix is mp4. The same
                // suffix without a file keeps the remote url and the ppyun suffix. Any other
                // non-empty suffix goes to gotoResourceShow with type 33.
                switch (filesuffix) {
                    case "ppyun":
                    case "mp4":
                        if (!TextUtils.isEmpty(filepath)) {
                            // Prepares the PPTV SDK before the video screen starts.
                            PPTVUtil.initPPtv(context);
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("key_title", cinfo.getCusearename());
                            intent.putExtra("key_course_id", courseId);
                            intent.putExtra("key_url", cinfo.getFilepath());
                            intent.putExtra("filesuffix", cinfo.getFilesuffix());
                            // A database path whose file is gone is stale, so its record is
                            // deleted and the remote url stays in the intent.
                            if (!TextUtils.isEmpty(localPath)) {
                                File file = new File(localPath);
                                if (file.exists() && file.isFile()) {
                                    intent.putExtra("filesuffix", "mp4");
                                    intent.putExtra("key_url", localPath);
                                }  else {
                                    LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(cuwidapp,mAccno);
                                }
                            }
                            intent.putExtra("key_cusware_id", cinfo.getCuswareid());
                            intent.putExtra("key_csw_no", cswno);
                            context.startActivity(intent);

                        } else {
                            Toast.makeText(context, "未找到资源", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        gotoResourceShow(33, localPath, filesuffix);
                        break;

                }
            } else {
                // An empty suffix cannot be routed, so only a toast is shown.
                Toast.makeText(context, "暂不支持该类课件播放", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化或释放pptv
     */
    private void initPPTV() {
        String cookie = String.format("%s=%s", "tunnel", "2437");
        if (mInit) {
            PPTVSdkMgr.getInstance().unit();
            PPTVSdkMgr.getInstance().unbindService();
        } else {
            PPTVSdkMgr.getInstance().init(context, null, cookie, null, new PPTVSdkStatusListener() {

                @Override
                public void onInitBegin() {
                    Log.e("pptv_sdk", "--------------------------->onInitBegin");
                }

                @Override
                public void onInitEnd(int status) {
                    Log.e("pptv_sdk", "--------------------------->onInitEnd: " + status);
                }
            });
            PPTVSdkMgr.getInstance().bindService("com.zalnera.sdk.service");
        }
        mInit = !mInit;
    }


    /**
     * 打开本地文件的通用方法
     *
     * @param type 课件类型
     */
    private void gotoResourceShow(int type, String localPath, String filesuffix) {

        // Opens the downloaded file by its suffix when it exists and reports a study record. A
        // missing file gets its database record deleted and, like an empty path, falls back to the
        // web viewer with the given type.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            String accno = CloudTrainingApplication.getUser(context).getAccno();
            if (file.exists() && file.isFile()) {
                FileOpenUtil.openFilesByFileSuffix(context, localPath, filesuffix);
                // The study record reply comes back to success or fail, where it reaches the
                // default branch and starts no playback.
                RequestService.doStudyRec(this, accno, null, courseId, cswno, cuwidapp, 15, null, null);
            } else {
                LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(cuwidapp, accno);
                playCourseByWeb(type);
            }
        } else {
            playCourseByWeb(type);
        }
    }

    /**
     * Builds the web viewer intent from the shared fields and cinfo, so playCourse must have set
     * cinfo first; hasCached is sent as false here.
     */
    private void playCourseByWeb(int type) {
        Intent intent = new Intent(context, ResourceShowByWebActivity.class);
        intent.putExtra("key_course_id", courseId);
        intent.putExtra("key_csw_no", cswno);
        intent.putExtra("key_title", cswname);
        intent.putExtra("key_cusware_id", cuwidapp);
        intent.putExtra("key_resource_has_detail", true);
        intent.putExtra("from", "Course");
        intent.putExtra("hasCached", false);
        intent.putExtra("key_url", cinfo.getFilepath());
        intent.putExtra("key_type_1", type);
        context.startActivity(intent);

    }

/*
* 网络请求回调
* */
    @Override
    public void success(Events<Enum<?>> tag, Object content) {
        ((BaseActivity) context).stopProgressBar();
        ((BaseActivity) context).stopProgressDialog();
        showDetail = true;
        // Every reply first stops both progress indicators; the request type taken from the tag
        // decides how the content is cast.
        switch ((RequestMethod) tag.type) {
            case getCoursewareinfoDetailApp:
                cinfo = (GetCoursewareinfoDetailApp) content;
                // Errors thrown while playing are logged rather than passed back to the request
                // framework.
                try {
                    playCourse(cinfo);
                } catch (Exception e) {
                    Log.e("PM", e.getMessage());
                }

                break;
            case viewLibarary:
                Logger.w("图书馆", "查看图书");
                ((BaseActivity) context).stopProgressBar();
                LibraryResource result = (LibraryResource) content;
                // Builds a library model from the server reply but keys it by the bookid field, so
                // later cache lookups by that id find it.
                CompanyLibraryListModel.CompanyLibraryItemModel libModel = new CompanyLibraryListModel.CompanyLibraryItemModel();
                libModel.setBookid(bookid);
                libModel.setCuwfilesuffix(result.getFilesuffix());
                libModel.setFilepath(result.getFilepath());
                libModel.setBooktitle(result.getBooktitle());
                libModel.setBksid(result.getBksid());
                libModel.setSelfName(result.getSelfName());
                libModel.setResourcename(result.getResourcename());
                libModel.setFilebookid(result.getFilebookid());
                libModel.setFilesize(result.getFilesize());
                libModel.setBooknote(result.getBooknote());
                libModel.setBookface(result.getBookface());
                libModel.setUploader(result.getUploader());
                libModel.setCreatetime(result.getCreatetime());
                // Attaches the local path of the first download record for this account whose
                // cuwidapp equals bookid. With no match the model has no local path, and non-video
                // items open through the web viewer.
                List<DownLoadManageFileModle> models = LocalDataManageDB.getInstance().getLocalFiles(CloudTrainingApplication.getUser(context).getAccno());
                for (DownLoadManageFileModle itemMoodel : models) {
                    if (itemMoodel.getCuwidapp().equals(bookid)) {
                        libModel.setLocalPath(itemMoodel.getLocalPath());
                        break;
                    }
                }
                playLibrary(libModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> tag, Object content) {
        ((BaseActivity) context).stopProgressBar();
        ((BaseActivity) context).stopProgressDialog();
        // With no signed-in user, the failure only stops the progress indicators and nothing
        // plays.
        if (CloudTrainingApplication.getUser(context) != null) {
            List<DownLoadManageFileModle> models = LocalDataManageDB.getInstance().getLocalFiles(CloudTrainingApplication.getUser(context).getAccno());
            showDetail=false;
            switch ((RequestMethod) tag.type) {
                case getCoursewareinfoDetailApp:
                    // Offline fallback: the first download record matching cuwidapp restores the
                    // shared ids and supplies a detail built from its stored url, name and suffix.
                    // That detail plays with the record's local path; with no match nothing opens.
                    for (DownLoadManageFileModle itemMoodel : models) {
                        if (itemMoodel.getCuwidapp().equals(cuwidapp)) {
                            courseId = itemMoodel.getCourseID();
                            cswno = itemMoodel.getCswno();
                            cuwidapp = itemMoodel.getCuwidapp();
                            cswname = itemMoodel.getFileName();
                            GetCoursewareinfoDetailApp result = new GetCoursewareinfoDetailApp();
                            result.setCuswareid(itemMoodel.getCuwidapp());
                            result.setFilepath(itemMoodel.getUrl());
                            result.setCusearename(itemMoodel.getFileName());
                            result.setFilesuffix(itemMoodel.getFileSuffix());
                            String localPath = itemMoodel.getLocalPath();
                            playCourse(result, localPath);
                            break;
                        }
                    }
                    break;
                case viewLibarary:
                    // The failure content is cast to the framework Error type so its message can
                    // be logged.
                    Logger.e("下载", "下载列表查看图书馆数据出错! " + ((com.taldarel.frame.controller.Error) content).getMsg());
                    CompanyLibraryListModel.CompanyLibraryItemModel libModel2 = null;
                    // Applies the same fallback to library items, matching on bookid; if no record
                    // matches, libModel2 stays null and playLibrary ignores it.
                    for (DownLoadManageFileModle itemMoodel : models) {
                        if (itemMoodel.getCuwidapp().equals(bookid)) {
                            courseId = itemMoodel.getCourseID();
                            cswno = itemMoodel.getCswno();
                            cuwidapp = itemMoodel.getCuwidapp();
                            cswname = itemMoodel.getFileName();
                            bookid = itemMoodel.getCuwidapp();//图书馆时会用到
                            libModel2 = new CompanyLibraryListModel.CompanyLibraryItemModel();
                            libModel2.setBookid(bookid);
                            libModel2.setCuwfilesuffix(itemMoodel.getFileSuffix());
                            libModel2.setFilepath(itemMoodel.getUrl());
                            libModel2.setLocalPath(itemMoodel.getLocalPath());
                            libModel2.setBooktitle(itemMoodel.getFileName());
                            libModel2.setResourcename(itemMoodel.getFileName());
                            libModel2.setFilebookid(itemMoodel.getCuwidapp());
                            break;
                        }
                    }
                    playLibrary(libModel2);
                    break;
                default:
                    break;
            }
        }
    }







    /**
     * Searches the library cache linearly by bookid and returns the first match or null.
     */
    private CompanyLibraryListModel.CompanyLibraryItemModel getLibModel(String bookid){
        for (CompanyLibraryListModel.CompanyLibraryItemModel m : cacheModels) {
            if (m.getBookid().equals(bookid)) {
                return m;
            }
        }
        return null;
    }
    private Boolean hasLibModel(String bookid){
        return getLibModel(bookid)!=null;
    }

    /**
     * Caches the model once per bookid, then routes by suffix. Mp4 goes to VideoActivity, pdf,
     * pptx and txt go to type 33, and image goes to type 17. Any other non-empty suffix shows a
     * toast, and an empty suffix does nothing.
     */
    private void playLibrary(CompanyLibraryListModel.CompanyLibraryItemModel m) {
        if(null != m){
            if(!hasLibModel(m.getBookid())){
                cacheModels.add(m);
            }
            String filesuffix = m.getCuwfilesuffix();
            String filePath = m.getFilepath();

            if(!TextUtils.isEmpty(filesuffix)){
                if("mp4".equals(filesuffix)){
                    if (!TextUtils.isEmpty(filePath)){
                        if("mp4".equals(filesuffix)){
                            // The video intent takes its title and id from the shared cswname and
                            // bookid fields rather than from m, and its url from the model's file
                            // path, so a downloaded local copy is not used here.
                            Intent intent=new Intent(context, VideoActivity.class);
                            intent.putExtra("key_title", cswname);
                            intent.putExtra("key_url", filePath);
                            intent.putExtra("key_cusware_id", bookid);
                            context.startActivity(intent);

                        } else {
                            Toast.makeText(context, "暂不支持该类课件播放", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "未找到资源", Toast.LENGTH_SHORT).show();
                    }
                }else if("pdf".equals(filesuffix)||
                        "pptx".equals(filesuffix)||
                        "txt".equals(filesuffix)){
                    gotoResourceShow2(33, m);
                }else if("image".equals(filesuffix)){
                    gotoResourceShow2(17,m);
                }else{
                    Toast.makeText(context,"无法播放此类课件",Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * 打开本地文件的通用方法
     *
     * @param type 课件类型
     * @param m 相关信息
     */
    private void gotoResourceShow2(int type,CompanyLibraryListModel.CompanyLibraryItemModel m) {

        // Follows the same local-first rule as gotoResourceShow, using the model's own local path
        // and bookid; unlike it, opening a local library file sends no study record.
        if (!TextUtils.isEmpty(m.getLocalPath())) {
            File file = new File(m.getLocalPath());
            String mAccno = CloudTrainingApplication.getUser(context).getAccno();
            if(file.exists() && file.isFile()){
                FileOpenUtil.openFilesByFileSuffix(context,m.getLocalPath(),m.getCuwfilesuffix());
            }else{
                LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(m.getBookid(),mAccno);
                playLibraryByWeb(type,m);
            }
        } else {
            playLibraryByWeb(type,m);
        }
    }

    private void playLibraryByWeb(int type,CompanyLibraryListModel.CompanyLibraryItemModel m) {
        // The web viewer for library items expects a resource list, so the model is copied into a
        // single Resource with a view count of "0".
        ArrayList<GetResourceList.Resource> resourseModels = new ArrayList<GetResourceList.Resource>();
        GetResourceList.Resource resourceModel = new GetResourceList.Resource();
        resourceModel.setFileid(m.getBookid());
        resourceModel.setFiletitle(m.getResourcename());
        resourceModel.setSuffix(m.getCuwfilesuffix());
        resourceModel.setViewnum("0");
        resourceModel.setUploader(m.getUploader());
        resourceModel.setClassifyname(m.getSelfName());
        resourceModel.setNote(m.getBooknote());
        resourceModel.setFilelabel(m.getCuwfilesuffix());
        resourceModel.setCreatetime(m.getCreatetime());
        Intent intent = new Intent(context, ResourceShowByWebActivity.class);
        // For library items, the course id key carries the bookid and the courseware number key
        // carries the model's accno.
        intent.putExtra("key_course_id", m.getBookid());
        intent.putExtra("key_csw_no", m.getAccno());
        intent.putExtra("key_title", m.getResourcename());
        intent.putExtra("key_resource_has_detail", true);
        intent.putExtra("fromLibrary", true);
        intent.putExtra("from", "CompanyLibraryActivity");
        intent.putExtra("hasCached", false);
        intent.putExtra("key_url", m.getFilepath());
        resourceModel.setFilepath(m.getFilepath());
        resourseModels.add(resourceModel);
        intent.putExtra("key_resource_list", resourseModels);
        intent.putExtra("key_type_1", type);
        context.startActivity(intent);
    }

}
