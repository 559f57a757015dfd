package ru.aldera.hivetaxidriverapp.data.network.rest.organizations

/**
 * Retrofit service of the central list of organizations; no file of this app calls it yet.
 */
interface OrganizationsListApi
