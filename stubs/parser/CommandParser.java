// Stand-in for the Evnenex BLE SDK's response parser: result code and bean of a response.
package parser;

import com.evnenex.business.headset.bean.HeadSetOperationResult;

public interface CommandParser<T> {
    HeadSetOperationResult getHeadSetOperationResult(byte[] bytes);

    T parserByteArrayToBean(byte[] bytes);
}
