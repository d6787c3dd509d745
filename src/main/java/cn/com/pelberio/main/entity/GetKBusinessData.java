/*
 * Wraps a single KInfoBean reference, null until setKInfo stores one.
 */
package cn.com.pelberio.main.entity;

public class GetKBusinessData {
    private KInfoBean kInfo;

    public void setKInfo(KInfoBean kInfo) {
        this.kInfo = kInfo;
    }

    public KInfoBean getKInfo() {
        return kInfo;
    }
}
