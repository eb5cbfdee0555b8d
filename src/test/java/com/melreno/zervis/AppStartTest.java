/*
 * Drives the app from its launcher start against a ZervisServer that each test starts fresh before
 * it runs and stops afterwards, so server settings such as raised versions never carry over
 * between tests. One test waits for CheckUserFragment to appear in the login activity's frame,
 * then checks the version and translation table that LanguageController kept. The other test
 * raises the server's versions before launch. It then checks that the update dialog survives back
 * and that the start never gets past it.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.ui.beforelogin.CheckUserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as Android launches it: version check, translations, then the check-user screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ZervisServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchStoresTranslationsAndShowsTheCheckUserScreen() throws Exception {
        LoginActivity activity = (LoginActivity) Screens.launch();
        Screens.waitFor("the check-user screen", () -> current(activity) instanceof CheckUserFragment);
        LanguageController language = LanguageController.getInstance();
        assertEquals("1", language.lastLangVersion);
        assertNotNull(language.getLanguageValuesFromDB());
        assertTrue(language.getLanguageValuesFromDB().containsKey("Global"));
    }

    @Test
    public void aForcedVersionBlocksTheStart() throws Exception {
        // Both versions are set before launch because the version check is part of start-up; the
        // dialog is then expected to name version 2.0.
        server.setVersions("2.0", "2.0");
        LoginActivity activity = (LoginActivity) Screens.launch();
        Screens.waitFor("the update dialog", () -> Screens.dialogTexts().contains("Yeni versiyon 2.0"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Back is sent to the dialog itself and the looper is settled, so the assertions see
        // whether the dialog stayed and whether any fragment change ran behind it.
        dialog.onBackPressed();
        Screens.settle();
        assertTrue(dialog.isShowing());
        assertFalse(current(activity) instanceof CheckUserFragment);
    }

    /**
     * Returns whichever fragment sits in the login activity's frame layout, or null before one is
     * added, which the instanceof checks treat as false.
     */
    private static Fragment current(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_loginactivity);
    }
}
