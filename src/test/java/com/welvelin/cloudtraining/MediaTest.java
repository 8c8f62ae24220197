/*
 * Runs the course, resource, library and web screens under Robolectric against the test server,
 * whose file addresses come from file(). Each test logs in and starts DownLoadManageService first.
 * The video tests register a 10-second clip with ShadowMediaPlayer, get a 16x16 picture from
 * SizedMediaPlayer, and fire the surface callbacks by hand. They then check the study records that
 * StudyRecordService leaves on the server. The resource tests search through SearchResActivity and
 * open the viewer each kind leads to. The library test checks the broadcast that hands chosen
 * books to downloads.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.CompanyLibraryActivity;
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.HomeTabActivity;
import com.welvelin.cloudtraining.activity.ResourceShowActivity;
import com.welvelin.cloudtraining.activity.ResourceShowByWebActivity;
import com.welvelin.cloudtraining.activity.ResourceShowVideoActivity;
import com.welvelin.cloudtraining.activity.SearchResActivity;
import com.welvelin.cloudtraining.activity.VideoActivity;
import com.welvelin.cloudtraining.activity.WebGeneralActivity;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.service.StudyRecordService;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs SizedMediaPlayer as the shadow of every MediaPlayer in these tests.
 */
@Config(shadows = MediaTest.SizedMediaPlayer.class)
public class MediaTest extends StandinTest {

    /**
     * The login account, and the accno expected in study records and play positions.
     */
    private static final String ME = "13800000001";

    /** Robolectric's player with the picture size of the served clip (files/res/r2.mp4 is 16x16). */
    @Implements(MediaPlayer.class)
    public static class SizedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Both sizes are constants, whatever data source is set.
         */
        @Implementation
        protected int getVideoWidth() {
            return 16;
        }

        @Implementation
        protected int getVideoHeight() {
            return 16;
        }
    }

    @Before
    public void logIn() {
        login(ME, "123456");
        // Started before each test; the library test later looks for the broadcast that asks for
        // downloads.
        startService(DownLoadManageService.class);
    }

    private String file(String path) {
        // Builds a full address under the server's files/ directory, e.g. res/r2.mp4 becomes
        // base() plus files/res/r2.mp4; loaded URLs are compared to it exactly.
        return server.base() + "files/" + path;
    }

    /** The search page as the resource pages open it, once it says how many it found. */
    private SearchResActivity search(String kind, String key, String found) {
        // key_type is the resource kind and key_type_1 is 全部. The found text is the count line,
        // e.g. 共有2个资源 for two results, so rows are read only after the list is filled.
        SearchResActivity page = launch(SearchResActivity.class, new Intent().putExtra("key_type", kind)
                .putExtra("key_type_1", "全部").putExtra("key_search_key", key));
        idleUntil("the results", () -> texts(page).contains(found));
        return page;
    }

    /** The texts of all the rows of a list, shown or scrolled away. */
    private static String rows(ListView list) {
        // getView is called with no view to reuse for every position, so rows scrolled out of
        // sight are included; their texts are joined with nothing between.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    @Test
    public void courseVideoPlaysAndItsStudyTimeReachesTheServer() {
        // Registers a length of 10000 ms with no preparation delay for the clip's address, so the
        // time label ends in 00:10 once it plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("res/r2.mp4")), new ShadowMediaPlayer.MediaInfo(10000, 0));
        CourseCatalogActivity catalog = launch(CourseCatalogActivity.class, new Intent().putExtra("key_course_id", "c1"));
        ListView rows = catalog.findViewById(R.id.lst_course_catalog_dir);
        idleUntil("the catalogue", () -> rows.getAdapter() != null);
        // The first catalogue row opens courseware cw1, as the record check below expects.
        rows.performItemClick(null, 0, 0);
        VideoActivity video = follow(catalog, VideoActivity.class);
        startService(StudyRecordService.class);
        SurfaceView surface = video.findViewById(R.id.sv_video_play);
        // Robolectric's fake holder creates no surface by itself, so every registered callback is
        // told by hand that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        TextView time = video.findViewById(R.id.tv_video_player_time);
        // The total part of the label, 00:10, comes from the 10000 ms registered above.
        idleUntil("the video to play", () -> time.getText().toString().endsWith("/ 00:10"));
        long start = System.currentTimeMillis();
        // Real wall-clock time must pass, more than 2000 ms, so the recorded studylonger is
        // checked to be at least 1.
        idleUntil("two seconds of study", () -> System.currentTimeMillis() - start > 2000);
        video.findViewById(R.id.llt_video_play_top_title).performClick();
        close(video);
        // The record is awaited only after the video is left through its title bar and closed.
        idleUntil("the study record", () -> !server.list("studyrecs").isEmpty());
        JSONObject rec = server.list("studyrecs").getJSONObject(0);
        // Course, courseware and account are compared as one string: c1/cw1/ followed by the login
        // account.
        assertEquals("c1/cw1/" + ME, rec.getString("courseid") + "/" + rec.getString("cuswareid") + "/" + rec.getString("accno"));
        assertTrue(rec.getIntValue("studylonger") >= 1);
    }

    /** An answer that comes after the next courseware has begun leaves that courseware a record of its own. */
    @Test
    public void nextCoursewareGetsAStudyRecordOfItsOwn() {
        CourseCatalogActivity catalog = launch(CourseCatalogActivity.class, new Intent().putExtra("key_course_id", "c1"));
        ListView rows = catalog.findViewById(R.id.lst_course_catalog_dir);
        idleUntil("the catalogue", () -> rows.getAdapter() != null);
        rows.performItemClick(null, 0, 0);
        follow(catalog, VideoActivity.class);
        startService(StudyRecordService.class);
        Application app = RuntimeEnvironment.getApplication();
        // A record request is sent while cw1 plays, then a switch to cw2, number 02, follows
        // before the server has answered that request.
        app.sendBroadcast(new Intent(StudyRecordService.ACTION_REQUEST_RECORD));
        app.sendBroadcast(new Intent(StudyRecordService.ACTION_NEXT_PLAY).putExtra("key_cusware_id", "cw2").putExtra("key_csw_no", "02"));
        idleUntil("the first record", () -> !server.list("studyrecs").isEmpty());
        settle();// its answer, after the next courseware began
        // A second request now belongs to cw2, so studyrecs ends with two entries, the second for
        // cw2.
        app.sendBroadcast(new Intent(StudyRecordService.ACTION_REQUEST_RECORD));
        idleUntil("the second record", () -> server.list("studyrecs").size() == 2);
        assertEquals("cw2", server.list("studyrecs").getJSONObject(1).getString("cuswareid"));
    }

    /** A video left at its start and later further on resumes from the later place. */
    @Test
    public void videoResumesFromTheLastSavedPosition() {
        // Two saves with the same keys, first at 0 ms and then at 5000 ms; reading back gives the
        // later 5000.
        LocalDataManageDB.getInstance().insertCoursePlayData(ME, "c1", "01", "cw1", 0);
        LocalDataManageDB.getInstance().insertCoursePlayData(ME, "c1", "01", "cw1", 5000);
        assertEquals(5000, LocalDataManageDB.getInstance().getCoursePlayData(ME, "c1", "01", "cw1"));
    }

    @Test
    public void searchListsSeededResourcesAndKeepsTheKey() {
        // The doc kind with key 规 yields two results; the video resource's title must not appear
        // among them.
        SearchResActivity page = search("doc", "规", "共有2个资源");
        String shown = rows(page.findViewById(R.id.plv_search_content));
        assertTrue(shown.contains("铁路安全规章汇编") && shown.contains("接触网检修作业规程"));
        assertFalse(shown.contains("作业防护示范视频"));
        // The search key is saved in the history under pre_key_search_res_history, with this key
        // at index 0.
        List<?> history = (List<?>) Tools.readObject(page, "pre_key_search_res_history");
        assertEquals("规", history.get(0));
    }

    @Test
    public void documentOpensInTheWebViewAtItsResolvedAddress() {
        // An empty kind with key 规程 finds one resource, which is clicked at list position 1.
        SearchResActivity page = search("", "规程", "共有1个资源");
        ((ListView) page.findViewById(R.id.plv_search_content)).performItemClick(null, 1, 0);
        ResourceShowByWebActivity viewer = follow(page, ResourceShowByWebActivity.class);
        WebView web = viewer.findViewById(R.id.wb_resource_web_content);
        idleUntil("the document", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The viewer loads the document at its files address, res/r4.html.
        assertEquals(file("res/r4.html"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoResourceCoverOpensThePlayer() {
        SearchResActivity page = search("video", "示范", "共有1个资源");
        ((ListView) page.findViewById(R.id.plv_search_content)).performItemClick(null, 1, 0);
        ResourceShowVideoActivity cover = follow(page, ResourceShowVideoActivity.class);
        cover.findViewById(R.id.flt_resource_show).performClick();
        VideoActivity video = follow(cover, VideoActivity.class);
        // The player receives the clip's full address in key_url and shows the resource title.
        assertEquals(file("res/r2.mp4"), video.getIntent().getStringExtra("key_url"));
        assertEquals("作业防护示范视频", ((TextView) video.findViewById(R.id.tv_video_play_title)).getText().toString());
    }

    @Test
    public void pdfReaderShowsTheServedFilesPages() {
        // A one-item list holding only file id r1 goes to the reader, which shows 1 / 2 once that
        // file's two pages are read.
        GetResourceList.Resource pdf = new GetResourceList.Resource();
        pdf.setFileid("r1");
        ArrayList<GetResourceList.Resource> list = new ArrayList<>();
        list.add(pdf);
        ResourceShowActivity reader = launch(ResourceShowActivity.class, new Intent().putExtra("key_type_1", 33)
                .putExtra("key_resource_has_detail", true).putExtra("key_resource_list", list));
        idleUntil("the first of two pages", () -> texts(reader).contains("1 / 2"));
    }

    @Test
    public void libraryOpensAVideoBookAndHandsChosenBooksToDownloads() {
        // HomeTabActivity hosts its tabs as child activities, and getCurrentActivity gives the one
        // opened for TAB_ID_4.
        Activity pc = launch(HomeTabActivity.class, new Intent().putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT,
                HomeTabActivity.TAB_ID_4)).getLocalActivityManager().getCurrentActivity();
        pc.findViewById(R.id.llt_pc_tsg).performClick();
        CompanyLibraryActivity library = follow(pc, CompanyLibraryActivity.class);
        ListView rows = library.findViewById(R.id.actitity_company_library_search_listView);
        idleUntil("the books", () -> rows(rows).contains("作业防护示范视频"));
        // Row 2 is built afresh through the adapter and its content view clicked; that row is the
        // video book.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.rlt_company_library_item_cont).performClick();
        VideoActivity video = follow(library, VideoActivity.class);
        assertEquals(file("res/r2.mp4"), video.getIntent().getStringExtra("key_url"));

        // The title-right button is pressed twice before confirming, and the resulting broadcast
        // must carry two books.
        library.findViewById(R.id.llt_title_right).performClick();
        library.findViewById(R.id.llt_title_right).performClick();
        library.findViewById(R.id.btn_company_library_confim).performClick();
        // Scans every broadcast sent for the download-add action. The first match must list two
        // files, and no match fails the test.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.welvelin.cloudtraining.service.action.local_download_add_loadfile".equals(sent.getAction())) {
                assertEquals(2, ((List<?>) sent.getSerializableExtra("list")).size());
                return;
            }
        }
        throw new AssertionError("no download asked");
    }

    @Test
    public void webPageShowsAfterARetry() {
        String url = file("res/r4.html");
        WebGeneralActivity page = launch(WebGeneralActivity.class, new Intent().putExtra("key_url", url));
        WebView web = page.findViewById(R.id.wv_web_general_main);
        View retry = page.findViewById(R.id.iv_web_general_no_data);
        // The URL is loaded at launch, before any client callback has run.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Feeds a start, a connection error and a finish to the page's client by hand, in the
        // order of a failed load, so the retry view appears.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        idleUntil("the failure", () -> retry.getVisibility() == View.VISIBLE);
        // Later loads now run the success callbacks, so the reload started by the retry click
        // succeeds.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        retry.performClick();
        // The retry view hides at once on click, before the page itself becomes visible.
        assertEquals(View.GONE, retry.getVisibility());
        idleUntil("the page", () -> web.getVisibility() == View.VISIBLE);
        close(page);// back closes the page alone: the app, and this test, go on
    }
}
