/*
 * Sends one command and waits for the device's reply, resending on timeout. executeRequest
 * registers with TimerServer and as the manager's response callback, then sends. Replies arrive in
 * onResponseDataChange: with a parser, the result status decides between onSuccess with the parsed
 * bean and onFail with the device code; without a parser, a hex string is delivered. timeChange
 * checks each tick whether the current attempt has run past timeOut. It resends until count
 * reaches TASK_RETRY_COUNT, then fails with a timeout and disconnects.
 */
package com.evnenex.blesdk.request;

import command.BleCommand;

import parser.CommandParser;

import com.evnenex.blesdk.connect.BaseBleManager;
import com.evnenex.blesdk.request.callback.FailCallback;
import com.evnenex.business.TimerServer;
import com.evnenex.business.headset.bean.HeadSetOperationResult;
import com.evnenex.business.uitls.HexUtil;

/**
 * The type Simple ble request.
 *
 * @param <T> the parameter
 */
public class SimpleBleRequest<T> extends BaseRequest {

    public BleCommand command;
    /**
     * Holds the last reply's isSuccess flag; while it is true, timeChange skips all timeout
     * handling.
     */
    public boolean isTaskSuccess;
    /**
     * May be null, which selects the hex-string result path.
     */
    public CommandParser<T> parser;

    /**
     * Instantiates a new Simple ble request.
     *
     * @param bleManager the ble manager
     * @param commnad    the commnad
     */
    public SimpleBleRequest(BaseBleManager bleManager, BleCommand commnad) {
        super(bleManager);
        this.command = commnad;
    }

    /**
     * Instantiates a new Simple ble request.
     *
     * @param bleManager   the ble manager
     * @param commnad      the commnad
     * @param commandParse the command parse
     */
    public SimpleBleRequest(BaseBleManager bleManager, BleCommand commnad, CommandParser<T> commandParse) {
        super(bleManager);
        this.command = commnad;
        this.parser = commandParse;
    }

    @Override
    public void executeRequest() {
        // Removing before registering keeps a single registration if executeRequest runs more than
        // once.
        TimerServer.getInstance().removeObserver(this);
        TimerServer.getInstance().registerObserver(this);
        bleManager.removeRequestDataCallback(this);
        bleManager.addRequestDataCallback(this);
        sendCommand();
    }

    @Override
    public void onResponseDataChange(byte[] bytes, boolean isSuccess) {
        // A reply flagged unsuccessful only records false; the request stays open, so the timer
        // may still resend.
        isTaskSuccess = isSuccess;
        if (isSuccess) {
            if (this.parser != null) {
                HeadSetOperationResult result = this.parser.getHeadSetOperationResult(bytes);
                if (result.isSuccess()) {
                    T bean = this.parser.parserByteArrayToBean(bytes);
                    onSuccess(bean);
                } else {
                    onFail(result.getResult(), getErrorMessage(result.getResult()));
                }
            } else {
                // Without a parser, formatHexString(bytes, true) is cast unchecked to T, so
                // success callbacks on this path receive a String.
                onSuccess((T) HexUtil.formatHexString(bytes, true));
            }
        }
    }


    public void sendCommand() {
        // Reset on every send, so the timeout is measured from the latest attempt rather than the
        // first one.
        startDoTaskTime = System.currentTimeMillis();
        bleManager.sendDataForResponse(command.data.getValue());
        count ++;
    }

    @Override
    public void timeChange(long timeStamp) {

        if (!isTaskSuccess) {
            // 如果正在执行任务
            if (startDoTaskTime != -1 && !isRequestDone) {
                // 请求超时了
                if (timeStamp - startDoTaskTime >= timeOut) {

                    // 判断请求次数，如果请求的次数小于正常重发次数，则重发请求
                    if (count < TASK_RETRY_COUNT) {
                        // With TASK_RETRY_COUNT 2 and timeOut 3000, the first send sets count to
                        // 1. After 3000 ms with no reply, 1 < 2 triggers a resend and count
                        // becomes 2. After another 3000 ms, this check fails and the request
                        // fails.
                        sendCommand();
                    } else if (count >= TASK_RETRY_COUNT) {
                        // onFail runs before disconnect. It unregisters this observer and sets
                        // isRequestDone, so later ticks do nothing.
                        onFail(FailCallback.REASON_TIMEOUT, FailCallback.MESSAGE_TIMEOUT);
                        bleManager.disconnect();
                    }
                }
            }
        }
    }

    /**
     * Maps device result codes 1 to 5 to messages; any other code yields an empty string.
     */
    public String getErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case 1:
                message = "操作失败";
                break;
            case 2:
                message = "不支持本操作";
                break;
            case 3:
                message = "当前状态不能进行本操作";
                break;
            case 4:
                message = "不能识别的操作";
                break;
            case 5:
                message = "不能识别的属性ID";
        }
        return message;
    }

}
