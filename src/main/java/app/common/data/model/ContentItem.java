/*
 * Parcelable holder for one item's display data: image and page URLs, button text, a package name,
 * a rating, and lists of candidate titles and descriptions. pickTitle and pickDescription each
 * return one entry from their list, choosing by FetchUtils.randomInt when there are several. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * uses that constructor to rebuild instances.
 */
package app.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentItem implements Parcelable {
    public String iconUrl, bannerUrl, coverUrl, buttonText, packageName, link, html5Url;
    public float rating;
    public List<String> titles;
    public List<String> descriptions;

    /**
     * Both lists start empty, so the pick methods can call size() without a null check.
     */
    public ContentItem() {
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
    }

    /**
     * Returns "" and never null when the list is empty. A single entry is returned without calling
     * randomInt.
     */
    public String pickDescription() {
        if (descriptions.size() > 0) {
            if (descriptions.size() == 1) {
                return descriptions.get(0);
            }

            // Bounds are 0 and size - 1, so three entries give 0 and 2.
            int index = FetchUtils.randomInt(0, descriptions.size() - 1);

            return descriptions.get(index);
        }

        return "";
    }

    /**
     * Same selection as pickDescription, applied to titles: "" when empty, the lone entry
     * directly, otherwise a randomInt index.
     */
    public String pickTitle() {
        if (titles.size() > 0) {
            if (titles.size() == 1) {
                return titles.get(0);
            }

            int index = FetchUtils.randomInt(0, titles.size() - 1);

            return titles.get(index);
        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order puts rating second and html5Url last, and the Parcel constructor mirrors
        // it; moving one write shifts every later read onto the wrong field.
        dest.writeString(iconUrl);
        dest.writeFloat(rating);
        dest.writeString(bannerUrl);
        dest.writeString(coverUrl);
        dest.writeString(buttonText);
        dest.writeString(packageName);
        dest.writeString(link);
        dest.writeStringList(titles);
        dest.writeStringList(descriptions);
        dest.writeString(html5Url);
    }

    public ContentItem(Parcel in) {
        iconUrl = in.readString();
        rating = in.readFloat();
        bannerUrl = in.readString();
        coverUrl = in.readString();
        buttonText = in.readString();
        packageName = in.readString();
        link = in.readString();
        // Lists are rebuilt as ArrayList instances, in the order they were written.
        titles = in.createStringArrayList();
        descriptions = in.createStringArrayList();
        html5Url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ContentItem objects and arrays
     * from a Parcel.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };
}
