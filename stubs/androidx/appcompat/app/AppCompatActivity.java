package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the appcompat library's AppCompatActivity. That library comes only as an AAR whose
 * resources Debian's aapt (framework API 29) cannot link, so the app's screens run on the
 * platform Activity through this class.
 */
public class AppCompatActivity extends Activity {
}
