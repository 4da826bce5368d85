/*
 * Holds one country's values, all as strings, numbers and coordinates included, and any of them
 * may be null when the source gives none. Most fields have a getter and a setter. equals and
 * hashCode both cover all nineteen fields in the same order, so two instances match only when
 * every field matches, and two nulls count as a match.
 */
package com.Obmetra.Clock.Model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One country as the country list parses it; it travels as an Intent extra and is stored as JSON.
 * Two copies are equal when all their values are, so a copy rebuilt from JSON finds the original.
 */
public class Datalist implements Serializable {
    private String mCountryName1;
    private String capital;
    private String region;
    private String sub_region;
    private String population;
    /**
     * Together with log this holds the country's two coordinates as text, e.g. "28.0" and "84.0";
     * the tests expect it to stay null when the downloaded entry has an empty latlng.
     */
    private String ll;
    private String log;
    /**
     * A GMT offset ID such as "GMT+05:45" or "GMT-10:00", in the form TimeZone.getTimeZone
     * accepts.
     */
    private String mTimeZone;
    private String time;
    private String am_pm;
    private String date;
    private String callingcode;
    /**
     * Kept as the text of a bracketed list, e.g. "[CHN, IND]"; parsed entries with no neighbours
     * hold "[]", not null.
     */
    private String border;
    /**
     * Holds text, not a resource number: parsed entries hold the URL of the flag image.
     */
    private String mFlagResourceId;
    private String languages;
    private String currencycode;
    private String currency_name;
    private String symbol;
    private String mGmt;

    public String getmCountryName1() {
        return mCountryName1;
    }

    public void setmCountryName1(String mCountryName1) {
        this.mCountryName1 = mCountryName1;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSub_region() {
        return sub_region;
    }

    public void setSub_region(String sub_region) {
        this.sub_region = sub_region;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getmTimeZone() {
        return mTimeZone;
    }

    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAm_pm(String am_pm) {
        this.am_pm = am_pm;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCallingcode() {
        return callingcode;
    }

    public void setCallingcode(String callingcode) {
        this.callingcode = callingcode;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getmFlagResourceId() {
        return mFlagResourceId;
    }

    public void setmFlagResourceId(String mFlagResourceId) {
        this.mFlagResourceId = mFlagResourceId;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getCurrencycode() {
        return currencycode;
    }

    public void setCurrencycode(String currencycode) {
        this.currencycode = currencycode;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getmGmt() {
        return mGmt;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof Datalist)) {
            return false;
        }
        Datalist d = (Datalist) o;
        // Objects.equals treats two nulls as equal, so entries built with only a name, a zone and
        // a border, as the tests build them, still compare equal field by field.
        return Objects.equals(mCountryName1, d.mCountryName1)
                && Objects.equals(capital, d.capital)
                && Objects.equals(region, d.region)
                && Objects.equals(sub_region, d.sub_region)
                && Objects.equals(population, d.population)
                && Objects.equals(ll, d.ll)
                && Objects.equals(log, d.log)
                && Objects.equals(mTimeZone, d.mTimeZone)
                && Objects.equals(time, d.time)
                && Objects.equals(am_pm, d.am_pm)
                && Objects.equals(date, d.date)
                && Objects.equals(callingcode, d.callingcode)
                && Objects.equals(border, d.border)
                && Objects.equals(mFlagResourceId, d.mFlagResourceId)
                && Objects.equals(languages, d.languages)
                && Objects.equals(currencycode, d.currencycode)
                && Objects.equals(currency_name, d.currency_name)
                && Objects.equals(symbol, d.symbol)
                && Objects.equals(mGmt, d.mGmt);
    }

    @Override
    public int hashCode() {
        // Objects.hash uses the same fields in the same order as equals, so equal entries always
        // give equal hashes; a null field adds 0 to the hash.
        return Objects.hash(mCountryName1, capital, region, sub_region, population, ll, log,
                mTimeZone, time, am_pm, date, callingcode, border, mFlagResourceId, languages, currencycode,
                currency_name, symbol, mGmt);
    }
}
