/*
 * A mutable holder for the session. The car and the config are never null, because their setters
 * put in empty objects for null. The plan, current order and location may be null, and offerState
 * is one object that is cleared in place.
 */
package ru.aldera.hivetaxidriverapp.data;

import android.location.Location;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_SessionConfig;

/**
 * The driver's working session with the taxi service, as its socket replies fill it.
 */
public final class Session {
    private WS_Car car = new WS_Car();
    private boolean driverPlansAvailable;
    private WS_SessionConfig config = new WS_SessionConfig();

    /**
     * Final, so anyone holding it always sees the current offer; clear resets the id instead of
     * replacing the object.
     */
    public final OfferState offerState = new OfferState();

    public WS_DriverPlanInfo activePlan;

    /** The order the driver works on now, if any. */
    public Order currentOrder;

    /** The driver's last known location, if any. */
    public Location driverLocation;

    public WS_Car getCar() {
        return car;
    }

    public void setCar(WS_Car car) {
        // A null car becomes an empty WS_Car, so getCar never returns null.
        this.car = car == null ? new WS_Car() : car;
    }

    public boolean isDriverPlansAvailable() {
        return driverPlansAvailable;
    }

    public void setDriverPlansAvailable(boolean available) {
        driverPlansAvailable = available;
    }

    public WS_SessionConfig getConfig() {
        return config;
    }

    public void setConfig(WS_SessionConfig config) {
        this.config = config == null ? new WS_SessionConfig() : config;
    }

    /** The order offer the driver is answering, if any. */
    public static final class OfferState {
        public String offerId;

        public void clear() {
            offerId = null;
        }
    }
}
