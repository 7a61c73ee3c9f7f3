/*
 * Hosts a single fragment, supplied by a subclass through createContent, inside a shared container
 * layout with a title bar. initView inflates the layout, replaces any fragment already registered
 * under the content's class-name tag with the new one, and sets the back icon to finish the
 * activity.
 */
package com.alratec.ui3.activity

import android.os.Bundle

import com.horcrux.svg.R
import com.lenovo.octopus.databinding.ActivityFragmentContainerBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.utils.Logger
import com.alratec.ui3.fragment.BaseFragmentNew

abstract class FragmentContainerActivity : BaseActivity() {

    lateinit var bind: ActivityFragmentContainerBinding

    lateinit var content: BaseFragmentNew

    abstract fun createContent():BaseFragmentNew

    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(bind.root)

        content = createContent()

        // The class name is used as the tag so that a fragment restored after recreation is found
        // and removed, rather than left under the new copy.
        val tag = content.javaClass.name
        val fragment = supportFragmentManager.findFragmentByTag(tag)

        supportFragmentManager.beginTransaction().apply {
            fragment?.let {
                remove(it)
                Logger.d("fragment is not null!")
            }
            add(R.id.fragment_container, content, tag)
        }.commit()

        bind.mTitle.mIvBack.setOnClickListener {
            finish()
        }

        mTvTitle = bind.mTitle.mTvTitle
    }
}
