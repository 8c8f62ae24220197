/*
 * Builds VastAdInfo objects by hand, each with one linear creative and one media file, and passes
 * them through prepareAdInfo. It then drives VastAdInfoManager's choice of playable ad and its
 * countdown. The first test covers play mode, duration parsing, use of a backup ad and moving on
 * to the next ad with a downloaded file. The second covers countdown callbacks on
 * IAdPlayStatusListener, which arrive asynchronously.
 */
package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VastAdInfoManagerTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own manager.
     */
    private final VastAdInfoManager manager = new VastAdInfoManager();

    /** An inline ad with one media file, prepared as the load thread would. */
    private VastAdInfo ad(String id, String file, String duration, VastAdInfo backup) {
        Linear linear = new Linear();
        linear.mediaFiles.add(new Linear.MediaFile());
        linear.mediaFiles.get(0).url = "http://127.0.0.1/" + file;
        linear.duration = duration;
        Creative creative = new Creative();
        creative.linear = linear;
        VastAdInfo ad = new VastAdInfo();
        ad.id = id;
        ad.inLine = new InLine();
        ad.inLine.creatives.add(creative);
        // A backup goes into the first extension's backupAdList; the nested ad call has already
        // prepared it.
        if (backup != null) {
            ad.inLine.extensions.add(new Linear.Extension());
            ad.inLine.extensions.get(0).backupAdList.add(backup);
        }
        manager.prepareAdInfo(ad);
        return ad;
    }

    @Test
    public void adsWithoutTheirFileGiveWayToTheirBackupOrTheNext() {
        VastAdInfo a = ad("a", "a.jpg", "00:00:05", null);
        VastAdInfo b = ad("b", "b.mp4", "00:00:15", ad("b2", "b2.mp4", "00:00:15", null));
        VastAdInfo c = ad("c", "c.png", "00:00:10", null);
        // Play mode follows the file type: a.jpg gives IMAGE and b.mp4 gives VIDEO.
        assertEquals(PlayMode.IMAGE, a.playMode);
        assertEquals(PlayMode.VIDEO, b.playMode);
        // The duration "00:00:15" becomes 15 seconds.
        assertEquals(15, b.duration);
        assertTrue(b.getBackupAd().isbackup);
        manager.adInfos = new ArrayList<>(Arrays.asList(a, b, c));
        // Only b's backup and c count as downloaded; a and b itself do not.
        b.getBackupAd().isFileDownSuc = true;
        c.isFileDownSuc = true;
        // a is passed over, and b gives way to its downloaded backup.
        assertSame(b.getBackupAd(), manager.getAvailableVastAdInfo());
        // 25 is b2's 15 s plus c's 10 s; a's 5 s is left out.
        assertEquals(25, manager.getVastAdTotalTime(b.getBackupAd()));
        // After the backup comes c; after c nothing is available, which gives null.
        assertSame(c, manager.getNextAvailableVastAdInfo());
        assertNull(manager.getNextAvailableVastAdInfo());
    }

    @Test
    public void countdownTicksEachSecondThenReportsTheAdPlayed() throws Exception {
        // a lasts 1 s and b 3 s, so the total still to play when a starts is 4, the first value of
        // the tick below.
        VastAdInfo a = ad("a", "a.jpg", "00:00:01", null);
        manager.adInfos = new ArrayList<>(Arrays.asList(a, ad("b", "b.jpg", "00:00:03", null)));
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        manager.playStatusListener = (IAdPlayStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAdPlayStatusListener.class}, (p, m, args) -> {
                    // args is null for methods without arguments, such as onAdPlayed, hence the
                    // check.
                    calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        manager.countPlayTime(a);
        // Polls for up to 5 s of real time until two calls arrive; the calls come from another
        // thread, hence the synchronized list.
        for (long end = System.currentTimeMillis() + 5000; calls.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals("[onTimesCountDown[4, 1], onAdPlayed]", calls.toString());
    }
}
