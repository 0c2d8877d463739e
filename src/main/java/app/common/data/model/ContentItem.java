package app.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentItem implements Parcelable {
    public String title, description, author, url, category, date, source;
    public float rating;
    public List<String> imageUrls;
    public List<String> iconUrls;

    /**
     * Starts both lists empty so the pick methods can call size() at once.
     */
    public ContentItem() {
        imageUrls = new ArrayList<>();
        iconUrls = new ArrayList<>();
    }

    /**
     * Returns "" and never null when the list is empty. A single URL is returned without calling
     * randomInt.
     */
    public String pickIconUrl() {
        if (iconUrls.size() > 0) {
            if (iconUrls.size() == 1) {
                return iconUrls.get(0);
            }

            // Bounds are 0 and size - 1, so three URLs give 0 and 2.
            int index = FetchUtils.randomInt(0, iconUrls.size() - 1);

            return iconUrls.get(index);
        }

        return "";
    }

    public String pickImageUrl() {
        if (imageUrls.size() > 0) {
            if (imageUrls.size() == 1) {
                return imageUrls.get(0);
            }

            int index = FetchUtils.randomInt(0, imageUrls.size() - 1);

            return imageUrls.get(index);
        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(rating);
        dest.writeString(description);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(category);
        dest.writeString(date);
        dest.writeStringList(imageUrls);
        dest.writeStringList(iconUrls);
        dest.writeString(source);
    }

    public ContentItem(Parcel in) {
        title = in.readString();
        rating = in.readFloat();
        description = in.readString();
        author = in.readString();
        url = in.readString();
        category = in.readString();
        date = in.readString();
        imageUrls = in.createStringArrayList();
        iconUrls = in.createStringArrayList();
        source = in.readString();
    }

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
