/*
 * Gson fills this class from the countries reply by the serialized field names: a list of
 * countries, each with a numeric id, a name and a phone code, as HRApi.getCountries returns it.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The countries the taxi service works in.
 */
public final class CountriesResponse {
    @SerializedName("countries")
    public List<Country> countries;

    public static final class Country {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("phoneCode")
        public String phoneCode;
    }
}
