/*
 * Holds a user's wallet balances, reward amounts and sign-in balance state, and passes them
 * between Android components as a Parcelable. writeToParcel writes every field in one fixed order,
 * and the Parcel constructor reads them back in that same order, so the two lists must always
 * change together. CREATOR is the entry point Android calls to rebuild single instances and
 * arrays.
 */
package com.quavano.cashreward

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every field at its default, and the Parcel constructor then
 * overwrites each one in turn.
 */
class WalletInfo() :  Parcelable {
    var cashWithdraw:String? = null
    var vipLevel:String? = null//会员等级
    var cash : String? = null//可提现金额
    var coin:Int? = 0
    var coinRMB:String? = null
    var ingot:Int? = 0
    var ingotRMB : String? = null
    var redPacket:Int? = 0
    var redPacketRMB:Double? = null // 红包数，以人民币为单位进行统计
    var welfare:Int? = 0
    var welfareRMB:Double? = null // 福利金总额，以人民币为单位进行统计
    var bean = 0
    var beanRMB:Double = 0.0
    var awardCoin:Int? = 0 //增加的金币
    var awardIngots:Int? = 0
    var awardCash:String? = null
    var awardBean:String? = null
    var awardRedPacket:Double = 0.0
    var awardWelfareGold:String? = null
    var redPacketType:Int? = 0
    var nick:String? = null
    var pic:String? = null
    var time:String? = null
    var progress:Int? = 0
    var minWithdrawAmount:String? = null
    var awardBaseRedPacket:Int? = 0
    var baseRedPacket:Int = 0
    var baseRedPacketRMB: Double = 0.0
    var canGetSignInBalance: Double =0.0
    var signInBalanceRMB: Double = 0.0
    var showSignInBalance:Int = 0
    var canDoCash: Boolean = false // 能否进行签到余额提现
    var latestCanDoCashAmount: Double = 0.0 // 上一次具备签到余额提现条件时的金额

    /**
     * Each read consumes the next entry in the parcel, so a single skipped or reordered read
     * shifts every field after it onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        cashWithdraw = parcel.readString()
        vipLevel = parcel.readString()
        cash = parcel.readString()
        // readValue returns the typed value that was written, including null, and as? Int gives
        // null instead of throwing. For example, a null coin comes back as null, and a coin of 5
        // comes back as 5.
        coin = parcel.readValue(Int::class.java.classLoader) as? Int
        coinRMB = parcel.readString()
        ingot = parcel.readValue(Int::class.java.classLoader) as? Int
        ingotRMB = parcel.readString()
        redPacket = parcel.readValue(Int::class.java.classLoader) as? Int
        redPacketRMB = parcel.readValue(Double::class.java.classLoader) as? Double
        welfare = parcel.readValue(Int::class.java.classLoader) as? Int
        welfareRMB = parcel.readValue(Double::class.java.classLoader) as? Double
        // bean is non-null, so a plain as cast is used here. It depends on writeToParcel having
        // written a non-null Int in this slot.
        bean = parcel.readValue(Int::class.java.classLoader) as Int
        beanRMB = parcel.readValue(Double::class.java.classLoader) as Double
        awardCoin = parcel.readValue(Int::class.java.classLoader) as? Int
        awardIngots = parcel.readValue(Int::class.java.classLoader) as? Int
        awardCash = parcel.readString()
        awardBean = parcel.readString()
        // awardRedPacket is written with writeDouble, which stores no type tag, so it has to be
        // read with readDouble and not with readValue.
        awardRedPacket = parcel.readDouble()
        awardWelfareGold = parcel.readString()
        redPacketType = parcel.readValue(Int::class.java.classLoader) as? Int
        nick = parcel.readString()
        pic = parcel.readString()
        time = parcel.readString()
        progress = parcel.readValue(Int::class.java.classLoader) as? Int
        minWithdrawAmount = parcel.readString()
        awardBaseRedPacket = parcel.readValue(Int::class.java.classLoader) as? Int
        baseRedPacket = parcel.readValue(Int::class.java.classLoader) as Int
        baseRedPacketRMB = parcel.readValue(Double::class.java.classLoader) as Double
        canGetSignInBalance = parcel.readValue(Double::class.java.classLoader) as Double
        signInBalanceRMB = parcel.readValue(Double::class.java.classLoader) as Double
        showSignInBalance = parcel.readValue(Int::class.java.classLoader) as Int
        // The Boolean comes back boxed from readValue and is cast directly, which matches the
        // non-null canDoCash written on the other side.
        canDoCash = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        latestCanDoCashAmount = parcel.readValue(Double::class.java.classLoader) as Double
    }

    /**
     * writeValue stores a type tag before each value, so nullable numbers and null itself survive
     * the round trip. writeString and writeDouble store only the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cashWithdraw)
        parcel.writeString(vipLevel)
        parcel.writeString(cash)
        parcel.writeValue(coin)
        parcel.writeString(coinRMB)
        parcel.writeValue(ingot)
        parcel.writeString(ingotRMB)
        parcel.writeValue(redPacket)
        parcel.writeValue(redPacketRMB)
        parcel.writeValue(welfare)
        parcel.writeValue(welfareRMB)
        parcel.writeValue(bean)
        parcel.writeValue(beanRMB)
        parcel.writeValue(awardCoin)
        parcel.writeValue(awardIngots)
        parcel.writeString(awardCash)
        parcel.writeString(awardBean)
        // This plain double pairs with readDouble in the constructor. Changing only one side to
        // writeValue or readValue would misalign every later field.
        parcel.writeDouble(awardRedPacket)
        parcel.writeString(awardWelfareGold)
        parcel.writeValue(redPacketType)
        parcel.writeString(nick)
        parcel.writeString(pic)
        parcel.writeString(time)
        parcel.writeValue(progress)
        parcel.writeString(minWithdrawAmount)
        parcel.writeValue(awardBaseRedPacket)
        parcel.writeValue(baseRedPacket)
        parcel.writeValue(baseRedPacketRMB)
        parcel.writeValue(canGetSignInBalance)
        parcel.writeValue(signInBalanceRMB)
        parcel.writeValue(showSignInBalance)
        parcel.writeValue(canDoCash)
        // These are the last entries written, so any new field has to be appended after this one,
        // both here and in the constructor.
        parcel.writeValue(latestCanDoCashAmount)
    }

    /**
     * Zero declares that no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field Android looks
     * up when unparceling this class.
     */
    companion object CREATOR : Parcelable.Creator<WalletInfo> {
        override fun createFromParcel(parcel: Parcel): WalletInfo {
            return WalletInfo(parcel)
        }

        /**
         * Returns an array filled with nulls, which the framework fills in.
         */
        override fun newArray(size: Int): Array<WalletInfo?> {
            return arrayOfNulls(size)
        }
    }


}
