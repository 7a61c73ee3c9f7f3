package com.alratec.ui3.activity.contact

import android.os.Bundle
import com.alratec.ui3.activity.FragmentContainerActivity
import com.alratec.ui3.fragment.BaseFragmentNew
import com.alratec.ui3.fragment.ContactFragment
import com.lenovo.octopus.R

/** The user's contacts on phones: ContactFragment under a title bar. */
class ContactActivity : FragmentContainerActivity() {

    override fun createContent(): BaseFragmentNew = ContactFragment()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mTvTitle.text = getString(R.string.bind_my_contact)
    }
}
