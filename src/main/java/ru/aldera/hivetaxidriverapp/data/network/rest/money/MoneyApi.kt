package ru.aldera.hivetaxidriverapp.data.network.rest.money

/**
 * Retrofit service of the driver's money operations; no file of this app calls it yet.
 */
interface MoneyApi
