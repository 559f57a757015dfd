/*
 * Event carrying the error's code and message as separate final fields.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/** The order offer could not be accepted: the server's code and message. */
public final class BusOrderOfferError {
    public final int code;
    public final String message;

    public BusOrderOfferError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
