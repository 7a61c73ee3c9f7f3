package com.alratec.ui3.fragment

import com.alratec.fragment.HomePageMessageFragment

/**
 * The message centre as a panel of the mine tab on tablets: the message page of the older main
 * screen (the message record and the latest message of each source).
 */
class MessageCenterFragment : HomePageMessageFragment()
