package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike

/**
 * Retrofit service of the hitchhike service; no file of this app calls it yet.
 */
interface HitchhikeApi
