/*
 * Takes one shot through CameraHost, opens HistoryActivity, taps its only cell and follows the
 * started intent into the activity it names. A face shot (kind 0) must lead to FaceActivity, which
 * rebuilds its four cards from the shot. A plant shot (kind 1) must lead to OtherActivity, whose
 * nearby list follows the device location.
 */
package com.obvivia.app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivia.app.CameraHost;
import com.obvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The history shows the shots taken; a face shot is read again from its picture, a plant shot near the device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
    }

    @Test
    public void aFaceShotInTheHistoryIsReadAgain() throws Exception {
        CameraHost.shoot(0, 0xFFE0B090);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView grid = history.findViewById(R.id.gridview);
        // The single cell is the shot just taken, so a history that still held older shots would
        // fail here.
        assertEquals(1, grid.getAdapter().getCount());
        // Runs the main looper's pending tasks before the cell's views are looked up through
        // getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.item_image).performClick();

        // getNextStartedActivity hands back, and removes, the intent that the tap on the cell
        // started.
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), again.getComponent().getClassName());
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, again).setup().get();
        ListView cards = face.findViewById(R.id.face_list_view);
        // The card count goes through CameraHost.await rather than being asserted straight after
        // setup, unlike FaceActivityTest, which counts the cards at once.
        CameraHost.await(() -> cards.getAdapter().getCount() == 4);
    }

    @Test
    public void aPlantShotInTheHistoryListsTheGardensNearTheDevice() throws Exception {
        CameraHost.shoot(1, 0xFF30A040);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView grid = history.findViewById(R.id.gridview);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.item_image).performClick();

        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), again.getComponent().getClassName());
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, again).setup().get();
        TextView nearby = other.findViewById(R.id.other_nearby);
        CameraHost.await(() -> nearby.getText().toString().contains("植物园"));
        // After the header line each place is its name, two spaces and its address; every line,
        // the last one too, ends with a newline.
        assertEquals("附近:\n花港观鱼  西湖区杨公堤\n杭州植物园  西湖区桃源岭1号\n", nearby.getText().toString());
    }
}
