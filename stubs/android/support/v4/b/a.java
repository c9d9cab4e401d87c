package android.support.v4.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the minified support-library compat helpers, handing on to the framework. */
public class a
{
    /** PackageManager.PERMISSION_GRANTED when the permission is held. */
    public static int a(Context context, String permission)
    {
        return context.checkSelfPermission(permission);
    }

    /** Requests the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode)
    {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void a(Activity activity, Intent intent, int requestCode, Bundle options)
    {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
