/*
 * Declares one blocking call that returns the stop list or throws IOException.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist;

import java.io.IOException;
import java.util.List;

/**
 * The stop list: package names of apps a driver may not keep installed.
 */
public interface StopListApi {
    List<String> getStopList() throws IOException;
}
