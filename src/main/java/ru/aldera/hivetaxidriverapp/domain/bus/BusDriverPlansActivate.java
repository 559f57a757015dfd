/*
 * Event carrying the server's answer to a plan activation as one final text field.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/** A driver plan was activated; the server's answer. */
public final class BusDriverPlansActivate {
    public final String result;

    public BusDriverPlansActivate(String result) {
        this.result = result;
    }
}
