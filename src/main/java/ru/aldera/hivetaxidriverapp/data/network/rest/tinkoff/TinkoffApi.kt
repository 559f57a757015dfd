package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff

/**
 * Retrofit service of the Tinkoff acquiring service; no file of this app calls it yet.
 */
interface TinkoffApi
