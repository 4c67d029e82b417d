/*
 * Declares two callbacks, one delivering a login token and one a user profile, each paired with an
 * int error code.
 */
package com.valribex.bean;

public interface ILoginCallBack {
    void OnLoginCallBack(int error, LoginToken token);
    void OnProfileCallBack(int error, UserProfile data);
}
