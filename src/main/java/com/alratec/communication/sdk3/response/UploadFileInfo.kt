package com.alratec.communication.sdk3.response

/**
 * A file the cloud received (or made from an upload), by the name to fetch it with.
 */
class UploadFileInfo {
    var filename: String? = null
}
