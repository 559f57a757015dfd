/*
 * Keeps a foreground notification up and, every five seconds on the main looper, calls connect on
 * the app's web socket. Each start command rebuilds the notification and restarts the single
 * periodic chain; onDestroy stops it.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.App

/**
 * The driver's work in the foreground: while it runs, the session's socket is kept connected.
 */
class DriverService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Calls connect and then reschedules itself, so the chain runs until its callbacks are
     * removed.
     */
    private val keepConnected = object : Runnable {
        override fun run() {
            App.instance.appComponent.network().getWebSocket().connect()
            handler.postDelayed(this, CHECK_PERIOD_MS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist from Android O on, and the notification below needs its
        // channel first; creating it again with the same id adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.driver_service_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        startForeground(
            NOTIFICATION_ID,
            NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.driver_service_running))
                .build()
        )
        // Dropping any pending run before starting again keeps one chain even when several start
        // commands arrive.
        handler.removeCallbacks(keepConnected)
        keepConnected.run()
        // START_STICKY asks the system to restart the service after killing it.
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(keepConnected)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "driver_service"
        private const val NOTIFICATION_ID = 1
        private const val CHECK_PERIOD_MS = 5000L
    }
}
