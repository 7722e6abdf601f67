/*
 * Holds one request: a code, a rationale and two parallel lists in which necessary.get(i) flags
 * permission.get(i). getNecessaryPermission filters by that flag, e.g. [A true, B false] gives
 * [A].
 */
package edu.ralriria.android.permission;

import java.util.ArrayList;
import java.util.List;

class PermParam {
    int code;
    String rationale;
    final List<String> permission = new ArrayList<>();
    final List<Boolean> necessary = new ArrayList<>();

    String[] getPermission() {
        return permission.toArray(new String[permission.size()]);
    }

    String[] getNecessaryPermission() {
        List<String> p = new ArrayList<>();
        for (int i = 0; i < necessary.size(); i++) {
            if (necessary.get(i)) {
                p.add(permission.get(i));
            }
        }
        return p.toArray(new String[p.size()]);
    }
}
