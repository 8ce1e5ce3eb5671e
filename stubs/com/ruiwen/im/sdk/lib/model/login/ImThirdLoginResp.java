// Stand-in for the GT IM SDK's binding (third-party login) answer, event 69635; a plain bean serialised by Gson.
package com.ruiwen.im.sdk.lib.model.login;

import java.util.List;

public class ImThirdLoginResp {
    public int result;
    public String describe;
    public String userId;
    public String area;
    public List<String> channels;

    public ImThirdLoginResp(int result, String describe, String userId, String area, List<String> channels) {
        this.result = result;
        this.describe = describe;
        this.userId = userId;
        this.area = area;
        this.channels = channels;
    }
}
