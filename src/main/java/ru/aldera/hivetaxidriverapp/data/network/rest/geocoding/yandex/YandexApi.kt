package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex

/**
 * Retrofit service of Yandex's geocoder; no file of this app calls it yet.
 */
interface YandexApi
