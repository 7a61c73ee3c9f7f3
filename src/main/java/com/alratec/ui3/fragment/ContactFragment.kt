package com.alratec.ui3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.alratec.communication.sdk.Commander
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R

/**
 * The user's contacts (the people the user shares with), by name, as the cloud lists them.
 */
class ContactFragment : BaseFragmentNew() {

    private val names = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_contact, container, false) as ListView
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
        list.adapter = adapter
        Commander.getShareUserList { code, contacts ->
            UIUtility.runInMainThread {
                if (code != 0 || contacts == null || !isActivityAlive) return@runInMainThread
                names.clear()
                contacts.forEach { names.add(it.name) }
                adapter.notifyDataSetChanged()
            }
        }
        return list
    }
}
