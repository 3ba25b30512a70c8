/*
 * Tests the client-profile editor end to end: each test builds a `SignedInProfileTab` over its own
 * JSON data, opens the profile fragment, and taps the toolbar's edit item. It then builds the
 * editor from the intent started for a result and saves through the editor's toolbar. What the
 * backend received is read back from the same data object, from the first site's first client
 * (`ana`) through its `savedProfile` and `liabilityRelease` fields. Validation tests expect a
 * field error, an editor that is not finishing, and no `savedProfile`. A second `openEditor` on
 * the same profile fragment shows the values loaded again from the backend.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL
import com.weldaza.bsma.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInProfileTab
import testing.enableDebouncedClicks
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Editing the member's client profile, from the profile tab's edit item, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    /**
     * Set by each test so `tearDown` can stop the tab before Koin.
     */
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    /**
     * The first client of the first site in the tab's data; saves show up in this object, so tests
     * read it after saving.
     */
    private val SignedInProfileTab.ana: JsonObject
        get() = data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject

    /** The editor as the profile tab's edit item opens it, once its form is loaded. */
    private fun SignedInProfileTab.openEditor(profile: ProfileFragment): EditProfileActivity {
        val toolbar = profile.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        // The edit item becomes visible only after the profile has loaded; triggering it earlier
        // would do nothing.
        await { toolbar.menu.findItem(R.id.edit)?.takeIf { it.isVisible } }
        enableDebouncedClicks()
        // Fires the menu item's action as if it had been chosen, without a visible overflow menu.
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        // The editor is started for a result; the queued wrapper is consumed here and only its
        // intent is kept.
        val intent = await { shadowOf(activity).nextStartedActivityForResult }.intent
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        // The form counts as loaded once the phone field has text, so this wait relies on the
        // member having a phone number in the data.
        await { editor.findViewById<TextView>(R.id.cellPhoneInput)?.takeIf { it.text.isNotEmpty() } }
        return editor
    }

    /** The member's session as her password sign-in gives it, with a refresh token the identity server knows. */
    private fun SignedInProfileTab.signInWithPassword() {
        // A direct HTTP call to the backend's token endpoint. `trimEnd` avoids a double slash when
        // the base URL ends in one.
        val connection = URL("${backend.baseUrl.trimEnd('/')}/auth/connect/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sends a form-encoded password-grant body with the special characters percent-encoded.
        connection.outputStream.use { it.write("grant_type=password&username=member%40weldaza.example&password=Studio2026%21".toByteArray()) }
        val token = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        // Stores the token under the user-storage qualifier, so the app's authenticated calls use
        // this session and its refresh token; 3600 is the expiry in seconds.
        GlobalContext.get().get<AuthCacheService>(userStorageQualifier).setToken(
            AccessToken(token["access_token"].asString, 3600, token["refresh_token"].asString, "openid", "Bearer")
        )
    }

    private fun SignedInProfileTab.save(editor: EditProfileActivity) {
        editor.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
    }

    private fun EditProfileActivity.layout(id: Int) = findViewById<TextInputLayout>(id)!!

    /**
     * Calls the dropdown's item-click listener directly with a null parent, as if the user had
     * picked that position, so no popup has to be shown.
     */
    private fun EditProfileActivity.choose(input: Int, position: Int) {
        val view = findViewById<AutoCompleteTextView>(input)!!
        view.onItemClickListener!!.onItemClick(null, view, position, position.toLong())
    }

    @Test
    fun theFormShowsTheSitesRequiredFieldsWithTheMembersValues() {
        val tab = SignedInProfileTab().also { tab = it }
        val editor = tab.openEditor(tab.open())

        assertEquals("Ana Silva", editor.findViewById<TextView>(R.id.userFullName)!!.text.toString())
        assertEquals("8055550100", editor.findViewById<TextView>(R.id.cellPhoneInput)!!.text.toString())
        assertTrue(editor.layout(R.id.birthdayLayout).isVisible)
        // Only the year is checked, because the rest of the shown date depends on the formatting.
        assertTrue(editor.findViewById<TextView>(R.id.birthdayInput)!!.text.contains("1990"))
        assertTrue(editor.layout(R.id.referredByLayout).isVisible)
        assertEquals("", editor.findViewById<TextView>(R.id.referredByInput)!!.text.toString())
        // the studio requires its liability waiver, which Ana hasn't signed
        assertTrue(editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.isShown)
        assertFalse(editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.isChecked)
        // fields the studio doesn't require stay hidden
        assertFalse(editor.layout(R.id.cityLayout).isVisible)
        assertFalse(editor.layout(R.id.stateLayout).isVisible)
        assertFalse(editor.layout(R.id.emergencyContactNameLayout).isVisible)
    }

    @Test
    fun aChangedFieldAndABirthdayPickedInItsDialogAreSavedToTheBackendAndShownAfterAReload() {
        val tab = SignedInProfileTab().also { tab = it }
        val profile = tab.open()
        // Must run before the editor opens, so the save has a session the identity server can
        // refresh.
        tab.signInWithPassword()
        val editor = tab.openEditor(profile)

        editor.findViewById<TextView>(R.id.birthdayInput)!!.performClick()
        val host = editor.supportFragmentManager.findFragmentById(R.id.editProfileHostFragment)!!
        // The birthday field opens a `DatePickerDialogFragment` in the host fragment's child
        // manager; the wait goes on until it is the last fragment and has its AlertDialog.
        val picker = tab.await { (host.childFragmentManager.fragments.lastOrNull() as? DatePickerDialogFragment)?.dialog as? AlertDialog }
        val datePicker = picker.findViewById<DatePicker>(R.id.datePicker)!!
        // it opens on the birthday, within the editor's dates (from 1900 until today)
        assertEquals(listOf(1990, 3, 12), listOf(datePicker.year, datePicker.month, datePicker.dayOfMonth))
        // `minDate` is in epoch milliseconds and is read in UTC to get the calendar day.
        assertEquals(LocalDate.of(1900, 1, 1), Instant.ofEpochMilli(datePicker.minDate).atZone(ZoneOffset.UTC).toLocalDate())
        // Month index 5 is the sixth month, which is why the saved `birthDate` below starts with
        // 06 in MM/dd/yyyy form.
        datePicker.updateDate(1991, 5, 20)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the editor has taken the dialog's result before changing other fields.
        tab.await { editor.findViewById<TextView>(R.id.birthdayInput)!!.text.toString().takeIf { "1991" in it } }
        editor.findViewById<TextView>(R.id.cellPhoneInput)!!.text = "8055550199"
        // Picks the second referral option, which is the value expected in `referredBy` after
        // saving.
        editor.choose(R.id.referredByInput, 1)
        editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.performClick()
        tab.save(editor)

        // A successful save finishes the editor with RESULT_OK.
        tab.await { editor.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = tab.ana.getAsJsonObject("savedProfile")
        assertEquals("8055550199", saved["mobilePhone"].asString)
        assertEquals("Instagram", saved["referredBy"].asString)
        assertEquals("06/20/1991", saved["birthDate"].asString)

        // Opening the editor again loads the form from the backend, so these checks show the saved
        // values came back.
        val reloaded = tab.openEditor(profile)
        assertEquals("8055550199", reloaded.findViewById<TextView>(R.id.cellPhoneInput)!!.text.toString())
        assertTrue(reloaded.findViewById<TextView>(R.id.birthdayInput)!!.text.contains("1991"))
        assertEquals("Instagram", reloaded.findViewById<TextView>(R.id.referredByInput)!!.text.toString())
    }

    @Test
    fun aRequiredFieldLeftEmptyShowsItsErrorAndSendsNothing() {
        val tab = SignedInProfileTab().also { tab = it }
        val editor = tab.openEditor(tab.open())

        editor.findViewById<TextView>(R.id.cellPhoneInput)!!.text = ""
        // Position 0 gives the referral field a value, so only the emptied phone field should
        // fail.
        editor.choose(R.id.referredByInput, 0)
        editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.performClick()
        tab.save(editor)

        val required = editor.getString(R.string.profile_editor_required_field_error)
        // The error is set after the save attempt, so the check waits for it before comparing it
        // with the required-field message.
        tab.await { editor.layout(R.id.cellPhoneLayout).error?.toString() }.let { assertEquals(required, it) }
        assertNull(editor.layout(R.id.referredByLayout).error)
        assertFalse(editor.isFinishing)
        // No `savedProfile` means nothing reached the backend.
        assertNull(tab.ana["savedProfile"])
    }

    @Test
    fun aBirthDateOrProvinceThatFailsItsValidatorShowsItsErrorAndSendsNothing() {
        // Making State required shows the state field. The connect profile then gets a birthday
        // after today and the state code ZZ, so both validators fail.
        val tab = SignedInProfileTab { data ->
            data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("requiredClientFields").add("State")
            data.getAsJsonArray("connectProfiles")[0].asJsonObject.run {
                addProperty("birthday", "04/12/2190")
                addProperty("state", "ZZ")
            }
        }.also { tab = it }
        val editor = tab.openEditor(tab.open())

        editor.choose(R.id.referredByInput, 0)
        editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.performClick()
        tab.save(editor)

        // Both errors must appear from one save; the state error is read only after the birthday
        // error has arrived.
        tab.await { editor.layout(R.id.birthdayLayout).error?.toString() }
            .let { assertEquals(editor.getString(R.string.profile_editor_birth_date_error), it) }
        assertEquals(editor.getString(R.string.profile_editor_state_error), editor.layout(R.id.stateLayout).error?.toString())
        assertFalse(editor.isFinishing)
        assertNull(tab.ana["savedProfile"])
    }

    @Test
    fun theMemberReadsAndSignsTheWaiverAndThenSeesItSigned() {
        val tab = SignedInProfileTab().also { tab = it }
        val profile = tab.open()
        val editor = tab.openEditor(profile)

        // Checking the unsigned waiver opens the signature dialog in the host's single child
        // fragment. `single()` throws if there are zero or several such fragments.
        editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.performClick()
        val fragment = editor.supportFragmentManager.findFragmentById(R.id.editProfileHostFragment)!!.childFragmentManager.fragments.single()
        val dialog = tab.await {
            fragment.childFragmentManager.findFragmentByTag(LiabilityWaiverSignatureDialogFragment.TAG)?.view
        }
        // The dialog must show the site's waiver text exactly as the data holds it.
        val waiverText = tab.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonObject("liabilityWaiver")["text"].asString
        tab.await { dialog.findViewById<TextView>(R.id.liabilityWaiverText)!!.text.toString().takeIf { it == waiverText } }
        val pad = dialog.findViewById<SignatureView>(R.id.liabilityWaiverSignature)!!
        // A down, a move and an up event, 10 ms apart, draw one stroke. Step 0 touches (10, 20),
        // step 1 touches (30, 25) and step 2 touches (50, 30), so the pad holds a signature and
        // the sign button can enable.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { step, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, step * 10L, action, 10f + step * 20, 20f + step * 5, 0))
        }
        tab.await { dialog.findViewById<Button>(R.id.liabilityWaiverSignButton)!!.takeIf { it.isEnabled } }.performClick()

        // The dialog fragment is removed once signing is done, and only then is the backend's flag
        // checked.
        tab.await { Unit.takeIf { fragment.childFragmentManager.findFragmentByTag(LiabilityWaiverSignatureDialogFragment.TAG) == null } }
        assertTrue(tab.ana["liabilityRelease"].asBoolean)
        assertTrue(editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.isChecked)

        // Finishing and reopening shows that the checked box comes from the backend, not from the
        // old form.
        editor.finish()
        val reopened = tab.openEditor(profile)
        assertTrue(reopened.findViewById<CheckBox>(R.id.liabilityWaiverCheckbox)!!.isChecked)
    }
}
