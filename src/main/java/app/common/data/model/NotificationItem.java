/*
 * Notification record that Gson fills from the JSON keys named in @SerializedName, and that moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order, and marked travels as the int 1 or 0. getTimeShowMillis turns the timeShow text
 * into epoch milliseconds. The pattern is day-month-year followed by 24-hour hour and minute.
 * Because the formatter is built without a time zone, the result depends on the device's default
 * zone. When parsing throws, the method returns 0.
 */
package app.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationItem implements Parcelable {
    @Expose
    @SerializedName("no_remove")
    public int noRemove;

    @Expose
    @SerializedName("action_type")
    public int actionType;

    @Expose
    @SerializedName("icon")
    public String iconUrl;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("btn_text")
    public String buttonText;

    @Expose
    @SerializedName("action_intent")
    public String actionIntent;

    @Expose
    @SerializedName("time_show")
    public String timeShow;

    @Expose
    @SerializedName("sort_content")
    public String sortContent;

    @Expose
    @SerializedName("marked")
    public boolean marked;

    @Expose
    @SerializedName("is_html")
    public int isHtml;

    public NotificationItem(Parcel in) {
        noRemove = in.readInt();
        actionType = in.readInt();
        iconUrl = in.readString();
        title = in.readString();
        content = in.readString();
        buttonText = in.readString();
        actionIntent = in.readString();
        timeShow = in.readString();
        sortContent = in.readString();
        // Reads the int written by writeToParcel; any value other than 1 comes back as false.
        marked = in.readInt() == 1;
        isHtml = in.readInt();
    }

    public int getIsHtml() {
        return isHtml;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(noRemove);
        dest.writeInt(actionType);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(buttonText);
        dest.writeString(actionIntent);
        dest.writeString(timeShow);
        dest.writeString(sortContent);
        dest.writeInt(marked ? 1 : 0);
        dest.writeInt(isHtml);
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    public int getNoRemove() {
        return noRemove;
    }

    public long getTimeShowMillis() {
        String dateStr = timeShow;
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over; a day of 32
        // moves into the next month. parse also ignores any text after the minutes.
        SimpleDateFormat curFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // This 0 is what the method returns when timeShow does not match the pattern.
        long timeShowMillis = 0L;
        try {
            Date curDate = curFormatter.parse(dateStr);
            timeShowMillis = curDate.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return timeShowMillis;
    }
}
