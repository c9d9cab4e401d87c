package android.support.v4.b;

/** Stand-in for the minified support-library permission result callback. */
public interface c
{
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
