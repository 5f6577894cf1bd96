// Stand-in for an obfuscated outside library that no registry serves. Nothing in the
// code shows what it does; g.d.j0.y() answers false, so f(Activity) is not reached.
package g.d.a1;

import android.app.Activity;

public class x {

    public static void f(Activity activity) {
    }
}
