/*
 * Wraps a list of LoginReturnConfig entries; the list is null until set, and the getter returns
 * the stored list itself.
 */
package core.httpmail.control.entity;

import java.util.List;

public class LoginReturnConfigs {

    private List<LoginReturnConfig> loginReturnConfig;

    public List<LoginReturnConfig> getLoginReturnConfig() {
        return loginReturnConfig;
    }

    public void setLoginReturnConfig(List<LoginReturnConfig> loginReturnConfig) {
        this.loginReturnConfig = loginReturnConfig;
    }
}
