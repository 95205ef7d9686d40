// Stand-in for Umeng push's registration callback (stubs/).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
