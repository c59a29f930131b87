/*
 * Checks under Robolectric that the application object is VolApp and that a freshly set-up
 * LoginActivity shows the account field, and the account hint, password hint and login-button
 * label taken from the string resources.
 */
package com.quasavan.voluntaryassociation

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.quasavan.voluntaryassociation.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Test
    fun appStartsOnTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is VolApp)
        // setup() runs create, start and resume, so the layout is inflated and the views read
        // below already hold their final visibility, hints and text.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val account = activity.findViewById<EditText>(R.id.et_num)
        val password = activity.findViewById<EditText>(R.id.et_psw)
        val login = activity.findViewById<Button>(R.id.btn_go)
        assertEquals(View.VISIBLE, account.visibility)
        assertEquals(activity.getString(R.string.login_pls_enter_account), account.hint.toString())
        assertEquals(activity.getString(R.string.login_pls_enter_psw), password.hint.toString())
        assertEquals(activity.getString(R.string.login), login.text.toString())
    }
}
