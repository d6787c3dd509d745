/*
 * Declares the server endpoints as a Retrofit interface, which ApiClient turns into a working
 * implementation. Every method issues a POST. All but the two upload calls send a form-encoded
 * body built from the caller's String map, while the uploads send multipart parts. Each call
 * returns an RxJava Observable of a response model, and Retrofit sends the request only when that
 * Observable is subscribed. RxHelper.subscribe can run it off the main thread, and BaseObserver
 * checks the result code of models that extend BaseModel.
 */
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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The interface holds no state. In each form method the map keys become field names and Retrofit
 * URL-encodes the values, so adding an endpoint needs only the annotations, a path and a response
 * type that Gson can fill. Paths that begin with a slash are resolved from the host root of the
 * base URL, not appended to any path it carries.
 */
public interface ApiService {

    // 更新检测
    @FormUrlEncoded
    @POST("/api/setting/packagemanage")
    Observable<UpdateModel> checkUpdate(@FieldMap Map<String, String> options);

    // 切换模式
    @FormUrlEncoded
    @POST("/api/user/changeMode")
    Observable<BaseModel> changeMode(@FieldMap Map<String, String> options);

    //获取所有活动
    @FormUrlEncoded
    @POST("/api/ad")
    Observable<AdvertisingModel> getAdvertising(@FieldMap Map<String, String> options);

    // 检查上一个传感器
    @FormUrlEncoded
    @POST("/api/device/checkPrevSensor")
    Observable<CheckPeriodModel> checkPeriod(@FieldMap Map<String, String> options);

    //获取所有鼓励语
    @FormUrlEncoded
    @POST("/api/praise/index")
    Observable<UserPraiseModel> getPraiseList(@FieldMap Map<String, String> options);

    //获取所有广告
    @FormUrlEncoded
    @POST("/api/focus/index")
    Observable<BannerModel> getBannerList(@FieldMap Map<String, String> options);

    //获取生活记录统计
    @FormUrlEncoded
    @POST("/api/stat/getliferecordcount")
    Observable<RecordCountModel> getLifeRecordCount(@FieldMap Map<String, String> options);

    /**
     * 上传蓝牙日志
     */
    @FormUrlEncoded
    @POST("/api/device/uploadbtlog")
    Observable<BaseModel> uploadBtLog(@FieldMap Map<String, String> options);

    /**
     * 发送心跳
     */
    @FormUrlEncoded
    @POST("/api/user/heartBeat")
    Observable<UserDeviceConnetModel> sendHeartBeat(@FieldMap Map<String, String> options);

    /**
     * Posts the given fields to the user setWakeupSleepTime endpoint; the reply is a plain
     * BaseModel, so callers learn only its result code and message.
     */
    @FormUrlEncoded
    @POST("/api/user/setWakeupSleepTime")
    Observable<BaseModel> setWakeupSleepTime(@FieldMap Map<String, String> options);

    //发送手机短信验证码
    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<BaseModel> sendSms(@FieldMap Map<String, String> options);

    //短信验证码校验
    @FormUrlEncoded
    @POST("/api/sms/check")
    Observable<UserModel> checkSms(@FieldMap Map<String, String> options);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/updateinfo")
    Observable<UserModel> updateUserInfo(@FieldMap Map<String, String> options);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/getuserinfo")
    Observable<UserModel> getUserInfo(@FieldMap Map<String, String> options);

    /**
     * 用户注销
     */
    @FormUrlEncoded
    @POST("/api/user/logout")
    Observable<BaseModel> logout(@FieldMap Map<String, String> options);

    /**
     * 获取绑定的设备列表
     */
    @FormUrlEncoded
    @POST("/api/device/getbinddevice")
    Observable<DeviceModel> getBoundDevices(@FieldMap Map<String, String> options);

    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @POST("/api/device/bind")
    Observable<DeviceModel> bindDevice(@FieldMap Map<String, String> options);

    /**
     * 解绑设备
     */
    @FormUrlEncoded
    @POST("/api/device/unbind")
    Observable<BaseModel> unbindDevice(@FieldMap Map<String, String> options);

    /**
     * 设备绑定历史
     */
    @FormUrlEncoded
    @POST("/api/device/bindhistory")
    Observable<DeviceListModel> getBindHistory(@FieldMap Map<String, String> options);

    /**
     * 血压记录
     */

    //新增血压
    @FormUrlEncoded
    @POST("/api/bloodpressure/add")
    Observable<BloodPressureModel> addBloodPressure(@FieldMap Map<String, String> options);

    //删除血压
    @FormUrlEncoded
    @POST("/api/bloodpressure/delete")
    Observable<BaseModel> deleteBloodPressure(@FieldMap Map<String, String> options);

    //获取血压
    @FormUrlEncoded
    @POST("/api/bloodpressure/getlist")
    Observable<FetchBpModel> getBloodPressureList(@FieldMap Map<String, String> options);


    /**
     * 指尖血
     */

    //新增指尖血记录
    @FormUrlEncoded
    @POST("/api/fingerblood/add")
    Observable<BaseModel> addFingertipRecord(@FieldMap Map<String, String> options);

    //获取指尖血记录列表
    @FormUrlEncoded
    @POST("/api/fingerblood/getlist")
    Observable<FingertipBsListModel> getFingertipRecordList(@FieldMap Map<String, String> options);

    //获取最新指尖血记录
    @FormUrlEncoded
    @POST("api/fingerblood/getlastrecord")
    Observable<FingertipBsModel> getLastFingertipRecord(@FieldMap Map<String, String> options);


    /**
     * 血糖记录
     */

    //新增血糖
    @FormUrlEncoded
    @POST("/api/glycosylated/add")
    Observable<SugarModel> addSugarRecord(@FieldMap Map<String, String> options);

    //删除血糖
    @FormUrlEncoded
    @POST("/api/glycosylated/delete")
    Observable<BaseModel> deleteSugarRecord(@FieldMap Map<String, String> options);

    //获取血糖列表
    @FormUrlEncoded
    @POST("/api/glycosylated/getlist")
    Observable<FetchSugarModel> getSugarList(@FieldMap Map<String, String> options);


    /**
     * 体征记录
     */

    //新增身高体重
    @FormUrlEncoded
    @POST("/api/heightweight/add")
    Observable<BodyModel> addBodyRecord(@FieldMap Map<String, String> options);

    //删除身高体重
    @FormUrlEncoded
    @POST("/api/heightweight/delete")
    Observable<BaseModel> deleteBody(@FieldMap Map<String, String> options);

    //获取身高体重
    @FormUrlEncoded
    @POST("/api/heightweight/getlist")
    Observable<FetchBodyModel> getBodyList(@FieldMap Map<String, String> options);


    /**
     * 运动记录
     */

    //新增运动记录
    @FormUrlEncoded
    @POST("/api/motionrecord/add")
    Observable<SportModel> addSportRecord(@FieldMap Map<String, String> options);

    //删除运动记录
    @FormUrlEncoded
    @POST("/api/motionrecord/delete")
    Observable<BaseModel> deleteSportRecord(@FieldMap Map<String, String> options);

    //获取运动记录
    @FormUrlEncoded
    @POST("/api/motionrecord/getlist")
    Observable<FetchSportModel> getSportList(@FieldMap Map<String, String> options);


    /**
     * 报告记录
     */

    //新增报告
    @FormUrlEncoded
    @POST("/api/medicalreport/add")
    Observable<ReportModel> addMedicalReport(@FieldMap Map<String, String> options);

    //删除报告
    @FormUrlEncoded
    @POST("/api/medicalreport/delete")
    Observable<BaseModel> deleteReport(@FieldMap Map<String, String> options);

    //获取报告
    @FormUrlEncoded
    @POST("/api/medicalreport/getlist")
    Observable<FetchReportModel> getReportList(@FieldMap Map<String, String> options);


    /**
     * 饮食记录
     */

    //新增饮食记录
    @FormUrlEncoded
    @POST("/api/foodrecord/add")
    Observable<FoodModel> addFoodRecord(@FieldMap Map<String, String> options);

    //删除饮食记录
    @FormUrlEncoded
    @POST("/api/foodrecord/delete")
    Observable<BaseModel> deleteFoodRecord(@FieldMap Map<String, String> options);

    //获取饮食记录
    @FormUrlEncoded
    @POST("/api/foodrecord/getlist")
    Observable<FetchFoodModel> getFoodList(@FieldMap Map<String, String> options);


    /**
     * 服药记录
     */

    //新增服药记录
    @FormUrlEncoded
    @POST("/api/medicationrecord/add")
    Observable<MedicineModel> addMedicineRecord(@FieldMap Map<String, String> options);

    //删除服药记录
    @FormUrlEncoded
    @POST("/api/medicationrecord/delete")
    Observable<BaseModel> deleteMedicine(@FieldMap Map<String, String> options);

    //获取服药记录
    @FormUrlEncoded
    @POST("/api/medicationrecord/getlist")
    Observable<FetchMedicineModel> getMedicineList(@FieldMap Map<String, String> options);


    /**
     * 绑定关系申请
     */

    //同意关系申请
    @FormUrlEncoded
    @POST("/api/apply/accept")
    Observable<BaseModel> acceptApply(@FieldMap Map<String, String> options);

    //删除关注者
    @FormUrlEncoded
    @POST("/api/apply/deletefollower")
    Observable<BaseModel> deleteFollower(@FieldMap Map<String, String> options);

    //拒绝关系申请
    @FormUrlEncoded
    @POST("/api/apply/refuse")
    Observable<BaseModel> refuseApply(@FieldMap Map<String, String> options);

    //关系申请列表
    @FormUrlEncoded
    @POST("/api/apply/followerlist")
    Observable<RelativeModel> getFollowerList(@FieldMap Map<String, String> options);


    /**
     * 分享预警设置
     */
    @FormUrlEncoded
    @POST("/api/user/setalert")
    Observable<BaseModel> setAlert(@FieldMap Map<String, String> options);

    /**
     * 设置目标
     */
    @FormUrlEncoded
    @POST("/api/user/settarget")
    Observable<BaseModel> setTarget(@FieldMap Map<String, String> options);


    /**
     * 获取周期数据
     */
    @FormUrlEncoded
    @POST("/api/bloodsugar/getPeriodData")
    Observable<PeriodModel> getPeriodData(@FieldMap Map<String, String> options);

    /**
     * 设备检测
     */
    @FormUrlEncoded
    @POST("/api/device/sensorcheck")
    Observable<BaseModel> checkSensor(@FieldMap Map<String, String> options);

    /**
     * 反馈信息
     */
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Observable<BaseModel> submitFeedback(@FieldMap Map<String, String> options);

    /**
     * 获取城市列表
     */

    @FormUrlEncoded
    @POST("/api/agency/city_list")
    Observable<AddressModel> getCityList(@FieldMap Map<String, String> options);

    /**
     * 获取医护机构详情
     */

    @FormUrlEncoded
    @POST("/api/agency/detail")
    Observable<MedicalStructureMessageModel> getAgencyDetail(@FieldMap Map<String, String> options);

    /**
     * 获取医护机构列表
     */

    @FormUrlEncoded
    @POST("/api/agency/index")
    Observable<MedicalStructureListModel> getAgencyList(@FieldMap Map<String, String> options);

    /**
     * 获取血糖分析设备品牌
     */

    @FormUrlEncoded
    @POST("/api/finger_blood_brand")
    Observable<SugarBrandModel> getSugarBrands(@FieldMap Map<String, String> options);

    /**
     * 获取扫码绑定设备
     */

    @FormUrlEncoded
    @POST("/api/qrcode/bindUid")
    Observable<BindWatchDevice> bindWatchByQrcode(@FieldMap Map<String, String> options);

    /**
     * 智能设备列表
     */

    @FormUrlEncoded
    @POST("/api/user_device/getDeviceList")
    Observable<SmartDeviceModel> getSmartDeviceList(@FieldMap Map<String, String> options);

    /**
     * 更新用户设备状态
     */

    @FormUrlEncoded
    @POST("/api/user_device/updateUserDeviceStatus")
    Observable<BaseModel> updateDeviceStatus(@FieldMap Map<String, String> options);

    /**
     * 设置默认设备
     */

    @FormUrlEncoded
    @POST("/api/user_device/setDefaultDevice")
    Observable<BaseModel> setDefaultDevice(@FieldMap Map<String, String> options);

    /**
     *血糖记录上传
     */

    @FormUrlEncoded
    @POST("/api/bloodsugar/batchadd")
    Observable<UploadBloodSugDataModel> batchAddBloodSugar(@FieldMap Map<String, String> options);

    /**
     * 微信登录
     */

    @FormUrlEncoded
    @POST("/api/wechat/login")
    Observable<UserModel> loginWechat(@FieldMap Map<String, String> params);

    /**
     * 微信绑定
     */

    @FormUrlEncoded
    @POST("/api/wechat/bind")
    Observable<UserModel> bindWechat(@FieldMap Map<String, String> params);

    /**
     * 微信解绑
     */

    @FormUrlEncoded
    @POST("/api/wechat/unbind")
    Observable<UserModel> unbindWechat(@FieldMap Map<String, String> params);


    /**
     * 微信绑定手机号
     */
    @FormUrlEncoded
    @POST("/api/wechat/bindmobile")
    Observable<UserModel> bindWechatMobile(@FieldMap Map<String, String> params);

    /**
     * 上传单文件
     */
    @Multipart
    @POST("/api/upload/single")
    Observable<UploadModel> uploadSingle(@Part List<MultipartBody.Part> params);

    /**
     * 上传多文件
     */
    @Multipart
    @POST("/api/upload/multi")
    Observable<UploadModel> uploadMulti(@PartMap Map<String, RequestBody> params);


    //设置预警开关
    @FormUrlEncoded
    @POST("/api/user/alertswitch")
    Observable<BaseModel> switchAlert(@FieldMap Map<String, String> options);

    /**
     *检查设备是否绑定
     */
    @FormUrlEncoded
    @POST("/api/device/bindcheck")
    Observable<BaseModel> matchDevice(@FieldMap Map<String, String> options);

    //新增指尖指标记录
    @FormUrlEncoded
    @POST("/api/pure_finger_blood/add")
    Observable<AddFingertipModel> addPureFingertip(@FieldMap Map<String, String> options);

    //删除指尖指标记录
    @FormUrlEncoded
    @POST("/api/pure_finger_blood/delete")
    Observable<BaseModel> deletePureFingertip(@FieldMap Map<String, String> options);

    //获取指尖指标记录
    @FormUrlEncoded
    @POST("/api/pure_finger_blood/getlist")
    Observable<FetchFingertipModel> getFingertipList(@FieldMap Map<String, String> options);
}
