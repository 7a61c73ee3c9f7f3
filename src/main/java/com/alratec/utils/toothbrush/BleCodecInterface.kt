/*
 * Contract for decoding device bytes to text and hex text into bytes.
 */
package com.alratec.utils.toothbrush

interface BleCodecInterface {
    fun device2App(bytes: ByteArray):String
    fun hexStringToBytes(str: String) : ByteArray
}
