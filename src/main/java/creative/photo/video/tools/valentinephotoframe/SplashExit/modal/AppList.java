/*
 * A plain holder for one listed app's name, store link, icon link and banner, made Parcelable so
 * it can be passed in Intents or Bundles. writeToParcel and CREATOR.createFromParcel must stay in
 * step, as both handle the four strings in the same order.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {
    private String name;
    private String appLink;
    private String iconLink;
    private String banner;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Creates AppList instances from a Parcel
     */
    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        // Reads the fields in the order writeToParcel wrote them, so a new field has to go in at
        // the same place in both methods.
        public AppList createFromParcel(Parcel in) {
            AppList appList = new AppList();
            appList.name = in.readString();
            appList.appLink = in.readString();
            appList.iconLink = in.readString();
            appList.banner = in.readString();
            return appList;
        }

        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };

    /**
     * Zero, as none of the fields is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public AppList() {
        super();
    }

    /**
     * Null fields are allowed: Parcel.writeString records a null, and readString gives it back as
     * null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(appLink);
        dest.writeString(iconLink);
        dest.writeString(banner);
    }

}
