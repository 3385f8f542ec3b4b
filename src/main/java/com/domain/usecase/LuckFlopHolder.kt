/*
 * Keeps an IdiomRedPacketApi as a private constructor property and declares no members.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi

class LuckFlopHolder(private val luckFlopDatasource: IdiomRedPacketApi)
