package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's names of an account: user name and nickname (null when unset).
 */
public class NameInfo {
    private final String username;
    private final String nickname;

    public NameInfo(String username, String nickname) {
        this.username = username;
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
