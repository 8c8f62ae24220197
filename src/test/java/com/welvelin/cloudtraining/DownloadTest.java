package com.welvelin.cloudtraining;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.DownloadManageActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.VideoActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.modle.StudyRecordModle;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.service.NetworkMonitorService;
import com.welvelin.cloudtraining.service.StudyRecordService;
import com.welvelin.cloudtraining.service.UploadLocalStudyRecordService;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

/** Downloads (catalogue → DownLoadManageService → download manager) and study time kept while offline. */
@Config(shadows = MediaTest.SizedMediaPlayer.class)
public class DownloadTest extends StandinTest {

    /**
     * The account that logs in, and the key for every local-data query.
     */
    private static final String ME = "13800000001";

    /**
     * The last test lowers the static studyLonger to 4; putting it back keeps that value from
     * reaching later tests in the same JVM.
     */
    @After
    public void studyLongerAsSet() {
        CloudTrainingApplication.studyLonger = 60;
    }

    @Before
    public void logIn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// a phone with its storage in
        login(ME, "123456");
        startService(DownLoadManageService.class);
    }

    /** The phone on wifi, or off the network; told to the app as Android tells it. */
    private static void network(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is offline; on is a connected wifi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // Changing the shadow does not notify receivers by itself, so the connectivity broadcast
        // follows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Course c1's catalogue: its first coursewares chosen in download mode and handed to the downloads. */
    private CourseCatalogActivity downloadCoursewares(int count) {
        network(true);
        CourseCatalogActivity catalog = launch(CourseCatalogActivity.class, new Intent().putExtra("key_course_id", "c1"));
        ListView rows = catalog.findViewById(R.id.lst_course_catalog_dir);
        idleUntil("the catalogue", () -> rows.getAdapter() != null);
        // Switches the catalogue into download mode, so the row clicks below select rows instead
        // of opening them.
        catalog.findViewById(R.id.llt_title_right).performClick();
        for (int i = 0; i < count; i++) {
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
        // Confirms the choice; the caller follows the activity started from here.
        catalog.findViewById(R.id.l_course_catalog_confim).performClick();
        return catalog;
    }

    /**
     * Builds the first row afresh and returns its text, so the check sees the adapter's current
     * state.
     */
    private static String row(ListView list) {
        return texts(list.getAdapter().getView(0, null, list));
    }

    private static List<DownLoadManageFileModle> localFiles() {
        return LocalDataManageDB.getInstance().getLocalFiles(ME);
    }

    @Test
    public void chosenCoursewaresAreDownloadedInTurnAndPlayFromTheLocalFile() throws Exception {
        DownloadManageActivity manager = follow(downloadCoursewares(2), DownloadManageActivity.class);
        ListView list = manager.findViewById(R.id.lv_download_manage_list);
        // Waits until both files exist locally and have both reached state 3.
        idleUntil("both downloads", () -> localFiles().size() == 2 && localFiles().get(0).getState() == 3 && localFiles().get(1).getState() == 3);
        for (DownLoadManageFileModle each : localFiles()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/files/res/r2.mp4")), Files.readAllBytes(new File(each.getLocalPath()).toPath()));
        }
        idleUntil("the rows", () -> row(list).contains("下载完成"));
        DownLoadManageFileModle file = localFiles().get(0);
        assertEquals("cw1", file.getCuwidapp());

        list.performItemClick(null, 0, 0);
        VideoActivity video = follow(manager, VideoActivity.class);
        // The player receives the local path as key_url, not the file's web address.
        assertEquals(file.getLocalPath(), video.getIntent().getStringExtra("key_url"));
    }

    @Test
    public void failedDownloadIsRetriedFromThePersonalCentreAndDeleted() {
        JSONObject csw = server.find("coursewares", "cuswareid", "cw1");
        String url = csw.getString("fileurl");
        csw.put("fileurl", server.base() + "files/res/gone.mp4");
        downloadCoursewares(1);
        idleUntil("the failure", () -> !localFiles().isEmpty() && localFiles().get(0).getState() == 4);

        HomePcActivity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_download_manage_button).performClick();
        DownloadManageActivity manager = follow(pc, DownloadManageActivity.class);
        ListView list = manager.findViewById(R.id.lv_download_manage_list);
        assertTrue(row(list).contains("下载失败"));
        // Restores the address before tapping the failed row, which starts the download again.
        csw.put("fileurl", url);
        list.performItemClick(null, 0, 0);
        idleUntil("the download", () -> row(list).contains("下载完成"));
        File file = new File(localFiles().get(0).getLocalPath());
        assertTrue(file.isFile());

        // The row's first child holds its swipe menu, and that menu's first item is delete.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // Deleting must remove the row, the file on disk and the local record, and show the empty
        // text.
        idleUntil("the row to go", () -> list.getAdapter().getCount() == 0);
        assertFalse(file.exists());
        assertTrue(localFiles().isEmpty());
        assertTrue(texts(manager).contains("暂无下载内容"));
    }

    /** A file address that answers 200 with an error document fails, instead of saving that document as the file. */
    @Test
    public void errorDocumentAnsweredWith200FailsTheDownload() throws Exception {
        // Binds to port 0 on loopback for a free port. Every path answers 200 with an XML error
        // body and its exact length.
        HttpServer store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store.createContext("/", exchange -> {
            byte[] error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code></Error>".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, error.length);
            exchange.getResponseBody().write(error);
            exchange.close();
        });
        store.start();
        try {
            server.find("coursewares", "cuswareid", "cw1").put("fileurl", "http://127.0.0.1:" + store.getAddress().getPort() + "/r2.mp4");
            downloadCoursewares(1);
            // Waits for either end state (3 or above) and then requires the failed state 4.
            idleUntil("the download to end", () -> !localFiles().isEmpty() && localFiles().get(0).getState() >= 3);
            assertEquals(4, localFiles().get(0).getState());
        } finally {
            // Stops the server even if an assertion fails, with no delay.
            store.stop(0);
        }
    }

    /** Local data of an earlier version, which lacked tables, opens once the app is updated, and the missing tables work. */
    @Test
    public void localDataOfAnEarlierVersionOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the database with an empty one set to version 1, so restarting the service must
        // upgrade it before the table below can be used.
        app.deleteDatabase(LocalDataManageDB.DATABASENAME);
        SQLiteDatabase earlier = app.openOrCreateDatabase(LocalDataManageDB.DATABASENAME, Context.MODE_PRIVATE, null);
        earlier.setVersion(1);
        earlier.close();
        startService(DownLoadManageService.class);
        // Writing 42 and reading it back proves the play-data table exists after the upgrade.
        LocalDataManageDB.getInstance().insertCoursePlayData(ME, "c1", "01", "cw1", 42);
        assertEquals(42, LocalDataManageDB.getInstance().getCoursePlayData(ME, "c1", "01", "cw1"));
    }

    @Test
    public void studyTimeKeptOfflineIsUploadedWhenTheNetworkReturns() {
        // These services let a return of the network trigger the upload of stored study records.
        startService(NetworkMonitorService.class);
        startService(UploadLocalStudyRecordService.class);
        String clip = server.base() + "files/res/r2.mp4";
        // The ten-minute length makes the time label end with "/ 10:00", which the wait below
        // relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(600000, 0));// ten minutes, playing all through the test
        CourseCatalogActivity catalog = launch(CourseCatalogActivity.class, new Intent().putExtra("key_course_id", "c1"));
        ListView rows = catalog.findViewById(R.id.lst_course_catalog_dir);
        idleUntil("the catalogue", () -> rows.getAdapter() != null);
        // Without download mode, a row click opens the video.
        rows.performItemClick(null, 0, 0);
        VideoActivity video = follow(catalog, VideoActivity.class);
        startService(StudyRecordService.class);
        // Gathers the receivers registered for the stop action; each one must carry
        // RECEIVER_NOT_EXPORTED.
        List<ShadowApplication.Wrapper> recording = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(each -> each.intentFilter.hasAction(StudyRecordService.ACTION_STOP_RECORD)).collect(Collectors.toList());
        assertFalse(recording.isEmpty());// and it takes the app's own broadcasts alone
        assertTrue(recording.stream().allMatch(each -> (each.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        SurfaceView surface = video.findViewById(R.id.sv_video_play);
        // Robolectric creates no real surface, so each holder callback is told by hand that the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        TextView time = video.findViewById(R.id.tv_video_player_time);
        idleUntil("the video to play", () -> time.getText().toString().endsWith("/ 10:00"));
        // The network goes off before the interval is lowered, so the first periodic post is saved
        // locally instead of sent.
        network(false);
        CloudTrainingApplication.studyLonger = 4;// the periodic post, sooner than the server's setting
        idleUntil("the periodic post saved", () -> !LocalDataManageDB.getInstance().getAllStudyRecord().isEmpty());
        int periodic = LocalDataManageDB.getInstance().getAllStudyRecord().get(0).getStudylonger();
        // Tapping the title bar and closing the video sends the stop post, which adds to the saved
        // record.
        video.findViewById(R.id.llt_video_play_top_title).performClick();
        close(video);
        settle();
        StudyRecordModle saved = LocalDataManageDB.getInstance().getAllStudyRecord().get(0);
        assertEquals("c1/cw1/" + ME, saved.getCourseid() + "/" + saved.getCuswareid() + "/" + saved.getAccnoId());
        assertTrue(periodic >= 4 && saved.getStudylonger() >= periodic);// the stop post's seconds added to the periodic ones
        // Nothing reached the server while offline.
        assertTrue(server.list("studyrecs").isEmpty());

        // Reconnecting should upload the record and clear local storage. The server's seconds must
        // equal the saved total.
        network(true);
        idleUntil("the upload", () -> LocalDataManageDB.getInstance().getAllStudyRecord().isEmpty());
        JSONObject rec = server.list("studyrecs").getJSONObject(0);
        assertEquals("c1/cw1/" + saved.getStudylonger(), rec.getString("courseid") + "/" + rec.getString("cuswareid") + "/" + rec.getString("studylonger"));
    }
}
