/*
 * Declares the Retrofit contract the app uses to reach its backend: each abstract method binds one
 * HTTP verb and path to an RxJava Flowable, and Retrofit builds the implementation as a proxy at
 * runtime. Input reaches the server in four shapes: query maps or single @Query/@Path values for
 * reads, a caller-built RequestBody for most writes, url-encoded field maps for the token
 * endpoints, and a part map for the multipart upload. Most replies decode into HttpResult around a
 * bean. A few return a bare bean or an undecoded ResponseBody. The interface holds no state; the
 * base URL, converters and call adapter come from the Retrofit instance that creates the proxy.
 * Several paths are declared more than once with different result types, so one response can be
 * read into whichever bean the calling screen needs.
 */
package com.ralverix.app.http;

import com.ralverix.app.bean.ActivityBean;
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.AddArticleBean;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.ArticleYdInitBean;
import com.ralverix.app.bean.Attachment;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.BcPriceBean;
import com.ralverix.app.bean.BestVoiceCommentBean;
import com.ralverix.app.bean.BestVoiceDetailWrapperBean;
import com.ralverix.app.bean.BestVoiceViewAllHistoryWrapperBean;
import com.ralverix.app.bean.BookBean;
import com.ralverix.app.bean.BvRoundOneBean;
import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.bean.CheckUserStateBean;
import com.ralverix.app.bean.Comment;
import com.ralverix.app.bean.CommentData;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.CourseResult;
import com.ralverix.app.bean.CreditDateControlBean;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.bean.CreditExchangeHistoryBean;
import com.ralverix.app.bean.DaiLiCovertHtBean;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.EmpowerBean;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.ExamInfoBean;
import com.ralverix.app.bean.ExamResult;
import com.ralverix.app.bean.ExamStartInfo;
import com.ralverix.app.bean.Exchange;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.bean.FNMeetingCYTouBean;
import com.ralverix.app.bean.FNMeetingCreateFinishBean;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.bean.FNMeetingRankDetailBean;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.FriendTaskWrapperBean;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.bean.GxMomentBean;
import com.ralverix.app.bean.History;
import com.ralverix.app.bean.HistoryList;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsRwzBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;
import com.ralverix.app.bean.MainCourses;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.bean.MessageFirstBean;
import com.ralverix.app.bean.MessageMexfFirstBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.bean.MineCreditBean;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentWrapperBean;
import com.ralverix.app.bean.MyKnowledgeStarBean;
import com.ralverix.app.bean.NewsBean;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.bean.OldFriendKjBean;
import com.ralverix.app.bean.OpenAreaBean;
import com.ralverix.app.bean.OverseasHetongBean;
import com.ralverix.app.bean.PublishMomentLabelBean;
import com.ralverix.app.bean.PyqBean;
import com.ralverix.app.bean.PyqCommentWrapperBean;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.bean.ReadDetailBean;
import com.ralverix.app.bean.SearchCompanyBean;
import com.ralverix.app.bean.SignBean;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.bean.StaffCertificate;
import com.ralverix.app.bean.StaffLoginBean;
import com.ralverix.app.bean.StarLottoJackpotBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.TaxInfo;
import com.ralverix.app.bean.TopManBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.bean.UpgradeExamResult;
import com.ralverix.app.bean.UserBehaviourBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.bean.UserInfoFor3Bean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.bean.VSchoolExclusiveCommentBean;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.bean.VisitorCheckBean;
import com.ralverix.app.bean.VoiceMeCollectBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.bean.VsExclusiveDetailWrapperBean;
import com.ralverix.app.bean.YdPeriodBean;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.bean.YyzzDetailBean;
import com.ralverix.app.businessCard.bean.ArticleDetailBean;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.businessCard.bean.CardUserInfoBean;
import com.ralverix.app.businessCard.bean.SourceBean;
import com.ralverix.app.certificate.bean.BadgeDetailBean;
import com.ralverix.app.certificate.bean.BadgeListBean;
import com.ralverix.app.certificate.bean.CertificateVideoInfoBean;
import com.ralverix.app.certificate.bean.CheckCourseBean;
import com.ralverix.app.certificate.bean.CodeNumberBean;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.certificate.bean.ExamApiResultBean;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.certificate.bean.UploadResultBean;
import com.ralverix.app.law.bean.LawCheckBean;
import com.ralverix.app.law.bean.LawHistoryBean;
import com.ralverix.app.law.bean.LawHistoryDetailBean;
import com.ralverix.app.law.bean.LawHomeBean;
import com.ralverix.app.law.bean.LawListBean;
import com.ralverix.app.law.bean.LawNoticeBean;
import com.ralverix.app.law.bean.LawProgressDetailBean;
import com.ralverix.app.poi.bean.DkBean;
import com.ralverix.app.poi.bean.DkCheckBean;
import com.ralverix.app.poi.bean.HistoryBean;
import com.ralverix.app.poi.bean.HistoryDetailBean;
import com.ralverix.app.poi.bean.HyBean;
import com.ralverix.app.poi.bean.PoiInitBean;
import com.ralverix.app.poi.bean.ServerPoiBean;
import com.ralverix.app.reversion.bean.MomentSearchUserBean;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.reversion.bean.MomentUnReadBean;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;
import com.ralverix.app.reversion.school.bean.RwzHomeBean;
import com.ralverix.app.reversion.school.bean.VideoInfoBean;
import com.ralverix.app.reversion.school.bean.ViewChallengesBean;
import com.ralverix.app.reversion.school.bean.XrczComment;
import com.ralverix.app.reversion.school.bean.XrczIsAllowJoinBean;
import com.ralverix.app.reversion.school.bean.XrczQuestion;
import com.ralverix.app.reversion.school.bean.YdPeriodHomeBean;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;
import com.ralverix.app.wmpd.bean.AgentCentreBean;
import com.ralverix.app.wmpd.bean.BankGetMoneyList;
import com.ralverix.app.wmpd.bean.BankSignInfoBean;
import com.ralverix.app.wmpd.bean.ExpectProfitBaseMsgBean;
import com.ralverix.app.wmpd.bean.ExpectProfitList;
import com.ralverix.app.wmpd.bean.LevelHomeBean;
import com.ralverix.app.wmpd.bean.OrderGrabResultBean;
import com.ralverix.app.wmpd.bean.OrderHistoryBaseMsgBean;
import com.ralverix.app.wmpd.bean.OrderHistoryList;
import com.ralverix.app.wmpd.bean.ReportOrderBean;
import com.ralverix.app.wmpd.bean.RewardOrderBaseMsgBean;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.bean.WaitCommentBean;
import com.ralverix.app.wmpd.bean.WmpdInitBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths that start with a slash resolve against the host root of the base URL and drop any path
 * the base URL carries. The few without a leading slash, send/mobile/code and
 * api-vlook/activity/period/list, resolve against the base URL's own path. The two kinds land on
 * the same address only when the base URL ends at the host root. A request is sent only when its
 * returned Flowable is subscribed, and each subscription makes a fresh call.
 */
public interface ApiServer {
    /**
     * Each entry of options becomes one query parameter, in the map's iteration order. For
     * example, a map {a=1, b=2} yields ?a=1&b=2. Retrofit rejects a null key or a null value in
     * the map with an exception before anything is sent.
     */
    @GET("/api-basic/area/open/page")
    Flowable<HttpResult<OpenAreaBean>> getAreaPreNum(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/api-ua/oauth/token")
    Flowable<ResponseBody> freshToken(@FieldMap Map<String, String> authParams);

    /**
     * The source value is percent-encoded into the {source} segment, so a value containing a slash
     * becomes %2F rather than an extra path segment. A null source makes Retrofit throw.
     * HttpResult<Void> models no payload, so only the wrapper itself is decoded.
     */
    @GET("/api-bi/user/active/agent/detail/{source}")
    Flowable<HttpResult<Void>> activeAgentDetail(@Path("source") String source);

    /**
     * 校验用户手机号，身份证是否已注册
     *
     * @param options
     * @return
     * @deprecated
     */
    @Deprecated
    @GET("/query/user/exist")
    Flowable<HttpResult<Boolean>> checkMobileAndId(@QueryMap Map<String, String> options);

    /**
     * 校验用户手机号是否已注册
     *
     * @param mobile
     * @return
     */
    @GET("/query/mobile/{keyword}")
    Flowable<HttpResult<Boolean>> checkMobileRegistered(@Path("keyword") String mobile);

    /**
     * 校验用户身份证是否已注册
     *
     * @param idcard
     * @return
     */
    @GET("/query/idcard/{keyword}")
    Flowable<HttpResult<Boolean>> checkIdCardRegistered(@Path("keyword") String idcard);

    /**
     * 校验用户微信号是否已注册
     *
     * @param weixinhao
     * @return
     */
    @GET("/query/weixinhao/{keyword}")
    Flowable<HttpResult<Boolean>> checkWeixinRegistered(@Path("keyword") String weixinhao);

    /**
     * 查询系统开关状态
     */
    @GET("/query/system/open/{dictionaryId}")
    Flowable<HttpResult<SystemBean>> checkSystemStatus(@Path("dictionaryId") String dictionaryId);

    /**
     * 获取用户信息
     * @param options
     * @return
     */
    @GET("/api-auth/oauth/userinfo")
    Flowable<UserInfoBean> getUserInfo(@QueryMap Map<String, String> options);



    /**
     * 退出登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api-ua/oauth/remove/token")
    Flowable<ResponseBody> requestRemoveToken(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     *
     * @param options
     * @return
     */
    @GET("send/mobile/code")
    Flowable<HttpResult<Object>> getVerification(@QueryMap Map<String, String> options);

    /**
     * Uses the same query-map convention as the other resource reads. Each list entry decodes into
     * BaseBean, the type initSubTitleData and requestPeriodList also use.
     */
    @GET("/api-vlook/resource/category/list")
    Flowable<HttpResult<List<BaseBean>>> initMainTitleData(@QueryMap Map<String, String> options);//方法备注：获取主页类目Url

    /**
     * Decodes into the same List<BaseBean> shape as initMainTitleData, so both category levels
     * share one item type. Only the endpoint and the query map differ.
     */
    @GET("/api-vlook/category/label/list")
    Flowable<HttpResult<List<BaseBean>>> initSubTitleData(@QueryMap Map<String, String> options);//方法备注：获取主页子列表Url

    /**
     * Returns a list of SourceDetailBean. requestSourceDetailData reads a single SourceDetailBean
     * from /resource/detail, so list items and the detail view share one bean type.
     */
    @GET("/api-vlook/resource/list")
    Flowable<HttpResult<List<SourceDetailBean>>> initMainSourceData(@QueryMap Map<String, String> options);//方法备注：根据不同的key 获取主页数据

    /**
     * 获取科技快讯，政策模式
     */
    @GET("/api-vlook/msg/info")
    Flowable<HttpResult<NewsBean>> initNewsData(@QueryMap Map<String, String> options);

    /**
     * 获取近期动态
     */
    @GET("/api-vlook/activity/lately/list")
    Flowable<HttpResult<List<ActivityLatelyBean>>> requestActivityLatelyList();

    /**
     * 获取更多动态
     */
    @GET("/api-vlook/ope/msg/list")
    Flowable<HttpResult<List<ActivityBean>>> requestActivityList(@QueryMap Map<String, String> map);

    /**
     * 获取动态评论
     */
    @GET("/api-vlook/user/comment/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestCommentsData(@QueryMap Map<String, String> options);

    @POST("/api-vlook/ope/task/user/target/finish")
    Flowable<HttpResult<Boolean>> userTargetFinish(@Body RequestBody requestBody);


    /**
     * 公司结果搜索（模糊搜索）
     */
    @GET("/query/company/agent/list")
    Flowable<HttpResult<ArrayList<SearchCompanyBean>>> requestCompanyDate(@QueryMap Map<String, String> options);


    /**
     * 查询签到状态
     */
    @GET("/api-vlook/user/sign/check")
    Flowable<HttpResult<SignBean>> checkSignStatus(@QueryMap Map<String, String> options);

    /**
     * 最近签到日期列表
     */
    @GET("/api-vlook/user/sign/list")
    Flowable<HttpResult<List<SignBean>>> querySignedDates(@QueryMap Map<String, String> options);

    /**
     * app-版本信息
     */
    @GET("/api-vlook/app/version/info")
    Flowable<HttpResult<VersionInfoBean>> queryAppVersion(@QueryMap Map<String, String> options);

    /**
     * 签到
     *
     * @param option
     * @return
     */
    @POST("/api-vlook/user/sign/add")
    Flowable<HttpResult<Integer>> sign(@Body RequestBody option);

    /**
     * 更新推送状态
     *
     * @return
     */
    @POST("/api-vlook/user/push/update")
    Flowable<HttpResult<Boolean>> changePushStatus(@Body RequestBody option);

    /**
     * Posts a caller-built body to the api-ua service rather than api-vlook. The payload is a
     * single Boolean inside HttpResult.
     */
    @POST("/api-ua/open/app/auth")
    Flowable<HttpResult<Boolean>> openAppAuth(@Body RequestBody requestBody);

    /**
     * A plain GET with no input whose payload decodes as a list of strings, not as beans.
     */
    @GET("/api-vlook/resource/activity/list")
    Flowable<HttpResult<List<String>>> requestFNImgResInfo();

    @GET("api-vlook/activity/period/list")
    Flowable<HttpResult<List<BaseBean>>> requestPeriodList();

    /**
     * Reads the lottery list with the usual query map. Each entry decodes into
     * StarLottoJackpotBean.
     */
    @GET("/api-vlook/activity/lottery/list")
    Flowable<HttpResult<List<StarLottoJackpotBean>>> requestLotteryList(@QueryMap Map<String, String> options);

    /**
     * A GET with no input. The payload is a single String inside HttpResult, not a bean.
     */
    @GET("/api-vlook/activity/period/lottery/lately")
    Flowable<HttpResult<String>> requestLotteryLately();

    /**
     * 活动规则说明
     */
    @GET("/api-vlook/activity/rule/info")
    Flowable<HttpResult<String>> requestRuleInfo(@QueryMap Map<String, String> options);

    /**
     * 关注/取消关注
     */
    @POST("/api-vlook/user/subscribe/click")
    Flowable<HttpResult<Boolean>> subscribe(@Body RequestBody option);

    /**
     * 文件上传
     *
     * @param filesMap
     * @return
     */
    @Multipart
    @POST("/uploads")
    Flowable<ResponseBody> uploadFile(@PartMap Map<String, RequestBody> filesMap);  //注意RequestBody参数不能写多次

    /**
     * 文件上传----新版
     *
     * @param filesMap
     * @return
     */
    @GET("/uploads")
    Flowable<UpLoadStatusBean> checkFileStatus(@QueryMap Map<String, String> filesMap);

    /**
     * 文件上传----新版
     *
     * @param md5
     * @return
     */
    @GET("/query/{md5}?")
    Flowable<HttpResult<String>> checkFileEndStatus(@Path("md5") String md5, @Query("access_token") String token);

    /**
     * Shares the /query/{md5}? path with checkFileEndStatus and checkFileEndStatusNewSameWithFlag.
     * All three pass the token explicitly as the access_token query parameter. This variant uses
     * the raw HttpResult type, so the payload is not bound to any bean type at compile time. A
     * null token omits the parameter rather than sending it empty.
     */
    @GET("/query/{md5}?")
    Flowable<HttpResult> checkFileEndStatusNew(@Path("md5") String md5, @Query("access_token") String token);

    /**
     * 信息完善
     */
    @POST("/api-user/user/info/replenish")
    Flowable<HttpResult<Boolean>> updateRegisterInfo(@Body RequestBody requestBody);

    /**
     * 删除评论
     */
    @POST("/api-vlook/article/comment/del")
    Flowable<HttpResult<Integer>> deleteCommend(@Body RequestBody requestBody);

    /**
     * 修改昵称：
     */
    @POST("/api-vlook/user/update")
    Flowable<HttpResult<String>> settingUpdateInfo(@Body RequestBody requestBody);

    /**
     * Issues the same GET /uploads as checkFileStatus but decodes the reply as
     * HttpResult<UpLoadStatusBean> instead of a bare UpLoadStatusBean. The converter must find the
     * wrapper shape in the response for this variant to fill its fields.
     */
    @GET("/uploads")
    Flowable<HttpResult<UpLoadStatusBean>> checkFileStatusSameWithFlag(@QueryMap Map<String, String> filesMap);

    /**
     * 文件上传----新版
     *
     * @param md5
     * @return
     */
    @GET("/query/{md5}?")
    Flowable<HttpResult<CheckFileEndStatusSameWithFlagBean>> checkFileEndStatusNewSameWithFlag(@Path("md5") String md5, @Query("access_token") String token);

    /**
     * 客服信息
     */
    @GET("/api-vlook/web/im/app/init")
    Flowable<HttpResult<Employee>> checkKefu();

    /**
     * 文件上传----新版
     *
     * @param md5
     * @return
     */
    @GET("/query/{md5}")
    Flowable<HttpResult<CheckFileEndStatusSameWithFlagBean>> checkFileEndStatusPreSameWithFlag(@Path("md5") String md5);

    /**
     * 获取公共配置
     */
    @GET("/api-agent/agent/user/app/common/config")
    Flowable<HttpResult<BcPriceBean>> appCommonConfig();

    /**
     * 通知取消受邀
     */
    @GET("/api-agent/agent/audit/notice")
    Flowable<HttpResult<Object>> agentNotice(@QueryMap Map<String, String> map);

    /**
     * 修改是否受邀wxi
     */
    @POST("/api-agent/agent/audit/update")
    Flowable<HttpResult<Object>> resetAudit(@Body RequestBody requestBody);

    /**
     * 查询推荐人
     */
    @GET("/api-agent/agent/parent/{randCode}")
    Flowable<HttpResult<Integer>> agentParentRandCode(@Path("randCode") String randCode);

    /**
     * A GET with no input whose payload decodes as Long. No unit is declared here, so the caller's
     * reading of the number decides its meaning.
     */
    @GET("/api-agent/agent/user/app/time")
    Flowable<HttpResult<Long>> agentUserAppTime();

    /**
     * 保存老版销售代理
     */
    @POST("/api-agent/agent/upgrade/company/remain")
    Flowable<HttpResult<Object>> saveOldData(@Body RequestBody body);

    /**
     * 开通服务
     */
    @POST("/api-agent/app/company/apply")
    Flowable<HttpResult<Object>> requestDLCovertCompanyInfo(@Body RequestBody body);

    /**
     * 获取公司转介绍审核状态
     */
    @GET("/api-agent/app/company/sign/info")
    Flowable<HttpResult<DaiLiCovertHtBean>> requestCompanyHtStateInfo();

    /**
     * 获取个人工牌信息
     */
    @GET("/api-agent/app/company/employee/info")
    Flowable<HttpResult<Employee>> requestEmployeeInfo(@QueryMap Map<String, String> options);

    /**
     * 获取个人员工列表
     */
    @GET("/api-agent/app/company/employee/list")
    Flowable<HttpResult<List<Employee>>> requestEnterpriseStaff(@QueryMap Map<String, String> options);

    /**
     * 保存税务信息
     */
    @POST("/api-agent/app/company/tax/record/save")
    Flowable<HttpResult<Object>> addTaxInfo(@Body RequestBody requestBody);

    /**
     * 删除员工
     */
    @POST("/api-agent/app/company/employee/delete")
    Flowable<HttpResult<Object>> deleteStaff(@Body RequestBody requestBody);

    /**
     * A POST with no parameters. Retrofit still sends an empty request body, because POST requires
     * one. The Boolean payload reports the close result.
     */
    @POST("/api-vlook/ope/task/user/record/close")
    Flowable<HttpResult<Boolean>> taskUserRecordClose();

    /**
     * A GET with no input whose payload is an Integer status value inside HttpResult.
     */
    @GET("/api-agent/agent/user/app/member/agent")
    Flowable<HttpResult<Integer>> appMemberAgent();

    /**
     * Returns a list of SignHtBean filtered by the query map. requestDaiLiMyHtInfo reads a
     * different hetong list, /hetong/my/list, into DaiLiMyHtBean.
     */
    @GET("/api-agent/agent/hetong/list")
    Flowable<HttpResult<List<SignHtBean>>> requestSignHtList(@QueryMap Map<String, String> options);

    /**
     * Queries the hetong tp endpoint with a map and decodes a single OverseasHetongBean, not a
     * list.
     */
    @GET("/api-agent/agent/hetong/tp")
    Flowable<HttpResult<OverseasHetongBean>> requestHetongTp(@QueryMap Map<String, String> options);

    /**
     * Lists StaffCertificate records for the query map. addStaffCertificate writes to the sibling
     * /employee/record/save path.
     */
    @GET("/api-agent/app/company/employee/record/list")
    Flowable<HttpResult<List<StaffCertificate>>> requestStaffCertificate(@QueryMap Map<String, String> options);

    /**
     * Saves a staff certificate record from a caller-built body. The payload is declared as
     * Object, so no bean type is bound to the reply.
     */
    @POST("/api-agent/app/company/employee/record/save")
    Flowable<HttpResult<Object>> addStaffCertificate(@Body RequestBody body);

    /**
     * Lists tax records as TaxInfo. requestTaxInfo reads one record and addTaxInfo saves one, all
     * under /company/tax/record.
     */
    @GET("/api-agent/app/company/tax/record/list")
    Flowable<HttpResult<List<TaxInfo>>> requestTaxListInfo(@QueryMap Map<String, String> options);

    /**
     * Reads a single TaxInfo from /tax/record/info. The query map selects which record.
     */
    @GET("/api-agent/app/company/tax/record/info")
    Flowable<HttpResult<TaxInfo>> requestTaxInfo(@QueryMap Map<String, String> options);

    /**
     * Posts to the same /employee/save endpoint as addStaff. This declaration decodes the payload
     * as Integer, while addStaff decodes it as String, so the caller picks the method that matches
     * the reply it expects.
     */
    @POST("/api-agent/app/company/employee/save")
    Flowable<HttpResult<Integer>> addEmployee(@Body RequestBody requestBody);

    /**
     * Uses the same endpoint as addEmployee but reads the payload as a String. If the server sends
     * a number here, the JSON converter's own coercion decides the result.
     */
    @POST("/api-agent/app/company/employee/save")
    Flowable<HttpResult<String>> addStaff(@Body RequestBody requestBody);

    /**
     * Reads the current agent user's detail into EnterpriseInfo. The query map supplies any
     * filters.
     */
    @GET("/api-agent/agent/user/app/current/detail")
    Flowable<HttpResult<EnterpriseInfo>> requestEnterpriseInfo(@QueryMap Map<String, String> options);

    /**
     * 邀请函
     */
    @POST("/api-agent/app/company/employee/notification")
    Flowable<HttpResult<Invitation>> requestInvitation(@Body RequestBody requestBody);

    /**
     * The code goes into the path, so it is percent-encoded and must not be null. The Boolean
     * payload is the server's yes or no for that code.
     */
    @GET("/query/employee/randcode/{keyword}")
    Flowable<HttpResult<Boolean>> getUserInfoByInvitationCode(@Path("keyword") String keyword);

    /**
     * 员工解约列表
     */
    @GET("/api-agent/app/company/employee/quit/list")
    Flowable<HttpResult<List<DaiLiJYBean.YGJY>>> getDLJYList(@QueryMap Map<String, String> options);

    /**
     * 员工解约审核
     */
    @POST("/api-agent/app/company/employee/quit/audit")
    Flowable<HttpResult<Object>> requestDLJYSHInfo(@Body RequestBody body);

    /**
     * 员工解约信息
     */
    @GET("/api-agent/app/company/employee/quit/info")
    Flowable<HttpResult<DaiLiJYBean.YGJY>> requestDLYGJYInfo();

    /**
     * 员工解约申请
     */
    @POST("/api-agent/app/company/employee/quit/apply")
    Flowable<HttpResult<Object>> requestDLYGSQInfo(@Body RequestBody body);

    /**
     * 保存名片信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/card/user/save")
    Flowable<HttpResult<Integer>> cardUserSave(@Body RequestBody requestBody);

    /**
     * 获取名片信息
     */
    @GET("/api-vlook/card/user/info")
    Flowable<HttpResult<CardUserInfoBean>> cardUserInfo();

    /**
     * 标签配置
     */
    @GET("/api-vlook/user/label/config/list")
    Flowable<HttpResult<List<CardTagBean>>> labelConfigList();


    /**
     * 首页配置
     */
    @GET("/api-vlook/home/rand/init")
    Flowable<HttpResult<HomeRandInitBean>> homerandinit();

    /**
     * 首页配置_建融
     */
    @GET("/api-edu/app/home/rand/init")
    Flowable<HttpResult<HomeRandInitBean>> homerandinitJianRongEdu();

    /**
     * 首页视频列表
     */
    @GET("/api-vlook/home/rand/list")
    Flowable<HttpResult<ArrayList<HomeRandInitBean.RandList.DetailList>>> homerandlist(@QueryMap Map<String, String> options);

    /**
     * 推荐背景栏
     */
    @GET("/api-vlook/card/user/intro/template/list")
    Flowable<HttpResult<List<CardTagBean>>> introTemplateList();

    /**
     * 标签配置添加
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/user/label/config/add")
    Flowable<HttpResult<Integer>> labelConfigAdd(@Body RequestBody requestBody);

    /**
     * 标签配置删除
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/user/label/config/delete")
    Flowable<HttpResult<Object>> labelConfigDelete(@Body RequestBody requestBody);

    /**
     * 名片人来源
     */
    @GET("/api-vlook/card/user/source/info")
    Flowable<HttpResult<SourceBean>> userSourceInfo();

    /**
     * 名片文章详情
     */
    @GET("/api-vlook/card/article/detail")
    Flowable<HttpResult<ArticleDetailBean>> cardArticleDetail(@Query("articleId") String articleId);

    /**
     * 位置信息上传
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-bi/user/location/save")
    Flowable<HttpResult<Integer>> locationSave(@Body RequestBody requestBody);

    /**
     * 获取今日位置信息
     */
    @GET("/api-bi/user/location/today/detail")
    Flowable<HttpResult<Integer>> locationTodayDetail();

    /**
     * The payload is declared as Object, so the converter yields whatever generic structure it
     * builds for untyped JSON rather than a specific bean.
     */
    @GET("/api-agent/agent/data/current")
    Flowable<HttpResult<Object>> requestCredentials(@QueryMap Map<String, String> options);

    /**
     * 获取积分记录
     */

    @GET("/api-vlook/integral/detail/list")
    Flowable<HttpResult<List<CreditDateControlBean>>> requestDateDetailData(@QueryMap Map<String, String> options);

    /**
     * 获取积分详情
     */

    @GET("/api-vlook/integral/info")
    Flowable<HttpResult<MineCreditBean>> requestMineCreditInitData(@QueryMap Map<String, String> options);

    /**
     * 获取积分商城数据
     */

    @GET("/api-vlook/integral/goods/list")
    Flowable<HttpResult<List<CreditExchangeBean>>> requestCreditProducesData(@QueryMap Map<String, String> options);

    /**
     * 获取积分商城数据详情
     */

    @GET("/api-vlook/integral/goods/detail")
    Flowable<HttpResult<CreditExchangeBean>> requestCreditProductDetailData(@QueryMap Map<String, String> options);

    /**
     * 获取积分之所有积分
     */

    @GET("/api-vlook/integral/count/list")
    Flowable<HttpResult<List<CreditDateControlBean>>> requestMoreDateData(@QueryMap Map<String, String> options);

    /**
     * 获取我的兑换
     */

    @GET("/api-vlook/integral/order/list")
    Flowable<HttpResult<List<CreditExchangeHistoryBean>>> requestExchangeHistoryData(@QueryMap Map<String, String> options);

    /**
     * 确认兑换
     */
    @POST("/api-vlook/integral/order/add")
    Flowable<HttpResult<Boolean>> confirmExchange(@Body RequestBody requestBody);

    /**
     * The rand_code argument fills the {keyword} segment and is percent-encoded. The reply decodes
     * into RandCodeBean.
     */
    @GET("/query/agent/tobe/{keyword}")
    Flowable<HttpResult<RandCodeBean>> getTobeId(@Path("keyword") String rand_code);

    /**
     * 获取MainInfo
     */

    @GET("/api-vlook/user/init")
    Flowable<HttpResult<MainSubInfoBean>> initMainInfoWithoutDeviceToken(@QueryMap Map<String, String> options);

    /**
     * 修改地址
     */

    @POST("/api-agent/agent/address/update")
    Flowable<HttpResult<String>> requestAddrEditInfo(@Body RequestBody requestBody);

    /**
     * 删除地址
     */

    @POST("/api-agent/agent/address/delete/{addressId}")
    Flowable<HttpResult<String>> requestAddrDelInfo(@Path("addressId") String rand_code);

    /**
     * 添加地址
     */

    @POST("/api-agent/agent/address/save")
    Flowable<HttpResult<String>> requestAddrAddInfo(@Body RequestBody requestBody);

    /**
     * 获取详情地址
     */

    @GET("/api-agent/agent/address/detail")
    Flowable<HttpResult<AddrBean>> requestAddrDetailInfo();

    /**
     * 获取地址列表
     */

    @GET("/api-agent/agent/address/list")
    Flowable<HttpResult<List<AddrBean>>> requestAddrListInfo();

    /**
     * 保存合同
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-agent/agent/hetong/save")
    Flowable<ResponseBody> hetongSave(@Body RequestBody requestBody);

    /**
     * 获取授权信息
     */
    @GET("/api-agent/agent/hetong/agreement")
    Flowable<HttpResult<EmpowerBean>> requestEmpowerInfo();

    /**
     * 获取我的合同列表
     */
    @GET("/api-agent/agent/hetong/my/list")
    Flowable<HttpResult<List<DaiLiMyHtBean>>> requestDaiLiMyHtInfo();

    /**
     * 完善资料
     */
    @POST("/api-agent/agent/info/update")
    Flowable<ResponseBody> requestSaveDlInfo(@Body RequestBody requestBody);

    /**
     * 完善资料
     */
    @POST("/api-agent/agent/info/update/v2")
    Flowable<ResponseBody> dataPerfection(@Body RequestBody requestBody);

    /**
     * 提交营业执照
     */
    @POST("/api-agent/agent/yyzz/apply/add")
    Flowable<HttpResult<Object>> addBusinessLicence(@Body RequestBody body);

    /**
     * 提交身份证认证
     */
    @POST("/api-agent/agent/idcard/apply/add")
    Flowable<HttpResult<Object>> addAuthentications(@Body RequestBody body);

    /**
     * 获取营业执照详情
     */
    @GET("/api-agent/agent/yyzz/detail/{yyzzId}")
    Flowable<HttpResult<YyzzDetailBean>> requestYYZZDetail(@Path("yyzzId") String yyzzId);

    /**
     * 提交营业执照
     */
    @POST("/api-agent/agent/yyzz/save")
    Flowable<HttpResult<String>> submitYYZZ(@Body RequestBody requestBody);

    /**
     * 获取FDD签署跳转地址
     */
    @GET("/api-agent/fdd/make/sign/url")
    Flowable<HttpResult<Map<String, String>>> getMakeSignUrl(@QueryMap Map<String, String> option);

    /**
     * An agent-anon endpoint that returns a String-to-String map. Callers read named entries out
     * of it rather than bean fields.
     */
    @GET("/api-agent/agent-anon/dj/sign")
    Flowable<HttpResult<Map<String, String>>> requestTopDLXYInfo(@QueryMap Map<String, String> option);

    /**
     * Follows the same pattern as requestTopDLXYInfo but calls the rest/jxsxy variant. The payload
     * is a String map.
     */
    @GET("/api-agent/agent-anon/sign/rest/jxsxy")
    Flowable<HttpResult<Map<String, String>>> requestDLXYInfo(@QueryMap Map<String, String> option);

    /**
     * Calls the non-rest jxsxy sign endpoint, sibling of requestDLXYInfo. The reply is again a
     * String-to-String map.
     */
    @GET("/api-agent/agent-anon/sign/jxsxy")
    Flowable<HttpResult<Map<String, String>>> registerJxsxy(@QueryMap Map<String, String> option);

    /**
     * 获取FDD实名认证跳转地址
     */
    @GET("/api-agent/fdd/make/realname/url")
    Flowable<HttpResult<Map<String, String>>> registerCertifi(@QueryMap Map<String, String> option);

    /**
     * 获取协议内容
     */
    @GET("/query/agent/agreement/tp/{tpId}")
    Flowable<HttpResult<UserPolicyBean>> registerPolicy(@Path("tpId") String tpId);

    /**
     * Forces a JSON content type on the body. Retrofit applies this header in place of the media
     * type carried by the RequestBody. The reply is an undecoded ResponseBody, buffered in full.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-agent/agent/real/record")
    Flowable<ResponseBody> realRecord(@Body RequestBody requestBody);

    /**
     * 获取个人中心金额数
     */
    @GET("/api-agent/agent/data")
    Flowable<HttpResult<AgentDataBean>> getAgentData(@QueryMap Map<String, String> options);

    /**
     * 获取基本信息
     */
    @GET("/api-vlook/user/base")
    Flowable<HttpResult<EdUserBean>> requestInfoOfMine(@QueryMap Map<String, String> options);

    /**
     * 获取他人个人中心
     */
    @GET("/api-vlook/user/home")
    Flowable<HttpResult<MineCenterBean>> requestInfoOfOther(@QueryMap Map<String, String> options);

    /**
     * 获取热点话题列表
     */
    @GET("/api-vlook/topic/list")
    Flowable<HttpResult<List<HotBean>>> requestHotData(@QueryMap Map<String, String> options);

    /**
     * 上传动态
     */
    @POST("/api-vlook/article/add")
    Flowable<HttpResult<Map<String, String>>> publishContent(@Body RequestBody requestBody);

    /**
     * 获取动态列表
     */
    @GET("/api-vlook/article/moments")
    Flowable<HttpResult<List<MomentBean>>> requestMomentData(@QueryMap Map<String, String> options);

    /**
     * 获取关注的动态列表
     */
    @GET("/api-vlook/article/concerns")
    Flowable<HttpResult<List<MomentBean>>> requestMomentGzData(@QueryMap Map<String, String> options);

    /**
     * 获取图文详情
     */
    @GET("/api-vlook/article/info")
    Flowable<HttpResult<ImgDetailBean>> requestImgDetailData(@QueryMap Map<String, String> options);

    /**
     * Decodes the same ImgDetailBean shape as requestImgDetailData, but reads /article/detail/last
     * instead of /article/info.
     */
    @GET("/api-vlook/article/detail/last")
    Flowable<HttpResult<ImgDetailBean>> requestNextVideoData(@QueryMap Map<String, String> options);

    /**
     * 获取朋友圈动态
     */
    @GET("/api-vlook/article/moments")
    Flowable<HttpResult<List<PyqBean>>> requestPyqData(@QueryMap Map<String, String> options);

    /**
     * Calls the same /article/concerns endpoint as requestMomentGzData, but decodes each item into
     * PyqBean instead of MomentBean.
     */
    @GET("/api-vlook/article/concerns")
    Flowable<HttpResult<List<PyqBean>>> requestGzData(@QueryMap Map<String, String> options);

    /**
     * 获取他人作品
     */
    @GET("/api-vlook/article/publish/list")
    Flowable<HttpResult<List<EventBean>>> requestOtherPublishData(@QueryMap Map<String, String> options);

    /**
     * 获取点赞和收藏
     */
    @GET("/api-vlook/user/mark/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestLikeAndCollectionData(@QueryMap Map<String, String> options);

    /**
     * 搜索用户
     */
    @GET("/api-vlook/user/keyword/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestSearchUserData(@QueryMap Map<String, String> options);

    /**
     * 获取瀑布流数据
     */
    @GET("/api-vlook/article/home")
    Flowable<HttpResult<List<EventBean>>> getWaterFallData(@QueryMap Map<String, String> options);

    /**
     * 获取全部瀑布流数据
     */
    @GET("/api-vlook/article/home")
    Flowable<HttpResult<List<EventBean>>> getWaterFallPublic(@QueryMap Map<String, String> options);

    /**
     * 获取粉丝列表
     */
    @GET("/api-vlook/user/subscribe/obtain/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestFollowedData(@QueryMap Map<String, String> options);

    /**
     * 获取话题动态
     */
    @GET("/api-vlook/topic/article/list")
    Flowable<HttpResult<List<EventBean>>> getHotActivityData(@QueryMap Map<String, String> options);

    /**
     * 获取收藏
     */
    @GET("/api-vlook/article/collection/list")
    Flowable<HttpResult<List<EventBean>>> getCollectionData(@QueryMap Map<String, String> options);

    /**
     * 获取收藏的动态
     */
    @GET("/api-vlook/article/collection/list")
    Flowable<HttpResult<List<GxMomentBean>>> getMomentCollectionData(@QueryMap Map<String, String> options);

    /**
     * 获取我发布的动态
     */
    @GET("/api-vlook/article/publish/list")
    Flowable<HttpResult<List<GxMomentBean>>> getMomentPublishByMeData(@QueryMap Map<String, String> options);

    /**
     * 设置中检查微信是否绑定
     */
    @GET("/api-vlook/vmpd/agent/find-flag-bind-status")
    Flowable<HttpResult<Integer>> findflagbindstatus();

    /**
     * 获取积分超市
     */
    @GET("/api-vlook/store/user/get")
    Flowable<HttpResult> storeuserget();

    /**
     * 添加点赞/取消点赞
     */
    @POST("/api-vlook/flow/record/collect")
    Flowable<HttpResult<Boolean>> appFlowRecordCollect(@Body RequestBody body);

    /**
     * 获取商城积分信息
     */
    @GET("/api-vlook/flow/integral/info")
    Flowable<HttpResult<PoiInitBean>> appFlowIntegralInfo();

    /**
     * 获取积分兑换记录
     */

    @GET("/api-vlook/flow/exchange/list")
    Flowable<HttpResult<List<HistoryBean>>> appFlowExChangeList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取积分兑换记录
     */

    @GET("/api-vlook/flow/exchange/detail/list")
    Flowable<HttpResult<List<HistoryDetailBean>>> appFlowExChangeDetailList(@Query("exchangeId") String exchangeId);

    /**
     * 积分兑换
     */

    @POST("/api-vlook/flow/exchange/add")
    Flowable<HttpResult<List<HistoryDetailBean>>> appFlowExChangeAdd(@Body RequestBody body);

    /**
     * gps确认接口
     */

    @GET("/api-vlook/flow/record/keyword/check")
    Flowable<HttpResult<Integer>> appFlowRecordKeywordCheck(@Query("areacode") String areacode,@Query("keyword")  String keyword);

    /**
     * 省市内关键字搜索列表
     */

    @GET("/api-vlook/flow/record/keyword/list")
    Flowable<HttpResult<List<ServerPoiBean>>> appFlowRecordKeywordList(@Query("areacode") String areacode,
                                                                       @Query("keyword") String keyword,
                                                                       @Query("count") int count);

    /**
     * 关键字列表的优先展示
     */

    @GET("/api-vlook/flow/keyword/list")
    Flowable<HttpResult<List<HyBean>>> flowKeyWordList();

    /**
     * 获取当月领取的积分签到列表
     */

    @GET("/api-vlook/flow/user/month/list")
    Flowable<HttpResult<List<DkBean>>> flowUserMonthList(@Query("year") String year,@Query("month") String month);

    /**
     * 领取积分
     */

    @POST("/api-vlook/flow/user/integral/give")
    Flowable<HttpResult<Void>> flowUserIntegralGive();

    /**
     * 获取积分数据是否积分到账
     */

    @GET("/api-vlook/flow/user/check")
    Flowable<HttpResult<DkCheckBean>> flowUserCheck();

    /**
     * 根据身份证查询是否已注册
     */

    @GET("/query/idcard/{keyword}")
    Flowable<HttpResult<Boolean>> checkPresonListForId(@Path("keyword") String card_id);

    /**
     * 根据手机号查询是否已注册
     */

    @GET("/query/mobile/{keyword}")
    Flowable<HttpResult<Boolean>> checkPresonListForPhone(@Path("keyword") String phone);

    /**
     * 微信code获取用户信息
     */
    @GET("/query/weixin/code/userinfo")
    Flowable<HttpResult<Object>> loginByOpenId(@QueryMap Map<String, String> option);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/api-ua/mobile/token")
    Flowable<LoginBean> login(@FieldMap Map<String, String> option);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/api-ua/weixin/token")
    Flowable<LoginBean> loginByWeixin(@FieldMap Map<String, String> option);

    /**
     * 保存微信信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-ua/user/my/weixin/save")
    Flowable<HttpResult<Object>> updateWeixinInfo(@Body RequestBody body);

    /**
     * 注册
     */

    @POST("/api-ua/user/register/agent")
    Flowable<HttpResult<Boolean>> register(@Body RequestBody body);

    /**
     * 注册+
     */

    @POST("/api-ua/user/register/agent")
    Flowable<HttpResult<Map<String,String>>> registerNew(@Body RequestBody body);

    /**
     * 获取动态详情
     */
    @GET("/api-vlook/article/moments/detail")
    Flowable<HttpResult<MomentBean>> requestMomentDetailData(@Query("articleId") String articleId);
    
    /**
     * Calls the same /me/yd/period/home path as requestYiDuMainData, but decodes into
     * YdPeriodHomeBean rather than YiDuMainBean.
     */
    @GET("/api-vlook/me/yd/period/home")
    Flowable<HttpResult<YdPeriodHomeBean>> meydperiodhome();

    /**
     * A GET with no input. The payload is declared as ArrayList rather than List, so the converter
     * must build that concrete type.
     */
    @GET("/api-vlook/medal/video/list")
    Flowable<HttpResult<ArrayList<ViewChallengesBean>>> medalvideolist();

    /**
     * 获取动态全部评论
     */

    @GET("/api-vlook/article/comment/list")
    Flowable<HttpResult<ArrayList<CommentsBean>>> loadMoreComments(@QueryMap Map<String, String> options);

    /**
     * The type parameter is a primitive int, so it is always sent. For example, getQuestionList(2)
     * requests ?type=2. The questions come back as an ArrayList of XrczQuestion.
     */
    @GET("/api-vlook/xrcz-video/question-list")
    Flowable<HttpResult<ArrayList<XrczQuestion>>> getQuestionList(@Query("type") int type);

    /**
     * 获取新人初晨视频列表
     */

    @GET("/api-vlook/xrcz-video/list")
    Flowable<HttpResult<ArrayList<CourseBean>>> getXrczVideoList(@QueryMap HashMap<String, String> options);

    /**
     * 提交新人初晨视频播放历史
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/xrcz-video-study/submit")
    Flowable<HttpResult<Void>> postStudyLocation(@Body RequestBody body);

    /**
     * 评论新人初晨视频留言
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/xrcz-video-im/submit")
    Flowable<HttpResult<Object>> submitComment(@Body RequestBody body);

    /**
     * 提交新人初晨视频考试
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/xrcz-video/exam")
    Flowable<HttpResult<Integer>> postExam(@Body RequestBody body);

    /**
     * 新人初晨是否允许参加
     */

    @GET("/api-vlook/xrcz-agent/is-join")
    Flowable<HttpResult<XrczIsAllowJoinBean>> isAllowJoin();

    /**
     * 新人初晨是否显示考试
     */

    @GET("/api-vlook/xrcz-video/is-exam-show")
    Flowable<HttpResult<Integer>> isExamShow(@Query("type") String type);

    /**
     * 获取新人初晨视频评论数据
     */

    @GET("/api-vlook/xrcz-video-im/list")
    Flowable<HttpResult<List<XrczComment>>> getCommentList(@QueryMap Map<String,String> options);

    /**
     * 新人初晨是否显示入口
     */

    @GET("/api-vlook/xrcz-agent/is-show")
    Flowable<HttpResult<Integer>> isShowEnter();

    /**
     * 提交新人初晨视频重新提交数据，需重新考试
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/xrcz-agent/renewal")
    Flowable<HttpResult<Void>> renewal();

    /**
     * 获取用户协议
     */

    @GET("/query/agent/agreement/tp/6")
    Flowable<HttpResult<UserPolicyBean>> getUserPolicy();

    /**
     * 获取隐私政策
     */

    @GET("/query/agent/agreement/tp/7")
    Flowable<HttpResult<UserPolicyBean>> getPrivacyPolicy();

    /**
     * 物流信息
     */

    @GET("/api-vlook/draw/wl/trace")
    Flowable<HttpResult<Logistic>> requestLogisticsInfo(@QueryMap Map<String, String> options);

    /**
     * 获取关注列表
     */

    @GET("/api-vlook/user/subscribe/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestFollowData(@QueryMap Map<String, String> options);

    /**
     * 首页顶部轮播图
     */

    @GET("/api-vlook/ope/ad/list")
    Flowable<HttpResult<List<MainPageWeigetBean>>> requestMainPageWeigetInfo(@QueryMap Map<String, String> options);

    /**
     * 获取工牌
     */

    @GET("/api-agent/app/company/employee/check")
    Flowable<HttpResult<StaffLoginBean>> getStaffUserInfo(@QueryMap Map<String, String> options);

    /**
     * 工牌：解绑
     */

    @POST("/api-agent/app/company/employee/delete")
    Flowable<HttpResult<Object>> deleteEmployee(@Body RequestBody body);

    /**
     * 获取直播话题数据
     */

    @GET("/api-vlook/ope/special/list")
    Flowable<HttpResult<List<SpecialTopic>>> requestSpecialTopicList(@QueryMap Map<String, String> options);

    /**
     * The specialId fills the path, percent-encoded and non-null. The reply is one SpecialTopic,
     * while requestSpecialTopicList reads many from /special/list.
     */
    @GET("/api-vlook/ope/special/find/{specialId}")
    Flowable<HttpResult<SpecialTopic>> requestSpecialTopic(@Path("specialId") String specialId);

    /**
     * 获取直播话题数据详情
     */

    @GET("/api-vlook/ope/special/find/news/{newsId}")
    Flowable<HttpResult<SpecialTopic.VRecommendation>> requestSpecialTopicDetails(@Path("newsId") String newsId);

    /**
     * 获取排行榜列表
     */

    @GET("/api-vlook/ope/ranking/list")
    Flowable<HttpResult<List<RankingListBean>>> requestRankingListDataInfo(@QueryMap Map<String, String> options);

    /**
     * 获取排行榜
     */

    @GET("/api-vlook/ope/ranking/{keyword}")
    Flowable<HttpResult<RankingListBean>> requestRankingTitleInfo(@Path("keyword") String keyword);

    /**
     * Reads the task record home into FriendTaskWrapperBean. The record/check and record/close
     * calls share the same /ope/task/user/record prefix.
     */
    @GET("/api-vlook/ope/task/user/record/home")
    Flowable<HttpResult<FriendTaskWrapperBean>> userRecordHome();

    /**
     * A GET with no input. The reply decodes into CheckUserStateBean.
     */
    @GET("/api-vlook/ope/task/user/record/check")
    Flowable<HttpResult<CheckUserStateBean>> userRecordCheck();

    /**
     * 抽奖
     */
    @POST("/api-vlook/draw/ope/lottery")
    Flowable<HttpResult<OldFriendKjBean>> appDrawOpeInit(@Body RequestBody body);

    /**
     * 获取抽奖记录
     */

    @GET("/api-vlook/draw/history/list")
    Flowable<HttpResult<List<GiftRecord>>> requestGiftRecords(@QueryMap Map<String, String> options);

    /**
     * 获取名人堂数据
     */

    @GET("/api-vlook/ope/ranking/find/{keyword}")
    Flowable<HttpResult<List<RankingDetailBean>>> requestRankingDetailDataInfo(@Path("keyword") String keyword);

    /**
     * 获取名人堂数据
     */

    @GET("/api-vlook/ope/ranking/lately/list")
    Flowable<HttpResult<List<RankingDetailBean>>> requestRankingRealDetailDataInfo();

    /**
     * The /video/info path also backs requestVClassMainData, which decodes it into MainCourses.
     * Here the reply becomes VideoInfoBean.
     */
    @GET("/api-vlook/video/info")
    Flowable<HttpResult<VideoInfoBean>> videoinfo(@QueryMap Map<String, String> options);

    /**
     * The /video/list path also backs requestVClassListData with List<Course>. Here items are
     * VideoInfoBean.VideoList in an ArrayList.
     */
    @GET("/api-vlook/video/list")
    Flowable<HttpResult<ArrayList<VideoInfoBean.VideoList>>> appvideolist(@QueryMap Map<String, String> options);

    /**
     * One of four message init calls (msg/agent, msg/store, msg, msg/bi), all decoded into
     * MessageFirstBean. Only the endpoint selects which group is loaded.
     */
    @GET("/api-vlook/msg/agent/init")
    Flowable<HttpResult<MessageFirstBean>> requestMessageJSSFirstData();

    /**
     * 消息中心未读数
     */
    @GET("/api-vlook/msg/centre")
    Flowable<HttpResult<MessageCenterBean>> requestMessageCenterNum();

    /**
     * Lists messages as NewsListBean. requestNewsDetailInfo reads one NewsListBean from
     * /msg/detail, so list rows and the detail view share a type.
     */
    @GET("/api-vlook/msg/list")
    Flowable<HttpResult<List<NewsListBean>>> requestNewsData(@QueryMap Map<String, String> options);

    /**
     * Reads a single NewsListBean, selected by the query map.
     */
    @GET("/api-vlook/msg/detail")
    Flowable<HttpResult<NewsListBean>> requestNewsDetailInfo(@QueryMap Map<String, String> options);


    /**
     * The msg/store variant of the four init calls that all decode into MessageFirstBean.
     */
    @GET("/api-vlook/msg/store/init")
    Flowable<HttpResult<MessageFirstBean>> requestMessageSZMDFirstData();

    /**
     * The plain /msg/init variant. It shares the MessageFirstBean result with the agent, store and
     * bi variants.
     */
    @GET("/api-vlook/msg/init")
    Flowable<HttpResult<MessageFirstBean>> requestMessageSystemFirstData();


    /**
     * The msg/bi variant of the MessageFirstBean init calls.
     */
    @GET("/api-vlook/msg/bi/init")
    Flowable<HttpResult<MessageFirstBean>> requestMessageXSKBFirstData();

    /**
     * Pages msg/store items into NewsListBean. It pairs with requestSZMDMessageAllRead on the same
     * prefix.
     */
    @GET("/api-vlook/msg/store/list")
    Flowable<HttpResult<List<NewsListBean>>> requestSZMDMsg(@QueryMap Map<String, String> options);


    /**
     * Pages msg/bi items into NewsListBean. It pairs with requestXSKBMessageAllRead.
     */
    @GET("/api-vlook/msg/bi/list")
    Flowable<HttpResult<List<NewsListBean>>> requestXSKBMsg(@QueryMap Map<String, String> options);


    /**
     * Pages msg/agent items into NewsListBean. It pairs with requestMessageAllRead on
     * /msg/agent/read/all.
     */
    @GET("/api-vlook/msg/agent/list")
    Flowable<HttpResult<List<NewsListBean>>> requestJxxMsg(@QueryMap Map<String, String> options);


    /**
     * Marks all msg/bi messages read. The payload is declared as Object, so nothing beyond the
     * wrapper is typed.
     */
    @POST("/api-vlook/msg/bi/read/all")
    Flowable<HttpResult<Object>> requestXSKBMessageAllRead(@Body RequestBody body);


    /**
     * Marks all msg/agent messages read. The caller-built body is sent unchanged.
     */
    @POST("/api-vlook/msg/agent/read/all")
    Flowable<HttpResult<Object>> requestMessageAllRead(@Body RequestBody body);

    /**
     * The msg/store counterpart of the two read/all calls above.
     */
    @POST("/api-vlook/msg/store/read/all")
    Flowable<HttpResult<Object>> requestSZMDMessageAllRead(@Body RequestBody body);

    /**
     * Marks a single message viewed. Which message is identified by the caller-built body.
     */
    @POST("/api-vlook/msg/view")
    Flowable<HttpResult<Object>> requestMessageRead(@Body RequestBody body);

    /**
     * A GET with no input. The visitor check decodes into VisitorCheckBean.
     */
    @GET("/api-vlook/business/acl/visitor")
    Flowable<HttpResult<VisitorCheckBean>> visitorCheck();

    /**
     * Reads one SourceDetailBean, the same type that initMainSourceData returns in a list.
     */
    @GET("/api-vlook/resource/detail")
    Flowable<HttpResult<SourceDetailBean>> requestSourceDetailData(@QueryMap Map<String, String> options);

    /**
     * Posts an unlock request for a resource. The Boolean payload is the server's answer.
     * unlockCourse is the video counterpart.
     */
    @POST("/api-vlook/resource/unlock")
    Flowable<HttpResult<Boolean>> requestUnlockContent(@Body RequestBody body);

    /**
     * Lists course attachments as Attachment for the query map.
     */
    @GET("/api-vlook/video/att/list")
    Flowable<HttpResult<List<Attachment>>> requestVClassCourseAttachments(@QueryMap Map<String, String> options);


    /**
     * Reads a single Comment from /video/comment/my. requestVClassCourseComments reads the full
     * set into CommentData.
     */
    @GET("/api-vlook/video/comment/my")
    Flowable<HttpResult<Comment>> requestVClassCourseComment(@QueryMap Map<String, String> options);


    /**
     * Returns one CommentData object rather than a list, so any paging detail travels inside that
     * bean.
     */
    @GET("/api-vlook/video/comment/list")
    Flowable<HttpResult<CommentData>> requestVClassCourseComments(@QueryMap Map<String, String> options);

    /**
     * Reads the course Detail bean for the query map.
     */
    @GET("/api-vlook/video/detail")
    Flowable<HttpResult<Detail>> requestVClassCourseDetails(@QueryMap Map<String, String> options);

    /**
     * Adds a video comment from the caller-built body. The payload decodes as Integer.
     */
    @POST("/api-vlook/video/comment/add")
    Flowable<HttpResult<Integer>> addVClassCourseComment(@Body RequestBody body);

    /**
     * Lists course exchanges as Exchange items. addVClassCourseExchange posts to the matching
     * /video/im/add.
     */
    @GET("/api-vlook/video/im/list")
    Flowable<HttpResult<List<Exchange>>> requestVClassCourseExchanges(@QueryMap Map<String, String> options);

    /**
     * 课程观看记录
     */
    @GET("/api-vlook/video/view/init")
    Flowable<HttpResult<HistoryList>> requestCourseHistory(@QueryMap Map<String, String> options);

    /**
     * Pages further history entries as History. requestCourseHistory reads the first view from
     * /video/view/init into HistoryList.
     */
    @GET("/api-vlook/video/view/list")
    Flowable<HttpResult<List<History>>> requestMoreCourseHistory(@QueryMap Map<String, String> options);

    /**
     * 提交课程观看记录
     */
    @POST("/api-vlook/video/view/add")
    Flowable<HttpResult<CourseResult>> submitVClassCourseResult(@Body RequestBody body);

    /**
     * A GET with no input. The study info decodes into MyKnowledgeStarBean.
     */
    @GET("/api-vlook/video/study/info")
    Flowable<HttpResult<MyKnowledgeStarBean>> initMyKnowledgeStar();

    /**
     * Posts an exchange message. The payload is declared as Object.
     */
    @POST("/api-vlook/video/im/add")
    Flowable<HttpResult<Object>> addVClassCourseExchange(@Body RequestBody body);

    /**
     * The video counterpart of requestUnlockContent. It returns a Boolean from /video/unlock.
     */
    @POST("/api-vlook/video/unlock")
    Flowable<HttpResult<Boolean>> unlockCourse(@Body RequestBody body);


    /**
     * 获取星级考试
     */
    @Deprecated
    @GET("/api-vlook/question/star/info")
    Flowable<HttpResult<ExamInfo>> requestVClassExamInfo_old(@QueryMap Map<String, String> options);

    /**
     * Reads /medal/info into ExamStartInfo. The query map selects the medal.
     */
    @GET("/api-vlook/medal/info")
    Flowable<HttpResult<ExamStartInfo>> requestVClassExamStartInfo(@QueryMap Map<String, String> options);


    /**
     * 提交星级考试结果
     */

    @POST("/api-vlook/user/exam/star/add")
    Flowable<HttpResult<ExamResult>> submitVClassExamResult(@Body RequestBody body);

    /**
     * 获取云学堂Banner
     */
    @GET("/api-vlook/ope/ad/list")
    Flowable<HttpResult<List<Advertisement>>> requestVClassAD(@QueryMap Map<String, String> options);

    /**
     * 获取课程列表
     */
    @GET("/api-vlook/video/list")
    Flowable<HttpResult<List<Course>>> requestVClassListData(@QueryMap Map<String, String> options);


    /**
     * 获取升级考试信息
     */
    @GET("/api-vlook/question/upgrade/info")
    Flowable<HttpResult<ExamInfo>> requestUpgradeInfo(@QueryMap Map<String, String> options);

    /**
     * 提交升级考试结果
     */
    @POST("/api-vlook/user/exam/upgrade/add")
    Flowable<HttpResult<UpgradeExamResult>> submitUpgradeResult(@Body RequestBody body);

    /**
     * Calls the same /video/info endpoint as videoinfo but decodes into MainCourses instead of
     * VideoInfoBean.
     */
    @GET("/api-vlook/video/info")
    Flowable<HttpResult<MainCourses>> requestVClassMainData(@QueryMap Map<String, String> options);

    /**
     * 获取用户考试升级权限
     */
    @GET("/api-vlook/user/upgrade/status")
    Flowable<HttpResult<Integer>> requestUpgradeStatus();

    /**
     * 修改兑换订单信息
     */
    @POST("/api-vlook/integral/order/update")
    Flowable<HttpResult<Boolean>> updateProductUserInfo(@Body RequestBody body);

    /**
     * 修改收货地址
     */
    @POST("/api-vlook/draw/address/change")
    Flowable<HttpResult<Boolean>> updateAddressInfo(@Body RequestBody body);

    /**
     * 回复评论
     */
    @POST("/api-vlook/article/comment/add")
    Flowable<HttpResult<CommentsBean>> updateCommend(@Body RequestBody body);

    /**
     * 回复评论
     */
    @POST("/api-vlook/article/comment/add")
    Flowable<HttpResult<VsCommentResponseBean>> updateCommendZ(@Body RequestBody body);

    /**
     * 评论置顶
     */
    @POST("/api-vlook/article/comment/istop")
    Flowable<HttpResult<String>> topCommend(@Body RequestBody body);

    /**
     * 获取我发布的作品数据
     */
    @GET("/api-vlook/article/publish/list")
    Flowable<HttpResult<List<EventBean>>> getPublishByMeData(@QueryMap Map<String, String> options);

    /**
     * 个人中心
     */
    @GET("/api-vlook/user/centre")
    Flowable<HttpResult<MineCenterBean>> mineCenterData(@QueryMap Map<String, String> options);

    /**
     * A GET with no input that lists YiDuNumBean items.
     */
    @GET("/api-vlook/me/yd/comment/period/list")
    Flowable<HttpResult<List<YiDuNumBean>>> requestYiDuNumData();

    /**
     * Returns YiDuCommentBean items, the same type requestYiDuCommentData reads from
     * /comment/user/list.
     */
    @GET("/api-vlook/me/yd/comment/list")
    Flowable<HttpResult<List<YiDuCommentBean>>> requestYiDuMouthCommentData(@QueryMap Map<String, String> options);

    /**
     * 获取全部期数
     */
    @GET("/api-vlook/me/yd/period/all")
    Flowable<HttpResult<List<YdPeriodBean>>> ydPeriodAll();


    /**
     * Lists a user's comments as YiDuCommentBean, filtered by the query map.
     */
    @GET("/api-vlook/me/yd/comment/user/list")
    Flowable<HttpResult<List<YiDuCommentBean>>> requestYiDuCommentData(@QueryMap Map<String, String> options);

    /**
     * The same /me/yd/period/home path as meydperiodhome, decoded here into YiDuMainBean.
     */
    @GET("/api-vlook/me/yd/period/home")
    Flowable<HttpResult<YiDuMainBean>> requestYiDuMainData();

    /**
     * A GET with no input that decodes into ArticleYdInitBean.
     */
    @GET("/api-vlook/me/article/yd/init")
    Flowable<HttpResult<ArticleYdInitBean>> articleYdInit();

    /**
     * The same /me/article/yd/list path as articleYdList2. Here items decode into BookBean inside
     * a List.
     */
    @GET("/api-vlook/me/article/yd/list")
    Flowable<HttpResult<List<BookBean>>> articleYdList(@QueryMap Map<String, String> options);

    /**
     * The articleId is sent as a query parameter; a null value omits it. The reply is a
     * ReadDetailBean.
     */
    @GET("/api-vlook/me/article/yd/detail")
    Flowable<HttpResult<ReadDetailBean>> articleYdDetail(@Query("articleId") String articleId);

    /**
     * A GET with no input that decodes into RwzHomeBean.
     */
    @GET("/api-vlook/me/period/rwz/home")
    Flowable<HttpResult<RwzHomeBean>>periodrwzhome();
    /**
     * Reads the rwz article detail into VsExclusiveDetailWrapperBean, the same type
     * requestMeArticleDetail reads from /me/article/detail.
     */
    @GET("/api-vlook/me/article/rwz/detail")
    Flowable<HttpResult<VsExclusiveDetailWrapperBean>> requestMeArticleDetail2(@Query("articleId") String articleId);
    /**
     * Lists history entries as RwzHomeBean.HistoryList, the nested type of the bean returned by
     * periodrwzhome.
     */
    @GET("/api-vlook/me/article/zf/history/list")
    Flowable<HttpResult<List<RwzHomeBean.HistoryList>>>articlezfhistorylist(@QueryMap Map<String, String> options);

    /**
     * The same endpoint as articleYdList, but items decode into YdPeriodHomeBean.HistoryList
     * inside an ArrayList.
     */
    @GET("/api-vlook/me/article/yd/list")
    Flowable<HttpResult<ArrayList<YdPeriodHomeBean.HistoryList>>> articleYdList2(@QueryMap Map<String, String> options);

    /**
     * Lists collected yd articles as YiDuMainBean.ArticleList, the nested type of YiDuMainBean.
     */
    @GET("/api-vlook/me/article/yd/collection/list")
    Flowable<HttpResult<List<YiDuMainBean.ArticleList>>> requestYiDuCollectData(@QueryMap Map<String, String> options);

    /**
     * A GET with no input that decodes into MEInsMainBean.
     */
    @GET("/api-vlook/me/period/home")
    Flowable<HttpResult<MEInsMainBean>> requestMEInstitutionsMainData();

    /**
     * Lists periods as MEInsNumberBean. requestMePeriodListNew reads a different path,
     * /me/period/list, into the same type.
     */
    @GET("/api-vlook/me/period/list")
    Flowable<HttpResult<List<MEInsNumberBean>>> requestMEInstitutionsNumberData();

    /**
     * The same /me/label/list path as requestMeLableListByPeriodId, but this one takes a free
     * query map and decodes into MEInsTabBean.
     */
    @GET("/api-vlook/me/label/list")
    Flowable<HttpResult<List<MEInsTabBean>>> requestMEInstitutionsTabData(@QueryMap Map<String, String> options);

    /**
     * Lists square articles as MEInstitutionsMeBean, the shared item type of the /me/article list
     * reads.
     */
    @GET("/api-vlook/me/article/square/list")
    Flowable<HttpResult<List<MEInstitutionsMeBean>>> requestMEInstitutionsSquareData(@QueryMap Map<String, String> options);

    /**
     * Lists published articles. The item type is shared with the square and collection lists.
     */
    @GET("/api-vlook/me/article/publish/list")
    Flowable<HttpResult<List<MEInstitutionsMeBean>>> requestMEInstitutionsMeData(@QueryMap Map<String, String> options);

    /**
     * Lists collected articles in the same MEInstitutionsMeBean shape.
     */
    @GET("/api-vlook/me/article/collection/list")
    Flowable<HttpResult<List<MEInstitutionsMeBean>>> requestMEInstitutionsCollectData(@QueryMap Map<String, String> options);

    /**
     * A GET with no input that decodes into MessageMexfFirstBean.
     */
    @GET("/api-vlook/me/article/mark/receive/init")
    Flowable<HttpResult<MessageMexfFirstBean>> requestMessageMexfFirstData();

    /**
     * Lists mark items as NewsCommonBean. requestMessageMexfPLData reads the comment counterpart.
     */
    @GET("/api-vlook/me/article/mark/receive/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestMessageMexfData(@QueryMap Map<String, String> options);

    /**
     * Lists received comments as NewsCommonBean, the same type as the mark list above.
     */
    @GET("/api-vlook/me/article/comment/receive/list")
    Flowable<HttpResult<List<NewsCommonBean>>> requestMessageMexfPLData(@QueryMap Map<String, String> options);

    /**
     * 我的点赞和打赏
     */
    @POST("/api-vlook/me/article/mark/click")
    Flowable<HttpResult<Integer>> requestMessageDzAndSc(@Body RequestBody body);

    /**
     * 文章详情1
     */
    @GET("/api-vlook/me/article/detail")
    Flowable<HttpResult<VsExclusiveDetailWrapperBean>> requestMeArticleDetail(@Query("articleId") String articleId);

    /**
     * 文章列表初始化
     */
    @GET("/api-vlook/me/article/personage/list")
    Flowable<HttpResult<MEInsRwzBean>> requestRwzData(@QueryMap Map<String, String> options);

    /**
     * 获取评论列表1
     */
    @GET("/api-vlook/me/article/comment/list")
    Flowable<HttpResult<List<VSchoolExclusiveCommentBean>>> requestMeCommentList(@Query("articleId") String articleId,
                                                                                 @Query("size") int size,
                                                                                 @Query("page") int page,
                                                                                 @Query("sortType") String sortType);

    /**
     * 参与检查
     */
    @POST("/api-vlook/me/period/join/check")
    Flowable<HttpResult<MePeriodBean>> meJoinCheck(@Body RequestBody body);

    /**
     * The periodId is a single query parameter, omitted when null. The reply is a list of
     * TopManBean.
     */
    @GET("/api-vlook/me/period/personage/home")
    Flowable<HttpResult<List<TopManBean>>> requestMePersonageHome(@Query("periodId") String periodId);

    /**
     * 标签List1
     */
    @GET("/api-vlook/me/label/list")
    Flowable<HttpResult<List<EnRollTagBean>>> requestMeLableListByPeriodId(@Query("periodId") String periodId,
                                                                            @Query("businessCode") String businessCode);

    /**
     * 投递动态页
     */
    @POST("/api-vlook/me/article/rwz/deliver")
    Flowable<HttpResult<Boolean>> meArticleDeliver(@Body RequestBody body);
    /**
     * 评论时点赞
     */
    @POST("/api-vlook/me/article/comment/click")
    Flowable<HttpResult<Integer>> meCommentLikeCollect(@Body RequestBody body);
    /**
     * 文章点赞
     */
    @POST("/api-vlook/me/article/mark/click")
    Flowable<HttpResult<Integer>> meArticleLikeCollect(@Body RequestBody body);

    /**
     * 删除评论
     */
    @POST("/api-vlook/me/article/comment/del")
    Flowable<HttpResult<Boolean>> meArticleDeleteComment(@Body RequestBody body);

    /**
     * 新增评论
     */
    @POST("/api-vlook/me/article/comment/add")
    Flowable<HttpResult<VsCommentResponseBean>> meArticleAddComment(@Body RequestBody body);

    /**
     * Calls the same /article/comment/list as loadMoreComments, but decodes each item into
     * VSchoolExclusiveCommentBean instead of CommentsBean.
     */
    @GET("/api-vlook/article/comment/list")
    Flowable<HttpResult<ArrayList<VSchoolExclusiveCommentBean>>> loadMoreCommentsZ(@QueryMap Map<String, String> options);

    /**
     * Lists zqy collection items as VoiceMeCollectBean, filtered by the query map.
     */
    @GET("/api-vlook/me/article/zqy/collection/list")
    Flowable<HttpResult<List<VoiceMeCollectBean>>> requestMEVoiceCollectData(@QueryMap Map<String, String> options);

    /**
     * Pages zqy3 items in the shared MEInstitutionsMeBean shape. requestMEVoiceFinallyData loads
     * the zqy3 init.
     */
    @GET("/api-vlook/me/article/zqy3/list")
    Flowable<HttpResult<List<MEInstitutionsMeBean>>> requestMEVoiceFinallyItemData(@QueryMap Map<String, String> options);

    /**
     * Pages zqy2 items as MEVoiceFinalsBean.ArticleList, the nested type of the zqy2 init bean.
     */
    @GET("/api-vlook/me/article/zqy2/list")
    Flowable<HttpResult<List<MEVoiceFinalsBean.ArticleList>>> requestMEVoiceFinalsItemData(@QueryMap Map<String, String> options);

    /**
     * A GET with no input that decodes into MEVoiceFinallyBean.
     */
    @GET("/api-vlook/me/article/zqy3/init")
    Flowable<HttpResult<MEVoiceFinallyBean>> requestMEVoiceFinallyData();

    /**
     * A GET with no input that decodes into MEVoiceFinalsBean.
     */
    @GET("/api-vlook/me/article/zqy2/init")
    Flowable<HttpResult<MEVoiceFinalsBean>> requestMEVoiceFinalsData();

    /**
     * Reads the zqy period home into MEVoiceMainBean. The query map supplies the filters.
     */
    @GET("/api-vlook/me/zqy/period/home")
    Flowable<HttpResult<MEVoiceMainBean>> requestMEVoiceMainData(@QueryMap Map<String, String> options);

    /**
     * 获取规则说明
     */
    @GET("/api-vlook/me/period/rule/info")
    Flowable<HttpResult<String>> requestMEInsRuleInfo(@QueryMap Map<String, String> options);

    //复兴节分页活动

    /**
     * fn_created_activity
     */
    @POST("/api-vlook/activity/add")
    Flowable<HttpResult<FNMeetingCreateFinishBean>> requestFNCreateInfo(@Body RequestBody requestBody);

    /**
     * fn_follow_activity/fn_delete_follow_activity
     */
    @POST("/api-vlook/activity/follow")
    Flowable<HttpResult<Integer>> requestFNMeetingActGZInfo(@Body RequestBody requestBody);

    /**
     * fn_select_all_period
     */
    @GET("/api-vlook/ope/lable/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestlableList();

    @Deprecated
    @GET("/api-vlook/activity/home")
    Flowable<HttpResult<FNMeetingMainDataBean>> requestFNMeetingMainInfo();

    /**
     * fn_select_general_period_new
     */
    @GET("/api-vlook/activity/home/list")
    Flowable<HttpResult<List<FNMeetingMainDataBean.FNMeetingData>>> requestFNMeetingMainInfoList(@QueryMap Map<String, String> map);

    /**
     * fn_select_special_period_new
     */
    @GET("/api-vlook/activity/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestFNMeetingMoreInfo(@QueryMap Map<String, String> map);

    /**
     * fn_select_activity
     */
    @GET("/api-vlook/activity/info")
    Flowable<HttpResult<FNMeetingDetailBean>> requestFNMeetingDetailInfo(@QueryMap Map<String, String> map);

    /**
     * fn_signup_activity
     */
    @POST("/api-vlook/activity/enroll/add")
    Flowable<HttpResult<Object>> requestFNMeetingBmInfo(@Body RequestBody requestBody);

    /**
     * 活动参与统计
     */
    @GET("/api-vlook/activity/count/info")
    Flowable<HttpResult<FNMeetingCYTouBean>> requestFNMeetingCYTouInfo(@QueryMap Map<String, String> map);

    /**
     * fn_select_all_article_activity
     */
    @GET("/api-vlook/activity/enroll/list")
    Flowable<HttpResult<List<FNMeetingCYPresonBean>>> requestFNMeetingCYListInfo(@QueryMap Map<String, String> map);

    /**
     * fn_select_article_activity
     */
    @GET("/api-vlook/activity/attend/list")
    Flowable<HttpResult<List<FNMeetingCYPresonBean>>> requestFNMeetingCYQDListInfo(@QueryMap Map<String, String> map);

    /**
     * fn_select_all_article_activity
     */
    @GET("/api-vlook/activity/article/list")
    Flowable<HttpResult<List<EventBean>>> requestFNMeetingGWListInfo(@QueryMap Map<String, String> map);

    /**
     * 活动发文用户列表
     */
    @GET("/api-vlook/activity/article/user/list")
    Flowable<HttpResult<List<FNMeetingCYPresonBean>>> requestFNMeetingCYFTListInfo(@QueryMap Map<String, String> map);

    /**
     * fn_update_activity
     */
    @POST("/api-vlook/activity/update")
    Flowable<HttpResult<Object>> requestFNUpdataInfo(@Body RequestBody requestBody);

    /**
     * 停止报名
     */
    @POST("/api-vlook/activity/enroll/stop")
    Flowable<HttpResult<Object>> requestFNMeetingBmStopInfo(@Body RequestBody requestBody);

    /**
     * fn_cancel_activity
     */
    @POST("/api-vlook/activity/cancel")
    Flowable<HttpResult<Object>> requestFNMeetingCloseInfo(@Body RequestBody requestBody);

    /**
     * fn_finish_activity
     */
    @POST("/api-vlook/activity/end")
    Flowable<HttpResult<Object>> requestFNMeetingEndInfo(@Body RequestBody requestBody);

    /**
     * fn_delete_signup_activity
     */
    @POST("/api-vlook/activity/enroll/del")
    Flowable<HttpResult<Object>> requestFNMeetingDelInfo(@Body RequestBody requestBody);

    /**
     * fn_select_followed_activity_total
     */
    @GET("/api-vlook/activity/follow/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestFNMeetingMyGZInfo(@QueryMap Map<String, String> map);

    /**
     * fn_select_join_activity_total
     */
    @GET("/api-vlook/activity/join/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestFNMeetingMyCYInfo(@QueryMap Map<String, String> map);

    /**
     * Lists partake activities as FNMeetingSearchBean, the item type shared by the follow, join
     * and publish lists.
     */
    @GET("/api-vlook/activity/partake/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestFNMeetingMyJoinInfo(@QueryMap Map<String, String> map);

    /**
     * Lists published activities. It uses the same FNMeetingSearchBean item type as its sibling
     * lists.
     */
    @GET("/api-vlook/activity/publish/list")
    Flowable<HttpResult<List<FNMeetingSearchBean>>> requestFNMeetingMyFaInfo(@QueryMap Map<String, String> map);

    /**
     * 评选用户详情
     */
    @GET("/api-vlook/activity/pingxuan/user/list")
    Flowable<HttpResult<FNMeetingRankDetailBean>> requestFNRankingDetail(@QueryMap Map<String, String> map);

    /**
     * 评选列表
     */
    @GET("/api-vlook/activity/pingxuan/list")
    Flowable<HttpResult<List<FNMeetingRankBean>>> requestFNRankingList(@QueryMap Map<String, String> map);

    /**
     * Forces a JSON content type, which Retrofit applies in place of the RequestBody's own media
     * type. The reply payload is declared as Object.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/certificate/exam/add")
    Flowable<HttpResult<Object>> certificateExamAdd(@Body RequestBody task);

    /**
     * The map takes Object values. Retrofit turns each value into a query string with its string
     * form, so an Integer 3 is sent as 3. A null key or value makes Retrofit throw before sending.
     */
    @GET("/api-vlook/certificate/question/info")
    Flowable<HttpResult<ExamApiResultBean>> certificateQuestionInfo(@QueryMap Map<String, Object> task);

    /**
     * The parameter type is HashMap rather than Map, so callers must pass a HashMap instance. The
     * reply decodes into StartExamInfoBean.
     */
    @GET("/api-vlook/certificate/exam/info")
    Flowable<HttpResult<StartExamInfoBean>> certificateExamInfo(@QueryMap HashMap<String, String> options);

    /**
     * Sends the apply body as JSON. HttpResult<Void> means no payload is modelled beyond the
     * wrapper.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/user/certificate/apply/add")
    Flowable<HttpResult<Void>> certificateApplyAdd(@Body RequestBody task);

    /**
     * A GET with no input that returns a list of BadgeListBean.
     */
    @GET("/api-vlook/user/certificate/init")
    Flowable<HttpResult<List<BadgeListBean>>> certificateInit();

    /**
     * A GET with no input that decodes into CodeNumberBean.
     */
    @GET("/api-vlook/user/certificate/code/number")
    Flowable<HttpResult<CodeNumberBean>> certificateCodeNumber();

    /**
     * configId is a primitive int and is always sent. For example, certificateDetail(5) requests
     * ?configId=5.
     */
    @GET("/api-vlook/user/certificate/detail")
    Flowable<HttpResult<BadgeDetailBean>> certificateDetail(@Query("configId") int configId);

    /**
     * businessCode is omitted when null. The reply is a single UploadResultBean.
     */
    @GET("/api-vlook/user/certificate/apply/newest")
    Flowable<HttpResult<UploadResultBean>> certificateApplyNewest(@Query("businessCode") String businessCode);

    /**
     * Forces a JSON content type for the update body. There is no typed payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/user/certificate/update")
    Flowable<HttpResult<Void>> certificateUpdate(@Body RequestBody body);

    /**
     * Takes a HashMap, like certificateExamInfo. The reply decodes into CertificateVideoInfoBean.
     */
    @GET("/api-vlook/certificate/video/info")
    Flowable<HttpResult<CertificateVideoInfoBean>> certificateVideoInfo(@QueryMap HashMap<String, String> options);

    /**
     * Posts the caller-built body to /article/mark/click. The Integer payload is the server's
     * result.
     */
    @POST("/api-vlook/article/mark/click")
    Flowable<HttpResult<Integer>> likeOrDisLike(@Body RequestBody task);

    /**
     * Deletes an article named by the body. The reply is a Boolean inside HttpResult.
     */
    @POST("/api-vlook/article/del")
    Flowable<HttpResult<Boolean>> deleteMyContent(@Body RequestBody task);

    /**
     * Posts an attend request. The payload is declared as Object.
     */
    @POST("/api-vlook/activity/attend")
    Flowable<HttpResult<Object>> activityAttend(@Body RequestBody task);

    /**
     * Lists popups as DialogInfo for the query map.
     */
    @GET("/api-vlook/ope/popup/list")
    Flowable<HttpResult<List<DialogInfo>>> requestDialogInfo(@QueryMap Map<String, String> options);

    /**
     * Lists labels as PublishMomentLabelBean. Note that this path is /ope/label/list, while
     * requestlableList reads /ope/lable/list.
     */
    @GET("/api-vlook/ope/label/list")
    Flowable<HttpResult<List<PublishMomentLabelBean>>> labellist(@QueryMap Map<String, String> options);

    /**
     * The reply is an undecoded ResponseBody, buffered in full, so the caller reads the result
     * itself.
     */
    @POST("/api-vlook/report/add")
    Flowable<ResponseBody> addReport(@Body RequestBody task);

    /**
     * A GET with no input that decodes into AgentCentreBean.
     */
    @GET("/api-vlook/vmpd/agent/centre")
    Flowable<HttpResult<AgentCentreBean>> vmpdagentcentre();

    /**
     * A GET with no input that decodes into WmpdInitBean.
     */
    @GET("/api-vlook/vmpd/agent/init")
    Flowable<HttpResult<WmpdInitBean>> vmpdagentinit();

    /**
     * Despite its method name, this calls /vmpd/order/grab/list. Items decode as OrderHistoryList
     * in an ArrayList.
     */
    @GET("/api-vlook/vmpd/order/grab/list")
    Flowable<HttpResult<ArrayList<OrderHistoryList>>> vmpdorderdispatchlist(@QueryMap Map<String, String> options);

    /**
     * Calls /vmpd/order/reward/list and decodes the items as RewardOrderList.
     */
    @GET("/api-vlook/vmpd/order/reward/list")
    Flowable<HttpResult<ArrayList<RewardOrderList>>> vmpdordereshoplist(@QueryMap Map<String, String> options);

    /**
     * Posts a complaint body. HttpResult<Void> models no payload.
     */
    @POST("/api-vlook/vmpd/order/complain/add")
    Flowable<HttpResult<Void>> vmpdordercomplainadd(@Body RequestBody task);

    /**
     * Reads the dispatch init into OrderHistoryBaseMsgBean for the query map.
     */
    @GET("/api-vlook/vmpd/order/dispatch/init")
    Flowable<HttpResult<OrderHistoryBaseMsgBean>> vmpdorderdispatchinit(@QueryMap Map<String, String> options);

    /**
     * Reads the reward init into RewardOrderBaseMsgBean.
     */
    @GET("/api-vlook/vmpd/order/reward/init")
    Flowable<HttpResult<RewardOrderBaseMsgBean>> vmpdordereshopinit(@QueryMap Map<String, String> options);

    /**
     * Reads complaint info into ReportOrderBean.
     */
    @GET("/api-vlook/vmpd/order/complain/info")
    Flowable<HttpResult<ReportOrderBean>> vmpdordercomplaininfo(@QueryMap Map<String, String> options);

    /**
     * Reads the tobe init into ExpectProfitBaseMsgBean.
     */
    @GET("/api-vlook/vmpd/order/tobe/init")
    Flowable<HttpResult<ExpectProfitBaseMsgBean>> vmpdordertobeinit(@QueryMap Map<String, String> options);

    /**
     * Lists tobe orders as ExpectProfitList. vmpdordertobeupdate posts to the sibling update path.
     */
    @GET("/api-vlook/vmpd/order/tobe/list")
    Flowable<HttpResult<ArrayList<ExpectProfitList>>> vmpdordertobelist(@QueryMap Map<String, String> options);

    /**
     * Lists withdrawal records as BankGetMoneyList for the query map.
     */
    @GET("/api-vlook/vmpd/money/withdraw/list")
    Flowable<HttpResult<ArrayList<BankGetMoneyList>>> vmpdmoneywithdrawlist(@QueryMap Map<String, String> options);

    /**
     * Overload with explicit parameters. size is a primitive int and is always sent, while a null
     * orderId or keyword is dropped. For example, (10, null, "x") requests ?size=10&keyword=x.
     */
    @GET("/api-vlook/vmpd/order/score/list")
    Flowable<HttpResult<ArrayList<WaitCommentBean>>> vmpdorderscorelist(@Query("size") int size, @Query("orderId") String orderId, @Query("keyword") String keyword);

    /**
     * Overload taking a free map for the same endpoint. It sends only the entries the caller puts
     * in the map.
     */
    @GET("/api-vlook/vmpd/order/score/list")
    Flowable<HttpResult<ArrayList<WaitCommentBean>>> vmpdorderscorelist(@QueryMap Map<String, String> options);

    /**
     * Posts a tobe update body. The payload is a Boolean.
     */
    @POST("/api-vlook/vmpd/order/tobe/update")
    Flowable<HttpResult<Boolean>> vmpdordertobeupdate(@Body RequestBody task);

    /**
     * A POST with no arguments, so Retrofit sends an empty body. The grab result decodes into
     * OrderGrabResultBean.
     */
    @POST("/api-vlook/vmpd/order/grab")
    Flowable<HttpResult<OrderGrabResultBean>> vmpdordergrab();

    /**
     * A POST with no arguments, so an empty body is sent. The reply is a Boolean.
     */
    @POST("/api-vlook/vmpd/agent/agreement/sign")
    Flowable<HttpResult<Boolean>> vmpdagreementsign();

    /**
     * A GET with no input that decodes into LevelHomeBean.
     */
    @GET("/api-vlook/vmpd/agent/level/home")
    Flowable<HttpResult<LevelHomeBean>> vmpdagentlevelhome();

    /**
     * Calls the same /vmpd/agent/sign/info path as vmpdagentsigninfo. This one decodes into
     * HttpResult<BankSignInfoBean>.
     */
    @GET("/api-vlook/vmpd/agent/sign/info")
    Flowable<HttpResult<BankSignInfoBean>> vmpdagentsigninfo2(@QueryMap Map<String, String> options);

    /**
     * Calls the same endpoint as vmpdagentsigninfo2 but returns an undecoded, fully buffered
     * ResponseBody for the caller to parse.
     */
    @GET("/api-vlook/vmpd/agent/sign/info")
    Flowable<ResponseBody> vmpdagentsigninfo(@QueryMap Map<String, String> options);

    /**
     * Posts an auth body. The reply decodes into the same BankSignInfoBean as the info and update
     * calls.
     */
    @POST("/api-vlook/vmpd/agent/sign/auth")
    Flowable<HttpResult<BankSignInfoBean>> vmpdagentsignauth(@Body RequestBody option);

    /**
     * Posts an update body and reads back a BankSignInfoBean.
     */
    @POST("/api-vlook/vmpd/agent/sign/update")
    Flowable<HttpResult<BankSignInfoBean>> vmpdagentsignupdate(@Body RequestBody option);

    /**
     * A GET with no input that decodes into UserBehaviourBean.
     */
    @GET("/api-vlook/user/punish/check")
    Flowable<HttpResult<UserBehaviourBean>> requestUserBehaviour();

    /**
     * Posts to the rest/apply sibling of /api-agent/app/company/apply, which
     * requestDLCovertCompanyInfo uses. The payload is declared as Object.
     */
    @POST("/api-agent/app/company/rest/apply")
    Flowable<HttpResult<Object>> requestDLRestCovertCompanyInfo(@Body RequestBody body);

    /**
     * Calls the same /question/star/info path as the deprecated requestVClassExamInfo_old. This
     * one decodes into ExamInfoBean instead of ExamInfo.
     */
    @GET("/api-vlook/question/star/info")
    Flowable<HttpResult<ExamInfoBean>> requestVClassExamInfo(@QueryMap Map<String, String> options);

    /**
     * Posts the replenish body under /agent/hetong. The payload is declared as Object.
     */
    @POST("/api-agent/agent/hetong/replenish")
    Flowable<HttpResult<Object>> requestFinishEmpowerInfo(@Body RequestBody body);

    /**
     * 发起提现（APP）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api-vlook/vmpd/money/withdraw-flag-wallet")
    Flowable<HttpResult<Void>> withdrawFlagWallet(@Body RequestBody body);

    /**
     * 删除交付文章
     */
    @POST("/api-vlook/me/article/rwz/del")
    Flowable<HttpResult<Boolean>> requestMessageDel(@Body RequestBody body);

    /**
     * A GET with no input that decodes into BvRoundOneBean.
     */
    @GET("/api-vlook/me/article/zqy1/init")
    Flowable<HttpResult<BvRoundOneBean>> zqy1init();

    /**
     * columnId is a query parameter, omitted when null. Items decode as BvStepBean.
     */
    @GET("/api-vlook/me/article/zqy1/list")
    Flowable<HttpResult<List<BvStepBean>>> zqy1list(@Query("columnId") String columnId);

    /**
     * Posts a view record. The reply is a Boolean.
     */
    @POST("/api-vlook/me/article/zqy/view/add")
    Flowable<HttpResult<Boolean>> zqyViewAdd(@Body RequestBody body);

    /**
     * A GET with no input that decodes into BestVoiceViewAllHistoryWrapperBean.
     */
    @GET("/api-vlook/me/article/zqy/view/init")
    Flowable<HttpResult<BestVoiceViewAllHistoryWrapperBean>> zqyViewInit();

    /**
     * articleId is sent as a query parameter. The detail decodes into BestVoiceDetailWrapperBean.
     */
    @GET("/api-vlook/me/article/zqy/detail")
    Flowable<HttpResult<BestVoiceDetailWrapperBean>> zqyDetail(@Query("articleId") String articleId);

    /**
     * Calls the same /me/article/comment/list as requestMeCommentList, but items decode into
     * BestVoiceCommentBean. Parameters go out in declared order, and a null sortType is dropped,
     * so ("a1", 20, 1, null) requests ?articleId=a1&size=20&page=1.
     */
    @GET("/api-vlook/me/article/comment/list")
    Flowable<HttpResult<List<BestVoiceCommentBean>>> requestBestVoiceCommentList(
        @Query("articleId") String articleId,
        @Query("size") int size,
        @Query("page") int page,
        @Query("sortType") String sortType
    );

    /**
     * Posts a vote body. The payload is a Boolean.
     */
    @POST("/api-vlook/me/article/zqy/vote/add")
    Flowable<HttpResult<Boolean>> zqyVoteAdd(@Body RequestBody body);

    /**
     * 提交活动文章
     */
    @POST("/api-vlook/activity/article/add")
    Flowable<HttpResult<Map<String,Integer>>> addArticle(@Body RequestBody body);

    /**
     * 点击数
     */
    @GET("/api-vlook/ope/special/add/{newsId}")
    Flowable<HttpResult<Object>> addClickRecord(@Path("newsId") String newsId);

    /**
     * 提交动态2
     */
    @POST("/api-vlook/article/add")
    Flowable<HttpResult<AddArticleBean>> publishContentMoment(@Body RequestBody body);

    /**
     * 查看最新评论
     */
    @GET("/api-vlook/article/comment/newest")
    Flowable<HttpResult<PyqCommentWrapperBean>> articleCommentNewest(@Query("articleId") String articleId);

    /**
     * 动态最新评论
     */
    @GET("/api-vlook/article/comment/newest")
    Flowable<HttpResult<MomentCommentWrapperBean>> momentArticleCommentNewest(@Query("articleId") String articleId);

    /**
     * //参与页
     */
    @GET("/api-vlook/me/period/list")
    Flowable<HttpResult<List<MePeriodBean>>> requestMePeriodList(@Query("source") String source);

    /**
     * Calls the same /me/period/list with a source parameter as requestMePeriodList, but decodes
     * into MEInsNumberBean instead of MePeriodBean.
     */
    @GET("/api-vlook/me/period/list")
    Flowable<HttpResult<List<MEInsNumberBean>>> requestMePeriodListNew(@Query("source") String source);

    /**
     * 话题搜索
     */
    @GET("/api-vlook/topic/list")
    Flowable<HttpResult<List<MomentTopicBean>>> momentTopiclist(@QueryMap Map<String, String> params);

    /**
     * //文章详情
     */
    @GET("/api-vlook/article/detail")
    Flowable<HttpResult<MomentBean>> apparticledetail(@Query("articleId") String articleId);
    /**
     * //文章列表
     */
    @GET("/api-vlook/article/list")
    Flowable<HttpResult<List<MomentBean>>> apparticlelist(@QueryMap Map<String, String> params);

    /**
     * 搜索用户
     */
    @GET("/api-vlook/user/keyword/list")
    Flowable<HttpResult<List<MomentSearchUserBean>>> appuserkeywordlist(@QueryMap Map<String, String> params);
    /**
     * //动态页最新的消息
     */
    @GET("/api-vlook/article/count/init")
    Flowable<HttpResult<MomentUnReadBean>> appArticleCount();

    /**
     * businessCode is omitted when null. Items decode as CheckCourseBean.
     */
    @GET("/api-vlook/certificate/vms/level/list")
    Flowable<HttpResult<List<CheckCourseBean>>> vmsLevelList(@Query("businessCode") String businessCode);

    /**
     * A GET on the api-ua user/info path. Unlike getUserInfo, which returns a bare UserInfoBean,
     * this one is wrapped in HttpResult.
     */
    @GET("/api-ua/oauth/user/info")
    Flowable<HttpResult<UserInfoFor3Bean>> getUserInfoFor3(@QueryMap Map<String, String> options);

    /**
     * Posts an abandon body under /law/file/apply. The reply is a Boolean.
     */
    @POST("/api-vlook/law/file/apply/abandon")
    Flowable<HttpResult<Boolean>> lawfileapplyabandon(@Body RequestBody body);

    /**
     * Posts a new law file apply. The payload is a String inside HttpResult.
     */
    @POST("/api-vlook/law/file/apply/add")
    Flowable<HttpResult<String>> lawfileapplyadd(@Body RequestBody body);

    /**
     * Posts a check body and reads back LawCheckBean.
     */
    @POST("/api-vlook/law/file/apply/check")
    Flowable<HttpResult<LawCheckBean>> lawfileapplycheck(@Body RequestBody body);

    /**
     * Reads one apply detail into LawHistoryDetailBean, selected by the query map.
     */
    @GET("/api-vlook/law/file/apply/detail")
    Flowable<HttpResult<LawHistoryDetailBean>> lawfileapplydetail(@QueryMap Map<String, String> options);

    /**
     * Lists applies as LawHistoryBean. lawfileapplydetail reads a single entry.
     */
    @GET("/api-vlook/law/file/apply/list")
    Flowable<HttpResult<List<LawHistoryBean>>> lawfileapplylist(@QueryMap Map<String, String> options);

    /**
     * noticeId is sent as a query parameter, omitted when null. The reply is
     * LawProgressDetailBean.
     */
    @GET("/api-vlook/law/notice/detail/info")
    Flowable<HttpResult<LawProgressDetailBean>> lawnoticedetailinfo(@Query("noticeId") String noticeId);

    /**
     * A GET with no input that decodes into LawHomeBean.
     */
    @GET("/api-vlook/law/notice/home")
    Flowable<HttpResult<LawHomeBean>> lawnoticehome();

    /**
     * Takes the same noticeId parameter as lawnoticedetailinfo, but reads /law/notice/info into
     * LawNoticeBean.
     */
    @GET("/api-vlook/law/notice/info")
    Flowable<HttpResult<LawNoticeBean>> lawnoticeinfo(@Query("noticeId") String noticeId);

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type. Items decode as
     * LawListBean.
     */
    @GET("/api-vlook/law/notice/list")
    Flowable<HttpResult<List<LawListBean>>> lawnoticelist(@QueryMap HashMap<String, String> options);
}
