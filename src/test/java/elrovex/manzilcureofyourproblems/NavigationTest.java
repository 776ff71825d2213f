/*
 * Checks Navigation's launch, its index list, a tap on an entry and Back. The field builds a fresh
 * activity for each test, since JUnit makes a new instance per test method.
 */
package elrovex.manzilcureofyourproblems;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private final Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();

    @Test
    public void startShowsTheSplashFor5sOverTheIndex() {
        // The splash is the newest dialog right after setup; it must still show at 4.9 s and be
        // gone at 5.0 s.
        Dialog splash = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertTrue(splash.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(splash.isShowing());

        String[] index = navigation.getResources().getStringArray(R.array.suraIndex);
        ListView list = navigation.findViewById(R.id.index);
        // Fourteen rows, each showing the matching suraIndex string.
        assertEquals(14, list.getCount());
        for (int i = 0; i < index.length; i++) {
            assertEquals(index[i], ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
    }

    @Test
    public void tapShowsTheInterstitialAndOpensThePagerAtThatEntry() {
        // Past the splash and the first interstitial load, so one is ready to show.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<Integer> codes = new ArrayList<>();
        navigation.googleHandler.setInterstitialActionListener(codes::add);
        ListView list = navigation.findViewById(R.id.index);

        // Position and id 2; the started intent must carry the position as IMAGE_ID, and the
        // loaded interstitial reports 4.
        list.performItemClick(list.getChildAt(2), 2, 2);

        Intent started = shadowOf(navigation).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("IMAGE_ID", -1));
        assertEquals(Collections.singletonList(4), codes);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back opens an exit dialog instead of leaving; No only closes it, while Yes finishes the
        // activity.
        navigation.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(navigation.isFinishing());

        navigation.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(navigation.isFinishing());
    }
}
