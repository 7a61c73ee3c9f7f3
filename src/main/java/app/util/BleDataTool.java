/*
 * Turns a raw request packet into an HttpRequestBean, and separately encodes message headers,
 * CRC-16 checksums and file extensions. parseHttpPacket maps the leading type byte to a method
 * name, either through httpMethods or through fixed codes. It then reads a zero-terminated URL
 * and, for the two download methods only, a file path after it. All methods are static and share
 * only the httpMethods table.
 */
package app.util;

import android.webkit.MimeTypeMap;

import app.bytes.ByteUtils2;
import app.ble.filesend.TagLog;
import app.http.HttpRequestBean;
import com.doubaosdk.doubaoagentsdk.utils.SobLog;
import logging.LogUtil2;

import java.io.File;

public final class BleDataTool {
   /**
    * Indexed directly by request types 0 to 6, so type 0 gives POST and type 1 gives GET.
    */
   public static final String[] httpMethods = new String[]{"POST", "GET", "PUT", "PATCH", "DELETE", "HEAD", "OPTIONS"};

   // Packet: request type byte, zero-terminated URL, then the file path for download requests
   public static HttpRequestBean parseHttpPacket(byte[] packet) {
      if (packet == null || packet.length < 1) {
         throw new IllegalArgumentException("packet too short");
      }

      HttpRequestBean request = new HttpRequestBean();
      int bodyLength = packet.length - 1;
      byte[] body = new byte[bodyLength];
      System.arraycopy(packet, 1, body, 0, bodyLength);
      // The URL length is the index of the first zero byte in body. When body holds no zero byte
      // the URL is taken as empty, not as the whole body.
      int urlLength = 0;

      while(true) {
         if (urlLength >= bodyLength) {
            urlLength = 0;
            break;
         }

         if (body[urlLength] == 0) {
            break;
         }

         urlLength++;
      }

      // datas keeps the whole packet, type byte included, behind one leading byte of value 67.
      request.datas = ByteUtils2.concat2(new byte[]{67}, packet);
      LogUtil2.log("analysisHttp--urlLen==", urlLength, "BleDataTool");
      byte[] urlBytes = new byte[urlLength];
      System.arraycopy(body, 0, urlBytes, 0, urlLength);
      String url = ByteUtils2.bytesToUtf8(urlBytes);
      SobLog.d("BleDataTool", "analysisHttp--url==".concat(url));
      request.url = url;
      // Masking turns the signed byte into 0 to 255, which makes types 128 to 134 reachable. Any
      // unlisted type from 7 up falls to the default and becomes GET.
      int type = packet[0] & 255;
      request.dataType = type;
      if (type < 7) {
         request.method = httpMethods[type];
      } else {
         switch(type) {
         case 64:
            request.method = "FILEDOWNLOAD";
            break;
         case 65:
            request.method = "JS_FILEDOWNLOAD";
            break;
         default:
            request.method = "GET";
            break;
         case 128:
            request.method = "JS_POST";
            break;
         case 129:
            request.method = "JS_GET";
            break;
         case 130:
            request.method = "JS_PUT";
            break;
         case 131:
            request.method = "JS_PATCH";
            break;
         case 132:
            request.method = "JS_DELETE";
            break;
         case 133:
            request.method = "JS_HEAD";
            break;
         case 134:
            request.method = "JS_OPTIONS";
         }
      }

      if (request.method.equals("FILEDOWNLOAD") || request.method.equals("JS_FILEDOWNLOAD")) {
         // The path starts after the URL's zero byte and stops one byte before the end. For a body
         // of a,b,0,x,/,y,0, urlLength is 2, pathLength is 7-2-2=3, the path is x/y and the file
         // name is y. Math.max keeps the length from going negative on short packets.
         int pathLength = Math.max(0, bodyLength - urlLength - 2);
         byte[] pathBytes = new byte[pathLength];
         System.arraycopy(body, urlLength + 1, pathBytes, 0, pathLength);
         String path = ByteUtils2.bytesToUtf8(pathBytes);
         // With no slash, lastIndexOf returns -1, so the whole path becomes the file name.
         request.fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
         request.filePath = path;
      }

      return request;
   }

   public static String getFileExtension(File file) {
      MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
      // Only the bare file name is passed in, so the directory part never affects the extension.
      String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
      SobLog.d("BleDataTool", "ext---" + extension);
      mimeTypeMap.getMimeTypeFromExtension(extension);
      return extension;
   }

   public static StringBuffer getMsgHeader(int value, boolean flag) {
      StringBuffer header = new StringBuffer();
      // The flag becomes one byte printed as two uppercase hex digits, 00 or 01. It is followed by
      // value turned into two bytes by intToBytesLE and written as hex, so with flag true the
      // string starts with 01.
      header.append(String.format("%02x", Byte.valueOf(ByteUtils2.binaryToByte("0000000".concat(flag ? "1" : "0")))).toUpperCase());
      header.append(ByteUtils2.bytesToHex(ByteUtils2.intToBytesLE(value, 2)));
      SobLog.d("BleDataTool", "getMsgHeader--headSb--" + header.toString());
      return header;
   }

   // CRC-16 with polynomial 0x1021 and initial value 0xFFFF, processed MSB first
   public static String crc16Hex(byte[] data) {
      int crc = 65535;

      // Each byte is fed most significant bit first: the CRC's bit 15, moved down to bit 7, is
      // compared with data bit 7-bit. The polynomial is applied after the shift only when the two
      // differ. crc is an int that is never masked, but bits above 15 only move upward and never
      // reach the low 16 bits. Empty data leaves 0xFFFF.
      for(int index = 0; index < data.length; ++index) {
         for(int bit = 0; bit < 8; ++bit) {
            int mixed = (crc & 0x8000) >> 8 ^ data[index] << bit & 0x80;
            crc <<= 1;
            if (mixed != 0) {
               crc ^= 0x1021;
            }
         }
      }

      String result = ByteUtils2.bytesToHex(ByteUtils2.intToBytesLE(crc, 2));
      TagLog.concatLog("CRC ---result=", result, "BleDataTool");
      return result;
   }

   // Same CRC-16 as crc16Hex, returned as two bytes
   public static byte[] crc16Bytes(byte[] data) {
      int crc = 65535;

      // This loop matches crc16Hex step for step, so both methods compute the same checksum for
      // the same data.
      for(int index = 0; index < data.length; ++index) {
         for(int bit = 0; bit < 8; ++bit) {
            int mixed = (crc & 0x8000) >> 8 ^ data[index] << bit & 0x80;
            crc <<= 1;
            if (mixed != 0) {
               crc ^= 0x1021;
            }
         }
      }

      byte[] result = ByteUtils2.intToBytesLE(crc, 2);
      SobLog.d("BleDataTool", "CRC ---result=" + ByteUtils2.bytesToHex(result));
      return result;
   }
}
