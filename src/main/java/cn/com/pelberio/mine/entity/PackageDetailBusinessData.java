/*
 * Holds the list of PackageDetailBean entries in planDetail, which is null until set, and adds no
 * logic beyond its getter and setter.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

/**
 * 套餐详情
 */
public class PackageDetailBusinessData {

    private List<PackageDetailBean> planDetail;

    public void setPlanDetail(List<PackageDetailBean> planDetail) {
        this.planDetail = planDetail;
    }

    public List<PackageDetailBean> getPlanDetail() {
        return planDetail;
    }
}
