/*
 * Event carrying the active plan. The reference is final, but the plan's own fields stay mutable.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;

/** The driver's active plan. */
public final class BusDriverPlansGetActive {
    public final WS_DriverPlanInfo plan;

    public BusDriverPlansGetActive(WS_DriverPlanInfo plan) {
        this.plan = plan;
    }
}
