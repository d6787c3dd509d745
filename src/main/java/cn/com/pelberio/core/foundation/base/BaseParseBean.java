package cn.com.pelberio.core.foundation.base;

import java.io.Serializable;

/**
 * 类描述：接口返回JSON的公共部分，各接口的ParseBean继承它并加上自己的businessData
 * httpCode "200" means success and "500" a server error described by errorCode/errorMsg.
 */
public class BaseParseBean implements Serializable {

    private String httpCode;
    private String errorCode;
    private String errorMsg;

    public String getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
