/*
 * Starts OtherActivity with a plant shot (kind 1, a green colour). The plant name must be there
 * right after setup, while the list of nearby gardens is awaited and then matched exactly.
 */
package com.obvivia.app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** A plant shot, its names and the gardens near the device's location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
    }

    @Test
    public void aGreenPlantIsNamedAndTheGardensNearbyAreListed() throws Exception {
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, CameraHost.shoot(1, 0xFF30A040)).setup().get();
        TextView result = other.findViewById(R.id.other_result);
        assertTrue(result.getText().toString().startsWith("绿萝"));
        TextView nearby = other.findViewById(R.id.other_nearby);
        // The contains check only ends the wait; the exact assert after it also fixes the order of
        // the places and the newline-ended format.
        CameraHost.await(() -> nearby.getText().toString().contains("植物园"));
        assertEquals("附近:\n花港观鱼  西湖区杨公堤\n杭州植物园  西湖区桃源岭1号\n", nearby.getText().toString());
    }
}
