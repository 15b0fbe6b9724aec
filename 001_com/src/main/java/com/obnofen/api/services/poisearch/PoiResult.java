/*
 * Holds one page of POI search results: the matching POIs, suggested cities, suggested words and a
 * count. It passes them between components as a Parcelable, writing and reading them in the same
 * order: pois, suggestCitys, wordSuggestions, count.
 */
package com.obnofen.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.poisearch.model.Poi;
import com.obnofen.api.services.poisearch.model.SuggestCity;

import java.util.List;

/**
 * Poi查询结果
 */
public final class PoiResult implements Parcelable {
    public List<Poi> pois;
    public List<SuggestCity> suggestCitys;
    public List<String> wordSuggestions;
    /**
     * Set independently of pois; nothing here ties it to pois.size().
     */
    public int count;

    public PoiResult() {

    }

    protected PoiResult(Parcel in) {
        // createTypedArrayList rebuilds each element with its CREATOR. A list that was written as
        // null comes back as null.
        pois = in.createTypedArrayList(Poi.CREATOR);
        suggestCitys = in.createTypedArrayList(SuggestCity.CREATOR);
        wordSuggestions = in.createStringArrayList();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pois);
        dest.writeTypedList(suggestCitys);
        dest.writeStringList(wordSuggestions);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a PoiResult from a parcel or allocate an empty array of them.
     */
    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel in) {
            return new PoiResult(in);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };
}
