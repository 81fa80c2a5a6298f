// Stand-in for PictureSelector 2.x's bundled RxPermissions (com.luck.picture.lib.permissions, not
// served): Permission, the answer for one permission.
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
