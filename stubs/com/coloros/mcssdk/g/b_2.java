// Stand-in for the OPPO push SDK (com.coloros.mcssdk): PushCallback under its obfuscated name `b_2`,
// the callbacks of the OPPO push service. b(int,String) = onRegister, b(int,int) = onGetPushStatus,
// a(int) = onUnRegister, a(int,int) = onGetNotificationStatus, a(int,String) = onSetPushTime, and the
// (int, List<e>) forms = the alias, tag and account callbacks.
package com.coloros.mcssdk.g;

import com.coloros.mcssdk.h.e;

import java.util.List;

public interface b_2 {
    void a(int resultCode);

    void b(int resultCode, String registerID);

    void a(int resultCode, int status);

    void a(int resultCode, String pushTime);

    void b(int resultCode, int status);

    void a(int resultCode, List<e> results);

    void b(int resultCode, List<e> results);

    void c(int resultCode, List<e> results);

    void d(int resultCode, List<e> results);

    void e(int resultCode, List<e> results);

    void f(int resultCode, List<e> results);

    void g(int resultCode, List<e> results);

    void h(int resultCode, List<e> results);

    void i(int resultCode, List<e> results);
}
