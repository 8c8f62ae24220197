/*
 * Covers the global search, two settings (browse mode and the update check) and the province, city
 * and district picker, each driven through its screens while logged in. A @Before hook starts the
 * download service and logs in. An @After hook restores the static browse mode, which
 * economyModeStopsLoadingCourseCovers changes. The update check is steered by editing the server's
 * stored update record between taps. The picker helper replays each selection back into the
 * calling screen.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeScActivity;
import com.welvelin.cloudtraining.activity.InvoiceAddressActivity;
import com.welvelin.cloudtraining.activity.SearchActivity;
import com.welvelin.cloudtraining.activity.SelectSSQActivity;
import com.welvelin.cloudtraining.activity.SettingActivity;
import com.welvelin.cloudtraining.activity.SettingBrowseModeActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The global search, the settings and the region picker against the stand-in server. */
public class SearchSettingsTest extends StandinTest {

    @Before
    public void logIn() {
        startService(DownLoadManageService.class);
        login("13800000001", "123456");
    }

    @After
    public void normalMode() {
        // BROWS_EMODE is static, so without this the economy mode would stay on for later tests in
        // the same run.
        CloudTrainingApplication.BROWS_EMODE = CloudTrainingApplication.BROWSE_MODE_NOMAL;
    }

    private SettingActivity settings() {
        HomePcActivity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.iv_pc_setting).performClick();
        return follow(pc, SettingActivity.class);
    }

    @Test
    public void searchListsTheSeededCourseAndOpensIt() {
        HomeScActivity home = launch(HomeScActivity.class, new Intent());
        // The home screen's title right control opens search.
        home.findViewById(R.id.llt_title_right).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_title)).setText("铁路");
        search.findViewById(R.id.llt_search_commit).performClick();
        ViewGroup results = search.findViewById(R.id.llt_search_content);
        idleUntil("the results", () -> texts(results).contains("考试"));
        // The exact text pins both categories, their counts of one and their single titles, in
        // that order.
        assertEquals("课程\n（1）\n铁路安全基础\n考试\n（1）\n铁路安全基础考试\n", texts(results));
        // The term is also saved as the newest search-history entry.
        assertEquals("铁路", ((List<?>) Tools.readObject(search, "pre_key_search_history")).get(0));
        // Tapping child 1 of the results must open course c1's detail.
        results.getChildAt(1).performClick();
        CourseDetailActivity detail = follow(search, CourseDetailActivity.class);
        assertEquals("c1", detail.getIntent().getStringExtra("key_course_id"));
        TextView name = detail.findViewById(R.id.iv_course_detail_name);
        // The name fills in once the course loads; contentEquals compares it with the CharSequence
        // as shown.
        idleUntil("the course", () -> "铁路安全基础".contentEquals(name.getText()));
    }

    @Test
    public void economyModeStopsLoadingCourseCovers() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rlt_setting_browse_mode).performClick();
        SettingBrowseModeActivity mode = follow(settings, SettingBrowseModeActivity.class);
        mode.findViewById(R.id.llt_setting_browse_mode_economize).performClick();
        // The chosen mode is persisted as 1 under BROWSE_MODE_DATA_KEY.
        assertEquals(1, Tools.readObject(mode, CloudTrainingApplication.BROWSE_MODE_DATA_KEY));
        CourseDetailActivity detail = launch(CourseDetailActivity.class, new Intent().putExtra("key_course_id", "c1"));
        TextView name = detail.findViewById(R.id.iv_course_detail_name);
        idleUntil("the course", () -> "铁路安全基础".contentEquals(name.getText()));
        ImageView cover = detail.findViewById(R.id.iv_course_detail_preview);
        // Because covers are not loaded, the preview keeps its default drawable resource.
        assertEquals(R.drawable.bg_class_default_preview, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void updateCheckSaysUpToDateThenOffersTheNewerVersion() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rlt_setting_check_update).performClick();
        idleUntil("the answer", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("当前已是最新版本"));
        // Raising latestversion makes the second check find a newer version.
        server.store.getJSONObject("update").put("latestversion", "2");
        settings.findViewById(R.id.rlt_setting_check_update).performClick();
        idleUntil("the offer", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题"));
        // The offer dialog shows the release note and a button to update now.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即更新"));
    }

    /** Taps the row (or answers the last pick), chooses a row of the picker it opens, hands the choice back. */
    private void pick(Activity from, View row, int choice) {
        // A null row taps nothing, because the result replayed on the previous pick already made
        // the screen start the next picker.
        if (row != null) {
            row.performClick();
        }
        // The picker is launched with exactly the intent the screen started for a result, so it
        // opens at the level that intent carries.
        SelectSSQActivity picker = launch(SelectSSQActivity.class, shadowOf(from).getNextStartedActivityForResult().intent);
        ((ListView) picker.findViewById(R.id.lv_select_ssq)).performItemClick(null, choice, 0);
        // Replaying the picker's result lets the screen record the choice and, for the upper
        // levels, start the next picker.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickerReturnsTheChosenDistrict() {
        // The area data must be stored under PRE_KEY_AREA before the address screen's picker can
        // list regions.
        idleUntil("the area file", () -> Tools.readObject(RuntimeEnvironment.getApplication(), CloudTrainingApplication.PRE_KEY_AREA) != null);
        InvoiceAddressActivity address = launch(InvoiceAddressActivity.class, new Intent());
        TextView region = address.findViewById(R.id.tv_invoice_address_select_ssq);
        // Three picks in turn choose province row 1, city row 0 and district row 1.
        pick(address, region, 1);
        pick(address, null, 0);
        pick(address, null, 1);
        // The label joins the three chosen names with single spaces.
        assertEquals("上海市 市辖区 徐汇区", region.getText().toString());
    }
}
