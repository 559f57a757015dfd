package ru.aldera.hivetaxidriverapp.data;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;

/**
 * The driver's working session with the taxi service, as its socket replies fill it.
 */
public final class Session {
    private WS_Car car = new WS_Car();
    private boolean driverPlansAvailable;

    public final OfferState offerState = new OfferState();

    public WS_DriverPlanInfo activePlan;

    public WS_Car getCar() {
        return car;
    }

    public void setCar(WS_Car car) {
        this.car = car == null ? new WS_Car() : car;
    }

    public boolean isDriverPlansAvailable() {
        return driverPlansAvailable;
    }

    public void setDriverPlansAvailable(boolean available) {
        driverPlansAvailable = available;
    }

    /** The order offer the driver is answering, if any. */
    public static final class OfferState {
        public String offerId;

        public void clear() {
            offerId = null;
        }
    }
}
