/*
 * Holds one IdiomRedPacketApi instance and hands it back unchanged.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi

class DataSourceHolder(
    private val dataSource: IdiomRedPacketApi
) {
    fun getDataSource(): IdiomRedPacketApi = dataSource
}
