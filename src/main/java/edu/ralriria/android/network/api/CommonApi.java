/*
 * Retrofit service for the user-facing app, grouped by area: sign-in and account, verification
 * codes, home and articles, files and versions, agencies, universities, favorites, feedback and
 * messages, then orders, payment and bills. Most calls return an RxJava Single that runs when
 * subscribed. The token refresh and both downloads return a Call, so the caller can execute them
 * in place and read the raw response. Paths are relative and resolve against the base URL that
 * ApiClient sets, while the @Url methods take any address.
 */
package edu.ralriria.android.network.api;

import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.AgencyDetail;
import edu.ralriria.android.entity.AgencyDirection;
import edu.ralriria.android.entity.AgencyLabel;
import edu.ralriria.android.entity.AgencyMajorWrapper;
import edu.ralriria.android.entity.AgencyReq;
import edu.ralriria.android.entity.AgencyScore;
import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.entity.Attendance;
import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.entity.BillDetail;
import edu.ralriria.android.entity.CommentReq;
import edu.ralriria.android.entity.Compact;
import edu.ralriria.android.entity.FavAgency;
import edu.ralriria.android.entity.FavArticle;
import edu.ralriria.android.entity.FavUniversity;
import edu.ralriria.android.entity.Feedback;
import edu.ralriria.android.entity.HomeData;
import edu.ralriria.android.entity.Major;
import edu.ralriria.android.entity.Message;
import edu.ralriria.android.entity.Messages;
import edu.ralriria.android.entity.OpenInfo;
import edu.ralriria.android.entity.Order;
import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.entity.PayChannel;
import edu.ralriria.android.entity.PayProvide;
import edu.ralriria.android.entity.PaySend;
import edu.ralriria.android.entity.RawString;
import edu.ralriria.android.entity.RefundParam;
import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.entity.UniversityNews;
import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.entity.table.ReleaseVersion;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.entity.table.UserToken;

import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用户端接口。POST 的表单字段带 {@link NetConst#FIELD_TO_BODY}，由 Field2BodyInterceptor 转成 JSON 请求体；
 * Map 和实体参数直接以 JSON 请求体发送。
 */
public interface CommonApi {

    /* ---------------- 登录、注册、账号 ---------------- */

    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/login")
    Single<UserToken> loginByPhone(@Field("phone") String phone, @Field("password") String pwdMd5);

    /**
     * Third-party sign-in finds the account by source and openId and returns the same UserToken as
     * the phone login; checkIfBound asks about the same pair.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/login/open")
    Single<UserToken> loginByOpenId(@Field("source") String source, @Field("openId") String openId);

    /**
     * Creates an account from phone, password and an SMS code; the code field has the same vCode
     * name as in the other SMS-checked calls.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/register")
    Single<UserToken> registerByPhone(@Field("phone") String phone, @Field("password") String pwdMd5,
                                      @Field("vCode") String vCode);

    /**
     * Links a third-party identity to an existing phone account, proving it with that account's
     * password and no SMS code.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/open/bind_exist")
    Single<UserToken> openIdBindExistPhone(@Field("phone") String phone, @Field("password") String pwdMd5,
                                           @Field("source") String source, @Field("openId") String openId,
                                           @Field("nickname") String nickname, @Field("avatar") String avatar);

    /**
     * Creates a new phone account tied to the third-party identity, so beyond bind_exist's fields
     * it needs the SMS code and a gender.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/open/bind_new")
    Single<UserToken> openIdBindNewPhone(@Field("phone") String phone, @Field("password") String pwdMd5,
                                         @Field("source") String source, @Field("openId") String openId,
                                         @Field("vCode") String vCode, @Field("nickname") String nickname,
                                         @Field("gender") String gender, @Field("avatar") String avatar);

    /**
     * Synchronous: TokenAuthenticator runs it on the OkHttp thread that got the 401.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("auth/refresh")
    Call<UserToken> refreshToken(@Field("refreshToken") String refreshToken);

    /**
     * Tells whether a phone already has an account; the phone goes as a query parameter.
     */
    @GET("auth/registered")
    Single<Boolean> checkIfRegister(@Query("phone") String phone);

    /**
     * The same check for a third-party source and openId pair.
     */
    @GET("auth/open/bound")
    Single<Boolean> checkIfBound(@Query("source") String source, @Query("openId") String openId);

    /** keys: phone, vCode, newPassword */
    @POST("auth/password/reset")
    Single<Object> resetUserPwd(@Body Map<String, String> params);

    /** keys: oldPassword, newPassword */
    @POST("account/password")
    Single<Object> modifyUserPwd(@Body Map<String, String> params);

    /** keys: phone, vCode */
    @POST("account/phone")
    Single<Object> rebindPhone(@Body Map<String, String> params);

    /**
     * Lists the third-party identities linked to the account; phoneBindOpenId and
     * phoneUnBindOpenId add and remove entries.
     */
    @GET("account/open")
    Single<List<OpenInfo>> getOpenList();

    /**
     * Binding sends form fields converted to a body, while unbinding sends a ready map; both reach
     * the server as JSON.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("account/open/bind")
    Single<Object> phoneBindOpenId(@Field("source") String source, @Field("openId") String openId,
                                   @Field("nickname") String nickname, @Field("avatar") String avatar);

    /** keys: source, openId */
    @POST("account/open/unbind")
    Single<Object> phoneUnBindOpenId(@Body Map<String, String> params);

    /**
     * Reads the user profile that modifyUserInfo changes.
     */
    @GET("account")
    Single<User> userInfo();

    /**
     * Sends whatever keys the map holds as the JSON body of a PUT; the reply is left untyped.
     */
    @PUT("account")
    Single<Object> modifyUserInfo(@Body Map<String, String> params);

    /* ---------------- 验证码 ---------------- */

    /** true: 短信验证码请求已超限，需先填图形验证码 */
    @GET("code/limit")
    Single<Boolean> requestIfLimit();

    /** keys: key, base64Img */
    @GET("code/picture")
    Single<Map<String, String>> requestGenGraphCode();

    /**
     * graphKey pairs with the key from requestGenGraphCode, and imgCode is the text read from its
     * base64 image; these matter once requestIfLimit reports true.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("code/sms")
    Single<Object> requestGenVCode(@Field("phone") String phone, @Field("graphKey") String graphKey,
                                   @Field("imgCode") String imgCode);

    /**
     * Checks an SMS code for a phone; both go as query parameters on a GET.
     */
    @GET("code/sms/check")
    Single<Boolean> checkVCode(@Query("phone") String phone, @Query("vCode") String vCode);

    /* ---------------- 首页、文章 ---------------- */

    @GET("home")
    Single<HomeData> home();

    /**
     * The full major list, with no paging.
     */
    @GET("majors")
    Single<List<Major>> majors();

    /**
     * Articles are paged by a page number.
     */
    @GET("articles")
    Single<List<Article>> articleList(@Query("page") int page);

    /**
     * Records a read of the article; article ids are numeric here, unlike the String ids of
     * agencies.
     */
    @POST("articles/{id}/read")
    Single<Object> readArticle(@Path("id") long articleId);

    /**
     * Boolean liked state for the article.
     */
    @GET("articles/{id}/liked")
    Single<Boolean> isArticleLiked(@Path("id") long articleId);

    /**
     * @param type Article / Org / School
     * @return "Favorite" 收藏后，"UnFavorite" 取消后
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("favorites")
    Single<String> doFavorite(@Field("type") String type, @Field("id") String id);

    @GET
    Single<RawString> dynamicUrl(@Url String url);

    /* ---------------- 文件 ---------------- */

    /** 文件按顺序上传，返回的地址顺序与之相同 */
    @POST("files")
    Single<List<String>> upload(@Body File[] files);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    /**
     * The Range header asks for part of the file; for example, "bytes=1024-" resumes after the
     * first 1024 bytes are already saved.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @Header("Range") String range);

    /**
     * The release version record from the server.
     */
    @GET("version")
    Single<ReleaseVersion> getReleaseVersion();

    /**
     * The middle school list, with no paging.
     */
    @GET("middle_schools")
    Single<List<MidSchool>> midSchoolList();

    /* ---------------- 机构 ---------------- */

    @GET("agencies/directions")
    Single<List<AgencyDirection>> agencyDirection();

    /**
     * Filters travel as an AgencyReq JSON body, while agencySearch takes a single keyword on the
     * query string.
     */
    @POST("agencies/query")
    Single<List<Agency>> agencyList(@Body AgencyReq req);

    @GET("agencies/search")
    Single<List<Agency>> agencySearch(@Query("key") String key);

    /**
     * Agency ids are Strings throughout this group.
     */
    @GET("agencies/{id}")
    Single<AgencyDetail> agencyDetail(@Path("id") String id);

    /**
     * An agency's teachers and students are paged by page number.
     */
    @GET("agencies/{id}/teachers")
    Single<List<AgencyTeacher>> agencyTeachers(@Path("id") String id, @Query("page") int page);

    @GET("agencies/{id}/students")
    Single<List<AgencyStudent>> agencyStudents(@Path("id") String id, @Query("page") int page);

    /**
     * Image addresses come back as plain strings.
     */
    @GET("agencies/{id}/images")
    Single<List<String>> agencyImages(@Path("id") String id);

    @GET("agencies/{id}/compacts")
    Single<List<Compact>> agencyCompact(@Path("id") String agencyId);

    @GET("agencies/{id}/labels")
    Single<List<AgencyLabel>> agencyLabels(@Path("id") String id);

    @GET("agencies/{id}/score")
    Single<AgencyScore> agencyScore(@Path("id") String id);

    /**
     * Essence comments come in one unpaged list; agencyComments below is paged and can filter by
     * tag.
     */
    @GET("agencies/{id}/comments/essence")
    Single<List<AgencyComment>> agencyEssenceComment(@Path("id") String id);

    /** tagId 0 不按标签过滤 */
    @GET("agencies/{id}/comments")
    Single<List<AgencyComment>> agencyComments(@Path("id") String id, @Query("tagId") long tagId,
                                               @Query("page") int page);

    /**
     * Labels not tied to one agency, unlike agencyLabels.
     */
    @GET("labels")
    Single<List<AgencyLabel>> recommendLabels();

    /**
     * A new comment goes as a CommentReq JSON body; delComment removes one by its numeric id.
     */
    @POST("comments")
    Single<Object> createComment(@Body CommentReq req);

    @DELETE("comments/{id}")
    Single<Object> delComment(@Path("id") long commentId);

    /* ---------------- 大学 ---------------- */

    @GET("universities/groups")
    Single<List<UniversityGroup>> universityGroup();

    /**
     * groupId comes from universityGroup, and both page and pageSize are explicit here, unlike the
     * agency lists.
     */
    @GET("universities")
    Single<List<UniversityItem>> universityItems(@Query("groupId") long groupId, @Query("page") int page,
                                                 @Query("pageSize") int pageSize);

    /**
     * The hot list, with no paging.
     */
    @GET("universities/hot")
    Single<List<UniversityItem>> universityHot();

    /**
     * Search uses the query key "keyword", while agencySearch uses "key".
     */
    @GET("universities/search")
    Single<List<UniversityItem>> universitySearch(@Query("keyword") String keyword);

    /**
     * University ids are numeric, unlike agency ids.
     */
    @GET("universities/{id}")
    Single<University> university(@Path("id") long id);

    /**
     * News is paged like universityItems, with both page and pageSize.
     */
    @GET("universities/{id}/news")
    Single<List<UniversityNews>> universityNews(@Path("id") long id, @Query("page") int page,
                                                @Query("pageSize") int pageSize);

    /* ---------------- 收藏、反馈、消息 ---------------- */

    @GET("favorites/agencies")
    Single<List<FavAgency>> favAgencyList();

    /**
     * Favorite lists come one kind at a time and unpaged; doFavorite adds or removes an entry.
     */
    @GET("favorites/universities")
    Single<List<FavUniversity>> favUniversityList();

    @GET("favorites/articles")
    Single<List<FavArticle>> favArticleList();

    /**
     * Feedback goes as a JSON body.
     */
    @POST("feedback")
    Single<Object> feedback(@Body Feedback feedback);

    /** @param type Trade / Apply / Attendance */
    @GET("messages")
    Single<List<Message>> getMsgList(@Query("type") String type, @Query("page") int page);

    /**
     * Unread counts come back in one Messages object.
     */
    @GET("messages/unread")
    Single<Messages> getUnReadMsgCount();

    /**
     * Marks one type of message read, using the same type values as getMsgList.
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("messages/read")
    Single<Boolean> markMsgRead(@Field("type") String type);

    /* ---------------- 订单、支付、账单 ---------------- */

    @GET("orders/applicable")
    Single<AgencyMajorWrapper> getApplicableInfo(@Query("orgId") String agencyId);

    /** false: 个人资料不完整，需先完善 */
    @GET("orders/can_apply")
    Single<Boolean> orderCanApply();

    /**
     * @param applyType   Preview / Regular
     * @param paymentType Advance / Full
     */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("orders")
    Single<OrderDetail> applyOrder(@Field("orgId") String agencyId, @Field("majorId") long majorId,
                                   @Field("applyType") String applyType, @Field("paymentType") String paymentType);

    /**
     * The user's orders, paged by page number.
     */
    @GET("orders")
    Single<List<Order>> getOrderList(@Query("page") int page);

    /**
     * Takes the order id as a long, while orderProgress below takes it as a String.
     */
    @GET("orders/{id}")
    Single<OrderDetail> getOrder(@Path("id") long orderId);

    /**
     * Progress of all orders in one unpaged list.
     */
    @GET("orders/progress")
    Single<List<OrderProgress>> orderProgressList();

    /**
     * One order's progress entries, returned as an array rather than a list.
     */
    @GET("orders/{id}/progress")
    Single<OrderProgress[]> orderProgress(@Path("id") String orderId);

    /**
     * The payment channels offered for createPay.
     */
    @GET("pay/channels")
    Single<List<PayChannel>> payChannel();

    /**
     * Starts a payment from a PaySend body; payResult then asks for its state by payment id.
     */
    @POST("pay")
    Single<PayProvide> createPay(@Body PaySend send);

    /** true: 已支付 */
    @GET("pay/{id}")
    Single<Boolean> payResult(@Path("id") String paymentId);

    /**
     * A refund request goes as a RefundParam JSON body.
     */
    @POST("refunds")
    Single<Boolean> refundApply(@Body RefundParam param);

    /**
     * Bills are paged by page number and filtered by a billType string.
     */
    @GET("bills")
    Single<List<Bill>> getBillList(@Query("page") int page, @Query("billType") String billType);

    /**
     * Bill ids are Strings.
     */
    @GET("bills/{id}")
    Single<BillDetail> getBill(@Path("id") String billId);

    /**
     * The attendance records, with no paging.
     */
    @GET("attendances")
    Single<List<Attendance>> myAttendances();
}
