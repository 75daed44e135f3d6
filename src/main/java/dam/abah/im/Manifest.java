package dam.abah.im;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name is the package name followed by the permission suffix.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="dam.abah.im.permission.MAPS_RECEIVE";
    }
}
