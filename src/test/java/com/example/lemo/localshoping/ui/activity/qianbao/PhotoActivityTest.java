/*
 * Drives PhotoActivity through the gallery picker, types a name and saves, then checks the toast
 * and the name and avatar link stored in the "lemao" preferences. A second login must read the
 * same values back. save does the user's steps and waits for the screen to finish. The test calls
 * it twice, the second time with another name, which it checks as well.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new name and avatar picked from the gallery are uploaded, kept by the server and stored. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /** Picks the picture in the gallery, types the name and saves, as the user does. */
    private static PhotoActivity save(String name) throws Exception {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photo.findViewById(R.id.photo_img).performClick();
        // Clicking the avatar opens a popup window; its Photo item is the gallery choice, found
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // The started intent must be ACTION_PICK, and the same intent is handed back below so
        // receiveResult can route the result to the matching request.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture is copied into the cache directory so a file Uri points at a real image;
        // REPLACE_EXISTING lets save run a second time over the same file.
        File picture = new File(photo.getCacheDir(), "picked.png");
        Files.copy(Paths.get("stubs/server/files/upload/default/default_head.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) photo.findViewById(R.id.photo_ed)).setText(name);
        // The right title text acts as the save button; the upload runs in the background, so the
        // test waits until the activity is finishing.
        photo.findViewById(R.id.tv_RightTitle).performClick();
        StandIn.await(photo::isFinishing);
        return photo;
    }

    @Test
    public void theNewNameAndAvatarAreSavedAndTheServerKeepsThem() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        // Storage read and write are granted before any save, so the gallery pick is not stopped
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // The avatar link before saving, or empty if none is stored; the new link must differ from
        // it, which shows a new upload replaced it.
        String oldHead = prefs.getString("head_img", "");

        save("李四");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", prefs.getString("user_name", null));
        String head = prefs.getString("head_img", "");
        // The stored link is passed as the message, so a failure prints it.
        assertTrue(head, head.startsWith("http://api.shop.example/upload/head/") && !head.equals(oldHead));

        // Logging in again reloads the profile into preferences, so matching values show the
        // server kept them and not just the local write.
        StandIn.logIn("13800000001", "123456");
        assertEquals("李四", prefs.getString("user_name", null));
        assertEquals(head, prefs.getString("head_img", null));
        // A second save with another name shows saving works again on the same screen flow and the
        // same copied file.
        save("张三");
        assertEquals("张三", prefs.getString("user_name", null));
    }
}
