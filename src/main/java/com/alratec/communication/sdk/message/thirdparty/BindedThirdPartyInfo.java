package com.alratec.communication.sdk.message.thirdparty;

import java.io.Serializable;
import java.util.List;

/**
 * Third-party accounts bound to the user.
 */
public class BindedThirdPartyInfo implements Serializable {
    private List<BindedThirdPartyUserInfo> binded_third_party_user_info_list;

    public List<BindedThirdPartyUserInfo> getBindedThirdPartyUserInfoList() {
        return binded_third_party_user_info_list;
    }

    /** One bound account. */
    public static class BindedThirdPartyUserInfo implements Serializable {

        /** The content service account of a binding. */
        public static class XimalayaAccountInfo implements Serializable {
        }
    }
}
