/*
 * Each loader starts a coroutine through launchUI, calls the data source, and writes the data of
 * an ApiResult.Success into its own LiveData field. Failures are dropped without notice, except in
 * getVideoAward, which shows an ErrorMessage as a short toast. The loaders share only these
 * fields, so they can be called in any order, and a later success replaces the earlier value.
 */
package com.app.reward.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavano.cashreward.BarrageBean
import com.quavano.cashreward.ChannelConfig
import com.quavano.cashreward.ConfigListResult
import com.quavano.cashreward.RedPacketHomeInfo
import com.quavano.cashreward.ShakeRedPacketFirstAward
import com.quavano.cashreward.UserProfile
import com.quavano.cashreward.WalletInfo
import com.quavano.cashreward.WithdrawRequest
import com.quavano.cashreward.WxBindResult
import com.quavano.oeuejs.yetehgs.ApiResult
import com.fennelor.helper.SimpleToast
import com.belnonix.app.repository.IdiomRedPacketApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads reward, account and barrage data from the data source and publishes
 * successful results through LiveData.
 */
open class MainViewModel(val dataSource: IdiomRedPacketApi? = null) : ViewModel(),
    LifecycleObserver {
    val error = MutableLiveData<String>()
    val barrageList = MutableLiveData<List<BarrageBean>>()
    val videoAward = MutableLiveData<WalletInfo>()
    val accountInfo = MutableLiveData<UserProfile>()
    val redDetail = MutableLiveData<RedPacketHomeInfo>()
    val updateBean = MutableLiveData<ConfigListResult>()
    val firstAward = MutableLiveData<ShakeRedPacketFirstAward>()
    val toCashPay = MutableLiveData<WithdrawRequest>()
    val toBindWx = MutableLiveData<WxBindResult>()

    /**
     * Runs blk in viewModelScope, so the work is cancelled when the ViewModel is cleared. The
     * returned Job lets a caller cancel a single request. The scope runs on the main dispatcher,
     * which is why setting a field's value after withContext is allowed.
     */
    fun launchUI(blk: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch() {
            blk()
        }
    }

    fun getBarrageList(map: MutableMap<String, Any>): Job {
        return launchUI {
            // The fetch runs on the IO dispatcher and then resumes on main. If dataSource is null,
            // result is null, the is-check fails, and nothing is published.
            val result = withContext(Dispatchers.IO) {
                dataSource?.getBarrageList(map)
            }
            if (result is ApiResult.Success) {
                // Only the dataList inside the response is published, not the whole response
                // object.
                barrageList.value = result.data.dataList
            }
        }
    }

    fun getVideoAward(map: MutableMap<String, Any>): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                dataSource?.getAward(map)
            }
            if (result is ApiResult.Success) {
                videoAward.value = result.data
            } else if (result is ApiResult.ErrorMessage) {
                SimpleToast.showShort(result.message)
            }
        }
    }

    fun getAccount(): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                // Unlike the other loaders, a null dataSource here throws NullPointerException
                // inside the coroutine instead of doing nothing.
                dataSource!!.getUser()
            }
            if (result is ApiResult.Success) {
                accountInfo.value = result.data
            }
        }
    }


    /**
     * The type argument defaults to null and is passed to the data source unchanged.
     */
    fun getRedDetail(type: Int? = null): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                dataSource?.getRedDetail(type)
            }
            if (result is ApiResult.Success) {
                redDetail.value = result.data
            }
        }
    }


    fun getUpdate(body: ChannelConfig): Job {
        return launchUI {
            // This call has no withContext, so it runs on the main dispatcher unless
            // getUpdateStatu switches context itself.
            val result = dataSource?.getUpdateStatu(body)
            if (result is ApiResult.Success) {
                updateBean.value = result.data
            }
        }
    }

    fun getFirstAward(map: MutableMap<String, Any>): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                dataSource?.getFirstAward(map)
            }
            if (result is ApiResult.Success) {
                firstAward.value = result.data
            }
        }
    }

    /**
     * The function and the LiveData property share the name toCashPay. Kotlin keeps them apart, so
     * toCashPay.value below refers to the property.
     */
    fun toCashPay(map: MutableMap<String, Any>): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                dataSource?.toCashPay(map)
            }
            if (result is ApiResult.Success) {
                toCashPay.value = result.data
            }
        }
    }

    /**
     * This uses the same function-and-property name pairing as toCashPay.
     */
    fun toBindWx(map: MutableMap<String, Any>): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                dataSource?.toBindWx(map)
            }
            if (result is ApiResult.Success) {
                toBindWx.value = result.data
            }
        }
    }
}
