/*
 * Base fragment that inflates the layout id a subclass gives and then runs initView before
 * initData, after the view exists.
 */
package com.app.home.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 *基类fragment，加载布局后依次调用initView、initData
 * **/
abstract class BaseFragment : Fragment() {
    abstract fun setLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment manager adds the returned view to the container itself, so it is inflated
        // here without attaching it.
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so requireView() works in both.
        initView()
        initData()
    }
}
