package cn.com.pelberio.model;

import java.io.Serializable;

/**
 * The backend's response envelope: code 100000 means success, anything else carries its reason in
 * msg. Every response model extends it and adds its own data.
 */
public class BaseModel implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
