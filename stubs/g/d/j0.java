// Stand-in for an obfuscated outside library that no registry serves. Nothing in the
// code shows what it does, so y() answers false and g.d.a1.x.f(Activity) is not reached.
package g.d;

public class j0 {

    public static boolean y() {
        return false;
    }
}
