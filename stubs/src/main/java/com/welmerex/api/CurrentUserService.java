// Stand-in for the host's ICurrentUser service (not served): hands on to CurrentUser.
package com.welmerex.api;

import com.welmerex.interfaces.ICurrentUser;

public class CurrentUserService implements ICurrentUser {

    @Override
    public int[] getGroupIds() {
        return CurrentUser.getGroupIds();
    }
}
