package ru.aldera.hivetaxidriverapp.data.network.rest

import ru.aldera.hivetaxidriverapp.data.network.rest.history.HistoryApi

/**
 * The driver-app REST API of the local server; its history part is HistoryApi.
 */
interface RestApi : HistoryApi
