/*
 * Wraps an sid and a data string into a JSON object with a fixed version of 1 and returns it as
 * UTF-8 bytes.
 */
package app.util;

import com.doubaosdk.doubaoagentsdk.utils.SobLog;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONStringer;

public final class DataUtils {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      ByteOrder order = ByteOrder.LITTLE_ENDIAN;
   }

   public static byte[] toBtDataBytes(String sid, String data) {
      byte[] bytes;
      try {
         String json = (new JSONStringer()).object().key("sid").value(sid).key("data").value(data).key("ver").value(1L).endObject().toString();
         SobLog.d("DataUtils", "target to bt data json ==> " + json);
         bytes = json.getBytes(StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         bytes = null;
      }

      return bytes;
   }
}
