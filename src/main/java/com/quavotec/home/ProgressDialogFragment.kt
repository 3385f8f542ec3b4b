/*
 * A BlankDialog subclass that only supplies its layout; viewCreated adds no behavior.
 */
package com.quavotec.home

import android.os.Bundle
import android.view.View
import com.jj.battery.followspot.R
import com.ui.dialog.BlankDialog

class ProgressDialogFragment : BlankDialog() {
    override fun getLayoutId(): Int {return R.layout.jxjopzh_vnjg_lhlrx}

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {}
}
