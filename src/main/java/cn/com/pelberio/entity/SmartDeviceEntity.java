/*
 * A serializable record for one device entry, with field names in snake_case. It holds string
 * values for app version, device type, OS version, platform and uuid. It also holds int values for
 * id, uid, status, create time and three is_ flags. Each field has a plain getter and setter with
 * no checks or conversion.
 */
package cn.com.pelberio.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-arg constructor leaves every int field at 0 and
 * every String field null until a setter runs.
 */
public class SmartDeviceEntity implements Serializable {
    private String app_version;
    /**
     * Kept as an int, and both the getter and the setter pass it through unchanged.
     */
    private int create_time;
    private String device_type;
    private int id;
    /**
     * The is_ flags are ints, not booleans, and the setters accept any int value.
     */
    private int is_default;
    private int is_login;
    private int is_watch;
    private String os_version;
    private String platform;
    private int status;
    private int uid;
    private String uuid;

    public String getApp_version() {
        return app_version;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getIs_login() {
        return is_login;
    }

    public int getIs_watch() {
        return is_watch;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPlatform() {
        return platform;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public void setIs_watch(int is_watch) {
        this.is_watch = is_watch;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
