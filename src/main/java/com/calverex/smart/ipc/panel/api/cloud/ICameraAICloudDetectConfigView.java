package com.calverex.smart.ipc.panel.api.cloud;

/**
 * The screen that shows a camera's cloud AI-detection setting; the camera cloud's answers reach it
 * through the callbacks of each request.
 */
public interface ICameraAICloudDetectConfigView {
}
