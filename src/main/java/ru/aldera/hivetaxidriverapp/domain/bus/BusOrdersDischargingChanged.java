package ru.aldera.hivetaxidriverapp.domain.bus;

/** The discharging flag of orders changed; read it again. */
public final class BusOrdersDischargingChanged {
}
