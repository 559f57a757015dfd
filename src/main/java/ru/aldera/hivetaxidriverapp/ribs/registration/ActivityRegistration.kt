/*
 * Replaces the content with a single text view that shows the registration title. The activity
 * reads no extras and starts nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.millenium.R

/**
 * The registration of a driver, resumed where it stopped; its flow is not part of this code, the start only opens it.
 */
class ActivityRegistration : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.registration_title) })
    }
}
