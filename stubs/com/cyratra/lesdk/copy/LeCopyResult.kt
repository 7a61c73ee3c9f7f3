package com.cyratra.lesdk.copy

/** Stand-in for the LeSDK copy outcome. */
enum class LeCopyResult { Succeed, Busy, Offline, PaperJam }
