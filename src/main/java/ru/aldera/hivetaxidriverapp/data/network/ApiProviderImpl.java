package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;

import com.squareup.moshi.Moshi;

import e1.a0_2;
import e1.b0_2;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.tls.OkHostnameVerifier;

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

import v1.c0;

/**
 * Базовый класс работы с сетью
 */

public final class ApiProviderImpl implements ApiProvider {

    private final CentralLoginHelper centralLoginHelper;

    private final WSConnector wsConnector;

    private HRApi hiveREST;
    private OSMApi osmApi;
    private RestApi restApi;
    private TinkoffApi tinkoffApi;
    private YandexApi yandexApi;

    private String hiveRESTUrl;

    public ApiProviderImpl(Context context, HiveBus hiveBus) {
        centralLoginHelper = new CentralLoginHelper(context);
        wsConnector = new WSConnector(hiveBus, centralLoginHelper);
    }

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

    @Override
    public HitchhikeApi getHitchhikeApi(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        a0_2.a okHttpClientBuilder = new a0_2.a();

        okHttpClientBuilder.c(15, TimeUnit.SECONDS);
        okHttpClientBuilder.d(15, TimeUnit.SECONDS);

        okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
        okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.a(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
        c0.b_2 retrofitBuilder = new c0.b_2();

        retrofitBuilder.a(x1.a.c(moshi));
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.d(new a0_2(okHttpClientBuilder));

        c0 retrofit = retrofitBuilder.c();
        return retrofit.b(HitchhikeApi.class);
    }

    @Override
    public HRApi getHiveApi() {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();
        if (baseUrl == null || "".equals(baseUrl)) {
            return null;
        }

        if (hiveREST == null || hiveRESTUrl == null || !hiveRESTUrl.equals(baseUrl)) {
            y8.a.a_2 restLogger = y8.a.a_4;
            restLogger.k("REST:");
            restLogger.b("Creating HRApi REST service");

            hiveRESTUrl = baseUrl;

            a0_2.a okHttpClientBuilder = new a0_2.a();

            okHttpClientBuilder.c(15, TimeUnit.SECONDS);
            okHttpClientBuilder.d(15, TimeUnit.SECONDS);

            okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
            okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

            okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            c0.b_2 retrofitBuilder = new c0.b_2();

            retrofitBuilder.a(w1.a.c());
            retrofitBuilder.b(baseUrl);
            retrofitBuilder.d(new a0_2(okHttpClientBuilder));

            c0 retrofit = retrofitBuilder.c();
            hiveREST = retrofit.b(HRApi.class);
        }

        return hiveREST;
    }

    @Override
    public InspectionApiHelper getInspectionApiHelper(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        a0_2.a okHttpClientBuilder = new a0_2.a();

        okHttpClientBuilder.c(15, TimeUnit.SECONDS);
        okHttpClientBuilder.d(15, TimeUnit.SECONDS);

        okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
        okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.a(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Moshi moshi = new Moshi.Builder().build();
        c0.b_2 retrofitBuilder = new c0.b_2();

        retrofitBuilder.a(x1.a.c(moshi));
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.d(new a0_2(okHttpClientBuilder));

        c0 retrofit = retrofitBuilder.c();
        InspectionApi api = retrofit.b(InspectionApi.class);
        return new InspectionApiHelperImpl(api);
    }

    @Override
    public MoneyApi getMoneyApi(String id, String key) {
        String baseUrl = getCentralLoginHelper().getLocalServerUrl();

        a0_2.a okHttpClientBuilder = new a0_2.a();

        okHttpClientBuilder.c(15, TimeUnit.SECONDS);
        okHttpClientBuilder.d(15, TimeUnit.SECONDS);

        okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
        okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.a(NetworkHelper.createHmacHeaderInterceptor(id, key));
        okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
        c0.b_2 retrofitBuilder = new c0.b_2();

        retrofitBuilder.a(x1.a.c(moshi));
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.d(new a0_2(okHttpClientBuilder));

        c0 retrofit = retrofitBuilder.c();
        return retrofit.b(MoneyApi.class);
    }

    @Override
    public OrganizationsListApi getOrganizationsListApi() {
        String baseUrl = centralLoginHelper.getOrganizationUrl();

        if(baseUrl == null){
            return null;
        }

        a0_2.a okHttpClientBuilder = new a0_2.a();

        okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
        okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.c(15, TimeUnit.SECONDS);
        okHttpClientBuilder.d(15, TimeUnit.SECONDS);

        okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        c0.b_2 retrofitBuilder = new c0.b_2();

        retrofitBuilder.a(w1.a.c());
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.d(new a0_2(okHttpClientBuilder));

        c0 retrofit = retrofitBuilder.c();
        return retrofit.b(OrganizationsListApi.class);
    }

    @Override
    public OSMApi getOsmApi() {
        if (osmApi == null) {
            a0_2.a okHttpClientBuilder = new a0_2.a();

            okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));

            okHttpClientBuilder.c(15, TimeUnit.SECONDS);
            okHttpClientBuilder.d(15, TimeUnit.SECONDS);

            okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            c0.b_2 retrofitBuilder = new c0.b_2();

            retrofitBuilder.a(w1.a.c());
            retrofitBuilder.b("https://nominatim.openstreetmap.org");
            retrofitBuilder.d(new a0_2(okHttpClientBuilder));

            c0 retrofit = retrofitBuilder.c();
            osmApi = retrofit.b(OSMApi.class);
        }

        return osmApi;
    }

    @Override
    public RestApi getRestApi(String id, String key) {
        if (restApi == null) {
            String baseUrl = getCentralLoginHelper().getLocalServerUrl();

            a0_2.a okHttpClientBuilder = new a0_2.a();

            okHttpClientBuilder.c(15, TimeUnit.SECONDS);
            okHttpClientBuilder.d(15, TimeUnit.SECONDS);

            okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
            okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

            okHttpClientBuilder.a(NetworkHelper.createHmacHeaderInterceptor(id, key));
            okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).build();
            c0.b_2 retrofitBuilder = new c0.b_2();

            retrofitBuilder.a(x1.a.c(moshi));
            retrofitBuilder.b(baseUrl);
            retrofitBuilder.d(new a0_2(okHttpClientBuilder));

            c0 retrofit = retrofitBuilder.c();
            restApi = retrofit.b(RestApi.class);
        }

        return restApi;
    }

    @Override
    public StopListApi getStopListApi() {
        return new StopListApiImpl();
    }

    @Override
    public TinkoffApi getTinkoffApi() {
        if (tinkoffApi == null) {
            a0_2.a okHttpClientBuilder = new a0_2.a();

            okHttpClientBuilder.c(15, TimeUnit.SECONDS);
            okHttpClientBuilder.d(15, TimeUnit.SECONDS);

            okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));

            okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            c0.b_2 retrofitBuilder = new c0.b_2();

            retrofitBuilder.a(w1.a.c());
            retrofitBuilder.b("https://securepay.tinkoff.ru");
            retrofitBuilder.d(new a0_2(okHttpClientBuilder));

            c0 retrofit = retrofitBuilder.c();
            tinkoffApi = retrofit.b(TinkoffApi.class);
        }

        return tinkoffApi;
    }

    @Override
    public TrackApi getTrackApi() {
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        a0_2.a okHttpClientBuilder = new a0_2.a();

        okHttpClientBuilder.c(15, TimeUnit.SECONDS);
        okHttpClientBuilder.d(15, TimeUnit.SECONDS);

        okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));
        okHttpClientBuilder.J(OkHostnameVerifier.INSTANCE);

        okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
        okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

        try {
            okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        c0.b_2 retrofitBuilder = new c0.b_2();

        retrofitBuilder.a(w1.a.c());
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.d(new a0_2(okHttpClientBuilder));

        c0 retrofit = retrofitBuilder.c();
        return retrofit.b(TrackApi.class);
    }

    @Override
    public WSConnector getWebSocket() {
        return wsConnector;
    }

    @Override
    public YandexApi getYandexApi() {
        if (yandexApi == null) {
            a0_2.a okHttpClientBuilder = new a0_2.a();

            okHttpClientBuilder.L(Collections.singletonList(b0_2.HTTP_1_1));

            okHttpClientBuilder.c(15, TimeUnit.SECONDS);
            okHttpClientBuilder.d(15, TimeUnit.SECONDS);

            okHttpClientBuilder.a(NetworkHelper.createHeaderInterceptor());
            okHttpClientBuilder.a(NetworkHelper.createLoggingInterceptor());

            try {
                okHttpClientBuilder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            c0.b_2 retrofitBuilder = new c0.b_2();

            retrofitBuilder.a(w1.a.c());
            retrofitBuilder.b("https://geocode-maps.yandex.ru");
            retrofitBuilder.d(new a0_2(okHttpClientBuilder));

            c0 retrofit = retrofitBuilder.c();
            yandexApi = retrofit.b(YandexApi.class);
        }

        return yandexApi;
    }

    @Override
    public String restBaseUrl() {
        return getCentralLoginHelper().getLocalServerUrl();
    }
}
