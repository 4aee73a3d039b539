/*
 * Tests for the user name shown in the navigation drawer. On a first launch, the device name is
 * stored, shown and posted with no dialog, and a later launch asks for a name. OK in the edit
 * dialog stores, shows and posts what was typed, even an empty string, while Cancel keeps the old
 * name. A post that fails shows a failure toast.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.managers.UserNameManager;
import com.valmeren.litegame.retrofit.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UserNameTest extends AppTest {
    private static TextView drawerName(MainActivity main) {
        return main.findViewById(R.id.tvUserName);
    }

    /**
     * Takes the latest dialog Robolectric saw, so no other dialog may be opened between the click
     * and the lookup.
     */
    private static Dialog editName(MainActivity main, String typed) {
        main.findViewById(R.id.imgEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtUser)).setText(typed);
        return dialog;
    }

    @Test
    public void firstRunPostsDeviceNameAndLaterLaunchAsksForName() throws Exception {
        MainActivity main = launch();
        assertEquals(MainActivity.deviceName, drawerName(main).getText().toString());
        assertEquals(MainActivity.deviceName, UserNameManager.get.getName());
        assertNull(ShadowDialog.getLatestDialog());
        // The first-run post logs under the tag main, so one entry means its answer has come back.
        waitUntil(() -> ShadowLog.getLogsForTag("main").size() == 1);
        assertEquals(MainActivity.deviceName, nameOnServer());
        // With the litegame.api property cleared, the service's URLs must be HTTPS; request() only
        // builds the call and sends nothing.
        System.clearProperty("litegame.api");
        assertTrue(ApiUtils.getMiniGameService().PostUser("Alice", "device-1").request().url().isHttps());
        serverUp();

        // A second MainActivity in the same test counts as a later launch, so it must show the
        // name dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void okStoresShowsAndPostsTheName() throws Exception {
        MainActivity main = launch();
        Dialog dialog = editName(main, "Alice");
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Alice", UserNameManager.get.getName());
        assertEquals("Alice", drawerName(main).getText().toString());
        // The post answers asynchronously, and its success toast marks when the server has the
        // name.
        waitUntil(() -> "UserNameManager Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Alice", nameOnServer());
    }

    @Test
    public void okWithEmptyBoxStoresEmptyNameAndCancelKeepsIt() throws Exception {
        MainActivity main = launch();
        // An empty box is not rejected: OK stores the empty string and shows it.
        editName(main, "").findViewById(R.id.btnOK).performClick();
        assertEquals("", UserNameManager.get.getName());
        assertEquals("", drawerName(main).getText().toString());

        Dialog dialog = editName(main, "Bob");
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel's dismissal may be queued, so the looper is idled before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("", UserNameManager.get.getName());
    }

    @Test
    public void serverDownShowsFailureToast() throws Exception {
        serverDown();
        MainActivity main = launch();
        // The name is stored locally even though its post fails.
        editName(main, "Carol").findViewById(R.id.btnOK).performClick();
        assertEquals("Carol", UserNameManager.get.getName());
        // The first run's post fails too: one toast for each.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Add UserNameManager Failed! Please Check Your Internet.", ShadowToast.getTextOfLatestToast());
    }
}
