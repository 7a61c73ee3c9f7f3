package com.cyratra.lesdk.lshell

/** Stand-in for the LeSDK maintenance-shell outcome. */
enum class LsResult { ErrNone, ErrParam, ErrOffline, ErrAuth }
