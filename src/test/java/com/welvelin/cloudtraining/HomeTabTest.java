/*
 * Drives the home tab host the way a user would, starting from the start screen, and checks what
 * each tab shows and opens. Most tests build on start(), which launches StartActivity and follows
 * it to HomeTabActivity, and on tab(), which clicks a child of the tab bar and returns the
 * embedded activity the host's LocalActivityManager now shows. Data comes from the test server
 * held by the base class, so checks on network content poll with idleUntil instead of asserting at
 * once. The industry number lives both in the static Constants.INDUSTRY_NO and in a saved
 * preference, so it is set to G01 before each test and restored in both places after it.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.welvelin.cloudtraining.activity.GuideActivity;
import com.welvelin.cloudtraining.activity.HomeOrzMapActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeResActivity;
import com.welvelin.cloudtraining.activity.HomeScActivity;
import com.welvelin.cloudtraining.activity.HomeTabActivity;
import com.welvelin.cloudtraining.activity.MyCourseListActivity;
import com.welvelin.cloudtraining.activity.OrgListActivity;
import com.welvelin.cloudtraining.activity.OrzDetailActivity;
import com.welvelin.cloudtraining.activity.StartActivity;
import com.welvelin.cloudtraining.activity.SwitchIndustryActivity;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.socket.bean.BeanParams;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.YxlParamsTransferRequestTo;
import com.welvelin.cloudtraining.socket.service.SocketImService;
import com.welvelin.cloudtraining.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

/** The home tabs and their pages, reached from the app's start as a user reaches them. */
public class HomeTabTest extends StandinTest {

    @Before
    public void startDownloads() {
        startService(DownLoadManageService.class);// the app starts it; it opens the local database
        // Constants.INDUSTRY_NO is static and outlives a single test, so each test begins from G01
        // whatever an earlier test switched to.
        Constants.INDUSTRY_NO = "G01";
    }

    @After
    public void resetIndustry() {
        // The switching test changes both the static and the saved preference, so both are put
        // back, and a later test reading either one sees G01.
        Constants.INDUSTRY_NO = "G01";
        Tools.saveObject(RuntimeEnvironment.getApplication(), "G01", "pre_key_industry_no");
    }

    /** The app from its start to the home tabs. */
    private HomeTabActivity start() {
        // launch returns StartActivity, and follow takes the activity it started next, which must
        // be HomeTabActivity. Guests and logged-in users therefore both reach the tabs through the
        // real start path.
        return follow(launch(StartActivity.class, new Intent()), HomeTabActivity.class);
    }

    /**
     * Clicks the child at index in llt_home_tab_bar and returns whatever the host shows
     * afterwards. TAB_ID_4 and the literals 0 to 3 used below are positions in that bar.
     */
    private static Activity tab(HomeTabActivity home, int index) {
        ((LinearLayout) home.findViewById(R.id.llt_home_tab_bar)).getChildAt(index).performClick();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void guestStartShowsTheStudyCentreWithTheSeededCourses() {
        HomeTabActivity home = start();
        // With no login the host opens on the study centre tab without any click.
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof HomeScActivity);
        // The course list arrives from the server after the tab shows, so the check polls until
        // both seeded titles appear.
        idleUntil("the public courses", () -> texts(home).contains("铁路安全基础") && texts(home).contains("接触网检修"));
    }

    @Test
    public void afterLoginTheTabsOpenOnThePersonalCentreWithItsEntries() {
        // login is made before start(), so the start path sees a logged-in user.
        login("13800000001", "123456");
        HomeTabActivity home = start();
        Activity pc = home.getLocalActivityManager().getCurrentActivity();
        // A logged-in start lands on the personal centre instead of the study centre.
        assertTrue(pc instanceof HomePcActivity);
        String shown = texts(home);
        // The shown text is passed as the failure message, so a failure prints what the screen
        // held.
        assertTrue(shown, shown.contains("张三") && pc.findViewById(R.id.llt_pc_oc).isShown());
        pc.findViewById(R.id.llt_pc_my_cus).performClick();
        // The course entry opens MyCourseListActivity with key_more_org set to 1. The default of 0
        // makes a missing extra fail the check.
        assertEquals(1, follow(home, MyCourseListActivity.class).getIntent().getIntExtra("key_more_org", 0));
    }

    @Test
    public void guestEntriesAskForTheLoginAndTheFirstRunGuideShowsOnce() {
        HomeTabActivity home = start();
        Activity pc = tab(home, HomeTabActivity.TAB_ID_4);
        // For a guest the name and note area of the personal centre stays hidden.
        assertFalse(pc.findViewById(R.id.llt_pc_name_and_note).isShown());
        // The first visit to this tab opens GuideActivity over the host. The two clicks walk
        // through it, and the second one finishes it.
        GuideActivity guide = follow(home, GuideActivity.class);
        guide.findViewById(R.id.imgGuideMe).performClick();
        guide.findViewById(R.id.lltTestExercises).performClick();
        assertTrue(guide.isFinishing());
        // A guest tapping the exam entry gets a dialog asking to log in instead of the exam page.
        pc.findViewById(R.id.llt_pc_my_exam).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录"));
        // Recorded starts are cleared, so the next check sees only what a second visit starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab(start(), HomeTabActivity.TAB_ID_4);
        // A second visit from a fresh start opens nothing, so the guide appears only on the first
        // run.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheServersShareTextToThePickedPlatform() {
        HomeTabActivity home = start();
        Activity pc = tab(home, HomeTabActivity.TAB_ID_4);
        pc.findViewById(R.id.iv_pc_share).performClick();
        // The share dialog appears only after an exchange with the server, hence the wait before
        // its button is clicked.
        idleUntil("the share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWechat).performClick();
        // The list returned by ShareSDK.getShared is read from its end, so only the newest share
        // is checked.
        List<HashMap<String, Object>> shared = ShareSDK.getShared();
        HashMap<String, Object> last = shared.get(shared.size() - 1);
        assertEquals("Wechat", last.get("platform"));
        assertEquals("云培训", last.get("title"));
        // The expected link is the share page on the server the test runs against.
        assertEquals(server.base() + "files/share.html", last.get("url"));
    }

    @Test
    public void companionAppsOpenWhenInstalledElseTheirDownloadPage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName roaming = new ComponentName("com.Luyou.Roaming", "com.Luyou.Roaming.custom.CustomMainActivity");
        // The package manager is told that this component exists and answers the main launcher
        // filter, which makes the first companion app look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(roaming);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(roaming,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        HomeTabActivity home = start();
        Activity pc = tab(home, HomeTabActivity.TAB_ID_4);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pc.findViewById(R.id.llt_home_pc_other_app_tdmb).performClick();
        // Tapping the first companion entry starts that app's launcher activity instead of a
        // download page.
        assertEquals(roaming, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // the second app has no download address: nothing can open an empty view intent
        pc.findViewById(R.id.llt_home_pc_other_app_sgaq).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void switchingIndustryRestartsTheTabsAndAsksWithTheNewIndustry() {
        HomeTabActivity home = start();
        // The study centre tab the host shows at start. It serves only as the context of the
        // switch intent.
        Activity sc = home.getLocalActivityManager().getCurrentActivity();
        // its title area is hidden: the switch opens by the intent that area's click builds
        SwitchIndustryActivity sw = launch(SwitchIndustryActivity.class,
                new Intent(sc, SwitchIndustryActivity.class).putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, 0));
        // Choosing this entry sets the industry to Q01, in Constants and in the saved preference
        // alike, and finishes the old home tabs.
        sw.findViewById(R.id.rlt_switch_industry_ylws).performClick();
        assertEquals("Q01", Constants.INDUSTRY_NO);
        assertEquals("Q01", Tools.readObject(sw, "pre_key_industry_no"));
        assertTrue(home.isFinishing());
        // The switch starts a fresh HomeTabActivity, and the tab click that follows works on that
        // one.
        HomeTabActivity again = follow(sw, HomeTabActivity.class);
        // Tab 0 of the new host opens, and its resources link asks the server for hot words.
        tab(again, 0).findViewById(R.id.tv_home_sc_res).performClick();
        idleUntil("the hot words of the new industry", () -> texts(again).contains("护理操作"));
        // A hot word that must not appear under Q01 is absent, so the request carried the new
        // industry.
        assertFalse(texts(again).contains("安全规章"));
    }

    @Test
    public void organisationMapMarksTheOrganisationsAndOpensOneFromItsMarker() {
        HomeTabActivity home = start();
        // Tab 2 is the organisation map.
        Activity map = tab(home, 2);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mpv_home_orz_map)).getMap();
        // Markers are added once the organisation data arrives. settle is then called before the
        // markers are read.
        idleUntil("the organisation markers", () -> !baiduMap.getMarkers().isEmpty());
        settle();
        Marker org1 = null;
        // Keeps the last marker titled org1, the same id the detail page later receives as key_id.
        for (Marker m : baiduMap.getMarkers()) {
            org1 = "org1".equals(m.getTitle()) ? m : org1;
        }
        // A marker click pops up a dialog showing that organisation's address.
        baiduMap.performMarkerClick(org1);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(texts(pop.getWindow().getDecorView()).contains("北京市海淀区北京市海淀区示范路1号"));
        pop.findViewById(R.id.btn_map_pop_more).performClick();
        // The pop-up's more button opens OrzDetailActivity with key_id set to the tapped
        // organisation.
        assertEquals("org1", follow(home, OrzDetailActivity.class).getIntent().getStringExtra("key_id"));
        // The title's right-hand button switches from the map to the organisation list.
        map.findViewById(R.id.llt_title_right).performClick();
        OrgListActivity list = follow(home, OrgListActivity.class);
        idleUntil("the organisation list", () -> texts(list).contains("示范医疗卫生学院"));
    }

    @Test
    public void resourceTabListsTheResourcesOfTheChosenKind() {
        HomeTabActivity home = start();
        // Tab 1 is the resource tab.
        Activity res = tab(home, 1);
        assertTrue(res instanceof HomeResActivity);
        idleUntil("the resources", () -> texts(home).contains("铁路安全规章汇编") && texts(home).contains("作业防护示范视频"));
        ((ViewGroup) res.findViewById(R.id.rg_home_res_kinds)).getChildAt(2).performClick();
        // Clicking the third child of the kind group reloads the list. The document title drops
        // out while the video stays.
        idleUntil("only the videos", () -> !texts(home).contains("铁路安全规章汇编"));
        assertTrue(texts(home).contains("作业防护示范视频"));
    }

    @Test
    public void anIncomingMessageBadgesTheMessageTabs() {
        login("13800000001", "123456");
        HomeTabActivity home = start();
        // Tab 3 is the messages tab.
        Activity messages = tab(home, 3);
        // The message bean is filled as the socket service would deliver it: a serial, a sender, a
        // recipient list holding the logged-in account, and a Base64 body of UTF-8 bytes.
        BeanYxlAll in = new BeanYxlAll();
        in.setSerial("s1");
        in.setDate("2017-06-01 15:00:00");
        in.setFrom("13800000002");
        in.setTo(new YxlParamsTransferRequestTo());
        in.getTo().setList("13800000001");
        in.setParams(new BeanParams());
        in.getParams().setBody(Base64.getEncoder().encodeToString("%*&#902:下午开会".getBytes(StandardCharsets.UTF_8)));
        // The message reaches the app as a broadcast carrying the socket service's action, with
        // the bean under the extra name used here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SocketImService.MESSAGE_ACTION_FROM_SERVICE)
                .putExtra("lyjk.bean.login.back", in));
        // The badge is a TextView inside the fourth child of the tab bar.
        TextView tabBadge = ((ViewGroup) home.findViewById(R.id.llt_home_tab_bar)).getChildAt(3).findViewById(R.id.av_item_home_tab);
        // One incoming message must set both the tab bar badge and the recent count on the
        // messages page to 1.
        idleUntil("the badges", () -> tabBadge.isShown() && "1".equals(tabBadge.getText().toString())
                && "1".equals(((TextView) messages.findViewById(R.id.av_home_msg_recent)).getText().toString()));
    }
}
