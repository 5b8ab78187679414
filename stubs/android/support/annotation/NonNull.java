// Stand-in for the support library's @NonNull annotation (marker only).
package android.support.annotation;

public @interface NonNull {
}
