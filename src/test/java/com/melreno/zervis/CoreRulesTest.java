/*
 * Checks shared helpers and single components without starting the server: version order,
 * LanguageController's fallback and storage, Validator's per-field messages, the three-button
 * dialog and ErrorConverter. Where a Context is needed, a LoginActivity is only built, not
 * started. The LanguageController singleton is reset through reflection to imitate a restart of
 * the app.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.utilities.Helper;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The rules that every screen rests on: version order, the translation table, the form rules and error bodies.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts are compared as numbers, so 10 > 9 puts "1.10" above "1.9"; a missing part acts as
        // zero, which makes "1.2" lower than "1.2.1" (0 < 1) and "1.0" equal to "1".
        assertTrue(Helper.versionCompare("1.10", "1.9") > 0);
        assertTrue(Helper.versionCompare("1.2", "1.2.1") < 0);
        assertEquals(0, Helper.versionCompare("1.0", "1"));
    }

    @Test
    public void translationsFallBackToTheKeyAndSurviveARestart() throws Exception {
        LanguageController controller = LanguageController.getInstance();
        assertEquals("Continue", controller.getValue("Login", "Continue"));
        // With nothing stored yet, getValue answers with the key itself, and the stored table is
        // still null.
        assertNull(controller.getLanguageValuesFromDB());

        Map<String, Map<String, String>> table = new HashMap<>();
        table.put("Login", Collections.singletonMap("Continue", "Devam"));
        controller.saveLanguageToLocal(table);
        controller.setLangVersion("3");

        // A new controller reads what the old one stored.
        Field instance = LanguageController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance field makes getInstance build a new controller, which can
        // only know the table and version by reading them back from storage.
        instance.set(null, null);
        LanguageController restarted = LanguageController.getInstance();
        assertNotSame(controller, restarted);
        assertEquals("Devam", restarted.getValue("Login", "Continue"));
        // A key missing from the stored table still falls back to itself after the reload.
        assertEquals("Update", restarted.getValue("Login", "Update"));
        assertEquals("3", restarted.lastLangVersion);
    }

    @Test
    public void formRulesStopAtTheFirstWrongField() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        MultiLanguageEdittext mail = new MultiLanguageEdittext(activity);
        MultiLanguageEdittext password = new MultiLanguageEdittext(activity);
        MultiLanguageEdittext again = new MultiLanguageEdittext(activity);
        Validator validator = new Validator(activity);

        mail.setText("ayse@acme");
        password.setText("secret1");
        again.setText("secret2");
        ValidationBundle mailRule = new ValidationBundle(mail, InputType.MAIL);
        // The first address is rejected, while the later one with a longer domain passes; a
        // failure is reported as an error set on that field.
        assertFalse(validator.validate(Arrays.asList(mailRule)));
        assertNotNull(mail.getError());

        mail.setText("ayse@acme.example");
        assertFalse(validator.validate(Arrays.asList(mailRule, new ValidationBundle(password, InputType.PASSWORD),
                new ValidationBundle(again, InputType.PASSWORD))));
        // Fixing the mail clears its old error; the two PASSWORD fields are then compared with
        // each other, and the mismatch message lands on the second one.
        assertNull(mail.getError());
        assertEquals("Passwords do not match", again.getError().toString());

        password.setText("12345");
        // A single PASSWORD field is checked for length alone: 5 characters fail, and the message
        // is set on that field.
        assertFalse(validator.validate(Arrays.asList(new ValidationBundle(password, InputType.PASSWORD))));
        assertEquals("Password must be at least 6 characters", password.getError().toString());

        password.setText("123456");
        again.setText("123456");
        // Six matching characters in both password fields, plus the valid mail, pass every rule,
        // so validate returns true.
        assertTrue(validator.validate(Arrays.asList(mailRule, new ValidationBundle(password, InputType.PASSWORD),
                new ValidationBundle(again, InputType.PASSWORD))));
    }

    @Test
    public void theThreeButtonDialogShowsEachButton() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        // All three listeners are null; the test only checks that each label is shown in the
        // dialog.
        activity.showAlertDialogWithThree("Title", "Message", "One", null, "Two", null, "Three", null);
        assertTrue(Screens.dialogTexts().containsAll(Arrays.asList("One", "Two", "Three")));
    }

    @Test
    public void errorBodiesAreReadOrLeftNull() {
        MediaType json = MediaType.parse("application/json");
        // A JSON error body is mapped field by field, including the nested errors list.
        BaseErrorResponse error = ErrorConverter.parseError(Response.error(400, ResponseBody.create(json,
                "{\"error\":\"invalid_grant\",\"error_description\":\"Wrong password\",\"errors\":[{\"field\":\"email\",\"error\":\"Taken\"}]}")));
        assertEquals("invalid_grant", error.error);
        assertEquals("Wrong password", error.error_description);
        assertEquals("Taken", error.errors.get(0).error);

        // A body that is not JSON, here an HTML gateway page, makes parseError return null instead
        // of throwing.
        assertNull(ErrorConverter.parseError(Response.error(502, ResponseBody.create(MediaType.parse("text/html"),
                "<html>Bad gateway</html>"))));
    }
}
