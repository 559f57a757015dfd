package ru.aldera.hivetaxidriverapp.domain.bus;

/** The order offer was accepted. */
public final class BusOrderOfferAccepted {
}
