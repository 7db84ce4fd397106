// Stand-in for the host's signed-in-user service (not served): the user's group ids.
package com.welmerex.interfaces;

public interface ICurrentUser {

    int[] getGroupIds();
}
