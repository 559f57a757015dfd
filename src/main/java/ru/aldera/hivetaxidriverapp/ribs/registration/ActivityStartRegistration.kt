/*
 * Shows the registration start title as its only content; launch opens the activity from any
 * context.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.millenium.R

/**
 * The start of a new driver's registration; its flow is not part of this code, the start only opens it.
 */
class ActivityStartRegistration : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.registration_start_title) })
    }

    companion object {
        fun launch(context: Context) {
            // NEW_TASK lets this work from a non-activity context such as the application, where
            // startActivity would otherwise refuse.
            context.startActivity(Intent(context, ActivityStartRegistration::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
