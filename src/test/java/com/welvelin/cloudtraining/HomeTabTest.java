package com.welvelin.cloudtraining;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTabTest extends StandinTest {

    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl ff = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
        ff.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", ff);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class);
        i.putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, HomeTabActivity.TAB_ID_4);
        HomeTabActivity tab = launch(HomeTabActivity.class, i);
        System.out.println("CURRENT " + tab.getLocalActivityManager().getCurrentActivity() + " " + tab.getLocalActivityManager().getActivity("4") + " tag=" + ((android.widget.TabHost) tab.findViewById(android.R.id.tabhost)).getCurrentTabTag() + " view=" + ((android.widget.TabHost) tab.findViewById(android.R.id.tabhost)).getCurrentView());
        System.out.println(texts(tab));
        try {
            Object at = android.app.ActivityThread.currentActivityThread();
            System.out.println("AT " + at);
            android.content.pm.ActivityInfo ai = ((android.app.ActivityThread) at).resolveActivityInfo(new Intent(tab, HomePcActivity.class));
            System.out.println("AI " + ai);
            Object a = ((android.app.ActivityThread) at).startActivityNow(tab, "x", new Intent(tab, HomePcActivity.class), ai, new android.os.Binder(), null, null, null, null);
            System.out.println("A " + a);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            System.out.println("W " + tab.getLocalActivityManager().startActivity("y", new Intent(tab, HomePcActivity.class)));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof HomePcActivity);
    }
}
