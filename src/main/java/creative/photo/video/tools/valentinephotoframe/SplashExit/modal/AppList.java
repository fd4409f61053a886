package creative.photo.video.tools.valentinephotoframe.SplashExit.modal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an app entry of four strings. Any field may be null, and nothing is
 * validated on either the write or the read side.
 */
public class AppList implements Parcelable {
    private String name;
    private String packageName;
    private String activityName;
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Creates AppList instances from a Parcel
     */
    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        // Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
        // field on one side only shifts every later value.
        public AppList createFromParcel(Parcel in) {
            AppList appList = new AppList();
            appList.name = in.readString();
            appList.packageName = in.readString();
            appList.activityName = in.readString();
            appList.label = in.readString();
            return appList;
        }

        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public AppList() {
        super();
    }

    /**
     * The write order here is the contract createFromParcel relies on, so keep both methods in
     * step.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(activityName);
        dest.writeString(label);
    }

}
