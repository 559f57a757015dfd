/*
 * Event carrying the plan list. The constructor stores the given list itself, so sender and
 * listeners share it.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;

/** The plans the driver can activate. */
public final class BusDriverPlansList {
    public final List<WS_DriverPlanInfo> plans;

    public BusDriverPlansList(List<WS_DriverPlanInfo> plans) {
        this.plans = plans;
    }
}
