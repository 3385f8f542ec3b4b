/*
 * Only holds a public IdiomRedPacketApi reference and declares no methods of its own.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi

class IdiomRepository(val dataSource: IdiomRedPacketApi) {
}
