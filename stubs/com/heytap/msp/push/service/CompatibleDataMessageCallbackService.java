// Stand-in for the OPPO HeyTap push SDK's data-message service for older push clients; same
// delivery as DataMessageCallbackService.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
