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
        private String vendor;
        private XimalayaAccountInfo ximalaya_account_info;

        /** Which service the account belongs to ("himalayan" the content service). */
        public String getVendor() {
            return vendor;
        }

        public XimalayaAccountInfo getXimalayaAccountInfo() {
            return ximalaya_account_info;
        }

        /** The content service account of a binding. */
        public static class XimalayaAccountInfo implements Serializable {
            private String nick_name;
            private String avatar_url;

            public String getNickName() {
                return nick_name;
            }

            public String getAvatarUrl() {
                return avatar_url;
            }
        }
    }
}
