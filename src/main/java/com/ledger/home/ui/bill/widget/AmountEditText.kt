package com.ledger.home.ui.bill.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The bill form's remarks field; the form shows its cursor only while the soft keyboard is open.
 */
class AmountEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs)
