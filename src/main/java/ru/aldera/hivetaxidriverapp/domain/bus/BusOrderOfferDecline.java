package ru.aldera.hivetaxidriverapp.domain.bus;

/** The order offer was declined. */
public final class BusOrderOfferDecline {
}
