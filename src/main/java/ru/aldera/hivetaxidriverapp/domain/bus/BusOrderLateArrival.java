package ru.aldera.hivetaxidriverapp.domain.bus;

/** The late arrival was reported. */
public final class BusOrderLateArrival {
}
