/*
 * Checks and requests Android runtime permissions as a group. registerPermission returns true when
 * every listed permission is already held; otherwise it starts a request under registerCode and
 * returns false. The activity's result callback should then pass its arguments, with the same
 * registerCode, to onRequestPermissionsResult to learn whether all of them were granted.
 */
package com.welvelin.cloudtraining.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

public class PermissionUtil {

    /**
     * 检查所有权限是否全部允许
     */
    private static boolean hasPermission(Context context, String[] permissionList) {
        // Below API 23 permissions are granted at install time, so the list counts as held; an
        // empty list also yields true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissionList) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 申请权限
     */
    @TargetApi(23)
    public static boolean registerPermission(Activity activity, String[] permissionList, int registerCode) {
        if (hasPermission(activity, permissionList)) {
            return true;
        } else {
            if (shouldShowRequest(activity, permissionList)){
                activity.requestPermissions(permissionList, registerCode);
            }else {
                activity.requestPermissions(permissionList, registerCode);
            }
            // False means a request is now pending; its outcome arrives later through the
            // activity's result callback.
            return false;
        }
    }

    /**
     * 在activity 的onRequestPermissionsResult() 中调用
     * @return true(申请权限成功)/false(申请权限失败)
     */
    public static boolean onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,
                                                     @NonNull int[] grantResults, int registerCode){
        // A different request code means the callback belongs to another request, and an empty
        // result array, as when the request is interrupted, also counts as failure.
        if (requestCode == registerCode && grantResults.length > 0){
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     * return true-表示至少有一个权限不需要显示说明（首次请求或已被用户禁止）
     * false 表示所有权限都需要显示说明
     */

    @TargetApi(23)
    private static boolean shouldShowRequest(Activity activity, String[] permissionList) {
        boolean flag = false;
        for (String permission : permissionList) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
