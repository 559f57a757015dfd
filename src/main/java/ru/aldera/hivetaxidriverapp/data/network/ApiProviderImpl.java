/*
 * Builds Retrofit service proxies for the app's backend and for outside geocoding and payment
 * hosts, each on its own OkHttp client with 15-second connect and read timeouts, HTTP/1.1 only,
 * and the socket factory and trust manager from NetworkHelper. The backend base URL comes from
 * CentralLoginHelper on every call, so a changed server address is picked up by the services built
 * per call. HRApi, RestApi, OSMApi, YandexApi and TinkoffApi are cached in fields until clear()
 * drops them, and HRApi is also rebuilt when the URL changes. The other services are rebuilt on
 * every call. Services built with an id and key add an HMAC header interceptor ahead of the
 * others.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import ru.aldera.hivetaxidriverapp.data.network.rest.RestApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm.OSMApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex.YandexApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelperImpl;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.BigDecimalAdapter;
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApiImpl;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import timber.log.Timber;

/**
 * Базовый класс работы с сетью
 */

public final class ApiProviderImpl implements ApiProvider {

    /** Retrofit's callbacks run on the main thread, as Retrofit itself runs them on Android. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Single source of server and organization URLs for every factory method here, and also handed
     * to the WSConnector, so both read the same login state.
     */
    private final CentralLoginHelper centralLoginHelper;

    /**
     * Created once in the constructor and never rebuilt; clear() leaves it untouched.
     */
    private final WSConnector wsConnector;

    /**
     * Lazily built caches, each reset to null by clear() so the next getter call builds a fresh
     * service.
     */
    private HRApi hiveREST;
    private OSMApi osmApi;
    private RestApi restApi;
    private TinkoffApi tinkoffApi;
    private YandexApi yandexApi;

    /**
     * URL that hiveREST was built with; getHiveApi compares it to the current URL to decide
     * whether the cached service is stale.
     */
    private String hiveRESTUrl;

    /**
     * Only the login helper and socket connector are made here; every REST service waits until its
     * getter is first called.
     */
    public ApiProviderImpl(Context context, HiveBus hiveBus) {
        centralLoginHelper = new CentralLoginHelper(context);
        wsConnector = new WSConnector(hiveBus, centralLoginHelper);
    }

    /**
     * Drops every cached service and the remembered HRApi URL, so the next getter call rebuilds
     * with the current URL, id and key; the login helper and socket connector are kept.
     */
    @Override
    public void clear() {
        restApi = null;

        hiveRESTUrl = null;
        hiveREST = null;

        osmApi = null;
        yandexApi = null;
        tinkoffApi = null;
    }

    @Override
    public CentralLoginHelper getCentralLoginHelper() {
        return centralLoginHelper;
    }

    /**
     * Builds a new client and service on every call, so the id and key passed in are always the
     * ones signing requests; nothing is cached.
     */
    @Override
    public HitchhikeApi getHitchhikeApi(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        // Every service gets its own OkHttpClient, so connection pools and interceptors are not
        // shared between services.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

        // With only HTTP_1_1 in the list, OkHttp never negotiates HTTP/2 with the server.
        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        // OkHttp runs application interceptors in the order added: the HMAC header is set first,
        // then the common headers, and the logging interceptor runs last so it sees both.
        okHttpClientBuilder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

        // If the socket factory cannot be created, the stack trace is printed and the builder
        // keeps OkHttp's default TLS setup, so the service is still returned.
        try {
            okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // The BigDecimalAdapter lets Moshi read and write BigDecimal fields in this API's bodies.
        Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClientBuilder.build());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(HitchhikeApi.class);
    }

    /**
     * Returns null when the server URL is null or empty, so callers must check the result before
     * use.
     */
    @Override
    public HRApi getHiveApi() {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();
        if (baseUrl == null || "".equals(baseUrl)) {
            return null;
        }

        // Rebuilds only when nothing is cached or the URL moved; for example, built for URL A,
        // then the helper reports URL B, so the service is rebuilt and hiveRESTUrl becomes B,
        // while a second call with B reuses it.
        if (hiveREST == null || hiveRESTUrl == null || !hiveRESTUrl.equals(baseUrl)) {
            Timber.tag("REST:").d("Creating HRApi REST service");

            // Stored before the build so the comparison above sees the URL this service targets on
            // the next call.
            hiveRESTUrl = baseUrl;

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

            // No HMAC interceptor here: requests carry only the common headers.
            okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

            // This API uses Gson, unlike the HMAC-signed services that use Moshi.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(okHttpClientBuilder.build());

            Retrofit retrofit = retrofitBuilder.build();
            hiveREST = retrofit.create(HRApi.class);
        }

        return hiveREST;
    }

    /**
     * Built fresh on every call with the given id and key, then wrapped in InspectionApiHelperImpl
     * so callers work through the helper rather than the raw Retrofit interface.
     */
    @Override
    public InspectionApiHelper getInspectionApiHelper(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // Plain Moshi with no BigDecimalAdapter, unlike the hitchhike, money and rest services.
        Moshi moshi = new Moshi.Builder().build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClientBuilder.build());

        Retrofit retrofit = retrofitBuilder.build();
        InspectionApi api = retrofit.create(InspectionApi.class);
        return new InspectionApiHelperImpl(api);
    }

    /**
     * Same setup as getHitchhikeApi, including the BigDecimalAdapter, and also rebuilt on each
     * call so id and key always match the signed requests.
     */
    @Override
    public MoneyApi getMoneyApi(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClientBuilder.build());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(MoneyApi.class);
    }

    /**
     * Reads the organization URL, not the local server URL, and returns null when it is missing so
     * callers can detect that no organization endpoint is known.
     */
    @Override
    public OrganizationsListApi getOrganizationsListApi() {
        String baseUrl = centralLoginHelper.getOrganizationUrl();

        if(baseUrl == null){
            return null;
        }

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

        okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClientBuilder.build());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(OrganizationsListApi.class);
    }

    /**
     * Fixed OpenStreetMap host, so one cached instance serves until clear(); no HMAC header and no
     * explicit hostname verifier are set on this client.
     */
    @Override
    public OSMApi getOsmApi() {
        if (osmApi == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

            okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl("https://nominatim.openstreetmap.org");
            retrofitBuilder.client(okHttpClientBuilder.build());

            Retrofit retrofit = retrofitBuilder.build();
            osmApi = retrofit.create(OSMApi.class);
        }

        return osmApi;
    }

    /**
     * Cached on the first call: later calls return the same service even if they pass a different
     * id or key or the server URL has changed, until clear() resets it.
     */
    @Override
    public RestApi getRestApi(String id, String key) {
        if (restApi == null) {
            // The URL is read only when building, so the cached service keeps the address that was
            // current on the first call.
            String baseUrl = getCentralLoginHelper().getLocalServerUrl();

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

            okHttpClientBuilder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(id, key));
            okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

            retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(okHttpClientBuilder.build());

            Retrofit retrofit = retrofitBuilder.build();
            restApi = retrofit.create(RestApi.class);
        }

        return restApi;
    }

    /**
     * Returns a new StopListApiImpl each time with none of the client setup used by the other
     * services.
     */
    @Override
    public StopListApi getStopListApi() {
        return new StopListApiImpl();
    }

    /**
     * Fixed payment host, cached until clear(); like the geocoding clients it adds only the common
     * headers and logging.
     */
    @Override
    public TinkoffApi getTinkoffApi() {
        if (tinkoffApi == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

            okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl("https://securepay.tinkoff.ru");
            retrofitBuilder.client(okHttpClientBuilder.build());

            Retrofit retrofit = retrofitBuilder.build();
            tinkoffApi = retrofit.create(TinkoffApi.class);
        }

        return tinkoffApi;
    }

    /**
     * Rebuilt on every call from the current local server URL, with no HMAC header and Gson
     * conversion.
     */
    @Override
    public TrackApi getTrackApi() {
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(okHttpClientBuilder.build());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(TrackApi.class);
    }

    /**
     * Always the same connector instance made in the constructor.
     */
    @Override
    public WSConnector getWebSocket() {
        return wsConnector;
    }

    /**
     * Fixed Yandex geocoder host, built once and cached until clear().
     */
    @Override
    public YandexApi getYandexApi() {
        if (yandexApi == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

            okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);

            okHttpClientBuilder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callbackExecutor(MAIN_THREAD);

            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl("https://geocode-maps.yandex.ru");
            retrofitBuilder.client(okHttpClientBuilder.build());

            Retrofit retrofit = retrofitBuilder.build();
            yandexApi = retrofit.create(YandexApi.class);
        }

        return yandexApi;
    }

    /**
     * Read live from the login helper on each call, so it can differ from the URL a cached RestApi
     * was built with.
     */
    @Override
    public String restBaseUrl() {
        return getCentralLoginHelper().getLocalServerUrl();
    }
}
