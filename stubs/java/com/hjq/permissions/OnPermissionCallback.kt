// Stands in for XXPermissions' com.hjq.permissions.OnPermissionCallback (getActivity XXPermissions
// library): the answer to a permission request.
package com.hjq.permissions

interface OnPermissionCallback {
    /** @param all whether every asked permission is granted */
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    /** @param never whether the user told the system not to ask again for one of them */
    fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}
