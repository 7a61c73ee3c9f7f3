package com.orange.note.home.http.model;

/**
 * The notes service's answer to a sign-in: whether the account was made by this sign-in, and the
 * token of the notes session.
 */
public class LoginModel {
    public boolean newReg;
    public String token;
}
