package ru.aldera.hivetaxidriverapp.domain.bus;

/** The session's configuration changed. */
public final class BusUpdateSessionConfig {
}
