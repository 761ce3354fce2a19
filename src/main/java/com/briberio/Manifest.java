/*
 * Holds one app permission name as a nested static string constant.
 */
package com.briberio;

public final class Manifest {

    public static final class permission {
        public static final String briberio = "getui.permission.GetuiService.com.briberio";
    }
}
