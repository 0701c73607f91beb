/*
 * Declares the backend endpoints as a Retrofit interface; RetrofitManager turns it into a proxy
 * whose methods each build one HTTP request from their annotations. Paths have no leading slash,
 * so they resolve under the base URL's path. Most methods return a cold Observable that sends the
 * request when subscribed, on the subscribing thread because the plain adapter factory is used. It
 * delivers the Gson-parsed body, or an HttpException for a non-2xx status. Map bodies become JSON
 * objects whose keys are the request's field names.
 */
package com.capgemini.app.api;

import cn.com.obnoro.service_booking.biz.bean.CheckCarData;
import cn.com.obnoro.service_booking.biz.bean.PickupData;
import com.bellatra.lrapp.DicConfig;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubmitConBean;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.bean.ApplyBean;
import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.BillDetail;
import com.capgemini.app.bean.BindCarBean;
import com.capgemini.app.bean.CarAdminRightPhoneBean;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.CityCodeBean;
import com.capgemini.app.bean.ClubBean;
import com.capgemini.app.bean.ClubInfoBean;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.CollectListBean;
import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.bean.CommentListBean;
import com.capgemini.app.bean.ConsumeRecordBean;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.bean.CouponUserListBean;
import com.capgemini.app.bean.CurrentBookingBean;
import com.capgemini.app.bean.DMSCouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.capgemini.app.bean.DMSCouponPayWay;
import com.capgemini.app.bean.DashboardListBean;
import com.capgemini.app.bean.DriverInfo;
import com.capgemini.app.bean.DriverLocation;
import com.capgemini.app.bean.EstimateNoDetailBean;
import com.capgemini.app.bean.EvhcBean;
import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.HistoryBean;
import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.capgemini.app.bean.ImPersonBean;
import com.capgemini.app.bean.ImWorkshopBean;
import com.capgemini.app.bean.ImageListVo;
import com.capgemini.app.bean.IndexBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.bean.MarketBean;
import com.capgemini.app.bean.MemberScoreBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.OrderInfoBean;
import com.capgemini.app.bean.OrderStatus;
import com.capgemini.app.bean.PayBean;
import com.capgemini.app.bean.PayDetailBean;
import com.capgemini.app.bean.PayHistoryBean;
import com.capgemini.app.bean.PickCouponBean;
import com.capgemini.app.bean.PoiBean;
import com.capgemini.app.bean.PoiInfo;
import com.capgemini.app.bean.PointBean;
import com.capgemini.app.bean.ProductCenterBean;
import com.capgemini.app.bean.ReadMsgBean;
import com.capgemini.app.bean.RemarksBean;
import com.capgemini.app.bean.RepairDetailBean;
import com.capgemini.app.bean.RsaEquityBean;
import com.capgemini.app.bean.RsaOrderBean;
import com.capgemini.app.bean.RsaRightsBean;
import com.capgemini.app.bean.SOSStatusBean;
import com.capgemini.app.bean.SaveCarmessageCode;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.bean.ServiceBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.bean.ServiceHistoryListBean;
import com.capgemini.app.bean.ServicePickUpBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.ShowDialogBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TakeAddressBean;
import com.capgemini.app.bean.TitleListBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.bean.TopicNumBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.bean.UploadLicense;
import com.capgemini.app.bean.UsedCarListBean;
import com.capgemini.app.bean.UsedCarTypeBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.bean.ValuationDetailBean;
import com.capgemini.app.bean.ViolationBean;
import com.capgemini.app.bean.WelcomeBean;
import com.capgemini.app.bean.WorkshopBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 后台接口。请求参数放在 body 中, token 放在 header 中。
 */
public interface ServiceApi {

    //启动页广告、隐私条款
    @POST("api/app/getBootAdByAppType")
    Observable<ResponseData<WelcomeBean>> getBootAdByAppType(@Body Map<String, Object> params);

    /**
     * The caller supplies the Content-Type value, and it replaces the media type the Gson
     * converter would set for the body; a null value keeps the JSON type. No token is sent.
     */
    @POST("api/terms/getUserTermsTip")
    Observable<ResponseData<UserTermsH5ByType>> getUserTermsTip(@Header("Content-Type") String contentType, @Body Map<String, Object> params);

    /**
     * Uses the same headers as getUserTermsTip, but the payload is a list of the same term type.
     */
    @POST("api/terms/getUserTermsTipList")
    Observable<ResponseData<List<UserTermsH5ByType>>> getUserTermsTipList(@Header("Content-Type") String contentType, @Body Map<String, Object> params);

    /**
     * Returns the same UserTermsH5ByType shape as getUserTermsTip, again with a caller-given
     * Content-Type instead of a token.
     */
    @POST("api/terms/getUserTermsH5")
    Observable<ResponseData<UserTermsH5ByType>> getUserTermsH5(@Header("Content-Type") String contentType, @Body Map<String, Object> params);

    /**
     * Unlike the other term calls, this one sends the token header and no Content-Type override.
     * Retrofit leaves out any header whose value is null, so a null token sends the request
     * without one.
     */
    @POST("api/terms/updateUserTermsVersionById")
    Observable<ResponseData<BaseBean>> updateUserTermsVersionById(@Header("token") String token, @Body Map<String, Object> params);

    //登录、版本检查
    @POST("api/user/sendLoginCode")
    Observable<ResponseData<String>> abc(@Body Map<String, Object> params, @Header("apiKey") String apiKey);

    @POST("api/user/sendVerifyCode")
    Observable<ResponseData<String>> sendVerifyCode(@Body Map<String, Object> params);

    /**
     * Parses the result into User, the same type that signUpWxUser returns. Like sendVerifyCode,
     * it carries no token.
     */
    @POST("api/user/loginByMobileCode")
    Observable<ResponseData<User>> loginByMobileCode(@Body Map<String, Object> params);

    @POST("api/user/logout")
    Observable<ResponseData<String>> logout(@Header("token") String token);

    /**
     * The response is parsed into the upgrade package's own ResponseData class, not the generic
     * wrapper used elsewhere. Any null query value is left out of the URL.
     */
    @GET("api/app/versionCheck")
    Observable<com.bellatra.lrapp.upgrade.ResponseData> versionCheck(@Header("token") String token, @Query("deviceType") String deviceType,
                                                                    @Query("versionCode") String versionCode, @Query("appType") String appType);

    /**
     * A GET that sends the map entries as query parameters. Retrofit fails the request if any key
     * or value in the map is null.
     */
    @GET("api/app/getICPInfo")
    Observable<ResponseData<String>> getICPInfo(@Header("token") String token, @QueryMap Map<String, String> params);

    //绑定微信
    @POST("api/user/signUpWxUser")
    Observable<ResponseData<User>> signUpWxUser(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * A POST with no body, like logout. Gson's Integer reading also accepts a quoted number, but a
     * fractional value fails to parse.
     */
    @POST("api/user/unbindWxUser")
    Observable<ResponseData<Integer>> unbindWxUser(@Header("token") String token);

    //首页、个人信息
    @POST("api/home/indexHome")
    Observable<ResponseData<IndexBean>> indexHome(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Retrofit gives Gson the full generic return type, so list entries are built as MarketBean
     * objects.
     */
    @POST("api/home/activityList")
    Observable<ResponseData<List<MarketBean>>> activityList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/home/getFwByAppType")
    Observable<ResponseData<ShowDialogBean>> getFwByAppType(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/home/getRedisUserUnReadMsg")
    Observable<ResponseData<ReadMsgBean>> getRedisUserUnReadMsg(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/home/getDicConfig")
    Observable<ResponseData<List<DicConfig>>> getDicConfig(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/device/reportDeviceInfo")
    Observable<ResponseData<BaseBean>> reportDeviceInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/device/submitJPushRegistrationID")
    Observable<ResponseData<BaseBean>> submitJPushRegistrationID(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/user/personalList")
    Observable<ResponseData<UserInfoBean>> personalList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/user/getMyInfoData")
    Observable<ResponseData<MyInfoBean>> getMyInfoData(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/user/saveMyInfo")
    Observable<ResponseData<SaveMyInfoBean>> saveMyInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/user/validateSaveRelationUser")
    Observable<ResponseData<String>> validateSaveRelationUser(@Header("token") String token, @Body Map<String, Object> params);

    //我的爱车
    @POST("api/car/userIdQuery")
    Observable<ResponseData<CarBean.CarBeanBig>> userIdQuery(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * The default Gson instance drops map entries whose value is null, so an unset key is simply
     * absent from the body.
     */
    @POST("api/car/bindingUserCar")
    Observable<ResponseData<SaveCarmessageCode>> bindingUserCar(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/car/setDeafultUserCar")
    Observable<ResponseData<BaseBean>> setDeafultUserCar(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * The only call in this group with a typed body. The UploadLicense fields are serialized by
     * their names, and null fields are left out.
     */
    @POST("api/car/uploadDriverLicense")
    Observable<ResponseData<String>> uploadDriverLicense(@Header("token") String token, @Body UploadLicense uploadLicense);

    /**
     * No token or Content-Type header is sent; only the body goes out.
     */
    @POST("api/car/listAvailableCarClub")
    Observable<ResponseData<List<CarClubBody>>> listAvailableCarClub(@Body Map<String, Object> params);

    /**
     * Takes a caller-given Content-Type instead of a token, like the term calls.
     */
    @POST("api/car/checkShowOrginal")
    Observable<ResponseData<String>> checkShowOrginal(@Header("Content-Type") String contentType, @Body Map<String, Object> params);

    @POST("api/car/getRealNameVerUrl")
    Observable<ResponseData<String>> getRealNameVerUrl(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/car/queryServicePhone")
    Observable<ResponseData<CarAdminRightPhoneBean>> queryServicePhone(@Header("token") String token, @Body Map<String, Object> params);

    //保养预约
    @POST("api/booking/bookingDetailPage")
    Observable<ResponseData<ServiceBookBean>> bookingDetailPage(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/booking/ditdicList")
    Observable<ResponseData<List<RemarksBean>>> ditdicList(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Every subscription clones the call and sends a new request, so subscribing twice sends the
     * submission twice.
     */
    @POST("api/booking/submit")
    Observable<ResponseData<ServiceBean>> submit(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Returns the same OrderStatus type as getOrderStatus in the pickup group.
     */
    @POST("api/booking/cancelOrder")
    Observable<ResponseData<OrderStatus>> cancelOrder(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/booking/searchServiceBookingsHistory")
    Observable<ResponseData<ServiceHistoryListBean>> searchServiceBookingsHistory(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Pickup history and booking history parse into separate types.
     */
    @POST("api/booking/searchServicePickUpHistory")
    Observable<ResponseData<ServicePickUpBean>> searchServicePickUpHistory(@Header("token") String token, @Body Map<String, Object> params);

    //取送车
    @POST("api/pickup/getCurrentBooking")
    Observable<ResponseData<CurrentBookingBean>> getCurrentBooking(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * The PickupData payload comes from the service booking module's bean package, as does
     * CheckCarData below.
     */
    @POST("api/pickup/preparePickData")
    Observable<ResponseData<PickupData>> preparePickData(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Posts a Course with typed coordinates instead of a map. The FeeDetails answer carries
     * mileage, total money and total time.
     */
    @POST("api/pickup/estimateFees")
    Observable<ResponseData<FeeDetails>> estimateFees(@Header("token") String token, @Body Course course);

    /**
     * The typed AppointmentData body sends its unset numbers as 0 and leaves out its null strings.
     * SubmitAppointmentResult belongs to this package.
     */
    @POST("api/pickup/submitAppointment")
    Observable<ResponseData<SubmitAppointmentResult>> submitAppointment(@Header("token") String token, @Body AppointmentData appointmentData);

    // callers pass Map<String, Object> and Map<String, String>
    @POST("api/pickup/searchPickCouponByVinNo")
    Observable<ResponseData<PickCouponBean>> searchPickCouponByVinNo(@Header("token") String token, @Body Map params);

    @POST("api/pickup/queryTakeAddress")
    Observable<ResponseData<List<TakeAddressBean>>> queryTakeAddress(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pickup/getOrderStatus")
    Observable<ResponseData<OrderStatus>> getOrderStatus(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pickup/getDriverInfo")
    Observable<ResponseData<DriverInfo>> getDriverInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pickup/queryDriverLocation")
    Observable<ResponseData<DriverLocation>> queryDriverLocation(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Order detail and bill detail both parse into BillDetail.
     */
    @POST("api/pickup/getOrderDetail")
    Observable<ResponseData<BillDetail>> getOrderDetail(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pickup/getBillDetail")
    Observable<ResponseData<BillDetail>> getBillDetail(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * One of the few GET calls. Parameters travel as query strings taken from a String map, so
     * every key and value must be non-null.
     */
    @GET("api/pickup/checkCarPhotos")
    Observable<ResponseData<CheckCarData>> checkCarPhotos(@Header("token") String token, @QueryMap Map<String, String> params);

    //道路救援、救援权益、服务评价
    @POST("api/rescue/oneKeyStatusNew")
    Observable<ResponseData<SOSStatusBean>> oneKeyStatusNew(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/createRsaOrder")
    Observable<ResponseData<RsaOrderBean>> createRsaOrder(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/cancelRsaOrder")
    Observable<ResponseData<BaseBean>> cancelRsaOrder(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/searchRescueOrderInfoNew")
    Observable<ResponseData<OrderInfoBean>> searchRescueOrderInfoNew(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/searchRsaRights")
    Observable<ResponseData<RsaRightsBean>> searchRsaRights(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/searchRsaRightsHistory")
    Observable<ResponseData<RsaEquityBean>> searchRsaRightsHistory(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/rescue/confirmRsaRights")
    Observable<ResponseData<BaseBean>> confirmRsaRights(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * The SubjectBean and SubmitConBean payloads come from the personal center package, not the
     * bean package.
     */
    @POST("api/evaluation/generateSubject")
    Observable<ResponseData<SubjectBean>> generateSubject(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/evaluation/submitContest")
    Observable<ResponseData<SubmitConBean>> submitContest(@Header("token") String token, @Body Map<String, Object> params);

    //经销商、省市
    @POST("api/dealer/dealerChoice")
    Observable<ResponseData<MapListBean>> dealerChoice(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * A single dealer parses into the nested DataBean type of dealerChoice's MapListBean.
     */
    @POST("api/dealer/getDealerDetail")
    Observable<ResponseData<MapListBean.DataBean>> getDealerDetail(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/dealer/getCollectDealerInfo")
    Observable<ResponseData<List<CollectListBean>>> getCollectDealerInfo(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Gson's String adapter also accepts a JSON number or boolean payload and reads it as text.
     */
    @POST("api/dealer/setDealerStar")
    Observable<ResponseData<String>> setDealerStar(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/dealer/removeBusinessCard")
    Observable<ResponseData<String>> removeBusinessCard(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Sent without a token header.
     */
    @POST("api/dealer/getDealerProvinces")
    Observable<ResponseData<List<AreaBean>>> getDealerProvinces(@Body Map<String, Object> params);

    //充电桩
    @GET("api/charge/searchStations")
    Call<PoiBean> getCharge(@Query("pageSize") int pageSize, @Query("category") String category, @Query("longitude") double longitude,
                            @Query("sign") String sign, @Query("latitude") double latitude, @Query("output") String output,
                            @Query("channel") String channel, @Query("brand") String brand, @Query("range") int range);

    /**
     * Like getCharge above, this returns a Retrofit Call, not an Observable. The body is parsed
     * straight into the bean with no ResponseData wrapper, and no token is sent. getCharge's
     * primitive coordinates and counts always appear in the URL. A Call runs only once, through
     * execute or enqueue; clone it to send the request again.
     */
    @GET("api/charge/stationDetail")
    Call<PoiInfo> getDeepinfo(@Query("output") String output, @Query("id") String id, @Query("channel") String channel, @Query("sign") String sign);

    //违章查询
    @POST("api/violation/seachViolation")
    Observable<ResponseData<ViolationBean>> seachViolation(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/violation/seachCityCode")
    Observable<ResponseData<CityCodeBean>> seachCityCode(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/violation/getBindingCarViolationSearchHistoryList")
    Observable<ResponseData<BindCarBean>> getBindingCarViolationSearchHistoryList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/violation/getViolationSearchVoHistory")
    Observable<ResponseData<List<HistoryBean>>> getViolationSearchVoHistory(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/violation/delViolationSearchVoHistory")
    Observable<ResponseData<BaseBean>> delViolationSearchVoHistory(@Header("token") String token, @Body Map<String, Object> params);

    //车辆健康检查、维修估价
    @POST("api/evhc/searchEvhc")
    Observable<ResponseData<EvhcBean>> searchEvhc(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/evhc/queryLastValuation")
    Observable<ResponseData<ValuationDetailBean>> queryLastValuation(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/evhc/getValuationDetailFilter")
    Observable<ResponseData<RepairDetailBean>> getValuationDetailFilter(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/evhc/fetchValuationPic")
    Observable<ResponseData<ImageListVo>> fetchValuationPic(@Header("token") String token, @Body Map<String, Object> params);

    //透明车间、工作群
    @POST("api/workshop/getOrderVinByUserId")
    Observable<ResponseData<ArrayList<String>>> getOrderVinByUserId(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/workshop/getOrderHistory")
    Observable<ResponseData<WorkshopBean>> getOrderHistory(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * A separate variant of getOrderHistory that parses into ImWorkshopBean instead of
     * WorkshopBean.
     */
    @POST("api/workshop/getOrderHistoryForIm")
    Observable<ResponseData<ImWorkshopBean>> getOrderHistoryForIm(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/workshop/confirmIncrement")
    Observable<ResponseData<BaseBean>> confirmIncrement(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/customerUserLogin")
    Observable<ResponseData<ImLoginInfoBean>> customerUserLogin(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/activeTransparencyWork")
    Observable<ResponseData<ImJIhuoBean>> activeTransparencyWork(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/getTransparencyWorkGroup")
    Observable<ResponseData<List<ImPersonBean>>> getTransparencyWorkGroup(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/praiseForSA")
    Observable<ResponseData<BaseBean>> praiseForSA(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/atImUserMsg")
    Observable<ResponseData<BaseBean>> atImUserMsg(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/collectBusinessCard")
    Observable<ResponseData<BaseBean>> collectBusinessCard(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/im/pushImUserJpushMsg")
    Observable<ResponseData<BaseBean>> pushImUserJpushMsg(@Header("token") String token, @Body Map<String, Object> params);

    //优惠券
    @POST("api/coupon/getCouponList")
    Observable<ResponseData<CouponBean>> getCouponList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/coupon/getUserCouponList")
    Observable<ResponseData<List<CouponUserListBean>>> getUserCouponList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/coupon/searchDmsCouponActivity")
    Observable<ResponseData<List<DMSCouponBean>>> searchDmsCouponActivity(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/coupon/queryDmsCouponActivityDetail")
    Observable<ResponseData<DMSCouponDetailsBean>> queryDmsCouponActivityDetail(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/coupon/applyDealerCoupon")
    Observable<ResponseData<ApplyDealerCouponBean>> applyDealerCoupon(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/coupon/getConsumeRecordList")
    Observable<ResponseData<ConsumeRecordBean>> getConsumeRecordList(@Header("token") String token, @Body Map<String, Object> params);

    //支付、账单
    @POST("api/pay/myPaymentList")
    Observable<ResponseData<List<PayBean>>> myPaymentList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pay/statementHistoryList")
    Observable<ResponseData<List<PayHistoryBean>>> statementHistoryList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pay/printStatement")
    Observable<ResponseData<PayDetailBean>> printStatement(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Shares the PayDetailBean type with printStatement.
     */
    @POST("api/pay/getStatementPic")
    Observable<ResponseData<PayDetailBean>> getStatementPic(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Its payload type is not the same as fetchValuationPic's ImageListVo.
     */
    @POST("api/pay/getValuationPic")
    Observable<ResponseData<EstimateNoDetailBean>> getValuationPic(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pay/queryDmsCouponActivityPayWays")
    Observable<ResponseData<List<DMSCouponPayWay>>> queryDmsCouponActivityPayWays(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/pay/paycompleteBack")
    Observable<ResponseData<BaseBean>> paycompleteBack(@Header("token") String token, @Body Map<String, Object> params);

    //积分、会员
    @POST("api/point/uPoint")
    Observable<ResponseData<PointBean>> uPoint(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * A GET that sends userId as a query string. A null userId is dropped from the URL rather than
     * sent.
     */
    @GET("api/point/getTotalExpiringPoint")
    Observable<ResponseData<String>> getTotalExpiringPoint(@Header("token") String token, @Query("userId") String userId);

    @POST("api/point/getUserMember")
    Observable<ResponseData<MemberScoreBean>> getUserMember(@Header("token") String token, @Body Map<String, Object> params);

    //社区：俱乐部、帖子、评论、点赞、关注
    @POST("api/bbs/queryClubMenu")
    Observable<ResponseData<TitleListBean>> queryClubMenu(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * No token header is sent, unlike the nearby club calls.
     */
    @POST("api/bbs/getClubInfo")
    Observable<ResponseData<ClubInfoBean>> getClubInfo(@Body Map<String, Object> params);

    /**
     * getNewActivityList, searchTopicByStatus and queryMyBbsTopicInfo all parse into the same
     * ClubListBean type.
     */
    @POST("api/bbs/getNewActivityList")
    Observable<ResponseData<ClubListBean>> getNewActivityList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/searchTopicByStatus")
    Observable<ResponseData<ClubListBean>> searchTopicByStatus(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/queryMyBbsTopicInfo")
    Observable<ResponseData<ClubListBean>> queryMyBbsTopicInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/mainTopicInfo")
    Observable<ResponseData<TopInfoBean>> mainTopicInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/getBbsTopicCount")
    Observable<ResponseData<TopicNumBean>> getBbsTopicCount(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Sent without a token header.
     */
    @POST("api/bbs/validateJoinClub")
    Observable<ResponseData<String>> validateJoinClub(@Body Map<String, Object> params);

    @POST("api/bbs/getJoinClubEarningsInfo")
    Observable<ResponseData<List<ApplyBean>>> getJoinClubEarningsInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/saveClubUser")
    Observable<ResponseData<String>> saveClubUser(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/getClubCanPost")
    Observable<ResponseData<List<ClubBean>>> getClubCanPost(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/userPublicTopic")
    Observable<ResponseData<String>> userPublicTopic(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/queryCommentList")
    Observable<ResponseData<CommentListBean>> queryCommentList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/queryCommentReply")
    Observable<ResponseData<CommentBean>> queryCommentReply(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/commenSubmit")
    Observable<ResponseData<TopicBean>> commenSubmit(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/replyComment")
    Observable<ResponseData<BaseBean>> replyComment(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/delCommentDetail")
    Observable<ResponseData<BaseBean>> delCommentDetail(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * Only the create call returns a TopicPraiseBean. The praise cancel and detail praise calls
     * return BaseBean.
     */
    @POST("api/bbs/topicPraiseCreate")
    Observable<ResponseData<TopicPraiseBean>> topicPraiseCreate(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicPraiseCancel")
    Observable<ResponseData<BaseBean>> topicPraiseCancel(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicPraisedetail")
    Observable<ResponseData<BaseBean>> topicPraisedetail(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicPraisedetailCancle")
    Observable<ResponseData<BaseBean>> topicPraisedetailCancle(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicCollect")
    Observable<ResponseData<BaseBean>> topicCollect(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicCollectCancel")
    Observable<ResponseData<BaseBean>> topicCollectCancel(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/topicShare")
    Observable<ResponseData<ShareCode>> topicShare(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/focusOrCancel")
    Observable<ResponseData<SocialFollowResultBean>> focusOrCancel(@Header("token") String token, @Body Map<String, Object> params);

    /**
     * The follow and fan lists share FollowAndFansBean with the single result of userFocus.
     */
    @POST("api/bbs/focusList")
    Observable<ResponseData<List<FollowAndFansBean>>> focusList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/fansList")
    Observable<ResponseData<List<FollowAndFansBean>>> fansList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/bbs/userFocus")
    Observable<ResponseData<FollowAndFansBean>> userFocus(@Header("token") String token, @Body Map<String, Object> params);

    //车型中心、二手车
    @POST("api/product/findAllSpuInfo")
    Observable<ResponseData<List<ProductCenterBean>>> findAllSpuInfo(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/usedcar/cartypesDitdicList")
    Observable<ResponseData<List<UsedCarTypeBean>>> cartypesDitdicList(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/usedcar/pageUsedCar")
    Observable<ResponseData<UsedCarListBean>> pageUsedCar(@Header("token") String token, @Body Map<String, Object> params);

    @POST("api/usedcar/saveUsedCar")
    Observable<ResponseData<BaseBean>> saveUsedCar(@Header("token") String token, @Body Map<String, Object> params);

    //仪表盘指示灯
    @POST("api/dashboard/getLightConfig")
    Observable<ResponseData<List<DashboardListBean>>> getLightConfig(@Body Map<String, Object> params);
}
