/*
 * Declares the backend calls for Retrofit as suspend functions, so each is called from a coroutine
 * and reports failures such as network errors by throwing. POST calls mostly send a body through
 * @Body, GET calls put their parameters in the query string, and one call sends form fields. Each
 * call returns a BaseResponse wrapping the typed data. Retrofit reads the parameter types by
 * reflection, and @JvmSuppressWildcards keeps those types as the Kotlin declarations state them.
 */
package com.rwewuxys.wiwuwjxs

import com.quavano.cashreward.AgreementInfo
import com.quavano.cashreward.BarrageParams
import com.quavano.cashreward.ChannelConfig
import com.quavano.cashreward.ConfigListResult
import com.quavano.cashreward.FeedbackRequest
import com.quavano.cashreward.HundredRedPacketAward
import com.quavano.cashreward.HundredRedPacketProfitRecord
import com.quavano.cashreward.HundredRedPacketSign
import com.quavano.cashreward.HundredRedPacketTask
import com.quavano.cashreward.IdiomQuestion
import com.quavano.cashreward.IdiomQuiz
import com.quavano.cashreward.ImageLink
import com.quavano.cashreward.OfficialRankInfo
import com.quavano.cashreward.RankEntry
import com.quavano.cashreward.RedPacketHomeInfo
import com.quavano.cashreward.RedPacketSlot
import com.quavano.cashreward.RewardRecord
import com.quavano.cashreward.RewardState
import com.quavano.cashreward.RobCoinRecord
import com.quavano.cashreward.ShakeRedPacketFirstAward
import com.quavano.cashreward.TaskCenterState
import com.quavano.cashreward.TaskItem
import com.quavano.cashreward.TurntableState
import com.quavano.cashreward.UserAccountStatus
import com.quavano.cashreward.UserProfile
import com.quavano.cashreward.WalletInfo
import com.quavano.cashreward.WithdrawRequest
import com.quavano.cashreward.WxBindResult
import com.quavano.oeuejs.yetehgs.DayCount
import com.quavano.oeuejs.yetehgs.TaskRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's endpoints. Every reply is a BaseResponse whose code 200 means success.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * The server's reply to the feedback arrives as String data.
     */
    @POST("feedback")
    suspend fun getFeedResult(@Body request: FeedbackRequest): BaseResponse<String>

    @POST("update")
    suspend fun getUpdate(@Body body: ChannelConfig): BaseResponse<ConfigListResult>

    /**
     * Map bodies carry whatever keys the caller puts in, and nothing here checks them.
     */
    @POST("token")
    suspend fun getToken(@Body map: Map<String, Any>): BaseResponse<UserAccountStatus>

    @POST("idiom/treasure")
    suspend fun getIdiomTreasure(@Body map: Map<String, Any>): BaseResponse<List<IdiomQuiz>>

    @POST("barrage")
    suspend fun getBarrage(@Body map: Map<String, Any>): BaseResponse<BarrageParams>

    @POST("official/info")
    suspend fun getOfficialAwardInfo(@Body map: Map<String, Any>): BaseResponse<OfficialRankInfo>

    @POST("official/idiom")
    suspend fun getLibraryIdiom(@Body map: Map<String, Any>): BaseResponse<List<IdiomQuestion>>

    @POST("rank")
    suspend fun getRankList(@Body map: Map<String, Any>): BaseResponse<List<RankEntry>>

    @POST("video/award")
    suspend fun getAward(@Body map: Map<String, Any>): BaseResponse<WalletInfo>

    /**
     * Takes no parameters. The user is identified only by what the HTTP client adds to the
     * request.
     */
    @GET("user")
    suspend fun getUser(): BaseResponse<UserProfile>

    @GET("redpacket/detail")
    suspend fun getRedDetail(@Query("type") type: Int?): BaseResponse<RedPacketHomeInfo>

    @GET("config/active")
    suspend fun getConfigInfoActiveConfig(): BaseResponse<List<ImageLink>>

    /**
     * Here type is a non-null Int, so the type parameter is always sent.
     */
    @GET("hundred/checkin")
    suspend fun getRedPacketCheckIn(@Query("type") type: Int): BaseResponse<List<HundredRedPacketSign>>

    @GET("hundred/tasks")
    suspend fun getTaskList(): BaseResponse<List<HundredRedPacketTask>>

    @POST("hundred/profit")
    suspend fun getRedPacketProfitRecord(@Body map: Map<String, Any>): BaseResponse<List<HundredRedPacketProfitRecord>>

    @POST("hundred/complete")
    suspend fun getTaskComplete(@Body map: Map<String, Any>): BaseResponse<HundredRedPacketTask>

    @POST("hundred/award")
    suspend fun getTaskAward(@Body map: Map<String, Any>): BaseResponse<HundredRedPacketAward>

    @POST("first/award")
    suspend fun getFirstAward(@Body map: Map<String, Any>): BaseResponse<ShakeRedPacketFirstAward>

    @POST("wx/bind")
    suspend fun bindWx(@Body map: Map<String, Any>): BaseResponse<WxBindResult>

    @POST("cash")
    suspend fun doCash(@Body map: Map<String, Any>): BaseResponse<WithdrawRequest>

    @GET("robcoin/list")
    suspend fun getRobCoinList(): BaseResponse<List<RedPacketSlot>>

    @FormUrlEncoded
    @POST("robcoin/reward")
    suspend fun getRewardTaskRobCoin(
        @Field("index") index: Int,
        @Field("ecpm") ecpm: String,
        @Field("click") click: Int,
        @Field("sign") sign: String
    ): BaseResponse<RewardState>

    /**
     * Both values go into the query string, for example robcoin/record?pageNum=1&pageSize=20.
     */
    @GET("robcoin/record")
    suspend fun calneVexRecord(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<RobCoinRecord>

    @POST("turntable")
    suspend fun getTurnDetail(@Body map: Map<String, Any>): BaseResponse<TurntableState>

    /**
     * The whole DayCount object becomes the body, so the server gets an object with a days field
     * rather than a bare number. The data is typed Any, so callers must check what the converter
     * produced.
     */
    @POST("thousand/check")
    suspend fun checkType(@Body days: DayCount): BaseResponse<Any>

    /**
     * complete and award send the same TaskRequest body. complete returns the updated TaskItem,
     * and award returns the RewardRecord.
     */
    @POST("thousand/complete")
    suspend fun complete(@Body taskId: TaskRequest): BaseResponse<TaskItem>

    @POST("thousand/award")
    suspend fun award(@Body taskId: TaskRequest): BaseResponse<RewardRecord>

    @GET("thousand/home")
    suspend fun thousandHomeInfo(): BaseResponse<TaskCenterState>

    /**
     * The element type allows null, so callers must skip null entries in the list.
     */
    @GET("agreement")
    suspend fun getAgreementConfig(): BaseResponse<List<AgreementInfo?>>
}
