/*
 * Two Robolectric tests against the shared local BackendServer. The first edits the server's live
 * catalogue so MainActivity's start-up update check finds a newer version and shows its dialog.
 * The second calls public methods nothing else in the app calls: SelectPicUtil's gallery and
 * camera intents, HttpManager's avatar upload and request cancelling, and MyService's toast. Both
 * tests sign in through TestSupport first. The tearDown closes the greenDAO database that each
 * test opened.
 */
package com.zalnovio.timecontrol;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.google.gson.JsonObject;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.service.MyService;
import com.zalnovio.timecontrol.util.SelectPicUtil;
import com.zalnovio.timecontrol.view.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndPublicCallsTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** Update check: a newer version in the server's catalogue opens the update dialog on start. */
    @Test
    public void newerVersionOpensUpdateDialog() throws Exception {
        TestSupport.server();
        TestSupport.signIn("update_user");
        // Granted on the application before setup, so the activity starts with the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // catalog() returns the object the server answers from, so this edit changes the replies
        // at once, and the finally block must undo it. Otherwise later tests in this sandbox would
        // meet the update dialog too.
        JsonObject catalog = TestSupport.backend().catalog();
        catalog.addProperty("version_android", "1.2.0");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The dialog follows a real socket reply, so the main looper is pumped until it
            // appears rather than checked once.
            TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("银河时间规划局", shadowOf(dialog).getTitle().toString());
            assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本"));
            controller.pause().stop().destroy();
            // Lets replies still in flight arrive and run after the activity is gone, before the
            // catalogue is restored.
            TestSupport.settle();
        } finally {
            catalog.addProperty("version_android", "1.0.0");
        }
    }

    /** Public calls with no caller in the app: SelectPicUtil's gallery and camera, HttpManager.upUserAvatar and cancle, MyService's toast. */
    @Test
    public void publicCallsWithoutCaller() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("avatar_user");
        // LoginActivity serves only as a host Activity for the intents and the subscribers.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // Per the assertions, a count of 3 yields a GET_CONTENT gallery intent with multiple
        // selection, and the last argument comes back as the request code (1 here, 2 for the
        // camera call).
        SelectPicUtil.selectPic(activity, 3, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertTrue(gallery.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        SelectPicUtil.selectPic(activity, 1, 2);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to a FileProvider Uri under the app's authority, the same object kept
        // in SelectPicUtil.tempUri for reading the photo once the result returns.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalnovio.yzx", output.getAuthority());
        assertEquals(SelectPicUtil.tempUri, output);

        // A 3000-byte file, so the upload can be checked by size: the progress callback must
        // report 3000 written and the server must store avatar_size 3000.
        File file = new File(activity.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        List<Object> results = new ArrayList<>();
        // Synchronized because the progress lambda may be called off the test thread while the
        // test reads the list.
        List<Long> progress = Collections.synchronizedList(new ArrayList<Long>());
        // The anonymous SubjectPost overrides getFile to hand the upload its file; the lambda
        // records each written-byte count.
        HttpManager.getInstance().upUserAvatar(new SubjectPost(new ProgressSubscriber(listener(results), activity, false, false, ""),
                new HashMap<String, Object>()) {
            @Override
            public File getFile() {
                return file;
            }
        }, (written, total, done) -> progress.add(written), token);
        TestSupport.waitUntil(() -> !results.isEmpty());
        assertTrue(results.get(0).toString().endsWith("_head.png}"));
        assertTrue(progress.contains(3000L));
        // Reads the profile back straight from the server to prove the upload was stored, not just
        // acknowledged.
        JsonObject user = TestSupport.post("User", "getUserMsg", "token", token).getAsJsonObject("data").getAsJsonObject("user_msg");
        assertEquals("3000", user.get("avatar_size").getAsString());
        assertTrue(user.get("avatar").getAsString().endsWith("_head.png"));

        results.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        ProgressSubscriber subscriber = new ProgressSubscriber(listener(results), activity, false, false, "");
        HttpManager.getInstance().getUserMsg(new SubjectPost(subscriber, params));
        // Called twice: the second call, with nothing left pending, must not throw.
        HttpManager.getInstance().cancle();
        HttpManager.getInstance().cancle();
        assertTrue(subscriber.isUnsubscribed());
        // After settling, an empty list shows the cancelled request delivered neither onNext nor
        // onFail.
        TestSupport.settle();
        assertTrue(results.isEmpty());
        controller.pause().stop().destroy();

        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        assertTrue(ShadowToast.showedToast("刷新了"));
    }

    /**
     * Puts successes and failures into the same list, failures prefixed "fail ", so a wait for a
     * non-empty list ends on either outcome and the assertion shows which one it was.
     */
    private static HttpOnNextListener listener(List<Object> results) {
        return new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                results.add(o);
            }

            @Override
            public void onFail(Object error) {
                results.add("fail " + error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }
        };
    }
}
