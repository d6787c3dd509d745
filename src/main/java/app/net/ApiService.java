package app.net;

import cn.com.pelberio.model.AddFingertipModel;
import cn.com.pelberio.model.AddressModel;
import cn.com.pelberio.model.AdvertisingModel;
import cn.com.pelberio.model.BannerModel;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.BindWatchDevice;
import cn.com.pelberio.model.BloodPressureModel;
import cn.com.pelberio.model.BodyModel;
import cn.com.pelberio.model.CheckPeriodModel;
import cn.com.pelberio.model.DeviceListModel;
import cn.com.pelberio.model.DeviceModel;
import cn.com.pelberio.model.FetchBodyModel;
import cn.com.pelberio.model.FetchBpModel;
import cn.com.pelberio.model.FetchFingertipModel;
import cn.com.pelberio.model.FetchFoodModel;
import cn.com.pelberio.model.FetchMedicineModel;
import cn.com.pelberio.model.FetchReportModel;
import cn.com.pelberio.model.FetchSportModel;
import cn.com.pelberio.model.FetchSugarModel;
import cn.com.pelberio.model.FingertipBsListModel;
import cn.com.pelberio.model.FingertipBsModel;
import cn.com.pelberio.model.FoodModel;
import cn.com.pelberio.model.MedicalStructureListModel;
import cn.com.pelberio.model.MedicalStructureMessageModel;
import cn.com.pelberio.model.MedicineModel;
import cn.com.pelberio.model.PeriodModel;
import cn.com.pelberio.model.RecordCountModel;
import cn.com.pelberio.model.RelativeModel;
import cn.com.pelberio.model.ReportModel;
import cn.com.pelberio.model.SmartDeviceModel;
import cn.com.pelberio.model.SportModel;
import cn.com.pelberio.model.SugarBrandModel;
import cn.com.pelberio.model.SugarModel;
import cn.com.pelberio.model.UpdateModel;
import cn.com.pelberio.model.UploadBloodSugDataModel;
import cn.com.pelberio.model.UploadModel;
import cn.com.pelberio.model.UserDeviceConnetModel;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.model.UserPraiseModel;

import g.a.z;

import j.c0;
import j.y;

import java.util.List;
import java.util.Map;

import n.x.d_2;
import n.x.e_2;
import n.x.l_2;
import n.x.o_2;
import n.x.q;
import n.x.r;

public interface ApiService {

    // 更新检测
    @e_2
    @o_2("/api/setting/packagemanage")
    z<UpdateModel> checkUpdate(@d_2 Map<String, String> options);

    // 切换模式
    @e_2
    @o_2("/api/user/changeMode")
    z<BaseModel> changeMode(@d_2 Map<String, String> options);

    //获取所有活动
    @e_2
    @o_2("/api/ad")
    z<AdvertisingModel> getAdvertising(@d_2 Map<String, String> options);

    // 检查上一个传感器
    @e_2
    @o_2("/api/device/checkPrevSensor")
    z<CheckPeriodModel> checkPrevSensor(@d_2 Map<String, String> options);

    //获取所有鼓励语
    @e_2
    @o_2("/api/praise/index")
    z<UserPraiseModel> getPraiseList(@d_2 Map<String, String> options);

    //获取所有广告
    @e_2
    @o_2("/api/focus/index")
    z<BannerModel> getBannerList(@d_2 Map<String, String> options);

    //获取生活记录统计
    @e_2
    @o_2("/api/stat/getliferecordcount")
    z<RecordCountModel> getLifeRecordCount(@d_2 Map<String, String> options);

    /**
     * 上传蓝牙日志
     */
    @e_2
    @o_2("/api/device/uploadbtlog")
    z<BaseModel> uploadBtLog(@d_2 Map<String, String> options);

    /**
     * 发送心跳
     */
    @e_2
    @o_2("/api/user/heartBeat")
    z<UserDeviceConnetModel> sendHeartBeat(@d_2 Map<String, String> options);

    @e_2
    @o_2("/api/user/setWakeupSleepTime")
    z<BaseModel> setWakeupSleepTime(@d_2 Map<String, String> options);

    //发送手机短信验证码
    @e_2
    @o_2("/api/sms/send")
    z<BaseModel> sendSms(@d_2 Map<String, String> options);

    //短信验证码校验
    @e_2
    @o_2("/api/sms/check")
    z<UserModel> checkSms(@d_2 Map<String, String> options);

    /**
     * 更新用户信息
     */
    @e_2
    @o_2("/api/user/updateinfo")
    z<UserModel> updateUserInfo(@d_2 Map<String, String> options);

    /**
     * 获取用户信息
     */
    @e_2
    @o_2("/api/user/getuserinfo")
    z<UserModel> getUserInfo(@d_2 Map<String, String> options);

    /**
     * 用户注销
     */
    @e_2
    @o_2("/api/user/logout")
    z<BaseModel> logout(@d_2 Map<String, String> options);

    /**
     * 获取绑定的设备列表
     */
    @e_2
    @o_2("/api/device/getbinddevice")
    z<DeviceModel> getBoundDevices(@d_2 Map<String, String> options);

    /**
     * 绑定设备
     */
    @e_2
    @o_2("/api/device/bind")
    z<DeviceModel> bindDevice(@d_2 Map<String, String> options);

    /**
     * 解绑设备
     */
    @e_2
    @o_2("/api/device/unbind")
    z<BaseModel> unbindDevice(@d_2 Map<String, String> options);

    /**
     * 设备绑定历史
     */
    @e_2
    @o_2("/api/device/bindhistory")
    z<DeviceListModel> getBindHistory(@d_2 Map<String, String> options);

    /**
     * 血压记录
     */

    //新增血压
    @e_2
    @o_2("/api/bloodpressure/add")
    z<BloodPressureModel> addBloodPressure(@d_2 Map<String, String> options);

    //删除血压
    @e_2
    @o_2("/api/bloodpressure/delete")
    z<BaseModel> deleteBloodPressure(@d_2 Map<String, String> options);

    //获取血压
    @e_2
    @o_2("/api/bloodpressure/getlist")
    z<FetchBpModel> getBloodPressureList(@d_2 Map<String, String> options);


    /**
     * 指尖血
     */

    //新增指尖血记录
    @e_2
    @o_2("/api/fingerblood/add")
    z<BaseModel> addFingertipRecord(@d_2 Map<String, String> options);

    //获取指尖血记录列表
    @e_2
    @o_2("/api/fingerblood/getlist")
    z<FingertipBsListModel> getFingertipRecordList(@d_2 Map<String, String> options);

    //获取最新指尖血记录
    @e_2
    @o_2("api/fingerblood/getlastrecord")
    z<FingertipBsModel> getLastFingertipRecord(@d_2 Map<String, String> options);


    /**
     * 血糖记录
     */

    //新增血糖
    @e_2
    @o_2("/api/glycosylated/add")
    z<SugarModel> addSugarRecord(@d_2 Map<String, String> options);

    //删除血糖
    @e_2
    @o_2("/api/glycosylated/delete")
    z<BaseModel> deleteSugarRecord(@d_2 Map<String, String> options);

    //获取血糖列表
    @e_2
    @o_2("/api/glycosylated/getlist")
    z<FetchSugarModel> getSugarList(@d_2 Map<String, String> options);


    /**
     * 体征记录
     */

    //新增身高体重
    @e_2
    @o_2("/api/heightweight/add")
    z<BodyModel> addBodyRecord(@d_2 Map<String, String> options);

    //删除身高体重
    @e_2
    @o_2("/api/heightweight/delete")
    z<BaseModel> deleteBodyRecord(@d_2 Map<String, String> options);

    //获取身高体重
    @e_2
    @o_2("/api/heightweight/getlist")
    z<FetchBodyModel> getBodyList(@d_2 Map<String, String> options);


    /**
     * 运动记录
     */

    //新增运动记录
    @e_2
    @o_2("/api/motionrecord/add")
    z<SportModel> addSportRecord(@d_2 Map<String, String> options);

    //删除运动记录
    @e_2
    @o_2("/api/motionrecord/delete")
    z<BaseModel> deleteSportRecord(@d_2 Map<String, String> options);

    //获取运动记录
    @e_2
    @o_2("/api/motionrecord/getlist")
    z<FetchSportModel> getSportList(@d_2 Map<String, String> options);


    /**
     * 报告记录
     */

    //新增报告
    @e_2
    @o_2("/api/medicalreport/add")
    z<ReportModel> addMedicalReport(@d_2 Map<String, String> options);

    //删除报告
    @e_2
    @o_2("/api/medicalreport/delete")
    z<BaseModel> deleteMedicalReport(@d_2 Map<String, String> options);

    //获取报告
    @e_2
    @o_2("/api/medicalreport/getlist")
    z<FetchReportModel> getReportList(@d_2 Map<String, String> options);


    /**
     * 饮食记录
     */

    //新增饮食记录
    @e_2
    @o_2("/api/foodrecord/add")
    z<FoodModel> addFoodRecord(@d_2 Map<String, String> options);

    //删除饮食记录
    @e_2
    @o_2("/api/foodrecord/delete")
    z<BaseModel> deleteFoodRecord(@d_2 Map<String, String> options);

    //获取饮食记录
    @e_2
    @o_2("/api/foodrecord/getlist")
    z<FetchFoodModel> getFoodList(@d_2 Map<String, String> options);


    /**
     * 服药记录
     */

    //新增服药记录
    @e_2
    @o_2("/api/medicationrecord/add")
    z<MedicineModel> addMedicineRecord(@d_2 Map<String, String> options);

    //删除服药记录
    @e_2
    @o_2("/api/medicationrecord/delete")
    z<BaseModel> deleteMedicineRecord(@d_2 Map<String, String> options);

    //获取服药记录
    @e_2
    @o_2("/api/medicationrecord/getlist")
    z<FetchMedicineModel> getMedicineList(@d_2 Map<String, String> options);


    /**
     * 绑定关系申请
     */

    //同意关系申请
    @e_2
    @o_2("/api/apply/accept")
    z<BaseModel> acceptApply(@d_2 Map<String, String> options);

    //删除关注者
    @e_2
    @o_2("/api/apply/deletefollower")
    z<BaseModel> deleteFollower(@d_2 Map<String, String> options);

    //拒绝关系申请
    @e_2
    @o_2("/api/apply/refuse")
    z<BaseModel> refuseApply(@d_2 Map<String, String> options);

    //关系申请列表
    @e_2
    @o_2("/api/apply/followerlist")
    z<RelativeModel> getFollowerList(@d_2 Map<String, String> options);


    /**
     * 分享预警设置
     */
    @e_2
    @o_2("/api/user/setalert")
    z<BaseModel> setAlert(@d_2 Map<String, String> options);

    /**
     * 设置目标
     */
    @e_2
    @o_2("/api/user/settarget")
    z<BaseModel> setTarget(@d_2 Map<String, String> options);


    /**
     * 获取周期数据
     */
    @e_2
    @o_2("/api/bloodsugar/getPeriodData")
    z<PeriodModel> getPeriodData(@d_2 Map<String, String> options);

    /**
     * 设备检测
     */
    @e_2
    @o_2("/api/device/sensorcheck")
    z<BaseModel> checkSensor(@d_2 Map<String, String> options);

    /**
     * 反馈信息
     */
    @e_2
    @o_2("/api/user/feedback")
    z<BaseModel> submitFeedback(@d_2 Map<String, String> options);

    /**
     * 获取城市列表
     */

    @e_2
    @o_2("/api/agency/city_list")
    z<AddressModel> getCityList(@d_2 Map<String, String> options);

    /**
     * 获取医护机构详情
     */

    @e_2
    @o_2("/api/agency/detail")
    z<MedicalStructureMessageModel> getAgencyDetail(@d_2 Map<String, String> options);

    /**
     * 获取医护机构列表
     */

    @e_2
    @o_2("/api/agency/index")
    z<MedicalStructureListModel> getAgencyList(@d_2 Map<String, String> options);

    /**
     * 获取血糖分析设备品牌
     */

    @e_2
    @o_2("/api/finger_blood_brand")
    z<SugarBrandModel> getSugarBrands(@d_2 Map<String, String> options);

    /**
     * 获取扫码绑定设备
     */

    @e_2
    @o_2("/api/qrcode/bindUid")
    z<BindWatchDevice> bindWatchByQrcode(@d_2 Map<String, String> options);

    /**
     * 智能设备列表
     */

    @e_2
    @o_2("/api/user_device/getDeviceList")
    z<SmartDeviceModel> getSmartDeviceList(@d_2 Map<String, String> options);

    /**
     * 更新用户设备状态
     */

    @e_2
    @o_2("/api/user_device/updateUserDeviceStatus")
    z<BaseModel> updateDeviceStatus(@d_2 Map<String, String> options);

    /**
     * 设置默认设备
     */

    @e_2
    @o_2("/api/user_device/setDefaultDevice")
    z<BaseModel> setDefaultDevice(@d_2 Map<String, String> options);

    /**
     *血糖记录上传
     */

    @e_2
    @o_2("/api/bloodsugar/batchadd")
    z<UploadBloodSugDataModel> batchAddBloodSugar(@d_2 Map<String, String> options);

    /**
     * 微信登录
     */

    @e_2
    @o_2("/api/wechat/login")
    z<UserModel> loginWechat(@d_2 Map<String, String> params);

    /**
     * 微信绑定
     */

    @e_2
    @o_2("/api/wechat/bind")
    z<UserModel> bindWechat(@d_2 Map<String, String> params);

    /**
     * 微信解绑
     */

    @e_2
    @o_2("/api/wechat/unbind")
    z<UserModel> unbindWechat(@d_2 Map<String, String> params);


    /**
     * 微信绑定手机号
     */
    @e_2
    @o_2("/api/wechat/bindmobile")
    z<UserModel> bindWechatMobile(@d_2 Map<String, String> params);

    /**
     * 上传单文件
     */
    @l_2
    @o_2("/api/upload/single")
    z<UploadModel> uploadSingle(@q List<y.b_2> params);

    /**
     * 上传多文件
     */
    @l_2
    @o_2("/api/upload/multi")
    z<UploadModel> uploadMulti(@r Map<String, c0> params);


    //设置预警开关
    @e_2
    @o_2("/api/user/alertswitch")
    z<BaseModel> switchAlert(@d_2 Map<String, String> options);

    /**
     *检查设备是否绑定
     */
    @e_2
    @o_2("/api/device/bindcheck")
    z<BaseModel> checkDeviceBinding(@d_2 Map<String, String> options);

    //新增指尖指标记录
    @e_2
    @o_2("/api/pure_finger_blood/add")
    z<AddFingertipModel> addPureFingertip(@d_2 Map<String, String> options);

    //删除指尖指标记录
    @e_2
    @o_2("/api/pure_finger_blood/delete")
    z<BaseModel> deletePureFingertip(@d_2 Map<String, String> options);

    //获取指尖指标记录
    @e_2
    @o_2("/api/pure_finger_blood/getlist")
    z<FetchFingertipModel> getFingertipList(@d_2 Map<String, String> options);
}
