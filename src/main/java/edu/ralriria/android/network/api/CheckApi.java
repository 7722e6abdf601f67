/*
 * Retrofit service for the manage side, covering the agency list, order progress and queries,
 * order state changes, and the refund list, detail and decision. Each call returns an RxJava
 * Single. The filter-heavy queries take prebuilt maps as query strings. The state change and the
 * agree call send entity JSON bodies, and the refuse call sends form fields marked for conversion
 * to a body.
 */
package edu.ralriria.android.network.api;

import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.entity.AgencyCore;
import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.entity.CheckOrderWrapper;
import edu.ralriria.android.entity.CheckRefund;
import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.entity.OprOrderParam;
import edu.ralriria.android.entity.RefundAgreeParam;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 机构管理端接口，只对管理该机构的账号开放
 */
public interface CheckApi {

    /** 当前账号管理的机构 */
    @GET("manage/agencies")
    Single<List<AgencyCore>> agencyList();

    /** CheckOrderParam.toMap(): OrderState, ApplyType, OrgId, PageIndex */
    @GET("manage/orders/progress")
    Single<List<CheckOrder>> orderProgress(@QueryMap Map<String, Object> params);

    /** ProgressQueryParam.toMap(): adCode, midSchoolId, orgId, grade, class, applyType, userRealName, pageIndex */
    @GET("manage/orders")
    Single<CheckOrderWrapper> orderQuery(@QueryMap Map<String, Object> params);

    /**
     * OprOrderParam goes as the JSON body, and the Boolean is the server's answer for the state
     * change.
     */
    @POST("manage/orders/state")
    Single<Boolean> oprOrder(@Body OprOrderParam param);

    /**
     * Refunds are paged by a page number only.
     */
    @GET("manage/refunds")
    Single<List<CheckRefund>> refundList(@Query("page") int page);

    /** @param id 订单号 */
    @GET("manage/refunds/{id}")
    Single<CheckRefundDetail> refundDetail(@Path("id") String id);

    /**
     * Unlike refusal, which sends two form fields, agreement sends a whole RefundAgreeParam entity
     * as the body.
     */
    @POST("manage/refunds/agree")
    Single<Boolean> agreeRefund(@Body RefundAgreeParam param);

    /** @param refundId 退款所属的订单号 */
    @Headers(NetConst.FIELD_TO_BODY)
    @FormUrlEncoded
    @POST("manage/refunds/refuse")
    Single<Boolean> disAgreeRefund(@Field("orderId") String refundId, @Field("reason") String reason);
}
