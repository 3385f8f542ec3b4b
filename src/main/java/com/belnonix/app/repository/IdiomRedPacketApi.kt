/*
 * Wraps each remote endpoint used by the reward screens in a suspend function that returns an
 * ApiResult instead of the raw response envelope. Every method follows one path: it builds a
 * service from ApiServiceFactory(1), makes one service call, and maps a response code of 200 to
 * ApiResult.Success carrying response.data and any other code to a failure, all inside the
 * safeApiCall block. The class keeps no state between calls, so it imposes no call order of its
 * own; the only ordering rule in the code is how getRewardTaskRobCoin builds its signature input.
 * Failures come in two shapes, an IOException inside ApiResult.Error or a bare
 * ApiResult.ErrorMessage, and which one appears depends on the method.
 */
package com.belnonix.app.repository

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
import com.quavano.cashreward.RewardRecord
import com.quavano.oeuejs.yetehgs.ApiResult
import com.quavano.oeuejs.yetehgs.DayCount
import com.quavano.oeuejs.yetehgs.TaskRequest
import com.rwewuxys.wiwuwjxs.ApiServiceFactory
import com.rwewuxys.wiwuwjxs.SignUtil
import com.fennelor.helper.safeApiCall

import java.io.IOException

/**
 * Has no fields and no constructor parameters, so every instance behaves the same and callers can
 * create one wherever they need it.
 */
class IdiomRedPacketApi {
    /**
     * Sends the FeedbackRequest and returns the server's string payload on success. On failure the
     * message is the fixed prefix followed by response.message.
     */
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return safeApiCall {
            // Asks the factory for a new service on every call rather than keeping one in a field.
            // Every method in the class passes the same argument 1.
            val service = ApiServiceFactory(1).service
            val response = service.getFeedResult(request)
            // Only code 200 counts as success. Any other code, including other 2xx values, takes
            // the failure branch even when data is present.
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                // Wrapping the server text in an IOException puts a server rejection into
                // ApiResult.Error as an exception object rather than as plain text.
                ApiResult.Error(IOException("Failed to get feedback" + response.message))
            }
        }
    }

    /**
     * Posts the ChannelConfig body and returns the ConfigListResult the server sends back for it.
     * A non-200 code gives an Error whose message is "Failed to " followed by response.message.
     */
    suspend fun getUpdateStatu(body: ChannelConfig): ApiResult<ConfigListResult> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getUpdate(body)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))
            }
        }
    }


    /**
     * Passes the caller's map to the service unchanged, so its keys and value types must match
     * what the service's getToken expects. The result is a UserAccountStatus.
     */
    suspend fun getToken(map: Map<String, Any>): ApiResult<UserAccountStatus> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getToken(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))
            }
        }
    }

    /**
     * Returns the list of IdiomQuiz items from the response, or an Error for any code other than
     * 200.
     */
    suspend fun getIdiomTreasure(map: Map<String, Any>): ApiResult<List<IdiomQuiz>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getIdiomTreasure(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))
            }
        }
    }

    /**
     * Same request and result mapping as the other map-based methods; only the endpoint and the
     * BarrageParams result type differ.
     */
    suspend fun getBarrageList(map: Map<String, Any>): ApiResult<BarrageParams> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getBarrage(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Forwards the map to getOfficialAwardInfo and returns OfficialRankInfo when the code is 200.
     */
    suspend fun getOfficialAwardInfo(map: Map<String, Any>): ApiResult<OfficialRankInfo> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getOfficialAwardInfo(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the list of IdiomQuestion entries for the query described by the map.
     */
    suspend fun getLibraryIdiom(map: Map<String, Any>): ApiResult<List<IdiomQuestion>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getLibraryIdiom(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the list of RankEntry records. The map is forwarded without any checks here.
     */
    suspend fun getRankList(map: Map<String, Any>): ApiResult<List<RankEntry>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getRankList(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Unlike most methods here, a non-200 response becomes ApiResult.ErrorMessage holding
     * response.message alone, with no prefix and no exception. Callers that branch on the result
     * must handle this shape as well as Error.
     */
    suspend fun getAward(map: Map<String, Any>): ApiResult<WalletInfo> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getAward(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.ErrorMessage(response.message)
            }
        }
    }

    /**
     * Takes no arguments, so the request carries nothing from this layer. The result is the
     * UserProfile the server returns.
     */
    suspend fun getUser(): ApiResult<UserProfile> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getUser()
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))
            }
        }
    }

    /**
     * The type defaults to null and is forwarded as is, so getRedDetail() and getRedDetail(null)
     * make the same request.
     */
    suspend fun getRedDetail(type: Int?= null): ApiResult<RedPacketHomeInfo> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getRedDetail(type)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the list of ImageLink entries. Failures use the Error shape with the shared prefix.
     */
    suspend fun getConfigInfoActiveConfig(): ApiResult<List<ImageLink>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getConfigInfoActiveConfig()
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Unlike getRedDetail, this method requires a non-null type. It returns the check-in entries
     * as a list of HundredRedPacketSign.
     */
    suspend fun getRedPacketCheckIn(type: Int): ApiResult<List<HundredRedPacketSign>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getRedPacketCheckIn(type)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Takes no arguments and returns the list of HundredRedPacketTask items.
     */
    suspend fun getTaskList(): ApiResult<List<HundredRedPacketTask>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getTaskList()
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the profit records as a list. Any filtering or paging values must be supplied by the
     * caller through the map.
     */
    suspend fun getRedPacketProfitRecord(map: Map<String, Any>): ApiResult<List<HundredRedPacketProfitRecord>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getRedPacketProfitRecord(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the updated HundredRedPacketTask on success. getTaskAward is a separate call with
     * its own map and a different result type.
     */
    suspend fun getTaskComplete(map: Map<String, Any>): ApiResult<HundredRedPacketTask> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getTaskComplete(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns the HundredRedPacketAward for the request in the map. Failures use the Error shape.
     */
    suspend fun getTaskAward(map: Map<String, Any>): ApiResult<HundredRedPacketAward> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getTaskAward(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Returns a ShakeRedPacketFirstAward on a 200 response.
     */
    suspend fun getFirstAward(map: Map<String, Any>): ApiResult<ShakeRedPacketFirstAward> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getFirstAward(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Calls the service's bindWx with the caller's map and returns the WxBindResult.
     */
    suspend fun toBindWx(map: Map<String, Any>): ApiResult<WxBindResult> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.bindWx(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Calls the service's doCash with the caller's map. On success the result is the
     * WithdrawRequest that the server sends back.
     */
    suspend fun toCashPay(map: Map<String, Any>): ApiResult<WithdrawRequest> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.doCash(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * Takes no arguments and returns the list of RedPacketSlot entries. Its failure message names
     * this method ahead of response.message.
     */
    suspend fun getRobCoinList (): ApiResult<List<RedPacketSlot>> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getRobCoinList()
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to getRobCoinList" + response.message))

            }
        }
    }
    /**
     * Computes the request signature inside this method, so callers pass only the three raw
     * values. The sign is never taken as a parameter.
     */
    suspend fun getRewardTaskRobCoin (
        index:Int,
        ecpm:String,
        click:Int
    ): ApiResult<RewardState> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            // request signature over click, index and ecpm, in that order
            val value = "$click" + index + ecpm
            // The sign is derived from exactly the three values sent in the next call, so changing
            // any of them after this line would make the sign no longer match them.
            val sign: String = SignUtil.getValue(value)
            // The arguments go to the service in the order index, ecpm, click, sign, which differs
            // from the order used to build the signed string.
            val response = service.getRewardTaskRobCoin(index,ecpm,click,sign)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to getRewardTaskRobCoin" + response.message))

            }
        }
    }
    /**
     * Passes pageNum and pageSize to calneVexRecord without checking them, so the server alone
     * decides how zero, negative or oversized pages are handled.
     */
    suspend fun getCalneVexRecord (
        pageNum:Int,
        pageSize:Int
    ): ApiResult<RobCoinRecord> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.calneVexRecord(pageNum,pageSize)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to getCalneVexRecord" + response.message))

            }
        }
    }

    /**
     * Returns the TurntableState for the request described by the map. Failures use the Error
     * shape.
     */
    suspend fun getTurnDetail(map: Map<String, Any>): ApiResult<TurntableState> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.getTurnDetail(map)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))

            }
        }
    }

    /**
     * The result type is Any, so callers must check or cast response.data themselves. Failures
     * come back as ErrorMessage with the server text.
     */
    suspend fun checkType(days: DayCount): ApiResult<Any> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.checkType(days)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.ErrorMessage(response.message)
            }
        }
    }

    /**
     * Sends the TaskRequest and returns a TaskItem. Failures use the ErrorMessage shape, like
     * award.
     */
    suspend fun complete(taskId: TaskRequest): ApiResult<TaskItem> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.complete(taskId)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.ErrorMessage(response.message)
            }
        }
    }

    /**
     * Takes the same TaskRequest type as complete but returns a RewardRecord. A non-200 code again
     * gives ErrorMessage rather than Error.
     */
    suspend fun award(taskId: TaskRequest): ApiResult<RewardRecord> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.award(taskId)
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.ErrorMessage(response.message)
            }
        }
    }

    /**
     * Takes no arguments and returns the TaskCenterState. Failures use the Error shape with the
     * shared prefix.
     */
    suspend fun thousandHomeInfo(): ApiResult<TaskCenterState> {
        return safeApiCall {
            val service = ApiServiceFactory(1).service
            val response = service.thousandHomeInfo()
            if (response.code == 200) {
                ApiResult.Success(response.data)
            } else {
                ApiResult.Error(IOException("Failed to " + response.message))
            }
        }
    }

}
