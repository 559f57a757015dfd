/*
 * Gson model pairing an activation's id with its plan; plan is null when the reply has none.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's activated plan, if any.
 */
public final class WS_ActivationInfoOption {
    @SerializedName("activationId")
    public String activationId;
    @SerializedName("plan")
    public WS_DriverPlanInfo plan;
}
