/*
 * Builds FaceActivity from the intent CameraHost.shoot returns for a face shot, then checks the
 * four cards of the reading, the user's picture behind it and the share popup. The picture is
 * fetched from the image URL of the FaceBean kept in the intent under "dataBean". The share target
 * is then tapped, which on a device without WeChat must end in a toast.
 */
package com.obvivia.app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.bean.FaceBean;
import com.obvivia.app.CameraHost;
import com.obvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** The face result from the camera, with the user's own picture, and sharing it (WeChat is not on this device). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
    }

    @Test
    public void theFaceCardsShowTheReadingAndSharingAsksForWeChat() throws Exception {
        // The second argument is the colour the test later expects at the centre of the user's
        // picture; kind 0 is the one that leads to the face page.
        Intent result = CameraHost.shoot(0, 0xFFE0B090);
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, result).setup().get();
        ListView list = face.findViewById(R.id.face_list_view);
        assertEquals(4, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 3, so the text can be
        // read without waiting for the list to lay out.
        TextView star = list.getAdapter().getView(3, null, list).findViewById(R.id.face_decs_text);
        assertTrue(star.getText().toString().startsWith("你和林小雨有"));
        TextView eyes = list.getAdapter().getView(0, null, list).findViewById(R.id.face_yanjing_title);
        assertEquals("桃花眼", eyes.getText().toString());
        try (InputStream in = new URL(((FaceBean) result.getSerializableExtra("dataBean")).getData().getImg_url()).openStream()) {
            Bitmap own = BitmapFactory.decodeStream(in); // the user's own picture, for the score and star cards
            // 0xFFE0B090 has red 0xE0 (224), and the delta of 8 accepts 216 to 232; reading real
            // pixel values from a decoded bitmap relies on the NATIVE graphics mode set on the
            // class.
            assertEquals(0xE0, Color.red(own.getPixel(own.getWidth() / 2, own.getHeight() / 2)), 8);
        }

        face.findViewById(R.id.face_camera).performClick();
        // The share popup is the newest PopupWindow the application shadow has seen, and its first
        // child is the target whose tap gives the toast below.
        LinearLayout targets = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        targets.getChildAt(0).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
