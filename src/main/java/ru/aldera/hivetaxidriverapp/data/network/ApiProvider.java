/*
 * One access point for every network client. The getters that take an id and key build clients for
 * that driver's credentials, while the others take none. getWebSocket returns the connector that
 * App sets up at the start of a session.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import ru.aldera.hivetaxidriverapp.data.network.rest.RestApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm.OSMApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex.YandexApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector;

/**
 * The app's network clients: the central login helper, the REST services and the socket.
 */
public interface ApiProvider {
    void clear();

    CentralLoginHelper getCentralLoginHelper();

    HitchhikeApi getHitchhikeApi(String id, String key);

    HRApi getHiveApi();

    InspectionApiHelper getInspectionApiHelper(String id, String key);

    MoneyApi getMoneyApi(String id, String key);

    OrganizationsListApi getOrganizationsListApi();

    OSMApi getOsmApi();

    RestApi getRestApi(String id, String key);

    StopListApi getStopListApi();

    TinkoffApi getTinkoffApi();

    TrackApi getTrackApi();

    /**
     * App.startSession sets this connector's connect hook and connects it, and exitApp disconnects
     * it.
     */
    WSConnector getWebSocket();

    YandexApi getYandexApi();

    String restBaseUrl();
}
