/*
 * Starts the app under Robolectric from the package's launch intent: it loads the activity class
 * named in that intent, drives it through setup and prints the visible text of its window. When an
 * account property is given, the test fills the login fields, clicks R.id.btn_go and waits through
 * TestServer for either a started activity or a toast. It prints any toast and, if an activity was
 * started, builds that activity the same way and prints it too.
 */
package com.quasavan.voluntaryassociation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.quasavan.voluntaryassociation.util.Constant
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start (see README): the app under Robolectric as Android starts it, the Application, then the
 * manifest's launcher activity, pointed at the server in -Dapp.server; prints what the screen shows.
 * With -Daccount and -Dpassword it also logs in and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // app.server replaces Constant.HTTP_URL only when it is set; otherwise the current value
        // stays.
        Constant.HTTP_URL = System.getProperty("app.server", Constant.HTTP_URL)
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before show reads them.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        show(activity)
        val account = System.getProperty("account") ?: return
        activity.findViewById<EditText>(R.id.et_num).setText(account)
        activity.findViewById<EditText>(R.id.et_psw).setText(System.getProperty("password", ""))
        activity.findViewById<View>(R.id.btn_go).performClick()
        // Whichever comes first ends the wait; peekNextStartedActivity looks at the started intent
        // without taking it off the queue.
        TestServer.waitFor("the login answer") { shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        shadowOf(app).peekNextStartedActivity()?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val nextType = Class.forName(next.component!!.className) as Class<Activity>
            val shown = Robolectric.buildActivity(nextType, next).setup().get()
            TestServer.waitFor("the screen's data") { true }
            show(shown)
        }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName} ==")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // INVISIBLE and GONE both return here, so a hidden view's whole subtree is left out.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            // An empty EditText prints its hint in brackets instead, e.g. "[Password]" for a blank
            // field with hint Password.
            val hint = if (view is EditText && text.isEmpty()) view.hint?.toString().orEmpty() else ""
            if (text.isNotEmpty() || hint.isNotEmpty()) println(indent + (if (text.isNotEmpty()) text else "[$hint]"))
        }
        // Each level of children adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
