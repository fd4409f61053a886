package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.os.Parcel;
import android.os.Parcelable;

public class GCMModel implements Parcelable {
    private String message;

    private String bannerUrl;

    private String iconUrl;

    private String playLink;

    private String appName;

    private int priority;

    private String militime;

    public GCMModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPriority() {
        return priority;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMilitime() {
        return militime;
    }

    public void setMilitime(String militime) {
        this.militime = militime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.playLink);
        dest.writeString(this.appName);
        dest.writeInt(this.priority);
        dest.writeString(this.militime);
    }

    protected GCMModel(Parcel in) {
        this.message = in.readString();
        this.bannerUrl = in.readString();
        this.iconUrl = in.readString();
        this.playLink = in.readString();
        this.appName = in.readString();
        this.priority = in.readInt();
        this.militime = in.readString();
    }

    public static final Parcelable.Creator<GCMModel> CREATOR = new Parcelable.Creator<GCMModel>() {
        public GCMModel createModel(Parcel source) {
            return new GCMModel(source);
        }

        public GCMModel[] newModelArray(int size) {
            return new GCMModel[size];
        }

        @Override
        public GCMModel createFromParcel(Parcel source) {
            return createModel(source);
        }

        @Override
        public GCMModel[] newArray(int size) {
            return newModelArray(size);
        }
    };
}
