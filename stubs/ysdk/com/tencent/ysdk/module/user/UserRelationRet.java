/* Stand-in for Tencent YSDK, the host's sign-in and billing SDK (not served by any registry); written from its callers in com.quanora. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public String msg;
}
