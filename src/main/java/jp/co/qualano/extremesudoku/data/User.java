/*
 * A plain mutable record of the device and app install, with one public field per User table
 * column.
 */
package jp.co.qualano.extremesudoku.data;

/** The device's user record: one row of the User table. */
public class User {

    public long id;

    public String uuid;

    public String deviceVersion;

    public String deviceModel;

    public String language;

    public String country;

    public String appVersion;

    public int appVersionCode;

    public long appUpdatedDate;

    /**
     * A primitive long, so it cannot be null; UserUpdatedDateColumn reads it back with getLong.
     */
    public long updatedDate;

    public User(long id, String uuid, String deviceVersion, String deviceModel, String language,
                String country, String appVersion, int appVersionCode, long appUpdatedDate,
                long updatedDate) {
        this.id = id;
        this.uuid = uuid;
        this.deviceVersion = deviceVersion;
        this.deviceModel = deviceModel;
        this.language = language;
        this.country = country;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appUpdatedDate = appUpdatedDate;
        this.updatedDate = updatedDate;
    }
}
