/* Stand-in for Tencent YSDK, the host's sign-in and billing SDK (not served by any registry); written from its callers in com.quanora. */
package com.tencent.ysdk.module.user;

import java.util.ArrayList;

public class UserLoginRet {
    /** 0: logged in; any other value: no login. */
    public int flag;
    /** 1: QQ, 2: WeChat. */
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    /** Token types: 1 access token, 2 QQ pay token, 3 WeChat refresh token. */
    public ArrayList<UserToken> token = new ArrayList<UserToken>();

    public String getAccessToken() {
        UserToken t = getTokenByType(1);
        return t == null ? "" : t.value;
    }

    public UserToken getTokenByType(int type) {
        for (UserToken t : token) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }
}
