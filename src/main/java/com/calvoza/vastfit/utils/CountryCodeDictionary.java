package com.calvoza.vastfit.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The countries in which each language is recognised by voice, default first: e.g. "en" gives
 * US, GB, AU, CA, IN. It turns the phone's locale into a language-country pair for speech.
 */
public class CountryCodeDictionary {

    private final Map<String, Set<String>> countries = new HashMap<>();

    private static class LazyHolder {
        private static final CountryCodeDictionary INSTANCE = new CountryCodeDictionary();
    }

    public static CountryCodeDictionary getInstance() {
        return LazyHolder.INSTANCE;
    }

    private CountryCodeDictionary() {
        put("zh", "CN", "TW", "HK");
        put("en", "US", "GB", "AU", "CA", "IN");
        put("es", "ES", "MX", "US");
        put("fr", "FR", "CA");
        put("de", "DE", "AT", "CH");
        put("pt", "BR", "PT");
        put("ar", "SA", "EG", "AE");
        put("it", "IT");
        put("ja", "JP");
        put("ko", "KR");
        put("ru", "RU");
        put("nl", "NL");
        put("tr", "TR");
        put("th", "TH");
        put("vi", "VN");
        put("id", "ID");
        put("hi", "IN");
        put("pl", "PL");
    }

    private void put(String language, String... countryCodes) {
        Set<String> set = new LinkedHashSet<>();
        Collections.addAll(set, countryCodes);
        countries.put(language, set);
    }

    /**
     * Empty for a language not in the dictionary.
     */
    public Set<String> getCountryCodes(String language) {
        Set<String> set = countries.get(language);
        return set == null ? Collections.<String>emptySet() : set;
    }

    public boolean containsCountry(String language, String countryCode) {
        return getCountryCodes(language).contains(countryCode);
    }

    /**
     * The first country listed for the language, or null when the language is not in the dictionary.
     */
    public String getDefaultCountryCode(String language) {
        Set<String> set = getCountryCodes(language);
        return set.isEmpty() ? null : set.iterator().next();
    }
}
