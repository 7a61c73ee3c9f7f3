package com.calverex.smart.dpcore.stat

/**
 * Failures of a container or provider that are reported: it was not found.
 */
enum class DpcExceptionCode {
    NOT_FOUND
}
